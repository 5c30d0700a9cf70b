/*
 * Asks whether another suction line should be added and routes Next from the answer. Yes
 * increments the shared suction line counters in MainActivity and opens StepSuctionLine for the
 * new line. No moves on to the condenser line when the installation type is the
 * suction-and-condenser one, otherwise to alarms and probes. The Yes/No buttons only record the
 * answer in addNewSuctionLine and let checkForNext reveal the footer.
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

public class StepAnotherSuctionLineActivity extends ActivityStandard {

	Button btnNext;
	Button btnYes;
	Button btnNo;

	protected LinearLayout llFooter;

	/**
	 * -1 until answered, 1 for Yes, 0 for No.
	 */
	int addNewSuctionLine = -1;

	@Override
	protected int getLayoutResourceId(){
		return R.layout.activity_step_another_suction_line;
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

				// E.g. numberOfSuctionLines 1 becomes 2 and currentSuctionLine moves up by one
				// before StepSuctionLine opens, so that screen edits the new line.
				if (addNewSuctionLine == 1){
					MainActivity.currentSuctionLine += 1;
					MainActivity.numberOfSuctionLines += 1;
					Intent i = new Intent(StepAnotherSuctionLineActivity.this, StepSuctionLine.class);
					startActivity(i);
				} else {
					if (MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER){
						Intent i = new Intent(StepAnotherSuctionLineActivity.this, StepCondenserLine.class);
						startActivity(i);
					} else {
						Intent i = new Intent(StepAnotherSuctionLineActivity.this, StepMainAlarmsAndProbes.class);
						startActivity(i);
					}
				}

				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

			}
		});

		// yes
		btnYes = (Button) findViewById(R.id.btnYes);
		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addNewSuctionLine = 1;
				v.setSelected(true);
				btnNo.setSelected(false);
				checkForNext();
			}
		});

		// no
		btnNo = (Button) findViewById(R.id.btnNo);
		btnNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addNewSuctionLine = 0;
				v.setSelected(true);
				btnYes.setSelected(false);
				checkForNext();
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.step_another_suction_line, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void checkForNext(){
		// Either answer is enough to continue; only the initial -1 keeps Next hidden.
		if (addNewSuctionLine >= 0){
			llFooter.setVisibility(View.VISIBLE);
		} else {
			llFooter.setVisibility(View.GONE);
		}
	}

}
