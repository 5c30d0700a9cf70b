/*
 * Family description screen. The header title, header strip, photo and description text all depend
 * on CarelCodesActivity.activeFamily, and the text comes from MainActivity.getTranslatedString.
 */
package it.belnovia.prack.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;

public class FamilyDescrActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_descr);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try{
				getActionBar().hide();
			}catch(Exception e){}
		}
		
		Button btnPhoto = (Button)findViewById(R.id.btn_family_openphoto);
		btnPhoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only family 1 gets the ir33 picture; all others fall back to the easy family
				// photo. The choice is stored in the static MainActivity.currentResourcePhoto
				// before PhotoZoomActivity starts.
				switch(CarelCodesActivity.activeFamily){
					case 1: //ir33 family
						MainActivity.currentResourcePhoto=R.drawable.ir33_family;
						break;
					default:
						MainActivity.currentResourcePhoto=R.drawable.easy_family;
						break;
				}
				
				Intent intGo2 = new Intent(FamilyDescrActivity.this, PhotoZoomActivity.class);
				startActivity(intGo2);
			}
		});
		
		TextView t = (TextView)findViewById(R.id.family_detail_header_title);
		t.setText(CarelCodesActivity.getFamilyById(CarelCodesActivity.activeFamily));
		LinearLayout lyHeader = (LinearLayout)findViewById(R.id.family_headcontent);
		// The header strip follows the same two-way split as the photo.
		switch(CarelCodesActivity.activeFamily){
				case 1: //ir33 family
					lyHeader.setBackgroundResource(R.drawable.ir33_family_strip_new);      
					break;
				default:
					lyHeader.setBackgroundResource(R.drawable.easy_family_strip_new);
					break;
		}
		EditText descr = (EditText)findViewById(R.id.family_description_text);
		// Unlike the photo and strip, the text has four cases: families 1, 2 and 3 each have their
		// own description, and any other id gets the easy family text.
		switch(CarelCodesActivity.activeFamily){
		case 1: //ir33 family
			descr.setText(MainActivity.getTranslatedString(MainActivity.FAMILY_IR33_DESCRIPTION));
			break;
		case 2:
			descr.setText(MainActivity.getTranslatedString(MainActivity.FAMILY_IR33PLUS_DESCRIPTION));
			break;
		case 3:
			descr.setText(MainActivity.getTranslatedString(MainActivity.FAMILY_MASTERCELLA_DESCRIPTION));
			break;
		default:
			descr.setText(MainActivity.getTranslatedString(MainActivity.FAMILY_EASY_DESCRIPTION));
			break;
		} 
		// Set after the text, so long descriptions start at the top-left corner of the field.
		descr.setGravity(Gravity.LEFT|Gravity.TOP);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true shows the family_descr menu.
		getMenuInflater().inflate(R.menu.family_descr, menu);
		return true;
	}

}
