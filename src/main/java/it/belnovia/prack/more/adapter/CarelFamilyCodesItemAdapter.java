/*
 * Lists code and description pairs in a plain ListView, one row per entry of two parallel lists
 * passed in by the caller. Row i shows codes[i] as the title and descr[i] as the subtitle, so
 * descr must hold at least as many entries as codes. The lists are kept by reference, not copied.
 * Rows alternate between white and MainActivity.VERY_LIGHT_GREY.
 */
package it.belnovia.prack.more.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.belnovia.prack.MainActivity;
import it.belnovia.prack.R;

import java.util.ArrayList;

public class CarelFamilyCodesItemAdapter extends BaseAdapter
{
    
    private Activity activity;

    protected ArrayList<String> codes;
    protected ArrayList<String> descr;
    private static LayoutInflater inflater = null;


    public CarelFamilyCodesItemAdapter(Activity activity, ArrayList<String> codici, ArrayList<String> descrizioni)
    {
        this.activity = activity;
        this.codes = codici;
        this.descr = descrizioni;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount()
    {
        // A null codes list gives an empty list view.
        return codes != null?codes.size():0;
    }


    public Object getItem(int position)
    {
        // Returns only the code string, and null for any out-of-range position.
        return position < 0 || position >= codes.size() ? null : codes.get(position);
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
            vi = inflater.inflate(R.layout.family_code_cell, null);
        
        // Both colours are set because a recycled convertView keeps its previous background.
        // Position 0 is white, 1 is grey and 2 is white.
        if(position % 2 == 0)
        {
            vi.setBackgroundColor(Color.WHITE);
        }
        else
        {
            vi.setBackgroundColor(MainActivity.VERY_LIGHT_GREY);
        }

        TextView title = (TextView) vi.findViewById(R.id.code_detail_cell_title);
        TextView subtitle = (TextView) vi.findViewById(R.id.code_detail_cell_subtitle);

        title.setText(codes.get(position));
        subtitle.setText(descr.get(position));

        return vi;
    }
}
