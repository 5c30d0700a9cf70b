/*
 * Runs one step of an Android setup wizard: for each reciprocating compressor on the current
 * suction line, the user picks a stage position from a spinner, up to twelve rows. The chosen
 * spinner positions go into the per-line list held in MainActivity.recComprStage. onCreate makes
 * sure that list exists, binds each spinner to one slot of it and hides the rows past the line's
 * compressor count. Each selection writes its slot and calls checkForNext, which shows the footer
 * only when the list is non-empty and holds no negative value. The Next button refuses more than
 * four distinct positions among the counted compressors; otherwise it opens the next step, chosen
 * from the suction-line index and the installation type.
 */
package it.belnovia.prack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import it.belnovia.prack.lib.ActivityStandard;

import java.util.ArrayList;

public class StepReciprocatingCompressorStage extends ActivityStandard {

    /**
     * Footer row that checkForNext shows or hides; it starts hidden in onCreate.
     */
    protected LinearLayout llFooter = null;
    Button btnNext;
    /**
     * One row per compressor slot; row n is hidden when the line has fewer than n compressors.
     */
    LinearLayout llCompressor1, llCompressor2, llCompressor3, llCompressor4, llCompressor5,
            llCompressor6, llCompressor7, llCompressor8, llCompressor9, llCompressor10, llCompressor11, llCompressor12;
    /**
     * Spinner n writes its position into list index n - 1, except spinner 2, which also copies its
     * choice into indexes 2 to 11.
     */
    Spinner spinCompressor1, spinCompressor2, spinCompressor3, spinCompressor4, spinCompressor5,
            spinCompressor6, spinCompressor7, spinCompressor8, spinCompressor9, spinCompressor10, spinCompressor11, spinCompressor12;

    /**
     * Same list object as the entry of MainActivity.recComprStage for the current suction line, so
     * writes here change the shared data directly.
     */
    ArrayList<Integer> currentRecComprStage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pads the outer list with empty inner lists until index currentSuctionLine exists.
        // Example: size 1 and currentSuctionLine 2 add two lists, so get(2) below cannot throw; a
        // skipped line gets an empty list.
        while (MainActivity.recComprStage.size() <= MainActivity.currentSuctionLine) {
            MainActivity.recComprStage.add(new ArrayList<Integer>());
        }

        // ArrayList.get returns the stored reference, so every add and set in the listeners below
        // updates MainActivity.recComprStage and outlives this activity.
        currentRecComprStage = MainActivity.recComprStage.get(MainActivity.currentSuctionLine);

        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        // Hidden until checkForNext runs after a selection and finds the list acceptable.
        llFooter.setVisibility(View.GONE);
        btnNext = (Button) findViewById(R.id.btnNext);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts distinct stage positions among the first numberOfCompressors slots.
                // distinctStages holds up to 4 distinct values seen so far and distinctStageCount
                // is how many. Example: positions 0,1,0,2,3 give four distinct values and pass,
                // while 0,1,2,3,4 find a fifth and block navigation.
                int distinctStages[] = new int[4];
                int distinctStageCount = 0;
                boolean goaway = true;
                // The limit is read again on each click from numberOfCompressors, so only the
                // first N slots of the line are counted even when the list holds all twelve.
                for (int i = 0; i < MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine); i++) {
                    // Slots the list does not yet reach are skipped rather than treated as errors,
                    // so a list shorter than the compressor count can pass this check.
                    if (currentRecComprStage.size() > i) {
                        boolean trovato = false;
                        // Raw spinner positions are compared, so row 1 under an inverter adapter
                        // is compared by index with rows that use the other array.
                        int stage = currentRecComprStage.get(i);
                        for (int j = 0; j < distinctStageCount; j++) {
                            if (stage == distinctStages[j]) {
                                trovato = true;
                                break;
                            }
                        }
                        if (!trovato) {
                            if (distinctStageCount < 4) {
                                distinctStages[distinctStageCount] = stage;
                                distinctStageCount++;
                            } else {
                                // A fifth distinct value stops navigation and the count, so one
                                // dialog opens however many slots lie outside the first four.
                                goaway = false;
                                AlertDialog.Builder bd = new AlertDialog.Builder(StepReciprocatingCompressorStage.this);
                                bd.setTitle("Attention");
                                bd.setMessage("maximum 4 different stage configurations");
                                bd
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }

                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                                break;
                            }
                        }
                    }
                }
                // Navigation happens only when the distinct-stage check did not fail; otherwise
                // the user stays here with the dialog.
                if(goaway) {
                    // The first suction line (index 0) always continues to
                    // StepAnotherSuctionLineActivity, whatever the installation type; later lines
                    // pick the condenser step or the alarms step.
                    if (MainActivity.currentSuctionLine == 0) {
                        Intent intent = new Intent(StepReciprocatingCompressorStage.this, StepAnotherSuctionLineActivity.class);
                        StepReciprocatingCompressorStage.this.startActivity(intent);
                    } else if (MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER) {
                        Intent intent = new Intent(StepReciprocatingCompressorStage.this, StepCondenserLine.class);
                        StepReciprocatingCompressorStage.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(StepReciprocatingCompressorStage.this, StepMainAlarmsAndProbes.class);
                        StepReciprocatingCompressorStage.this.startActivity(intent);
                    }
                    // Sets the slide animation for the activity just started; this activity is not
                    // finished, so Back returns to it with its state.
                    StepReciprocatingCompressorStage.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                }
            }
        });

        // Read once to set row visibility; if the count changes while this screen is open, the
        // rows will not follow until it is recreated.
        int numberOfCompressors = MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine);

        llCompressor1 = (LinearLayout) findViewById(R.id.llCompressor1);
        spinCompressor1 = (Spinner) findViewById(R.id.spinCompressor1);
        spinCompressor1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads with zeros so set(0) cannot throw on an empty list.
                while (currentRecComprStage.size() < 1) {
                    currentRecComprStage.add(new Integer(0));
                }
                // Stores the spinner position, not the item text; checkForNext then refreshes the
                // footer from the whole list.
                currentRecComprStage.set(0, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Unboxed from the per-line list; only row 1 changes adapter on this value, and rows 2 to
        // 12 always use rec_compr_stage.
        int recComprModulateSpeedDevice = MainActivity.recComprModulateSpeedDevice.get(MainActivity.currentSuctionLine);
        // With an inverter device, row 1 draws its choices from rec_compr_stage_inverter, so
        // position k in row 1 may name a different entry than position k in the other rows.
        if (recComprModulateSpeedDevice == MainActivity.REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) {
            ArrayAdapter<CharSequence> adapterCompressorStage1 = ArrayAdapter.createFromResource(this,
                    R.array.rec_compr_stage_inverter, R.layout.spinner_compressor_number);
            adapterCompressorStage1.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinCompressor1.setAdapter(adapterCompressorStage1);
        } else {
            ArrayAdapter<CharSequence> adapterCompressorStage1 = ArrayAdapter.createFromResource(this,
                    R.array.rec_compr_stage, R.layout.spinner_compressor_number);
            adapterCompressorStage1.setDropDownViewResource(R.layout.spinner_dropdown_item);
            spinCompressor1.setAdapter(adapterCompressorStage1);
        }
        // With a count of zero even the first row is hidden; the listener still exists but cannot
        // be reached from the screen.
        if (numberOfCompressors < 1) {
            llCompressor1.setVisibility(View.GONE);
            spinCompressor1.setVisibility(View.GONE);
        }

        llCompressor2 = (LinearLayout) findViewById(R.id.llCompressor2);
        spinCompressor2 = (Spinner) findViewById(R.id.spinCompressor2);
        spinCompressor2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads to twelve entries at once because this listener writes every slot up to
                // index 11, not just its own index 1.
                while (currentRecComprStage.size() < 12) {
                    currentRecComprStage.add(new Integer(0));
                }
                // Copies the row-2 choice into every later row and slot. Picking row 2 after rows
                // 3 to 12 were set therefore overwrites them all, for example rows 5 and 7 set to
                // 3 become 1 when row 2 is set to 1.
                currentRecComprStage.set(1, new Integer(pos));
                // The list slot is written right after each setSelection call, so the model holds
                // the value whether or not the later spinner's own listener fires.
                spinCompressor3.setSelection(pos, true);
                currentRecComprStage.set(2, new Integer(pos));
                spinCompressor4.setSelection(pos, true);
                currentRecComprStage.set(3, new Integer(pos));
                spinCompressor5.setSelection(pos, true);
                currentRecComprStage.set(4, new Integer(pos));
                spinCompressor6.setSelection(pos, true);
                currentRecComprStage.set(5, new Integer(pos));
                spinCompressor7.setSelection(pos, true);
                currentRecComprStage.set(6, new Integer(pos));
                spinCompressor8.setSelection(pos, true);
                currentRecComprStage.set(7, new Integer(pos));
                spinCompressor9.setSelection(pos, true);
                currentRecComprStage.set(8, new Integer(pos));
                spinCompressor10.setSelection(pos, true);
                currentRecComprStage.set(9, new Integer(pos));
                spinCompressor11.setSelection(pos, true);
                currentRecComprStage.set(10, new Integer(pos));
                spinCompressor12.setSelection(pos, true);
                currentRecComprStage.set(11, new Integer(pos));
                // Called once, after all twelve slots hold the copied value, so the footer
                // reflects the final state.
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Row 2 and the rows after it share the same array, which keeps the positions copied from
        // row 2 valid for rows 3 to 12.
        ArrayAdapter<CharSequence> adapterCompressorStage2 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage2.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor2.setAdapter(adapterCompressorStage2);
        // Hidden rows 3 to 12 still get the copied value in the list; the Next check counts only
        // the first numberOfCompressors slots.
        if (numberOfCompressors < 2) {
            llCompressor2.setVisibility(View.GONE);
            spinCompressor2.setVisibility(View.GONE);
        }

        llCompressor3 = (LinearLayout) findViewById(R.id.llCompressor3);
        spinCompressor3 = (Spinner) findViewById(R.id.spinCompressor3);
        spinCompressor3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads with zeros up to index 2; when row 3 is chosen before row 2, slot 1 is left
                // at 0 and counts as position 0 in later checks.
                while (currentRecComprStage.size() < 3) {
                    currentRecComprStage.add(new Integer(0));
                }
                // A later change on row 2 overwrites this value.
                currentRecComprStage.set(2, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage3 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage3.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor3.setAdapter(adapterCompressorStage3);
        if (numberOfCompressors < 3) {
            llCompressor3.setVisibility(View.GONE);
            spinCompressor3.setVisibility(View.GONE);
        }

        llCompressor4 = (LinearLayout) findViewById(R.id.llCompressor4);
        spinCompressor4 = (Spinner) findViewById(R.id.spinCompressor4);
        spinCompressor4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads up to index 3; the zero padding is a real position, so it can add a
                // distinct stage in the Next check.
                while (currentRecComprStage.size() < 4) {
                    currentRecComprStage.add(new Integer(0));
                }
                currentRecComprStage.set(3, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage4 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage4.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor4.setAdapter(adapterCompressorStage4);
        if (numberOfCompressors < 4) {
            llCompressor4.setVisibility(View.GONE);
            spinCompressor4.setVisibility(View.GONE);
        }

        llCompressor5 = (LinearLayout) findViewById(R.id.llCompressor5);
        spinCompressor5 = (Spinner) findViewById(R.id.spinCompressor5);
        spinCompressor5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads up to index 4; no listener here shrinks the list, so its size only grows
                // while the screen is open.
                while (currentRecComprStage.size() < 5) {
                    currentRecComprStage.add(new Integer(0));
                }
                currentRecComprStage.set(4, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage5 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage5.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor5.setAdapter(adapterCompressorStage5);
        if (numberOfCompressors < 5) {
            llCompressor5.setVisibility(View.GONE);
            spinCompressor5.setVisibility(View.GONE);
        }

        llCompressor6 = (LinearLayout) findViewById(R.id.llCompressor6);
        spinCompressor6 = (Spinner) findViewById(R.id.spinCompressor6);
        spinCompressor6.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads up to index 5 so set(5) cannot throw.
                while (currentRecComprStage.size() < 6) {
                    currentRecComprStage.add(new Integer(0));
                }
                currentRecComprStage.set(5, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage6 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage6.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor6.setAdapter(adapterCompressorStage6);
        if (numberOfCompressors < 6) {
            llCompressor6.setVisibility(View.GONE);
            spinCompressor6.setVisibility(View.GONE);
        }

        llCompressor7 = (LinearLayout) findViewById(R.id.llCompressor7);
        spinCompressor7 = (Spinner) findViewById(R.id.spinCompressor7);
        spinCompressor7.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads up to index 6; earlier empty slots become 0 and also pass the non-negative
                // test in checkForNext.
                while (currentRecComprStage.size() < 7) {
                    currentRecComprStage.add(new Integer(0));
                }
                currentRecComprStage.set(6, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage7 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage7.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor7.setAdapter(adapterCompressorStage7);
        if (numberOfCompressors < 7) {
            llCompressor7.setVisibility(View.GONE);
            spinCompressor7.setVisibility(View.GONE);
        }

        llCompressor8 = (LinearLayout) findViewById(R.id.llCompressor8);
        spinCompressor8 = (Spinner) findViewById(R.id.spinCompressor8);
        spinCompressor8.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads up to index 7 so set(7) cannot throw.
                while (currentRecComprStage.size() < 8) {
                    currentRecComprStage.add(new Integer(0));
                }
                currentRecComprStage.set(7, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage8 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage8.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor8.setAdapter(adapterCompressorStage8);
        if (numberOfCompressors < 8) {
            llCompressor8.setVisibility(View.GONE);
            spinCompressor8.setVisibility(View.GONE);
        }

        llCompressor9 = (LinearLayout) findViewById(R.id.llCompressor9);
        spinCompressor9 = (Spinner) findViewById(R.id.spinCompressor9);
        spinCompressor9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads up to index 8 so set(8) cannot throw.
                while (currentRecComprStage.size() < 9) {
                    currentRecComprStage.add(new Integer(0));
                }
                currentRecComprStage.set(8, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage9 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage9.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor9.setAdapter(adapterCompressorStage9);
        if (numberOfCompressors < 9) {
            llCompressor9.setVisibility(View.GONE);
            spinCompressor9.setVisibility(View.GONE);
        }

        llCompressor10 = (LinearLayout) findViewById(R.id.llCompressor10);
        spinCompressor10 = (Spinner) findViewById(R.id.spinCompressor10);
        spinCompressor10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads up to index 9 so set(9) cannot throw.
                while (currentRecComprStage.size() < 10) {
                    currentRecComprStage.add(new Integer(0));
                }
                currentRecComprStage.set(9, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage10 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage10.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor10.setAdapter(adapterCompressorStage10);
        if (numberOfCompressors < 10) {
            llCompressor10.setVisibility(View.GONE);
            spinCompressor10.setVisibility(View.GONE);
        }

        llCompressor11 = (LinearLayout) findViewById(R.id.llCompressor11);
        spinCompressor11 = (Spinner) findViewById(R.id.spinCompressor11);
        spinCompressor11.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads up to index 10 so set(10) cannot throw.
                while (currentRecComprStage.size() < 11) {
                    currentRecComprStage.add(new Integer(0));
                }
                currentRecComprStage.set(10, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage11 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage11.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor11.setAdapter(adapterCompressorStage11);
        if (numberOfCompressors < 11) {
            llCompressor11.setVisibility(View.GONE);
            spinCompressor11.setVisibility(View.GONE);
        }

        llCompressor12 = (LinearLayout) findViewById(R.id.llCompressor12);
        spinCompressor12 = (Spinner) findViewById(R.id.spinCompressor12);
        spinCompressor12.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Pads to the full twelve entries, the largest size any listener here creates, so
                // checkForNext's switch covers every index it can meet.
                while (currentRecComprStage.size() < 12) {
                    currentRecComprStage.add(new Integer(0));
                }
                // Slot 11 is also written by row 2's cascade, so the last write wins.
                currentRecComprStage.set(11, new Integer(pos));
                checkForNext();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapterCompressorStage12 = ArrayAdapter.createFromResource(this,
                R.array.rec_compr_stage, R.layout.spinner_compressor_number);
        adapterCompressorStage12.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinCompressor12.setAdapter(adapterCompressorStage12);
        // Example: with 5 compressors, rows 6 to 12 are hidden here, and only slots 0 to 4 are
        // checked when Next is pressed.
        if (numberOfCompressors < 12) {
            llCompressor12.setVisibility(View.GONE);
            spinCompressor12.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true makes the menu inflated from step_reciprocating_compressor_stage appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_reciprocating_compressor_stage, menu);
        return true;
    }

    /**
     * The layout returned here must contain llFooter, btnNext and all twelve llCompressor and
     * spinCompressor ids, since onCreate looks each one up and calls it without a null check.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_step_reciprocating_compressor_stage;
    }

    /**
     * Recomputes footer visibility from the whole list after each selection and marks each
     * spinner's View selected state from its slot value; it does not change any spinner's chosen
     * item.
     */
    private void checkForNext() {
        boolean nextGo = true;
        // An empty list keeps the footer hidden; otherwise it starts as allowed and any negative
        // slot turns it off.
        if (currentRecComprStage.size() > 0) nextGo = true;
        else nextGo = false;
        // Walks every stored slot, hidden rows included, so a negative value in a slot past the
        // compressor count still hides the footer.
        for (int i = 0; i < currentRecComprStage.size(); i++) {
            int s = currentRecComprStage.get(i);
            // Spinner positions passed to onItemSelected are non-negative, so a negative value can
            // only come from data placed in the shared list outside these listeners.
            if (s >= 0) {
                // The switch pairs list index i with spinCompressor<i + 1>, the row that writes it.
                switch (i + 1) {
                    case 1:
                        spinCompressor1.setSelected(true);
                        break;
                    case 2:
                        spinCompressor2.setSelected(true);
                        break;
                    case 3:
                        spinCompressor3.setSelected(true);
                        break;
                    case 4:
                        spinCompressor4.setSelected(true);
                        break;
                    case 5:
                        spinCompressor5.setSelected(true);
                        break;
                    case 6:
                        spinCompressor6.setSelected(true);
                        break;
                    case 7:
                        spinCompressor7.setSelected(true);
                        break;
                    case 8:
                        spinCompressor8.setSelected(true);
                        break;
                    case 9:
                        spinCompressor9.setSelected(true);
                        break;
                    case 10:
                        spinCompressor10.setSelected(true);
                        break;
                    case 11:
                        spinCompressor11.setSelected(true);
                        break;
                    case 12:
                        spinCompressor12.setSelected(true);
                        break;
                    default:
                        break;
                }
            } else {
                // Index i maps to spinCompressor(i + 1) as in the branch above; each negative slot
                // clears that spinner's selected state and blocks the footer. Example: list 0, 2,
                // -1 clears spinner 3 and leaves the footer hidden.
                switch (i + 1) {
                    case 1:
                        spinCompressor1.setSelected(false);
                        nextGo = false;
                        break;
                    case 2:
                        spinCompressor2.setSelected(false);
                        nextGo = false;
                        break;
                    case 3:
                        spinCompressor3.setSelected(false);
                        nextGo = false;
                        break;
                    case 4:
                        spinCompressor4.setSelected(false);
                        nextGo = false;
                        break;
                    case 5:
                        spinCompressor5.setSelected(false);
                        nextGo = false;
                        break;
                    case 6:
                        spinCompressor6.setSelected(false);
                        nextGo = false;
                        break;
                    case 7:
                        spinCompressor7.setSelected(false);
                        nextGo = false;
                        break;
                    case 8:
                        spinCompressor8.setSelected(false);
                        nextGo = false;
                        break;
                    case 9:
                        spinCompressor9.setSelected(false);
                        nextGo = false;
                        break;
                    case 10:
                        spinCompressor10.setSelected(false);
                        nextGo = false;
                        break;
                    case 11:
                        spinCompressor11.setSelected(false);
                        nextGo = false;
                        break;
                    case 12:
                        spinCompressor12.setSelected(false);
                        nextGo = false;
                        break;
                    default:
                        break;
                }
            }
        }
        // The footer shows only when no slot failed; the Next click then applies the separate
        // four-distinct-stage limit.
        if (nextGo) {
            llFooter.setVisibility(View.VISIBLE);
        } else {
            llFooter.setVisibility(View.GONE);
        }
    }
}
