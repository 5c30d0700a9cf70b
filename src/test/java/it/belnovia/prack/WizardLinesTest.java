/*
 * Robolectric tests that walk the sizing wizard as a user would: tapping buttons, choosing spinner
 * positions and following each started activity into the next step. They check which steps follow
 * each installation type and compressor or fan choice, which rows and footers show, and, after
 * MainActivity.recalcProposal, the input and output counts kept in MainActivity's static fields.
 * Each test begins from a newly built first step, so answers left by earlier tests are cleared.
 * Every helper idles the main looper after its action so posted work finishes before the next
 * check.
 */
package it.belnovia.prack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-8 and 15: installation type, suction and condenser lines, alarms and probes, step chrome. */
@RunWith(RobolectricTestRunner.class)
public class WizardLinesTest {

	/**
	 * Controller of the first step, kept so a test can drive its pause and resume.
	 */
	private ActivityController<StepMainInformation> info;

	@Before
	public void freshWizard() {
		// The installation-type step resets every wizard answer on resume.
		info = Robolectric.buildActivity(StepMainInformation.class).setup();
	}

	// ---- helpers: a user's taps on the screens ----

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling runs the work the click posted, so the screen is settled before the test checks
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void select(Activity a, int id, int pos) {
		((Spinner) a.findViewById(id)).setSelection(pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int vis(Activity a, int id) {
		return a.findViewById(id).getVisibility();
	}

	/** Checks the screen the last tap started and opens it. */
	private static <T extends Activity> T go(Activity from, Class<T> expected) {
		// Takes the next queued intent, so a later call sees only later taps; the test fails here
		// if it names another screen.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Building with the same intent lets the next screen read any extras the tap put in it.
		T to = Robolectric.buildActivity(expected, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return to;
	}

	/**
	 * Standard comes first because the installation buttons sit in a section that shows only after
	 * it.
	 */
	private StepMainInformation chooseInstallation(int installationButton) {
		StepMainInformation a = info.get();
		click(a, R.id.btnStandard);
		click(a, installationButton);
		click(a, R.id.btnNext);
		return a;
	}

	// ---- job 5: installation type ----

	@Test
	public void installationTypeRoutesByInstallationAndResets() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		click(main, R.id.btn_sizing);
		StepMainInformation a = go(main, StepMainInformation.class);
		assertEquals(View.GONE, vis(a, R.id.llTypeOfInstallation));
		click(a, R.id.btnStandard);
		assertEquals(View.VISIBLE, vis(a, R.id.llTypeOfInstallation));
		assertEquals(View.GONE, vis(a, R.id.llFooter));
		click(a, R.id.btnOnlyCondenser);
		assertEquals(View.VISIBLE, vis(a, R.id.llFooter));
		click(a, R.id.btnNext);
		// Each Next tap queues its own intent, so this assertion reads only the one the last tap
		// started.
		assertEquals(StepCondenserLine.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		click(a, R.id.btnOnlySuction);
		click(a, R.id.btnNext);
		assertEquals(StepSuctionLine.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Back from the next step discards the later answers and shows a clean step; Back clears the two types.
		a = chooseInstallation(R.id.btnOnlySuction);
		// A value a later step would set, so the resume below can be seen clearing it.
		MainActivity.numberOfSuctionLines = 2;
		// Pausing and then resuming is what Back from the next step does to this screen.
		info.pause().resume();
		assertEquals(0, MainActivity.numberOfSuctionLines);
		assertFalse(a.findViewById(R.id.btnOnlySuction).isSelected());
		assertEquals(View.GONE, vis(a, R.id.llTypeOfInstallation));
		assertEquals(View.GONE, vis(a, R.id.llFooter));
		click(a, R.id.btnStandard);
		click(a, R.id.btnOnlyCondenser);
		click(a, R.id.btnNext);
		assertEquals(StepCondenserLine.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Back from the first step resets typeOfApplication to 0.
		a.onBackPressed();
		assertEquals(0, MainActivity.typeOfApplication);
	}

	// ---- job 6: suction lines ----

	@Test
	public void suctionLinesReciprocatingWithStagesThenScrollEndAtAlarmsInOnlySuction() {
		StepSuctionLine s1 = go(chooseInstallation(R.id.btnOnlySuction), StepSuctionLine.class);
		// Only suction starts the wizard with one suction line.
		assertEquals(1, MainActivity.numberOfSuctionLines);
		click(s1, R.id.btnScrew);
		// Choosing screw first and then reciprocating checks that the alarm spinner swaps back to
		// the reciprocating list.
		click(s1, R.id.btnReciprocating);
		assertEquals(4, ((Spinner) s1.findViewById(R.id.spinNumberAlarmCompr)).getCount()); // not the screw alarm list
		assertEquals(View.GONE, vis(s1, R.id.llFooter));
		// Three compressors at position 3; the footer shows only once the compressor number and
		// the alarm answer are both set.
		select(s1, R.id.spinCompressorNumber, 3);
		select(s1, R.id.spinNumberAlarmCompr, 2);
		assertEquals(View.VISIBLE, vis(s1, R.id.llFooter));
		click(s1, R.id.btnNext);

		StepReciprocatingCompressor rc = go(s1, StepReciprocatingCompressor.class);
		// The inverter alarm button stays disabled until an inverter is chosen.
		assertFalse(rc.findViewById(R.id.btnInverterAlarmYes).isEnabled());
		click(rc, R.id.btnInverter);
		click(rc, R.id.btnInverterAlarmYes);
		click(rc, R.id.btnSetCompressorStageYes);
		click(rc, R.id.btnNext);

		StepReciprocatingCompressorStage st = go(rc, StepReciprocatingCompressorStage.class);
		// With three compressors the stage screen shows rows 1 to 3 and no more.
		assertEquals(View.VISIBLE, vis(st, R.id.llCompressor3));
		assertEquals(View.GONE, vis(st, R.id.llCompressor4));
		select(st, R.id.spinCompressor1, MainActivity.REC_COMPR_STAGE_INVERTER);
		select(st, R.id.spinCompressor2, MainActivity.REC_COMPR_STAGE_50_100);
		select(st, R.id.spinCompressor3, MainActivity.REC_COMPR_STAGE_25_50_75_100);
		// The first line's stage list keeps the chosen codes in compressor order.
		assertEquals(Arrays.asList(6, 2, 5), MainActivity.recComprStage.get(0).subList(0, 3));
		click(st, R.id.btnNext);

		StepAnotherSuctionLineActivity an = go(st, StepAnotherSuctionLineActivity.class);
		click(an, R.id.btnYes);
		click(an, R.id.btnNext);
		StepSuctionLine s2 = go(an, StepSuctionLine.class);
		// The second suction line has index 1.
		assertEquals(1, MainActivity.currentSuctionLine);
		assertFalse("screw only on the first line", s2.findViewById(R.id.btnScrew).isEnabled());
		click(s2, R.id.btnScroll);
		select(s2, R.id.spinCompressorNumber, 2);
		click(s2, R.id.btnNext);

		StepScrollCompressor sc = go(s2, StepScrollCompressor.class);
		click(sc, R.id.btnDigitalScroll);
		// Digital scroll is no inverter, so the inverter alarm stays disabled.
		assertFalse(sc.findViewById(R.id.btnInverterAlarmYes).isEnabled());
		click(sc, R.id.btnNext);
		// Only suction: the second scroll line goes on to alarms, not to the condenser step.
		go(sc, StepMainAlarmsAndProbes.class);

		MainActivity.recalcProposal();
		assertEquals(3 + 0 + 1 + 3, MainActivity.numberDOS1);   // one per compressor + extra stages
		assertEquals(1, MainActivity.numberAOS1);               // inverter
		// inverter alarm + 2 alarms each + low pressostat (the alarms screen starts with all on)
		assertEquals(1 + 3 * 2 + 1, MainActivity.numberDIS1);
		assertEquals(2 + 1, MainActivity.numberDOS2);           // digital scroll adds a DO
		assertEquals(1, MainActivity.numberSSRS2);
	}

	@Test
	public void stageScreenRefusesAFifthDifferentConfiguration() {
		StepSuctionLine s1 = go(chooseInstallation(R.id.btnOnlySuction), StepSuctionLine.class);
		click(s1, R.id.btnReciprocating);
		// Five compressors give five stage rows.
		select(s1, R.id.spinCompressorNumber, 5);
		click(s1, R.id.btnNext);
		StepReciprocatingCompressor rc = go(s1, StepReciprocatingCompressor.class);
		click(rc, R.id.btnNone);
		click(rc, R.id.btnSetCompressorStageYes);
		click(rc, R.id.btnNext);
		StepReciprocatingCompressorStage st = go(rc, StepReciprocatingCompressorStage.class);
		// One configuration per compressor, five in all, is more than the four allowed.
		select(st, R.id.spinCompressor1, 1);
		select(st, R.id.spinCompressor2, 2);
		select(st, R.id.spinCompressor3, 3);
		select(st, R.id.spinCompressor4, 4);
		select(st, R.id.spinCompressor5, 5);
		click(st, R.id.btnNext);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("maximum 4 different stage configurations", shadowOf(dialog).getMessage().toString());
		// Next was refused, so no screen was started.
		assertNull(shadowOf(st).getNextStartedActivity());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Once compressor 5 matches compressor 1, four configurations remain and Next goes on.
		select(st, R.id.spinCompressor5, 1);
		click(st, R.id.btnNext);
		go(st, StepAnotherSuctionLineActivity.class);
	}

	@Test
	public void screwLineListedManufacturerSkipsValvesAndOtherAsksThem() {
		StepScrewCompressor sw = screwLine(2);
		click(sw, R.id.btnNone);
		// A listed manufacturer and series lets Next skip the valves step.
		select(sw, R.id.spinManufacturer, MainActivity.COMPR_SCREW_MANU_REFCOMP);
		Spinner series = (Spinner) sw.findViewById(R.id.spinManufSeries);
		assertEquals("SRC-XS L1", series.getAdapter().getItem(MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCXSL1).toString());
		select(sw, R.id.spinManufSeries, MainActivity.COMPR_SCREW_MANU_REFCOMP_SRCXSL1);
		assertEquals(View.GONE, vis(sw, R.id.llFooter));   // ignition still missing
		click(sw, R.id.btnStarDelta);
		click(sw, R.id.btnNext);
		go(sw, StepAnotherSuctionLineActivity.class);
		// For two compressors: 2, plus 2 × 1 series valves, plus 2 × 2 star/delta outputs, 8 in
		// all.
		MainActivity.recalcProposal();
		assertEquals(2 + 2 * 1 + 2 * 2, MainActivity.numberDOS1); // compressors + series valves + star/delta
		// A new wizard with direct ignition chosen first; the footer still waits for the
		// modulation answer.
		sw = screwLine(1);
		click(sw, R.id.btnDirect);
		assertEquals(View.GONE, vis(sw, R.id.llFooter));    // modulation still missing

		// OTHER with an inverter on two compressors asks only the second compressor's valves.
		StepScrewCompressorValves va = otherScrewValves(R.id.btnInverter, 2);
		assertEquals(View.GONE, vis(va, R.id.llPulsatingValvesNumber1));
		assertEquals(View.GONE, vis(va, R.id.llValvesNumber1));
		assertEquals(View.GONE, vis(va, R.id.llFooter));    // position 0 is unanswered
		select(va, R.id.spinValves2, 3);
		assertEquals(View.VISIBLE, vis(va, R.id.llFooter));
		click(va, R.id.btnNext);
		go(va, StepAnotherSuctionLineActivity.class);
		MainActivity.recalcProposal();
		assertEquals(2, MainActivity.numberDOS1);           // compressors; inverter valves are not counted
		// The single analog output is the inverter's.
		assertEquals(1, MainActivity.numberAOS1);
	}

	/** A screw line of the given compressors on a fresh only-suction wizard, up to its screw step. */
	private StepScrewCompressor screwLine(int compressors) {
		// Rebuilding the first step clears earlier answers, so the helper can run more than once
		// in a test.
		info = Robolectric.buildActivity(StepMainInformation.class).setup();
		StepSuctionLine s1 = go(chooseInstallation(R.id.btnOnlySuction), StepSuctionLine.class);
		click(s1, R.id.btnScrew);
		select(s1, R.id.spinCompressorNumber, compressors);
		click(s1, R.id.btnNext);
		return go(s1, StepScrewCompressor.class);
	}

	/** An OTHER screw line on a fresh wizard, direct ignition, up to its valves step. */
	private StepScrewCompressorValves otherScrewValves(int modulation, int compressors) {
		StepScrewCompressor sw = screwLine(compressors);
		click(sw, modulation);
		click(sw, R.id.btnDirect);
		// Both modulation and ignition are answered before Next.
		click(sw, R.id.btnNext);
		return go(sw, StepScrewCompressorValves.class);
	}

	@Test
	public void otherScrewValvesAskTheRowsThatThePreviewCounts() {
		StepScrewCompressorValves va = otherScrewValves(R.id.btnNone, 1);
		assertEquals(View.VISIBLE, vis(va, R.id.llValvesNumber1));
		assertEquals(View.GONE, vis(va, R.id.llValvesNumber2));
		assertEquals(View.GONE, vis(va, R.id.llFooter));
		select(va, R.id.spinValves1, 2);
		assertEquals(View.VISIBLE, vis(va, R.id.llFooter));
		// One compressor plus two valves gives 3 digital outputs and no SSR.
		assertEquals("3 0", previewDoAndSsr(va));           // compressor + valves

		va = otherScrewValves(R.id.btnStepLess, 2);
		assertEquals(View.VISIBLE, vis(va, R.id.llPulsatingValvesNumber1));
		assertEquals(View.VISIBLE, vis(va, R.id.llValvesNumber1));
		select(va, R.id.spinPulsatingValves1, 1);
		select(va, R.id.spinValves2, 3);
		assertEquals(View.GONE, vis(va, R.id.llFooter));    // compressor 1 still unanswered
		select(va, R.id.spinValves1, 2);
		assertEquals(View.VISIBLE, vis(va, R.id.llFooter));
		assertEquals("9 2", previewDoAndSsr(va));           // compressors + valves + pulsating on DO and SSR
	}

	private static String previewDoAndSsr(Activity step) {
		click(step, R.id.btnPreview);
		OutputTableActivity t = go(step, OutputTableActivity.class);
		return ((TextView) t.findViewById(R.id.lblDOValueS1)).getText() + " " + ((TextView) t.findViewById(R.id.lblSSRValueS1)).getText();
	}

	// ---- job 7: condenser lines ----

	@Test
	public void onlyCondenserEcPerFanAlarmsPlusExchangerLineNeedsDriver() {
		StepCondenserLine c1 = go(chooseInstallation(R.id.btnOnlyCondenser), StepCondenserLine.class);
		// Only condenser starts the wizard with one condenser line.
		assertEquals(1, MainActivity.numberOfCondenserLines);
		click(c1, R.id.btnEC);
		click(c1, R.id.btnEachFan);
		// An alarm on each fan enables the second fans spinner, and the footer waits for its
		// answer.
		assertTrue(c1.findViewById(R.id.spinFansNumber2).isEnabled());
		assertEquals(View.GONE, vis(c1, R.id.llFooter));
		select(c1, R.id.spinFansNumber2, 4);
		assertEquals(View.VISIBLE, vis(c1, R.id.llFooter));
		click(c1, R.id.btnNext);

		StepAnotherCondenserLineActivity an = go(c1, StepAnotherCondenserLineActivity.class);
		click(an, R.id.btnYes);
		assertEquals(View.VISIBLE, vis(an, R.id.llSecondaryCondenserLine));
		assertEquals(View.GONE, vis(an, R.id.llFooter));
		click(an, R.id.btnCondenserWithExchanger);
		assertEquals(View.VISIBLE, vis(an, R.id.llSecondaryCondenserLineExchanger));
		// A condenser with exchanger starts at one valve until the user picks another count.
		assertEquals(1, MainActivity.exchangerNumberOfValves);
		click(an, R.id.btnValves2);
		click(an, R.id.btnNext);
		go(an, StepMainAlarmsAndProbes.class);
		// Calling onRestart replays a return to this screen; Next must still lead to alarms and
		// leave the line counts at two.
		an.onRestart();                                      // Back, then Next again
		click(an, R.id.btnNext);
		go(an, StepMainAlarmsAndProbes.class);
		assertEquals(2, MainActivity.numberOfCondenserLines);
		assertEquals(1, MainActivity.currentCondenserLine);
		assertEquals(2, MainActivity.exchangerNumberOfValves);

		MainActivity.recalcProposal();
		assertEquals(1, MainActivity.numberAOC1);
		assertEquals(1, MainActivity.numberDOC1);
		assertEquals(4 + 1, MainActivity.numberDIC1);         // one alarm per fan + high pressostat
		assertTrue(MainActivity.driver);
		assertEquals(1, MainActivity.numberDIC2);
		assertEquals(1, MainActivity.numberPressureC2);
	}

	@Test
	public void onOffFansWithInverterWaitForTheAlarmAnswer() {
		// Suction plus condenser runs the suction steps first; No to another suction line leads on
		// to the condenser step.
		StepSuctionLine s1 = go(chooseInstallation(R.id.btnSuctionCondenser), StepSuctionLine.class);
		click(s1, R.id.btnScroll);
		select(s1, R.id.spinCompressorNumber, 1);
		click(s1, R.id.btnNext);
		StepScrollCompressor sc = go(s1, StepScrollCompressor.class);
		click(sc, R.id.btnNone);
		click(sc, R.id.btnNext);
		StepAnotherSuctionLineActivity an = go(sc, StepAnotherSuctionLineActivity.class);
		click(an, R.id.btnNo);
		click(an, R.id.btnNext);

		StepCondenserLine c1 = go(an, StepCondenserLine.class);
		click(c1, R.id.btnOnOff);
		select(c1, R.id.spinFansNumber, 5);
		click(c1, R.id.btnSingle);
		click(c1, R.id.btnNext);
		StepCondenserFans f = go(c1, StepCondenserFans.class);
		click(f, R.id.btnInverter);
		// With an inverter the footer waits until the inverter alarm is answered.
		assertEquals(View.GONE, vis(f, R.id.llFooter));
		click(f, R.id.btnInverterAlarmYes);
		assertEquals(View.VISIBLE, vis(f, R.id.llFooter));
		click(f, R.id.btnNext);
		go(f, StepMainAlarmsAndProbes.class);

		MainActivity.recalcProposal();
		assertEquals(5, MainActivity.numberDOC1);     // one DO per fan
		assertEquals(1 + 1 + 1, MainActivity.numberDIC1); // fans alarm + inverter alarm + high pressostat
		assertEquals(1, MainActivity.numberAOC1);     // inverter
		// With one condenser line the second condenser column is not shown.
		assertFalse(MainActivity.showC2);
	}

	// ---- job 8: alarms and probes ----

	@Test
	public void alarmsAndProbesTogglesPerLineAndCondensingPressureCounts() {
		// The answers are set by hand so the alarms step can open on its own: one scroll suction
		// line with one compressor and one on/off condenser line with three fans.
		MainActivity.typeOfInstallation = 1;
		MainActivity.numberOfSuctionLines = 1;
		MainActivity.typeOfCompressor.add(MainActivity.TYPE_OF_COMPRESSOR_SCROLL);
		MainActivity.numberOfCompressors.add(1);
		MainActivity.numberOfCondenserLines = 1;
		MainActivity.condenserFansType.add(MainActivity.CONDENSER_LINE_FANSTYPE_ONOFF);
		MainActivity.numberOfCondenserFans.add(3);
		StepMainAlarmsAndProbes a = Robolectric.buildActivity(StepMainAlarmsAndProbes.class).setup().get();
		// Rows for a second line stay hidden while there is only one line of each kind.
		assertEquals(View.GONE, vis(a, R.id.btnSuction2SuctionPressure));
		assertEquals(View.GONE, vis(a, R.id.btnCondenser2CondensingPressure));
		assertTrue(a.findViewById(R.id.btnCondenser1CondensingPressure).isSelected());
		// The list holds two entries, and the screen starts with condensing pressure on in both.
		assertEquals(Arrays.asList(true, true), MainActivity.condensingPressure);
		MainActivity.recalcProposal();
		assertEquals(1, MainActivity.numberPressureS1);
		assertEquals(1, MainActivity.numberPressureC1);
		assertEquals(1, MainActivity.numberDIS1);        // low pressostat alarm

		click(a, R.id.btnCondenser1CondensingPressure);
		click(a, R.id.btnSuction1LowPressAlarm);
		assertFalse(a.findViewById(R.id.btnCondenser1CondensingPressure).isSelected());
		assertEquals(false, MainActivity.condensingPressure.get(0));
		MainActivity.recalcProposal();
		assertEquals(0, MainActivity.numberPressureC1);  // condensing pressure off
		assertEquals(0, MainActivity.numberAIC1);
		assertEquals(1, MainActivity.numberPressureS1);  // suction pressure still on
		assertEquals(0, MainActivity.numberDIS1);

		click(a, R.id.btnNext);
		go(a, StepSelectorOtherParams.class);
	}

	// ---- job 15: step chrome ----

	@Test
	public void stepChromeHomePreviewSwipeBackAndCrashRestart() {
		StepMainInformation a = info.get();
		click(a, R.id.btnHome);
		AlertDialog home = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Discard all change?", shadowOf(home).getMessage().toString());
		// Confirming goes to the main screen with CLEAR_TOP, so the screens above it close.
		home.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent toMain = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		assertTrue((toMain.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		click(a, R.id.btnPreview);
		assertEquals(OutputTableActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Swipe right: a short drag parks the back handle again, a long one goes back.
		click(a, R.id.btnStandard);
		View rl = a.findViewById(R.id.rlContainer);
		// A drag of 50 pixels is too short to go back.
		swipe(rl, 50);
		assertFalse(a.isFinishing());
		// A long drag that drifts down, or a tap after a cancelled long drag, does not go back.
		touch(rl, MotionEvent.ACTION_DOWN, 10, 5, MotionEvent.ACTION_MOVE, 310, 5, MotionEvent.ACTION_MOVE, 310, 60, MotionEvent.ACTION_UP, 310, 60);
		assertFalse(a.isFinishing());
		touch(rl, MotionEvent.ACTION_DOWN, 10, 5, MotionEvent.ACTION_MOVE, 310, 5, MotionEvent.ACTION_CANCEL, 310, 5, MotionEvent.ACTION_DOWN, 10, 5, MotionEvent.ACTION_UP, 10, 5);
		assertFalse(a.isFinishing());
		// A drag of 300 pixels goes back and finishes the step.
		swipe(rl, 300);
		assertTrue(a.isFinishing());
		assertEquals(0, MainActivity.typeOfApplication);

		// A crash sets the flag; the next step screen restarts from the main screen once.
		Thread crash = new Thread(() -> { throw new IllegalStateException("crash"); });
		crash.start();
		try { crash.join(); } catch (InterruptedException e) { fail(); }
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("pRack", 0).getBoolean("KEY_APP_CRASHED", false));
		// Starting a step screen reads the flag, clears it and starts the main screen with
		// CLEAR_TASK.
		StepCondenserFans step = Robolectric.buildActivity(StepCondenserFans.class).setup().get();
		Intent restart = shadowOf(step).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("pRack", 0).getBoolean("KEY_APP_CRASHED", true));

		// The next screen's crash handler does not keep a closed screen alive.
		ActivityController<StepCondenserFans> screen = Robolectric.buildActivity(StepCondenserFans.class).setup();
		// A weak reference lets the test see whether the closed screen can be collected.
		WeakReference<StepCondenserFans> closed = new WeakReference<StepCondenserFans>(screen.get());
		screen.pause().stop().destroy();
		screen = null;
		// Building another screen installs its handler in turn; the first screen must not stay
		// reachable through it.
		Robolectric.buildActivity(StepCondenserFans.class).setup();
		// System.gc is only a request, so it is tried up to five times.
		for (int i = 0; i < 5 && closed.get() != null; i++) System.gc();
		assertNull(closed.get());
	}

	/** Sends each (action, x, y) triple in turn. */
	private static void touch(View v, int... events) {
		// Down time, event time and meta state are 0 for every event; only the action and position
		// vary.
		for (int i = 0; i < events.length; i += 3)
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, events[i], events[i + 1], events[i + 2], 0));
	}

	private static void swipe(View v, int dx) {
		// Down at (10, 5), one move dx pixels right at the same height, then up at that point.
		touch(v, MotionEvent.ACTION_DOWN, 10, 5, MotionEvent.ACTION_MOVE, 10 + dx, 5, MotionEvent.ACTION_UP, 10 + dx, 5);
	}
}
