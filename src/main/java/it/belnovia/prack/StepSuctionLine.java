/*
 * Runs the data-entry step for one suction line. The user picks a compressor type with one of
 * three buttons, then a compressor count and an alarm count from two spinners, and each choice is
 * written into the static per-line lists on MainActivity at index currentSuctionLine. onCreate
 * first makes sure a slot exists for that index and resets it to zero. Every change calls
 * checkForNext, which enables the spinners once a type is stored and shows the footer once a count
 * is stored. The next button opens the step activity that matches the stored type, and back clears
 * the slot and steps the line counters down.
 */
package it.belnovia.prack;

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

public class StepSuctionLine extends ActivityStandard {
	
	Button btnReciprocating, btnScroll, btnScrew, btnNext;
	Spinner spinCompressorNumber, spinNumberAlarmCompr;
	/**
	 * Two pairs of adapters: the standard lists used for reciprocating and scroll, and the screw
	 * lists; the type buttons swap which pair the spinners show.
	 */
	ArrayAdapter<CharSequence> adapterCompressorNumber, adapterCompressorNumberScrew, adapterNumberAlarmCompr,
		adapterNumberAlarmComprScrew;
	
	/**
	 * Footer that checkForNext shows only when a type and a nonzero count are stored for the
	 * current line.
	 */
	protected LinearLayout llFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Entering the first line with no lines counted makes the count 1 and the index 0; e.g.
		// after backing out of the first line both are 0 and -1, and these two checks restore
		// them.
		if (MainActivity.numberOfSuctionLines == 0) {
			MainActivity.numberOfSuctionLines++;
		}
	    
	    if(MainActivity.currentSuctionLine == -1){
            MainActivity.currentSuctionLine = 0;    	
        }
	    
	    // set overwrites an existing slot, so re-entering a line starts it from zero; when the
	    // list is still too short, set throws and the catch appends a zero entry for the new line.
	    // The two count lists below follow the same pattern.
	    try {
			MainActivity.typeOfCompressor.set(MainActivity.currentSuctionLine, new Integer(0));
		} catch (IndexOutOfBoundsException e) {
			MainActivity.typeOfCompressor.add(new Integer(0));
		}
	    	    
	    try {
	    	MainActivity.numberOfCompressors.set(MainActivity.currentSuctionLine, new Integer(0));
		} catch (IndexOutOfBoundsException e) {
			MainActivity.numberOfCompressors.add(new Integer(0));
		}
	    
	    try {
	    	MainActivity.numberOfCompressorAlarms.set(MainActivity.currentSuctionLine, new Integer(0));
		} catch (IndexOutOfBoundsException e) {
			MainActivity.numberOfCompressorAlarms.add(new Integer(0));
		}
	    
	    llFooter = (LinearLayout) findViewById(R.id.llFooter);
		llFooter.setVisibility(View.GONE);
		
		btnNext = (Button) findViewById(R.id.btnNext);
		// Reachable only once the footer is shown, so a type and a count are stored; the stored
		// type decides which follow-up step opens, and the slide animation is applied after
		// starting it.
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// apro l'activity del passo successivo di acquisizione dati corrispondente al tipo di impianto scelto al passo corrente
				Intent intent;
				int typeOfCompressor = MainActivity.typeOfCompressor.get(MainActivity.currentSuctionLine);
				if(typeOfCompressor == MainActivity.TYPE_OF_COMPRESSOR_RECIPROCATING){
					intent = new Intent(StepSuctionLine.this, StepReciprocatingCompressor.class);
					StepSuctionLine.this.startActivity(intent);
				} else if(typeOfCompressor == MainActivity.TYPE_OF_COMPRESSOR_SCROLL){
					intent = new Intent(StepSuctionLine.this, StepScrollCompressor.class);
					StepSuctionLine.this.startActivity(intent);
				} else if(typeOfCompressor == MainActivity.TYPE_OF_COMPRESSOR_SCREW){
					intent = new Intent(StepSuctionLine.this, StepScrewCompressor.class);
					StepSuctionLine.this.startActivity(intent);
				}

				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});
		
		btnReciprocating = (Button) findViewById(R.id.btnReciprocating);
		// The button listeners use fields assigned further down in onCreate; this holds because
		// clicks only arrive after onCreate has finished.
		btnReciprocating.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// The buttons act as a radio group: the clicked one is selected and the other two
				// cleared, then the type goes into the current slot and checkForNext re-evaluates
				// the screen.
				view.setSelected(true);
				btnScroll.setSelected(false);
				btnScrew.setSelected(false);
				MainActivity.typeOfCompressor.set(MainActivity.currentSuctionLine, new Integer(MainActivity.TYPE_OF_COMPRESSOR_RECIPROCATING));
				
				spinCompressorNumber.setBackgroundResource(R.drawable.spinner_rounded_red_selector);
				// Reciprocating and scroll share the standard count and alarm lists.
				spinCompressorNumber.setAdapter(adapterCompressorNumber);
				spinNumberAlarmCompr.setAdapter(adapterNumberAlarmCompr);
				
				checkForNext();
			}
			
		});
		
		btnScroll = (Button) findViewById(R.id.btnScroll);
		btnScroll.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				btnReciprocating.setSelected(false);
				view.setSelected(true);
				btnScrew.setSelected(false);
				MainActivity.typeOfCompressor.set(MainActivity.currentSuctionLine, new Integer(MainActivity.TYPE_OF_COMPRESSOR_SCROLL));
				
				spinCompressorNumber.setBackgroundResource(R.drawable.spinner_rounded_red_selector);
				spinCompressorNumber.setAdapter(adapterCompressorNumber);
				spinNumberAlarmCompr.setAdapter(adapterNumberAlarmCompr);
				
				checkForNext();
			}
			
		});
		
		btnScrew = (Button) findViewById(R.id.btnScrew);
		btnScrew.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				btnReciprocating.setSelected(false);
				btnScroll.setSelected(false);
				view.setSelected(true);
				MainActivity.typeOfCompressor.set(MainActivity.currentSuctionLine, new Integer(MainActivity.TYPE_OF_COMPRESSOR_SCREW));
				
				spinCompressorNumber.setBackgroundResource(R.drawable.spinner_rounded_red_selector);
				// Screw uses its own count and alarm lists, so switching type changes the choices
				// offered.
				spinCompressorNumber.setAdapter(adapterCompressorNumberScrew);
				
				spinNumberAlarmCompr.setAdapter(adapterNumberAlarmComprScrew);
				
				checkForNext();
			}
			
		});
		
		//se abbiamo i dati di più di una linea di aspirazione disabilito la vite
		if(MainActivity.currentSuctionLine > 0){
			// Only the first suction line, index 0, may choose screw; from the second line on this
			// button is disabled.
			btnScrew.setEnabled(false);
		}
		
		spinCompressorNumber = (Spinner) findViewById(R.id.spinCompressorNumber);
		spinCompressorNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		    	// The spinner position itself is stored as the count, so the first entry, position
		    	// 0, counts as no choice in checkForNext.
		    	MainActivity.numberOfCompressors.set(MainActivity.currentSuctionLine, pos);
		    	checkForNext();
		    }
	
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    }
		});
		spinCompressorNumber.setSelected(false);
		// Both spinners start disabled and are enabled by checkForNext once a type is stored.
		spinCompressorNumber.setEnabled(false);
		
		spinNumberAlarmCompr = (Spinner) findViewById(R.id.spinNumberAlarmCompr);
		spinNumberAlarmCompr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		    	MainActivity.numberOfCompressorAlarms.set(MainActivity.currentSuctionLine, pos);
		    	checkForNext();
		    }
	
		    @Override
		    public void onNothingSelected(AdapterView<?> parent) {
		    }
		});
		// The count spinner switches to the red selector when a type is picked; the alarm spinner
		// keeps this background.
		spinNumberAlarmCompr.setBackgroundResource(R.drawable.spinner_rounded_selector);
		spinNumberAlarmCompr.setSelected(false);
		spinNumberAlarmCompr.setEnabled(false);
		
		adapterCompressorNumber = ArrayAdapter.createFromResource(this, R.array.compressor_number,
				R.layout.spinner_compressor_number);
		adapterCompressorNumber.setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		adapterCompressorNumberScrew = ArrayAdapter.createFromResource(this, R.array.compressor_number_screw,
				R.layout.spinner_compressor_number);
		adapterCompressorNumberScrew.setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		//imposto l'adapter
		spinCompressorNumber.setAdapter(adapterCompressorNumber);
		
		adapterNumberAlarmCompr = ArrayAdapter.createFromResource(this, R.array.compressor_alarms_number,
				R.layout.spinner_compressor_number_alarm);
		adapterNumberAlarmCompr.setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		adapterNumberAlarmComprScrew = ArrayAdapter.createFromResource(this, R.array.compressor_alarms_number_screw,
				R.layout.spinner_compressor_number_alarm);
		adapterNumberAlarmComprScrew.setDropDownViewResource(R.layout.spinner_dropdown_item);
		
		spinNumberAlarmCompr.setAdapter(adapterNumberAlarmCompr);
		
	}
	
	@Override
	protected int getLayoutResourceId(){
		return R.layout.activity_step_suction_line;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.step_suction_line, menu);
		return true;
	}
	
	/**
	 * Undoes this step. The current slot is zeroed rather than removed, so it stays in the lists
	 * and onCreate's set branch reuses it. E.g. on index 1 with two lines, the counters drop to
	 * index 0 and one line before the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		//azzero i dati della linea di aspirazione corrente
    	MainActivity.typeOfCompressor.set(MainActivity.currentSuctionLine, 0);
    	MainActivity.numberOfCompressors.set(MainActivity.currentSuctionLine, 0);
    	MainActivity.numberOfCompressorAlarms.set(MainActivity.currentSuctionLine, 0);
    	
    	//decrementare le linee di aspirazione presenti
    	MainActivity.numberOfSuctionLines--;
    	
    	//decrementare l'indice attuale
    	MainActivity.currentSuctionLine--;
    	
    	super.onBackPressed();
	}
	
	/**
	 * Recomputes the controls from the stored values of the current line. E.g. with a type set and
	 * the count at position 0, both spinners are enabled but the footer stays hidden; moving the
	 * count to position 2 shows the footer. The alarm count only toggles its spinner's selected
	 * look and never affects the footer.
	 */
	private void checkForNext(){
		
		int typeOfCompressor, numberOfCompressors, numberOfCompressorAlarms;
		
		typeOfCompressor = MainActivity.typeOfCompressor.get(MainActivity.currentSuctionLine);
		numberOfCompressors = MainActivity.numberOfCompressors.get(MainActivity.currentSuctionLine);
		numberOfCompressorAlarms = MainActivity.numberOfCompressorAlarms.get(MainActivity.currentSuctionLine);
		
		//se il tipo di compressore è definito abilito gli spinner
		if(typeOfCompressor > 0){
			spinCompressorNumber.setEnabled(true);
			spinNumberAlarmCompr.setEnabled(true);
			
			//se il numero di compressori è definito mostro il bottone successivo
			if(numberOfCompressors > 0){
				llFooter.setVisibility(View.VISIBLE);
				
				spinCompressorNumber.setSelected(true);
			} else {
				llFooter.setVisibility(View.GONE);
				
				spinCompressorNumber.setSelected(false);
			}			
			
		} else {
			// With no type, the spinners keep their current enabled state and only the footer is
			// hidden.
			llFooter.setVisibility(View.GONE);
		}
		
		//se il numero di allarmi di compressore è definito seleziono lo spinner
		if(numberOfCompressorAlarms > 0){
			spinNumberAlarmCompr.setSelected(true);
		} else {
			spinNumberAlarmCompr.setSelected(false);
		}

	}

}
