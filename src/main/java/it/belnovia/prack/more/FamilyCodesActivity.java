/*
 * Lists the distinct codes of the active family from the shared MainActivity.db database. On a
 * tap, it stores the chosen code and position in static fields before opening
 * FamilySchemaActivity.
 */
package it.belnovia.prack.more;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.more.adapter.CarelFamilyCodesItemAdapter;

import java.util.ArrayList;

public class FamilyCodesActivity extends ListActivity {

	protected ListView list;
	protected CarelFamilyCodesItemAdapter adapter;
	protected Button btnPdfCreate;
	protected ArrayList<String> codesList, codesDescr;

	public static String currentCode;
	public static int currentCodePosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_codes);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try{
				getActionBar().hide();
			}catch(Exception e){}
		}

		list = getListView();
		list.setItemsCanFocus(true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				currentCodePosition = position;
				// codesList and the adapter's rows share indexes, so the tapped position maps
				// straight to its code.
				currentCode = codesList.get(position);
				Intent intGo2 = new Intent(FamilyCodesActivity.this, FamilySchemaActivity.class);
				startActivity(intGo2);
			}
		});

		// This must run before the adapter is built, since codesList and codesDescr stay null
		// until this call fills them.
		loadAllCodesForFamily(CarelCodesActivity.getFamilyById(CarelCodesActivity.activeFamily));

		adapter = new CarelFamilyCodesItemAdapter(this, codesList, codesDescr);

		list.setAdapter(adapter);

		TextView t = (TextView)findViewById(R.id.codes_header_title);
		t.setText(MainActivity.getTranslatedString(4)+" "+ CarelCodesActivity.getFamilyById(CarelCodesActivity.activeFamily));
	}
	
	protected void loadAllCodesForFamily(String family){
		// DISTINCT applies to the code and description pair, so one code stored with two
		// descriptions yields two rows.
		String sqlstring = "select distinct codCarel, descrizione from Codici where carelFamily=? order by codCarel";
		Cursor rs = MainActivity.db.rawQuery(sqlstring, new String[]{String.valueOf(family)});
		codesList = new ArrayList<String>();
		codesDescr = new ArrayList<String>();
		// On an empty result, moveToFirst fails and isAfterLast is already true, so both lists
		// stay empty.
		rs.moveToFirst();
		while (!rs.isAfterLast()) {
			// Both lists grow together, which keeps each description at its code's index.
			codesList.add(rs.getString(0));
			codesDescr.add(rs.getString(1));
			rs.moveToNext();
		}
		rs.close();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.family_codes, menu);
		return true;
	}

}
