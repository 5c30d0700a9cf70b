/*
 * Shows the alarms of the currently active family as an expandable list. The constructor reads the
 * family chosen in CarelCodesActivity, queries the Allarmi table through MainActivity.db, and
 * fills the alarms list once. Each alarm is one group whose header shows its code and description.
 * Each group has exactly one child, which shows the alarm's delay, priority, action and reset
 * values. Rows alternate between white and MainActivity.VERY_LIGHT_GREY by group position, and
 * each child takes its group's colour.
 */
package it.belnovia.prack.more.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.more.CarelCodesActivity;
import it.belnovia.prack.more.data.AlarmModel;

import java.util.ArrayList;

public class CarelFamilyAlarmItemAdapter extends BaseExpandableListAdapter
{
    
    /**
     * Filled by loadAllAlarmsForFamily. It stays null when MainActivity.db was null at load time,
     * and getGroupCount then reports 0.
     */
    protected ArrayList<AlarmModel> alarms;
    
    private Activity activity;

    /**
     * Static, so every instance shares the inflater obtained by the most recent constructor call.
     */
    private static LayoutInflater inflater = null;


    public CarelFamilyAlarmItemAdapter(Activity activity)
    {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // CarelCodesActivity.activeFamily must be set before the adapter is built. getFamilyById
        // must return a non-null name, since loadAllAlarmsForFamily calls equals on it.
        loadAllAlarmsForFamily(CarelCodesActivity.getFamilyById(CarelCodesActivity.activeFamily));
    }


    protected void loadAllAlarmsForFamily(String family)
    {
        String sqlstring = "select * from Allarmi where Family=?";
        if(MainActivity.db != null)
        {
            // The family is bound as a query parameter. MasterCella is looked up as ir33+, so that
            // family shows the ir33+ alarms.
            Cursor rs = MainActivity.db.rawQuery(sqlstring, new String[] { (family.equals("MasterCella") ? "ir33+" : family) });
            alarms = new ArrayList<AlarmModel>();
            // On an empty result the cursor is already after the last row, so the loop runs zero
            // times and alarms ends up empty but non-null.
            rs.moveToFirst();
            while(!rs.isAfterLast())
            {
                AlarmModel alarm = new AlarmModel();
                // Columns are read by index, so this relies on the Allarmi column order: code,
                // description, reset, delay, priority, action, family.
                alarm.Codice = rs.getString(0);
                alarm.Descrizione = rs.getString(1);
                alarm.Reset = rs.getString(2);
                alarm.Delay = rs.getString(3);
                alarm.Priority = rs.getString(4);
                alarm.Action = rs.getString(5);
                alarm.Family = rs.getString(6);
                alarms.add(alarm);
                rs.moveToNext();
            }
            rs.close();
        }
    }
    

    public boolean areAllItemsEnabled()
    {
        return true;
    }


    public boolean hasStableIds()
    {
        return true;
    }


    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }


    public int getChildrenCount(int groupPosition)
    {
        // Every alarm has exactly one detail child.
        return 1;
    }


    public int getGroupCount()
    {
        return alarms != null?alarms.size():0;
    }


    public Object getChild(int groupPosition, int childPosition)
    {
        return groupPosition < 0 || groupPosition >= alarms.size() ? null : alarms.get(groupPosition);
    }


    public Object getGroup(int groupPosition)
    {
        return groupPosition < 0 || groupPosition >= alarms.size() ? null : alarms.get(groupPosition);
    }


    public long getChildId(int groupPosition, int childPosition)
    {
        // Child and group ids are the group position. They stay fixed because the shown code fills
        // alarms only in the constructor.
        return groupPosition;
    }


    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }


    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        if(vi == null)
        {
            vi = inflater.inflate(R.layout.family_detail_alarm_cell, null);
        }
        
        // Both branches set a colour because convertView may be a recycled row that still carries
        // the other colour. For example, group 3 is odd and gets VERY_LIGHT_GREY, matching its
        // header.
        if(groupPosition % 2 == 0)
        {
            vi.setBackgroundColor(Color.WHITE);
        }
        else
        {
            vi.setBackgroundColor(MainActivity.VERY_LIGHT_GREY);
        }
        
        // The lookup uses the group, not childPosition, because the single child shows the same
        // alarm as its group.
        final AlarmModel alarm = alarms.get(groupPosition);

        TextView txtDisplay = (TextView) vi.findViewById(R.id.family_detail_alarm_cell_txtdisplay);
        TextView txtBuzzer = (TextView) vi.findViewById(R.id.family_detail_alarm_cell_txtbuzzer);
        TextView txtRearm = (TextView) vi.findViewById(R.id.family_detail_alarm_cell_txtrearm);
        TextView txtReset = (TextView) vi.findViewById(R.id.family_detail_alarm_cell_txtreset);

        txtDisplay.setText(alarm.Delay);
        txtBuzzer.setText(alarm.Priority);
        txtRearm.setText(alarm.Action);
        txtReset.setText(alarm.Reset);

        return vi;
    }


    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        if(vi == null)
            vi = inflater.inflate(R.layout.family_alarm_groupcell, null);
        
        if(groupPosition % 2 == 0)
        {
            vi.setBackgroundColor(Color.WHITE);
        }
        else
        {
            vi.setBackgroundColor(MainActivity.VERY_LIGHT_GREY);
        }

        final AlarmModel alarm = alarms.get(groupPosition);

        TextView title = (TextView) vi.findViewById(R.id.family_detail_alarm_cell_title);
        TextView subtitle = (TextView) vi.findViewById(R.id.family_detail_alarm_cell_subtitle);
        title.setText(alarm.Codice);
        subtitle.setText(alarm.Descrizione);

        return vi;
    }
}
