/*
 * Shows the input and output counts for up to two suction sections and two condenser sections.
 * Every figure and every visibility flag is a static field of MainActivity. onResume first calls
 * MainActivity.recalcProposal, then hides unselected sections, gives the visible ones alternating
 * background colours and writes the counts into the labels. Because this happens in onResume, the
 * screen refreshes from the current MainActivity state each time it returns to the foreground.
 * Both back controls go through the overridden onBackPressed, so leaving the screen plays the
 * rotate animation.
 */
package it.belnovia.prack;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OutputTableActivity extends Activity {

	RelativeLayout rlSuction01;
	RelativeLayout rlSuction02;
	RelativeLayout rlCondenser01;
	RelativeLayout rlCondenser02;
	
	TextView lblDIValueS1;
	TextView lblDOValueS1;
	TextView lblAIValueS1;
	TextView lblAOValueS1;
	TextView lblSSRValueS1;
	TextView lblPressureValueS1;
	
	TextView lblDIValueS2;
	TextView lblDOValueS2;
	TextView lblAIValueS2;
	TextView lblAOValueS2;
	TextView lblSSRValueS2;
	TextView lblPressureValueS2;
	
	TextView lblDIValueC1;
	TextView lblDOValueC1;
	TextView lblAIValueC1;
	TextView lblAOValueC1;
	TextView lblPressureValueC1;
	
	TextView lblDIValueC2;
	TextView lblDOValueC2;
	TextView lblAIValueC2;
	TextView lblAOValueC2;
	TextView lblPressureValueC2;
	TextView lblDriverC2Value;
	TextView lblValvesC2Value;
	
	Button btnBackToSelector;
	ImageView btnBackToSelectorIcon;
	
	/**
	 * Only looks up views and wires the back controls. No data is shown here, because onResume
	 * fills every label after onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_output_table);
		
		rlSuction01 = (RelativeLayout) findViewById(R.id.rlSuction01);
		rlSuction02 = (RelativeLayout) findViewById(R.id.rlSuction02);
		rlCondenser01 = (RelativeLayout) findViewById(R.id.rlCondenser01);
		rlCondenser02 = (RelativeLayout) findViewById(R.id.rlCondenser02);
		
		lblDIValueS1 = (TextView) findViewById(R.id.lblDIValueS1);
		lblDOValueS1 = (TextView) findViewById(R.id.lblDOValueS1);
		lblAIValueS1 = (TextView) findViewById(R.id.lblAIValueS1);
		lblAOValueS1 = (TextView) findViewById(R.id.lblAOValueS1);
		lblSSRValueS1 = (TextView) findViewById(R.id.lblSSRValueS1);
		lblPressureValueS1 = (TextView) findViewById(R.id.lblPressureValueS1);
		
		lblDIValueS2 = (TextView) findViewById(R.id.lblDIValueS2);
		lblDOValueS2 = (TextView) findViewById(R.id.lblDOValueS2);
		lblAIValueS2 = (TextView) findViewById(R.id.lblAIValueS2);
		lblAOValueS2 = (TextView) findViewById(R.id.lblAOValueS2);
		lblSSRValueS2 = (TextView) findViewById(R.id.lblSSRValueS2);
		lblPressureValueS2 = (TextView) findViewById(R.id.lblPressureValueS2);
		
		lblDIValueC1 = (TextView) findViewById(R.id.lblDIValueC1);
		lblDOValueC1 = (TextView) findViewById(R.id.lblDOValueC1);
		lblAIValueC1 = (TextView) findViewById(R.id.lblAIValueC1);
		lblAOValueC1 = (TextView) findViewById(R.id.lblAOValueC1);
		lblPressureValueC1 = (TextView) findViewById(R.id.lblPressureValueC1);
		
		lblDIValueC2 = (TextView) findViewById(R.id.lblDIValueC2);
		lblDOValueC2 = (TextView) findViewById(R.id.lblDOValueC2);
		lblAIValueC2 = (TextView) findViewById(R.id.lblAIValueC2);
		lblAOValueC2 = (TextView) findViewById(R.id.lblAOValueC2);
		lblPressureValueC2 = (TextView) findViewById(R.id.lblPressureValueC2);

		lblDriverC2Value = (TextView) findViewById(R.id.lblDriverC2Value);
		lblValvesC2Value = (TextView) findViewById(R.id.lblValvesC2Value);

		
		// The icon and the button have identical handlers. Each calls this class's onBackPressed,
		// so the rotate transition is applied, and then calls finish.
		btnBackToSelectorIcon = (ImageView) findViewById(R.id.btnBackToSelectorIcon);
		btnBackToSelectorIcon.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OutputTableActivity.this.onBackPressed();
				finish();
			}
		});
		
		btnBackToSelector = (Button) findViewById(R.id.btnBackToSelector);
		btnBackToSelector.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OutputTableActivity.this.onBackPressed();
				finish();
			}
		});
		
	}
	
	/**
	 * recalcProposal runs before any MainActivity field is read, so the visibility flags and
	 * labels reflect the recalculated values.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		MainActivity.recalcProposal();
		
		// toggleGrey flips only after a visible section, so a hidden section does not break the
		// alternation. Example: with S1 hidden and S2, C1 and C2 shown, S2 gets the first colour,
		// C1 the second and C2 the first again.
		boolean toggleGrey = true;
		
		if (MainActivity.showS1) {
			rlSuction01.setVisibility(View.VISIBLE);
			
			if (toggleGrey) {
				rlSuction01.setBackgroundColor(Color.parseColor("#BFBFBF"));
			} else {
				rlSuction01.setBackgroundColor(Color.parseColor("#6D6D6D"));
			}
			
			toggleGrey = !toggleGrey;
		} else {
			rlSuction01.setVisibility(View.GONE);
		}
		
		if (MainActivity.showS2) {
			rlSuction02.setVisibility(View.VISIBLE);
			
			if (toggleGrey) {
				rlSuction02.setBackgroundColor(Color.parseColor("#BFBFBF"));
			} else {
				rlSuction02.setBackgroundColor(Color.parseColor("#6D6D6D"));
			}
			
			toggleGrey = !toggleGrey;
		} else {
			rlSuction02.setVisibility(View.GONE);
		}
		
		if (MainActivity.showC1) {
			rlCondenser01.setVisibility(View.VISIBLE);
			
			if (toggleGrey) {
				rlCondenser01.setBackgroundColor(Color.parseColor("#BFBFBF"));
			} else {
				rlCondenser01.setBackgroundColor(Color.parseColor("#6D6D6D"));
			}
			
			toggleGrey = !toggleGrey;
		} else {
			rlCondenser01.setVisibility(View.GONE);
		}
		
		// This is the last section, so toggleGrey is not flipped after it.
		if (MainActivity.showC2) {
			rlCondenser02.setVisibility(View.VISIBLE);
			
			if (toggleGrey) {
				rlCondenser02.setBackgroundColor(Color.parseColor("#BFBFBF"));
			} else {
				rlCondenser02.setBackgroundColor(Color.parseColor("#6D6D6D"));
			}
		} else {
			rlCondenser02.setVisibility(View.GONE);
		}
		
		
		
		// Concatenating with "" turns each int into its decimal text. Labels are written even for
		// sections that are hidden.
		lblDIValueS1.setText("" + MainActivity.numberDIS1);
		lblDOValueS1.setText("" + MainActivity.numberDOS1);
		lblAIValueS1.setText("" + MainActivity.numberAIS1);
		lblAOValueS1.setText("" + MainActivity.numberAOS1);
		lblSSRValueS1.setText("" + MainActivity.numberSSRS1);
		lblPressureValueS1.setText("" + MainActivity.numberPressureS1);
		
		lblDIValueS2.setText("" + MainActivity.numberDIS2);
		lblDOValueS2.setText("" + MainActivity.numberDOS2);
		lblAIValueS2.setText("" + MainActivity.numberAIS2);
		lblAOValueS2.setText("" + MainActivity.numberAOS2);
		lblSSRValueS2.setText("" + MainActivity.numberSSRS2);
		lblPressureValueS2.setText("" + MainActivity.numberPressureS2);
		
		// Condenser rows have no SSR label, so only five counts are written per condenser.
		lblDIValueC1.setText("" + MainActivity.numberDIC1);
		lblDOValueC1.setText("" + MainActivity.numberDOC1);
		lblAIValueC1.setText("" + MainActivity.numberAIC1);
		lblAOValueC1.setText("" + MainActivity.numberAOC1);
		lblPressureValueC1.setText("" + MainActivity.numberPressureC1);
		
		lblDIValueC2.setText("" + MainActivity.numberDIC2);
		lblDOValueC2.setText("" + MainActivity.numberDOC2);
		lblAIValueC2.setText("" + MainActivity.numberAIC2);
		lblAOValueC2.setText("" + MainActivity.numberAOC2);
		lblPressureValueC2.setText("" + MainActivity.numberPressureC2);

		// Without a driver, the valves label shows "0" whatever exchangerNumberOfValves holds.
		// With a driver, it shows that field's value.
		lblDriverC2Value.setText(MainActivity.driver ? "YES" : "--");
		if (MainActivity.driver) {
			lblValvesC2Value.setText("" + MainActivity.exchangerNumberOfValves);
		} else {
			lblValvesC2Value.setText("0");
		}
		
	}

	/**
	 * Inflates the output_table menu; returning true lets the menu be displayed.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.output_table, menu);
		return true;
	}
	
	/**
	 * Runs the default back handling, then overridePendingTransition replaces the exit animation
	 * with rotate_out and rotate_in.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed(); 
		overridePendingTransition(R.anim.rotate_out, R.anim.rotate_in);
	}

}
