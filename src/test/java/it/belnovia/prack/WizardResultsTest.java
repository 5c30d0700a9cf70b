/*
 * Robolectric tests for the later wizard steps and the calculations behind them. Each test sets
 * the static selections imported from MainActivity, builds a step activity, then clicks its views
 * and checks the views, the static flags, or the Intent the step starts next. The @Before method
 * builds the installation-type step so every test starts from its reset.
 * twoSuctionLinesOneCondenser then adds a fixed scenario on top. All this state is static and
 * shared, so the order of assignments matters: a screen built with open() reads the fields as they
 * stand at that moment. The calculation tests call recalcProposal, calcCarelSingleDeviceFor,
 * proposals and getBoardModel directly. Small helpers build the requirements and format the
 * results as strings for a single assertEquals.
 */
package it.belnovia.prack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import it.belnovia.prack.test.TestResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static it.belnovia.prack.MainActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-14 and 16: extra I/O, preview, results, details, display, final suggestion, test entry. */
@RunWith(RobolectricTestRunner.class)
public class WizardResultsTest {

	/** SIZING: the installation-type step resets every shared selection when it shows. */
	@Before
	public void sizing() {
		// setup() drives the activity through create, start and resume, so the reset has already
		// run when the test body starts.
		Robolectric.buildActivity(StepMainInformation.class).setup();
		// Assigned only after the step is built, so the reset cannot overwrite it.
		typeOfApplication = TYPE_OF_APPLICATION_STANDARD;
	}

	/**
	 * Issue scenario (a) as the earlier steps leave it: two reciprocating suction lines (3
	 * compressors staged INVERTER, 50/100, 25/50/75/100 with an inverter, and 2 at 100%), one
	 * condenser line of 4 ON/OFF fans with an inverter; economizer, suction temperature and oil
	 * alarm on suction 1, subcooling on condenser 1.
	 */
	private static void twoSuctionLinesOneCondenser() {
		typeOfInstallation = TYPE_OF_INSTALLATION_SUCTIONCONDENSER;
		numberOfSuctionLines = 2;
		typeOfCompressor = ints(1, 1);
		numberOfCompressors = ints(3, 2);
		numberOfCompressorAlarms = ints(1, 1);
		recComprModulateSpeedDevice = ints(2, 1);
		recComprInverterAlarm = ints(1, 2);
		recComprSetCompressorStages = ints(1, 1);
		recComprStage = new ArrayList<ArrayList<Integer>>(Arrays.asList(ints(6, 2, 5), ints(1, 1)));
		lowPressostatAlarm = flags(true, true);
		suctionPressure = flags(true, true);
		numberOfCondenserLines = 1;
		condenserFansType = ints(1);
		numberOfCondenserFans = ints(4);
		condenserFansAlarmType = ints(1);
		fansOnOffModulateSpeedDevice = ints(2);
		fansOnOffInverterAlarm = ints(1);
		highPressostatAlarm = flags(true);
		condensingPressure = flags(true);
		// The chained assignment sets all four extra options to true.
		ExtraEconomizerL1 = ExtraSuction1SuctionTemperature = ExtraCommonOilAlarm1 = ExtraSubcoolingL1 = true;
	}

	@Test
	public void extraIoHubOpensItsScreensAndBadgesWhatIsSet() {
		typeOfInstallation = TYPE_OF_INSTALLATION_SUCTIONCONDENSER;
		numberOfSuctionLines = 2;
		numberOfCondenserLines = 2;
		// The controller is kept so that the hub can later be paused and resumed, which refreshes
		// it from flags set on other screens.
		ActivityController<StepSelectorOtherParams> controller = Robolectric.buildActivity(StepSelectorOtherParams.class).setup();
		StepSelectorOtherParams hub = controller.get();
		// With no extra option set yet, the suction badge is hidden.
		assertEquals(View.GONE, hub.findViewById(R.id.badgeSuctionCounter).getVisibility());
		int[] buttons = {R.id.btnSuction, R.id.btnCondenser, R.id.btnLiquidInjection, R.id.btnOil, R.id.btnChillBooster,
				R.id.btnEconomizer, R.id.btnHeatReclam, R.id.btnSubCooling, R.id.btnSelect};
		Class<?>[] screens = {StepSuctionExtraIO.class, StepCondenserExtraIO.class, StepLiquidInjection.class, StepAlarmOil.class,
				StepAlarmChillBooster.class, StepAlarmEconomizer.class, StepHeatReclaim.class, StepAlarmSubcooling.class, StepResults.class};
		// buttons[i] must start screens[i]. next() takes the most recently queued start, so each
		// click is checked before the next one.
		for (int i = 0; i < buttons.length; i++) {
			click(hub, buttons[i]);
			assertEquals(screens[i].getName(), next(hub).getComponent().getClassName());
		}
		// Each extra screen is built fresh and sets its static flag on click; the hub only sees
		// these flags when it resumes.
		click(open(StepAlarmEconomizer.class), R.id.btnEconomizer1);
		click(open(StepSuctionExtraIO.class), R.id.btnSuctionTemperature2);
		click(open(StepAlarmOil.class), R.id.btnCommonOilAlarm2);
		StepAlarmSubcooling subcooling = open(StepAlarmSubcooling.class);
		click(subcooling, R.id.btnSubcooling2);
		click(subcooling, R.id.btnNext);
		// Next on the last extra screen closes it instead of starting another step.
		assertTrue(subcooling.isFinishing());

		// Resuming makes the hub recount from the shared flags. The badges give counts, and the
		// orange labels name the line, L1 or L2, where each option is on.
		controller.pause().resume();
		assertEquals("2", text(hub, R.id.badgeSuctionCounter));
		assertEquals("1", text(hub, R.id.badgeCondenserCounter));
		assertEquals("L1", text(hub, R.id.orangeEconomizer));
		assertEquals("L2", text(hub, R.id.orangeOil));
		assertEquals("L2", text(hub, R.id.orangeSubCooling));
		assertTrue(hub.findViewById(R.id.btnEconomizer).isSelected());
		assertFalse(hub.findViewById(R.id.btnLiquidInjection).isSelected());
		assertEquals(View.GONE, hub.findViewById(R.id.orangeLiquidInjection).getVisibility());

		// A hub built after this change hides the suction-side options and keeps heat reclaim.
		typeOfInstallation = TYPE_OF_INSTALLATION_ONLYCONDENSER;
		StepSelectorOtherParams condenserOnly = open(StepSelectorOtherParams.class);
		assertEquals(View.GONE, condenserOnly.findViewById(R.id.btnSuction).getVisibility());
		assertEquals(View.GONE, condenserOnly.findViewById(R.id.btnEconomizer).getVisibility());
		assertEquals(View.VISIBLE, condenserOnly.findViewById(R.id.btnHeatReclam).getVisibility());
	}

	@Test
	public void lockRulesTieTheExtraScreensTogether() {
		numberOfSuctionLines = 2;
		numberOfCondenserLines = 2;
		typeOfCondenserLines = CONDENSER_LINE_TYPE_FANS;
		// Economizer and liquid injection exclude each other per line and lock the per-compressor
		// discharge temperature of that line on.
		click(open(StepAlarmEconomizer.class), R.id.btnEconomizer1);
		StepLiquidInjection injection = open(StepLiquidInjection.class);
		assertFalse(injection.findViewById(R.id.btnLiquidInjection1).isEnabled());
		assertEquals(View.VISIBLE, injection.findViewById(R.id.orangeL1locked).getVisibility());
		click(injection, R.id.btnLiquidInjection2);
		assertTrue(ExtraLiquidInjectionL2 && ExtraSuction2DischTempEachComp);
		StepAlarmEconomizer economizer = open(StepAlarmEconomizer.class);
		assertFalse(economizer.findViewById(R.id.btnEconomizer2).isEnabled());
		assertEquals(View.VISIBLE, economizer.findViewById(R.id.orangeL2locked).getVisibility());
		StepSuctionExtraIO suction = open(StepSuctionExtraIO.class);
		View eachComp1 = suction.findViewById(R.id.btnDischTempEachComp1);
		// The test expects this click to change only the view's selection: the line-1 flag stays
		// false while the label reports the lock.
		eachComp1.performClick();
		assertTrue(eachComp1.isSelected());
		assertFalse(ExtraSuction1DischTempEachComp);
		assertEquals("LINE 1 LOCK IN ECONOMIZER", text(suction, R.id.orangeL1locked));
		assertEquals("LINE 2 LOCK IN LIQUID INJECTION", text(suction, R.id.orangeL2locked));

		// Subcooling locks the liquid temperature, the chill booster the external temperature.
		click(open(StepAlarmSubcooling.class), R.id.btnSubcooling1);
		StepAlarmChillBooster chill = open(StepAlarmChillBooster.class);
		// In this state both chill-booster alarm buttons start disabled.
		assertFalse(chill.findViewById(R.id.btnChillBoosterAlarm1).isEnabled() || chill.findViewById(R.id.btnChillBoosterAlarm2).isEnabled());
		click(chill, R.id.btnL1ChillBooster1);
		assertTrue(ExtraChillBoosterL1ExternalTemperature);
		assertTrue(chill.findViewById(R.id.btnExternalTemperature1).isSelected());
		StepCondenserExtraIO condenser = open(StepCondenserExtraIO.class);
		View liquid1 = condenser.findViewById(R.id.btnCondenserLiquidAlarm1);
		liquid1.performClick();
		assertTrue(liquid1.isSelected());
		assertFalse(ExtraCondenser1LiquidAlarm);
		assertEquals(View.VISIBLE, condenser.findViewById(R.id.orange1L1locked).getVisibility());
		assertEquals(View.VISIBLE, condenser.findViewById(R.id.orange2L1locked).getVisibility());
		assertEquals(View.GONE, condenser.findViewById(R.id.orange1L2locked).getVisibility());
		click(condenser, R.id.btnCondenserLiquidAlarm2);
		assertTrue(ExtraCondenser2LiquidAlarm);

		// The heat reclaim line switch sets activation and output and gates the other options;
		// a second line that is an exchanger has none.
		StepHeatReclaim reclaim = open(StepHeatReclaim.class);
		click(reclaim, R.id.btnL1HeatReclam1);
		assertTrue(ExtraHeatReclaimL1 && ExtraHeatReclaimL1HrActivation && ExtraHeatReclaimL1HrOutput);
		// A second click turns the line off again and clears both activation and output.
		click(reclaim, R.id.btnL1HeatReclam1);
		assertFalse(ExtraHeatReclaimL1HrActivation || ExtraHeatReclaimL1HrOutput);
		// While the line is off, its pump option stays disabled, and a rebuilt screen keeps it
		// that way.
		assertFalse(reclaim.findViewById(R.id.btnHrPump1).isEnabled());
		reclaim = open(StepHeatReclaim.class);
		assertFalse(reclaim.findViewById(R.id.btnHrPump1).isEnabled() || reclaim.findViewById(R.id.btnHrOutput2).isEnabled());
		assertEquals(View.VISIBLE, reclaim.findViewById(R.id.btnL2HeatReclam2).getVisibility());
		typeOfCondenserLines = CONDENSER_LINE_TYPE_EXCHANGER;
		// With exchanger-type lines, the line-2 heat reclaim switch is hidden.
		assertEquals(View.GONE, open(StepHeatReclaim.class).findViewById(R.id.btnL2HeatReclam2).getVisibility());
	}

	@Test
	public void previewShowsTheCountsOfEachLine() {
		twoSuctionLinesOneCondenser();
		StepSelectorOtherParams step = open(StepSelectorOtherParams.class);
		click(step, R.id.btnPreview);
		Intent preview = next(step);
		assertEquals(OutputTableActivity.class.getName(), preview.getComponent().getClassName());
		OutputTableActivity table = open(OutputTableActivity.class, preview);
		// Counts are read in the order DI, DO, AI, AO, SSR, PRESS, for example 6 digital inputs
		// and 10 digital outputs on suction 1.
		assertEquals("6 10 5 1 0 1", texts(table, R.id.lblDIValueS1, R.id.lblDOValueS1, R.id.lblAIValueS1, R.id.lblAOValueS1, R.id.lblSSRValueS1, R.id.lblPressureValueS1));
		assertEquals("3 2 1 0 0 1", texts(table, R.id.lblDIValueS2, R.id.lblDOValueS2, R.id.lblAIValueS2, R.id.lblAOValueS2, R.id.lblSSRValueS2, R.id.lblPressureValueS2));
		assertEquals("3 5 2 1 1", texts(table, R.id.lblDIValueC1, R.id.lblDOValueC1, R.id.lblAIValueC1, R.id.lblAOValueC1, R.id.lblPressureValueC1));
		// With only one condenser line, the second condenser row is hidden.
		assertEquals(View.GONE, table.findViewById(R.id.rlCondenser02).getVisibility());

		// Scenario (b): only condenser, EC fans with per-fan alarms and an exchanger with 2 valves.
		sizing();
		typeOfInstallation = TYPE_OF_INSTALLATION_ONLYCONDENSER;
		numberOfCondenserLines = 2;
		typeOfCondenserLines = CONDENSER_LINE_TYPE_EXCHANGER;
		exchangerNumberOfValves = 2;
		condenserFansType = ints(2);
		// EC fans take their count from numberOfCondenserFans2, not numberOfCondenserFans.
		numberOfCondenserFans2 = ints(5);
		condenserFansAlarmType = ints(2);
		highPressostatAlarm = flags(true, true);
		condensingPressure = flags(true, true);
		table = open(OutputTableActivity.class);
		assertEquals(View.GONE, table.findViewById(R.id.rlSuction01).getVisibility());
		assertEquals("6 1 1 1 1", texts(table, R.id.lblDIValueC1, R.id.lblDOValueC1, R.id.lblAIValueC1, R.id.lblAOValueC1, R.id.lblPressureValueC1));
		// The exchanger line also reports that it needs a driver (YES) and its valve count (2).
		assertEquals("1 0 1 0 1 YES 2", texts(table, R.id.lblDIValueC2, R.id.lblDOValueC2, R.id.lblAIValueC2, R.id.lblAOValueC2, R.id.lblPressureValueC2, R.id.lblDriverC2Value, R.id.lblValvesC2Value));
	}

	@Test
	public void resultsNumberTheProposalsThatFitAndOpenTheirDetails() {
		twoSuctionLinesOneCondenser();
		StepResults results = open(StepResults.class);
		String shown = "";
		// Scans up to 15 proposal slots, looking up their ids by name. Each visible slot is
		// recorded with its button text.
		for (int n = 1; n <= 15; n++) {
			if (results.findViewById(id(results, "llProposalIndex" + n)).getVisibility() == View.VISIBLE)
				shown += n + ":" + text(results, id(results, "btnProposalIndex" + n)) + " ";
		}
		// Only slots 2, 5, 6 and 9 fit. Their labels number them 1 to 4 in slot order, not by slot
		// index.
		assertEquals("2:PROPOSAL 1 5:PROPOSAL 2 6:PROPOSAL 3 9:PROPOSAL 4 ", shown);
		ImageView scheme = (ImageView) results.findViewById(R.id.schema9);
		// The picture in each slot's scheme is chosen by slot number, here img9 for slot 9.
		assertEquals(R.drawable.img9, shadowOf(scheme.getDrawable()).getCreatedFromResId());

		click(results, R.id.btnProposalIndex9);
		Intent details = next(results);
		assertEquals(ProposalDetailsActivity.class.getName(), details.getComponent().getClassName());
		// Clicking a slot passes its slot number, not its label number, as the "proposal" extra,
		// and stores its boards in StepResults.selectedResult.
		assertEquals(9, details.getIntExtra("proposal", -1));
		CarelDevice[] boards = StepResults.selectedResult;
		// The array has four entries; here the fourth is null.
		assertEquals("MEDIUM SMALL SMALL null", boards[0].reference.Name + " " + boards[1].reference.Name + " " + boards[2].reference.Name + " " + boards[3]);
	}

	@Test
	public void detailsShowTheFreeIoOfEachBoard() {
		twoSuctionLinesOneCondenser();
		// Index 8 is slot 9, because calcProposals returns a zero-based array. The results screen
		// is skipped by setting the selection directly.
		StepResults.selectedResult = MainActivity.calcProposals(false)[8];
		ProposalDetailsActivity details = open(ProposalDetailsActivity.class, proposal(9));
		View first = details.findViewById(R.id.device1);
		assertEquals(View.VISIBLE, first.getVisibility());
		// Columns run index, type, DI, DO, SSR, AI, PRESS, AO; note that SSR comes before AI here,
		// unlike the preview.
		assertEquals("1 MEDIUM 8 3 3 3 3 3", texts(first, R.id.lblDeviceIndex, R.id.txtDeviceType, R.id.txtDI, R.id.txtDO, R.id.txtSSR, R.id.txtAI, R.id.txtPRESS, R.id.txtAO));
		assertEquals("2 SMALL 5 6 2 4 3 4", texts(details.findViewById(R.id.device2), R.id.lblDeviceIndex, R.id.txtDeviceType, R.id.txtDI, R.id.txtDO, R.id.txtSSR, R.id.txtAI, R.id.txtPRESS, R.id.txtAO));
		// There is no fourth board, so its row is hidden.
		assertEquals(View.GONE, details.findViewById(R.id.device4).getVisibility());
		click(details, R.id.btnNext);
		Intent display = next(details);
		assertEquals(StepDisplaySelection.class.getName(), display.getComponent().getClassName());
		assertEquals(9, display.getIntExtra("proposal", -1));
	}

	@Test
	public void displayChoiceIsStoredOnEachBoard() {
		twoSuctionLinesOneCondenser();
		// The chained assignment keeps a local handle on the same array the screen edits, so the
		// spinner choices show up through boards.
		CarelDevice[] boards = StepResults.selectedResult = MainActivity.calcProposals(false)[8];
		StepDisplaySelection step = open(StepDisplaySelection.class, proposal(9));
		assertEquals(View.VISIBLE, step.findViewById(R.id.llDisplayBoard3).getVisibility());
		assertEquals(View.GONE, step.findViewById(R.id.llDisplayBoard4).getVisibility());
		((Spinner) step.findViewById(R.id.spinDisplayBoard2)).setSelection(1);
		((Spinner) step.findViewById(R.id.spinDisplayBoard3)).setSelection(2);
		// Spinner selection callbacks are posted, so the main looper must be idled before the
		// choices reach the boards.
		shadowOf(getMainLooper()).idle();
		// Board 1 is left at spinner position 0, which the test expects to mean DISPLAY_BUILTIN.
		// Position 1 gives DISPLAY_NONE and position 2 gives DISPLAY_EXTERNAL.
		assertEquals(CarelDevice.DISPLAY_BUILTIN, boards[0].Display);
		assertEquals(CarelDevice.DISPLAY_NONE, boards[1].Display);
		assertEquals(CarelDevice.DISPLAY_EXTERNAL, boards[2].Display);
		click(step, R.id.btnNext);
		Intent last = next(step);
		assertEquals(StepFinalSuggestion.class.getName(), last.getComponent().getClassName());
		assertEquals(9, last.getIntExtra("proposal", -1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void finalSuggestionShowsTheCodesAndMailsTheProposalPdf() throws Exception {
		twoSuctionLinesOneCondenser();
		CarelDevice[] boards = StepResults.selectedResult = MainActivity.calcProposals(false)[8];
		// The displays are set here as the display step would leave them, so the model codes can
		// be checked directly.
		boards[0].Display = CarelDevice.DISPLAY_BUILTIN;
		boards[1].Display = CarelDevice.DISPLAY_NONE;
		boards[2].Display = CarelDevice.DISPLAY_EXTERNAL;
		StepFinalSuggestion last = open(StepFinalSuggestion.class, proposal(9));
		// One model code per board, built from board size and display. The getBoardModel test
		// shows the same pattern, for example S3FK for a small board with an external display.
		assertEquals("PRK300M3F0 PRK300S0F0 PRK300S3FK", texts(last, R.id.txtModel1, R.id.txtModel2, R.id.txtModel3));
		assertEquals(View.GONE, last.findViewById(R.id.rlItem4).getVisibility());

		// Opening the screen writes proposal.htm to the pRackCache folder on external storage, and
		// the detail WebView shows exactly that content.
		File cache = new File(Environment.getExternalStorageDirectory(), "pRackCache");
		String html = new String(Files.readAllBytes(new File(cache, "proposal.htm").toPath()));
		assertTrue(html.contains("<b>3</b> - PRK300S3FK") && html.contains("Num.Reciprocating Compressors: 3"));
		assertEquals(html, shadowOf((WebView) last.findViewById(R.id.detailview)).getLastLoadDataWithBaseURL().data);
		// btnDetail toggles between the detail view and the device list.
		click(last, R.id.btnDetail);
		assertEquals(View.VISIBLE, last.findViewById(R.id.llDetailView).getVisibility());
		assertEquals(View.GONE, last.findViewById(R.id.llDeviceList).getVisibility());
		click(last, R.id.btnDetail);
		assertEquals(View.GONE, last.findViewById(R.id.llDetailView).getVisibility());

		// The PDF is written by an AsyncTask; its onPostExecute runs on the main looper.
		for (int i = 0; i < 200 && StepFinalSuggestion.generatingPDF != 2; i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals("PDF generated", ShadowToast.getTextOfLatestToast());
		File pdf = new File(cache, "proposal.pdf");
		PdfReader reader = new PdfReader(pdf.getPath());
		String text = "";
		// PdfReader numbers pages from 1.
		for (int page = 1; page <= reader.getNumberOfPages(); page++)
			text += new PdfTextExtractor(reader).getTextFromPage(page) + "\n";
		reader.close();
		// Each failure message carries the whole extracted text.
		for (String s : new String[] {"PROPOSAL", "PRK300M3F0", "PRK300S0F0", "PRK300S3FK", "Standard", "Suction 1", "Suction 2", "Condenser 1", "PRESS", "ECONOMIZER", "SUBCOOLING"})
			assertTrue(s + " in " + text, text.contains(s));

		click(last, R.id.btnEmail);
		Intent chooser = next(last);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(Uri.parse("file://" + pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void typedCountsOpenTheResultsInTestMode() {
		numberOfCondenserLines = 2; // as an earlier sizing left it; the form has no condenser counts
		TestResultsActivity form = open(TestResultsActivity.class);
		((TextView) form.findViewById(R.id.lblDIValueS1)).setText("5");
		((TextView) form.findViewById(R.id.lblDOValueS1)).setText("4");
		((TextView) form.findViewById(R.id.lblAIValueS1)).setText("2");
		((TextView) form.findViewById(R.id.lblDIValueS2)).setText(""); // an empty count is 0
		// The button derives the lines from the typed counts: one suction line and no condenser
		// line, which overwrites the 2 set earlier.
		click(form, R.id.btnResultsToSelector);
		Intent intent = next(form);
		assertEquals(StepResults.class.getName(), intent.getComponent().getClassName());
		// The TEST extra tells the results screen to use the typed counts instead of the sizing.
		assertTrue(intent.getBooleanExtra("TEST", false));
		assertEquals(1, numberOfSuctionLines);
		assertEquals(0, numberOfCondenserLines);
		StepResults results = open(StepResults.class, intent);
		// In this mode slot 1 is hidden, and the first visible proposal is slot 11.
		assertEquals(View.GONE, results.findViewById(R.id.llProposalIndex1).getVisibility());
		assertEquals("PROPOSAL 1", text(results, R.id.btnProposalIndex11));
		click(results, R.id.btnProposalIndex11);
		// The selected board carries the typed counts (5, 4, 2) and is a SMALL board.
		assertEquals("5 4 2 SMALL", StepResults.selectedResult[0].DI + " " + StepResults.selectedResult[0].DO + " "
				+ StepResults.selectedResult[0].AI + " " + StepResults.selectedResult[0].reference.Name);
	}

	@Test
	public void recalcProposalCountsTheExtraOptionsOnTheirLine() {
		twoSuctionLinesOneCondenser();
		// Clears the scenario's extras so the base counts of each line are checked first.
		ExtraEconomizerL1 = ExtraSuction1SuctionTemperature = ExtraCommonOilAlarm1 = ExtraSubcoolingL1 = false;
		numberOfCondenserLines = 2;
		typeOfCondenserLines = CONDENSER_LINE_TYPE_FANS;
		// The second condenser line uses EC fans: 3 fans, taken from numberOfCondenserFans2.
		condenserFansType = ints(1, 2);
		numberOfCondenserFans = ints(4, 0);
		numberOfCondenserFans2 = ints(0, 3);
		condenserFansAlarmType = ints(1, 2);
		fansOnOffModulateSpeedDevice = ints(2, 1);
		fansOnOffInverterAlarm = ints(1, 2);
		highPressostatAlarm = flags(true, false);
		condensingPressure = flags(true, true);
		// Lines as S1 | S2 (DI DO AI AO SSR PRESS) | C1 | C2 (DI DO AI AO PRESS).
		assertEquals("5 7 1 1 0 1 | 3 2 1 0 0 1 | 3 4 1 1 1 | 3 1 1 1 1", io());
		condensingPressure = flags(true, false);
		// Without its condensing pressure, C2 loses one AI and one PRESS, going from 3 1 1 1 1 to
		// 3 1 0 1 0; the probe is counted in both.
		assertEquals("3 1 0 1 0", io().split(" \\| ")[3]);
		ExtraSuction1LiquidLevelAlarm = ExtraSuction1SuctionTemperature = ExtraSuction1DischargeTemperature = ExtraSuction1RoomTemperature = ExtraCommonOilAlarm1 = true;
		// These five suction-1 extras raise DI from 5 to 7 and AI from 1 to 4.
		assertEquals("7 7 4 1 0 1", io().split(" \\| ")[0]);
		ExtraSuction1DischTempEachComp = true;
		// Per-compressor discharge temperatures add 3 AI for the line's 3 compressors, from 4 to
		// 7.
		assertEquals("7 7 7 1 0 1", io().split(" \\| ")[0]);
		// Liquid injection and economizer share the discharge temperatures and count their
		// outputs once.
		ExtraLiquidInjectionL1 = ExtraEconomizerL1 = true;
		// The two options together add 3 DO, from 7 to 10.
		assertEquals("7 10 7 1 0 1", io().split(" \\| ")[0]);
		// Per-compressor inputs and outputs stop at 6.
		numberOfCompressors.set(1, 8);
		recComprStage.set(1, ints(1, 1, 1, 1, 1, 1, 1, 1));
		ExtraEconomizerL2 = ExtraSuction2LiquidLevelAlarm = ExtraSuction2SuctionTemperature = ExtraSuction2DischargeTemperature = ExtraCommonOilAlarm2 = true;
		assertEquals("11 14 9 0 0 1", io().split(" \\| ")[1]);

		// Liquid alarm and subcooling share an input and an output; external temperature and
		// chill booster share an input.
		ExtraCondenser1LiquidAlarm = ExtraSubcoolingL1 = ExtraCondenser1ExternalTemperature = ExtraChillBoosterL1 = ExtraChillBoosterL1Alarm = true;
		assertEquals("4 6 3 1 1", io().split(" \\| ")[2]);
		ExtraHeatReclaimL1HrActivation = ExtraHeatReclaimL1HrOutput = ExtraHeatReclaimL1HrPump = ExtraHeatReclaimL1HrDischargeTemp = true;
		// The heat reclaim sub-options add nothing while ExtraHeatReclaimL1 itself is off.
		assertEquals("4 6 3 1 1", io().split(" \\| ")[2]);
		ExtraHeatReclaimL1 = true;
		// With heat reclaim on, each of DI, DO, AI and AO rises by 1.
		assertEquals("5 7 4 2 1", io().split(" \\| ")[2]);
		// An exchanger as second line ignores the fan choices and needs a driver.
		typeOfCondenserLines = CONDENSER_LINE_TYPE_EXCHANGER;
		ExtraSubcoolingL2 = true;
		// io() appends "driver" when the static driver flag is set after the recalculation.
		assertEquals("1 1 2 0 1 driver", io().split(" \\| ")[3]);
	}

	@Test
	public void calcCarelSingleDeviceForTakesTheSmallestBoardThatFits() {
		// The SSR count alone decides here: 2 fits SMALL, while 3 needs MEDIUM.
		assertEquals("SMALL", fit(need(8, 8, 5, 4, 2, 4, false)));
		assertEquals("MEDIUM", fit(need(8, 8, 5, 4, 3, 4, false)));
		// 9 DI and 14 DO need LARGE.
		assertEquals("LARGE", fit(need(9, 14, 5, 4, 2, 4, false)));
		// Any requirement with a driver gets at least the medium board with a built-in driver.
		// Once that is too small, a large board with an external driver is used.
		assertEquals("MEDIUM + DRIVER\nBUILT IN", fit(need(1, 1, 1, 0, 0, 0, true)));
		assertEquals("MEDIUM + DRIVER\nBUILT IN", fit(need(14, 13, 8, 4, 4, 6, true)));
		assertEquals("LARGE + DRIVER\nEXTERNAL", fit(need(18, 18, 10, 6, 6, 6, true)));
		// 7 PRESS fits no board, so the result is null.
		assertNull(MainActivity.calcCarelSingleDeviceFor(need(18, 18, 10, 6, 6, 7, false)));
		CarelDevice need = need(1, 1, 1, 1, 0, 0, false);
		// The requirement object itself is returned with its reference filled in, which fit()
		// relies on.
		assertSame(need, MainActivity.calcCarelSingleDeviceFor(need));
	}

	@Test
	public void proposalsFillTheSlotsOfEachLineLayout() {
		// Each entry is "slot.position" for every non-null board. With only suction 1 present,
		// slot 10 is the only layout.
		assertEquals("10.0", slots(small(), null, null, null));
		assertEquals("11.0 12.0 12.1", slots(small(), small(), null, null));
		assertEquals("0.0 3.0 3.2", slots(small(), null, small(), null));
		assertEquals("1.0 4.0 4.1 5.0 5.2 8.0 8.1 8.2 16.0 17.0 17.1 18.0 18.2 19.0 19.1 19.2", slots(small(), small(), small(), null));
		assertEquals("2.0 6.0 6.1 7.0 7.2 9.0 9.1 9.2 9.3", slots(small(), small(), small(), small()));
		CarelDevice exchanger = small();
		exchanger.Driver = true;
		// When condenser 2 needs a driver, the test expects slots 8 and 19 to drop out of the
		// three-line layouts.
		assertEquals("1.0 4.0 4.1 5.0 5.2 16.0 17.0 17.1 18.0 18.2", slots(small(), small(), small(), exchanger));
		assertEquals("13.0", slots(null, null, small(), null));
		assertEquals("14.0", slots(null, null, small(), small()));
		// A combination larger than the large board leaves its slot empty.
		assertEquals("3.0 3.2", slots(need(10, 10, 1, 0, 0, 0, false), null, need(10, 10, 1, 0, 0, 0, false), null));
		exchanger = small();
		exchanger.Driver = true;
		CarelDevice[][] p = MainActivity.proposals(small(), small(), small(), exchanger);
		// In slot 4 the exchanger shares a board, so board 1 becomes the medium board with a
		// built-in driver while board 0 stays SMALL.
		assertEquals("MEDIUM + DRIVER\nBUILT IN", p[4][1].reference.Name);
		assertEquals("SMALL", p[4][0].reference.Name);
		assertEquals("MEDIUM + DRIVER\nBUILT IN", p[16][0].reference.Name);
	}

	@Test
	public void getBoardModelCodesSizeDriverDisplayAndSsr() {
		// The code is "PRK300", then a size letter (S, M, D when the medium board has a built-in
		// driver, L), then the display and SSR parts, as the cases below show.
		assertEquals("PRK300S3F0", board(need(1, 1, 1, 0, 0, 0, false), CarelDevice.DISPLAY_BUILTIN));
		assertEquals("PRK300S0F0", board(need(1, 1, 1, 0, 0, 0, false), CarelDevice.DISPLAY_NONE));
		assertEquals("PRK300S3FK", board(need(1, 1, 1, 0, 0, 0, false), CarelDevice.DISPLAY_EXTERNAL));
		assertEquals("PRK300S3E0", board(need(1, 1, 1, 0, 1, 0, false), CarelDevice.DISPLAY_BUILTIN));
		// An external display on a board with SSR is given as the SSR code plus a separate
		// terminal code.
		assertEquals("PRK300S0E0 + PGDERK0FX0", board(need(1, 1, 1, 0, 1, 0, false), CarelDevice.DISPLAY_EXTERNAL));
		assertEquals("PRK300M0F0", board(need(10, 1, 1, 0, 0, 0, false), CarelDevice.DISPLAY_NONE));
		assertEquals("PRK300D3E0", board(need(1, 1, 1, 0, 1, 0, true), CarelDevice.DISPLAY_BUILTIN));
		assertEquals("PRK300D3FK", board(need(10, 1, 1, 0, 0, 0, true), CarelDevice.DISPLAY_EXTERNAL));
		assertEquals("PRK300L3F0", board(need(15, 1, 1, 0, 0, 0, false), CarelDevice.DISPLAY_BUILTIN));
		// A large board keeps L even when it needs a driver.
		assertEquals("PRK300L0E0", board(need(15, 1, 1, 0, 1, 0, true), CarelDevice.DISPLAY_NONE));
		// A display value of 0 gives no model, so the result is null.
		assertNull(board(need(1, 1, 1, 0, 0, 0, false), 0));
	}

	/**
	 * Recalculates all static counts from the current selections. It returns them as S1 | S2 | C1
	 * | C2, in the same order as the comment in the recalculation test.
	 */
	private static String io() {
		MainActivity.recalcProposal();
		return numberDIS1 + " " + numberDOS1 + " " + numberAIS1 + " " + numberAOS1 + " " + numberSSRS1 + " " + numberPressureS1 + " | "
				+ numberDIS2 + " " + numberDOS2 + " " + numberAIS2 + " " + numberAOS2 + " " + numberSSRS2 + " " + numberPressureS2 + " | "
				+ numberDIC1 + " " + numberDOC1 + " " + numberAIC1 + " " + numberAOC1 + " " + numberPressureC1 + " | "
				+ numberDIC2 + " " + numberDOC2 + " " + numberAIC2 + " " + numberAOC2 + " " + numberPressureC2 + (driver ? " driver" : "");
	}

	/**
	 * Builds a bare requirement for the calculation methods, leaving reference and Display unset.
	 */
	private static CarelDevice need(int di, int dout, int ai, int ao, int ssr, int press, boolean driver) {
		CarelDevice d = new CarelDevice();
		d.DI = di;
		d.DO = dout;
		d.AI = ai;
		d.AO = ao;
		d.SSR = ssr;
		d.PRESS = press;
		d.Driver = driver;
		return d;
	}

	private static CarelDevice small() {
		return need(1, 1, 1, 0, 0, 0, false);
	}

	/**
	 * Only for requirements that fit: a null result throws NullPointerException.
	 */
	private static String fit(CarelDevice need) {
		return MainActivity.calcCarelSingleDeviceFor(need).reference.Name;
	}

	/**
	 * Sets the display on the fitted board before asking for its model code.
	 */
	private static String board(CarelDevice need, int display) {
		CarelDevice board = MainActivity.calcCarelSingleDeviceFor(need);
		board.Display = display;
		return MainActivity.getBoardModel(board);
	}

	private static String slots(CarelDevice s1, CarelDevice s2, CarelDevice c1, CarelDevice c2) {
		CarelDevice[][] p = MainActivity.proposals(s1, s2, c1, c2);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < p.length; i++)
			for (int j = 0; j < p[i].length; j++)
				if (p[i][j] != null) b.append(b.length() > 0 ? " " : "").append(i).append('.').append(j);
		return b.toString();
	}

	/**
	 * Arrays.asList has a fixed size, so it is wrapped in an ArrayList; tests call set() on these
	 * lists.
	 */
	private static ArrayList<Integer> ints(Integer... values) {
		return new ArrayList<Integer>(Arrays.asList(values));
	}

	private static ArrayList<Boolean> flags(Boolean... values) {
		return new ArrayList<Boolean>(Arrays.asList(values));
	}

	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static Intent proposal(int n) {
		return new Intent().putExtra("proposal", n);
	}

	/**
	 * Removes and returns the oldest start request still queued, or null if there is none.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Looks up an id by resource name so that loops can reach numbered views.
	 */
	private static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the decor view so that any view in the window can be found.
	 */
	private static String texts(Activity a, int... ids) {
		return texts(a.getWindow().getDecorView(), ids);
	}

	private static String texts(View root, int... ids) {
		StringBuilder b = new StringBuilder();
		for (int id : ids)
			b.append(b.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
		return b.toString();
	}
}
