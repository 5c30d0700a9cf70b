/*
 * Collects one condenser line's fan setup in a wizard step: the fan type (ON/OFF or EC), the alarm
 * style for EC fans, and the fan counts from two spinners. All of these are written straight into
 * per-line lists held as static fields on MainActivity and indexed by
 * MainActivity.currentCondenserLine. onCreate first adjusts the line counters, resets the current
 * line's entries in the four lists to 0, and then wires the buttons and spinners. Every handler
 * writes its list entry and calls checkForNext, which shows the footer holding Next only once the
 * chosen combination is complete. Next picks the following step from the fan type and the line
 * counts, and Back reverses the counter changes.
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

/**
 * Wizard step for one condenser line; its choices live in MainActivity's static lists, not in this
 * activity.
 */
public class StepCondenserLine extends ActivityStandard {

	/**
	 * Footer row holding btnNext; checkForNext is the only place that shows it after onCreate
	 * hides it.
	 */
	protected LinearLayout llFooter;
	
	Button btnOnOff;
	Button btnEC;
	Spinner spinFansNumber;
	Spinner spinFansNumber2;
	Button btnSingle;
	Button btnEachFan;

	Button btnNext;
	
	/**
	 * True while EC is the chosen fan type; btnEachFan reads it to decide whether to open the
	 * second count spinner.
	 */
	boolean ECset = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// On the first entry the line count goes from 0 to 1 and the index from -1 to 0, so the
		// lists below are addressed at index 0; onBackPressed decrements both, returning them to 0
		// and -1.
		if(MainActivity.numberOfCondenserLines == 0) {
			MainActivity.numberOfCondenserLines++;
		}
		
		if(MainActivity.currentCondenserLine == -1)
			MainActivity.currentCondenserLine = 0;
		
		llFooter = (LinearLayout) findViewById(R.id.llFooter); llFooter.setVisibility(View.GONE);
		
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				try {
					
					// ON/OFF fans go on to StepCondenserFans. Otherwise StepMainAlarmsAndProbes
					// follows when there is just one suction line or already two or more condenser
					// lines, and StepAnotherCondenserLineActivity follows in the remaining case.
					// Any exception, such as a missing list entry, is printed and the transition
					// is skipped.
					if(MainActivity.condenserFansType.get(MainActivity.currentCondenserLine) == MainActivity.CONDENSER_LINE_FANSTYPE_ONOFF) {
						
						Intent intent = new Intent(StepCondenserLine.this, StepCondenserFans.class);
						StepCondenserLine.this.startActivity(intent);
						
					} else if(MainActivity.numberOfSuctionLines == 1 || MainActivity.numberOfCondenserLines >= 2) {
						
						Intent intent = new Intent(StepCondenserLine.this, StepMainAlarmsAndProbes.class);
						StepCondenserLine.this.startActivity(intent);
						
					} else {
						
						Intent intent = new Intent(StepCondenserLine.this, StepAnotherCondenserLineActivity.class);
						StepCondenserLine.this.startActivity(intent);
						
					}
					
																	
					StepCondenserLine.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
		
		// Each of the four per-line lists gets a 0 at the current index, overwriting any earlier
		// value. If the index is past the end, the 0 is appended instead, which lands at
		// currentCondenserLine only when the list's size equals that index. The handlers below
		// call set() on these entries, so this must run before any of them fire.
		try {
			MainActivity.condenserFansType.set(MainActivity.currentCondenserLine, new Integer(0));
		} catch(IndexOutOfBoundsException e) {
			MainActivity.condenserFansType.add(new Integer(0));
		}
		
		try {
			MainActivity.numberOfCondenserFans.set(MainActivity.currentCondenserLine, new Integer(0));
		} catch(IndexOutOfBoundsException e) {
			MainActivity.numberOfCondenserFans.add(new Integer(0));
		}
		
		try {
			MainActivity.condenserFansAlarmType.set(MainActivity.currentCondenserLine, new Integer(0));
		} catch(IndexOutOfBoundsException e) {
			MainActivity.condenserFansAlarmType.add(new Integer(0));
		}
		
		try {
			MainActivity.numberOfCondenserFans2.set(MainActivity.currentCondenserLine, new Integer(0));
		} catch(IndexOutOfBoundsException e) {
			MainActivity.numberOfCondenserFans2.add(new Integer(0));
		}

		
		// ON/OFF and EC behave as a radio pair: choosing one deselects the other and clears the
		// alarm-style buttons and the second spinner.
		btnOnOff = (Button) findViewById(R.id.btnOnOff);
		btnOnOff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setSelected(true);				
				
				ECset = false; btnEC.setSelected(false);
				
				// The red selector background marks the first count spinner as the active one for
				// ON/OFF fans.
				spinFansNumber.setEnabled(true); spinFansNumber.setBackgroundResource(R.drawable.spinner_rounded_red_selector);
				
				spinFansNumber2.setSelected(false); spinFansNumber2.setEnabled(false); spinFansNumber2.setBackgroundResource(R.drawable.spinner_rounded_selector);
				btnSingle.setSelected(false); btnEachFan.setSelected(false);
				
				MainActivity.condenserFansType.set(MainActivity.currentCondenserLine, new Integer(MainActivity.CONDENSER_LINE_FANSTYPE_ONOFF));
				
				checkForNext();
			}
		});
		
		// EC disables both spinners until an alarm style is picked; only Each fan reopens a
		// spinner.
		btnEC = (Button) findViewById(R.id.btnEC);
		btnEC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setSelected(true);
				
				ECset = true; btnOnOff.setSelected(false);

				spinFansNumber.setSelected(false); spinFansNumber.setEnabled(false); spinFansNumber.setBackgroundResource(R.drawable.spinner_rounded_selector);
				
				spinFansNumber2.setSelected(false); spinFansNumber2.setEnabled(false); spinFansNumber2.setBackgroundResource(R.drawable.spinner_rounded_selector);
				btnSingle.setSelected(false); btnEachFan.setSelected(false);
				
				MainActivity.condenserFansType.set(MainActivity.currentCondenserLine, new Integer(MainActivity.CONDENSER_LINE_FANSTYPE_EC));
				
				checkForNext();
			}
		});

		
		// Single alarm closes the second spinner; under EC, checkForNext then shows the footer
		// without asking for a count.
		btnSingle = (Button) findViewById(R.id.btnSingle);
		btnSingle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setSelected(true);
				
				btnEachFan.setSelected(false);
				spinFansNumber2.setSelected(false); spinFansNumber2.setEnabled(false); spinFansNumber2.setBackgroundResource(R.drawable.spinner_rounded_selector);
				
				MainActivity.condenserFansAlarmType.set(MainActivity.currentCondenserLine, new Integer(MainActivity.CONDENSER_FANS_ALARMTYPE_SINGLE));
				
				checkForNext();
			}
		});
		
		btnEachFan = (Button) findViewById(R.id.btnEachFan);
		btnEachFan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setSelected(true);
	
				btnSingle.setSelected(false);
				// The second spinner opens only under EC; in ON/OFF mode Each fan just records the
				// alarm type.
				if(ECset) {
					spinFansNumber2.setEnabled(true); spinFansNumber2.setBackgroundResource(R.drawable.spinner_rounded_red_selector);
					spinFansNumber.setSelected(false); spinFansNumber.setEnabled(false); spinFansNumber.setBackgroundResource(R.drawable.spinner_rounded_selector);
				}
				
				
				
				MainActivity.condenserFansAlarmType.set(MainActivity.currentCondenserLine, new Integer(MainActivity.CONDENSER_FANS_ALARMTYPE_EACHFAN));
				
				checkForNext();
			}
		});
		
		// The spinner position is stored directly as the fan count, so position 0 counts as unset.
		// For example, position 3 stores 3, and with ON/OFF fans checkForNext then shows the
		// footer.
		spinFansNumber = (Spinner) findViewById(R.id.spinFansNumber);
		spinFansNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				MainActivity.numberOfCondenserFans.set(MainActivity.currentCondenserLine, pos);
				
				checkForNext();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		}); spinFansNumber.setBackgroundResource(R.drawable.spinner_rounded_selector); spinFansNumber.setSelected(false); spinFansNumber.setEnabled(true);

		
		// Second count spinner, used only for EC fans with per-fan alarms; it starts disabled.
		spinFansNumber2 = (Spinner) findViewById(R.id.spinFansNumber2);
		spinFansNumber2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				MainActivity.numberOfCondenserFans2.set(MainActivity.currentCondenserLine, pos);
				
				checkForNext();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		}); spinFansNumber2.setBackgroundResource(R.drawable.spinner_rounded_selector); spinFansNumber2.setSelected(false); spinFansNumber2.setEnabled(false);

				
		// creo l'adattore che verra' utilizzato per il numero di compressori
		
		ArrayAdapter<CharSequence> adapterFansNumber = ArrayAdapter.createFromResource(this, R.array.condenserline_fans_number, R.layout.spinner_condenserline_fans_number);
		// Both spinners list the same resource array of counts, with a shared dropdown row layout.
		adapterFansNumber.setDropDownViewResource(R.layout.spinner_dropdown_item);
		// lo attacco al relativo spinner
		spinFansNumber.setAdapter(adapterFansNumber);
		
		ArrayAdapter<CharSequence> adapterFansNumber2 = ArrayAdapter.createFromResource(this, R.array.condenserline_fans_number, R.layout.spinner_condenserline_fans_number);
		adapterFansNumber2.setDropDownViewResource(R.layout.spinner_dropdown_item);
		// lo attacco al relativo spinner
		spinFansNumber2.setAdapter(adapterFansNumber);
		
	}

	@Override
	protected int getLayoutResourceId() { return R.layout.activity_step_condenser_line; }

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.step_condenser_line, menu);
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Reverses the counter changes made in onCreate before leaving the step.
		MainActivity.numberOfCondenserLines--;
		MainActivity.currentCondenserLine--;
		super.onBackPressed();
	}
	
	
	/**
	 * Shows or hides the footer from the current line's stored type, alarm style and counts, and
	 * marks the spinner whose count satisfied the rule as selected.
	 */
	private void checkForNext() {
		
		int condenserFanType = MainActivity.condenserFansType.get(MainActivity.currentCondenserLine);
		int condFanAlarmType = MainActivity.condenserFansAlarmType.get(MainActivity.currentCondenserLine);
		int nrCondFan1 = MainActivity.numberOfCondenserFans.get(MainActivity.currentCondenserLine);
		int nrCondFan2 = MainActivity.numberOfCondenserFans2.get(MainActivity.currentCondenserLine);
			
		// se i ventilatori sono ON/OFF
		if(condenserFanType == MainActivity.CONDENSER_LINE_FANSTYPE_ONOFF) {
			// se e' stata settata la quantita' di ventilatori
			if(nrCondFan1 > 0) {
				llFooter.setVisibility(View.VISIBLE); spinFansNumber.setSelected(true);
			} else {
				llFooter.setVisibility(View.GONE); spinFansNumber.setSelected(false);
			}
		}
		// se sono a Velocita' Variabile
		else if(condenserFanType == MainActivity.CONDENSER_LINE_FANSTYPE_EC) {
			
			// Visible is the EC default, which the branches below then narrow: Single keeps it,
			// Each fan keeps it only while the second count is above 0, and any other alarm value
			// hides it.
			llFooter.setVisibility(View.VISIBLE);
			
			if(MainActivity.condenserFansAlarmType.get(MainActivity.currentCondenserLine) == MainActivity.CONDENSER_FANS_ALARMTYPE_SINGLE) {
				
				llFooter.setVisibility(View.VISIBLE);

			}
			// altrimenti ho gli allarmi singoli di ogni ventilatore
			else if(MainActivity.condenserFansAlarmType.get(MainActivity.currentCondenserLine) == MainActivity.CONDENSER_FANS_ALARMTYPE_EACHFAN) {
				// se e' stata settata la quantita' di ventilatori
				if(nrCondFan2 > 0) {
					llFooter.setVisibility(View.VISIBLE); spinFansNumber2.setSelected(true);
				} else {
					llFooter.setVisibility(View.GONE); spinFansNumber2.setSelected(false);
				}
			} else {
				llFooter.setVisibility(View.GONE);
			}
		} else {
			// A fan type that is neither ON/OFF nor EC leaves Next unavailable.
			llFooter.setVisibility(View.GONE);
		}		
		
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
