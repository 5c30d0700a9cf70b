/*
 * Displays the code record chosen on earlier screens. The record is read from the Codici table
 * through MainActivity.db, using the statics CarelCodesActivity.activeFamily and
 * FamilyCodesActivity.currentCode. Its title and description come from that row. The product image
 * depends on the active family, and the wiring image is found by name among the app's drawables.
 * Tapping any image stores its resource id in MainActivity.currentResourcePhoto and opens
 * PhotoZoomActivity with no extras, so that static carries the choice.
 */
package it.belnovia.prack.more;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.more.data.CrossReferenceModel;

public class FamilySchemaActivity extends Activity {

	/**
	 * Null until loadCodeData finds a matching row.
	 */
	protected CrossReferenceModel currentModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_schema);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    // Get the ActionBar here to configure the way it behaves.
			try
			{
			    final ActionBar actionBar = getActionBar();
			    actionBar.hide();
			}
			catch(Exception ex) { }
		}
		
		// Must run before the fields are read below. currentModel is only assigned when a matching
		// row exists; without one the screen closes.
		loadCodeData();
		if (currentModel == null) {
			finish();
			return;
		}
		
		TextView schemaTitle = (TextView) findViewById(R.id.schema_title);
		schemaTitle.setText(currentModel.codCarel);
		
		TextView schemaDescr = (TextView) findViewById(R.id.schema_description);
		schemaDescr.setText(currentModel.descrizione);
		
		ImageView schemaImageDisplay = (ImageView) findViewById(R.id.image_display_button);
		
		// Family 1 shows pr300t and any other value shows pr300. Each click handler stores the
		// same id it displays.
		switch (CarelCodesActivity.activeFamily)
		{
		case 1:
			schemaImageDisplay.setImageResource(R.drawable.pr300t);		
			schemaImageDisplay.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					MainActivity.currentResourcePhoto = R.drawable.pr300t;
					Intent intGo2 = new Intent(FamilySchemaActivity.this, PhotoZoomActivity.class);
					startActivity(intGo2);
							
				}
			});	
			break;
		default:
			schemaImageDisplay.setImageResource(R.drawable.pr300);
			
			schemaImageDisplay.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					MainActivity.currentResourcePhoto = R.drawable.pr300;
					Intent intGo2 = new Intent(FamilySchemaActivity.this, PhotoZoomActivity.class);
					startActivity(intGo2);
							
				}
			});	
			break;
		}
		final ImageView schemaImageSchema = (ImageView) findViewById(R.id.image_schema_button);
		
		// Drawable names allow only lowercase letters, digits and underscores. For example, a
		// schema "AB-12" is looked up as "drawable/ab_12".
		String draw = "drawable/" + currentModel.schemaElettrico.replace("-", "_").toLowerCase();
		
		// getIdentifier returns 0 when no drawable has that name. The view then keeps whatever
		// image its layout sets, and the click handler below passes 0 on.
		final int imageResource = getResources().getIdentifier(draw, null, getPackageName());
		
		if (imageResource > 0)
		{
			Drawable image = getResources().getDrawable(imageResource);
			if (image != null)
				schemaImageSchema.setImageDrawable(image);
		}
		
		schemaImageSchema.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				MainActivity.currentResourcePhoto = imageResource;
				Intent intGo2 = new Intent(FamilySchemaActivity.this, PhotoZoomActivity.class);
				startActivity(intGo2);
						
			}
		});
		
	}
	
	protected void loadCodeData()
	{
		// Both values are bound as ? arguments, and the family id is first mapped through
		// getFamilyById.
		String sqlstring = "select * from Codici where carelFamily=? and codCarel=?";
		  
		  Cursor rs = MainActivity.db.rawQuery(sqlstring, new String[] {
				  String.valueOf(CarelCodesActivity.getFamilyById(CarelCodesActivity.activeFamily)),
				  String.valueOf(FamilyCodesActivity.currentCode) });
		  
		  rs.moveToFirst();
		  
		  // Only the first matching row is read. The cursor is closed whether or not a row was
		  // found.
		  if (!rs.isAfterLast()) {
			  	currentModel = new CrossReferenceModel();
			  	// Columns are read by position, so this relies on the table order behind select *:
			  	// code, family, description, schema, instruction sheet.
			  	currentModel.codCarel = rs.getString(0);
			  	currentModel.carelFamily= rs.getString(1);
			  	currentModel.descrizione= rs.getString(2);
			  	currentModel.schemaElettrico= rs.getString(3);
			  	currentModel.foglioIstruzioni= rs.getString(4);
			  	rs.moveToNext();
		  }
		  
		  rs.close();
	}
	

}
