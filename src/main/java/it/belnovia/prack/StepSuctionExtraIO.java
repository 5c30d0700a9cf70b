/*
 * Shows a screen of toggle buttons for optional suction-line inputs and mirrors each button's
 * selected state in a static boolean flag on MainActivity. onCreate reads those flags to set each
 * button's starting state. It then installs click listeners that flip both the button's selected
 * state and its matching flag, so choices persist after the screen closes through the Next button
 * or back. Second-line buttons are shown only when MainActivity.numberOfSuctionLines exceeds 1.
 * Each line's per-compressor discharge temperature button is forced on and ignores clicks when
 * that line's economizer or liquid injection flag is set, and an orange label then says which
 * option holds the lock.
 */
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
import android.widget.TextView;

import it.belnovia.prack.lib.ActivityStandard;
import it.belnovia.prack.lib.CustomTypefaceSpan;

/**
 * Activity built on ActivityStandard. All the state it changes lives in MainActivity's static
 * fields, so this class keeps only view references and scratch values for building button labels.
 */
public class StepSuctionExtraIO extends ActivityStandard {
    Button btnNext;

    TextView orangeL1locked, orangeL2locked;
    Button btnLiquidLevelAlarm1, btnLiquidLevelAlarm2;
    Button btnSuctionTemperature1, btnSuctionTemperature2;
    Button btnDischargeTemperature1, btnDischargeTemperature2;
    Button btnRoomTemperature1;

    Button btnDischTempEachComp1, btnDischTempEachComp2;

    /**
     * Scratch values reused for every button label. Each block overwrites title and subtitle,
     * recomputes both lengths and builds a fresh span, so the lengths must be recomputed after any
     * change to the strings or the span ranges will be wrong.
     */
    Typeface customFont;
    Spannable span;
    String title, subtitle;
    int titleLength, subtitleLength;
    /**
     * Scale for the second part of each label: 1.2 draws the newline and subtitle 20% larger than
     * the title.
     */
    float biggerSize = 1.2f;

    protected LinearLayout llFooter, llHeader;

    @Override
    protected int getLayoutResourceId() {
        // Layout id this screen hands to ActivityStandard. Every id looked up in onCreate must
        // exist in this layout, or findViewById returns null and the call that follows throws.
        return R.layout.activity_step_suction_extra_io;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        // The footer holds the Next button and stays visible; the header is set to GONE so it
        // takes no space at all.
        llFooter.setVisibility(View.VISIBLE);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        llHeader.setVisibility(View.GONE);

        // FOOTER
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the screen. Nothing needs saving here, because each toggle already
                // wrote its flag to MainActivity when it was clicked.
                finish();
            }
        });

        orangeL1locked = (TextView) findViewById(R.id.orangeL1locked);
        orangeL2locked = (TextView) findViewById(R.id.orangeL2locked);

        // SUCTION 1
        btnLiquidLevelAlarm1 = (Button) findViewById(R.id.btnLiquidLevelAlarm1);
        btnLiquidLevelAlarm1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle pattern used by every button: the view's selected state decides the new
                // value at click time, and the flag is written to match, so button and flag stay
                // equal as long as both started equal.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction1LiquidLevelAlarm = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction1LiquidLevelAlarm = true;
                }
            }
        });
        title = "SUCTION 1";
        subtitle = "LIQUID LEVEL ALARM";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        // The label is title, newline, subtitle. For SUCTION 1 (9 chars) and LIQUID LEVEL ALARM
        // (18 chars) the text is 28 chars long: the typeface span covers 0 to 9, the title, and
        // the size span covers 9 to 28, the newline plus the subtitle.
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The +1 accounts for the newline between title and subtitle, so the span ends exactly at
        // the text's end; without it the last subtitle character would stay at normal size.
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnLiquidLevelAlarm1.setText(span);
        // The starting state comes from the flag, so reopening the screen shows the choices made
        // earlier.
        btnLiquidLevelAlarm1.setSelected(MainActivity.ExtraSuction1LiquidLevelAlarm);

        btnSuctionTemperature1 = (Button) findViewById(R.id.btnSuctionTemperature1);
        btnSuctionTemperature1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction1SuctionTemperature = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction1SuctionTemperature = true;
                }
            }
        });
        title = "SUCTION 1";
        subtitle = "SUCTION TEMPERATURE";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSuctionTemperature1.setText(span);
        btnSuctionTemperature1.setSelected(MainActivity.ExtraSuction1SuctionTemperature);

        btnDischargeTemperature1 = (Button) findViewById(R.id.btnDischargeTemperature1);
        btnDischargeTemperature1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction1DischargeTemperature = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction1DischargeTemperature = true;
                }
            }
        });
        title = "SUCTION 1";
        subtitle = "DISCHARGE TEMPERATURE";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnDischargeTemperature1.setText(span);
        btnDischargeTemperature1.setSelected(MainActivity.ExtraSuction1DischargeTemperature);

        btnRoomTemperature1 = (Button) findViewById(R.id.btnRoomTemperature1);
        btnRoomTemperature1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction1RoomTemperature = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction1RoomTemperature = true;
                }
            }
        });
        title = "SUCTION 1";
        subtitle = "ROOM TEMPERATURE";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnRoomTemperature1.setText(span);
        btnRoomTemperature1.setSelected(MainActivity.ExtraSuction1RoomTemperature);

        btnDischTempEachComp1 = (Button) findViewById(R.id.btnDischTempEachComp1);
        // This listener lasts only until the lock check below, which installs its own listener in
        // both branches. A View keeps a single click listener, so the later one decides what a
        // click does.
        btnDischTempEachComp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction1DischTempEachComp = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction1DischTempEachComp = true;
                }
            }
        });
        title = "SUCTION 1";
        subtitle = "DISCH.TEMP.EACH COMP.";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This button's selected state is set in the lock check below rather than here, because a
        // lock overrides the stored flag.
        btnDischTempEachComp1.setText(span);

        if (MainActivity.ExtraEconomizerL1 || MainActivity.ExtraLiquidInjectionL1) {
            // LOCKED!!!
            btnDischTempEachComp1.setSelected(true);
            // The lock only changes what is displayed: the button shows as selected while
            // MainActivity.ExtraSuction1DischTempEachComp keeps whatever value it had. The button
            // stays enabled, and clicks are absorbed by the empty listener below rather than by
            // disabling the view.
            btnDischTempEachComp1.setEnabled(true);
            btnDischTempEachComp1.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View view) {
                    // do nothing
                }
            });
            orangeL1locked.setVisibility(View.VISIBLE);
            // Economizer is checked first, so when both options are on, the label names the
            // economizer.
            if (MainActivity.ExtraEconomizerL1) {
                orangeL1locked.setText("LINE 1 LOCK IN ECONOMIZER");
            } else {
                orangeL1locked.setText("LINE 1 LOCK IN LIQUID INJECTION");
            }
        } else {
            // NOT LOCKED!!!
            btnDischTempEachComp1.setSelected(MainActivity.ExtraSuction1DischTempEachComp);
            // Unlocked: the button starts from the stored flag and gets back the normal toggle
            // behaviour.
            btnDischTempEachComp1.setEnabled(true);
            btnDischTempEachComp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        MainActivity.ExtraSuction1DischTempEachComp = false;
                    } else {
                        v.setSelected(true);
                        MainActivity.ExtraSuction1DischTempEachComp = true;
                    }
                }
            });

            // The label is set to GONE so it takes no layout space when nothing is locked.
            orangeL1locked.setVisibility(View.GONE);
        }
        // SUCTION 2
        btnLiquidLevelAlarm2 = (Button) findViewById(R.id.btnLiquidLevelAlarm2);
        btnLiquidLevelAlarm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction2LiquidLevelAlarm = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction2LiquidLevelAlarm = true;
                }
            }
        });

        // Second-line inputs are hidden when there is one suction line or fewer. Their flags are
        // not reset here, so values set earlier remain in MainActivity.
        if (MainActivity.numberOfSuctionLines > 1) {
            btnLiquidLevelAlarm2.setVisibility(View.VISIBLE);
        } else {
            btnLiquidLevelAlarm2.setVisibility(View.GONE);
        }
        title = "SUCTION 2";
        subtitle = "LIQUID LEVEL ALARM";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnLiquidLevelAlarm2.setText(span);
        btnLiquidLevelAlarm2.setSelected(MainActivity.ExtraSuction2LiquidLevelAlarm);
        btnSuctionTemperature2 = (Button) findViewById(R.id.btnSuctionTemperature2);
        btnSuctionTemperature2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction2SuctionTemperature = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction2SuctionTemperature = true;
                }
            }
        });

        if (MainActivity.numberOfSuctionLines > 1) {
            btnSuctionTemperature2.setVisibility(View.VISIBLE);
        } else {
            btnSuctionTemperature2.setVisibility(View.GONE);
        }
        title = "SUCTION 2";
        subtitle = "SUCTION TEMPERATURE";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnSuctionTemperature2.setText(span);
        btnSuctionTemperature2.setSelected(MainActivity.ExtraSuction2SuctionTemperature);
        btnDischargeTemperature2 = (Button) findViewById(R.id.btnDischargeTemperature2);
        btnDischargeTemperature2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction2DischargeTemperature = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction2DischargeTemperature = true;
                }
            }
        });

        if (MainActivity.numberOfSuctionLines > 1) {
            btnDischargeTemperature2.setVisibility(View.VISIBLE);
        } else {
            btnDischargeTemperature2.setVisibility(View.GONE);
        }
        title = "SUCTION 2";
        subtitle = "DISCHARGE TEMPERATURE";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnDischargeTemperature2.setText(span);
        btnDischargeTemperature2.setSelected(MainActivity.ExtraSuction2DischargeTemperature);
        btnDischTempEachComp2 = (Button) findViewById(R.id.btnDischTempEachComp2);
        btnDischTempEachComp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraSuction2DischTempEachComp = false;
                } else {
                    v.setSelected(true);
                    MainActivity.ExtraSuction2DischTempEachComp = true;
                }
            }
        });

        // The same visibility rule as the other second-line buttons. The lock check further down
        // can still change this button's selected state and listener while it is hidden.
        if (MainActivity.numberOfSuctionLines > 1) {
            btnDischTempEachComp2.setVisibility(View.VISIBLE);
        } else {
            btnDischTempEachComp2.setVisibility(View.GONE);
        }
        title = "SUCTION 2";
        subtitle = "DISCH.TEMP.EACH COMP.";
        titleLength = title.length();
        subtitleLength = subtitle.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(title + "\n" + subtitle);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, titleLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), titleLength, titleLength + subtitleLength + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnDischTempEachComp2.setText(span);

        if (MainActivity.ExtraEconomizerL2 || MainActivity.ExtraLiquidInjectionL2) {
            // LOCKED!!!
            btnDischTempEachComp2.setSelected(true);
            btnDischTempEachComp2.setEnabled(true);
            btnDischTempEachComp2.setOnClickListener(new Button.OnClickListener() {
                public void onClick(View view) {
                    // do nothing
                }
            });
            orangeL2locked.setVisibility(View.VISIBLE);
            if (MainActivity.ExtraEconomizerL2) {
                orangeL2locked.setText("LINE 2 LOCK IN ECONOMIZER");
            } else {
                orangeL2locked.setText("LINE 2 LOCK IN LIQUID INJECTION");
            }
        } else {
            // NOT LOCKED!!!
            btnDischTempEachComp2.setSelected(MainActivity.ExtraSuction2DischTempEachComp);
            btnDischTempEachComp2.setEnabled(true);
            btnDischTempEachComp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.isSelected()) {
                        v.setSelected(false);
                        MainActivity.ExtraSuction2DischTempEachComp = false;
                    } else {
                        v.setSelected(true);
                        MainActivity.ExtraSuction2DischTempEachComp = true;
                    }
                }
            });

            orangeL2locked.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates unchanged to ActivityStandard's back handling. The flags written by earlier
        // clicks are left as they are.
        super.onBackPressed();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.step_suction_extra_io, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action taken; every other item goes to the
            // base class.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
