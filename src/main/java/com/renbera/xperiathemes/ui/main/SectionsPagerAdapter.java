/*
 * Supplies the pages of a tabbed ViewPager. Position 0 builds a tab_free fragment and every other
 * position builds a tab_paid one. Titles come from TAB_TITLES, resolved through the stored
 * context.
 */
package com.renbera.xperiathemes.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renbera.xperiathemes.R;
import com.renbera.xperiathemes.tab_free;
import com.renbera.xperiathemes.tab_paid;

/**
 * The two tabs of bash_sahypa: free themes first, then paid themes.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length is getCount, so a title added here adds a page. getItem would still map that new
     * page to tab_paid, since it only tests for position 0.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.free_themes, R.string.paid_themes};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new tab_free() : new tab_paid();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
