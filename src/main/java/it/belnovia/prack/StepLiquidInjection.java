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

public class StepLiquidInjection extends ActivityStandard {

    Typeface customFont;

    Button btnLiquidInjection1;
    Button btnLiquidInjection2;
    Button btnNext;
    protected LinearLayout llHeader;
    protected LinearLayout llFooter;
    String lineLabel;
    String title;
    int lineLabelLength;
    int titleLength;
    Spannable span;
    /**
     * Scale for the title line of each label: 1.2 means 120% of normal size.
     */
    float biggerSize = 1.2f;

    /**
     * Notice labels that are visible only while the economizer locks the matching line.
     */
    TextView orangeL1locked;
    TextView orangeL2locked;


    @Override
    protected int getLayoutResourceId(){
        return R.layout.activity_step_liquid_injection;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        llFooter = (LinearLayout) findViewById(R.id.llFooter);
        llFooter.setVisibility(LinearLayout.VISIBLE);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        llHeader.setVisibility(LinearLayout.GONE);




        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StepLiquidInjection.this.finish();
                // Called right after finish so the closing uses the left-slide animations.
                StepLiquidInjection.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            }
        });

        // Looked up before the toggles because the economizer checks below set their visibility.
        orangeL1locked = (TextView) findViewById(R.id.orangeL1locked);
        orangeL2locked = (TextView) findViewById(R.id.orangeL2locked);

        btnLiquidInjection1 = (Button) findViewById(R.id.btnLiquidInjection1);
        btnLiquidInjection1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the button's selection and ExtraLiquidInjectionL1 together; nothing else
                // depends on it.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraLiquidInjectionL1 = false;
                }
                else
                {
                    v.setSelected(true);
                    MainActivity.ExtraLiquidInjectionL1 = true;
                }
            }
        });

        //button text with different sizes
        lineLabel = "LINE 1";
        title = "LIQUID INJECTION";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;
        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnLiquidInjection1.setText(span);

        // With the economizer on, the button shows off and cannot be pressed, but
        // ExtraLiquidInjectionL1 is not written, so a stored true stays true and reappears once
        // the economizer flag is cleared.
        if( MainActivity.ExtraEconomizerL1 ){
            btnLiquidInjection1.setSelected(false);
            btnLiquidInjection1.setEnabled(false);
            orangeL1locked.setVisibility(TextView.VISIBLE);
        }
        else
        {
            btnLiquidInjection1.setSelected(MainActivity.ExtraLiquidInjectionL1);
            btnLiquidInjection1.setEnabled(true);
            orangeL1locked.setVisibility(TextView.GONE);
        }

        btnLiquidInjection2 = (Button) findViewById(R.id.btnLiquidInjection2);
        btnLiquidInjection2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each press sets ExtraSuction2DischTempEachComp to the new L2 value, so the two
                // flags match after every press of this button.
                if (v.isSelected()) {
                    v.setSelected(false);
                    MainActivity.ExtraLiquidInjectionL2 = false;
                    MainActivity.ExtraSuction2DischTempEachComp = false;

                }
                else
                {
                    v.setSelected(true);
                    MainActivity.ExtraLiquidInjectionL2 = true;
                    MainActivity.ExtraSuction2DischTempEachComp = true;

                }
            }
        });

        //button text with different sizes
        lineLabel = "LINE 2";
        title = "LIQUID INJECTION";
        lineLabelLength = lineLabel.length();
        titleLength = title.length();
        customFont = Typeface.SANS_SERIF;

        span = new SpannableString(lineLabel + "\n" + title);
        span.setSpan(new CustomTypefaceSpan("", customFont), 0, lineLabelLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new RelativeSizeSpan(biggerSize), lineLabelLength, (lineLabelLength + titleLength + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        btnLiquidInjection2.setText(span);

        // Hidden when numberOfSuctionLines is 0 or 1. The economizer check below runs regardless
        // of this, so the L2 locked label is set from ExtraEconomizerL2 even while the button is
        // hidden.
        if( MainActivity.numberOfSuctionLines <= 1){

            btnLiquidInjection2.setVisibility(Button.GONE);
        }
        else
        {
            btnLiquidInjection2.setVisibility(Button.VISIBLE);
        }

        if( MainActivity.ExtraEconomizerL2 ){
            btnLiquidInjection2.setSelected(false);
            btnLiquidInjection2.setEnabled(false);
            orangeL2locked.setVisibility(TextView.VISIBLE);
        }
        else
        {
            btnLiquidInjection2.setSelected(MainActivity.ExtraLiquidInjectionL2);
            btnLiquidInjection2.setEnabled(true);
            orangeL2locked.setVisibility(TextView.GONE);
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
        getMenuInflater().inflate(R.menu.step_liquid_injection, menu);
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
