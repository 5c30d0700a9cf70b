/*
 * Builds the fixed five-row menu of a family detail screen, which has no backing data: getCount is
 * always 5 and getItem is always null. getView picks the title and subtitle strings by position: 1
 * uses the params strings, 2 codes, 3 kbd and 4 doc, while 0 or any other position uses the alarms
 * strings. Each row gets a height scaled from the screen density. Rows alternate between white and
 * MainActivity.VERY_LIGHT_GREY.
 */
package it.belnovia.prack.more.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;

public class CarelFamilyItemAdapter extends BaseAdapter
{
    
    private Activity activity;

    private static LayoutInflater inflater = null;


    public CarelFamilyItemAdapter(Activity activity)
    {
        this.activity = activity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount()
    {
        return 5;
    }


    public Object getItem(int position)
    {
        return null;
    }


    public long getItemId(int position)
    {
        return position;
    }


    public int getViewTypeCount()
    {
        return 1;
    }


    public int getItemViewType(int position)
    {
        return 1;
    }


    public View getView(int position, View convertView, ViewGroup parent)
    {
        View vi = convertView;
        if(vi == null)
            vi = inflater.inflate(R.layout.family_detail_cell, null);

        DisplayMetrics displayMetrics = activity.getBaseContext().getResources().getDisplayMetrics();
        // Integer division truncates the density ratio before scaling. At 320 dpi, 320/160 = 2,
        // giving a height of 160 px; at 240 dpi the ratio truncates to 1, giving 80 px, the same
        // as at 160 dpi.
        int height = (displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT) * 80;
        // Layout params are replaced on every call, so recycled rows also get the height for this
        // device.
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        vi.setLayoutParams(param);

        if(position % 2 == 0)
        {
            vi.setBackgroundColor(Color.WHITE);
        }
        else
        {
            vi.setBackgroundColor(MainActivity.VERY_LIGHT_GREY);
        }

        TextView title = (TextView) vi.findViewById(R.id.family_detail_cell_title);
        TextView subtitle = (TextView) vi.findViewById(R.id.family_detail_cell_subtitle);

        switch(position)
        {
            case 1:
                title.setText(activity.getResources().getString(R.string.family_title_params));
                subtitle.setText(activity.getResources().getString(R.string.family_subtitle_params));
                break;
            case 2:
                title.setText(activity.getResources().getString(R.string.family_title_codes));
                subtitle.setText(activity.getResources().getString(R.string.family_subtitle_codes));
                break;
            case 3:
                title.setText(activity.getResources().getString(R.string.family_title_kbd));
                subtitle.setText(activity.getResources().getString(R.string.family_subtitle_kbd));
                break;
            case 4:
                title.setText(activity.getResources().getString(R.string.family_title_doc));
                subtitle.setText(activity.getResources().getString(R.string.family_subtitle_doc));
                break;
            // Position 0 shares the default branch, so any position outside 1 to 4 shows the
            // alarms strings.
            case 0:
            default:
                title.setText(activity.getResources().getString(R.string.family_title_alarms));
                subtitle.setText(activity.getResources().getString(R.string.family_subtitle_alarms));
        }

        return vi;
    }
}
