/*
 * Base touch-display screen: onCreate sets the generic layout, hides the action bar on API 11 and
 * up, binds the zoom view and its content, and starts the hand hint animation.
 * PR300TouchDisplayActivity extends it and swaps in its own layout after this setup runs.
 */
package it.belnovia.prack.more;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.belnovia.prack.R;
import it.belnovia.prack.more.view.ZoomView;

public class TouchDisplayActivity extends Activity {

	protected RelativeLayout contentMainView;
	protected ZoomView zoomView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touch_display);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				getActionBar().hide();
			} catch (Exception e) {}
		}
		
		zoomView = (ZoomView) findViewById(R.id.zoomable_area);
		contentMainView = (RelativeLayout)findViewById(R.id.zoomable_content);
		animate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.touch_display, menu);
		return true;
	}
	
	/**
	 * No listener is attached here, unlike the PR300 version, so what the hand shows after the
	 * tween depends only on R.anim.tween and the layout.
	 */
	private void animate() {
		ImageView mano = (ImageView) findViewById(R.id.blinking_hand);
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.tween);
		mano.startAnimation(myFadeInAnimation);
	}

}
