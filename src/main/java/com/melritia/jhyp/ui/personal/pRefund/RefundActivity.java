/*
 * Shows refund orders in three tabs, each a RefundFrag hosted in a ViewPager through
 * RefundTabLayoutAdapter. initData creates the fragments, links the TabLayout to the pager, then
 * gives each tab a custom tab_item view whose TextView is wrapped in a TabTextView stored as that
 * view's tag. The tab selection listener restyles text through that tag. updateTabNum and
 * refreshFragment let callers relabel a tab with a count or reload one tab by position, and
 * onActivityResult uses refreshFragment after returning screens report a change.
 */
package com.melritia.jhyp.ui.personal.pRefund;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.RefundTabLayoutAdapter;
import com.melritia.jhyp.ui.personal.pRefund.pRefundFrag.RefundFrag;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款
 */
@Layout(R.layout.activity_refund)
public class RefundActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_all_order)
    ViewPager vpAllOrder;

    /**
     * Order matches titles and tab positions, which refreshFragment and updateTabNum index into.
     */
    List<RefundFrag> fragments = new ArrayList<>();

    /**
     * Index i labels tab i and matches fragments.get(i).
     */
    public static final String[] titles = {"订单", "待处理", "已完成"};

    @Override
    public BasePresenter initPresenter() {
        // The screen has no presenter.
        return null;
    }

    @Override
    public void initView() {
        setTitleBar("退款/退货", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
    }

    @Override
    public void initData() {

        // Added before the custom tab views exist; if a tab has no custom view or tag yet, the
        // cast or call throws and the catch swallows it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    TabTextView tabTextView = (TabTextView) tab.getCustomView().getTag();
                    tabTextView.setSelect(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                try {
                    TabTextView tabTextView = (TabTextView) tab.getCustomView().getTag();
                    tabTextView.setSelect(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The arguments -1, 0 and 1 go to RefundFrag.getInstance in tab order, so their order must
        // match titles.
        fragments.add(RefundFrag.getInstance(-1));
        fragments.add(RefundFrag.getInstance(0));
        fragments.add(RefundFrag.getInstance(1));
        RefundTabLayoutAdapter adapter = new RefundTabLayoutAdapter(getSupportFragmentManager(), fragments, titles);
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
        // Creates one tab per adapter page; the loop below relies on these tabs existing.
        tabLayout.setupWithViewPager(vpAllOrder);
        //注意：TabLayout的Tab必须在设置完setupWithViewPager()之后进行创建
        //不然拿到的就是NULL
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_item);
            ((android.view.View) tab.view).setBackgroundColor(Color.TRANSPARENT);

            TextView textView = tab.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titles[i]);
            // Tab 0 is already selected before its tag exists, so its selected style is applied
            // here directly instead of through the listener.
            tab.getCustomView().setTag(new TabTextView(textView).setSelect(i == 0));
        }

    }

    private class TabTextView {
        TextView textView;

        TabTextView(TextView textView) {
            this.textView = textView;
        }

        /**
         * Returns this so construction and styling fit into one expression. Selected text is 16
         * with black3 and bold; unselected is 14 with black9 and normal weight. A null textView
         * makes the call do nothing.
         */
        public TabTextView setSelect(boolean isSelect) {
            if (textView != null) {
                if (isSelect) {
                    textView.setTextSize(16);
                    textView.setTextColor(MyApplication.getRes().getColor(R.color.black3));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTextSize(14);
                    textView.setTextColor(MyApplication.getRes().getColor(R.color.black9));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
            return this;
        }

    }

    /**
     * Replaces the tab text with the title plus a count; for example, position 1 and num 3 give
     * "待处理 （3）". Positions at or past titles.length are ignored, and any other lookup failure is
     * caught.
     */
    public void updateTabNum(int position, int num) {
        Log.i("sye_http", "==============更新数量：" + num);
        if (tabLayout == null || position >= titles.length) {
            return;
        }
        try {
            TabLayout.Tab tabAt = tabLayout.getTabAt(position);
            TextView textView = tabAt.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titles[position] + " （" + num + "）");
            Log.i("sye_http", "==============更新文字：" + tabAt.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshFragment(int position) {
        Log.i("sye_http", "===============refreshFragment()" + position);
        // Positions at or past the list size, or null entries, are ignored.
        if (fragments == null || fragments.size() <= position || fragments.get(position) == null) {
            return;
        }
        fragments.get(position).refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 for request 100 reloads every tab. For request 400 it reloads only the
        // first.
        if (requestCode == 100 && resultCode == 100) {
            refreshFragment(0);
            refreshFragment(1);
            refreshFragment(2);
        } else if (requestCode == 400 && resultCode == 100) {
            refreshFragment(0);
        }
    }

}
