/*
 * Shows orders in five tabbed pages, each an AllOrderFrag inside a ViewPager. initView sets the
 * title bar and reads the starting page from the intent. initData builds the fragments, links the
 * tabs to the pager, installs custom tab views and then jumps to that page. Each custom view
 * carries a TabTextView tag that the selection listener uses to restyle the label.
 */
package com.melritia.jhyp.ui.personal.pAllOrder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.PersAllOrderTabLayoutAdapter;
import com.melritia.jhyp.ui.personal.pAllOrder.pAllOrderFrag.AllOrderFrag;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_pers_all_order)
public class PersAllOrderActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_all_order)
    ViewPager vpAllOrder;

    /**
     * These titles line up by position with the fragments built in initData and with the custom
     * tab labels, so all three must keep the same order and count.
     */
    public static final String[] titles = {"全部", "待付款", "待发货", "待收货", "已完成"};

    private int index;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setTitleBar("全部订单" , 18 , Color.parseColor("#333333") ,  Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        index = getIntent().getIntExtra("index" , 0);
    }

    @Override
    public void initData() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This also covers tabs that have no custom view or tag yet, because
                // setupWithViewPager selects a tab before the loop below installs the custom
                // views; the exception is only printed.
                try {
                    ((TabTextView) tab.getCustomView().getTag()).setSelect(true);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    ((TabTextView) tab.getCustomView().getTag()).setSelect(false);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Position i pairs with titles[i], so an index of 2 opens the third page, built with
        // getInstance(1).
        List<Fragment> list = new ArrayList<>();
        list.add(AllOrderFrag.getInstance(-1));
        list.add(AllOrderFrag.getInstance(0));
        list.add(AllOrderFrag.getInstance(1));
        list.add(AllOrderFrag.getInstance(3));
        list.add(AllOrderFrag.getInstance(5));

        PersAllOrderTabLayoutAdapter adapter = new PersAllOrderTabLayoutAdapter(getSupportFragmentManager(), list, titles);
        vpAllOrder.setAdapter(adapter);
        vpAllOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This call must come after setAdapter, because the tabs are built from the adapter's
        // pages, and before the custom-view loop.
        tabLayout.setupWithViewPager(vpAllOrder);

        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            ((android.view.View) tab.view).setBackgroundColor(Color.TRANSPARENT);
            TextView tv = tab.getCustomView().findViewById(R.id.tab_text);
            tv.setText(titles[i]);
            // The first tab starts styled as selected, matching the pager's initial page.
            tab.getCustomView().setTag(new TabTextView(tv).setSelect(i == 0));
        }

        // This is called last so the listener restyles the labels when index is not 0; ViewPager
        // clamps out-of-range values to the first or last page.
        vpAllOrder.setCurrentItem(index);
    }

    /**
     * Switches one tab label between a 16sp bold black3 style when selected and a 14sp normal
     * black9 style otherwise.
     */
    private class TabTextView {
        TextView textView;

        TabTextView(TextView textView) {
            this.textView = textView;
        }

        /**
         * Returns itself so creation and initial styling fit in one expression; a null label is
         * left unchanged.
         */
        public TabTextView setSelect(boolean select) {
            if (textView != null) {
                if (select) {
                    textView.setTextSize(16.0f);
                    textView.setTextColor(MyApplication.getRes().getColor(R.color.black3));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTextSize(14.0f);
                    textView.setTextColor(MyApplication.getRes().getColor(R.color.black9));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            return this;
        }
    }
}
