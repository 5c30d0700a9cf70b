/*
 * Supplies the help pager with seven pages built once in the constructor and kept in a list, so
 * getItem returns the same instance for a position each time. Position n shows help page n+1; e.g.
 * position 6 is the last page, the one with the hide-help controls.
 */
package it.belnovia.prack.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HelpPagerAdapter extends FragmentStatePagerAdapter{
	
	private List<Fragment> fragments;
	private Context context;

    public HelpPagerAdapter(FragmentManager fm, Context c) {
		super(fm);
		
		context = c;
		fragments = new ArrayList<Fragment>();
		
		fragments.add(HelpPagerFragment.newInstance(1, c));
		fragments.add(HelpPagerFragment.newInstance(2, c));
		fragments.add(HelpPagerFragment.newInstance(3, c));
		fragments.add(HelpPagerFragment.newInstance(4, c));
		fragments.add(HelpPagerFragment.newInstance(5, c));
		fragments.add(HelpPagerFragment.newInstance(6, c));
		fragments.add(HelpPagerFragment.newInstance(7, c));
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	
	@Override
    public int getCount() {
        return fragments.size();
    }
	
}
