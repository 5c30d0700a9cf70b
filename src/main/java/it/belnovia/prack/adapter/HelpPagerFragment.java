/*
 * Builds one help page: newInstance resolves the title and description strings for a page number
 * and stores them, with the number, in the fragment's arguments, and onCreateView reads them back
 * to fill the view. The page number picks the layout: 5 and 7 get their own layouts, and every
 * other number gets the common one. On page 7 a hide button stores hideHelp as true in the
 * "default" preferences and reveals a check image, an info text and a skip control. Skip stores
 * the same flag and hides the activity's help_window view.
 */
package it.belnovia.prack.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import it.belnovia.prack.R;

public class HelpPagerFragment extends Fragment {
	
	private Context context;
	/**
	 * Set only on page 7, where the hide button's click reveals them.
	 */
	ImageView imgCheckEnd;
	TextView txtInfoEnableHelp;
	TextView btnSkip;
	
	/**
	 * The clicks use the activity the page is attached to, so a page that the pager re-creates
	 * through the empty constructor works too.
	 */
	public HelpPagerFragment(Context c){
		context = c;
	}
	
	public HelpPagerFragment(){
	}
	
	/**
	 * Argument keys written by newInstance and read in onCreateView.
	 */
	public static final String EXTRA_MESSAGE_TITLE = "EXTRA_MESSAGE_TITLE";
	public static final String EXTRA_MESSAGE_DESCRIPTION = "EXTRA_MESSAGE_DESCRIPTION";
	public static final String EXTRA_MESSAGE_TYPE = "EXTRA_MESSAGE_TYPE";

	public static final HelpPagerFragment newInstance(int page, Context c){
		
		HelpPagerFragment f = new HelpPagerFragment(c);
		
		Bundle bdl = new Bundle(1);
		bdl.putInt(EXTRA_MESSAGE_TYPE, page);
		
		//definisco il messaggio
		switch(page) {
			case 2 :
				bdl.putString(EXTRA_MESSAGE_TITLE, c.getResources().getString(R.string.help_2_title));
				bdl.putString(EXTRA_MESSAGE_DESCRIPTION, c.getResources().getString(R.string.help_2_description));
				break;
			case 3 :
				bdl.putString(EXTRA_MESSAGE_TITLE, c.getResources().getString(R.string.help_3_title));
				bdl.putString(EXTRA_MESSAGE_DESCRIPTION, c.getResources().getString(R.string.help_3_description));
				break;
			case 4 :
				bdl.putString(EXTRA_MESSAGE_TITLE, c.getResources().getString(R.string.help_4_title));
				bdl.putString(EXTRA_MESSAGE_DESCRIPTION, c.getResources().getString(R.string.help_4_description));
				break;
			case 5 :
				bdl.putString(EXTRA_MESSAGE_TITLE, c.getResources().getString(R.string.help_5_title));
				bdl.putString(EXTRA_MESSAGE_DESCRIPTION, c.getResources().getString(R.string.help_5_description));
				break;
			case 6 :
				bdl.putString(EXTRA_MESSAGE_TITLE, c.getResources().getString(R.string.help_6_title));
				bdl.putString(EXTRA_MESSAGE_DESCRIPTION, c.getResources().getString(R.string.help_6_description));
				break;
			case 7 :
				bdl.putString(EXTRA_MESSAGE_TITLE, c.getResources().getString(R.string.help_7_title));
				bdl.putString(EXTRA_MESSAGE_DESCRIPTION, c.getResources().getString(R.string.help_7_description));
				break;			
			default:
				bdl.putString(EXTRA_MESSAGE_TITLE, c.getResources().getString(R.string.help_1_title));
				bdl.putString(EXTRA_MESSAGE_DESCRIPTION, c.getResources().getString(R.string.help_1_description));
		}
		
		f.setArguments(bdl);
		
		return f;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Everything is read from the arguments, which Android restores when it re-creates a
		// fragment, so a page rebuilt without a context still shows its text.
		String title = getArguments().getString(EXTRA_MESSAGE_TITLE);
		String description = getArguments().getString(EXTRA_MESSAGE_DESCRIPTION);
		int page = getArguments().getInt(EXTRA_MESSAGE_TYPE);
		
		View v;
		
		if(page == 5){
			
			v = inflater.inflate(R.layout.help_page2, container, false);
			
		} else if(page == 7){
			
			v = inflater.inflate(R.layout.help_page3, container, false);

			Button btnHideHelp = (Button) v.findViewById(R.id.btnHideHelp);			
			// The listener uses the three views looked up just below; they are assigned before any
			// click can reach it.
			btnHideHelp.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					
					SharedPreferences prefs = getActivity().getSharedPreferences("default", Context.MODE_PRIVATE);
					// commit writes the flag synchronously before the views are revealed.
					prefs.edit().putBoolean("hideHelp", true).commit();			
					
					imgCheckEnd.setVisibility(View.VISIBLE);
					txtInfoEnableHelp.setVisibility(View.VISIBLE);
					btnSkip.setVisibility(View.VISIBLE);
					
				}
				
			});
			
			imgCheckEnd = (ImageView) v.findViewById(R.id.imgCheckEnd);
			// These three views stay hidden until the hide button is pressed.
			imgCheckEnd.setVisibility(View.GONE);
			
			txtInfoEnableHelp = (TextView) v.findViewById(R.id.txtInfoEnableHelp);
			txtInfoEnableHelp.setVisibility(View.GONE);
			
			btnSkip = (TextView) v.findViewById(R.id.btnSkip);
			btnSkip.setVisibility(View.GONE);
			
			btnSkip.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Activity activity = getActivity();

					SharedPreferences prefs = activity.getSharedPreferences("default", Context.MODE_PRIVATE);
					prefs.edit().putBoolean("hideHelp", true).commit();
					
				    // Found through the activity rather than this page's view, so the whole
				    // help_window is hidden, not just this page.
				    RelativeLayout helpWindow = (RelativeLayout) activity.findViewById(R.id.help_window);
				    helpWindow.setVisibility(View.GONE);
				}				
				
			});
			
		}  else {
			v = inflater.inflate(R.layout.help_page1, container, false);
		}
		
		// Every layout picked above must contain help_title and help_description, or these lookups
		// return null.
		TextView txtHelpTitle = (TextView)v.findViewById(R.id.help_title);
		txtHelpTitle.setText(title);
		
		TextView txtHelpDescription = (TextView) v.findViewById(R.id.help_description);
		txtHelpDescription.setText(description);
		
		return v;
	}
		
}
