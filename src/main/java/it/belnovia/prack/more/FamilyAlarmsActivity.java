/*
 * Alarm list for the active family, shown as an expandable list fed by
 * CarelFamilyAlarmItemAdapter. At most one group is open at a time.
 */
package it.belnovia.prack.more;

import android.app.ExpandableListActivity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import it.belnovia.prack.R;
import it.belnovia.prack.more.adapter.CarelFamilyAlarmItemAdapter;

public class FamilyAlarmsActivity extends ExpandableListActivity {

	protected ExpandableListView list;
	protected CarelFamilyAlarmItemAdapter adapter;
	protected Button btnPdfCreate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_alarms);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try{
				getActionBar().hide();
			}catch(Exception e){}
		}
		
		list = getExpandableListView();
		list.setItemsCanFocus(true);
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,int childPosition, long id) {
				// Tapping a child closes its group; returning true marks the click as handled.
				parent.collapseGroup(groupPosition);
				return true;
			}
		});
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
		    public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		    	ExpandableListAdapter ad = parent.getExpandableListAdapter();
		    	int itemsCount = ad.getGroupCount();
		    	if(itemsCount>0){
		    		// This works as an accordion. The tapped group opens only if it was closed;
		    		// every other group, and the tapped one if it was already open, is collapsed.
		    		// With four groups and group 2 open, tapping 1 opens 1 and closes 0, 2 and 3,
		    		// while tapping 2 again closes all of them.
		    		for(int i=0;i<itemsCount;i++) {
		    			if(i==groupPosition && !parent.isGroupExpanded(groupPosition)){
		    				parent.expandGroup(groupPosition); //expand this group
		    				parent.setSelectedGroup(groupPosition);
		    			}else{
		    				parent.collapseGroup(i); //collapseall      
		    			}
		    		}
		    		// Both branches return true so that the list's own toggle does not undo the
		    		// loop.
		    		return true;
		    	}else{
		    		return true;  
		    	}
	    	}
	    });

		adapter=new CarelFamilyAlarmItemAdapter(this);
		list.setAdapter(adapter);
		
		// The window title joins two string resources with a space.
		setTitle(getResources().getString(R.string.carel_mauisc)+ " " +getResources().getString(R.string.family_name_prack300));
		
		TextView t = (TextView)findViewById(R.id.alarms_header_title);
		t.setText(getResources().getString(R.string.family_title_alarms));
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.family_alarms, menu);
		return true;
	}

}
