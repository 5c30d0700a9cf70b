/*
 * Records three choices for the current suction line's reciprocating compressor in MainActivity's
 * shared static lists, each indexed by currentSuctionLine: the speed-modulation device, the
 * inverter alarm and whether compressor stages are set. onCreate resets this line's three slots to
 * 0 and wires the buttons. Each choice button writes its slot, selects itself, deselects its
 * partner and calls checkForNext to update the footer and the alarm buttons. The Next button then
 * picks the following screen from the stored stage choice, the line index and the installation
 * type.
 */
package it.belnovia.prack;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import it.belnovia.prack.lib.ActivityStandard;

public class StepReciprocatingCompressor extends ActivityStandard {

	Button btnNext;
	Button btnNone;
	Button btnInverter;
	Button btnInverterAlarmYes;
	Button btnInverterAlarmNo;

	Button btnSetCompressorStageYes;
	Button btnSetCompressorStageNo;
	protected LinearLayout llFooter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The footer starts hidden; checkForNext shows it only once a speed device value above
		// zero is stored.
		llFooter = (LinearLayout) findViewById(R.id.llFooter);
		llFooter.setVisibility(View.GONE);
		
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MainActivity.recComprSetCompressorStages.get(MainActivity.currentSuctionLine)==MainActivity.REC_COMPR_SET_COMPRESSOR_STAGES_YES) {
					Intent intent = new Intent(StepReciprocatingCompressor.this, StepReciprocatingCompressorStage.class);
					StepReciprocatingCompressor.this.startActivity(intent);
				} else {
					if (MainActivity.currentSuctionLine==0) {
						Intent intent = new Intent(StepReciprocatingCompressor.this, StepAnotherSuctionLineActivity.class);
						StepReciprocatingCompressor.this.startActivity(intent);					
					} else {
						if (MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
							Intent intent = new Intent(StepReciprocatingCompressor.this, StepCondenserLine.class);
							StepReciprocatingCompressor.this.startActivity(intent);
						} else {
							Intent intent = new Intent(StepReciprocatingCompressor.this, StepMainAlarmsAndProbes.class);
							StepReciprocatingCompressor.this.startActivity(intent);
						}					
					}
				}
				// The slide animation applies to whichever of the four screens was just started.
				StepReciprocatingCompressor.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);				
			}		
		});
		// Reset this suction line's choices, appending an entry when the line is new
		try {
			MainActivity.recComprInverterAlarm.set(MainActivity.currentSuctionLine, new Integer(0));
		} catch (IndexOutOfBoundsException e) {
			MainActivity.recComprInverterAlarm.add(new Integer(0));
		}
		try {
			MainActivity.recComprModulateSpeedDevice.set(MainActivity.currentSuctionLine, new Integer(0));
		} catch (IndexOutOfBoundsException e) {
			MainActivity.recComprModulateSpeedDevice.add(new Integer(0));
		}
		try {
			MainActivity.recComprSetCompressorStages.set(MainActivity.currentSuctionLine, new Integer(0));
		} catch (IndexOutOfBoundsException e) {
			MainActivity.recComprSetCompressorStages.add(new Integer(0));
		}
		
		btnNone = (Button) findViewById(R.id.btnNone);
		btnNone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkForNext only shows the footer when the stored value is above zero, so this
				// choice reveals it only if the NONE constant is positive.
				MainActivity.recComprModulateSpeedDevice.set(MainActivity.currentSuctionLine,new Integer(MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_NONE));
				v.setSelected(true);
				btnInverter.setSelected(false);
				checkForNext();
			}		
		});
		btnInverter = (Button) findViewById(R.id.btnInverter);
		btnInverter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.recComprModulateSpeedDevice.set(MainActivity.currentSuctionLine,new Integer(MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER));
				v.setSelected(true);
				btnNone.setSelected(false);
				checkForNext();
			}		
		});		
		btnInverterAlarmYes = (Button) findViewById(R.id.btnInverterAlarmYes);
		btnInverterAlarmYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.recComprInverterAlarm.set(MainActivity.currentSuctionLine,new Integer(MainActivity.REC_COMPR_INVERTER_ALARM_YES));
				v.setSelected(true);
				btnInverterAlarmNo.setSelected(false);
				checkForNext();
			}		
		});
		// The alarm buttons stay disabled until checkForNext sees the inverter chosen.
		btnInverterAlarmYes.setEnabled(false);
		btnInverterAlarmNo = (Button) findViewById(R.id.btnInverterAlarmNo);
		btnInverterAlarmNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.recComprInverterAlarm.set(MainActivity.currentSuctionLine, new Integer(MainActivity.REC_COMPR_INVERTER_ALARM_NO));
				btnInverterAlarmYes.setSelected(false);
				v.setSelected(true);
				checkForNext();
			}		
		});
		btnInverterAlarmNo.setEnabled(false);
		
		btnSetCompressorStageYes = (Button) findViewById(R.id.btnSetCompressorStageYes);
		btnSetCompressorStageYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stage choice does not change the footer; it is read only when Next is
				// pressed, to decide the route.
				MainActivity.recComprSetCompressorStages.set(MainActivity.currentSuctionLine, new Integer(MainActivity.REC_COMPR_SET_COMPRESSOR_STAGES_YES));
				v.setSelected(true);
				btnSetCompressorStageNo.setSelected(false);
				checkForNext();
			}		
		});
		
		btnSetCompressorStageNo = (Button) findViewById(R.id.btnSetCompressorStageNo);
		btnSetCompressorStageNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.recComprSetCompressorStages.set(MainActivity.currentSuctionLine, new Integer(MainActivity.REC_COMPR_SET_COMPRESSOR_STAGES_NO));
				btnSetCompressorStageYes.setSelected(false);
				v.setSelected(true);	
				checkForNext();
			}		
		});		
}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.step_reciprocating_compressor, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_step_reciprocating_compressor;
	}
	
	@Override
	public void onBackPressed() {
		// Going back leaves the values already written for this line in the shared lists.
		super.onBackPressed();
	}
	
	// Shows the footer once a speed device is chosen; inverter alarm choice only applies to an inverter
	private void checkForNext() {
		// The slot was set in onCreate, so unboxing here finds a value; right after the reset it
		// is 0 and the footer is hidden.
		int recComprModulateSpeedDevice = MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine);
		if (recComprModulateSpeedDevice > 0) {
			llFooter.setVisibility(View.VISIBLE);
			if (recComprModulateSpeedDevice==MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) {
				btnInverterAlarmYes.setEnabled(true);
				btnInverterAlarmNo.setEnabled(true);			
			} else {
				// Switching from inverter to none only disables the alarm buttons; any alarm value
				// already stored and the button's selected state are kept.
				btnInverterAlarmYes.setEnabled(false);
				btnInverterAlarmNo.setEnabled(false);			

			}
		} else {
			llFooter.setVisibility(View.GONE);
			btnInverterAlarmYes.setEnabled(false);
			btnInverterAlarmNo.setEnabled(false);			
		}		
	}
}
