/*
 * Collects hand-entered input and output counts for two suction and two condenser lines, then
 * passes them to the results step through static fields on MainActivity. onCreate binds every
 * field and button to the activity_test_results layout. The fields are read only later, inside the
 * results button's click handler. That handler parses each field with count, stores the numbers,
 * works out how many suction and condenser lines are in use, and starts StepResults with a TEST
 * extra set to true. Because the counts live in shared static fields, any reader of MainActivity
 * sees whatever the last press wrote.
 */
package it.belnovia.prack.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.StepResults;

public class TestResultsActivity extends Activity {

    //General
    Button btnBackToSelector, btnResultsToSelector;
    ImageView btnBackToSelectorIcon;
    RelativeLayout rlSuction01, rlSuction02, rlCondenser01, rlCondenser02;

    //Values
    //Suction 01
    EditText lblDIValueS1, lblDOValueS1, lblAIValueS1, lblAOValueS1, lblSSRValueS1,
    lblPressureValueS1;

    //Suction 02
    EditText lblDIValueS2, lblDOValueS2, lblAIValueS2, lblAOValueS2, lblSSRValueS2,
            lblPressureValueS2;

    //Condenser 01
    EditText lblDIValueC1, lblDOValueC1, lblAIValueC1, lblAOValueC1, lblPressureValueC1;

    //Condenser 02
    EditText lblDIValueC2, lblDOValueC2, lblAIValueC2, lblAOValueC2, lblPressureValueC2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null
        // and the listener setup that follows fails.
        setContentView(R.layout.activity_test_results);

        //General
        rlSuction01 = (RelativeLayout) findViewById(R.id.rlSuction01);
        rlSuction02 = (RelativeLayout) findViewById(R.id.rlSuction02);
        rlCondenser01 = (RelativeLayout) findViewById(R.id.rlCondenser01);
        rlCondenser02 = (RelativeLayout) findViewById(R.id.rlCondenser02);

        //Suction 01
        lblDIValueS1 = (EditText) findViewById(R.id.lblDIValueS1);
        lblDOValueS1 = (EditText) findViewById(R.id.lblDOValueS1);
        lblAIValueS1 = (EditText) findViewById(R.id.lblAIValueS1);
        lblAOValueS1 = (EditText) findViewById(R.id.lblAOValueS1);
        lblSSRValueS1 = (EditText) findViewById(R.id.lblSSRValueS1);
        lblPressureValueS1 = (EditText) findViewById(R.id.lblPressureValueS1);
        
        //Suction 02
        lblDIValueS2 = (EditText) findViewById(R.id.lblDIValueS2);
        lblDOValueS2 = (EditText) findViewById(R.id.lblDOValueS2);
        lblAIValueS2 = (EditText) findViewById(R.id.lblAIValueS2);
        lblAOValueS2 = (EditText) findViewById(R.id.lblAOValueS2);
        lblSSRValueS2 = (EditText) findViewById(R.id.lblSSRValueS2);
        lblPressureValueS2 = (EditText) findViewById(R.id.lblPressureValueS2);
        
        //Condenser 01
        lblDIValueC1 = (EditText) findViewById(R.id.lblDIValueC1);
        lblDOValueC1 = (EditText) findViewById(R.id.lblDOValueC1);
        lblAIValueC1 = (EditText) findViewById(R.id.lblAIValueC1);
        lblAOValueC1 = (EditText) findViewById(R.id.lblAOValueC1);
        lblPressureValueC1 = (EditText) findViewById(R.id.lblPressureValueC1);
        
        //Condenser 02
        lblDIValueC2 = (EditText) findViewById(R.id.lblDIValueC2);
        lblDOValueC2 = (EditText) findViewById(R.id.lblDOValueC2);
        lblAIValueC2 = (EditText) findViewById(R.id.lblAIValueC2);
        lblAOValueC2 = (EditText) findViewById(R.id.lblAOValueC2);
        lblPressureValueC2 = (EditText) findViewById(R.id.lblPressureValueC2);

        btnBackToSelectorIcon = (ImageView) findViewById(R.id.btnBackToSelectorIcon);
        // Both back controls go through the overridden onBackPressed so the rotate transition
        // plays, then finish closes this screen.
        btnBackToSelectorIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        //Button to Selector
        btnBackToSelector = (Button) findViewById(R.id.btnBackToSelector);
        // Behaves the same as the icon above: back with the rotate animation, then finish.
        btnBackToSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });

        btnResultsToSelector = (Button) findViewById(R.id.btnResultsToSelector);
        // Each press recomputes all counts from the current field text and overwrites the
        // MainActivity values, so pressing again after editing a field sends only the newer
        // numbers.
        btnResultsToSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line counts come from this form alone, not from an earlier sizing.
                MainActivity.numberOfSuctionLines = 0;
                MainActivity.numberOfCondenserLines = 0;

                //S1
                MainActivity.numberDIS1 = count(lblDIValueS1);
                MainActivity.numberDOS1 = count(lblDOValueS1);
                MainActivity.numberAIS1 = count(lblAIValueS1);
                MainActivity.numberAOS1 = count(lblAOValueS1);
                MainActivity.numberSSRS1 = count(lblSSRValueS1);
                MainActivity.numberPressureS1 = count(lblPressureValueS1);

                // The line count is only ever raised from the 0 set above. If all S1 and S2 counts
                // are zero, numberOfSuctionLines stays 0.
                if (MainActivity.numberDIS1 + MainActivity.numberDOS1 + MainActivity.numberAIS1 + MainActivity.numberAOS1 + MainActivity.numberSSRS1 + MainActivity.numberPressureS1 > 0) {
                    // Example: DI 2, DO 1 and the rest 0 sum to 3, which is above 0, so one
                    // suction line is recorded.
                    MainActivity.numberOfSuctionLines = 1;
                }

                //S2
                MainActivity.numberDIS2 = count(lblDIValueS2);
                MainActivity.numberDOS2 = count(lblDOValueS2);
                MainActivity.numberAIS2 = count(lblAIValueS2);
                MainActivity.numberAOS2 = count(lblAOValueS2);
                MainActivity.numberSSRS2 = count(lblSSRValueS2);
                MainActivity.numberPressureS2 = count(lblPressureValueS2);

                if (MainActivity.numberDIS2 + MainActivity.numberDOS2 + MainActivity.numberAIS2 + MainActivity.numberAOS2 + MainActivity.numberSSRS2 + MainActivity.numberPressureS2 > 0) {
                    // This sets 2 without looking at S1, so with S1 all zero and S2 DI at 4,
                    // numberOfSuctionLines still becomes 2.
                    MainActivity.numberOfSuctionLines = 2;
                }

                //C1
                MainActivity.numberDIC1 = count(lblDIValueC1);
                MainActivity.numberDOC1 = count(lblDOValueC1);
                MainActivity.numberAIC1 = count(lblAIValueC1);
                MainActivity.numberAOC1 = count(lblAOValueC1);
                // The condenser lines have no SSR field in this form, so the value is fixed at 0
                // and adds nothing to the sum below.
                MainActivity.numberSSRC1 = 0;
                MainActivity.numberPressureC1 = count(lblPressureValueC1);

                // The suction rule applies here too: any positive sum raises the condenser count,
                // and the C2 check below may lift it to 2.
                if (MainActivity.numberDIC1 + MainActivity.numberDOC1 + MainActivity.numberAIC1 + MainActivity.numberAOC1 + MainActivity.numberSSRC1 + MainActivity.numberPressureC1 > 0) {
                    MainActivity.numberOfCondenserLines = 1;
                }

                //C2
                MainActivity.numberDIC2 = count(lblDIValueC2);
                MainActivity.numberDOC2 = count(lblDOValueC2);
                MainActivity.numberAIC2 = count(lblAIValueC2);
                MainActivity.numberAOC2 = count(lblAOValueC2);
                MainActivity.numberSSRC2 = 0;
                MainActivity.numberPressureC2 = count(lblPressureValueC2);

                if (MainActivity.numberDIC2 + MainActivity.numberDOC2 + MainActivity.numberAIC2 + MainActivity.numberAOC2 + MainActivity.numberSSRC2 + MainActivity.numberPressureC2 > 0) {
                    MainActivity.numberOfCondenserLines = 2;
                }

                // Only a boolean TEST flag goes into the intent; the counts are not put in it and
                // exist only in the MainActivity fields set above.
                Intent intent = new Intent(TestResultsActivity.this, StepResults.class);
                intent.putExtra("TEST", true);
                startActivity(intent);
                // Called right after startActivity so the slide-left animation replaces the
                // default one for this switch.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
    }

    /**
     * An empty field counts as 0, the form's own default, and so does text that is no whole
     * number.
     */
    private static int count(EditText field) {
        // parseInt does not trim and accepts a sign: "7" gives 7 and "-3" gives -3, while " 7" or
        // a value beyond int range throws and counts as 0.
        try {
            return Integer.parseInt(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.output_table, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This must follow super.onBackPressed so the rotate animation applies to the transition
        // that call starts.
        overridePendingTransition(R.anim.rotate_out, R.anim.rotate_in);
    }
}
