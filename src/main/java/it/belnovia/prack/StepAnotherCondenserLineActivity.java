/*
 * Asks whether a second condenser line should be added and, if so, whether it uses fans or an
 * exchanger and how many valves the exchanger has. Each answer is stored in static fields of
 * MainActivity. The Yes/No buttons set addNewCondenserLine, and the type and valve buttons write
 * the shared type and valve count. Every one of these buttons then calls checkForNext, which
 * decides which panels and whether the Next footer are visible. Next commits a new line by bumping
 * the shared line counters and then routes on the chosen type, while onRestart takes that bump
 * back when the user returns here.
 */
package it.belnovia.prack;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import it.belnovia.prack.lib.ActivityStandard;

public class StepAnotherCondenserLineActivity extends ActivityStandard {

	Button btnNext;
	Button btnYes;
	Button btnNo;
	Button btnCondenserWithFans;
	Button btnCondenserWithExchanger;
	Button btnValves1;
	Button btnValves2;

	protected LinearLayout llFooter;
	LinearLayout llSecondaryCondenserLine;
	LinearLayout llSecondaryCondenserLineExchanger;

	/**
	 * Answer state: -1 until Yes or No is tapped, 1 for Yes, 0 for No; checkForNext keeps the
	 * footer hidden while it is negative.
	 */
	int addNewCondenserLine = -1;

	@Override
	protected int getLayoutResourceId(){
		return R.layout.activity_step_another_condenser_line;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.llFooter = (LinearLayout) findViewById(R.id.llFooter);
		llFooter.setVisibility(View.GONE);

		// next
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// With Yes, e.g. currentCondenserLine 0 and numberOfCondenserLines 1 become 1 and
				// 2, so later screens address the new line at index 1. An exchanger line needs no
				// further screen and goes straight to alarms and probes; any other type opens
				// StepCondenserLine to configure the new line.
				if (addNewCondenserLine == 1){
					MainActivity.currentCondenserLine += 1;
					MainActivity.numberOfCondenserLines += 1;
					if (MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_EXCHANGER){
						Intent i = new Intent(StepAnotherCondenserLineActivity.this, StepMainAlarmsAndProbes.class);
						startActivity(i);
					} else {
						Intent i = new Intent(StepAnotherCondenserLineActivity.this, StepCondenserLine.class);
						startActivity(i);
					}
				} else {
					Intent i = new Intent(StepAnotherCondenserLineActivity.this, StepMainAlarmsAndProbes.class);
					startActivity(i);
				}

				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

			}
		});

		// yes
		btnYes = (Button) findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addNewCondenserLine = 1;
				v.setSelected(true);
				// btnNo is read here although it is assigned further down in onCreate; clicks only
				// arrive after onCreate returns, so it is set by then. The same holds for
				// btnValves1 and btnValves2 in the exchanger listener.
				btnNo.setSelected(false);
				checkForNext();
			}
		});

		// no
		btnNo = (Button) findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addNewCondenserLine = 0;
				v.setSelected(true);
				btnYes.setSelected(false);
				checkForNext();
			}
		});

		// additional line
		llSecondaryCondenserLine = (LinearLayout) findViewById(R.id.llSecondaryCondenserLine);
		llSecondaryCondenserLine.setVisibility(View.GONE);

		btnCondenserWithFans = (Button) findViewById(R.id.btnCondenserWithFans);
		btnCondenserWithFans.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.typeOfCondenserLines = MainActivity.CONDENSER_LINE_TYPE_FANS;
				v.setSelected(true);
				btnCondenserWithExchanger.setSelected(false);
				checkForNext();
			}
		});

		btnCondenserWithExchanger = (Button) findViewById(R.id.btnCondenserWithExchanger);
		btnCondenserWithExchanger.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.typeOfCondenserLines = MainActivity.CONDENSER_LINE_TYPE_EXCHANGER;
				v.setSelected(true);
				btnCondenserWithFans.setSelected(false);
				// Choosing exchanger preselects one valve, so the valve panel never appears
				// without a selection.
				MainActivity.exchangerNumberOfValves = 1;
				btnValves1.setSelected(true);
				btnValves2.setSelected(false);
				checkForNext();
			}
		});

		// additional line exchanger
		llSecondaryCondenserLineExchanger = (LinearLayout) findViewById(R.id.llSecondaryCondenserLineExchanger);
		llSecondaryCondenserLineExchanger.setVisibility(View.GONE);

		// valves
		btnValves1 = (Button) findViewById(R.id.btnValves1);
		btnValves1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.exchangerNumberOfValves = 1;
				v.setSelected(true);
				btnValves2.setSelected(false);
				checkForNext();
			}
		});

		btnValves2 = (Button) findViewById(R.id.btnValves2);
		btnValves2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MainActivity.exchangerNumberOfValves = 2;
				v.setSelected(true);
				btnValves1.setSelected(false);
				checkForNext();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.step_another_condenser_line, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from alarms and probes after an exchanger line was added takes that line back, as
		// StepCondenserLine's Back does for a line with fans, so Next adds it only once.
		if (MainActivity.numberOfCondenserLines == 2) {
			MainActivity.currentCondenserLine--;
			MainActivity.numberOfCondenserLines--;
		}
	}

	private void checkForNext(){

		// Nothing beyond the Yes/No question is shown until one of them is chosen.
		if (addNewCondenserLine >= 0){

			// With two lines already counted no further line is offered here, so the type panels
			// stay hidden and Next is available at once.
			if (MainActivity.numberOfCondenserLines == 2){
				llSecondaryCondenserLine.setVisibility(View.GONE);
				llSecondaryCondenserLineExchanger.setVisibility(View.GONE);
				llFooter.setVisibility(View.VISIBLE);
			} else {
				if (addNewCondenserLine == 1) {
					llSecondaryCondenserLine.setVisibility(View.VISIBLE);
					if (MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_EXCHANGER){
						llSecondaryCondenserLineExchanger.setVisibility(View.VISIBLE);
					} else {
						llSecondaryCondenserLineExchanger.setVisibility(View.GONE);
					}

					// The type lives in a shared static field, so a value left from an earlier
					// screen can already pass this test and show Next without a new tap.
					if ((MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_FANS) || (MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_EXCHANGER)){
						llFooter.setVisibility(View.VISIBLE);
					} else {
						llFooter.setVisibility(View.GONE);
					}
				} else {
					// With No the type and valve choices do not apply, so both panels are hidden
					// and Next is shown.
					llSecondaryCondenserLine.setVisibility(View.GONE);
					llSecondaryCondenserLineExchanger.setVisibility(View.GONE);
					llFooter.setVisibility(View.VISIBLE);
				}
			}
		} else {
			llFooter.setVisibility(View.GONE);
		}
	}

}
