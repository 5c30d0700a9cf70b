/*
 * Shows a zoomable mock-up of a touch display whose six buttons each open a balloon dialog with a
 * detail image. onCreate only sets the layout. onStart runs initZooming, which hides the action
 * bar, wires the buttons, queues a one-shot fit zoom through updateSchemaSize and plays the hand
 * animation. updateSchemaSize depends on the zoomView field that initZooming assigns first. The
 * activity finishes itself on pause. An orientation change delivered to onConfigurationChanged
 * swaps between the portrait and landscape layouts and redoes the whole setup against the new
 * views.
 */
package it.belnovia.prack.more;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.more.view.ZoomView;

public class PR300TTouchDisplayActivity extends TouchDisplayActivity {
	
	/**
	 * Assigned in initZooming, and assigned again after each layout swap, because setContentView
	 * replaces the views it came from.
	 */
	protected ZoomView zoomView;
	protected RelativeLayout contentMainView;
	
	/**
	 * initialize zooming
	 */
	protected void initZooming()
	{		
		
		// Whichever layout is current must hold a ZoomView with this id, or the cast fails.
		zoomView = (ZoomView) findViewById(R.id.zoomable_area);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
		    // Get the ActionBar here to configure the way it behaves.
			try
			{
			    final ActionBar actionBar = getActionBar();
			    actionBar.hide();
			}
			catch(Exception e) {}
		}		
		
		contentMainView = (RelativeLayout) findViewById(R.id.zoomable_content);
		
		// On every tap, each button builds a new balloon-style Dialog. The six dialogs differ only
		// in the drawable shown, bottone_00 to bottone_05, and a touch outside dismisses them.
		Button btnAlarms = (Button) findViewById(R.id.btnAlarms);
		btnAlarms.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Dialog dialogvittoria;
				dialogvittoria = new Dialog(PR300TTouchDisplayActivity.this, R.style.baloon_style);   
				dialogvittoria.setContentView(R.layout.touch_display_baloon);
				dialogvittoria.setTitle("");
			    ImageView ic_vittoria = (ImageView) dialogvittoria .findViewById(R.id.icona_illustrativa);
			    ic_vittoria.setImageResource(R.drawable.bottone_00_detail_2x);				
				
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show();
			}
		});
		
		Button btnSet = (Button) findViewById(R.id.btnSet);
		btnSet.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Dialog dialogvittoria;
				dialogvittoria = new Dialog(PR300TTouchDisplayActivity.this, R.style.baloon_style);   
				dialogvittoria.setContentView(R.layout.touch_display_baloon);
				dialogvittoria.setTitle("");
			    ImageView ic_vittoria = (ImageView) dialogvittoria .findViewById(R.id.icona_illustrativa);
			    ic_vittoria.setImageResource(R.drawable.bottone_01_detail_2x);			
				
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show();
			}
		});
		
		Button btnPowered = (Button) findViewById(R.id.btnPowered);
		btnPowered.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Dialog dialogvittoria;
				dialogvittoria = new Dialog(PR300TTouchDisplayActivity.this, R.style.baloon_style);   
				dialogvittoria.setContentView(R.layout.touch_display_baloon);
				dialogvittoria.setTitle("");
			    ImageView ic_vittoria = (ImageView) dialogvittoria .findViewById(R.id.icona_illustrativa);
			    ic_vittoria.setImageResource(R.drawable.bottone_02_detail_2x);		
				
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show();
			}
		});
		
		Button btnUp = (Button) findViewById(R.id.btnUp);
		btnUp.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Dialog dialogvittoria;
				dialogvittoria = new Dialog(PR300TTouchDisplayActivity.this, R.style.baloon_style);   
				dialogvittoria.setContentView(R.layout.touch_display_baloon);
				dialogvittoria.setTitle("");
			    ImageView ic_vittoria = (ImageView) dialogvittoria .findViewById(R.id.icona_illustrativa);
			    ic_vittoria.setImageResource(R.drawable.bottone_03_detail_2x);
				
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show();
			}
		});
		
		Button btnEnter = (Button) findViewById(R.id.btnEnter);
		btnEnter.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Dialog dialogvittoria;
				dialogvittoria = new Dialog(PR300TTouchDisplayActivity.this, R.style.baloon_style);   
				dialogvittoria.setContentView(R.layout.touch_display_baloon);
				dialogvittoria.setTitle("");
			    ImageView ic_vittoria = (ImageView) dialogvittoria .findViewById(R.id.icona_illustrativa);
			    ic_vittoria.setImageResource(R.drawable.bottone_04_detail_2x);			
				
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show();
			}
		});
		
		Button btnDown = (Button) findViewById(R.id.btnDown);
		btnDown.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Dialog dialogvittoria;
				dialogvittoria = new Dialog(PR300TTouchDisplayActivity.this, R.style.baloon_style);   
				dialogvittoria.setContentView(R.layout.touch_display_baloon);
				dialogvittoria.setTitle("");
			    ImageView ic_vittoria = (ImageView) dialogvittoria .findViewById(R.id.icona_illustrativa);
			    ic_vittoria.setImageResource(R.drawable.bottone_05_detail_2x);
				
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show();
			}
		});
		
		// Runs after the views are found, because it adds a layout listener to zoomView.
		updateSchemaSize();
		
		animate();
		
	}
	
	protected void updateSchemaSize()
	{
		// Width and height are in pixels for the current orientation.
		Display display = getWindowManager().getDefaultDisplay();
		final int width = display.getWidth();  // deprecated
		final int height = display.getHeight();	 // deprecated	
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		
		// Converts 320 and 200 dp to pixels, adding 0.5 for rounding. At density 2.0 the width
		// reference is 640.5.
		float widthRealm = (float) (320.0 * displayMetrics.density + 0.5);
		float heightRealm = (float) (200.0 * displayMetrics.density + 0.5);
		
		if (MainActivity.isTablet(getBaseContext()))
		{
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				// Tablets zoom by screen width over the 320 dp reference. A portrait screen 1600
				// px wide at density 2.0 gives 1600 / 640.5, about 2.5, with height / 4 as the
				// last argument.
				final float ratio = (float)width / widthRealm;	
				ViewTreeObserver observer = zoomView.getViewTreeObserver();			
	
				// The zoom must wait for a layout pass, when the view has a size. The listener
				// removes itself, so each registration applies the zoom once.
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						        @Override
						        public void onGlobalLayout() {
						        	zoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						        	zoomView.smoothZoomTo(ratio, 0, height / 4f);
						        }
	
				});
			}
			else
			{
				// Same ratio in landscape, but with height / 2 as the last argument.
				final float ratio = (float)width / widthRealm;
				ViewTreeObserver observer = zoomView.getViewTreeObserver();			
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						        @Override
						        public void onGlobalLayout() {
						        	zoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						        	zoomView.smoothZoomTo(ratio, 0, height / 2f);
						        }
	
				});
			}
		}
		else
		{
			// Phones in portrait keep a zoom of 1.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				ViewTreeObserver observer = zoomView.getViewTreeObserver();
				
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						        @Override
						        public void onGlobalLayout() {
						        	zoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						        	zoomView.smoothZoomTo(1f, 0, height / 2f);
						        }
	
				});
			}
			else
			{
				// Phones in landscape zoom by the screen aspect ratio. For example, 1920 / 1080
				// gives about 1.78.
				final float ratio = (float)width / height;
				ViewTreeObserver observer = zoomView.getViewTreeObserver();	
				observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						        @Override
						        public void onGlobalLayout() {
						        	zoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						        	zoomView.smoothZoomTo(ratio, 0, height / 2f);
						        }
	
				});
			}
		}
		
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Always starts with the portrait layout. The landscape layout is set only in
		// onConfigurationChanged.
		setContentView(R.layout.activity_touch_display_pr300);		
		
		
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		initZooming();
	}
	
	/**
	 * Any switch away ends the activity, so the next visit starts from onCreate with a fresh zoom
	 * and hand animation.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		// on pause, destroy it
		finish();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		zoomView.setOnTouchListener(null);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {		
		getMenuInflater().inflate(R.menu.touch_display, menu);
	    // Returns the superclass result instead of true, which leaves the decision to show the
	    // menu with TouchDisplayActivity.
	    return super.onCreateOptionsMenu(menu);
	}
	
	private void animate()
	{
	    // The hand is visible only while the tween4 animation runs: it is shown at the start and
	    // set GONE at the end.
	    final ImageView mano = (ImageView) findViewById(R.id.blinking_hand);
	    
	    final Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.tween4);
	    
	    // Animation listener
	    myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {		
			@Override
			public void onAnimationStart(Animation animation) {
				mano.setVisibility(View.VISIBLE);				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				mano.setVisibility(View.GONE);			
			}
		});
	    
	    mano.startAnimation(myFadeInAnimation);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Checks the orientation of the screen
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_touch_display_pr300);
			initZooming();
			updateSchemaSize();
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_touch_display_pr300t_land);
			initZooming();
			updateSchemaSize();
		}
	}

}
