package com.melritia.jhyp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The after-sales tab pages (RefundFrag per state); same paging as the order tabs.
 */
public class RefundTabLayoutAdapter extends PersAllOrderTabLayoutAdapter {

    public RefundTabLayoutAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm, fragments, titles);
    }
}
