/*
 * Shows the PR300 touch-display picture in a zoom view, where six buttons each open a balloon
 * dialog with that key's detail image and a hand image fades in and out as a hint. initZooming
 * binds the views, hides the action bar and wires the buttons, then queues a one-time zoom through
 * updateSchemaSize and plays the hint. It runs from onStart and again from onConfigurationChanged
 * after a new layout is set, and onPause finishes the activity.
 */
package it.belnovia.prack.more;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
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

public class PR300TouchDisplayActivity extends TouchDisplayActivity {

	protected RelativeLayout contentMainView;
	protected ZoomView zoomView;

	protected void initZooming() {

		zoomView = (ZoomView) findViewById(R.id.zoomable_area);
		contentMainView = (RelativeLayout)findViewById(R.id.zoomable_content);
		
		// getActionBar() returns null when the theme has no action bar; the empty catch swallows
		// the resulting exception so setup goes on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				getActionBar().hide();
			} catch (Exception e) {}
		}

		// The six buttons share one pattern and differ only in the detail drawable: alarms 00, set
		// 01, powered 02, up 03, enter 04, down 05.
		Button btnAlarms = (Button) findViewById(R.id.btnAlarms);
		btnAlarms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				Dialog dialogvittoria = new Dialog(PR300TouchDisplayActivity.this,
						R.style.baloon_style); // Impostiamo lo stile del nostro dialog
				dialogvittoria.setContentView(R.layout.touch_display_baloon); // impostiamo il layout
				dialogvittoria.setTitle(""); // rimuoviamo il titolo, al momento è vuoto
				// impostiamo l'immagine
				((ImageView)dialogvittoria.findViewById(R.id.icona_illustrativa)).setImageResource(R.drawable.bottone_00_detail_2x);
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show(); // ora possiamo mostrare il nostro dialog

			}
		});
		
		Button btnSet = (Button) findViewById(R.id.btnSet);
		btnSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				Dialog dialogvittoria = new Dialog(PR300TouchDisplayActivity.this,
						R.style.baloon_style); // Impostiamo lo stile del nostro dialog
				dialogvittoria.setContentView(R.layout.touch_display_baloon); // impostiamo il layout
				dialogvittoria.setTitle(""); // rimuoviamo il titolo, al momento è vuoto
				// impostiamo l'immagine
				((ImageView)dialogvittoria.findViewById(R.id.icona_illustrativa)).setImageResource(R.drawable.bottone_01_detail_2x);
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show(); // ora possiamo mostrare il nostro dialog

			}
		});
		
		Button btnPowered = (Button) findViewById(R.id.btnPowered);
		btnPowered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				Dialog dialogvittoria = new Dialog(PR300TouchDisplayActivity.this,
						R.style.baloon_style); // Impostiamo lo stile del nostro dialog
				dialogvittoria.setContentView(R.layout.touch_display_baloon); // impostiamo il layout
				dialogvittoria.setTitle(""); // rimuoviamo il titolo, al momento è vuoto
				// impostiamo l'immagine
				((ImageView)dialogvittoria.findViewById(R.id.icona_illustrativa)).setImageResource(R.drawable.bottone_02_detail_2x);
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show(); // ora possiamo mostrare il nostro dialog

			}
		});
		
		Button btnUp = (Button) findViewById(R.id.btnUp);
		btnUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				Dialog dialogvittoria = new Dialog(PR300TouchDisplayActivity.this,
						R.style.baloon_style); // Impostiamo lo stile del nostro dialog
				dialogvittoria.setContentView(R.layout.touch_display_baloon); // impostiamo il layout
				dialogvittoria.setTitle(""); // rimuoviamo il titolo, al momento è vuoto
				// impostiamo l'immagine
				((ImageView)dialogvittoria.findViewById(R.id.icona_illustrativa)).setImageResource(R.drawable.bottone_03_detail_2x);
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show(); // ora possiamo mostrare il nostro dialog

			}
		});
		
		Button btnEnter = (Button) findViewById(R.id.btnEnter);
		btnEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				Dialog dialogvittoria = new Dialog(PR300TouchDisplayActivity.this,
						R.style.baloon_style); // Impostiamo lo stile del nostro dialog
				dialogvittoria.setContentView(R.layout.touch_display_baloon); // impostiamo il layout
				dialogvittoria.setTitle(""); // rimuoviamo il titolo, al momento è vuoto
				// impostiamo l'immagine
				((ImageView)dialogvittoria.findViewById(R.id.icona_illustrativa)).setImageResource(R.drawable.bottone_04_detail_2x);
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show(); // ora possiamo mostrare il nostro dialog

			}
		});
		
		Button btnDown = (Button) findViewById(R.id.btnDown);
		btnDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{

				Dialog dialogvittoria = new Dialog(PR300TouchDisplayActivity.this,
						R.style.baloon_style); // Impostiamo lo stile del nostro dialog
				dialogvittoria.setContentView(R.layout.touch_display_baloon); // impostiamo il layout
				dialogvittoria.setTitle(""); // rimuoviamo il titolo, al momento è vuoto
				// impostiamo l'immagine
				((ImageView)dialogvittoria.findViewById(R.id.icona_illustrativa)).setImageResource(R.drawable.bottone_05_detail_2x);
				dialogvittoria.setCanceledOnTouchOutside(true);
				dialogvittoria.show(); // ora possiamo mostrare il nostro dialog

			}
		});

		updateSchemaSize();
		animate();
	}


	/**
	 * Picks a zoom factor and a point from the screen size in pixels, the device class and the
	 * orientation, then defers the zoom to the first layout pass, when the zoom view has its size.
	 */
	protected void updateSchemaSize() {

		Display display = getWindowManager().getDefaultDisplay(); 
		final int width = display.getWidth();
		final int height = display.getHeight();

		/** Resources */ 
		Resources r = getResources();
		DisplayMetrics displayMetrics = r.getDisplayMetrics();

		// 320dp converted to pixels; the +0.5 stays in the float, so at density 2.0 this is 640.5,
		// not 640.
		float widthRealm  = (float) (320.0 * displayMetrics.density + 0.5);
		float heightRealm = (float) (200.0 * displayMetrics.density + 0.5);

		if (MainActivity.isTablet(getBaseContext())) {
			// TABLETS
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				// An int divided by a float gives a float: a 1536-pixel-wide portrait tablet at
				// density 2.0 gets 1536 / 640.5 ≈ 2.40.
				final float ratio =  width / widthRealm; 
				ViewTreeObserver vto = zoomView.getViewTreeObserver(); 
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
					@Override 
					public void onGlobalLayout() { 

						// Removing itself first makes the zoom run once; otherwise every later
						// layout pass would zoom again.
						zoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
						// Portrait tablets pass the point (0, height / 4); every other case passes
						// (0, height / 2).
						zoomView.smoothZoomTo(ratio, 0, height / 4f); 

					} 

				}); 
			}
			else {

				final float ratio =  width / widthRealm;

				ViewTreeObserver vto = zoomView.getViewTreeObserver(); 
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
					@Override 
					public void onGlobalLayout() { 

						zoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
						zoomView.smoothZoomTo(ratio, 0, height / 2f); 
					} 
				}); 
			}

		} else {
			// PHONES

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				ViewTreeObserver vto = zoomView.getViewTreeObserver(); 
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
					@Override 
					public void onGlobalLayout() { 
						zoomView.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
						// Portrait phones pass a fixed factor of 1 instead of a computed ratio.
						zoomView.smoothZoomTo(1f, 0, height / 2f); 
					} 
				}); 
			}
			else {

				// The cast avoids integer division: 1920 / 1080 gives 1.78 here, but 1 without it.
				final float ratio =  (float) width / height;

				ViewTreeObserver vto = zoomView.getViewTreeObserver(); 
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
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
		// super runs TouchDisplayActivity.onCreate, which sets its own layout, binds the fields
		// and starts its hint; the next line replaces that layout, and the fields reach the new
		// views only in initZooming.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_touch_display_pr300);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Since onPause finishes the activity, onStart does not come back after the screen is
		// left; orientation changes redo this setup in onConfigurationChanged.
		initZooming();
	}


	@Override
	public void onPause() {
		super.onPause();
		// Any pause, such as another activity coming to the front, closes this screen; the balloon
		// dialogs do not pause the activity, so they do not trigger this.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		zoomView.setOnTouchListener(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.touch_display, menu);
		// super is TouchDisplayActivity.onCreateOptionsMenu, which returns true, so the menu is
		// shown.
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Plays the tween4 hint on the hand image; the listener shows the hand when the tween starts
	 * and sets it GONE when it ends, so it takes no space afterwards. mano is final because the
	 * anonymous listener captures it.
	 */
	private void animate() {

		final ImageView mano = (ImageView) findViewById(R.id.blinking_hand);
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.tween4);


		myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mano.setVisibility(View.VISIBLE);

			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				mano.setVisibility(View.GONE);
			}
		});

		mano.startAnimation(myFadeInAnimation);

	}

	/**
	 * Monitoriamo i cambiamenti di orientazione.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Android calls this only when the activity handles orientation changes itself; otherwise
		// it recreates the activity. Each branch sets a new layout, which discards the old views
		// and their listeners, so initZooming must re-bind them; other orientation values keep the
		// current layout.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.activity_touch_display_pr300);
			initZooming();
			updateSchemaSize();

		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(R.layout.activity_touch_display_pr300_land);
			initZooming();
			updateSchemaSize();

		}


	}
}
