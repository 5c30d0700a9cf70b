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

public class StepAlarmSubcooling extends ActivityStandard {
    /**
     * Scratch state reused by both label blocks; each block overwrites it before building its
     * span.
     */
    Typeface customFont;
    String firstLabel, secondLabel;
    int firstLabelLength, secondLabelLength;
    Spannable span;
    Button btnSubcooling1, btnSubcooling2;
    float biggerSize = 1.2f;

    protected LinearLayout llFooter, llHeader;
    Button btnNext;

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

        btnSubcooling1 = (Button) findViewById(R.id.btnSubcooling1);
        btnSubcooling1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection and keeps ExtraSubcoolingL1 equal to it after every click.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSubcoolingL1 = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSubcoolingL1 = true;
                }
            }
        });
        firstLabel = "LINE 1";
        secondLabel = "SUBCOOLING";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSubcooling1.setText(span);
        btnSubcooling1.setSelected(MainActivity.ExtraSubcoolingL1);

        btnSubcooling2 = (Button) findViewById(R.id.btnSubcooling2);
        btnSubcooling2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSubcoolingL2 = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSubcoolingL2 = true;
                }
            }
        });
        firstLabel = "LINE 2";
        secondLabel = "SUBCOOLING";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSubcooling2.setText(span);
        // Depends on the condenser line count, unlike the oil and economizer screens, which use
        // suction lines; e.g. 1 hides the button and 2 shows it.
        if (MainActivity.numberOfCondenserLines > 1) {
            btnSubcooling2.setVisibility(View.VISIBLE);
        } else {
            btnSubcooling2.setVisibility(View.GONE);
        }
        btnSubcooling2.setSelected(MainActivity.ExtraSubcoolingL2);
    }

    @Override
    protected int getLayoutResourceId() {
        // Layout for this screen; it must contain both subcooling buttons and the footer views
        // looked up in onCreate.
        return R.layout.activity_step_alarm_subcooling;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_alarm_subcooling, menu);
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
