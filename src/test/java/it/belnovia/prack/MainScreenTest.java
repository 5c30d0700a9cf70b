/*
 * Robolectric tests of the main screen: the database set up at start, the buttons that open the
 * sizing, MORE, INFO and test screens, the help pager and its choice to hide for good, the FIND
 * dialog, the credits version, and a restart in another language. Each test builds MainActivity
 * through its full lifecycle, then checks static fields on MainActivity and the preferences named
 * default.
 */
package it.belnovia.prack;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import it.belnovia.prack.adapter.HelpPagerAdapter;
import it.belnovia.prack.dialog.HelpDialog;
import it.belnovia.prack.more.CarelCodesActivity;
import it.belnovia.prack.more.InfoCreditsActivity;
import it.belnovia.prack.test.TestResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("default", 0);
	}

	/**
	 * Taps the button and returns the class named by the intent that tap queued, so each call
	 * reads only its own tap's screen.
	 */
	private Class<?> opened(MainActivity a, int button) throws Exception {
		a.findViewById(button).performClick();
		return Class.forName(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void startCopiesDatabaseAndButtonsOpenTheirScreens() throws Exception {
		MainActivity a = start();
		assertTrue(MainActivity.db.isOpen());
		// A non-empty file at the English database path shows that start-up wrote it.
		assertTrue(a.getDatabasePath(MainActivity.DATABASE_NAME_EN).length() > 0);
		assertEquals("au", MainActivity.currentLanguage);
		assertFalse(prefs().getBoolean("firstrun", true));
		assertEquals(StepMainInformation.class, opened(a, R.id.btn_sizing));
		assertEquals(CarelCodesActivity.class, opened(a, R.id.btn_more));
		assertEquals(InfoCreditsActivity.class, opened(a, R.id.btnInfo));
		assertEquals(TestResultsActivity.class, opened(a, R.id.btnInfo2));
	}

	@Test
	public void helpPagerHidesForGoodFromItsLastPage() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewPager) c.get().findViewById(R.id.pager)).setCurrentItem(6);
		// Recreating after moving to the last page checks that the pager's re-created pages still
		// work and that the help window still shows.
		MainActivity a = c.recreate().get(); // as on rotation: the pager re-creates its saved pages
		View help = a.findViewById(R.id.help_window);
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		assertEquals(View.VISIBLE, help.getVisibility());
		assertEquals(7, pager.getAdapter().getCount());
		pager.setCurrentItem(6);
		// Idling the main looper lets the pager lay out page 7, so its views can be found.
		shadowOf(a.getMainLooper()).idle();
		View page7 = (View) a.findViewById(R.id.btnHideHelp).getParent();
		assertEquals(a.getString(R.string.help_7_title), ((TextView) page7.findViewById(R.id.help_title)).getText().toString());
		View skip = a.findViewById(R.id.btnSkip);
		// Skip stays hidden on the last page until the user chooses to hide help for good.
		assertEquals(View.GONE, skip.getVisibility());
		a.findViewById(R.id.btnHideHelp).performClick();
		assertTrue(prefs().getBoolean("hideHelp", false));
		assertEquals(View.VISIBLE, a.findViewById(R.id.imgCheckEnd).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.txtInfoEnableHelp).getVisibility());
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		assertEquals(View.GONE, help.getVisibility());
		// A new start reads hideHelp from the preferences and keeps the help window hidden.
		assertEquals(View.GONE, start().findViewById(R.id.help_window).getVisibility());
	}

	@Test
	public void findShowsComingSoon() {
		start().findViewById(R.id.btn_find).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("FIND function\ncoming soon", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void infoShowsCreditsWithVersion() {
		InfoCreditsActivity info = Robolectric.buildActivity(InfoCreditsActivity.class).setup().get();
		// Expects the credits_version string formatted with the package's version name.
		assertEquals("Version 1.0", ((TextView) info.findViewById(R.id.txtCreditsVersion)).getText().toString());
	}

	@Test
	public void changeLanguageRestartsInItAndReopensDatabase() {
		MainActivity a = start();
		// The old database object is kept so the test can tell that the restart opens a new one.
		Object before = MainActivity.db;
		MainActivity.currentLanguage = "it";
		a.changeLanguage();
		assertTrue(a.isFinishing());
		Intent restart = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// Running the restart intent through the full lifecycle is what applies the new language
		// and reopens the database.
		Robolectric.buildActivity(MainActivity.class, restart).setup();
		assertEquals("it", MainActivity.currentLanguage);
		assertEquals("it", Locale.getDefault().getLanguage());
		assertNotSame(before, MainActivity.db);
		assertTrue(MainActivity.db.isOpen());
	}

	@Test
	public void helpDialogOnFragmentActivityShowsPagerAndIndicator() {
		MainActivity a = start();
		HelpDialog dialog = new HelpDialog(a);
		// The test wires the pager and indicator itself before showing, using the activity's
		// support fragment manager for the pages.
		dialog.pager.setAdapter(new HelpPagerAdapter(a.getSupportFragmentManager(), a));
		dialog.pageIndicator.setViewPager(dialog.pager);
		dialog.show();
		assertTrue(dialog.isShowing());
		assertEquals(7, dialog.pager.getAdapter().getCount());
		assertTrue(dialog.findViewById(R.id.pagerindicator).isShown());
	}
}
