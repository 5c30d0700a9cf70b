/*
 * Shows one photo in a zoom view: onCreate sets the layout, hides the action bar on API 11 and up,
 * binds the views and loads the image whose resource id is in the static
 * MainActivity.currentResourcePhoto, which must be set before this activity starts.
 */
package it.belnovia.prack.more;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.more.view.ZoomView;

public class PhotoZoomActivity extends Activity {

	protected RelativeLayout contentMainView;
	protected ZoomView zoomView;
	protected ImageView zoomableBackground;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_zoom);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				getActionBar().hide();
			} catch (Exception e) {}
		}
		
		zoomView = (ZoomView) findViewById(R.id.zoomable_area);
		contentMainView = (RelativeLayout)findViewById(R.id.zoomable_content);
		zoomableBackground = (ImageView)findViewById(R.id.zoomable_background);
		// The id is read only here, so changing the static value later does not update an open
		// screen.
		zoomableBackground.setImageResource(MainActivity.currentResourcePhoto);
		

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.photo_zoom, menu);
		return true;
	}

}
