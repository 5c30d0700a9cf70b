package it.belnovia.prack.more;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The MORE screen: the product families, one row each. A row's position is the family id that
 * activeFamily holds while FamilyActivity and the screens after it run.
 */
public class CarelCodesActivity extends ListActivity {

	public static int activeFamily;

	/**
	 * Family names as the database tables' family columns hold them, indexed by family id.
	 */
	protected static final String[] FAMILIES = { "easy", "ir33", "ir33+", "MasterCella" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, FAMILIES));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		activeFamily = position;
		startActivity(new Intent(this, FamilyActivity.class));
	}

	/**
	 * Returns null for an id that names no family.
	 */
	public static String getFamilyById(int id) {
		return id >= 0 && id < FAMILIES.length ? FAMILIES[id] : null;
	}
}
