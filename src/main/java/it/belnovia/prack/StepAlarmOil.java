/*
 * Builds the oil alarm screen: one common oil alarm toggle per suction line, each flipping a
 * static MainActivity flag that also restores its selection when the screen opens. Both buttons
 * get two-line labels built in the shared scratch fields, a sans serif first line above a second
 * line drawn 1.2 times larger. The suction 2 button is shown only when there is more than one
 * suction line. The next button closes the screen with a left slide transition.
 */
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

import it.belnovia.prack.lib.ActivityStandard;
import it.belnovia.prack.lib.CustomTypefaceSpan;

public class StepAlarmOil extends ActivityStandard {
    /**
     * Scratch state reused by both label blocks; each block overwrites it before building its
     * span, so nothing carries over.
     */
    Typeface customFont;
    String firstLabel, secondLabel;
    int firstLabelLength, secondLabelLength;
    Spannable span;
    float biggerSize = 1.2f;

    protected LinearLayout llFooter, llHeader;
    Button btnNext;
    Button btnCommonOilAlarm1, btnCommonOilAlarm2;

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

        btnCommonOilAlarm1 = (Button) findViewById(R.id.btnCommonOilAlarm1);
        btnCommonOilAlarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection and keeps ExtraCommonOilAlarm1 equal to it after every
                // click.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraCommonOilAlarm1 = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraCommonOilAlarm1 = true;
                }
            }
        });

        firstLabel = "SUCTION 1";
        secondLabel = "COMMON OIL ALARM";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        // "SUCTION 1" plus newline plus "COMMON OIL ALARM" is 26 characters: the typeface span
        // covers 0 to 9 and the 1.2 size span 9 to 26, since 9 + 16 + 1 = 26.
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnCommonOilAlarm1.setText(span);
        // Restores the stored choice each time the screen is created.
        btnCommonOilAlarm1.setSelected(MainActivity.ExtraCommonOilAlarm1);

        btnCommonOilAlarm2 = (Button) findViewById(R.id.btnCommonOilAlarm2);
        btnCommonOilAlarm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as suction 1, writing ExtraCommonOilAlarm2.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraCommonOilAlarm2 = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraCommonOilAlarm2 = true;
                }
            }
        });

        firstLabel = "SUCTION 2";
        secondLabel = "COMMON OIL ALARM";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnCommonOilAlarm2.setText(span);
        // Shown only for more than one suction line, e.g. 1 hides it and 2 shows it.
        if (MainActivity.numberOfSuctionLines > 1) {
            btnCommonOilAlarm2.setVisibility(View.VISIBLE);
        } else {
            btnCommonOilAlarm2.setVisibility(View.GONE);
        }
        // Selection is restored even when the button is hidden; nothing here clears the flag, so a
        // stored choice reappears once a second suction line exists.
        btnCommonOilAlarm2.setSelected(MainActivity.ExtraCommonOilAlarm2);
    }

    @Override
    protected int getLayoutResourceId() {
        // Layout for this screen; it must contain both alarm buttons and the footer views looked
        // up in onCreate.
        return R.layout.activity_step_alarm_oil;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_alarm_oil, menu);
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
