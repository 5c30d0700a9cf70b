package it.belnovia.prack;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnovia.prack.lib.ActivityStandard;
import it.belnovia.prack.lib.CustomTypefaceSpan;

public class StepAlarmEconomizer extends ActivityStandard {

    /**
     * Scratch state reused by both label blocks in onCreate; each block overwrites it before
     * building its span.
     */
    Typeface customFont;
    String firstLabel, secondLabel;
    int firstLabelLength, secondLabelLength;
    Spannable span;
    float biggerSize = 1.2f;

    protected LinearLayout llFooter, llHeader;
    Button btnNext, btnEconomizer1, btnEconomizer2;
    /**
     * Shown next to a line's economizer only while liquid injection locks it.
     */
    TextView orangeL1locked, orangeL2locked;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        llFooter.setVisibility(View.VISIBLE);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        llHeader.setVisibility(View.GONE);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
                // Placed right after finish() so the left slide replaces the default exit
                // animation.
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        orangeL1locked = (TextView) findViewById(R.id.orangeL1locked);
        orangeL2locked = (TextView) findViewById(R.id.orangeL2locked);

        //Economizer 1
        btnEconomizer1 = (Button) findViewById(R.id.btnEconomizer1);
        btnEconomizer1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection and keeps ExtraEconomizerL1 equal to it after every click.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraEconomizerL1 = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraEconomizerL1 = true;
                }
            }
        });
        firstLabel = "LINE 1";
        secondLabel = "ECONOMIZER";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnEconomizer1.setText(span);
        //check if LiquidInjection were selected
        if (MainActivity.ExtraLiquidInjectionL1) {
            btnEconomizer1.setSelected(false);
            btnEconomizer1.setEnabled(false);
            orangeL1locked.setVisibility(View.VISIBLE);
        }else {
            btnEconomizer1.setSelected(MainActivity.ExtraEconomizerL1);
            btnEconomizer1.setEnabled(true);
            orangeL1locked.setVisibility(View.GONE);
        }

        //Economizer 2
        btnEconomizer2 = (Button) findViewById(R.id.btnEconomizer2);
        btnEconomizer2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are written together, so after every click
                // ExtraSuction2DischTempEachComp equals ExtraEconomizerL2.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraEconomizerL2 = false;
                    MainActivity.ExtraSuction2DischTempEachComp = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraEconomizerL2 = true;
                    MainActivity.ExtraSuction2DischTempEachComp = true;
                }
            }
        });
        firstLabel = "LINE 2";
        secondLabel = "ECONOMIZER";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnEconomizer2.setText(span);
        // Shown only for more than one suction line, e.g. 1 hides it and 2 shows it; the lock
        // check below still runs on a hidden button.
        if (MainActivity.numberOfSuctionLines > 1) {
            btnEconomizer2.setVisibility(View.VISIBLE);
        } else {
            btnEconomizer2.setVisibility(View.GONE);
        }

        //check if LiquidInjection were selected
        if (MainActivity.ExtraLiquidInjectionL2) {
            btnEconomizer2.setSelected(false);
            btnEconomizer2.setEnabled(false);
            orangeL2locked.setVisibility(View.VISIBLE);
        }else {
            btnEconomizer2.setSelected(MainActivity.ExtraEconomizerL2);
            btnEconomizer2.setEnabled(true);
            orangeL2locked.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        // Layout for this screen; it must contain both buttons and both orange labels looked up in
        // onCreate.
        return R.layout.activity_step_alarm_economizer;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_alarm_economizer, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; other items fall through to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
