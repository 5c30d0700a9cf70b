/*
 * Base screen that subclasses extend by naming a layout. onCreate installs a crash-flag handler,
 * restarts at the main screen after a recorded crash, inflates the layout and wires the shared
 * Home, Preview and swipe-back controls. A left-to-right drag on either container slides btnBack
 * in with the finger; releasing past 40% of the screen width goes back, otherwise the button is
 * parked off-screen. The touch fields carry state from ACTION_DOWN through ACTION_MOVE to
 * ACTION_UP, so a gesture must begin with a down event.
 */
package it.belnovia.prack.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.OutputTableActivity;
import it.belnovia.prack.R;

public abstract class ActivityStandard extends Activity implements View.OnTouchListener{
	
	protected RelativeLayout topContainer;
	protected RelativeLayout rlContainer;
	protected ScrollView svContainer;
	protected Button btnBack, btnHome, btnPreview;

	/**
	 * _xStart and _yStart hold the raw touch point at ACTION_DOWN. newX is the last button
	 * position computed while moving, cleared at ACTION_DOWN, and ACTION_UP reads it.
	 */
	protected int _xDelta, _yDelta, _xStart, _yStart, newX;

	/**
	 * Captured once, when the class loads and before any screen installs its handler, so each
	 * screen's handler chains to the platform's own crash handling and not to the one before it.
	 */
	private static final Thread.UncaughtExceptionHandler defaultHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Each screen's onCreate replaces the process-wide handler; the handler only records the
		// crash in preferences and then hands the throwable to the captured platform handler.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				getSharedPreferences("pRack", 0).edit()
						.putBoolean("KEY_APP_CRASHED", true)
						.apply();
				if (defaultHandler != null)
					defaultHandler.uncaughtException(t, e);
			}
		});
		
		//Restart app
		boolean bRestartAfterCrash = getSharedPreferences("pRack", 0).getBoolean(
				"KEY_APP_CRASHED", false);
		// The flag is cleared before the restart so it triggers once; onCreate does not return
		// here and goes on to build this screen as well.
		if(bRestartAfterCrash){
			getSharedPreferences("pRack", 0).edit()
			.putBoolean("KEY_APP_CRASHED", false)
			.apply();
			
			Intent intent = new Intent(this, MainActivity.class);
			// NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task, discarding
			// the existing back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
		
        // The layout must contain btnBack, btnHome, btnPreview, topContainer, rlContainer and
        // svContainer, because the listeners below are set without null checks.
        setContentView(getLayoutResourceId());
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Any exception, such as a null action bar under a theme without one, is swallowed so
			// the screen still opens.
			try{
				getActionBar().hide();
			}catch(Exception e){}
		}
		
		btnBack = (Button)findViewById(R.id.btnBack);
		
		btnHome = (Button)findViewById(R.id.btnHome);
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(ActivityStandard.this).setTitle("Back to Home").
	    		setMessage("Discard all change?").setCancelable(false).
	    		setPositiveButton("YES", new DialogInterface.OnClickListener() {
	
	    			public void onClick(DialogInterface dialog, int id) {
	    				Intent intent = new Intent(ActivityStandard.this, MainActivity.class);
	    				// CLEAR_TOP finishes the screens above an existing MainActivity in the
	    				// task, so their unsaved changes are dropped.
	    				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				startActivity(intent);
	    			}
	    			
	    		}).setNegativeButton("NO", null).show();
			}
		});
		btnPreview = (Button)findViewById(R.id.btnPreview);
		btnPreview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ActivityStandard.this, OutputTableActivity.class);
				startActivity(intent);
				
				overridePendingTransition(R.anim.rotate_out, R.anim.rotate_in);
			}
		});
		
		topContainer = (RelativeLayout)findViewById(R.id.topContainer);
		topContainer.setOnTouchListener(this);
		
		rlContainer = (RelativeLayout)findViewById(R.id.rlContainer);
		rlContainer.setOnTouchListener(this);
		
		svContainer = (ScrollView)findViewById(R.id.svContainer);
	}
	
	/**
	 * Each subclass returns its layout resource, which onCreate inflates before any view lookup.
	 */
	protected abstract int getLayoutResourceId();
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		final int X = (int) event.getRawX();
	    final int Y = (int) event.getRawY();
	    switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) btnBack.getLayoutParams();
	            // _xDelta is minus the button width, so the parked leftMargin becomes twice the
	            // width off-screen: a width of 100 gives -200.
	            _xDelta = 0 - lParams.width;
	            _yDelta = lParams.topMargin;
	            _xStart=X;
	            _yStart=Y;
	            newX = 0;
	            break;
	        case MotionEvent.ACTION_UP:
	        	// With W = 1000, limitX is 400. A newX below it parks the button, including a
	        	// negative value from a leftward drag or zero after vertical drift.
	        	int limitX = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.4);
	        	if(newX < limitX){
	        		RelativeLayout.LayoutParams lParams2 = (RelativeLayout.LayoutParams) btnBack.getLayoutParams();
			        lParams2.leftMargin = _xDelta - lParams2.width;
				    btnBack.setLayoutParams(lParams2);
	        	}else{
	        		onBackPressed();
	        		finish();
	        	}
	            break;
	        case MotionEvent.ACTION_POINTER_DOWN:
	            break;
	        case MotionEvent.ACTION_POINTER_UP:
	            break;
	        case MotionEvent.ACTION_MOVE:
	        	// This is to don't interfere with scroll movement.
	        	int deltaY = Math.abs(Y-_yStart);
	        	// More than 25 px of vertical drift abandons the swipe. The button is parked
	        	// again, newX is cleared so a release does not go back, the scroll view may
	        	// intercept again, and returning false lets the scroll proceed.
	        	if (deltaY > 25 ){
	        		newX = 0;
	        		RelativeLayout.LayoutParams lParams3 = (RelativeLayout.LayoutParams) btnBack.getLayoutParams();
			        lParams3.leftMargin = _xDelta - lParams3.width;
					btnBack.setLayoutParams(lParams3);
					svContainer.requestDisallowInterceptTouchEvent(false);
	        		return false;
	        	}
	        		
				// Keep the scroll view from intercepting the horizontal swipe
	        	svContainer.requestDisallowInterceptTouchEvent(true);
	        	
	            RelativeLayout.LayoutParams lParams1 = (RelativeLayout.LayoutParams) btnBack.getLayoutParams();
	            int deltaX = X - _xStart;
	            double perc_limit = (getResources().getDisplayMetrics().widthPixels) * 0.6;
	            double effect_limit = (getResources().getDisplayMetrics().widthPixels) * 0.4;
	            
	            // With W = 1000 and a 100 px button, a 300 px drag gives percTrans 0.5 and newX =
	            // (500 + 50) * 0.5 = 275. Any drag of 600 px or more caps newX at 550.
	            double percTrans = Math.min(1, deltaX/perc_limit);
	            newX = (int) ((getResources().getDisplayMetrics().widthPixels*0.5+(int)(lParams1.width/2.0)) * percTrans);
	            // Subtracting the width puts the button's right edge at newX, so the button trails
	            // the finger in from off-screen.
	            lParams1.leftMargin = newX - lParams1.width;
			    btnBack.setLayoutParams(lParams1);
			    
			    // The colour change tests newX against 40% of the width, as the release does.
			    if(newX >= effect_limit){
			    	btnBack.setBackgroundResource(R.drawable.btn_back_vectorial_orange_layerlist);
			    }else{
			    	btnBack.setBackgroundResource(R.drawable.btn_back_vectorial_black_layerlist);
			    }
	            break;
	    }
	    // Except in the drift case above, true is returned so the container keeps receiving the
	    // gesture.
	    rlContainer.invalidate();
		return true;
	}
}
