/*
 * Shows one paged, pull-to-refresh list of RefundFragPresenter results for the returnSatus passed
 * to getInstance. That value, read in initView before the adapter is built, decides the adapter:
 * the order adapter reads mAllDatas, filled by showDatasAll, and the request adapter reads mDatas,
 * filled by showDatas; both callbacks finish through showEnd. Confirming receipt of an exchange
 * runs from the dialog to presenter.confirmPro and then to confirmSuccess, which reloads this tab
 * and asks RefundActivity to reload tab 2. Screens opened from a row use
 * getActivity().startActivityForResult, so their results reach the activity rather than this
 * fragment.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundFrag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.bean.OrderRefundItemBean;
import com.melritia.jhyp.bean.OrderRefundingBean;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.ui.personal.pAllOrder.pAllOrderFrag.AllOrderFrag;
import com.melritia.jhyp.ui.personal.pRefund.RefundActivity;
import com.melritia.jhyp.ui.personal.pRefund.pRefundDetail.RefundDetailActivity;
import com.melritia.jhyp.ui.personal.pRefund.pRefundMoney.RefundMoneyActivity;
import com.melritia.jhyp.ui.personal.pRefund.pRefundType.RefundTypeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sye.develop.base.BaseFragment;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of RefundActivity. returnSatus -1 lists the paid orders, where a goods line opens
 * RefundTypeActivity and the order opens RefundMoneyActivity; 0 (待处理) and 1 (已完成) list the
 * after-sales requests, which open RefundDetailActivity. The screens are started from the activity
 * with request 100, so RefundActivity refreshes the tabs when they report 100.
 */
@Layout(R.layout.frag_all_order_tablayout)
public class RefundFrag extends BaseFragment<RefundFragPresenter> implements RefundFragView, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Stays -1, the order list, when the fragment has no arguments.
     */
    private int returnSatus = -1;
    /**
     * Rows for the order adapter; mDatas holds the rows for the request adapter, and only the one
     * matching returnSatus is shown.
     */
    private List<OrderRefundAllListBean> mAllDatas = new ArrayList<>();
    private List<OrderRefundingBean> mDatas = new ArrayList<>();
    private EmptyWrapper mEmptyWrapper;
    /**
     * Kept so onDestroyView can close a confirm dialog that is still showing.
     */
    private DeleteDialog deleteDialog;

    /**
     * Passing returnSatus through arguments keeps it when the system recreates the fragment, since
     * arguments are restored with it while fields are not.
     */
    public static RefundFrag getInstance(int returnSatus) {
        RefundFrag fragment = new RefundFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("returnSatus", returnSatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public RefundFragPresenter initPresenter() {
        return new RefundFragPresenter();
    }

    @Override
    public void initView() {
        setupView();
        if (getArguments() != null) {
            // This must come before the adapter choice below, or every tab would build the order
            // adapter from the default -1.
            returnSatus = getArguments().getInt("returnSatus", -1);
        }
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Wrapping shows empty_data when the chosen list is empty; showEnd notifies the wrapper,
        // not the inner adapter.
        mEmptyWrapper = new EmptyWrapper<>(returnSatus == -1 ? allAdapter() : refundingAdapter());
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);
    }

    //订单：整单退款，或单个商品申请售后
    private RecyclerView.Adapter allAdapter() {
        return new CommonAdapter<OrderRefundAllListBean>(context, R.layout.item_all_order, mAllDatas) {
            @Override
            protected void convert(ViewHolder holder, final OrderRefundAllListBean bean, int position) {
                holder.setText(R.id.tv_order_num, "订单：" + bean.getOrderNum());
                // The order adapter shows no state text; only the request adapter fills tv_state.
                holder.setText(R.id.tv_state, "");
                LinearLayout llGoods = holder.getView(R.id.ll_goods);
                // Row views are reused, so the goods views added for an earlier order are removed
                // before this order's goods are added.
                llGoods.removeAllViews();
                for (final OrderRefundAllListBean.OrderGoodsBean goods : bean.getOrderGoods()) {
                    View row = LayoutInflater.from(context).inflate(R.layout.item_order_goods, llGoods, false);
                    AllOrderFrag.showGoods(row, goods.getGoodsImage(), goods.getGoodsName(), goods.getGoodsSpeIntro(), goods.getGoodsPrice(), goods.getGoodsNum());
                    TextView tvApply = row.findViewById(R.id.tv_apply);
                    tvApply.setText("申请售后");
                    tvApply.setVisibility(View.VISIBLE);
                    tvApply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each goods line opens its own after-sales request, carrying that
                            // line's bean.
                            getActivity().startActivityForResult(new Intent(context, RefundTypeActivity.class).putExtra("orderGoodBean", goods), 100);
                        }
                    });
                    llGoods.addView(row);
                }
                // The count and the amount come from the order bean, not from summing the goods
                // rows.
                holder.setText(R.id.tv_total, "共" + bean.getGoodsNum() + "件商品  实付：￥" + NumberUtil.formatDecimal(bean.getPayPrice()));
                holder.setVisible(R.id.layout_button, true);
                // Only the right button is used here, and it refunds the order as a whole.
                holder.setVisible(R.id.btn_left, false);
                holder.setText(R.id.btn_right, "申请退款");
                holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole order is refunded; RefundMoneyActivity reads it wrapped.
                        getActivity().startActivityForResult(new Intent(context, RefundMoneyActivity.class).putExtra("orderGoodBean", new OrderRefundItemBean(bean)), 100);
                    }
                });
            }
        };
    }

    //售后申请：打开详情，换货可确认收货
    private RecyclerView.Adapter refundingAdapter() {
        return new CommonAdapter<OrderRefundingBean>(context, R.layout.item_all_order, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final OrderRefundingBean bean, int position) {
                // Request rows reuse the order layout, with one goods line per request.
                holder.setText(R.id.tv_order_num, "售后编号：" + bean.getOrderNum());
                holder.setText(R.id.tv_state, bean.getOrderStateMsg());
                LinearLayout llGoods = holder.getView(R.id.ll_goods);
                llGoods.removeAllViews();
                View row = LayoutInflater.from(context).inflate(R.layout.item_order_goods, llGoods, false);
                // The request carries no price each; its amount shows with the total below.
                AllOrderFrag.showGoods(row, bean.getGoodsImage(), bean.getGoodsName(), bean.getGoodsSpeIntro(), null, bean.getGoodsNum());
                llGoods.addView(row);
                // Request totals show the refund amount and the apply time instead of a goods
                // count.
                holder.setText(R.id.tv_total, "退款金额：￥" + NumberUtil.formatDecimal(bean.getPayPrice()) + "  申请时间：" + bean.getApplyTime());
                // 换货 (1) at status 4 has been sent back to the buyer, who confirms receipt here.
                boolean canConfirm = bean.getApplayType() == 1 && bean.getRetreatStatus() == 4;
                // The button bar, and with it the confirm button, is visible only in that one
                // state; other requests show no button.
                holder.setVisible(R.id.layout_button, canConfirm);
                holder.setVisible(R.id.btn_left, false);
                holder.setText(R.id.btn_right, "确认收货");
                holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is stored so onDestroyView can dismiss it; a newer tap
                        // replaces the reference.
                        deleteDialog = new DeleteDialog(context, "确认已经收到商品了吗？", "", "确定", new DeleteDialog.onBtnDelete() {
                            @Override
                            public void clickDelete() {
                                presenter.confirmPro(bean.getId());
                            }

                            @Override
                            public void clickCancel() {
                            }
                        });
                        deleteDialog.show();
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // applayType 0 退货, 1 换货, 3 退款 picks the detail screen's wording.
                        String from = bean.getApplayType() == 0 ? "return" : bean.getApplayType() == 1 ? "exchange" : "returnMoney";
                        // Any applayType other than 0 or 1 gets the money-only wording: 3 maps to
                        // returnMoney, and so would 2.
                        getActivity().startActivityForResult(new Intent(context, RefundDetailActivity.class).putExtra("from", from).putExtra("id", bean.getId()), 100);
                    }
                });
            }
        };
    }

    @Override
    public void initData() {
        // The first load for this tab; later loads come from pull gestures, refreshData or a
        // relogin result.
        presenter.refreshData(returnSatus);
    }

    /**
     * Reloads page 1; called by RefundActivity, also for a tab that is not showing (its view is
     * kept). Once the activity is gone it does nothing.
     */
    public void refreshData() {
        if (presenter != null && !presenter.isDestory()) {
            presenter.refreshData(returnSatus);
        }
    }

    @Override
    public void showDatas(boolean isFirst, boolean isLast, List<OrderRefundingBean> list, int countNum) {
        // A first page replaces the rows and a later page appends, so two loaded pages followed by
        // a refresh leave only the refreshed page.
        if (isFirst) {
            mDatas.clear();
        }
        mDatas.addAll(list);
        showEnd(isFirst, isLast, countNum);
    }

    @Override
    public void showDatasAll(boolean isFirst, boolean isLast, List<OrderRefundAllListBean> list, int countNum) {
        if (isFirst) {
            mAllDatas.clear();
        }
        mAllDatas.addAll(list);
        showEnd(isFirst, isLast, countNum);
    }

    private void showEnd(boolean isFirst, boolean isLast, int countNum) {
        // Notifies the wrapper so its empty view updates together with the rows.
        mEmptyWrapper.notifyDataSetChanged();
        if (isFirst) {
            refreshLayout.finishRefresh();
        }
        // Runs on refreshes too, so a page 1 that is also the last sets the footer to no-more-data
        // at once.
        if (isLast) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        // 待处理 (returnSatus 0, tab 1) shows its count in the title.
        if (returnSatus == 0) {
            ((RefundActivity) getActivity()).updateTabNum(1, countNum);
        }
    }

    @Override
    public void loadError(boolean isReload) {
        // A failed reload ends the pull-down as failed, and a failed page ends the load-more as
        // failed; the rows already shown stay.
        if (isReload) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void confirmSuccess() {
        // The request moves to 已完成, so that tab reloads as well.
        refreshData();
        ((RefundActivity) getActivity()).refreshFragment(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Unlike refreshData, this skips the isDestory check.
        presenter.refreshData(returnSatus);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore(returnSatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新登录后刷新
        if (requestCode == 1000 && resultCode == 2000) {
            // Goes through refreshData, so it is ignored once the presenter reports isDestory.
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        // A dialog still showing is closed with the view, so its confirm button can no longer call
        // confirmPro for a list that is gone.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        super.onDestroyView();
    }
}
