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

public class StepCondenserExtraIO extends ActivityStandard {

	Button btnNext;
	Button btnCondenserLiquidAlarm1;
	Button btnCondenserExternalTemperature1;
	Button btnCondenserLiquidAlarm2;

	TextView orange1L1locked;
	TextView orange2L1locked;
	TextView orange1L2locked;

	protected LinearLayout llFooter;
	protected LinearLayout llHeader;

	Typeface customFont;
	String firstLine;
	String secondLine;
	int firstLineLength;
	int secondLineLength;
	/**
	 * Scale applied to the second label line; the first line keeps the default size.
	 */
	float biggerSize = 1.2f;

	Spannable span;

	@Override
	protected int getLayoutResourceId(){
		return R.layout.activity_step_condenser_extra_io;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.llFooter = (LinearLayout) findViewById(R.id.llFooter);
		// Every input on this screen is optional, so Next is available from the start.
		llFooter.setVisibility(View.VISIBLE);
		this.llHeader = (LinearLayout) findViewById(R.id.llHeader);
		llHeader.setVisibility(View.GONE);

		// next
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Closes this screen and returns to the one that opened it; the toggles already
				// wrote their flags on each click, so there is nothing left to save.
				finish();

			}
		});

		// ***** labels ****** \\
		orange1L1locked = (TextView) findViewById(R.id.orange1L1locked);
		orange2L1locked = (TextView) findViewById(R.id.orange2L1locked);
		orange1L2locked = (TextView) findViewById(R.id.orange1L2locked);

		// CONDENSER1
		// Liquid alarm line 1
		btnCondenserLiquidAlarm1 = (Button) findViewById(R.id.btnCondenserLiquidAlarm1);
		btnCondenserLiquidAlarm1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!MainActivity.ExtraSubcoolingL1){
					if (v.isSelected()){
						v.setSelected(false);
						MainActivity.ExtraCondenser1LiquidAlarm = false;
					} else {
						v.setSelected(true);
						MainActivity.ExtraCondenser1LiquidAlarm = true;
					}
				}
			}
		});

		// firstLine, secondLine and their lengths are reused for every button and are overwritten
		// before each span is built.
		firstLine = "CONDENSER 1";
		secondLine = "LIQUID TEMPERATURE";
		firstLineLength = firstLine.length();
		secondLineLength = secondLine.length();
		customFont = Typeface.SANS_SERIF;

		span = new SpannableString(firstLine + "\n" + secondLine);
		span.setSpan (new CustomTypefaceSpan("", customFont), 0, firstLineLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The size span runs from the end of the first line over the newline and the second line.
		// "CONDENSER 1" is 11 chars and "LIQUID TEMPERATURE" 18, so the span covers 11 to 30, the
		// end of the 30-char text.
		span.setSpan (new RelativeSizeSpan(biggerSize), firstLineLength, firstLineLength + secondLineLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		btnCondenserLiquidAlarm1.setText(span);

		// In the locked state the button shows selected without changing the stored flag, so once
		// the lock is gone the user's own earlier choice is displayed again.
		if (MainActivity.ExtraSubcoolingL1) {
			btnCondenserLiquidAlarm1.setSelected(true);
			orange1L1locked.setVisibility(View.VISIBLE);
		} else {
			btnCondenserLiquidAlarm1.setSelected(MainActivity.ExtraCondenser1LiquidAlarm);
			orange1L1locked.setVisibility(View.GONE);
		}

		// External temperature line 1
		btnCondenserExternalTemperature1 = (Button) findViewById(R.id.btnCondenserExternalTemperature1);
		btnCondenserExternalTemperature1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!MainActivity.ExtraChillBoosterL1ExternalTemperature){
					if (v.isSelected()){
						v.setSelected(false);
						MainActivity.ExtraCondenser1ExternalTemperature = false;
					} else {
						v.setSelected(true);
						MainActivity.ExtraCondenser1ExternalTemperature = true;
					}
				}
			}
		});

		firstLine = "CONDENSER 1";
		secondLine = "EXTERNAL TEMPERATURE";
		firstLineLength = firstLine.length();
		secondLineLength = secondLine.length();
		customFont = Typeface.SANS_SERIF;

		span = new SpannableString(firstLine + "\n" + secondLine);
		span.setSpan (new CustomTypefaceSpan("", customFont), 0, firstLineLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Here the end is 11 + 20 + 1 = 32, matching the length of "CONDENSER 1\nEXTERNAL
		// TEMPERATURE".
		span.setSpan (new RelativeSizeSpan(biggerSize), firstLineLength, firstLineLength + secondLineLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		btnCondenserExternalTemperature1.setText(span);
		btnCondenserExternalTemperature1.setSelected(MainActivity.ExtraCondenser1ExternalTemperature);
		if (MainActivity.ExtraChillBoosterL1ExternalTemperature) {
			btnCondenserExternalTemperature1.setSelected(true);
			orange2L1locked.setVisibility(View.VISIBLE);
		} else {
			btnCondenserExternalTemperature1.setSelected(MainActivity.ExtraCondenser1ExternalTemperature);
			orange2L1locked.setVisibility(View.GONE);
		}

		// CONDENSER2
		// Liquid alarm line 2
		btnCondenserLiquidAlarm2 = (Button) findViewById(R.id.btnCondenserLiquidAlarm2);
		btnCondenserLiquidAlarm2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!MainActivity.ExtraSubcoolingL2) {
					if (v.isSelected()) {
						v.setSelected(false);
						MainActivity.ExtraCondenser2LiquidAlarm = false;
					} else {
						v.setSelected(true);
						MainActivity.ExtraCondenser2LiquidAlarm = true;
					}
				}
			}
		});

		// show the second line only if there is more than one condenser line
		if (MainActivity.numberOfCondenserLines > 1){
			btnCondenserLiquidAlarm2.setVisibility(View.VISIBLE);
		} else {
			btnCondenserLiquidAlarm2.setVisibility(View.GONE);
		}

		firstLine = "CONDENSER 2";
		secondLine = "LIQUID TEMPERATURE";
		firstLineLength = firstLine.length();
		secondLineLength = secondLine.length();
		customFont = Typeface.SANS_SERIF;

		span = new SpannableString(firstLine + "\n" + secondLine);
		span.setSpan (new CustomTypefaceSpan("", customFont), 0, firstLineLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan (new RelativeSizeSpan(biggerSize), firstLineLength, firstLineLength + secondLineLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		btnCondenserLiquidAlarm2.setText(span);
		if (MainActivity.ExtraSubcoolingL2) {
			btnCondenserLiquidAlarm2.setSelected(true);
			orange1L2locked.setVisibility(View.VISIBLE);
		} else {
			btnCondenserLiquidAlarm2.setSelected(MainActivity.ExtraCondenser2LiquidAlarm);
			orange1L2locked.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.step_condenser_extra_io, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
