/*
 * Lets the user choose a display for each of up to four devices in the proposal picked earlier,
 * then passes on to the final suggestion step. The proposal index arrives as the "proposal" extra,
 * and the devices come from the shared StepResults.selectedResult array; if the extra is missing,
 * the step closes. Each device slot has a row with a spinner that is hidden when the slot is null.
 * Each spinner writes its 1-based choice straight into that device's Display field, so later steps
 * see the change through the shared array.
 */
package it.belnovia.prack;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import it.belnovia.prack.lib.ActivityStandard;

public class StepDisplaySelection extends ActivityStandard {
	
	/**
	 * The footer with Next is shown from the start, since no choice is required before moving on.
	 */
	protected LinearLayout llFooter;
	
	LinearLayout llDisplayBoard1, llDisplayBoard2, llDisplayBoard3, llDisplayBoard4;
	Spinner spinDisplayBoard1, spinDisplayBoard2, spinDisplayBoard3, spinDisplayBoard4;
	ArrayAdapter<CharSequence> adapterDisplayBoard;
			
	Button btnNext;
		
	/**
	 * Index from the intent extra, -1 when absent; it is forwarded unchanged to
	 * StepFinalSuggestion.
	 */
	int proposal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		llFooter = (LinearLayout) findViewById(R.id.llFooter); llFooter.setVisibility(View.VISIBLE);
		
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(StepDisplaySelection.this, StepFinalSuggestion.class);
				
				// Only the proposal index travels in the intent; the display choices reach the
				// next step through the shared devices array.
				intent.putExtra("proposal", proposal);
				
				StepDisplaySelection.this.startActivity(intent);
					
				StepDisplaySelection.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				
			}
		});
		
		final Intent intent = getIntent();
		
		proposal = intent.getIntExtra("proposal", -1);
		
		// This is a reference to the shared array, so the Display writes below change the device
		// objects that other steps see.
		final CarelDevice[] proposalDevices = StepResults.selectedResult;
		
		// Without the extra, finish() closes the step and none of the views below are set up.
		if(proposal == -1)
			finish();
		else {
			
			spinDisplayBoard1 = (Spinner) findViewById(R.id.spinDisplayBoard1);
			spinDisplayBoard1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					// The position is mapped to a 1-based display number: position 0 gives Display
					// 1, and position 2 gives Display 3. This slot must be non-null, and rows for
					// null slots are hidden below.
					proposalDevices[0].Display = pos+1;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});		
			spinDisplayBoard1.setSelected(true);
			spinDisplayBoard1.setEnabled(true);
			llDisplayBoard1 = (LinearLayout) findViewById(R.id.llDisplayBoard1);
			// The row is shown only when the proposal has a device in this slot; the other three
			// slots follow the same pattern.
			if(proposalDevices[0] != null) {
				llDisplayBoard1.setVisibility(View.VISIBLE);
			} else {
				llDisplayBoard1.setVisibility(View.GONE);
			}
			
			
			spinDisplayBoard2 = (Spinner) findViewById(R.id.spinDisplayBoard2);
			spinDisplayBoard2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					proposalDevices[1].Display = pos+1;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
			spinDisplayBoard2.setSelected(true);
			spinDisplayBoard2.setEnabled(true);
			llDisplayBoard2 = (LinearLayout) findViewById(R.id.llDisplayBoard2);
			if(proposalDevices[1] != null) {
				llDisplayBoard2.setVisibility(View.VISIBLE);
			} else {
				llDisplayBoard2.setVisibility(View.GONE);
			}

			
			spinDisplayBoard3 = (Spinner) findViewById(R.id.spinDisplayBoard3);
			spinDisplayBoard3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					proposalDevices[2].Display = pos+1;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
			spinDisplayBoard3.setSelected(true);
			spinDisplayBoard3.setEnabled(true);
			llDisplayBoard3 = (LinearLayout) findViewById(R.id.llDisplayBoard3);
			if(proposalDevices[2] != null) {
				llDisplayBoard3.setVisibility(View.VISIBLE);
			} else {
				llDisplayBoard3.setVisibility(View.GONE);
			}

			
			spinDisplayBoard4 = (Spinner) findViewById(R.id.spinDisplayBoard4);
			spinDisplayBoard4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					proposalDevices[3].Display = pos+1;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {}
			});
			spinDisplayBoard4.setSelected(true);
			spinDisplayBoard4.setEnabled(true);
			llDisplayBoard4 = (LinearLayout) findViewById(R.id.llDisplayBoard4);
			if(proposalDevices[3] != null) {
				llDisplayBoard4.setVisibility(View.VISIBLE);
			} else {
				llDisplayBoard4.setVisibility(View.GONE);
			}
					
					
			// One adapter serves all four spinners because they offer the same list of displays.
			adapterDisplayBoard = ArrayAdapter.createFromResource(this, R.array.display_list, R.layout.spinner_compressor_number);
			adapterDisplayBoard.setDropDownViewResource(R.layout.spinner_dropdown_item);

			spinDisplayBoard1.setAdapter(adapterDisplayBoard);
			spinDisplayBoard2.setAdapter(adapterDisplayBoard);
			spinDisplayBoard3.setAdapter(adapterDisplayBoard);
			spinDisplayBoard4.setAdapter(adapterDisplayBoard);


		}
		
	}

	@Override
	protected int getLayoutResourceId() { return R.layout.activity_step_display_selection; }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.step_display_selection, menu);
		return true;
	}
	

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	

	
}
