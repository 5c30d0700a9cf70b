/*
 * Robolectric tests for the MORE section. It starts from MainActivity's MORE button and goes
 * through the family list into each family's five-row menu. Tapping the menu rows in order opens
 * alarms, parameters, codes, the touch display and the documentation page. Each step checks the
 * Intent the previous screen started, then builds the next activity from that same Intent, so
 * screens receive their real extras. Some screens pass their choice through static fields such as
 * activeFamily, currentCode and currentGroup, and the tests assert on those as well. Other checks
 * query MainActivity.db directly to confirm that the tables hold rows for each family name.
 */
package it.belnovia.prack.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.more.view.ZoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	/**
	 * The index of each name is both its family id and its row in the family list.
	 */
	private static final String[] NAMES = { "easy", "ir33", "ir33+", "MasterCella" };

	/** Starts the app, taps MORE and returns the family list. */
	private CarelCodesActivity more() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_more).performClick();
		return open(main, CarelCodesActivity.class);
	}

	/** Builds the activity the given one just started, after checking its class. */
	private <T extends Activity> T open(Activity from, Class<T> expected) {
		// Fails with a NullPointerException if nothing was started.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(expected, next).setup().get();
		// Runs work the new screen posted during setup, such as list binding.
		idle(a);
		return a;
	}

	private void idle(Activity a) {
		shadowOf(a.getMainLooper()).idle();
	}

	private void tapRow(Activity a, int position) {
		ListView list = (ListView) a.findViewById(android.R.id.list);
		// performItemClick needs the row's visible child, so the position is shifted by the first
		// visible row; the position is also passed as the id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
	}

	/** MORE, then the family row, then that family's menu. */
	private FamilyActivity family(int id) {
		CarelCodesActivity codes = more();
		tapRow(codes, id);
		// The family row tap stores its position statically for the screens that follow.
		assertEquals(id, CarelCodesActivity.activeFamily);
		return open(codes, FamilyActivity.class);
	}

	private void tapGroup(ExpandableListView list, int group) {
		// Expandable lists click by flat position, so the group index is converted first, and the
		// group is passed as the id.
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
		// Expansion is posted, so the looper is idled before reading the rows.
		idle((Activity) list.getContext());
	}

	/** The visible row of the open group's child. */
	private View childOf(ExpandableListView list, int group) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private int imageOf(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	// Job 17
	@Test
	public void moreListsTheFamiliesAndEachOpensItsMenu() {
		// Every family menu has 5 rows, and its header and photo button open the description and
		// the zoomable photo.
		for (int id = 0; id < NAMES.length; id++) {
			FamilyActivity f = family(id);
			assertEquals(NAMES[id], text(f, R.id.family_detail_header_title));
			assertEquals(5, ((ListView) f.findViewById(android.R.id.list)).getCount());
			f.findViewById(R.id.family_headcontent).performClick();
			open(f, FamilyDescrActivity.class);
			f.findViewById(R.id.btn_family_openphoto).performClick();
			PhotoZoomActivity photo = open(f, PhotoZoomActivity.class);
			// Only family 1 uses a different button photo.
			assertEquals(id == 1 ? R.drawable.pr300t_bottone : R.drawable.pr300_bottone,
					imageOf((ImageView) photo.findViewById(R.id.zoomable_background)));
			assertNotNull(photo.findViewById(R.id.zoomable_area));
		}
	}

	@Test
	public void familyLookupMatchesTheTablesFamilyColumns() {
		more();
		for (int id = 0; id < NAMES.length; id++) {
			String name = CarelCodesActivity.getFamilyById(id);
			assertEquals(NAMES[id], name);
			assertTrue(count("Codici where carelFamily=?", name) > 0);
			// The adapters look MasterCella's alarms and parameters up under ir33+.
			String rows = name.equals("MasterCella") ? "ir33+" : name;
			assertTrue(count("Allarmi where Family=?", rows) > 0);
			assertTrue(count("Parametri where FamilyName=?", rows) > 0);
		}
		// Ids past the four families return null.
		assertNull(CarelCodesActivity.getFamilyById(4));
		Cursor c = MainActivity.db.rawQuery("select schemaElettrico from Codici", null);
		while (c.moveToNext()) {
			// Every schematic name maps to a drawable: '-' becomes '_' and the name is lowercased,
			// so "A-B" becomes "a_b".
			String draw = "drawable/" + c.getString(0).replace("-", "_").toLowerCase();
			assertTrue(draw, RuntimeEnvironment.getApplication().getResources().getIdentifier(draw, null, "it.belnovia.prack") > 0);
		}
		c.close();
	}

	private int count(String from, String arg) {
		// The table and condition are concatenated into the SQL, and only the family name is bound
		// as a parameter.
		Cursor c = MainActivity.db.rawQuery("select count(*) from " + from, new String[] { arg });
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	// Job 18
	@Test
	public void alarmsListTheFamilysAlarmsAndExpandOne() {
		// Family 3 is MasterCella, so its three alarm groups come from the ir33+ rows.
		FamilyActivity f = family(3);
		tapRow(f, 0);
		FamilyAlarmsActivity a = open(f, FamilyAlarmsActivity.class);
		ExpandableListView list = a.getExpandableListView();
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// Before any group is expanded, child 0 is the first group's row.
		assertEquals("HI", text(list.getChildAt(0), R.id.family_detail_alarm_cell_title));
		tapGroup(list, 0);
		View child = childOf(list, 0);
		assertEquals("30 min", text(child, R.id.family_detail_alarm_cell_txtdisplay));
		assertEquals("automatic", text(child, R.id.family_detail_alarm_cell_txtreset));
	}

	@Test
	public void expandableListsKeepOneGroupOpen() {
		FamilyActivity f = family(0);
		tapRow(f, 0);
		ExpandableListView alarms = open(f, FamilyAlarmsActivity.class).getExpandableListView();
		tapGroup(alarms, 0);
		tapGroup(alarms, 1);
		// Opening a second alarm closes the first.
		assertFalse(alarms.isGroupExpanded(0));
		assertTrue(alarms.isGroupExpanded(1));
		tapGroup(alarms, 1); // the open alarm closes again
		assertFalse(alarms.isGroupExpanded(1));
		tapGroup(alarms, 2);
		alarms.performItemClick(childOf(alarms, 2), alarms.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 0)), 2);
		assertFalse(alarms.isGroupExpanded(2)); // tapping the details closes them

		tapRow(f, 1);
		ExpandableListView params = open(f, FamilyParamsActivity.class).getExpandableListView();
		tapGroup(params, 0);
		tapGroup(params, 2);
		assertFalse(params.isGroupExpanded(0));
		assertTrue(params.isGroupExpanded(2));
		// The parameters screen records its open group statically.
		assertEquals(2, FamilyParamsActivity.currentGroup);
		tapGroup(params, 2); // an open parameter stays open
		assertTrue(params.isGroupExpanded(2));
	}

	// Job 19
	@Test
	public void parametersShowInfoAndDetailBoxesAndHeaderText() {
		FamilyActivity f = family(1);
		tapRow(f, 1);
		FamilyParamsActivity p = open(f, FamilyParamsActivity.class);
		ExpandableListView list = p.getExpandableListView();
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("Set point", text(list.getChildAt(0), R.id.family_detail_param_cell_subtitle));
		tapGroup(list, 0);
		list.expandGroup(1); // P02's row is bound after P01's
		idle(p);
		View child = childOf(list, 0);
		assertEquals("-50", text(child, R.id.family_detail_param_cell_txtminval));
		assertEquals("SETP", text(child, R.id.family_detail_param_cell_txtsupervisoryname));
		child.findViewById(R.id.family_detail_param_cell_icon).performClick();
		// The detail icon opens the detail box, and the info label opens the info box; tapping a
		// box hides it again.
		assertEquals(View.VISIBLE, p.boxDetail.getVisibility());
		assertEquals("The temperature the controller keeps.", p.boxDetailDescription.getText().toString());
		child.findViewById(R.id.family_detail_param_cell_info_icon_lbl).performClick();
		assertEquals(View.VISIBLE, p.boxInfo.getVisibility());
		assertEquals("Change it with SET.", p.boxInfoDescription.getText().toString());
		p.boxInfo.performClick();
		assertEquals(View.GONE, p.boxInfo.getVisibility());
		tapGroup(list, 1); // P02 has no details: its button is hidden
		assertEquals(View.GONE, childOf(list, 1).findViewById(R.id.family_detail_param_cell_icon).getVisibility());
		p.findViewById(R.id.params_header).performClick();
		FamilyDescrParamsActivity d = open(p, FamilyDescrParamsActivity.class);
		// The header opens the parameter description, which for family 1 is translation 26.
		assertEquals(MainActivity.getTranslatedString(26), text(d, R.id.family_description_text));
	}

	// Job 20
	@Test
	public void codesListTheFamilysCodesAndOpenTheSchema() {
		FamilyActivity f = family(1);
		tapRow(f, 2);
		FamilyCodesActivity c = open(f, FamilyCodesActivity.class);
		ListView list = c.getListView();
		// Family 1 has two codes.
		assertEquals(2, list.getCount());
		assertEquals("Codes of ir33", text(c, R.id.codes_header_title));
		tapRow(c, 1);
		// Tapping a code stores it statically, and the schema screen reads it from there.
		assertEquals("IR-300", FamilyCodesActivity.currentCode);
		FamilySchemaActivity s = open(c, FamilySchemaActivity.class);
		assertEquals("IR-300", text(s, R.id.schema_title));
		ImageView device = (ImageView) s.findViewById(R.id.image_display_button);
		ImageView schema = (ImageView) s.findViewById(R.id.image_schema_button);
		assertEquals(R.drawable.pr300t, imageOf(device));
		assertNotNull(schema.getDrawable());
		schema.performClick();
		// Tapping the schema stores its drawable statically before the zoom screen opens.
		assertEquals(R.drawable.schema_c, MainActivity.currentResourcePhoto);
		open(s, PhotoZoomActivity.class);
		device.performClick();
		PhotoZoomActivity photo = open(s, PhotoZoomActivity.class);
		assertEquals(R.drawable.pr300t, imageOf((ImageView) photo.findViewById(R.id.zoomable_background)));
		FamilyCodesActivity.currentCode = "IR-999"; // a code with no row closes the screen
		assertTrue(Robolectric.buildActivity(FamilySchemaActivity.class).setup().get().isFinishing());
	}

	// Job 21
	@Test
	public void descriptionScreensShowEachFamilysText() {
		// Translation keys for each family in NAMES order; MasterCella repeats ir33+'s parameter
		// text, 27.
		int[] descr = { 28, 29, 30, 31 };
		int[] params = { 25, 26, 27, 27 };
		for (int id = 0; id < NAMES.length; id++) {
			FamilyActivity f = family(id);
			f.findViewById(R.id.family_headcontent).performClick();
			FamilyDescrActivity d = open(f, FamilyDescrActivity.class);
			String t = ((EditText) d.findViewById(R.id.family_description_text)).getText().toString();
			assertFalse(t.isEmpty());
			assertEquals(MainActivity.getTranslatedString(descr[id]), t);
			tapRow(f, 1);
			FamilyParamsActivity p = open(f, FamilyParamsActivity.class);
			p.findViewById(R.id.params_header).performClick();
			String pt = text(open(p, FamilyDescrParamsActivity.class), R.id.family_description_text);
			assertFalse(pt.isEmpty());
			assertEquals(MainActivity.getTranslatedString(params[id]), pt);
		}
		assertEquals("Codes of", MainActivity.getTranslatedString(4));
		// An unknown key gives an empty string.
		assertEquals("", MainActivity.getTranslatedString(999));
	}

	// Job 22
	@Test
	public void touchDisplayKeysOpenTheirBalloonsInBothOrientations() {
		FamilyActivity f = family(1);
		tapRow(f, 3);
		// Family 1 opens the PR300T display, and family 2 the PR300 display.
		TouchDisplayActivity t = open(f, PR300TTouchDisplayActivity.class);
		pressAllKeys(t);
		// In portrait, the content is not scaled.
		assertEquals(1f, t.findViewById(R.id.zoomable_content).getScaleX(), 0.001f);
		RuntimeEnvironment.setQualifiers("+land");
		t.onConfigurationChanged(t.getResources().getConfiguration());
		idle(t);
		float ratio = (float) t.getWindowManager().getDefaultDisplay().getWidth() / t.getWindowManager().getDefaultDisplay().getHeight();
		assertTrue(ratio > 1f);
		// In landscape, the content is scaled by the width-to-height ratio of the screen.
		assertEquals(ratio, t.findViewById(R.id.zoomable_content).getScaleX(), 0.001f);
		pressAllKeys(t);
		// Restores portrait so the next display is built upright.
		RuntimeEnvironment.setQualifiers("+port");

		FamilyActivity other = family(2);
		tapRow(other, 3);
		pressAllKeys(open(other, PR300TouchDisplayActivity.class));
	}

	private void pressAllKeys(Activity t) {
		int[] keys = { R.id.btnAlarms, R.id.btnSet, R.id.btnPowered, R.id.btnUp, R.id.btnEnter, R.id.btnDown };
		int[] images = { R.drawable.bottone_00_detail_2x, R.drawable.bottone_01_detail_2x, R.drawable.bottone_02_detail_2x,
				R.drawable.bottone_03_detail_2x, R.drawable.bottone_04_detail_2x, R.drawable.bottone_05_detail_2x };
		for (int i = 0; i < keys.length; i++) {
			t.findViewById(keys[i]).performClick();
			// Each key opens its own balloon dialog, which is dismissed before the next key is
			// pressed.
			Dialog balloon = ShadowDialog.getLatestDialog();
			assertTrue(balloon.isShowing());
			assertEquals(images[i], imageOf((ImageView) balloon.findViewById(R.id.icona_illustrativa)));
			balloon.dismiss();
		}
	}

	@Test
	public void zoomScalesTheContentAboutThePoint() {
		FamilyActivity f = family(0);
		f.findViewById(R.id.btn_family_openphoto).performClick();
		PhotoZoomActivity photo = open(f, PhotoZoomActivity.class);
		ZoomView zoom = (ZoomView) photo.findViewById(R.id.zoomable_area);
		View content = photo.findViewById(R.id.zoomable_content);
		// Zooms to 2× about the screen point (100, 50).
		zoom.smoothZoomTo(2f, 100f, 50f);
		assertEquals(2f, content.getScaleX(), 0.001f);
		assertScreenOf(content, 100f, 50f, 100f, 50f); // the point under (100, 50) stays there
		zoom.smoothZoomTo(4f, 0f, 0f);
		assertScreenOf(content, 100f, 50f, 200f, 100f); // twice as far from the new point (0, 0)
	}

	/** Checks that the content point drawn at (x0, y0) unzoomed is drawn at (x, y) now. */
	private void assertScreenOf(View content, float x0, float y0, float x, float y) {
		// getMatrix works in the view's own coordinates, so the point is shifted by the view's
		// left and top before mapping and after it.
		float[] p = { x0 - content.getLeft(), y0 - content.getTop() };
		content.getMatrix().mapPoints(p);
		assertEquals(x, p[0] + content.getLeft(), 0.01f);
		assertEquals(y, p[1] + content.getTop(), 0.01f);
	}

	// Job 23
	@Test
	public void documentationRowOpensTheFamilysPage() {
		// docPage returns the part of the URL after its last '&'.
		assertEquals("id_prodotto=136", docPage(1));
		assertEquals("id_prodotto=311", docPage(3));
		FamilyActivity f = family(2);
		// Italian switches the documentation path from /eng/ to /ita/.
		MainActivity.currentLanguage = "it";
		tapRow(f, 4);
		Intent view = shadowOf(f).getNextStartedActivity();
		assertTrue(view.getDataString().contains("/ita/") && view.getDataString().endsWith("id_prodotto=408"));
	}

	private String docPage(int id) {
		FamilyActivity f = family(id);
		tapRow(f, 4);
		Intent view = shadowOf(f).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().contains("/eng/"));
		return view.getDataString().substring(view.getDataString().lastIndexOf('&') + 1);
	}
}
