/*
 * Shows a list of ChooseCouponBean items passed in through the fragment arguments and keeps at
 * most one of them selected. getInstance packs the type, the list and any preselected coupon into
 * the arguments, and init reads them back. init then builds a row adapter and wraps it in an
 * EmptyWrapper that shows the empty_coupon layout when the list has no items. A tap toggles the
 * selection, redraws the list and reports the new choice, possibly null, to the callback set with
 * setSelectCouponCallBack.
 */
package com.melritia.jhyp.ui.other.chooseCoupon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.callback.OnCouponSelectCallBack;
import com.sye.develop.base.BasePageFragment;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.fragment_choose_coupon)
public class ChooseCouponFrag extends BasePageFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private List<ChooseCouponBean> mDatas = new ArrayList<>();
    private int type;
    private CommonAdapter<ChooseCouponBean> mAdapter;
    private ChooseCouponBean mSelectCoupon;//当前选中的优惠券
    private EmptyWrapper mEmptyWrapper;
    private OnCouponSelectCallBack mSelectCallBack;

    /**
     * Same as the three-argument form, with nothing preselected.
     */
    public static ChooseCouponFrag getInstance(int type, List<ChooseCouponBean> datas) {
        return getInstance(type, datas, null);
    }

    public static ChooseCouponFrag getInstance(int type, List<ChooseCouponBean> datas, ChooseCouponBean selectCoupon) {
        ChooseCouponFrag fragment = new ChooseCouponFrag();
        Bundle args = new Bundle();
        args.putInt("type", type);
        // The cast requires a Serializable list such as ArrayList; any other List type fails here
        // with ClassCastException.
        args.putSerializable("datas", (Serializable) datas);
        args.putSerializable("selectCoupon", selectCoupon);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void init() {
        setupView();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without arguments the fields keep their defaults, type 0 and an empty list. Rows then
        // get the non-selectable look, and the empty view appears.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            mDatas = (List<ChooseCouponBean>) getArguments().getSerializable("datas");
            mSelectCoupon = (ChooseCouponBean) getArguments().getSerializable("selectCoupon");
        }
        mAdapter = new CommonAdapter<ChooseCouponBean>(context, R.layout.item_choose_coupon, mDatas) {
            @Override
            protected void convert(ViewHolder holder, ChooseCouponBean bean, int position) {
                FrameLayout flItem = holder.getView(R.id.fl_item);
                // Type 1 shows rows plainly with the check icon. Any other type covers each row
                // with the half_white foreground and hides the icon.
                if (type == 1) {
                    flItem.setForeground(null);
                    holder.setVisible(R.id.img_choose, true);
                } else {
                    flItem.setForeground(MyApplication.getRes().getDrawable(R.color.half_white));
                    holder.setVisible(R.id.img_choose, false);
                }
                LinearLayout layoutCoupon = holder.getView(R.id.layout_coupon);
                // Send types 1 to 5 each have their own background; any other value, such as 0 or
                // 6, uses bg_coupon_default.
                switch (bean.getCouponSendType()) {
                    case 1:
                        layoutCoupon.setBackgroundResource(R.drawable.bg_coupon1);
                        break;
                    case 2:
                        layoutCoupon.setBackgroundResource(R.drawable.bg_coupon2);
                        break;
                    case 3:
                        layoutCoupon.setBackgroundResource(R.drawable.bg_coupon3);
                        break;
                    case 4:
                        layoutCoupon.setBackgroundResource(R.drawable.bg_coupon4);
                        break;
                    case 5:
                        layoutCoupon.setBackgroundResource(R.drawable.bg_coupon5);
                        break;
                    default:
                        layoutCoupon.setBackgroundResource(R.drawable.bg_coupon_default);
                        break;
                }
                holder.setText(R.id.tv_value, bean.getCouponMoney());
                // Setting type 2 labels the value with 折, and every other type with ￥.
                if (bean.getCouponSettingType() == 2) {
                    holder.setText(R.id.tv_value_icon, "折");

                } else {
                    holder.setText(R.id.tv_value_icon, "￥");
                }
                holder.setText(R.id.tv_desc, bean.getCouponDetail());
                holder.setText(R.id.tv_title, bean.getCouponName());
                // Both time strings must hold at least 10 characters, or substring throws
                // StringIndexOutOfBoundsException. Their first 10 characters are joined with a
                // dash after the 期限： prefix.
                holder.setText(R.id.tv_time, "期限：" + bean.getCreateTime().substring(0,
                        10) + "-" + bean.getCouponEndPeriod().substring(0, 10));
                // Selection is matched by id, not by object identity, so a preselected coupon from
                // the arguments shows as checked when its id matches a row.
                if (mSelectCoupon != null && mSelectCoupon.getId().equals(bean.getId())) {
                    holder.setImageResource(R.id.img_choose, R.drawable.ic_check_y);
                } else {
                    holder.setImageResource(R.id.img_choose, R.drawable.ic_check_n);
                }

            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ChooseCouponBean bean = mAdapter.getDatas().get(position);
                // Tapping the selected coupon again clears the selection, and tapping another one
                // replaces it.
                if (mSelectCoupon != null && mSelectCoupon.getId().equals(bean.getId())) {
                    mSelectCoupon = null;
                } else {
                    mSelectCoupon = bean;
                }
                // The wrapper is notified because it, not mAdapter, is the RecyclerView's adapter.
                // mEmptyWrapper is assigned below, before any click can arrive.
                mEmptyWrapper.notifyDataSetChanged();
                if (mSelectCallBack != null){
                    mSelectCallBack.onCouponSelect(mSelectCoupon);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_coupon);
        rvList.setAdapter(mEmptyWrapper);
    }

    /**
     * Returns this so the call can be chained after getInstance. With no callback set, taps only
     * update the list.
     */
    public ChooseCouponFrag setSelectCouponCallBack(OnCouponSelectCallBack selectCallBack) {
        this.mSelectCallBack = selectCallBack;
        return this;
    }


}
