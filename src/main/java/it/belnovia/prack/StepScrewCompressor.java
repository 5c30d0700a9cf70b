/*
 * Collects the screw compressor settings for the suction line at MainActivity.currentSuctionLine:
 * the speed modulation device, the inverter alarm answer, the ignition type, and the manufacturer
 * and series. Each choice is written straight into static fields and per-line lists on
 * MainActivity, and each handler then calls checkForNext, which decides whether the footer holding
 * Next is shown. Picking a modulation enables the two spinners and resets them. updateSpinners
 * then swaps the series list to fit the manufacturer and whether the modulation is stepless. Next
 * either opens the valves screen or skips it and moves on the same way that screen would.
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

import java.util.Arrays;

public class StepScrewCompressor extends ActivityStandard {
    // Declaro i componenti della pagina
    // Buttons
    Button btnNext, btnInverterAlarmYes, btnInverterAlarmNo, btnStarDelta, btnPartWinding, btnDirect, btnNone, btnInverter, btnStepLess;
    // LinearLayouts
    protected LinearLayout llFooter;
    // Spinners
    Spinner spinManufacturer, spinManufSeries;
    // ArrayAdapters
    ArrayAdapter<CharSequence> adapterManufSeries_Bitzer, adapterManufSeries_BitzerStepless, adapterManufSeries_Hanbell, adapterManufSeries_HanbellStepless, adapterManufSeries_Refcomp, adapterManufSeries_RefcompStepless;
    /**
     * Holds no items; updateSpinners attaches it when the manufacturer code is
     * COMPR_SCREW_MANU_OTHER, so no series can be picked in that case.
     */
    ArrayAdapter<String> adapterManufSeries_Empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Footer
        llFooter = (LinearLayout)findViewById(R.id.llFooter);
        // Hidden at start so Next cannot be pressed until checkForNext finds a modulation above 0
        // and an ignition type of 0 or more.
        llFooter.setVisibility(View.GONE);

        // Next
        btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The valves screen is skipped when the line has exactly one compressor driven by
                // an inverter, or when the manufacturer code is above COMPR_SCREW_MANU_OTHER.
                // Example: two compressors with an inverter and the manufacturer left at
                // COMPR_SCREW_MANU_OTHER fail both tests and go to StepScrewCompressorValves.
                if ( (MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine).intValue() == 1 && MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) || MainActivity.compressorScrewManufacturer > MainActivity.COMPR_SCREW_MANU_OTHER
                        )  {
                    if (MainActivity.currentSuctionLine == 0) {
                        Intent intent = new Intent(StepScrewCompressor.this, StepAnotherSuctionLineActivity.class);
                        startActivity(intent);
                    } else {
                        if (MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
                            Intent intent = new Intent(StepScrewCompressor.this, StepCondenserLine.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(StepScrewCompressor.this, StepMainAlarmsAndProbes.class);
                            startActivity(intent);
                        }
                    }
                }else {
                    Intent intent = new Intent(StepScrewCompressor.this, StepScrewCompressorValves.class);
                    startActivity(intent);
                }
                // Replaces the default transition of the activity just started with the trans_left
                // animation pair; it runs for every branch above.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        // Resets the current line's inverter alarm, modulation and stage entries to 0 each time
        // this screen is created. When the list is too short, add appends, which lands at index
        // currentSuctionLine only if the list holds exactly currentSuctionLine entries, the slot
        // that the later set and get calls use.
        try { MainActivity.recComprInverterAlarm.set(MainActivity.currentSuctionLine, new Integer(0));} catch(IndexOutOfBoundsException e){ MainActivity.recComprInverterAlarm.add(new Integer(0)); }
        try { MainActivity.recComprModulateSpeedDevice.set(MainActivity.currentSuctionLine, new Integer(0));} catch(IndexOutOfBoundsException e) { MainActivity.recComprModulateSpeedDevice.add(new Integer(0)); }
        try { MainActivity.recComprSetCompressorStages.set(MainActivity.currentSuctionLine, new Integer(0));} catch(IndexOutOfBoundsException e){ MainActivity.recComprSetCompressorStages.add(new Integer(0)); }
        // No
        btnNone = (Button)findViewById(R.id.btnNone);
        // btnInverter, btnStepLess, the alarm buttons and the spinners used in this listener are
        // assigned further down in onCreate; that works because clicks are handled only after
        // onCreate returns.
        btnNone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each modulation button overwrites the current line's code, acts as one of three
                // mutually exclusive toggles, and resets manufacturer and series, so a series
                // picked from the list of another modulation does not stay stored.
                MainActivity.recComprModulateSpeedDevice.set(MainActivity.currentSuctionLine, new Integer(MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_NONE));

                // Buttons state
                v.setSelected(true);
                btnInverter.setSelected(false);
                btnStepLess.setSelected(false);

                // Buttons Enabled
                btnInverterAlarmYes.setEnabled(false);
                btnInverterAlarmNo.setEnabled(false);

                // Enable/disable visibility
                spinManufacturer.setEnabled(true);
                // Moving the spinner back to position 0 may also fire its listener, which writes
                // that position into compressorScrewManufacturer and calls updateSpinners again.
                spinManufacturer.setSelection(0);
                spinManufSeries.setEnabled(true);
                spinManufSeries.setSelection(0);
                MainActivity.compressorScrewManufacturer = MainActivity.COMPR_SCREW_MANU_OTHER;
                MainActivity.compressorScrewSeries = 0;
                // Called directly after the fields are reset, so the series list matches the reset
                // manufacturer without waiting for a spinner callback.
                updateSpinners(MainActivity.compressorScrewManufacturer);
                checkForNext();
            }
        });
        // Inverter
        btnInverter = (Button)findViewById(R.id.btnInverter);
        btnInverter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same reset as the no-modulation handler, but the alarm buttons are enabled
                // because the inverter alarm question applies here.
                MainActivity.recComprModulateSpeedDevice.set(MainActivity.currentSuctionLine, new Integer(MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER));

                // Buttons state
                v.setSelected(true);
                btnNone.setSelected(false);
                btnStepLess.setSelected(false);

                // Buttons Enabled
                btnInverterAlarmYes.setEnabled(true);
                btnInverterAlarmNo.setEnabled(true);

                // Enable/disable visibility
                spinManufacturer.setEnabled(true);
                spinManufacturer.setSelection(0);
                spinManufSeries.setEnabled(true);
                spinManufSeries.setSelection(0);
                MainActivity.compressorScrewManufacturer = MainActivity.COMPR_SCREW_MANU_OTHER;
                MainActivity.compressorScrewSeries = 0;
                updateSpinners(MainActivity.compressorScrewManufacturer);
                checkForNext();
            }
        });
        // StepLess
        btnStepLess = (Button)findViewById(R.id.btnStepLess);
        btnStepLess.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The stepless code has to be stored before updateSpinners runs, because that
                // method reads it to choose the stepless series list for a named maker.
                MainActivity.recComprModulateSpeedDevice.set(MainActivity.currentSuctionLine, new Integer(MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS));

                // Buttons state
                v.setSelected(true);
                btnNone.setSelected(false);
                btnInverter.setSelected(false);

                // Buttons Enabled
                btnInverterAlarmYes.setEnabled(false);
                btnInverterAlarmNo.setEnabled(false);

                // Enable/disable visibility
                spinManufacturer.setEnabled(true);
                spinManufacturer.setSelection(0);
                spinManufSeries.setEnabled(true);
                spinManufSeries.setSelection(0);
                MainActivity.compressorScrewManufacturer = MainActivity.COMPR_SCREW_MANU_OTHER;
                MainActivity.compressorScrewSeries = 0;
                updateSpinners(MainActivity.compressorScrewManufacturer);
                checkForNext();
            }
        });

        // Inverter alarm yes
        btnInverterAlarmYes = (Button)findViewById(R.id.btnInverterAlarmYes);
        btnInverterAlarmYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stores the answer for the current line only; yes and no behave as a pair of
                // exclusive toggles.
                MainActivity.recComprInverterAlarm.set(MainActivity.currentSuctionLine, new Integer(MainActivity.REC_COMPR_INVERTER_ALARM_YES));

                // Buttons state
                v.setSelected(true);
                btnInverterAlarmNo.setSelected(false);
                checkForNext();
            }
        });
        // Disabled at start because modulation begins at 0; the inverter handler and checkForNext
        // enable the pair.
        btnInverterAlarmYes.setEnabled(false);
        // Inverter alarm No
        btnInverterAlarmNo = (Button)findViewById(R.id.btnInverterAlarmNo);
        btnInverterAlarmNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.recComprInverterAlarm.set(MainActivity.currentSuctionLine, new Integer(MainActivity.REC_COMPR_INVERTER_ALARM_NO));

                // Buttons state
                btnInverterAlarmYes.setSelected(false);
                v.setSelected(true);
                checkForNext();
            }
        });
        btnInverterAlarmNo.setEnabled(false);

        // Ignition type direct on line
        btnDirect = (Button)findViewById(R.id.btnDirect);
        btnDirect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ignitionType is one shared field, not a per-line list, and onCreate does not
                // reset it. A value left from an earlier pass therefore already meets the
                // ignitionType >= 0 test in checkForNext, even though none of these three buttons
                // is shown as selected.
                MainActivity.ignitionType = MainActivity.COMPR_SCREW_IGNITIONTYPE_DIRECT;

                // Buttons state
                v.setSelected(true);
                btnStarDelta.setSelected(false);
                btnPartWinding.setSelected(false);
                checkForNext();
            }
        });
        // Ignition type Star/Delta
        btnStarDelta = (Button)findViewById(R.id.btnStarDelta);
        btnStarDelta.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.ignitionType = MainActivity.COMPR_SCREW_IGNITIONTYPE_STARDELTA;

                // Buttons state
                v.setSelected(true);
                btnDirect.setSelected(false);
                btnPartWinding.setSelected(false);
                checkForNext();
            }
        });
        // Ignition type Part Winding
        btnPartWinding = (Button)findViewById(R.id.btnPartWinding);
        btnPartWinding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.ignitionType = MainActivity.COMPR_SCREW_IGNITIONTYPE_PARTWINDING;

                // Buttons state
                v.setSelected(true);
                btnDirect.setSelected(false);
                btnStarDelta.setSelected(false);
                checkForNext();
            }
        });

        //**********
        // Spinners
        //**********
        // Compressor Manufacturer
        spinManufacturer = (Spinner)findViewById(R.id.spinManufacturer);
        spinManufacturer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The spinner position is stored as the manufacturer code, so the order of
                // R.array.manufacturer has to match the COMPR_SCREW_MANU_ constants that
                // updateSpinners switches on.
                MainActivity.compressorScrewManufacturer = pos;
                updateSpinners(MainActivity.compressorScrewManufacturer);
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinManufacturer.setSelected(false);
        // Both spinners start disabled, and only a modulation button enables them.
        spinManufacturer.setEnabled(false);

        // Compressor Manufacturer Series
        spinManufSeries = (Spinner)findViewById(R.id.spinManufSeries);
        spinManufSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Stores the position in whichever series list updateSpinners last attached, so
                // the same number names a different series after a manufacturer or modulation
                // change.
                MainActivity.compressorScrewSeries = pos;
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinManufSeries.setSelected(false);
        spinManufSeries.setEnabled(false);

        // Compressors Manufacturers
        ArrayAdapter<CharSequence> adapterManufacturer = ArrayAdapter.createFromResource(this, R.array.manufacturer, R.layout.spinner_compressor_number);
        adapterManufacturer.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinManufacturer.setAdapter(adapterManufacturer);
        // Compressors Manufacters Series
        String arrayEmpty[] = new String[0]; Arrays.fill(arrayEmpty, null);
        adapterManufSeries_Empty = new ArrayAdapter<String>(this, R.layout.spinner_compressor_number_alarm, arrayEmpty);
        spinManufSeries.setAdapter(adapterManufSeries_Empty);

        // The six series lists are built once and kept in fields; updateSpinners only swaps which
        // one the series spinner shows. They are built last in onCreate, before any handler can
        // call updateSpinners.
        adapterManufSeries_Bitzer = ArrayAdapter.createFromResource(this, R.array.manufseries_bitzer, R.layout.spinner_compressor_number_alarm);
        adapterManufSeries_Bitzer.setDropDownViewResource(R.layout.spinner_dropdown_item);

        adapterManufSeries_Hanbell = ArrayAdapter.createFromResource(this, R.array.manufseries_hanbell, R.layout.spinner_compressor_number_alarm);
        adapterManufSeries_Hanbell.setDropDownViewResource(R.layout.spinner_dropdown_item);

        adapterManufSeries_Refcomp = ArrayAdapter.createFromResource(this, R.array.manufseries_refcomp, R.layout.spinner_compressor_number_alarm);
        adapterManufSeries_Refcomp.setDropDownViewResource(R.layout.spinner_dropdown_item);

        adapterManufSeries_BitzerStepless= ArrayAdapter.createFromResource(this, R.array.manufseries_bitzer_stepless, R.layout.spinner_compressor_number_alarm);
        adapterManufSeries_BitzerStepless.setDropDownViewResource(R.layout.spinner_dropdown_item);

        adapterManufSeries_HanbellStepless = ArrayAdapter.createFromResource(this, R.array.manufseries_hanbell_stepless, R.layout.spinner_compressor_number_alarm);
        adapterManufSeries_HanbellStepless.setDropDownViewResource(R.layout.spinner_dropdown_item);

        adapterManufSeries_RefcompStepless = ArrayAdapter.createFromResource(this, R.array.manufseries_refcomp_stepless, R.layout.spinner_compressor_number_alarm);
        adapterManufSeries_RefcompStepless.setDropDownViewResource(R.layout.spinner_dropdown_item);

    }

    /**
     * Attaches the series list for manufacturer code pos. For Bitzer, Hanbell and Refcomp it uses
     * the stepless list when the current line's modulation code is STEPLESS and the basic list
     * otherwise; for example, Hanbell with stepless gets adapterManufSeries_HanbellStepless.
     * COMPR_SCREW_MANU_OTHER gets the empty list, and any other code keeps whichever list is
     * attached.
     */
    protected void updateSpinners(int pos) {
        switch (pos) {
            case MainActivity.COMPR_SCREW_MANU_OTHER:
                // Empty Manufacturer
                spinManufSeries.setAdapter(adapterManufSeries_Empty);
                break;
            case MainActivity.COMPR_SCREW_MANU_BITZER:
                // BITZER Manufacturer
                if (MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
                    // BITZER STEP LESS Manufacturer
                    spinManufSeries.setAdapter(adapterManufSeries_BitzerStepless);
                } else {
                    // BITZER Basic Manufacturer
                    spinManufSeries.setAdapter(adapterManufSeries_Bitzer);
                }
                break;
            case MainActivity.COMPR_SCREW_MANU_HANBELL:
                // HANBELL Manufacturer
                if (MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
                    // HANBELL STEP LESS Manufacturer
                    spinManufSeries.setAdapter(adapterManufSeries_HanbellStepless);
                } else {
                    // HANBELL Basic Manufacturer
                    spinManufSeries.setAdapter(adapterManufSeries_Hanbell);
                }
                break;
            case MainActivity.COMPR_SCREW_MANU_REFCOMP:
                // REFCOMP Manufacturer
                if (MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
                    // REFCOMP STEP LESS Manufacturer
                    spinManufSeries.setAdapter(adapterManufSeries_RefcompStepless);
                } else {
                    // REFCOMP Basic Manufacturer
                    spinManufSeries.setAdapter(adapterManufSeries_Refcomp);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResourceId() {
        // Returned to ActivityStandard; the findViewById calls right after super.onCreate expect
        // the views of this layout to be in place.
        return R.layout.activity_step_screw_compressor;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_screw_compressor, menu);
        // Returning true lets the inflated menu be shown.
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
            // The settings item is consumed with no further action; every other item goes to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Check if all field have been modified and go to next or disable next button
    private void checkForNext() {
        // The footer with Next appears once a modulation button has set the code above the 0 that
        // entry sets and ignitionType is 0 or more. Each call also re-syncs the inverter alarm
        // buttons, which are enabled only for code 2.
        if( MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) > 0 && MainActivity.ignitionType >= 0
        ){
            // Show llFooter (btnNext)
            llFooter.setVisibility(View.VISIBLE);
            // Example: stepless with ignition type direct shows Next and disables the alarm
            // buttons. With modulation still 0, Next is hidden and the alarm buttons keep whatever
            // state the last handler gave them.
            if (MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) {
                btnInverterAlarmYes.setEnabled(true);
                btnInverterAlarmNo.setEnabled(true);
            }else{
                btnInverterAlarmYes.setEnabled(false);
                btnInverterAlarmNo.setEnabled(false);
            }
        }else{
            // Hide llFooter (btnNext)
            llFooter.setVisibility(View.GONE);
        }
    }
}
