/*
 * Configures the compressor's speed-modulation device and inverter alarm for the suction line at
 * index currentSuctionLine, writing each choice into shared per-line lists imported from
 * MainActivity. onCreate first writes 0 at that line's index in all three lists and then wires the
 * buttons. Each choice handler stores a constant and calls checkForNext. checkForNext shows the
 * footer with the next button, and enables the inverter-alarm pair only when the inverter is the
 * stored device. The next button then picks the following step from the line index and the
 * installation type.
 */
package it.belnovia.prack;

import static it.belnovia.prack.MainActivity.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import it.belnovia.prack.lib.ActivityStandard;

public class StepScrollCompressor extends ActivityStandard {

    protected LinearLayout llFooter;
    Button btnNext;
    Button btnNone;
    Button btnInverter;
    Button btnDigitalScroll;
    Button btnInverterAlarmYes;
    Button btnInverterAlarmNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        // Stays hidden until checkForNext finds a stored speed device above 0 for this line.
        llFooter.setVisibility(View.GONE);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Index 0 is the first suction line, so after it the flow offers another suction
                // line; any other line goes on to the condenser step, or to alarms and probes in an
                // only-suction installation.
                if (currentSuctionLine == 0) {
                    Intent intent = new Intent(StepScrollCompressor.this, StepAnotherSuctionLineActivity.class);
                    startActivity(intent);
                } else if (typeOfInstallation == TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
                    Intent intent = new Intent(StepScrollCompressor.this, StepCondenserLine.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StepScrollCompressor.this, StepMainAlarmsAndProbes.class);
                    startActivity(intent);
                }
                // Runs after whichever activity was started, so all three routes share the same
                // slide-left animation.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        //init all values
        try {
            // Writing 0 resets an entry that already exists, for example when the step is
            // revisited. If the entry is missing, set throws and the value is appended instead.
            // The append lands at currentSuctionLine only when the list holds exactly
            // currentSuctionLine entries. For example, with one entry and currentSuctionLine 1,
            // set fails and add creates index 1.
            recComprInverterAlarm.set(currentSuctionLine, new Integer(0));
        } catch (IndexOutOfBoundsException e) {
            recComprInverterAlarm.add(new Integer(0));
        }
        try {
            recComprModulateSpeedDevice.set(currentSuctionLine, new Integer(0));
        } catch (IndexOutOfBoundsException e) {
            recComprModulateSpeedDevice.add(new Integer(0));
        }
        try {
            // Only reset here; no handler in this activity writes recComprSetCompressorStages
            // afterwards.
            recComprSetCompressorStages.set(currentSuctionLine, new Integer(0));
        } catch (IndexOutOfBoundsException e) {
            recComprSetCompressorStages.add(new Integer(0));
        }

        btnNone = (Button) findViewById(R.id.btnNone);
        btnNone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Relies on the entry created in the init block above. The three device buttons
                // form one exclusive choice: each handler selects itself and clears the other two.
                recComprModulateSpeedDevice.set(currentSuctionLine, new Integer(REC_COMPR_MODULATE_SPEED_DEVICE_NONE));
                v.setSelected(true);
                btnInverter.setSelected(false);
                btnDigitalScroll.setSelected(false);
                checkForNext();
            }
        });

        btnInverter = (Button) findViewById(R.id.btnInverter);
        btnInverter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                recComprModulateSpeedDevice.set(currentSuctionLine, new Integer(REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER));
                v.setSelected(true);
                btnNone.setSelected(false);
                btnDigitalScroll.setSelected(false);
                checkForNext();
            }
        });

        btnDigitalScroll = (Button) findViewById(R.id.btnDigitalScroll);
        btnDigitalScroll.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                recComprModulateSpeedDevice.set(currentSuctionLine, new Integer(REC_COMPR_MODULATE_SPEED_DEVICE_DIGITALSCROLL));
                v.setSelected(true);
                btnNone.setSelected(false);
                btnInverter.setSelected(false);
                checkForNext();
            }
        });

        btnInverterAlarmYes = (Button) findViewById(R.id.btnInverterAlarmYes);
        btnInverterAlarmYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                recComprInverterAlarm.set(currentSuctionLine, new Integer(REC_COMPR_INVERTER_ALARM_YES));
                v.setSelected(true);
                btnInverterAlarmNo.setSelected(false);
                checkForNext();
            }
        });
        // The alarm pair starts disabled; only checkForNext enables it, and only while the
        // inverter is the stored device.
        btnInverterAlarmYes.setEnabled(false);

        btnInverterAlarmNo = (Button) findViewById(R.id.btnInverterAlarmNo);
        btnInverterAlarmNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Yes and No clear each other's selection, so one alarm answer at most is shown as
                // chosen.
                recComprInverterAlarm.set(currentSuctionLine, new Integer(REC_COMPR_INVERTER_ALARM_NO));
                btnInverterAlarmYes.setSelected(false);
                v.setSelected(true);
                checkForNext();
            }
        });
        btnInverterAlarmNo.setEnabled(false);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_step_scroll_compressor;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_scroll_compressor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action; every other item goes to the
            // superclass handler.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    private void checkForNext() {
        // Reads back the stored value rather than the clicked button, so the footer and the alarm
        // buttons follow the list entry. Any value above 0 shows the footer, while the 0 written
        // in onCreate keeps it hidden. Switching from inverter to digital scroll disables the
        // alarm pair again.
        int modulateSpeed = recComprModulateSpeedDevice.get(currentSuctionLine);
        if (modulateSpeed > 0) {
            llFooter.setVisibility(View.VISIBLE);

            if (modulateSpeed == REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) {
                btnInverterAlarmYes.setEnabled(true);
                btnInverterAlarmNo.setEnabled(true);
            } else {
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
