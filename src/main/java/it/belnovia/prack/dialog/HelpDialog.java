/*
 * A full-window dialog, styled by custom_dialog_theme with no title bar, that inflates the help
 * layout and exposes its pager and circle indicator so the caller can attach an adapter and
 * indicator to them.
 */
package it.belnovia.prack.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.viewpagerindicator.CirclePageIndicator;

import it.belnovia.prack.R;
import it.belnovia.prack.adapter.HelpPagerAdapter;

public class HelpDialog extends Dialog {
	
	FragmentActivity activity;
	
    public HelpPagerAdapter adapter;
    public ViewPager pager;
    public CirclePageIndicator pageIndicator;
    
    public HelpDialog(Context context) {
        super(context, R.style.custom_dialog_theme);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity)context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.help_dialog);
        pager = (ViewPager)findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator)findViewById(R.id.pagerindicator);
    }

	/**
	 * This constructor inflates no layout, so pager, pageIndicator and activity stay null here.
	 */
	public HelpDialog(Context context, int theme) {
		super(context, theme);
	}
	public HelpDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
}
