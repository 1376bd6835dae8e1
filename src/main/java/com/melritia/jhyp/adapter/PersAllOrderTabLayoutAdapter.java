/*
 * Supplies a ViewPager with a fixed set of fragments and their tab labels, both kept by reference
 * as passed in. The page count comes from the fragment list alone, so titles must hold at least as
 * many entries as fragments, or getPageTitle throws ArrayIndexOutOfBoundsException.
 */
package com.melritia.jhyp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tab screen: fragment i is labelled titles[i].
 */
public class PersAllOrderTabLayoutAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> fragments;
    private String[] titles;

    public PersAllOrderTabLayoutAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
