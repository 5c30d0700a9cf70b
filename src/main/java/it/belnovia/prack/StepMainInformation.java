/*
 * First step of the configuration flow: the user picks an application type and then an
 * installation type, both stored as ints in shared static fields on MainActivity. The installation
 * choices stay hidden until an application type is set, and the Next footer stays hidden until
 * both are set; checkForNext recomputes that visibility after each choice. Next starts
 * StepSuctionLine or StepCondenserLine depending on the installation type. Every time the screen
 * resumes, resetAllParameters wipes the shared configuration that later steps fill in, so the flow
 * restarts from an empty state.
 */
package it.belnovia.prack;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import it.belnovia.prack.lib.ActivityStandard;

import java.util.ArrayList;

public class StepMainInformation extends ActivityStandard {

	protected LinearLayout llFooter;
	protected LinearLayout llTypeOfInstallation;
	protected Button btnNext;

	
	protected Button btnStandard;
	protected Button btnSuctionCondenser;
	protected Button btnOnlySuction;
	protected Button btnOnlyCondenser;
	
	protected Button btnTranscritical;
	 
	
	@Override
	protected int getLayoutResourceId()
	{
		return R.layout.activity_step_main_information;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		llFooter = (LinearLayout) findViewById(R.id.llFooter);
		// Hidden until checkForNext finds both types chosen.
		llFooter.setVisibility(LinearLayout.GONE);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// installations with a suction line start from the SUCTION LINE step, condenser only goes to the CONDENSER LINE step
				if(MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER || MainActivity.typeOfInstallation == MainActivity.TYPE_OF_INSTALLATION_ONLYSUCTION)
				{
					Intent callSuctionLineStep = new Intent(StepMainInformation.this, StepSuctionLine.class);
					StepMainInformation.this.startActivity(callSuctionLineStep);
				}else{
					Intent callCondenserLineStep = new Intent(StepMainInformation.this, StepCondenserLine.class);
					StepMainInformation.this.startActivity(callCondenserLineStep);
				}
				// Applied after either startActivity call, so both targets slide in the same way.
				StepMainInformation.this.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});
		
		llTypeOfInstallation = (LinearLayout) findViewById(R.id.llTypeOfInstallation);
		// Hidden until checkForNext finds an application type chosen.
		llTypeOfInstallation.setVisibility(LinearLayout.GONE);
		btnStandard = (Button) findViewById(R.id.btnStandard);
		btnStandard.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Marks Standard and clears Transcritical, so at most one application button looks
				// selected.
				v.setSelected(true);
				btnTranscritical.setSelected(false);
				MainActivity.typeOfApplication = MainActivity.TYPE_OF_APPLICATION_STANDARD;
				// Called after the type is stored, so the visibility reflects the new value.
				checkForNext();
			}
		});
		
		btnTranscritical = (Button) findViewById(R.id.btnTranscritical);
		btnTranscritical.setEnabled(false);
		btnTranscritical.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		btnSuctionCondenser = (Button) findViewById(R.id.btnSuctionCondenser);
		btnSuctionCondenser.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// The three installation buttons act as one single choice: the clicked one is
				// selected and the other two are cleared before the type is stored.
				v.setSelected(true);
				btnOnlySuction.setSelected(false);
				btnOnlyCondenser.setSelected(false);
				MainActivity.typeOfInstallation = MainActivity.TYPE_OF_INSTALLATION_SUCTIONCONDENSER;
				checkForNext();
			}
		});
		
		btnOnlySuction = (Button) findViewById(R.id.btnOnlySuction);
		btnOnlySuction.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				btnSuctionCondenser.setSelected(false);
				v.setSelected(true);
				btnOnlyCondenser.setSelected(false);
				MainActivity.typeOfInstallation = MainActivity.TYPE_OF_INSTALLATION_ONLYSUCTION;
				checkForNext();
			}
		});
		
		btnOnlyCondenser = (Button) findViewById(R.id.btnOnlyCondenser);
		btnOnlyCondenser.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				btnSuctionCondenser.setSelected(false);
				btnOnlySuction.setSelected(false);
				v.setSelected(true);
				MainActivity.typeOfInstallation = MainActivity.TYPE_OF_INSTALLATION_ONLYCONDENSER;
				checkForNext();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.step_main_information, menu);
		return true;
	}
	
	
	@Override
	public void onBackPressed() {
		// reset the selected types
		MainActivity.typeOfInstallation = 0;
		// Both fields are cleared before super.onBackPressed, so once the user leaves this screen
		// backwards the shared state holds no choice.
		MainActivity.typeOfApplication = 0;
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from a later step with Back, so all answers
		// given in later steps are discarded and the screen shows no choice, as on a first open.
		resetAllParameters();
		// After the reset both types are 0, so the buttons are deselected to match; checkForNext
		// then hides both the installation section and the footer.
		btnStandard.setSelected(false);
		btnSuctionCondenser.setSelected(false);
		btnOnlySuction.setSelected(false);
		btnOnlyCondenser.setSelected(false);
		checkForNext();
	}
	

	private void checkForNext()
	{
		// check if next footer has to be activated and showed
		if(MainActivity.typeOfApplication > 0)
			llTypeOfInstallation.setVisibility(LinearLayout.VISIBLE);
		else
			llTypeOfInstallation.setVisibility(LinearLayout.GONE);
		// Example: with an application type chosen and installation still 0, the installation
		// section shows and the footer stays hidden.
		if(MainActivity.typeOfApplication > 0 && MainActivity.typeOfInstallation > 0)
			llFooter.setVisibility(LinearLayout.VISIBLE);
		else
			llFooter.setVisibility(LinearLayout.GONE);
		
		
	}
    
    
    
	/**
	 * Puts every shared configuration field back to a starting value: counts to 0, current-index
	 * and several choice fields to -1, lists to new empty lists, and extra-parameter flags to
	 * false. The four Boolean lists emptied here are refilled with two true entries by
	 * StepMainAlarmsAndProbes.onCreate.
	 */
	public void resetAllParameters()
	{
		MainActivity.typeOfApplication = 0;
		MainActivity.typeOfInstallation = 0;
		MainActivity.numberOfSuctionLines = 0;
		MainActivity.currentSuctionLine = -1;
		MainActivity.typeOfCompressor = new ArrayList<Integer>();
		MainActivity.numberOfCompressors = new ArrayList<Integer>();
		MainActivity.currentCompressor = -1;
		MainActivity.numberOfCompressorAlarms = new ArrayList<Integer>();
		MainActivity.recComprModulateSpeedDevice = new ArrayList<Integer>();
		MainActivity.recComprInverterAlarm = new ArrayList<Integer>();
		MainActivity.recComprSetCompressorStages = new ArrayList<Integer>();
		MainActivity.recComprStage= new ArrayList<ArrayList<Integer>>();
		MainActivity.compressorScrewManufacturer = 0;
		MainActivity.compressorScrewSeries = 0;
		MainActivity.ignitionType = -1;
		MainActivity.screwCompressorValves = 0;
		MainActivity.comprScrewValvesNumber = new ArrayList<Integer>();
		MainActivity.numberOfCondenserLines = 0;
		MainActivity.currentCondenserLine = -1;
		MainActivity.typeOfCondenserLines = -1;
		MainActivity.exchangerNumberOfValves = -1;
		MainActivity.condenserFansType = new ArrayList<Integer>();
		MainActivity.numberOfCondenserFans = new ArrayList<Integer>();
		MainActivity.condenserFansAlarmType = new ArrayList<Integer>();
		MainActivity.numberOfCondenserFans2 = new ArrayList<Integer>();
		MainActivity.fansOnOffModulateSpeedDevice = new ArrayList<Integer>();
		MainActivity.fansOnOffInverterAlarm = new ArrayList<Integer>();
		MainActivity.lowPressostatAlarm = new ArrayList<Boolean>();
		MainActivity.suctionPressure = new ArrayList<Boolean>();
		MainActivity.highPressostatAlarm = new ArrayList<Boolean>();
		MainActivity.condensingPressure = new ArrayList<Boolean>();
		MainActivity.comprScrewPulsatingValvesNumber = -1;
		// These two fields were set to -1 above; these later assignments run last, so both end at
		// 0.
		MainActivity.typeOfCondenserLines = 0;
		MainActivity.exchangerNumberOfValves = 0;
		
		
		//SUCTION 1 EXTRA PARAMETERS INIT
		MainActivity.ExtraSuction1LiquidLevelAlarm = false;
		MainActivity.ExtraSuction1SuctionTemperature = false;
		MainActivity.ExtraSuction1DischargeTemperature = false;
		MainActivity.ExtraSuction1RoomTemperature = false;
		MainActivity.ExtraSuction1DischTempEachComp = false;
		
		//SUCTION 2 EXTRA PARAMETERS INIT
		MainActivity.ExtraSuction2LiquidLevelAlarm = false;
		MainActivity.ExtraSuction2SuctionTemperature = false;
		MainActivity.ExtraSuction2DischargeTemperature = false;
		MainActivity.ExtraSuction2DischTempEachComp = false;
		
		//CONDENSER 1 EXTRA PARAMETERS INIT
		MainActivity.ExtraCondenser1LiquidAlarm = false;
		MainActivity.ExtraCondenser1ExternalTemperature = false;
		//CONDENSER 2 EXTRA PARAMETERS INIT
		MainActivity.ExtraCondenser2LiquidAlarm = false;
		MainActivity.ExtraCondenser2ExternalTemperature = false;
		
		
		//Liquid Injection L1
		MainActivity.ExtraLiquidInjectionL1 = false;
		//Liquid Injection L2
		MainActivity.ExtraLiquidInjectionL2 = false;
		
		//Common Oil Alarm 1
		MainActivity.ExtraCommonOilAlarm1 = false;
		//Common Oil Alarm 2
		MainActivity.ExtraCommonOilAlarm2 = false;
		
		// Economizer L1
		MainActivity.ExtraEconomizerL1 = false;
		// Economizer L2
		MainActivity.ExtraEconomizerL2 = false;
		
		// Chill Booster L1
		MainActivity.ExtraChillBoosterL1 = false;
		MainActivity.ExtraChillBoosterL1Alarm = false;
		MainActivity.ExtraChillBoosterL1ExternalTemperature = false;
		// Chill Booster L2
		MainActivity.ExtraChillBoosterL2 = false;
		MainActivity.ExtraChillBoosterL2Alarm = false;
		MainActivity.ExtraChillBoosterL2ExternalTemperature = false;
		
		// Heat Reclaim L1
		MainActivity.ExtraHeatReclaimL1 = false;
		MainActivity.ExtraHeatReclaimL1HrActivation = false; 
		MainActivity.ExtraHeatReclaimL1HrPump = false;
		MainActivity.ExtraHeatReclaimL1HrOutput = false;
		MainActivity.ExtraHeatReclaimL1HrDischargeTemp = false;
		// Heat Reclaim L2
		MainActivity.ExtraHeatReclaimL2 = false;
		MainActivity.ExtraHeatReclaimL2HrActivation = false; 
		MainActivity.ExtraHeatReclaimL2HrPump = false;
		MainActivity.ExtraHeatReclaimL2HrOutput = false;
		MainActivity.ExtraHeatReclaimL2HrDischargeTemp = false;
		
		// Subcooling L1
		MainActivity.ExtraSubcoolingL1 = false;
		// Subcooling L2
		MainActivity.ExtraSubcoolingL2 = false;
	}
}
