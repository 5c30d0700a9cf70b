package it.belnovia.prack;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import it.belnovia.prack.lib.ActivityStandard;
import it.belnovia.prack.lib.CustomTypefaceSpan;

import java.util.ArrayList;

public class StepMainAlarmsAndProbes extends ActivityStandard {

	/**
	 * Footer holding the Next button; on this screen it is made visible at once, so the user can
	 * go on without toggling anything.
	 */
	protected LinearLayout llFooter;
	Button btnNext;
	
	/**
	 * Eight toggle buttons, one per line and input; each mirrors one list entry (suction buttons
	 * use lowPressostatAlarm and suctionPressure, condenser buttons use highPressostatAlarm and
	 * condensingPressure).
	 */
	Button btnSuction1LowPressAlarm;
	Button btnSuction1SuctionPressure;
	Button btnSuction2LowPressAlarm;
	Button btnSuction2SuctionPressure;
	Button btnCondenser1HighPressAlarm;
	Button btnCondenser1CondensingPressure;
	Button btnCondenser2HighPressAlarm;
	Button btnCondenser2CondensingPressure;
	
    /**
     * Scratch values reused to build each button's two-line label; they are overwritten for every
     * button and hold only the last label's data once onCreate ends.
     */
    Spannable span;
    /**
     * Scale for the part of each label after the title, so the subtitle is drawn at 1.2 times the
     * button's text size.
     */
    float biggerSize = 1.2f;
    String title;
    String subtitle;
    int titleLength;
    int subtitleLength;
    Typeface customFont;
    
	
	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.activity_step_main_alarms_and_probes;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		llFooter = (LinearLayout) findViewById(R.id.llFooter);
		llFooter.setVisibility(LinearLayout.VISIBLE);
		btnNext = (Button) findViewById(R.id.btnNext);
		// Next always goes to StepSelectorOtherParams, whatever is toggled, and applies the left
		// slide animations to that transition.
		btnNext.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent callStepSelectorOtherParams = new Intent(StepMainAlarmsAndProbes.this, StepSelectorOtherParams.class);
				StepMainAlarmsAndProbes.this.startActivity(callStepSelectorOtherParams);
				StepMainAlarmsAndProbes.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});

		// create arraylists if necessary and fill them up to two lines
		if(MainActivity.lowPressostatAlarm == null)
			MainActivity.lowPressostatAlarm = new ArrayList<Boolean>();
		// Only missing entries are added, each as true, so a new list starts with both inputs
		// selected while values already stored are kept. Example: an empty list becomes [true,
		// true] and a list holding [false] becomes [false, true]. The click handlers call set(0 or
		// 1) and onResume calls get(0 or 1), which would throw IndexOutOfBoundsException on a
		// shorter list.
		while(MainActivity.lowPressostatAlarm.size() < 2)
		{
			MainActivity.lowPressostatAlarm.add(true);
		}
		
		if(MainActivity.suctionPressure == null)
			MainActivity.suctionPressure = new ArrayList<Boolean>();
		while(MainActivity.suctionPressure.size() < 2)
		{
			MainActivity.suctionPressure.add(true);
		}
		
		if(MainActivity.highPressostatAlarm == null)
			MainActivity.highPressostatAlarm = new ArrayList<Boolean>();
		while(MainActivity.highPressostatAlarm.size() < 2)
		{
			MainActivity.highPressostatAlarm.add(true);
		}
		
		if(MainActivity.condensingPressure == null)
			MainActivity.condensingPressure = new ArrayList<Boolean>();
		while(MainActivity.condensingPressure.size() < 2)
		{
			MainActivity.condensingPressure.add(true);
		}
		
		btnSuction1LowPressAlarm = (Button) findViewById(R.id.btnSuction1LowPressAlarm);
		btnSuction1LowPressAlarm.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Flips the button's selected state and writes the new state to index 0, so the
				// button and the list entry always change together.
				if(v.isSelected())
				{
					v.setSelected(false);
					MainActivity.lowPressostatAlarm.set(0, false);
				}else{
					v.setSelected(true);
					MainActivity.lowPressostatAlarm.set(0, true);
				}
			}
		});
		
		if(MainActivity.numberOfSuctionLines > 0)
			btnSuction1LowPressAlarm.setVisibility(Button.VISIBLE);
		else
			btnSuction1LowPressAlarm.setVisibility(Button.GONE);
		
		title = "SUCTION 1";
		subtitle = "LOW PRESSOSTAT ALARM";
		titleLength = title.length();
		subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        // Worked example: "SUCTION 1" has 9 characters and "LOW PRESSOSTAT ALARM" has 20, so the
        // text is 9 + 1 + 20 = 30 characters long.
        span = new SpannableString(title + "\n" + subtitle);
        // The typeface span covers indices 0 to 9, the title only.
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size span runs from 9 to 9 + 20 + 1 = 30, which is the end of the text; the +1
        // accounts for the newline, so the newline and the whole subtitle are enlarged.
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSuction1LowPressAlarm.setText(span);
        
        
        btnSuction1SuctionPressure = (Button) findViewById(R.id.btnSuction1SuctionPressure);
		btnSuction1SuctionPressure.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(v.isSelected())
				{
					v.setSelected(false);
					MainActivity.suctionPressure.set(0, false);
				}else{
					v.setSelected(true);
					MainActivity.suctionPressure.set(0, true);
				}
			}
		});
		if(MainActivity.numberOfSuctionLines > 0)
			btnSuction1SuctionPressure.setVisibility(Button.VISIBLE);
		else
			btnSuction1SuctionPressure.setVisibility(Button.GONE);
		
		title = "SUCTION 1";
		subtitle = "SUCTION PRESSURE";
		titleLength = title.length();
		subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSuction1SuctionPressure.setText(span);
        
        
        btnSuction2LowPressAlarm = (Button) findViewById(R.id.btnSuction2LowPressAlarm);
		btnSuction2LowPressAlarm.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Same toggle as the first suction button, but on index 1, the second suction
				// line's entry.
				if(v.isSelected())
				{
					v.setSelected(false);
					MainActivity.lowPressostatAlarm.set(1, false);
				}else{
					v.setSelected(true);
					MainActivity.lowPressostatAlarm.set(1, true);
				}
			}
		});
		if(MainActivity.numberOfSuctionLines > 1)
			btnSuction2LowPressAlarm.setVisibility(Button.VISIBLE);
		else
			btnSuction2LowPressAlarm.setVisibility(Button.GONE);
		
		title = "SUCTION 2";
		subtitle = "LOW PRESSOSTAT ALARM";
		titleLength = title.length();
		subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSuction2LowPressAlarm.setText(span);
        
        
        btnSuction2SuctionPressure = (Button) findViewById(R.id.btnSuction2SuctionPressure);
		btnSuction2SuctionPressure.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(v.isSelected())
				{
					v.setSelected(false);
					MainActivity.suctionPressure.set(1, false);
				}else{
					v.setSelected(true);
					MainActivity.suctionPressure.set(1, true);
				}
			}
		});
		if(MainActivity.numberOfSuctionLines > 1)
			btnSuction2SuctionPressure.setVisibility(Button.VISIBLE);
		else
			btnSuction2SuctionPressure.setVisibility(Button.GONE);
		
		title = "SUCTION 2";
		subtitle = "SUCTION PRESSURE";
		titleLength = title.length();
		subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSuction2SuctionPressure.setText(span);
        
        
        btnCondenser1HighPressAlarm = (Button) findViewById(R.id.btnCondenser1HighPressAlarm);
		// Condenser toggles follow the same pattern, writing index 0 for condenser 1 and index 1
		// for condenser 2.
		btnCondenser1HighPressAlarm.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(v.isSelected())
				{
					v.setSelected(false);
					MainActivity.highPressostatAlarm.set(0, false);
				}else{
					v.setSelected(true);
					MainActivity.highPressostatAlarm.set(0, true);
				}
			}
		});
		// Condenser 1 buttons depend on numberOfCondenserLines instead of the suction count.
		if(MainActivity.numberOfCondenserLines > 0)
			btnCondenser1HighPressAlarm.setVisibility(Button.VISIBLE);
		else
			btnCondenser1HighPressAlarm.setVisibility(Button.GONE);
		
		title = "CONDENSER 1";
		subtitle = "HIGH PRESSOSTAT ALARM";
		titleLength = title.length();
		subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnCondenser1HighPressAlarm.setText(span);
        
        
        btnCondenser1CondensingPressure = (Button) findViewById(R.id.btnCondenser1CondensingPressure);
		btnCondenser1CondensingPressure.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(v.isSelected())
				{
					v.setSelected(false);
					MainActivity.condensingPressure.set(0, false);
				}else{
					v.setSelected(true);
					MainActivity.condensingPressure.set(0, true);
				}
			}
		});
		if(MainActivity.numberOfCondenserLines > 0)
			btnCondenser1CondensingPressure.setVisibility(Button.VISIBLE);
		else
			btnCondenser1CondensingPressure.setVisibility(Button.GONE);
		
		title = "CONDENSER 1";
		subtitle = "CONDENSING PRESSURE";
		titleLength = title.length();
		subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnCondenser1CondensingPressure.setText(span);
        
        btnCondenser2HighPressAlarm = (Button) findViewById(R.id.btnCondenser2HighPressAlarm);
		btnCondenser2HighPressAlarm.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(v.isSelected())
				{
					v.setSelected(false);
					MainActivity.highPressostatAlarm.set(1, false);
				}else{
					v.setSelected(true);
					MainActivity.highPressostatAlarm.set(1, true);
				}
			}
		});
		// Condenser 2 buttons need at least two condenser lines.
		if(MainActivity.numberOfCondenserLines > 1)
			btnCondenser2HighPressAlarm.setVisibility(Button.VISIBLE);
		else
			btnCondenser2HighPressAlarm.setVisibility(Button.GONE);
		
		title = "CONDENSER 2";
		subtitle = "HIGH PRESSOSTAT ALARM";
		titleLength = title.length();
		subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnCondenser2HighPressAlarm.setText(span);
        
        
        btnCondenser2CondensingPressure = (Button) findViewById(R.id.btnCondenser2CondensingPressure);
		btnCondenser2CondensingPressure.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if(v.isSelected())
				{
					v.setSelected(false);
					MainActivity.condensingPressure.set(1, false);
				}else{
					v.setSelected(true);
					MainActivity.condensingPressure.set(1, true);
				}
			}
		});
		if(MainActivity.numberOfCondenserLines > 1)
			btnCondenser2CondensingPressure.setVisibility(Button.VISIBLE);
		else
			btnCondenser2CondensingPressure.setVisibility(Button.GONE);
		
		title = "CONDENSER 2";
		subtitle = "CONDENSING PRESSURE";
		titleLength = title.length();
		subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnCondenser2CondensingPressure.setText(span);
        
	}
	
	
	private void checkForNext()
	{
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restores each button's selected state from the shared lists every time the screen comes
		// to the front, so the buttons show the stored values and not only the clicks made in this
		// instance; indices 0 and 1 exist because onCreate padded the lists.
		btnSuction1LowPressAlarm.setSelected(MainActivity.lowPressostatAlarm.get(0));
		btnSuction1SuctionPressure.setSelected(MainActivity.suctionPressure.get(0));
		btnSuction2LowPressAlarm.setSelected(MainActivity.lowPressostatAlarm.get(1));
		btnSuction2SuctionPressure.setSelected(MainActivity.suctionPressure.get(1));
		btnCondenser1HighPressAlarm.setSelected(MainActivity.highPressostatAlarm.get(0));
		btnCondenser1CondensingPressure.setSelected(MainActivity.condensingPressure.get(0));
		btnCondenser2HighPressAlarm.setSelected(MainActivity.highPressostatAlarm.get(1));
		btnCondenser2CondensingPressure.setSelected(MainActivity.condensingPressure.get(1));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.step_main_alarms_and_probes, menu);
		// Returning true makes the inflated menu appear.
		return true;
	}

	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is reported as handled without any action; every other item goes to
		// the superclass.
		if (id == R.id.action_settings)
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
