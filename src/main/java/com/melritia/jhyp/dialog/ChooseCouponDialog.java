/*
 * Builds the coupon sheet as a DialogFragment. onCreate fixes a title-less style, onCreateView
 * reads the three arguments, builds two ChooseCouponFrag pages and joins them to the pager and
 * tabs, and onStart sizes and anchors the window. The only state it shares with the caller is
 * mSelectCallBack, which the first page's listener reads at the moment of a pick, so it can be set
 * any time before the user taps.
 */
package com.melritia.jhyp.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.PersAllOrderTabLayoutAdapter;
import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.callback.OnCouponSelectCallBack;
import com.melritia.jhyp.ui.other.chooseCoupon.ChooseCouponFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with two coupon pages: the usable ones (arguments "datasAvailable", the current one
 * "selectCoupon" checked) and the unusable ones ("datasUnavailable", dimmed). Tapping a usable
 * coupon hands it to the callback and closes; tapping the checked one hands back null (no coupon).
 */
public class ChooseCouponDialog extends DialogFragment {

    /**
     * A plain field set through setSelectCouponCallBack, so a dialog re-created by the system
     * starts without one, and a pick then only closes the sheet.
     */
    private OnCouponSelectCallBack mSelectCallBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the fragment builds its Dialog, which is why it is here and
        // not in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.MyAlertDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_coupon, container, false);
        ButterKnife.bind(this, view);
        // Both lists are required, because their sizes go into the tab titles below.
        List<ChooseCouponBean> available = (List<ChooseCouponBean>) getArguments().getSerializable("datasAvailable");
        List<ChooseCouponBean> unavailable = (List<ChooseCouponBean>) getArguments().getSerializable("datasUnavailable");
        ChooseCouponBean selectCoupon = (ChooseCouponBean) getArguments().getSerializable("selectCoupon");

        List<Fragment> pages = new ArrayList<>();
        // Only the usable page gets a listener. It forwards the pick, which is null when the
        // checked coupon is tapped again, and it closes the sheet even when no callback was set.
        pages.add(ChooseCouponFrag.getInstance(1, available, selectCoupon).setSelectCouponCallBack(new OnCouponSelectCallBack() {
            @Override
            public void onCouponSelect(ChooseCouponBean chooseCouponBean) {
                if (mSelectCallBack != null) {
                    mSelectCallBack.onCouponSelect(chooseCouponBean);
                }
                dismiss();
            }
        }));
        pages.add(ChooseCouponFrag.getInstance(2, unavailable));
        // Each title carries its page's count: 3 usable and 1 unusable coupons give "可用优惠券（3）" and
        // "不可用优惠券（1）". The titles are in page order.
        String[] titles = {"可用优惠券（" + available.size() + "）", "不可用优惠券（" + unavailable.size() + "）"};

        // The child fragment manager makes this dialog fragment, not the host activity, the owner
        // of the page fragments.
        vpCoupon.setAdapter(new PersAllOrderTabLayoutAdapter(getChildFragmentManager(), pages, titles));
        tabLayout.setupWithViewPager(vpCoupon);
        return view;
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The sheet is full width and 60% of the screen height: a 1920 px tall display gives
        // (int)(1920 × 0.6) = 1152 px. This runs after super.onStart, where the dialog window is
        // shown.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (dm.heightPixels * 0.6f));
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
    }

    public void setSelectCouponCallBack(OnCouponSelectCallBack selectCallBack) {
        this.mSelectCallBack = selectCallBack;
    }
}
