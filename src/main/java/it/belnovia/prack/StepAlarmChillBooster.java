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

public class StepAlarmChillBooster extends ActivityStandard {
    /**
     * Scratch state shared by every label block in onCreate; each block overwrites all of these
     * before building its button's text, so no value carries meaning from one block to the next.
     */
    Typeface customFont;
    String firstLabel, secondLabel;
    int firstLabelLength, secondLabelLength;
    Spannable span;
    float biggerSize = 1.2f;

    protected LinearLayout llFooter, llHeader;
    Button btnNext;
    /**
     * Held as fields rather than locals so the booster listeners can reach their dependent
     * buttons, which are not the clicked view.
     */
    Button btnL1ChillBooster1, btnChillBoosterAlarm1, btnExternalTemperature1, btnL2ChillBooster2, btnChillBoosterAlarm2;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        // Shows the footer holding the next button and hides the header for this step.
        llFooter.setVisibility(View.VISIBLE);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        llHeader.setVisibility(View.GONE);

        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Closes the screen with no saving step, since every choice is already written to
                // MainActivity's static flags at click time.
                finish();
            }
        });

        //ChillBoooster L1
        btnL1ChillBooster1 = (Button) findViewById(R.id.btnL1ChillBooster1);
        btnL1ChillBooster1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling off clears the booster and its external temperature flag together and
                // deselects and disables both dependents, but leaves the alarm's own flag and
                // selection as they were, so the alarm shows its old choice again when the booster
                // is turned back on.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraChillBoosterL1 = false;
                    MainActivity.ExtraChillBoosterL1ExternalTemperature = false;
                    btnExternalTemperature1.setSelected(false);
                    btnChillBoosterAlarm1.setEnabled(false);
                    btnExternalTemperature1.setEnabled(false);
                } else {
                    // Toggling on forces external temperature on too; its button has no listener,
                    // so this toggle is the only place on the screen where its flag and selection
                    // change.
                    v.setSelected(true);
                    MainActivity.ExtraChillBoosterL1 = true;
                    MainActivity.ExtraChillBoosterL1ExternalTemperature = true;
                    btnExternalTemperature1.setSelected(true);
                    btnChillBoosterAlarm1.setEnabled(true);
                    btnExternalTemperature1.setEnabled(true);
                }
            }
        });
        firstLabel = "LINE 1";
        secondLabel = "L1.CHILLBOOSTER";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnL1ChillBooster1.setText(span);
        // Restores the stored choice when the screen is reopened. The dependent buttons take
        // their enabled state from it when they are looked up below.
        btnL1ChillBooster1.setSelected(MainActivity.ExtraChillBoosterL1);

        //ChillBoooster L1 Alarm
        btnChillBoosterAlarm1 = (Button) findViewById(R.id.btnChillBoosterAlarm1);
        btnChillBoosterAlarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraChillBoosterL1Alarm = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraChillBoosterL1Alarm = true;
                }
            }
        });
        firstLabel = "LINE 1";
        secondLabel = "CHILLBOOSTER ALARM";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnChillBoosterAlarm1.setText(span);
        btnChillBoosterAlarm1.setSelected(MainActivity.ExtraChillBoosterL1Alarm);
        btnChillBoosterAlarm1.setEnabled(MainActivity.ExtraChillBoosterL1);

        //External Temperature L1
        btnExternalTemperature1 = (Button) findViewById(R.id.btnExternalTemperature1);
        //ChillBooster Alarm has onClickListener >> for getting Enabled / Disabled
        firstLabel = "LINE 1";
        secondLabel = "EXTERNAL TEMPERATURE";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnExternalTemperature1.setText(span);
        // The booster toggle keeps this flag equal to ExtraChillBoosterL1, so selection and
        // enabled state normally match here.
        btnExternalTemperature1.setSelected(MainActivity.ExtraChillBoosterL1ExternalTemperature);
        btnExternalTemperature1.setEnabled(MainActivity.ExtraChillBoosterL1);

        //ChillBooster L2
        btnL2ChillBooster2 = (Button) findViewById(R.id.btnL2ChillBooster2);
        btnL2ChillBooster2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraChillBoosterL2 = false;
                    MainActivity.ExtraChillBoosterL2ExternalTemperature = false;
                    btnChillBoosterAlarm2.setEnabled(false);
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraChillBoosterL2 = true;
                    MainActivity.ExtraChillBoosterL2ExternalTemperature = true;
                    btnChillBoosterAlarm2.setEnabled(true);
                }
            }
        });
        firstLabel = "LINE 2";
        secondLabel = "L2.CHILLBOOSTER";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnL2ChillBooster2.setText(span);
        btnL2ChillBooster2.setSelected(MainActivity.ExtraChillBoosterL2);
        if (MainActivity.numberOfCondenserLines >= 2) {
            btnL2ChillBooster2.setVisibility(View.VISIBLE);
        }else{
            btnL2ChillBooster2.setVisibility(View.GONE);
        }

        //ChillBoooster L2 Alarm
        btnChillBoosterAlarm2 = (Button) findViewById(R.id.btnChillBoosterAlarm2);
        btnChillBoosterAlarm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraChillBoosterL2Alarm = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraChillBoosterL2Alarm = true;
                }
            }
        });
        firstLabel = "LINE 2";
        secondLabel = "CHILLBOOSTER ALARM";
        firstLabelLength = firstLabel.length();
        secondLabelLength = secondLabel.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(firstLabel + "\n" + secondLabel);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, firstLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), firstLabelLength, firstLabelLength + secondLabelLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnChillBoosterAlarm2.setText(span);
        btnChillBoosterAlarm2.setSelected(MainActivity.ExtraChillBoosterL2Alarm);
        btnChillBoosterAlarm2.setEnabled(MainActivity.ExtraChillBoosterL2);
        if (MainActivity.numberOfCondenserLines >= 2) {
            btnChillBoosterAlarm2.setVisibility(View.VISIBLE);
        }else{
            btnChillBoosterAlarm2.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutResourceId() {
        // Layout for this screen; every view looked up in onCreate must exist in it.
        return R.layout.activity_step_alarm_chill_booster;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_alarm_chill_booster, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any action; every other item goes to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
