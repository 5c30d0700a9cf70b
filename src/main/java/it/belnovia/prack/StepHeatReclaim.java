package it.belnovia.prack;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import it.belnovia.prack.lib.ActivityStandard;
import it.belnovia.prack.lib.CustomTypefaceSpan;

public class StepHeatReclaim extends ActivityStandard {

    /**
     * Set to the sans-serif typeface before each label is built, and applied only to the "LINE n"
     * part of the label.
     */
    Typeface customFont;
    Button btnHrPump1;
    Button btnHrActivation1;
    Button btnHrOutput1;
    Button btnL1HeatReclam1;
    Button btnHrPump2;
    Button btnHrActivation2;
    Button btnHrOutput2;
    Button btnL2HeatReclam2;
    Button btnNext;
    Button btnHrDischargeTemp1;
    Button btnHrDischargeTemp2;

    protected LinearLayout llHeader;
    protected LinearLayout llFooter;
    String lineLabel;
    String title;
    int lineLabelLength;
    int titleLength;
    /**
     * These label fields are reused for every button; each label gets a new SpannableString, so
     * reassigning them does not change text already set on earlier buttons.
     */
    Spannable span;
    /**
     * Scale for the title part of each label: 1.2 draws it at 120% of the button's normal text
     * size.
     */
    float biggerSize = 1.2f;


    @Override
    protected int getLayoutResourceId(){
        // The layout whose header, footer and button ids are looked up in onCreate.
        return R.layout.activity_step_heat_reclaim;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This screen shows the footer, which holds the next button, and hides the header.
        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        llFooter.setVisibility(LinearLayout.VISIBLE);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        llHeader.setVisibility(LinearLayout.GONE);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition is called right after finish so that closing this
                // screen uses the left-slide animations instead of the default one.
                StepHeatReclaim.this.finish();
                StepHeatReclaim.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            }
        });

        // The listener below uses btnHrActivation1, btnHrOutput1, btnHrPump1 and
        // btnHrDischargeTemp1, which are only assigned further down. This works because clicks are
        // delivered after onCreate has returned; if those lookups were moved out of onCreate, the
        // fields would be null when the listener runs.
        btnL1HeatReclam1 = (Button) findViewById(R.id.btnL1HeatReclam1);
        btnL1HeatReclam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turning the master off clears the master, activation and output flags, deselects
                // the activation and output buttons, and disables all four dependent buttons. The
                // pump and discharge-temp flags keep their values, so those buttons reappear with
                // the same choice when the master is turned back on.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraHeatReclaimL1 = false;
                    MainActivity.ExtraHeatReclaimL1HrActivation = false;
                    MainActivity.ExtraHeatReclaimL1HrOutput = false;

                    btnHrActivation1.setSelected(false);
                    btnHrOutput1.setSelected(false);
                    btnHrPump1.setEnabled(false);
                    btnHrActivation1.setEnabled(false);
                    btnHrOutput1.setEnabled(false);
                    btnHrDischargeTemp1.setEnabled(false);

                }
                else
                {
                    // Turning the master on enables all four dependent buttons and forces
                    // activation and output on, in both flag and button, so they start selected
                    // every time the master is switched on.
                    v.setSelected(true);
                    MainActivity.ExtraHeatReclaimL1 = true;
                    MainActivity.ExtraHeatReclaimL1HrActivation = true;
                    MainActivity.ExtraHeatReclaimL1HrOutput = true;
                    btnHrPump1.setEnabled(true);
                    btnHrActivation1.setEnabled(true);
                    btnHrOutput1.setEnabled(true);
                    btnHrDischargeTemp1.setEnabled(true);
                    btnHrActivation1.setSelected(true);
                    btnHrOutput1.setSelected(true);

                }
            }
        });

        //button text with different sizes
        lineLabel = "LINE 1";
        title = "L1.HEAT RECLAIM";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The +1 accounts for the "\n" between the two parts. Without it, the size span would stop
        // one character early and the last letter of the title would stay at normal size.
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnL1HeatReclam1.setText(span);

        // Setting selection in code does not fire the click listener, so restoring state here
        // writes no flags.
        btnL1HeatReclam1.setSelected(MainActivity.ExtraHeatReclaimL1);

        btnHrPump1 = (Button) findViewById(R.id.btnHrPump1);
        // The pump toggle flips only its own flag; no other button depends on it.
        btnHrPump1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraHeatReclaimL1HrPump = false;

                }
                else
                {
                    v.setSelected(true);
                    MainActivity.ExtraHeatReclaimL1HrPump = true;
                }
            }
        });

        //button text with different sizes
        lineLabel = "LINE 1";
        title = "HR PUMP";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnHrPump1.setText(span);

        btnHrPump1.setSelected(MainActivity.ExtraHeatReclaimL1HrPump);
        btnHrPump1.setEnabled(MainActivity.ExtraHeatReclaimL1);

        btnHrDischargeTemp1 = (Button) findViewById(R.id.btnHrDischargeTemp1);
        btnHrDischargeTemp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraHeatReclaimL1HrDischargeTemp = false;

                }
                else
                {
                    v.setSelected(true);
                    MainActivity.ExtraHeatReclaimL1HrDischargeTemp = true;
                }
            }
        });

        //button text with different sizes
        lineLabel = "LINE 1";
        title = "HR DISCHARGE TEMP";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnHrDischargeTemp1.setText(span);

        btnHrDischargeTemp1.setSelected(MainActivity.ExtraHeatReclaimL1HrDischargeTemp);
        btnHrDischargeTemp1.setEnabled(MainActivity.ExtraHeatReclaimL1);

        btnHrActivation1 = (Button) findViewById(R.id.btnHrActivation1);

        //button text with different sizes
        lineLabel = "LINE 1";
        title = "HR ACTIVATION (dig. input)";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnHrActivation1.setText(span);

        btnHrActivation1.setSelected(MainActivity.ExtraHeatReclaimL1HrActivation);
        btnHrActivation1.setEnabled(MainActivity.ExtraHeatReclaimL1);

        btnHrOutput1 = (Button) findViewById(R.id.btnHrOutput1);

        //button text with different sizes
        lineLabel = "LINE 1";
        title = "HR OUTPUT (valve)";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnHrOutput1.setText(span);

        btnHrOutput1.setSelected(MainActivity.ExtraHeatReclaimL1HrOutput);
        btnHrOutput1.setEnabled(MainActivity.ExtraHeatReclaimL1);

        btnL2HeatReclam2 = (Button) findViewById(R.id.btnL2HeatReclam2);
        btnL2HeatReclam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraHeatReclaimL2 = false;
                    MainActivity.ExtraHeatReclaimL2HrActivation = false;
                    MainActivity.ExtraHeatReclaimL2HrOutput = false;

                    btnHrActivation2.setSelected(false);
                    btnHrOutput2.setSelected(false);
                    btnHrPump2.setEnabled(false);
                    btnHrActivation2.setEnabled(false);
                    btnHrOutput2.setEnabled(false);
                    btnHrDischargeTemp2.setEnabled(false);

                }
                else
                {
                    v.setSelected(true);
                    MainActivity.ExtraHeatReclaimL2 = true;
                    MainActivity.ExtraHeatReclaimL2HrActivation = true;
                    MainActivity.ExtraHeatReclaimL2HrOutput = true;
                    btnHrPump2.setEnabled(true);
                    btnHrActivation2.setEnabled(true);
                    btnHrOutput2.setEnabled(true);
                    btnHrDischargeTemp2.setEnabled(true);
                    btnHrActivation2.setSelected(true);
                    btnHrOutput2.setSelected(true);

                }
            }
        });

        //button text with different sizes
        lineLabel = "LINE 2";
        title = "L2.HEAT RECLAIM";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnL2HeatReclam2.setText(span);

        btnL2HeatReclam2.setSelected(MainActivity.ExtraHeatReclaimL2);

        if( MainActivity.numberOfCondenserLines < 2 ||  MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_EXCHANGER){
            btnL2HeatReclam2.setVisibility(LinearLayout.GONE);
        }
        else
        {
            btnL2HeatReclam2.setVisibility(LinearLayout.VISIBLE);
        }

        btnHrPump2 = (Button) findViewById(R.id.btnHrPump2);
        btnHrPump2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraHeatReclaimL2HrPump = false;

                }
                else
                {
                    v.setSelected(true);
                    MainActivity.ExtraHeatReclaimL2HrPump = true;
                }
            }
        });

        //button text with different sizes
        lineLabel = "LINE 2";
        title = "HR PUMP";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnHrPump2.setText(span);

        btnHrPump2.setSelected(MainActivity.ExtraHeatReclaimL2HrPump);
        btnHrPump2.setEnabled(MainActivity.ExtraHeatReclaimL2);

        if( MainActivity.numberOfCondenserLines < 2 ||  MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_EXCHANGER){
            btnHrPump2.setVisibility(LinearLayout.GONE);
        }
        else
        {
            btnHrPump2.setVisibility(LinearLayout.VISIBLE);
        }

        btnHrDischargeTemp2 = (Button) findViewById(R.id.btnHrDischargeTemp2);
        btnHrDischargeTemp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraHeatReclaimL2HrDischargeTemp = false;

                }
                else
                {
                    v.setSelected(true);
                    MainActivity.ExtraHeatReclaimL2HrDischargeTemp = true;
                }
            }
        });

        //button text with different sizes
        lineLabel = "LINE 2";
        title = "HR DISCHARGE TEMP";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnHrDischargeTemp2.setText(span);

        btnHrDischargeTemp2.setSelected(MainActivity.ExtraHeatReclaimL2HrDischargeTemp);
        btnHrDischargeTemp2.setEnabled(MainActivity.ExtraHeatReclaimL2);

        if( MainActivity.numberOfCondenserLines < 2 ||  MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_EXCHANGER){
            btnHrDischargeTemp2.setVisibility(LinearLayout.GONE);
        }
        else
        {
            btnHrDischargeTemp2.setVisibility(LinearLayout.VISIBLE);
        }

        btnHrActivation2 = (Button) findViewById(R.id.btnHrActivation2);

        //button text with different sizes
        lineLabel = "LINE 2";
        title = "HR ACTIVATION (dig. input)";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnHrActivation2.setText(span);

        btnHrActivation2.setSelected(MainActivity.ExtraHeatReclaimL2HrActivation);
        btnHrActivation2.setEnabled(MainActivity.ExtraHeatReclaimL2);

        if( MainActivity.numberOfCondenserLines < 2 ||  MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_EXCHANGER){
            btnHrActivation2.setVisibility(LinearLayout.GONE);
        }
        else
        {
            btnHrActivation2.setVisibility(LinearLayout.VISIBLE);
        }

        btnHrOutput2 = (Button) findViewById(R.id.btnHrOutput2);

        //button text with different sizes
        lineLabel = "LINE 2";
        title = "HR OUTPUT (valve)";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnHrOutput2.setText(span);

        btnHrOutput2.setSelected(MainActivity.ExtraHeatReclaimL2HrOutput);
        btnHrOutput2.setEnabled(MainActivity.ExtraHeatReclaimL2);

        if( MainActivity.numberOfCondenserLines < 2 ||  MainActivity.typeOfCondenserLines == MainActivity.CONDENSER_LINE_TYPE_EXCHANGER){
            btnHrOutput2.setVisibility(LinearLayout.GONE);
        }
        else
        {
            btnHrOutput2.setVisibility(LinearLayout.VISIBLE);
        }

    }


    @Override
    public void onBackPressed() {
        // Delegates to the base class and adds nothing.
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_heat_reclaim, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // action_settings is consumed with no action; every other item goes to the base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
