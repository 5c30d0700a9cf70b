/*
 * Shows a list of parameter groups through CarelFamilyParamItemAdapter and keeps at most one group
 * open at a time. Clicking a group collapses the others and expands it, storing its index in the
 * static currentGroup; clicking a child closes its group. Two overlay boxes hide themselves when
 * tapped, and the header opens FamilyDescrParamsActivity. The running instance is published in the
 * static currentActivity from onCreate and cleared in onDestroy, which gives other code a way to
 * reach its public boxes and text views.
 */
package it.belnovia.prack.more;

import android.app.ActionBar;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.belnovia.prack.R;
import it.belnovia.prack.more.adapter.CarelFamilyParamItemAdapter;
import it.belnovia.prack.more.data.ParamModel;

public class FamilyParamsActivity extends ExpandableListActivity {

	protected ExpandableListView list;
	protected CarelFamilyParamItemAdapter adapter;
	protected Button btnPdfCreate;
	
	/**
	 * Shared by all instances. It changes only when a click expands a collapsed group and is never
	 * reset on collapse, so it holds the last group opened, or 0 before any click.
	 */
	public static int currentGroup;
	public static ParamModel currentParamObject;
	
	/**
	 * Overlay panels, paired with the title and description views below. This class only hides
	 * them: a tap on a panel sets that panel GONE.
	 */
	public RelativeLayout boxInfo;
	public RelativeLayout boxDetail;
	
	public TextView boxInfoTitle;
	public TextView boxDetailTitle;
	
	public TextView boxInfoDescription;
	public TextView boxDetailDescription;
	
	public static FamilyParamsActivity currentActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_params);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    // Get the ActionBar here to configure the way it behaves.
			try
			{
		    final ActionBar actionBar = getActionBar();
		    actionBar.hide();
			}
			catch(Exception ex) { }
		}
		
		// Each new instance replaces the previous one here, so the static always points at the
		// latest created screen until onDestroy clears it.
		currentActivity = this;
		
		boxInfo = (RelativeLayout) findViewById(R.id.boxInfo);
		
		boxInfo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				boxInfo.setVisibility(View.GONE);
			}
		});
		
		boxDetail = (RelativeLayout) findViewById(R.id.boxDetail);
		
		boxDetail.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				boxDetail.setVisibility(View.GONE);
			}
		});
		
		boxInfoTitle = (TextView) findViewById(R.id.boxInfoTitle);
		boxDetailTitle = (TextView) findViewById(R.id.boxDetailTitle);
		
		boxInfoDescription = (TextView) findViewById(R.id.boxInfoDescription);
		boxDetailDescription = (TextView) findViewById(R.id.boxDetailDescription);
		
		list = getExpandableListView();
		
		// Lets focusable views inside the rows receive focus.
		list.setItemsCanFocus(true);
				
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {				
				// Returning true consumes the click, so picking a child only closes its group.
				parent.collapseGroup(groupPosition);
				return true;
			}
		});				
		
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The loop collapses every group except the clicked one, and expands the clicked
				// one only if it is closed. For example, with group 1 open, tapping group 2
				// collapses 1, expands 2 and sets currentGroup to 2. Tapping group 2 again leaves
				// it open, because true is returned and the list's own toggle never runs.
				ExpandableListAdapter ad = parent.getExpandableListAdapter();
				int itemsCount = ad.getGroupCount();
				if (itemsCount > 0) {
					for (int i = 0; i < itemsCount; i++) {
						if (i == groupPosition) {					
							if (!parent.isGroupExpanded(groupPosition))
							{
								currentGroup = groupPosition;
								parent.expandGroup(groupPosition);
								// Scrolls the list so the newly opened group is brought into view.
								parent.setSelectedGroup(groupPosition);
							}
						} else {
							// Collapse every other group
							parent.collapseGroup(i);
						}
					}
					return true;
				} else {
					return true;
				}
				
			}
		});
		
		
		
		// The whole header layout acts as the button for the description screen.
		LinearLayout btn_moreinfo = (LinearLayout) findViewById(R.id.params_header);
		
		btn_moreinfo.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intGo2 = new Intent(FamilyParamsActivity.this, FamilyDescrParamsActivity.class);		   
				startActivity(intGo2);
					
			}
		});
		
		
		adapter = new CarelFamilyParamItemAdapter(this);
		
		list.setAdapter(adapter);		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (currentActivity == this)
			currentActivity = null;
	}
	
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.family_params, menu);
		return true;
	}

}
