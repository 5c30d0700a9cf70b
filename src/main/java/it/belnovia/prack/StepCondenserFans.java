/*
 * Collects the fan speed device for the current condenser line (none or inverter) and, for an
 * inverter, whether an inverter alarm is used. Both answers are stored as integers in two
 * MainActivity lists indexed by currentCondenserLine. onCreate makes sure both lists have a slot
 * for the line and resets it to 0. The buttons write their codes into those slots, and
 * checkForNext reads them back to decide whether Next may be shown. Next then either asks about
 * another condenser line or goes to alarms and probes.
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

public class StepCondenserFans extends ActivityStandard {

	Button btnNext;
	Button btnNone;
	Button btnInverter;
	Button btnInverterAlarmYes;
	Button btnInverterAlarmNo;

	protected LinearLayout llFooter;

	@Override
	protected int getLayoutResourceId(){
		return R.layout.activity_step_condenser_fans;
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

				// With a single suction line, or with two condenser lines already counted, no
				// further line is offered, so the flow skips StepAnotherCondenserLineActivity.
				if ((MainActivity.numberOfSuctionLines == 1) ||
					(MainActivity.numberOfCondenserLines >= 2)){
					Intent i = new Intent(StepCondenserFans.this, StepMainAlarmsAndProbes.class);
					startActivity(i);
				} else {
					Intent i = new Intent(StepCondenserFans.this, StepAnotherCondenserLineActivity.class);
					startActivity(i);
				}

				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

			}
		});

		// TABLE CONDENSER LINES DATA
		if (MainActivity.currentCondenserLine == -1){
			MainActivity.currentCondenserLine = 0;
		}

		try {
			MainActivity.fansOnOffModulateSpeedDevice.set(MainActivity.currentCondenserLine, new Integer(0));
		} catch (IndexOutOfBoundsException e){
			while (MainActivity.fansOnOffModulateSpeedDevice.size() < (MainActivity.currentCondenserLine + 1)){
				MainActivity.fansOnOffModulateSpeedDevice.add(new Integer(0));
			}
		}

		try {
			MainActivity.fansOnOffInverterAlarm.set(MainActivity.currentCondenserLine, new Integer(0));
		} catch (IndexOutOfBoundsException e){
			while (MainActivity.fansOnOffInverterAlarm.size() < (MainActivity.currentCondenserLine + 1)){
				MainActivity.fansOnOffInverterAlarm.add(new Integer(0));
			}
		}

		// speed device: 0 = not chosen, 1 = none, 2 = inverter
		// inverter alarm (only after choosing inverter): 0 = not chosen, 1 = yes, 2 = no

		// none
		btnNone = (Button) findViewById(R.id.btnNone);
		btnNone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					MainActivity.fansOnOffModulateSpeedDevice.set(MainActivity.currentCondenserLine, new Integer(MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_NONE));
				} catch (IndexOutOfBoundsException e){
					// The padding in onCreate makes the slot exist, so the set normally succeeds.
					// This append only lands on the current index when the list size equals
					// currentCondenserLine; the same holds for the other three button handlers.
					MainActivity.fansOnOffModulateSpeedDevice.add(new Integer(MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_NONE));
				}

				v.setSelected(true);
				btnInverter.setSelected(false);
				// Picking none disables the alarm buttons but leaves their stored value as it is;
				// checkForNext ignores that value in this case.
				btnInverterAlarmYes.setEnabled(false);
				btnInverterAlarmNo.setEnabled(false);

				checkForNext();

			}
		});

		// inverter
		btnInverter = (Button) findViewById(R.id.btnInverter);
		btnInverter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					MainActivity.fansOnOffModulateSpeedDevice.set(MainActivity.currentCondenserLine, new Integer(MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER));
				} catch (IndexOutOfBoundsException e){
					MainActivity.fansOnOffModulateSpeedDevice.add(new Integer(MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER));
				}

				v.setSelected(true);
				btnNone.setSelected(false);
				btnInverterAlarmYes.setEnabled(true);
				btnInverterAlarmNo.setEnabled(true);

				checkForNext();

			}
		});

		// yes
		btnInverterAlarmYes = (Button) findViewById(R.id.btnInverterAlarmYes);
		btnInverterAlarmYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					MainActivity.fansOnOffInverterAlarm.set(MainActivity.currentCondenserLine, new Integer(MainActivity.FANS_ONOFF_INVERTER_ALARM_YES));
				} catch (IndexOutOfBoundsException e){
					MainActivity.fansOnOffInverterAlarm.add(new Integer(MainActivity.FANS_ONOFF_INVERTER_ALARM_YES));
				}

				v.setSelected(true);
				btnInverterAlarmNo.setSelected(false);

				checkForNext();

			}
		});

		// The alarm answer only applies to an inverter, so both alarm buttons start disabled until
		// btnInverter is tapped.
		btnInverterAlarmYes.setEnabled(false);

		// no
		btnInverterAlarmNo = (Button) findViewById(R.id.btnInverterAlarmNo);
		btnInverterAlarmNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				try {
					MainActivity.fansOnOffInverterAlarm.set(MainActivity.currentCondenserLine, new Integer(MainActivity.FANS_ONOFF_INVERTER_ALARM_NO));
				} catch (IndexOutOfBoundsException e){
					MainActivity.fansOnOffInverterAlarm.add(new Integer(MainActivity.FANS_ONOFF_INVERTER_ALARM_NO));
				}

				btnInverterAlarmYes.setSelected(false);
				v.setSelected(true);

				checkForNext();

			}
		});

		btnInverterAlarmNo.setEnabled(false);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.step_condenser_fans, menu);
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

	/**
	 * Both get calls rely on onCreate having made a slot for currentCondenserLine in each list.
	 */
	private void checkForNext(){

		int fansOnOffSpeed = MainActivity.fansOnOffModulateSpeedDevice.get(MainActivity.currentCondenserLine).intValue();
		int fansOnOffInverter = MainActivity.fansOnOffInverterAlarm.get(MainActivity.currentCondenserLine).intValue();

		// E.g. inverter with the alarm still 0 keeps Next hidden; it appears once Yes or No stores
		// a non-zero code.
		if ((fansOnOffSpeed == MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_NONE) ||
			((fansOnOffSpeed == MainActivity.FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER) && (fansOnOffInverter != 0))){
			llFooter.setVisibility(View.VISIBLE);
		} else {
			llFooter.setVisibility(View.GONE);
		}
	}

}
