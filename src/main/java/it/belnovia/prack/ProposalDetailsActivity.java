/*
 * Shows the devices of one chosen proposal. The proposal index comes from the "proposal" Intent
 * extra and the device array from the static StepResults.selectedResult. The screen shows a
 * drawable named "img" plus that index. For each non-null entry among slots 0 to 3, it fills one
 * device panel with spare counts computed against that device's reference. The Next button passes
 * the same index on to StepDisplaySelection.
 */
package it.belnovia.prack;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.belnovia.prack.lib.ActivityStandard;

public class ProposalDetailsActivity extends ActivityStandard {

	protected LinearLayout llFooter;
	Button btnNext;
	
	int proposal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The findViewById calls below need the content view to be set as soon as super.onCreate
		// returns. getLayoutResourceId names the layout for this screen.
		super.onCreate(savedInstanceState);
		
		llFooter = (LinearLayout) findViewById(R.id.llFooter);
		llFooter.setVisibility(View.VISIBLE);
		btnNext = (Button) findViewById(R.id.btnNext);
		// The listener reads the proposal field when clicked. It therefore sends the value
		// assigned later in onCreate, not the value at the moment the listener is wired.
		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentDisplaySelector = new Intent( ProposalDetailsActivity.this, StepDisplaySelection.class);
				intentDisplaySelector.putExtra("proposal", proposal);
				startActivity(intentDisplaySelector);
				overridePendingTransition(R.anim.trans_left_in,
						R.anim.trans_left_out);
			}
		});
		
		Intent myIntent = getIntent();
		//Icon index
		proposal = myIntent.getIntExtra("proposal", -1);

		// The array is shared statically through StepResults. It must have at least four slots,
		// because indexes 0 to 3 are read below without a length check.
		CarelDevice[] proposalDevices = StepResults.selectedResult;
		//Proposal
		
		if (proposalDevices == null) {
			// A null array ends the whole process through System.exit before any index is read.
			Log.e("pRack", "Critical error, no proposal found.");
			System.exit(0);
		}
		
		// -1 is the getIntExtra default, so it means the extra was absent. In that case the screen
		// closes without filling any panel.
		if (proposal == -1) {
			finish();
		} else {
			ImageView schemeProposalIndex = (ImageView) findViewById(R.id.schema);
			
			// Builds the drawable name from the index, so proposal 3 looks up img3. getIdentifier
			// returns 0 when no drawable with that name exists.
			int resId = getResources().getIdentifier("img" + proposal, "drawable", getPackageName());
			schemeProposalIndex.setImageResource(resId);
			
			//PopulateDevices
			if (proposalDevices[0] != null) {
				View p1 = findViewById(R.id.device1);
				p1.setVisibility(View.VISIBLE);
				CarelDevice d = proposalDevices[0];
				TextView DO = (TextView)p1.findViewById(R.id.txtDO);
				DO.setText("" + (d.reference.DO - d.DO));
				
				TextView DI = (TextView)p1.findViewById(R.id.txtDI);
				DI.setText("" + (d.reference.DI - d.DI));
				
				TextView AO = (TextView)p1.findViewById(R.id.txtAO);
				AO.setText("" + (d.reference.AO - d.AO));
				
				TextView AI = (TextView)p1.findViewById(R.id.txtAI);
				AI.setText("" + (d.reference.AI - d.AI));
				
				TextView SSR = (TextView)p1.findViewById(R.id.txtSSR);
				// SSR is capped by the free DO, and PRESS is capped the same way by the free AI.
				// Example: AI 8−5=3 and PRESS 6−2=4 shows PRESS 3.
				SSR.setText("" + Math.min((d.reference.DO - d.DO), (d.reference.SSR - d.SSR)));
				
				TextView PRESS = (TextView)p1.findViewById(R.id.txtPRESS);
				PRESS.setText("" + Math.min((d.reference.AI - d.AI), (d.reference.PRESS - d.PRESS)));
				
				TextView txtDeviceType = (TextView)p1.findViewById(R.id.txtDeviceType);
				txtDeviceType.setText(d.reference.Name);
				
				TextView lblDeviceIndex = (TextView)p1.findViewById(R.id.lblDeviceIndex);
				// The number shown is the slot position in the array, not the device Type.
				lblDeviceIndex.setText("1");
			}
			
			// Same filling as slot 0, into panel device2 with index label "2". Panels for null
			// slots keep the visibility set in the layout.
			if (proposalDevices[1] != null) {
				View p1 = findViewById(R.id.device2);
				p1.setVisibility(View.VISIBLE);
				CarelDevice d = proposalDevices[1];
				TextView DO = (TextView)p1.findViewById(R.id.txtDO);
				DO.setText("" + (d.reference.DO - d.DO));
				
				TextView DI = (TextView)p1.findViewById(R.id.txtDI);
				DI.setText("" + (d.reference.DI - d.DI));
				
				TextView AO = (TextView)p1.findViewById(R.id.txtAO);
				AO.setText("" + (d.reference.AO - d.AO));
				
				TextView AI = (TextView)p1.findViewById(R.id.txtAI);
				AI.setText("" + (d.reference.AI - d.AI));
				
				TextView SSR = (TextView)p1.findViewById(R.id.txtSSR);
				SSR.setText("" + Math.min((d.reference.DO - d.DO), (d.reference.SSR - d.SSR)));
				
				TextView PRESS = (TextView)p1.findViewById(R.id.txtPRESS);
				PRESS.setText("" + Math.min((d.reference.AI - d.AI), (d.reference.PRESS - d.PRESS)));
				
				TextView txtDeviceType = (TextView)p1.findViewById(R.id.txtDeviceType);
				txtDeviceType.setText(d.reference.Name);
				
				TextView lblDeviceIndex = (TextView)p1.findViewById(R.id.lblDeviceIndex);
				lblDeviceIndex.setText("2");
			}
			
			// Slot 2 goes into panel device3, and slot 3 below goes into device4, with the same
			// arithmetic.
			if (proposalDevices[2] != null) {
				View p1 = findViewById(R.id.device3);
				p1.setVisibility(View.VISIBLE);
				CarelDevice d = proposalDevices[2];
				TextView DO = (TextView)p1.findViewById(R.id.txtDO);
				DO.setText("" + (d.reference.DO - d.DO));
				
				TextView DI = (TextView)p1.findViewById(R.id.txtDI);
				DI.setText("" + (d.reference.DI - d.DI));
				
				TextView AO = (TextView)p1.findViewById(R.id.txtAO);
				AO.setText("" + (d.reference.AO - d.AO));
				
				TextView AI = (TextView)p1.findViewById(R.id.txtAI);
				AI.setText("" + (d.reference.AI - d.AI));
				
				TextView SSR = (TextView)p1.findViewById(R.id.txtSSR);
				SSR.setText("" + Math.min((d.reference.DO - d.DO), (d.reference.SSR - d.SSR)));
				
				TextView PRESS = (TextView)p1.findViewById(R.id.txtPRESS);
				PRESS.setText("" + Math.min((d.reference.AI - d.AI), (d.reference.PRESS - d.PRESS)));
				
				TextView txtDeviceType = (TextView)p1.findViewById(R.id.txtDeviceType);
				txtDeviceType.setText(d.reference.Name);
				
				TextView lblDeviceIndex = (TextView)p1.findViewById(R.id.lblDeviceIndex);
				lblDeviceIndex.setText("3");
			}
			
			if (proposalDevices[3] != null) {
				View p1 = findViewById(R.id.device4);
				p1.setVisibility(View.VISIBLE);
				CarelDevice d = proposalDevices[3];
				TextView DO = (TextView)p1.findViewById(R.id.txtDO);
				DO.setText("" + (d.reference.DO - d.DO));
				
				TextView DI = (TextView)p1.findViewById(R.id.txtDI);
				DI.setText("" + (d.reference.DI - d.DI));
				
				TextView AO = (TextView)p1.findViewById(R.id.txtAO);
				AO.setText("" + (d.reference.AO - d.AO));
				
				TextView AI = (TextView)p1.findViewById(R.id.txtAI);
				AI.setText("" + (d.reference.AI - d.AI));
				
				TextView SSR = (TextView)p1.findViewById(R.id.txtSSR);
				SSR.setText("" + Math.min((d.reference.DO - d.DO), (d.reference.SSR - d.SSR)));
				
				TextView PRESS = (TextView)p1.findViewById(R.id.txtPRESS);
				PRESS.setText("" + Math.min((d.reference.AI - d.AI), (d.reference.PRESS - d.PRESS)));
				
				TextView txtDeviceType = (TextView)p1.findViewById(R.id.txtDeviceType);
				txtDeviceType.setText(d.reference.Name);
				
				TextView lblDeviceIndex = (TextView)p1.findViewById(R.id.lblDeviceIndex);
				lblDeviceIndex.setText("4");
			}
		}
	}
	
	/**
	 * Overrides the ActivityStandard hook and returns this screen's layout resource.
	 */
	@Override
	protected int getLayoutResourceId() {
		return R.layout.activity_proposal_details;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.proposal_details, menu);
		return true;
	}

	/**
	 * The settings item is consumed without any action; every other item goes to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
