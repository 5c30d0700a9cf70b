/*
 * Family menu screen. The header title and background, a photo button and the list rows all depend
 * on CarelCodesActivity.activeFamily. Each tap starts another screen or opens a catalogue page.
 * The rows come from CarelFamilyItemAdapter, and a row's position alone picks its destination.
 */
package it.belnovia.prack.more;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.more.adapter.CarelFamilyItemAdapter;

public class FamilyActivity extends ListActivity {

	protected ListView list;
	protected CarelFamilyItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try{
				getActionBar().hide();
			}catch(Exception e){}
		}
		

		LinearLayout btnInfo = (LinearLayout)findViewById(R.id.family_headcontent);
		btnInfo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Intent intGo2 = new Intent(FamilyActivity.this, FamilyDescrActivity.class);
					startActivity(intGo2);
			}
		});
		
		Button btnPhoto = (Button)findViewById(R.id.btn_family_openphoto);
		btnPhoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Family 1 uses the pr300t picture and every other family the pr300 one. The
				// choice goes into the static MainActivity.currentResourcePhoto before
				// PhotoZoomActivity starts.
				switch(CarelCodesActivity.activeFamily){
					case 1:
						MainActivity.currentResourcePhoto=R.drawable.pr300t_bottone;
						break;
					default:
						MainActivity.currentResourcePhoto=R.drawable.pr300_bottone;
						break;
				}
				
				Intent intGo2 = new Intent(FamilyActivity.this, PhotoZoomActivity.class);
				startActivity(intGo2);
			}
		});
		
		list = getListView();
		list.setItemsCanFocus(true);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// Position 1 opens parameters, 2 the codes list, 3 a touch-display screen chosen
				// by family and 4 a catalogue page. Position 0 and anything above 4 reach the
				// default branch and open the alarms screen.
				switch(position){
				case 1:
					Intent intGo2Family = new Intent(FamilyActivity.this, FamilyParamsActivity.class);
					startActivity(intGo2Family);
					break;
				case 2:
					Intent intGo2CarelCodesFamily = new Intent(FamilyActivity.this, FamilyCodesActivity.class);
					startActivity(intGo2CarelCodesFamily);
					break;
				case 3:
					// Family 1 gets the PR300T display screen; all other families get the PR300
					// one.
					switch(CarelCodesActivity.activeFamily){
					case 1:
						Intent intGo2ImgFamily = new Intent(FamilyActivity.this, PR300TTouchDisplayActivity.class);
						startActivity(intGo2ImgFamily);
						break;
					default:
						Intent intGo2ImgFamily2 = new Intent(FamilyActivity.this, PR300TouchDisplayActivity.class);
						startActivity(intGo2ImgFamily2);
						break;
					}
					break;
				case 4:
					String DestUrl="";
					// Only the language code "it" selects the Italian pages, which have separate
					// entries for families 1, 2 and 3. Any other language uses the English set,
					// where only family 1 has its own page and families 2 and 3 fall to the
					// default.
					if(MainActivity.currentLanguage.equals("it")){
						switch(CarelCodesActivity.activeFamily){
						case 1:
							DestUrl="http://www.catalog-site.example/web/ita/catalogo/prodotto_dett.jsp?id_mercato=3&id_gamma=44&id_prodotto=136";
							break;
						case 2:
							DestUrl="http://www.catalog-site.example/web/ita/catalogo/prodotto_dett.jsp?id_mercato=3&id_gamma=144&id_prodotto=408";
							break;
						case 3:
							DestUrl="http://www.catalog-site.example/web/ita/catalogo/prodotto_dett.jsp?id_mercato=3&id_gamma=15&id_prodotto=163";
							break;
						default:
							DestUrl="http://www.catalog-site.example/web/ita/catalogo/prodotto_dett.jsp?id_mercato=3&id_gamma=110&id_prodotto=311";
							break;
						}
					}else{
						switch(CarelCodesActivity.activeFamily){
						case 1:
							DestUrl="http://www.catalog-site.example/web/eng/catalogo/prodotto_dett.jsp?id_mercato=3&id_gamma=44&id_prodotto=136";
							break;
						default:
							DestUrl="http://www.catalog-site.example/web/eng/catalogo/prodotto_dett.jsp?id_mercato=3&id_gamma=110&id_prodotto=311";
							break;
						}
					}			
					// ACTION_VIEW hands the URL to whatever installed app handles web links, such
					// as a browser.
					Intent intGo2WebFamily = new Intent(Intent.ACTION_VIEW, Uri.parse(DestUrl));
					startActivity(intGo2WebFamily);
					break;
				default:
					Intent intGo2AlarmsFamily = new Intent(FamilyActivity.this, FamilyAlarmsActivity.class);
					startActivity(intGo2AlarmsFamily);
					break;
				}
			}
		});

		// The rows this adapter supplies must stay in the order that the position switch above
		// expects.
		adapter=new CarelFamilyItemAdapter(this);
		list.setAdapter(adapter);

		TextView t = (TextView)findViewById(R.id.family_detail_header_title);
		// getFamilyById turns the numeric activeFamily into the name shown as the title.
		t.setText(CarelCodesActivity.getFamilyById(CarelCodesActivity.activeFamily));
		
		LinearLayout lyHeader = (LinearLayout)findViewById(R.id.family_headcontent);
		// This uses the same two-way split as the photo button: family 1 gets the pr300t
		// background and all others the pr300 one.
		switch(CarelCodesActivity.activeFamily){
			case 1:
				lyHeader.setBackgroundResource(R.drawable.pr300t_bottone);      
				break;
			default:
				lyHeader.setBackgroundResource(R.drawable.pr300_bottone);
				break;
		} 
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated family menu visible.
		getMenuInflater().inflate(R.menu.family, menu);
		return true;
	}

}
