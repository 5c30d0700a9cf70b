/*
 * Serves as the app's start screen and as a shared static store for the sizing wizard's answers,
 * which other screens fill in through the public static fields and lists. recalcProposal turns
 * those answers into counts of DI, DO, AI, AO, SSR and pressure probes for up to two suction lines
 * and two condenser lines. calcProposals packs the counts into per-line demands, and proposals
 * groups them onto boards across twenty slots. calcCarelSingleDeviceFor picks the smallest board
 * size that covers a demand, and getBoardModel maps the chosen size, driver, display and SSR need
 * to a part code. onCreate must run first, because setDefaultLanguage reads currentActivity and
 * the stored language, then copies the bundled SQLite file and opens it for getTranslatedString.
 */
package it.belnovia.prack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import it.belnovia.prack.adapter.HelpPagerAdapter;
import it.belnovia.prack.more.CarelCodesActivity;
import it.belnovia.prack.more.InfoCreditsActivity;
import it.belnovia.prack.more.data.QuickFinderSQLiteHelper;
import it.belnovia.prack.test.TestResultsActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * All sizing state lives in static fields, so values survive moves between screens and recreation
 * of this activity for as long as the process lives.
 */
public class MainActivity extends ActionBarActivity {
	
	public static final int TYPE_OF_APPLICATION_STANDARD = 1;
	public static final int TYPE_OF_APPLICATION_TRANSCRITICAL = 2;
	
	public static final int TYPE_OF_INSTALLATION_SUCTIONCONDENSER = 1;
	public static final int TYPE_OF_INSTALLATION_ONLYSUCTION = 2;
	public static final int TYPE_OF_INSTALLATION_ONLYCONDENSER = 3;
	public static boolean proposalIndex1 = false;
	public static boolean proposalIndex2 = false;
	public static boolean proposalIndex3 = false;
	public static boolean proposalIndex4 = false;
	public static boolean proposalIndex5 = false;
	public static boolean proposalIndex6 = false;
	public static boolean proposalIndex7 = false;
	public static boolean proposalIndex8 = false;
	public static boolean proposalIndex9 = false;
	public static boolean proposalIndex10 = false;
	public static boolean proposalIndex11 = false;
	public static boolean proposalIndex12 = false;
	public static boolean proposalIndex13 = false;
	public static boolean proposalIndex14 = false;
	public static boolean proposalIndex15 = false;
	
	public static boolean proposalIndex17= false;
	public static boolean proposalIndex18 = false;
	public static boolean proposalIndex19 = false;
	public static boolean proposalIndex20 = false;
	
	/**
	 * Set by recalcProposal: true when the matching suction (S) or condenser (C) line has
	 * something to size, false otherwise.
	 */
	public static boolean showS1 = false;
	public static boolean showS2 = false;
	
	public static boolean showC1 = false;
	public static boolean showC2 = false;
	//Suction Line 1
	public static int numberDIS1 = 0; //Solo DI
	/**
	 * Like every counter in these four groups, this is reset to 0 at the start of recalcProposal
	 * and only ever increased after that; calcProposals copies each group into one line's demand.
	 */
	public static int numberDOS1 = 0; //DO per azionare valvole e Inverter
	public static int numberAIS1 = 0;
	public static int numberAOS1 = 0;
	public static int numberSSRS1 = 0;
	public static int numberPressureS1 = 0;

	//Suction Line 2
	public static int numberDIS2 = 0; //Solo DI
	public static int numberDOS2 = 0; //DO per azionare valvole e Inverter
	public static int numberAIS2 = 0;
	public static int numberAOS2 = 0;
	public static int numberSSRS2 = 0;
	public static int numberPressureS2 = 0;

	//Condenser Line 1
	public static int numberDIC1 = 0; //Solo DI
	public static int numberDOC1 = 0; //DO per azionare valvole e Inverter
	public static int numberAIC1 = 0;
	public static int numberAOC1 = 0;
	public static int numberSSRC1 = 0;
	public static int numberPressureC1 = 0;

	//Condenser Line 2
	public static int numberDIC2 = 0; //Solo DI
	public static int numberDOC2 = 0; //DO per azionare valvole e Inverter
	public static int numberAIC2 = 0;
	public static int numberAOC2 = 0;
	public static int numberSSRC2 = 0;
	public static int numberPressureC2 = 0;
	public static final int EMPTY_VALUE = 0;
	
	/**
	 * Read from the very_light_grey colour resource in onCreate, so it stays 0 until the first
	 * onCreate runs.
	 */
	public static int VERY_LIGHT_GREY;
	
	/**
	 * recalcProposal resets this to false, and sets it true only when the second condenser line is
	 * of exchanger type.
	 */
	public static boolean driver = false;
	
	public static final int TYPE_OF_COMPRESSOR_RECIPROCATING = 1;
	public static final int TYPE_OF_COMPRESSOR_SCROLL = 2;
	public static final int TYPE_OF_COMPRESSOR_SCREW = 3;
	
	public static int currentResourcePhoto = 0;
	
	public static int typeOfApplication;
	public static int typeOfInstallation;
	//MAIN INFO
	public static int numberOfSuctionLines;
	public static ArrayList<Integer> typeOfCompressor;
	public static ArrayList<Integer> numberOfCompressors;
	public static ArrayList<Integer> numberOfCompressorAlarms;
	
	public static ArrayList<Integer> recComprModulateSpeedDevice;
	public static ArrayList<Integer> recComprInverterAlarm;
	public static ArrayList<Integer> recComprSetCompressorStages;
	/**
	 * Indexed first by suction line, then by compressor; each value is one REC_COMPR_STAGE_* code.
	 */
	public static ArrayList<ArrayList<Integer>> recComprStage;

	//Condenser INFO
	public static int numberOfCondenserLines;
	/**
	 * Compared with the CONDENSER_LINE_TYPE_* codes only when recalcProposal works out the second
	 * condenser line.
	 */
	public static int typeOfCondenserLines;
	public static ArrayList<Integer> condenserFansType;
	public static ArrayList<Integer> numberOfCondenserFans;
	public static ArrayList<Integer> condenserFansAlarmType;
	/**
	 * Fan count read for per-fan alarm inputs when the fans are EC; on/off fans use
	 * numberOfCondenserFans instead.
	 */
	public static ArrayList<Integer> numberOfCondenserFans2;
	
	public static ArrayList<Integer> fansOnOffModulateSpeedDevice;
	public static ArrayList<Integer> fansOnOffInverterAlarm;
	
	
	
	//COMPR SCREW
	
	public final static int COMPR_SCREW_MANU_OTHER = 0;
	public final static int COMPR_SCREW_MANU_BITZER = 1;
	public final static int COMPR_SCREW_MANU_HANBELL = 2;
	public final static int COMPR_SCREW_MANU_REFCOMP = 3;
	
	/**
	 * Series values repeat across manufacturers and between the stepless and fixed lists, so a
	 * series value means something only inside the switch for its own manufacturer and modulation.
	 */
	public final static int COMPR_SCREW_MANU_BITZER_HS85STEPLESS = 0;
	public final static int COMPR_SCREW_MANU_BITZER_CSH6595STEPLESS = 1;
	public final static int COMPR_SCREW_MANU_BITZER_HS53464 = 0;
	public final static int COMPR_SCREW_MANU_BITZER_HS85 = 2;
	public final static int COMPR_SCREW_MANU_BITZER_HS74 = 1;
	public final static int COMPR_SCREW_MANU_BITZER_CSH6595 = 3;
	
	public final static int COMPR_SCREW_MANU_HANBELL_RC2100140180STEPLESS = 0;
	public final static int COMPR_SCREW_MANU_HANBELL_RCS2170200STEPLESS = 1;
	public final static int COMPR_SCREW_MANU_HANBELL_RC2100140180 = 0;
	public final static int COMPR_SCREW_MANU_HANBELL_RCS2170200 = 1;
	
	public final static int COMPR_SCREW_MANU_REFCOMP_134SSTEPLESS = 0;
	public final static int COMPR_SCREW_MANU_REFCOMP_SRCS785985STEPLESS = 1;
	public final static int COMPR_SCREW_MANU_REFCOMP_SRCS1XX755STEPLESS = 2;
	public final static int COMPR_SCREW_MANU_REFCOMP_134S = 0;
	public final static int COMPR_SCREW_MANU_REFCOMP_SRCXSL1 = 2;
	public final static int COMPR_SCREW_MANU_REFCOMP_SRCXSL2 = 1;
	public final static int COMPR_SCREW_MANU_REFCOMP_SRCS785985 = 3;
	public final static int COMPR_SCREW_MANU_REFCOMP_SRCS1XX755 = 4;
	public final static int COMPR_SCREW_MANU_REFCOMP_134XSL2 = 5;
	public final static int COMPR_SCREW_MANU_REFCOMP_134XSL1 = 6;
	
	public final static int COMPR_SCREW_IGNITIONTYPE_DIRECT = 0;
	public final static int COMPR_SCREW_IGNITIONTYPE_STARDELTA = 1;
	public final static int COMPR_SCREW_IGNITIONTYPE_PARTWINDING = 2;
	
	public static int currentSuctionLine = -1;
	
	public static int currentCompressor = -1;
	public static int compressorScrewManufacturer = 0;
	public static int compressorScrewSeries = 0;
	/**
	 * -1 matches no ignition case, so no starter outputs are counted until a type is chosen.
	 */
	public static int ignitionType = -1;
	public static int screwCompressorValves = 0;
	/**
	 * Used only in the stepless path for screw manufacturer code 0, where it is added unchanged to
	 * both the SSR and DO counts.
	 */
	public static int comprScrewPulsatingValvesNumber = -1;
	
	public static int exchangerNumberOfValves = 0;
	
	
	/**
	 * Valve counts for the first and second compressor; only screw manufacturer code 0 reads them.
	 */
	public static ArrayList<Integer> comprScrewValvesNumber;
	
	public static ArrayList<Boolean> lowPressostatAlarm;
	public static ArrayList<Boolean> suctionPressure;
	public static ArrayList<Boolean> highPressostatAlarm;
	public static ArrayList<Boolean> condensingPressure;

	public final static int REC_COMPR_SET_COMPRESSOR_STAGES_YES = 1;
	public final static int REC_COMPR_SET_COMPRESSOR_STAGES_NO = 2;
	
	/**
	 * Extra DOs each stage code adds on top of a compressor's base DO: none for NOTSET, 100 and
	 * INVERTER; one for 50_100; two for 50_75_100 and 33_66_100; three for 25_50_75_100.
	 */
	public final static int REC_COMPR_STAGE_NOTSET = 0;
	public final static int REC_COMPR_STAGE_100 = 1;
	public final static int REC_COMPR_STAGE_50_100 = 2;
	public final static int REC_COMPR_STAGE_50_75_100 = 3;
	public final static int REC_COMPR_STAGE_33_66_100 = 4;
	public final static int REC_COMPR_STAGE_25_50_75_100 = 5;
	public final static int REC_COMPR_STAGE_INVERTER = 6;
	
	public final static int REC_COMPR_MODULATE_SPEED_DEVICE_NONE = 1;
	public final static int REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER = 2;
	public final static int REC_COMPR_MODULATE_SPEED_DEVICE_DIGITALSCROLL = 3;
	/**
	 * Shares the value 3 with DIGITALSCROLL. recalcProposal reads 3 as digital scroll for scroll
	 * compressors and as stepless for screw compressors.
	 */
	public final static int REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS = 3;
	
	public final static int REC_COMPR_INVERTER_ALARM_YES = 1;
	public final static int REC_COMPR_INVERTER_ALARM_NO = 2;
	
	public final static int CONDENSER_LINE_TYPE_FANS = 1;
	public final static int CONDENSER_LINE_TYPE_EXCHANGER = 2;
	
	public final static int CONDENSER_LINE_FANSTYPE_ONOFF = 1;
	public final static int CONDENSER_LINE_FANSTYPE_EC = 2;
	
	public final static int CONDENSER_FANS_ALARMTYPE_SINGLE = 1;
	public final static int CONDENSER_FANS_ALARMTYPE_EACHFAN = 2;
	
	public final static int FANS_ONOFF_MODULATE_SPEED_DEVICE_NONE = 1;
	public final static int FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER = 2;
	
	public final static int FANS_ONOFF_INVERTER_ALARM_YES = 1;
	public final static int FANS_ONOFF_INVERTER_ALARM_NO = 2;
	
	
	//Extra
	public static boolean ExtraSuction1SuctionTemperature;
	public static boolean ExtraSuction1DischargeTemperature;
	public static boolean ExtraSuction1RoomTemperature;
	//Extra
	public static boolean ExtraSuction1DischTempEachComp;
	
	//Extra
	public static boolean ExtraSuction1LiquidLevelAlarm;
	
	public static boolean ExtraLiquidInjectionL1;
	
	public static boolean ExtraEconomizerL1;
	//Extra
	public static boolean ExtraSuction2SuctionTemperature;
	public static boolean ExtraSuction2DischargeTemperature;
	public static boolean ExtraSuction2DischTempEachComp;
	public static boolean ExtraSuction2LiquidLevelAlarm;

	public static boolean ExtraLiquidInjectionL2;
	
	public static boolean ExtraEconomizerL2;
	//Generic Alarms
	public static boolean ExtraCommonOilAlarm1;
	public static boolean ExtraCommonOilAlarm2;
	
	
	public static boolean ExtraCondenser1LiquidAlarm;
	public static boolean ExtraCondenser2LiquidAlarm;
	
	public static boolean ExtraHeatReclaimL1;
	public static boolean ExtraHeatReclaimL1HrActivation;
	public static boolean ExtraHeatReclaimL1HrOutput;
	public static boolean ExtraHeatReclaimL1HrPump;
	public static boolean ExtraHeatReclaimL1HrDischargeTemp;
	
	public static boolean ExtraHeatReclaimL2;
	public static boolean ExtraHeatReclaimL2HrActivation;
	public static boolean ExtraHeatReclaimL2HrOutput;
	public static boolean ExtraHeatReclaimL2HrPump;
	public static boolean ExtraHeatReclaimL2HrDischargeTemp;
	
	public static boolean ExtraCondenser1ExternalTemperature;

	public static boolean ExtraCondenser2ExternalTemperature;
	
	public static boolean ExtraSubcoolingL1;
	public static boolean ExtraSubcoolingL2;
	
	public static boolean ExtraChillBoosterL1;
	public static boolean ExtraChillBoosterL1Alarm;
	public static boolean ExtraChillBoosterL1ExternalTemperature;

	public static boolean ExtraChillBoosterL2;
	public static boolean ExtraChillBoosterL2Alarm;
	public static boolean ExtraChillBoosterL2ExternalTemperature;
	
	public static int currentCondenserLine = -1;
	/**
	 * Language code stored under "lang" in the "default" preferences; setDefaultLanguage maps it
	 * to a locale and a database name.
	 */
	public static String currentLanguage;
	/**
	 * The most recently created instance, set in onCreate; setDefaultLanguage takes its
	 * application context from here.
	 */
	public static MainActivity currentActivity;
	
	public static CarelDevice CarelSmall;
	public static CarelDevice CarelMedium;
	public static CarelDevice CarelMediumWithDriver;
	public static CarelDevice CarelLarge;
	
	public final static int APPLICATION_COLDROOM_DESCRIPTION = 32;
	public final static int APPLICATION_REFCABINET_DESCRIPTION = 33;
	public final static int APPLICATION_REFSHOWCASE_DESCRIPTION = 34;
	public final static int APPLICATION_BOTTLECOOLER_DESCRIPTION = 35;
	
	public final static int FAMILY_EASY_DESCRIPTION_PARAMS = 25;
	public final static int FAMILY_IR33_DESCRIPTION_PARAMS = 26;
	public final static int FAMILY_IR33PLUS_DESCRIPTION_PARAMS = 27;
	public final static int FAMILY_MASTERCELLA_DESCRIPTION_PARAMS = 27;
	public final static int FAMILY_EASY_DESCRIPTION = 28;
	public final static int FAMILY_IR33_DESCRIPTION = 29;
	public final static int FAMILY_IR33PLUS_DESCRIPTION = 30;
	public final static int FAMILY_MASTERCELLA_DESCRIPTION = 31;
	
	/**
	 * Closed and reopened read-only each time setDefaultLanguage runs; getTranslatedString queries
	 * it.
	 */
	public static SQLiteDatabase db;
	public static QuickFinderSQLiteHelper helper;
	/**
	 * Absolute path of the copied database file, set by setDefaultLanguage.
	 */
	public static String DATABASE_FULL_PATH = "";
	/**
	 * setDefaultLanguage chooses among these by language code. All ten hold the same file name, so
	 * every language copies the same asset.
	 */
	public static final String DATABASE_NAME_EN="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_FR="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_DE="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_IT="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_ES="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_PT="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_RU="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_HU="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_CZ="quickfinder_ita.sqlite3";
	public static final String DATABASE_NAME_ZH="quickfinder_ita.sqlite3"; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VERY_LIGHT_GREY = getResources().getColor(R.color.very_light_grey);
		// Must be assigned before setDefaultLanguage runs, because that method reads its context
		// from this field.
		currentActivity = this;
		//SET LANGUAGE
		SharedPreferences prefs = getSharedPreferences("default", MODE_PRIVATE);
		// A stored code that matches none of the branches in setDefaultLanguage, including the
		// default "au", falls through to the EN database name.
		currentLanguage = prefs.getString("lang", "au");
		boolean firstrun = prefs.getBoolean("firstrun", true);
		// The first-run flag is cleared on the first launch; nothing else in this class reads it.
		if(firstrun) prefs.edit().putBoolean("firstrun", false).commit();
		// Locale and database are set up before setContentView so that the layout inflates with
		// the chosen language.
		setDefaultLanguage();
		setContentView(R.layout.activity_main);
		
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Any exception from hiding the platform action bar is ignored, and the bar is
				// left as it is.
				getActionBar().hide();
			} catch (Exception e) {}
		} else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			getSupportActionBar().hide();
		}
		
		// Lists are created only when they are null, so answers already held in these statics
		// survive recreation of this activity; recalcProposal needs every list to be non-null.
		if(typeOfCompressor == null) typeOfCompressor = new ArrayList<Integer>();
		if(numberOfCompressors == null) numberOfCompressors = new ArrayList<Integer>();
		if(numberOfCompressorAlarms == null) numberOfCompressorAlarms = new ArrayList<Integer>();
		if(recComprModulateSpeedDevice == null) recComprModulateSpeedDevice = new ArrayList<Integer>();
		if(recComprInverterAlarm == null) recComprInverterAlarm = new ArrayList<Integer>();
		if(recComprSetCompressorStages == null) recComprSetCompressorStages = new ArrayList<Integer>();
		if(recComprStage == null) recComprStage = new ArrayList<ArrayList<Integer>>();
		
		if(condenserFansType == null) condenserFansType = new ArrayList<Integer>();
		if(numberOfCondenserFans == null) numberOfCondenserFans = new ArrayList<Integer>();
		if(condenserFansAlarmType == null) condenserFansAlarmType = new ArrayList<Integer>();
		if(numberOfCondenserFans2 == null) numberOfCondenserFans2 = new ArrayList<Integer>();
		
		if(fansOnOffModulateSpeedDevice == null) fansOnOffModulateSpeedDevice = new ArrayList<Integer>();
		if(fansOnOffInverterAlarm == null) fansOnOffInverterAlarm = new ArrayList<Integer>();
		
		if(comprScrewValvesNumber == null) comprScrewValvesNumber = new ArrayList<Integer>();
		
		if(lowPressostatAlarm == null) lowPressostatAlarm = new ArrayList<Boolean>();
		
		if(suctionPressure == null) suctionPressure = new ArrayList<Boolean>();
		
		if(highPressostatAlarm == null) highPressostatAlarm = new ArrayList<Boolean>();
		
		if(condensingPressure == null) condensingPressure = new ArrayList<Boolean>();

		// Sizing opens the wizard's first step, More opens the codes screen, Info opens the
		// credits and Info2 opens the test results, all with the same slide-in animation pair.
		btnSizing = (Button) findViewById(R.id.btn_sizing);
		
		btnSizing.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, StepMainInformation.class);
				startActivity(intent);
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});
		
		btnMore = (Button) findViewById(R.id.btn_more);
		
		btnMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, CarelCodesActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});
		
		btnFind = (Button) findViewById(R.id.btn_find);
		
		btnFind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Find only shows a notice dialog, and its button simply closes it.
				new AlertDialog.Builder(MainActivity.this)
			    .setTitle("FIND function")
			    .setMessage("FIND function\ncoming soon")
			    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) { 
			        }
			     })
			     .setIcon(android.R.drawable.ic_dialog_alert)
			     .show();
			}
		});
		
		btnInfo = (Button) findViewById(R.id.btnInfo);
		
		btnInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, InfoCreditsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});
		
		btnInfo2 = (Button) findViewById(R.id.btnInfo2);
		
		btnInfo2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MainActivity.this, TestResultsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});
		

		// ADD PAGER
		RelativeLayout rlHelpWindow = (RelativeLayout) findViewById(R.id.help_window);
		
		// The help pager and its indicator are set up only when hideHelp is false; otherwise the
		// help window is hidden and pager and pagerIndicator stay null.
		boolean hideHelp = prefs.getBoolean("hideHelp", false);
		if(!hideHelp) {
			pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(new HelpPagerAdapter(getSupportFragmentManager(), this));
			pagerIndicator = (CirclePageIndicator) findViewById(R.id.pagerindicator);
			pagerIndicator.setViewPager(pager);
			
			rlHelpWindow.setVisibility(View.VISIBLE);
		}
		else {
			rlHelpWindow.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A caller can start this activity with EXIT set to true to close it; the check runs on
		// every resume, not only the first.
		boolean exit = getIntent().getBooleanExtra("EXIT", false);
		if(exit) {
			finish();
		}
	}
	
	protected ViewPager pager;
	
	protected CirclePageIndicator pagerIndicator;

	Button btnSizing;
	Button btnMore;
	Button btnFind;
	Button btnInfo;
	Button btnInfo2;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
	/**
	 * Rebuilds every counter from the static answers and returns nothing, so callers read the
	 * counters directly or go through calcProposals. Every counter and driver is zeroed first so
	 * that repeated calls do not add up.
	 */
	public static void recalcProposal() {

		numberDIS1 = 0;
		numberDOS1 = 0;
		numberAIS1 = 0;
		numberAOS1 = 0;
		numberSSRS1 = 0;
		numberPressureS1 = 0;
		
		numberDIS2 = 0;
		numberDOS2 = 0;
		numberAIS2 = 0;
		numberAOS2 = 0;
		numberSSRS2 = 0;
		numberPressureS2 = 0;
		
		numberDIC1 = 0;
		numberDOC1 = 0;
		numberAIC1 = 0;
		numberAOC1 = 0;
		numberSSRC1 = 0;
		numberPressureC1 = 0;
		
		numberDIC2 = 0;
		numberDOC2 = 0;
		numberAIC2 = 0;
		numberAOC2 = 0;
		numberSSRC2 = 0;
		numberPressureC2 = 0;
		
		driver = false;
		
		if(numberOfSuctionLines>=1 && typeOfCompressor.get(0)>0) {
			int typeOfComp = typeOfCompressor.get(0);
			if(typeOfComp>0) {
				showS1 = true;
				int numComps = 0;
				int modSpeedDev = 0;
				try {
					// The base count is one DO per compressor, and the stage loop adds extras. For
					// example, 3 compressors with stages 50_100, 25_50_75_100 and 100 give 3 + 1 +
					// 3 + 0 = 7 DOs.
					numComps  = numberOfCompressors.get(0);
					numberDOS1 = numberDOS1 + numComps;
					// If recComprStage lacks an entry, the exception ends the loop early; the base
					// DOs and any extras counted so far are kept.
					for(int c = 0; c < numComps; c++) {
						switch (recComprStage.get(0).get(c)) {
						case REC_COMPR_STAGE_NOTSET: {
							break;
						}
						case REC_COMPR_STAGE_100: {
							break;
						}
						case REC_COMPR_STAGE_50_100: {
							numberDOS1++;
							break;
						}
						case REC_COMPR_STAGE_50_75_100: {
							numberDOS1 = numberDOS1 + 2;
							break;
						}
						case REC_COMPR_STAGE_33_66_100: {
							numberDOS1 = numberDOS1 + 2;
							break;
						}
						case REC_COMPR_STAGE_25_50_75_100: {
							numberDOS1 = numberDOS1 + 3;
							break;
						}
						case REC_COMPR_STAGE_INVERTER: {
							break;
						}
						}
					}
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				try {
					// modSpeedDev stays 0 when this list has no entry. That value matches no
					// modulation code, so the screw section below then takes its last branch.
					modSpeedDev = recComprModulateSpeedDevice.get(0);
					
					if(modSpeedDev==REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) { //INVERTER scroll
						numberAOS1++;
					}
					
					// The value 3 counts as digital scroll only for scroll compressors, and adds
					// one DO and one SSR.
					if(typeOfComp==TYPE_OF_COMPRESSOR_SCROLL) {
						if(modSpeedDev == REC_COMPR_MODULATE_SPEED_DEVICE_DIGITALSCROLL) { //DIGITAL scroll
							numberDOS1++;
							numberSSRS1++;
						}
					}
					//DO NOTHING necessary for NONE
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				try {
					if(recComprInverterAlarm.get(0) == REC_COMPR_INVERTER_ALARM_YES) {
						numberDIS1++;
					}
					//DO NOTHING necessary for NO
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				
				try {
					// One DI for each alarm of each compressor; for example, 4 compressors with 2
					// alarms each add 8 DIs. numComps is still 0 here if its own read failed.
					int numProtections = numberOfCompressorAlarms.get(0);
					numberDIS1 += (numComps*numProtections);
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				if(typeOfComp==TYPE_OF_COMPRESSOR_SCREW) {
					// With no modulation, every compressor gets its full valve set; for example,
					// manufacturer code 1 with series value 2 and 2 compressors adds 2 * 4 = 8
					// DOs.
					if(modSpeedDev==REC_COMPR_MODULATE_SPEED_DEVICE_NONE) {
						switch(compressorScrewManufacturer) {
							case COMPR_SCREW_MANU_OTHER: {
								try {
									// Manufacturer code 0 reads per-compressor valve counts, and
									// takes the second count only when there are exactly 2
									// compressors.
									numberDOS1 += comprScrewValvesNumber.get(0);
									if(numComps==2) {
										numberDOS1 += comprScrewValvesNumber.get(1);
									}
								} catch(IndexOutOfBoundsException iobe) {
									
								}
								break;
							}
							case COMPR_SCREW_MANU_BITZER: {
								switch(compressorScrewSeries) {
									case COMPR_SCREW_MANU_BITZER_CSH6595: 
									case COMPR_SCREW_MANU_BITZER_HS85: {
										numberDOS1 += numComps*4;
										break;
									}
									case COMPR_SCREW_MANU_BITZER_HS53464: 
									case COMPR_SCREW_MANU_BITZER_HS74: {
										numberDOS1 += numComps*2;
										break;
									}
								}
								break;
							}
							case COMPR_SCREW_MANU_HANBELL: {
								switch(compressorScrewSeries) {
									case COMPR_SCREW_MANU_HANBELL_RC2100140180: {
										numberDOS1 += numComps*2;
										break;
									}
									case COMPR_SCREW_MANU_HANBELL_RCS2170200: {
										numberDOS1 += numComps*3;
										break;
									}
								}
								break;
							}
							case COMPR_SCREW_MANU_REFCOMP: {
								switch(compressorScrewSeries) {
									case COMPR_SCREW_MANU_REFCOMP_134S: 
									case COMPR_SCREW_MANU_REFCOMP_SRCS785985: 
									case COMPR_SCREW_MANU_REFCOMP_SRCS1XX755: {
										numberDOS1 += numComps*3;
										break;
									}
									case COMPR_SCREW_MANU_REFCOMP_SRCXSL2: 
									case COMPR_SCREW_MANU_REFCOMP_134XSL2: {
										numberDOS1 += numComps*2;
										break;
									}
									case COMPR_SCREW_MANU_REFCOMP_SRCXSL1: 
									case COMPR_SCREW_MANU_REFCOMP_134XSL1: {
										numberDOS1 += numComps*1;
										break;
									}
								}
								break;
							}
						}
					} else if(modSpeedDev==REC_COMPR_MODULATE_SPEED_DEVICE_STEPLESS) {
						switch(compressorScrewManufacturer) {
							case COMPR_SCREW_MANU_OTHER: {
								try {
									numberDOS1 += comprScrewValvesNumber.get(0);
									numberSSRS1 += comprScrewPulsatingValvesNumber;
									numberDOS1 += comprScrewPulsatingValvesNumber;
									if(numComps==2) {
										numberDOS1 += comprScrewValvesNumber.get(1);
									}
								} catch(IndexOutOfBoundsException iobe) {
									
								}
								break;
							}
							case COMPR_SCREW_MANU_BITZER: {
								numberSSRS1 += 2;
								numberDOS1 += numComps*4;
								break;
							}
							case COMPR_SCREW_MANU_HANBELL: {
								numberSSRS1 += 2;
								switch (compressorScrewSeries) {
								case COMPR_SCREW_MANU_HANBELL_RC2100140180STEPLESS: {
									numberDOS1 += numComps*2;
									break;
								}
								case COMPR_SCREW_MANU_HANBELL_RCS2170200STEPLESS: {
									numberDOS1 += numComps*3;
									break;
								}
							}
							break;
							}
							case COMPR_SCREW_MANU_REFCOMP: {
								numberSSRS1 += 2;
								numberDOS1 += numComps*3;
								break;
							}
						}
					} else {
						switch(compressorScrewManufacturer) {
							case COMPR_SCREW_MANU_BITZER: {
								switch(compressorScrewSeries) {
								case COMPR_SCREW_MANU_BITZER_CSH6595: 
								case COMPR_SCREW_MANU_BITZER_HS85: {
									if(numComps==2) {
										numberDOS1 += 4;
									}
									break;
								}
								case COMPR_SCREW_MANU_BITZER_HS53464: 
								case COMPR_SCREW_MANU_BITZER_HS74: {
									if(numComps==2) {
										numberDOS1 += 2;
									}
									break;
								}
							}
							break;
							}
							case COMPR_SCREW_MANU_HANBELL: {
								switch(compressorScrewSeries) {
								case COMPR_SCREW_MANU_HANBELL_RC2100140180: {
									if(numComps==2) {
										numberDOS1 += 2;
									}
									break;
								}
								case COMPR_SCREW_MANU_HANBELL_RCS2170200: {
									if(numComps==2) {
										numberDOS1 += 3;
									}
									break;
								}
							}
							break;
							}
							case COMPR_SCREW_MANU_REFCOMP: {
								switch(compressorScrewSeries) {
								case COMPR_SCREW_MANU_REFCOMP_134S: 
								case COMPR_SCREW_MANU_REFCOMP_SRCS785985: 
								case COMPR_SCREW_MANU_REFCOMP_SRCS1XX755: {
									if(numComps==2) {
										numberDOS1 += 3;
									}
									break;
								}
								case COMPR_SCREW_MANU_REFCOMP_SRCXSL2: 
								case COMPR_SCREW_MANU_REFCOMP_134XSL2: {
									if(numComps==2) {
										numberDOS1 += 2;
									}
									break;
								}
								case COMPR_SCREW_MANU_REFCOMP_SRCXSL1: 
								case COMPR_SCREW_MANU_REFCOMP_134XSL1: {
									if(numComps==2) {
										numberDOS1++;
									}
									break;
								}
								}
								break;
							}
						}
					}
					
					// Star-delta adds 2 DOs per compressor and part winding adds 1; for example, 3
					// compressors with star-delta add 6. Direct start and the initial -1 add none.
					switch(ignitionType) {
						case COMPR_SCREW_IGNITIONTYPE_DIRECT: {
							//DO NOTHING
							break;
						}
						case COMPR_SCREW_IGNITIONTYPE_STARDELTA: {
							numberDOS1 += numComps*2; 
							break;
						}
						case COMPR_SCREW_IGNITIONTYPE_PARTWINDING: {
							numberDOS1 += numComps*1; 
							break;
						}
					}
					
				}
				
				try {
					// A true low pressostat flag adds a DI, and the suction pressure flag below
					// adds both an AI and a pressure probe.
					if(lowPressostatAlarm.get(0) == true) {
						numberDIS1++;
					}
					//DO NOTHING necessary for NO
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				try {
					if(suctionPressure.get(0) == true) {
						numberAIS1++;
						numberPressureS1++;
					}
					//DO NOTHING necessary for NO
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				if(ExtraSuction1LiquidLevelAlarm) {
					numberDIS1++;
				}
				if(ExtraSuction1SuctionTemperature) {
					numberAIS1++;
				}
				if(ExtraSuction1DischargeTemperature) {
					numberAIS1++;
				}
				if(ExtraSuction1RoomTemperature) {
					numberAIS1++;
				}
				// Per-compressor discharge temperature, liquid injection and economizer share one
				// set of probes capped at 6. For example, 8 compressors add 6 AIs and 4
				// compressors add 4, however many of the three flags are set.
				if(ExtraSuction1DischTempEachComp || ExtraLiquidInjectionL1 ||ExtraEconomizerL1) {
					numberAIS1 += Math.min(6,numComps);
				}
				// Liquid injection and economizer share one set of DOs, also capped at 6, and it
				// is counted once even when both flags are set.
				if(ExtraLiquidInjectionL1) {
					numberDOS1 += Math.min(numComps, 6);
				} else if(ExtraEconomizerL1) {
					numberDOS1 += Math.min(numComps, 6);
				}
				if(ExtraCommonOilAlarm1) {
					numberDIS1++;
				}
				
			} else {
				showS1 = false;
			}
		} else {
			showS1 = false;
		}
		
		if(numberOfSuctionLines>=2 && typeOfCompressor.get(1)>0) {
			if(typeOfCompressor.get(1)>0) {
				showS2 = true;
				int numComps = 0;
				try {
					numComps  = numberOfCompressors.get(1);
					numberDOS2 = numberDOS2 + numComps;
					for(int c = 0; c < numComps; c++) {
						switch (recComprStage.get(1).get(c)) {
							case REC_COMPR_STAGE_NOTSET: {
								break;
							}
							case REC_COMPR_STAGE_100: {
								break;
							}
							case REC_COMPR_STAGE_50_100: {
								numberDOS2++;
								break;
							}
							case REC_COMPR_STAGE_50_75_100: {
								numberDOS2 = numberDOS2 + 2;
								break;
							}
							case REC_COMPR_STAGE_33_66_100: {
								numberDOS2 = numberDOS2 + 2;
								break;
							}
							case REC_COMPR_STAGE_25_50_75_100: {
								numberDOS2 = numberDOS2 + 3;
								break;
							}
							case REC_COMPR_STAGE_INVERTER: {
								break;
							}
						}
					}
					
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				
				try {
					int modSpeedDev = recComprModulateSpeedDevice.get(1);
					if(modSpeedDev==REC_COMPR_MODULATE_SPEED_DEVICE_INVERTER) { //INVERTER scroll
						numberAOS2++;
					}
					if(modSpeedDev == REC_COMPR_MODULATE_SPEED_DEVICE_DIGITALSCROLL) { //DIGITAL scroll
						numberDOS2++;
						numberSSRS2++;
					}
					//DO NOTHING necessary for NONE
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				try {
					if(recComprInverterAlarm.get(1) == REC_COMPR_INVERTER_ALARM_YES) {
						numberDIS2++;
					}
					//DO NOTHING necessary for NO
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				
				try {
					int numProtections = numberOfCompressorAlarms.get(1);
					numberDIS2 += (numComps*numProtections);
				} catch(IndexOutOfBoundsException iobe) {
				
				}
				try {
					if(lowPressostatAlarm.get(1) == true) {
						numberDIS2++;
					}
					//DO NOTHING necessary for NO
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				try {
					if(suctionPressure.get(1) == true) {
						numberAIS2++;
						numberPressureS2++;
					}
					//DO NOTHING necessary for NO
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				if(ExtraSuction2LiquidLevelAlarm) {
					numberDIS2++;
				}
				if(ExtraSuction2SuctionTemperature) {
					numberAIS2++;
				}
				if(ExtraSuction2DischargeTemperature) {
					numberAIS2++;
				}
				if(ExtraSuction2DischTempEachComp || ExtraLiquidInjectionL2 || ExtraEconomizerL2) {
					numberAIS2 += Math.min(6,numComps);
				}
				if(ExtraLiquidInjectionL2) {
					numberDOS2 += Math.min(numComps, 6);
				} else if(ExtraEconomizerL2) {
					numberDOS2 += Math.min(numComps, 6);
				}

				if(ExtraCommonOilAlarm2) {
					numberDIS2++;
				}
				
			} else {
				showS2 = false;
			}
		} else {
			showS2 = false;
		}
		
		if(numberOfCondenserLines >= 1) {
			int fansType = 0;
			try {
				fansType = condenserFansType.get(0);
			} catch(IndexOutOfBoundsException iobe) {
				
			}
			if(fansType > 0) {
				showC1 = true;
				int fansAlarmType = 0;
				try {
					fansAlarmType = condenserFansAlarmType.get(0);
				} catch(IndexOutOfBoundsException iobe) {
					
				}
				
				// EC fans get one AO and one DO for the whole bank. Both are counted before the
				// fan count is read, so they stay counted even if that read fails. There is one DI
				// per fan with each-fan alarms, otherwise a single DI, which also covers a missing
				// alarm type.
				if(fansType==CONDENSER_LINE_FANSTYPE_EC) {
					try {
						numberAOC1++; //one AO for all fans
						numberDOC1++;
						if(fansAlarmType==CONDENSER_FANS_ALARMTYPE_EACHFAN) {
							numberDIC1+= numberOfCondenserFans2.get(0); //one DI for each fan
						} else {
							numberDIC1++; //one DI for all fans
						}
					} catch(IndexOutOfBoundsException iobe) {}
				} else if(fansType==CONDENSER_LINE_FANSTYPE_ONOFF) {
					try {
						numberDOC1+= numberOfCondenserFans.get(0); //one DO for each fan
					} catch(IndexOutOfBoundsException iobe) {}
					if(fansAlarmType==CONDENSER_FANS_ALARMTYPE_EACHFAN) {
						try {
							numberDIC1+=numberOfCondenserFans.get(0);
						} catch(IndexOutOfBoundsException iobe) {}
					} else if(fansAlarmType==CONDENSER_FANS_ALARMTYPE_SINGLE) {
						try {
							numberDIC1++;
						} catch(IndexOutOfBoundsException iobe) {};
					}
				}
				try {
					if(fansOnOffModulateSpeedDevice.get(0) == FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER) {
						numberAOC1++;
					}
				} catch(IndexOutOfBoundsException iobe) {};
				try {
					if(fansOnOffInverterAlarm.get(0) == FANS_ONOFF_INVERTER_ALARM_YES) {
						numberDIC1++;
					}
				} catch(IndexOutOfBoundsException iobe) {};
				try {
					if(highPressostatAlarm.get(0) == true) {
						numberDIC1++;
					}
				} catch(IndexOutOfBoundsException iobe) {};
				try {
					if(condensingPressure.get(0) == true) {
						numberAIC1++;
						numberPressureC1++;
					}
				} catch(IndexOutOfBoundsException iobe) {};
				
				// Liquid alarm and subcooling share one AI and one DO, and external temperature
				// and chill booster share another AI, so setting both flags of a pair counts only
				// once.
				if(ExtraCondenser1LiquidAlarm || ExtraSubcoolingL1) {
					numberAIC1++;
				}
				if(ExtraCondenser1ExternalTemperature || ExtraChillBoosterL1) {
					numberAIC1++;
				}

				if(ExtraCondenser1LiquidAlarm || ExtraSubcoolingL1) {
					numberDOC1++;
				}
				
				// Heat reclaim sub-options count only when ExtraHeatReclaimL1 itself is true.
				if(ExtraHeatReclaimL1) {
					if(ExtraHeatReclaimL1HrActivation) {
						numberDIC1++;
					}
					if(ExtraHeatReclaimL1HrOutput) {
						numberAOC1++;
					}
					if(ExtraHeatReclaimL1HrPump) {
						numberDOC1++;
					}
					if(ExtraHeatReclaimL1HrDischargeTemp) {
						numberAIC1++;
					}
				}
				
				if(ExtraChillBoosterL1) {
					numberDOC1++;
					if(ExtraChillBoosterL1Alarm) {
						numberDIC1++;
					}
				}
				
			} else {
				showC1 = false;
			}
		} else {
			showC1 = false;
		}
		
		if(numberOfCondenserLines >= 2) {
			int fansType = 0;
			try {
				fansType = condenserFansType.get(1);
			} catch(IndexOutOfBoundsException iobe) {
				
			}
			if(numberOfCondenserLines==2) {
				showC2 = true;
				if(typeOfCondenserLines == CONDENSER_LINE_TYPE_FANS) {
					int fansAlarmType = 0;
					try {
						fansAlarmType = condenserFansAlarmType.get(1);
					} catch(IndexOutOfBoundsException iobe) {
						
					}
					if(fansType==CONDENSER_LINE_FANSTYPE_EC) {
						try {
							numberAOC2++; //one AO for all fans
							numberDOC2++;
							if(fansAlarmType==CONDENSER_FANS_ALARMTYPE_EACHFAN) {
								numberDIC2+= numberOfCondenserFans2.get(1); //one DI for each fan
							} else {
								numberDIC2++; //one DI for all fans
							}
						} catch(IndexOutOfBoundsException iobe) {}
					} else if(fansType==CONDENSER_LINE_FANSTYPE_ONOFF) {
						try {
							numberDOC2+= numberOfCondenserFans.get(1); //one DO for each fan
						} catch(IndexOutOfBoundsException iobe) {}
						if(fansAlarmType==CONDENSER_FANS_ALARMTYPE_EACHFAN) {
							try {
								numberDIC2+=numberOfCondenserFans.get(1);
							} catch(IndexOutOfBoundsException iobe) {}
						} else if(fansAlarmType==CONDENSER_FANS_ALARMTYPE_SINGLE) {
							try {
								numberDIC2++;
							} catch(IndexOutOfBoundsException iobe) {};
						}
					}
					try {
						if(fansOnOffModulateSpeedDevice.get(1) == FANS_ONOFF_MODULATE_SPEED_DEVICE_INVERTER) {
							numberAOC2++;
						}
					} catch(IndexOutOfBoundsException iobe) {};
					try {
						if(fansOnOffInverterAlarm.get(1) == FANS_ONOFF_INVERTER_ALARM_YES) {
							numberDIC2++;
						}
					} catch(IndexOutOfBoundsException iobe) {};
					try {
						if(highPressostatAlarm.get(1) == true) {
							numberDIC2++;
						}
					} catch(IndexOutOfBoundsException iobe) {};
					try {
						if(condensingPressure.get(1) == true) {
							numberAIC2++;
							numberPressureC2++;
						}
					} catch(IndexOutOfBoundsException iobe) {};
				} else if(typeOfCondenserLines == CONDENSER_LINE_TYPE_EXCHANGER) {
					driver = true;
					//exchanger
					numberDIC2++;
					numberAIC2++;
					numberPressureC2++;
				}
				if(ExtraCondenser2LiquidAlarm || ExtraSubcoolingL2) {
					numberAIC2++;
				}
				if(ExtraCondenser2ExternalTemperature || ExtraChillBoosterL2) {
					numberAIC2++;
				}
				if(ExtraCondenser2LiquidAlarm || ExtraSubcoolingL2) {
					numberDOC2++;
				}
				if(ExtraHeatReclaimL2) {
						if(ExtraHeatReclaimL2HrActivation) {
							numberDIC2++;
						}
						if(ExtraHeatReclaimL2HrOutput) {
							numberAOC2++;
						}
						if(ExtraHeatReclaimL2HrPump) {
							numberDOC2++;
						}
						if(ExtraHeatReclaimL2HrDischargeTemp) {
							numberAIC2++;
						}
				}
				if(ExtraChillBoosterL2) {
					numberDOC2++;
					if(ExtraChillBoosterL2Alarm) {
						numberDIC2++;
					}
				}
				
			} else {
				showC2 = false;
			}
		} else {
			showC2 = false;
		}
		
	}
	
	/**
	 * testMode skips recalcProposal, so counters written directly into the statics are used as
	 * they are. A demand is built for each line whose line count reaches its threshold, regardless
	 * of the show flags; after a recalculation, a hidden line still yields a demand with all-zero
	 * counts.
	 */
	protected static CarelDevice[][] calcProposals(boolean testMode) {
		CarelDevice S1 = null;
		CarelDevice C1 = null;
		CarelDevice S2 = null;
		CarelDevice C2 = null;
		
		if(!testMode) recalcProposal();
		

		if(numberOfSuctionLines>=1) {
			S1 = new CarelDevice();
		
			S1.DI = numberDIS1;
			S1.DO = numberDOS1;
			S1.AI = numberAIS1;
			S1.AO = numberAOS1;
			S1.PRESS = numberPressureS1;
			S1.SSR = numberSSRS1;
		}
		
		if(numberOfCondenserLines>=1) {
			C1 = new CarelDevice();
		
			C1.DI = numberDIC1;
			C1.DO = numberDOC1;
			C1.AI = numberAIC1;
			C1.AO = numberAOC1;
			C1.PRESS = numberPressureC1;
			C1.SSR = numberSSRC1;
		}
		
		// S2 needs two suction lines, so whenever S2 exists S1 exists too.
		if(numberOfSuctionLines>=2) {
			S2 = new CarelDevice();
		
			S2.DI = numberDIS2;
			S2.DO = numberDOS2;
			S2.AI = numberAIS2;
			S2.AO = numberAOS2;
			S2.PRESS = numberPressureS2;
			S2.SSR = numberSSRS2;
		}
		
		if(numberOfCondenserLines>=2) {
			C2 = new CarelDevice();
		
			C2.DI = numberDIC2;
			C2.DO = numberDOC2;
			C2.AI = numberAIC2;
			C2.AO = numberAOC2;
			C2.PRESS = numberPressureC2;
			C2.SSR = numberSSRC2;
			
			// Only the second condenser line can carry Driver, and proposals uses that flag to
			// choose its layout.
			if(typeOfCondenserLines==CONDENSER_LINE_TYPE_EXCHANGER) {
				C2.Driver = true;
			}
		}
		
		return proposals(S1, S2, C1, C2);
	}
	
/**
 * Fills a 20-by-4 grid where each row is one way to group the line demands onto boards, and each
 * filled cell is one board. Unfilled cells stay null, and a cell is also null when
 * calcCarelSingleDeviceFor finds no size for that group. Row 15 is not filled by any branch.
 */
protected static CarelDevice[][] proposals(
			CarelDevice S1,
			CarelDevice S2,
			CarelDevice C1,
			CarelDevice C2) {
		// 20 proposal slots, each with up to 4 devices
		CarelDevice[][] proposals = new CarelDevice[20][4];
		
		// Without S1 only condensers are placed: both on one board in row 14, or C1 alone in row
		// 13. S2 is ignored here, and calcProposals never produces S2 without S1.
		if(S1==null) {
			if(C1!=null) {
				if(C2!=null) {
					proposals[14][0] = calcCarelSingleDeviceFor(C1.sumTo(C2));
				} else {
					proposals[13][0] = calcCarelSingleDeviceFor(C1);
				}
			}
		} else {//s1 present
			if(C1!=null) {
				if(S2!=null) {
					// With all four lines and a C2 that needs no driver, rows 2, 6, 7 and 9 hold
					// one board for everything, two boards split by line number, two boards split
					// into suction and condenser, and four single boards.
					if(C2!=null && !C2.Driver) {
						proposals[2][0] = calcCarelSingleDeviceFor(S1.sumTo(C1).sumTo(S2).sumTo(C2));
						proposals[6][0] = calcCarelSingleDeviceFor(S1.sumTo(C1));
						proposals[6][1] = calcCarelSingleDeviceFor(S2.sumTo(C2));
						proposals[7][0] = calcCarelSingleDeviceFor(S1.sumTo(S2));
						proposals[7][2] = calcCarelSingleDeviceFor(C1.sumTo(C2));
						proposals[9][0] = calcCarelSingleDeviceFor(S1);
						proposals[9][2] = calcCarelSingleDeviceFor(C1);
						proposals[9][1] = calcCarelSingleDeviceFor(S2);
						proposals[9][3] = calcCarelSingleDeviceFor(C2);
					} else if((C2==null) || (C2==null && (C2!=null && C2.Driver))) {
						// This branch is reached when C2 is null; rows 16 to 19 repeat rows 1, 4,
						// 5 and 8 cell for cell.
						proposals[1][0] = calcCarelSingleDeviceFor(S1.sumTo(C1).sumTo(S2));
						proposals[4][0] = calcCarelSingleDeviceFor(S1.sumTo(C1));
						proposals[4][1] = calcCarelSingleDeviceFor(S2);
						proposals[5][0] = calcCarelSingleDeviceFor(S1.sumTo(S2));
						proposals[5][2] = calcCarelSingleDeviceFor(C1);
						proposals[8][0] = calcCarelSingleDeviceFor(S1);
						proposals[8][2] = calcCarelSingleDeviceFor(C1);
						proposals[8][1] = calcCarelSingleDeviceFor(S2);
						
						proposals[16][0] = calcCarelSingleDeviceFor(S1.sumTo(C1).sumTo(S2));
						proposals[17][0] = calcCarelSingleDeviceFor(S1.sumTo(C1));
						proposals[17][1] = calcCarelSingleDeviceFor(S2);
						proposals[18][0] = calcCarelSingleDeviceFor(S1.sumTo(S2));
						proposals[18][2] = calcCarelSingleDeviceFor(C1);
						proposals[19][0] = calcCarelSingleDeviceFor(S1);
						proposals[19][2] = calcCarelSingleDeviceFor(C1);
						proposals[19][1] = calcCarelSingleDeviceFor(S2);
						
					} else {
						// The remaining case is a C2 with Driver. Its demand is merged into the
						// combined boards of rows 1, 4, 5 and 16 to 18, and no four-board row is
						// made.
						proposals[1][0] = calcCarelSingleDeviceFor(S1.sumTo(C1).sumTo(S2).sumTo(C2));
						proposals[4][0] = calcCarelSingleDeviceFor(S1.sumTo(C1));
						proposals[4][1] = calcCarelSingleDeviceFor(S2.sumTo(C2));
						proposals[5][0] = calcCarelSingleDeviceFor(S1.sumTo(S2));
						proposals[5][2] = calcCarelSingleDeviceFor(C1.sumTo(C2));
						
						proposals[16][0] = calcCarelSingleDeviceFor(S1.sumTo(C1).sumTo(S2).sumTo(C2));
						proposals[17][0] = calcCarelSingleDeviceFor(S1.sumTo(C1));
						proposals[17][1] = calcCarelSingleDeviceFor(S2.sumTo(C2));
						proposals[18][0] = calcCarelSingleDeviceFor(S1.sumTo(S2));
						proposals[18][2] = calcCarelSingleDeviceFor(C1.sumTo(C2));
					}
				} else {//S2 not present
					
					// S1 and C1 only: one shared board in row 0, or one board each in row 3.
					proposals[0][0] = calcCarelSingleDeviceFor(S1.sumTo(C1));
					proposals[3][0] = calcCarelSingleDeviceFor(S1);
					proposals[3][2] = calcCarelSingleDeviceFor(C1);
					
				}
			} else { //C1 not present
				// Suction lines only: rows 11 and 12 hold two lines combined or split, and row 10
				// holds a single line.
				if(S2!=null) {
					proposals[11][0] = calcCarelSingleDeviceFor(S1.sumTo(S2));
					proposals[12][0] = calcCarelSingleDeviceFor(S1);
					proposals[12][1] = calcCarelSingleDeviceFor(S2);
				} else {
					proposals[10][0] = calcCarelSingleDeviceFor(S1);
				}
			}
		}
		
		return proposals;
	}

	/**
	 * Tries sizes from smallest upward and stops at the first whose capacity is at least the
	 * demand on all six counts. The fit test uses the non-driver instance; a driver demand that
	 * fits the small or medium size switches to the medium built-in driver instance, and one that
	 * fits the large size switches to the large driver instance. Returns T itself with reference
	 * set, or null when even the large size falls short on any count.
	 */
	protected static CarelDevice calcCarelSingleDeviceFor(CarelDevice T) {
		CarelDevice S = CarelDevice.getSmallInstance();
		if(S.DI - T.DI >= 0 &&
				S.DO - T.DO >= 0 &&
						S.AI - T.AI >= 0 &&
								S.AO - T.AO >= 0 &&
										S.PRESS - T.PRESS >= 0 &&
												S.SSR - T.SSR >= 0
				) {
			if(T.Driver) {
				S = CarelDevice.getMediumDriverBuiltInInstance();
			}
			// The demand keeps a link to the chosen instance, and the instance takes on the
			// demand's driver flag.
			T.reference = S;
			S.Driver = T.Driver;
			
		} else {
			S = CarelDevice.getMediumInstance();
			if(S.DI - T.DI >= 0 &&
					S.DO - T.DO >= 0 &&
							S.AI - T.AI >= 0 &&
									S.AO - T.AO >= 0 &&
											S.PRESS - T.PRESS >= 0 &&
													S.SSR - T.SSR >= 0
					) {
				if(T.Driver) {
					S = CarelDevice.getMediumDriverBuiltInInstance();
				}
				T.reference = S;
				S.Driver = T.Driver;
				
			} else {
				S = CarelDevice.getLargeInstance();
				if(S.DI - T.DI >= 0 &&
						S.DO - T.DO >= 0 &&
								S.AI - T.AI >= 0 &&
										S.AO - T.AO >= 0 &&
												S.PRESS - T.PRESS >= 0 &&
														S.SSR - T.SSR >= 0
						) {
					if(T.Driver) {
						S = CarelDevice.getLargeDriverInstance();
					}
					T.reference = S;
					S.Driver = T.Driver;
					
				} else {
					T = null;
				}
			}
		}
		return T;
	}
	
	/**
	 * Saves currentLanguage, applies its locale to this activity's resources, then finishes and
	 * restarts the activity with its own intent. The database is not switched here; the restarted
	 * onCreate reads the saved code and calls setDefaultLanguage.
	 */
	public void changeLanguage() {
		getSharedPreferences("default", MODE_PRIVATE).edit().putString("lang", currentLanguage).commit();
		//change language
		Locale locale = new Locale(currentLanguage);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		//restart activity
		Intent intent = getIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		overridePendingTransition(0, 0);
		finish();
		startActivity(intent);  
	}
	
	/**
	 * Must run after currentActivity is set. It closes any open database and helper, sets the
	 * default locale and resource configuration, copies the asset database for the current
	 * language over any existing file, and opens it read-only. On an I/O failure it logs the error
	 * and db stays null.
	 */
	public static void setDefaultLanguage() {
		Context context = currentActivity.getApplicationContext();
		if(db!=null) {
			db.close();
			db = null;
		}
		if(helper!=null) {
			helper.close();
			helper = null;
		}
		Locale locale = new Locale(currentLanguage);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		
		// DBN picks the asset name and dbFile below picks the target path; both chains test the
		// same codes in the same order, with EN as the fallback.
		String DBN = "";
		
		if(currentLanguage.equals("it")) {
			DBN = DATABASE_NAME_IT;
		} else if(currentLanguage.equals("fr")) {
			DBN = DATABASE_NAME_FR;
		} else if(currentLanguage.equals("pt")) {
			DBN = DATABASE_NAME_PT;
		} else 	if(currentLanguage.equals("de")) {
			DBN = DATABASE_NAME_DE;
		} else 	if(currentLanguage.equals("es")) {
			DBN = DATABASE_NAME_ES;
		} else 	if(currentLanguage.equals("zh")) {
			DBN = DATABASE_NAME_ZH;
		} else 	if(currentLanguage.equals("ru")) {
			DBN = DATABASE_NAME_RU;
		} else 	if(currentLanguage.equals("cz")) {
			DBN = DATABASE_NAME_CZ;
		} else 	if(currentLanguage.equals("hu")) {
			DBN = DATABASE_NAME_HU;
		} else {
			DBN = DATABASE_NAME_EN;
		}
		
		try {
			File dbFile;
			if(currentLanguage.equals("it")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_IT);
			} else if(currentLanguage.equals("fr")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_FR);
			} else if(currentLanguage.equals("pt")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_PT);
			} else 	if(currentLanguage.equals("de")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_DE);
			} else 	if(currentLanguage.equals("es")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_ES);
			} else 	if(currentLanguage.equals("zh")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_ZH);
			} else 	if(currentLanguage.equals("ru")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_RU);
			} else 	if(currentLanguage.equals("cz")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_CZ);
			} else 	if(currentLanguage.equals("hu")) {
				dbFile = context.getDatabasePath(DATABASE_NAME_HU);
			} else {
				dbFile = context.getDatabasePath(DATABASE_NAME_EN);
			}
			DATABASE_FULL_PATH = dbFile.getAbsolutePath();
			// Any existing copy is deleted, so each call starts from a fresh copy of the asset,
			// and the exists check below passes unless the delete failed.
			if(dbFile.exists())
			{
			    dbFile.delete();
			}
			
	    if (!dbFile.exists())
	    {
	    	Log.v("dbinitialization", "File Not Exist");
	       Log.v("dbinitialization", "Copying "+DBN+" asset");
	       InputStream is = context.getResources().getAssets().open(DBN);
	       
	       File f = new File(DATABASE_FULL_PATH);
	       File parent = f.getParentFile();
	       // Missing parent directories are created; if that fails, the IllegalStateException is
	       // not caught here and reaches the caller.
	       if (!parent.exists() && !parent.mkdirs()) {
	    	    throw new IllegalStateException("Impossibile creare il database dell'app.");
	    	}
	       if(!f.exists()) {
	    	   f.createNewFile();
	       }
	       
	       OutputStream os = new FileOutputStream(f);
	       byte[] buffer = new byte[1024];
	       int length;
	       // Copies in 1024-byte chunks until read returns 0, or -1 at the end of the stream.
	       while ((length = is.read(buffer))>0)
	       {
	    	  
	          os.write(buffer, 0, length);
	       }

	       //Close the streams
	       is.close();
	       os.flush();
	       os.close();
	    }
			// The helper gets the same database name that was used for the copied file.
			helper = new QuickFinderSQLiteHelper(context, DBN);
			
			db = helper.getReadableDatabase();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.v("dbinitialization", "ioexeption");
			e.printStackTrace();
		}
	}
	
	
	
	
	/**
	 * Always returns null, whatever the arguments.
	 */
	public static Drawable getDisplayIcon(Context c, String brand, String value, int which) {
		
		return null;
		
	}
	
	/**
	 * Returns the testo column of the testiApp row with a matching id, or "" when no row matches;
	 * with several matches, the last row read wins. The id is an int, so the quoted SQL holds only
	 * digits. Needs db opened by setDefaultLanguage.
	 */
	public static String getTranslatedString(int id) {
		String sqlstring = "select testo from testiApp where id='"+id+"'";
		Cursor cursor = db.rawQuery(sqlstring, null);
		String testo = "";
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			testo = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		return testo;
	}
	
	/**
	 * Masks out the screen size bits and compares them with SCREENLAYOUT_SIZE_LARGE, so large and
	 * extra-large screens both count as tablets.
	 */
	public static boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK)
	            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * T must have reference set, as calcCarelSingleDeviceFor does for a demand that fits. The size
	 * is matched by the reference's name or type, then the driver flag (medium only), the display
	 * kind and whether any SSR is needed pick one code.
	 */
	public static String getBoardModel(CarelDevice T) {
		String retS = null;
		if(T.reference.Name.equals("SMALL") || T.reference.Type==CarelDevice.SMALL) {
			if(T.Display==CarelDevice.DISPLAY_NONE) {
				if(T.SSR>0) {
					retS = "PRK300S0E0";
				} else {
					retS = "PRK300S0F0";
				}
			} else if(T.Display==CarelDevice.DISPLAY_BUILTIN) {
				if(T.SSR>0) {
					retS = "PRK300S3E0";
				} else {
					retS = "PRK300S3F0";
				}
			} else if(T.Display==CarelDevice.DISPLAY_EXTERNAL) {
				// With an external display and SSRs, the result joins two codes with " + ";
				// without SSRs a single code is returned.
				if(T.SSR>0) {
					retS = "PRK300S0E0 + PGDERK0FX0";
				} else {
					retS = "PRK300S3FK";
				}
			}
		} else if(T.reference.Name.equals("MEDIUM") || T.reference.Type==CarelDevice.MEDIUMDRIVER || T.reference.Type==CarelDevice.MEDIUMDRIVER_BUILTIN) {
			if(T.Driver) {
				if(T.Display==CarelDevice.DISPLAY_NONE) {
					if(T.SSR>0) {
						retS = "PRK300D0E0";
					} else {
						retS = "PRK300D0F0";
					}
				} else if(T.Display==CarelDevice.DISPLAY_BUILTIN) {
					if(T.SSR>0) {
						retS = "PRK300D3E0";
					} else {
						retS = "PRK300D3F0";
					}
				} else if(T.Display==CarelDevice.DISPLAY_EXTERNAL) {
					if(T.SSR>0) {
						retS = "PRK300D0E0 + PGDERK0FX0";
					} else {
						retS = "PRK300D3FK";
					}
				}
			} else {
				if(T.Display==CarelDevice.DISPLAY_NONE) {
					if(T.SSR>0) {
						retS = "PRK300M0E0";
					} else {
						retS = "PRK300M0F0";
					}
				} else if(T.Display==CarelDevice.DISPLAY_BUILTIN) {
					if(T.SSR>0) {
						retS = "PRK300M3E0";
					} else {
						retS = "PRK300M3F0";
					}
				} else if(T.Display==CarelDevice.DISPLAY_EXTERNAL) {
					if(T.SSR>0) {
						retS = "PRK300M0E0 + PGDERK0FX0";
					} else {
						retS = "PRK300M3FK";
					}
				}
			}
		} else if(T.reference.Name.equals("LARGE") || T.reference.Type==CarelDevice.LARGE || T.reference.Type==CarelDevice.LARGEDRIVER_EXTERNAL) {
			if(T.Display==CarelDevice.DISPLAY_NONE) {
				if(T.SSR>0) {
					retS = "PRK300L0E0";
				} else {
					retS = "PRK300L0F0";
				}
			} else if(T.Display==CarelDevice.DISPLAY_BUILTIN) {
				if(T.SSR>0) {
					retS = "PRK300L3E0";
				} else {
					retS = "PRK300L3F0";
				}
			} else if(T.Display==CarelDevice.DISPLAY_EXTERNAL) {
				if(T.SSR>0) {
					retS = "PRK300L0E0 + PGDERK0FX0";
				} else {
					retS = "PRK300L3FK";
				}
			}
		}
		// Null when the display value matches none of the three kinds or the reference matches no
		// size.
		return retS;
	}
}
