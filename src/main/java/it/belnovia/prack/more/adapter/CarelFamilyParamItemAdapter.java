/*
 * Shows the parameters of the active family as an expandable list on FamilyParamsActivity. The
 * constructor loads every Parametri row for that family, ordered by MaskIndex, into params. Each
 * parameter becomes one group headed by its mask index and display description, with one child
 * showing min, max, default, unit and supervisory name. When a parameter has Details or Info text,
 * the child shows tappable icons that put that text into the activity's detail or info box and
 * slide the box in with the box_appear animation.
 */
package it.belnovia.prack.more.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;
import it.belnovia.prack.more.CarelCodesActivity;
import it.belnovia.prack.more.FamilyParamsActivity;
import it.belnovia.prack.more.data.ParamModel;

import java.util.ArrayList;

public class CarelFamilyParamItemAdapter extends BaseExpandableListAdapter
{
    protected ArrayList<ParamModel> params;
    
    private LayoutInflater inflater = null;
    
    private FamilyParamsActivity activity;
    
    ParamModel param;
    
    public static String currentParamCode;

    

    public CarelFamilyParamItemAdapter(Activity activity)
    {
        // The cast throws ClassCastException for any other Activity. The concrete type is needed
        // for the boxDetail and boxInfo views that getChildView uses.
        this.activity = (FamilyParamsActivity) activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getFamilyById must return a non-null name, since loadAllParamsForFamily calls equals on
        // it.
        loadAllParamsForFamily(CarelCodesActivity.getFamilyById(CarelCodesActivity.activeFamily));
    }
    

    protected void loadAllParamsForFamily(String family)
    {
        String sqlstring = "select * from Parametri where FamilyName=? order by MaskIndex";
        // MainActivity.db must already be open, because it is queried directly here. As with
        // alarms, MasterCella is looked up as ir33+, and the name is bound as a query parameter.
        Cursor rs = MainActivity.db.rawQuery(sqlstring, new String[] { (family.equals("MasterCella") ? "ir33+" : family) });
        params = new ArrayList<ParamModel>();
        // An empty result leaves isAfterLast true, so params becomes an empty list and the view
        // shows no groups.
        rs.moveToFirst();
        while(!rs.isAfterLast())
        {
            ParamModel param = new ParamModel();
            // Columns are read by position, so this mapping follows the Parametri column order
            // from LoopName through FamilyName (indices 0 to 10).
            param.LoopName = rs.getString(0);
            param.MaskIndex = rs.getString(1);
            param.DisplayDescription = rs.getString(2);
            param.MinValue = rs.getString(3);
            param.MaxValue = rs.getString(4);
            param.DefValue = rs.getString(5);
            param.UOM = rs.getString(6);
            param.Details = rs.getString(7);
            param.Info = rs.getString(8);
            param.SupervisoryName = rs.getString(9);
            param.FamilyName = rs.getString(10);
            params.add(param);
            rs.moveToNext();
        }
        rs.close();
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
        // Each parameter has a single child holding its details.
        return 1;
    }


    public int getGroupCount()
    {
        return params != null?params.size():0;
    }


    public Object getChild(int groupPosition, int childPosition)
    {
        // Logs every child lookup under the expadapter tag, with the requested position and the
        // list size.
        Log.i("expadapter", "groupPos: "+groupPosition+" - params: "+params.size());
        return groupPosition < 0 || groupPosition >= params.size() ? null : params.get(groupPosition);
    }


    public Object getGroup(int groupPosition)
    {
        return groupPosition < 0 || groupPosition >= params.size() ? null : params.get(groupPosition);
    }


    public long getChildId(int groupPosition, int childPosition)
    {
        // Ids equal the group position. They stay fixed because the shown code fills params only
        // in the constructor.
        return groupPosition;
    }


    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }


    public int getViewTypeCount()
    {
        return 1;
    }


    public int getItemViewType(int position)
    {
        return 0;
    }


    /**
     * Every child reports type 0, so getChildView always takes the detailed-cell branch.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition)
    {
        return 0;
    }
    


    /**
     * Two child types are declared, matching the two layouts in getChildView's switch.
     */
    @Override
    public int getChildTypeCount()
    {
        return 2;
    }
    

    @Override
    public int getGroupType(int groupPosition)
    {
        return 0;
    }
    

    @Override
    public int getGroupTypeCount()
    {
        return 1;
    }


    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        final ParamModel param = params.get(groupPosition);
        // The type decides which layout a new view is inflated from. A non-null convertView is
        // reused as is, because the list passes back only views of the same type.
        int cellType = getChildType(groupPosition,childPosition);
        
        switch (cellType) {
            case 0:
                if(vi == null)
                {
                    vi = inflater.inflate(R.layout.family_detail_param_cell, null);
                }

                // Both colours are set so a recycled view drops the previous row's background.
                // Group 4 is white and group 5 is grey, matching their headers.
                if(groupPosition % 2 == 0)
                {
                    vi.setBackgroundColor(Color.WHITE);
                }
                else
                {
                    vi.setBackgroundColor(MainActivity.VERY_LIGHT_GREY);
                }

                TextView txtMinValue = (TextView) vi.findViewById(R.id.family_detail_param_cell_txtminval);
                TextView txtMaxValue = (TextView) vi.findViewById(R.id.family_detail_param_cell_txtmaxval);
                TextView txtDefaultValue = (TextView) vi.findViewById(R.id.family_detail_param_cell_txtdefault);
                TextView txtUnitType = (TextView) vi.findViewById(R.id.family_detail_param_cell_txtunittype);
                TextView txtSupervisoryName = (TextView) vi.findViewById(R.id.family_detail_param_cell_txtsupervisoryname);

                txtMinValue.setText(param.MinValue);
                txtMaxValue.setText(param.MaxValue);
                txtDefaultValue.setText(param.DefValue);
                txtUnitType.setText(param.UOM);
                txtSupervisoryName.setText(param.SupervisoryName);

                // A null or empty Details string hides the icon and its label. The else branch is
                // needed because a recycled view may still show them from another parameter.
                if(param.Details != null && !param.Details.equals(""))
                {
                    ImageView icon = (ImageView) vi.findViewById(R.id.family_detail_param_cell_icon);
                    TextView iconLabel = (TextView) vi.findViewById(R.id.family_detail_param_cell_icon_lbl);
                    icon.setVisibility(View.VISIBLE);
                    iconLabel.setVisibility(View.VISIBLE);
                    // Each bind replaces the listener, and the click captures this row's param. A
                    // recycled view therefore shows the details of the row it now displays.
                    icon.setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            Animation bottomUp = AnimationUtils.loadAnimation(activity,R.anim.box_appear);

                            // The text is set before the box is animated and made visible, so the
                            // box appears with this parameter's details already in it.
                            activity.boxDetailDescription.setText(param.Details);
                            activity.boxDetail.startAnimation(bottomUp);
                            activity.boxDetail.setVisibility(View.VISIBLE);
                        }
                    });
                    // The label repeats the icon's action, so tapping either one opens the box.
                    iconLabel.setOnClickListener(new View.OnClickListener()
                    {
                        public void onClick(View v)
                        {
                            Animation bottomUp = AnimationUtils.loadAnimation(activity,R.anim.box_appear);

                            activity.boxDetailDescription.setText(param.Details);
                            activity.boxDetail.startAnimation(bottomUp);
                            activity.boxDetail.setVisibility(View.VISIBLE);
                        }
                    });
                }
                else
                {
                    ImageView icon = (ImageView) vi.findViewById(R.id.family_detail_param_cell_icon);
                    TextView iconLabel = (TextView) vi.findViewById(R.id.family_detail_param_cell_icon_lbl);
                    icon.setVisibility(View.GONE);
                    iconLabel.setVisibility(View.GONE);
                }

                // Info follows the same show, hide and click pattern as Details, but fills the
                // activity's separate info box.
                if (param.Info != null && !param.Info.equals("")) {
                    ImageView icon = (ImageView) vi.findViewById(R.id.family_detail_param_cell_info_icon);
                    TextView iconLabel = (TextView) vi.findViewById(R.id.family_detail_param_cell_info_icon_lbl);
                    icon.setVisibility(View.VISIBLE);
                    iconLabel.setVisibility(View.VISIBLE);
                    icon.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Animation bottomUp = AnimationUtils.loadAnimation(activity, R.anim.box_appear);

                            activity.boxInfoDescription.setText(param.Info);
                            activity.boxInfo.startAnimation(bottomUp);
                            activity.boxInfo.setVisibility(View.VISIBLE);
                        }
                    });
                    iconLabel.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Animation bottomUp = AnimationUtils.loadAnimation(activity, R.anim.box_appear);

                            activity.boxInfoDescription.setText(param.Info);
                            activity.boxInfo.startAnimation(bottomUp);
                            activity.boxInfo.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    ImageView icon = (ImageView) vi.findViewById(R.id.family_detail_param_cell_info_icon);
                    TextView iconLabel = (TextView) vi.findViewById(R.id.family_detail_param_cell_info_icon_lbl);
                    icon.setVisibility(View.GONE);
                    iconLabel.setVisibility(View.GONE);
                }

                break;
            case 1:
            default:
                // This is the layout for child type 1. It only gets the grey background and shows
                // no parameter data.
                if(vi == null)
                {
                    vi = inflater.inflate(R.layout.family_detail_param_empty_cell, null);
                }

                vi.setBackgroundColor(MainActivity.VERY_LIGHT_GREY);
                break;
        }

        return vi;
    }
    

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        // Read before inflation, so an out-of-range group position throws here.
        final ParamModel param = params.get(groupPosition);
        
        if(vi == null)
            vi = inflater.inflate(R.layout.family_param_groupcell, null);
        
        if(groupPosition % 2 == 0)
        {
            vi.setBackgroundColor(Color.WHITE);
        }
        else
        {
            vi.setBackgroundColor(MainActivity.VERY_LIGHT_GREY);
        }

        TextView title = (TextView) vi.findViewById(R.id.family_detail_param_cell_title);
        TextView subtitle = (TextView) vi.findViewById(R.id.family_detail_param_cell_subtitle);
        // The header shows the mask index, the same field the query sorts by, so groups appear in
        // that order.
        title.setText(param.MaskIndex);
        subtitle.setText(param.DisplayDescription);

        ExpandableListView lv = (ExpandableListView)parent;
        TextView view = (TextView)activity.findViewById(R.id.params_header_title);
        int pos = lv.getFirstVisiblePosition();

        return vi;
    }
}
