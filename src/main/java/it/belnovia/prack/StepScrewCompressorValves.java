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
import android.widget.TextView;

import it.belnovia.prack.lib.ActivityStandard;

import java.util.ArrayList;

public class StepScrewCompressorValves extends ActivityStandard {
    Button btnNext;
    protected LinearLayout llFooter;

    TextView lblPulsatingValvesNumber1, lblValvesNumber1, lblValvesNumber2;
    Spinner spinPulsatingValves1, spinValves1, spinValves2;

    LinearLayout llPulsatingValvesNumber1, llValvesNumber1, llValvesNumber2;
    /**
     * adapterValves is shared by both valves spinners; each spinner keeps its own selected
     * position.
     */
    ArrayAdapter<CharSequence> adapterPulsatingValves, adapterValves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Footer
        llFooter = (LinearLayout)findViewById(R.id.llFooter);
        // Stays hidden until a spinner listener calls checkForNext; onCreate itself never calls
        // it.
        llFooter.setVisibility(View.GONE);

        // Next
        btnNext = (Button)findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainActivity.currentSuctionLine == 0) {
                    Intent intent = new Intent(StepScrewCompressorValves.this, StepAnotherSuctionLineActivity.class);
                    startActivity(intent);
                } else {
                    if (MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
                        Intent intent = new Intent(StepScrewCompressorValves.this, StepCondenserLine.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StepScrewCompressorValves.this, StepMainAlarmsAndProbes.class);
                        startActivity(intent);
                    }
                }
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        //**********
        // Compressor 1 Pulsating Valves
        llPulsatingValvesNumber1 = (LinearLayout)findViewById(R.id.llPulsatingValvesNumber1);
        lblPulsatingValvesNumber1 = (TextView)findViewById(R.id.lblPulsatingValvesNumber1);
        spinPulsatingValves1 = (Spinner)findViewById(R.id.spinPulsatingValves1);
        spinPulsatingValves1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Positions are counted from 1, so the first entry stores 1 and the fifth stores
                // 5.
                MainActivity.comprScrewPulsatingValvesNumber = (pos+1);
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinPulsatingValves1.setSelected(false);
        spinPulsatingValves1.setEnabled(true);
        // The pulsating valves row applies only to stepless modulation; the label drops the
        // compressor 1 prefix when the line has a single compressor.
        if (MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
            llPulsatingValvesNumber1.setVisibility(View.VISIBLE);
            if (MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine).intValue() == 1) {
                lblPulsatingValvesNumber1.setText("PULSATING VALVES NUMBER");
            }else {
                lblPulsatingValvesNumber1.setText("COMPRESSOR 1 PULSATING VALVES NUMBER");
            }
        } else {
            llPulsatingValvesNumber1.setVisibility(View.GONE);
        }
        // Compressor 1
        llValvesNumber1 = (LinearLayout)findViewById(R.id.llValvesNumber1);
        lblValvesNumber1 = (TextView)findViewById(R.id.lblValvesNumber1);
        spinValves1 = (Spinner)findViewById(R.id.spinValves1);
        spinValves1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The list is created on first use and padded with -1 up to numberOfCompressors +
                // 1 entries. With two compressors it has indices 0 to 2; with one it still has
                // index 1, so set(0) and set(1) are both in range.
                if (MainActivity.comprScrewValvesNumber == null) MainActivity.comprScrewValvesNumber = new ArrayList<Integer>();
                while ( MainActivity.comprScrewValvesNumber.size() <= MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine).intValue()) {
                    MainActivity.comprScrewValvesNumber.add(new Integer(-1));
                }

                // Compressor 1 writes index 0, and the position is stored unchanged. Position 0
                // stores 0, which checkForNext treats as unanswered, so it hides Next.
                MainActivity.comprScrewValvesNumber.set(0, pos);
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinValves1.setSelected(false);
        spinValves1.setEnabled(true);
        // The compressor 1 valves row appears for every modulation but code 2 (inverter), which
        // MainActivity.recalcProposal does not count; the compressor 2 row below depends only on
        // there being two compressors.
        if (MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) != MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) {
            llValvesNumber1.setVisibility(View.VISIBLE);
            if (MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine).intValue() == 1) {
                lblValvesNumber1.setText("VALVES NUMBER");
            }else {
                lblValvesNumber1.setText("COMPRESSOR 1 VALVES NUMBER");
            }
        } else {
            llValvesNumber1.setVisibility(View.GONE);
        }
        // Compressor 2
        llValvesNumber2 = (LinearLayout)findViewById(R.id.llValvesNumber2);
        lblValvesNumber2 = (TextView)findViewById(R.id.lblValvesNumber2);
        spinValves2 = (Spinner)findViewById(R.id.spinValves2);
        spinValves2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (MainActivity.comprScrewValvesNumber == null) MainActivity.comprScrewValvesNumber = new ArrayList<Integer>();
                while ( MainActivity.comprScrewValvesNumber.size() <= MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine).intValue()) {
                    MainActivity.comprScrewValvesNumber.add(new Integer(-1));
                }

                // Compressor 2 writes index 1, which relies on the padding above having created
                // that index.
                MainActivity.comprScrewValvesNumber.set(1, pos);
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinValves2.setSelected(false);
        spinValves2.setEnabled(true);
        // This row is shown only for exactly two compressors.
        if (MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine).intValue() == 2) {
            llValvesNumber2.setVisibility(View.VISIBLE);
        } else {
            llValvesNumber2.setVisibility(View.GONE);
        }

        // Compressors valves defined
        adapterValves = ArrayAdapter.createFromResource(this, R.array.compr_screw_valves, R.layout.spinner_compressor_number);
        adapterValves.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinValves1.setAdapter(adapterValves);
        spinValves2.setAdapter(adapterValves);

        // Compressors Pulsating valves defined
        adapterPulsatingValves = ArrayAdapter.createFromResource(this, R.array.compr_screw_pulsating_valves, R.layout.spinner_compressor_number);
        adapterPulsatingValves.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinPulsatingValves1.setAdapter(adapterPulsatingValves);
    }
    @Override
    protected int getLayoutResourceId() {
        // Returned to ActivityStandard, which must provide these views before the findViewById
        // calls in onCreate.
        return R.layout.activity_step_screw_compressor_valves;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_screw_compressor_valves, menu);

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
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    // Check if all field have been modified and go to next or disable next button
    private void checkForNext(){
        // Starts true, so when the loop checks nothing, as with one compressor and an inverter
        // where i runs from 1 to 1, Next is shown.
        boolean go = true;
        // Next is blocked only when an existing entry for a shown compressor row is 0 or less;
        // with an inverter the compressor 1 row is hidden and not checked. Each check also sets
        // the matching spinner's selected state to mirror whether that compressor is answered.
        // A null list is skipped the same way, and the pulsating valves number is not checked here.
        for (int i = (MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine) == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER ? 1 : 0); i< MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine).intValue(); i++) {
            // Missing entries are skipped without blocking the footer
            try {
                // Example: two compressors, no inverter, list [3, -1, -1]. At i = 0 the entry
                // passes and spinValves1 is selected; at i = 1 it finds -1, so go becomes false,
                // spinValves2 is cleared and Next stays hidden.
                if (MainActivity.comprScrewValvesNumber.get(i).intValue() > 0) { if (i == 0) spinValves1.setSelected(true); else spinValves2.setSelected(true); } else { go = false; if (i == 0) spinValves1.setSelected(false); else spinValves2.setSelected(false); }
            } catch (Exception err) { }
        }
        if(go){
            // Show llFooter (btnNext)
            llFooter.setVisibility(View.VISIBLE);
        }else{
            // Hide llFooter (btnNext)
            llFooter.setVisibility(View.GONE);
        }
    }

}
