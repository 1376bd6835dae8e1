/*
 * Shows one order-state tab as a paged, pull-to-refresh list and lets the user cancel, pay or
 * confirm receipt from each row. The fragment drives AllOrderFragPresenter and implements
 * AllOrderFragView, whose callbacks fill the list, stop the refresh indicators or start a payment.
 * Successful changes reload from page one with the same orderState. A payment takes one of three
 * paths: a mini program for commonType 1 rows, or WeChat or Alipay after the channel dialog.
 * payOrderNum ties the tapped order to whichever result comes back later. WeChat and mini-program
 * results arrive as EventBus events, so the fragment stays registered from onCreate to onDestroy
 * and filters them with currPayWXId or isSmallProgramPay.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pAllOrderFrag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.NewConfirmFirstBean;
import com.melritia.jhyp.bean.OrderShowBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.SmallProgramBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.bean.alipay.PayResult;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.dialog.ChoosePaymentTypeNewDialog;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.eventbus.SmallProgressEvent;
import com.melritia.jhyp.eventbus.WXPayResultEvent;
import com.melritia.jhyp.ui.other.orderDetail.orderDetailNew.OrderDetailActivity;
import com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay.WaitPayActivity;
import com.melritia.jhyp.utils.AlipayUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.wxapi.WXPayEntryActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseFragment;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One tab of PersAllOrderActivity: the paged orders of one state. Unpaid rows can be cancelled
 * or paid, shipped rows confirmed as received; a tap opens WaitPayActivity for an unpaid order and
 * OrderDetailActivity otherwise.
 */
@Layout(R.layout.frag_all_order_tablayout)
public class AllOrderFrag extends BaseFragment<AllOrderFragPresenter> implements AllOrderFragView, OnRefreshLoadMoreListener {

    /**
     * Both views are assigned by AllOrderFrag_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Stays -1 until initView reads the argument, and is passed to every refreshData and loadMore
     * call.
     */
    private int orderState = -1;
    /**
     * The adapter holds this same list, so showData changes it in place and the field must never
     * be reassigned.
     */
    private List<OrderShowBean> mDatas = new ArrayList<>();
    /**
     * Wraps the CommonAdapter so an empty list shows empty_data. Changes are announced through the
     * wrapper, not the inner adapter.
     */
    private EmptyWrapper mEmptyWrapper;
    /**
     * Kept so onDestroyView can dismiss whichever confirm dialog was opened last; each confirmThen
     * replaces it.
     */
    private DeleteDialog deleteDialog;
    private ChoosePaymentTypeNewDialog choosePaymentDialog;
    /**
     * Set when a pay button is tapped and read later by the WeChat event, the Alipay result and
     * the channel dialog. A second tap before the first payment ends overwrites it.
     */
    private String payOrderNum;//正在支付的订单号
    /**
     * Prepay id of the last WeChat request sent from this tab. Every registered tab receives the
     * result event, and only the one whose id matches acts on it.
     */
    private String currPayWXId;
    /**
     * Set while a mini-program payment started here is open, so only this tab handles its result.
     */
    private boolean isSmallProgramPay;

    /**
     * orderState is sent as is: -1 全部 (no filter), 0 待付款, 1 待发货, 3 待收货, 5 已完成.
     */
    public static AllOrderFrag getInstance(int orderState) {
        // The state travels in the argument bundle, so the fragment can be rebuilt without a
        // special constructor.
        AllOrderFrag fragment = new AllOrderFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("orderState", orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime, since the view can be rebuilt by the pager.
        EventBus.getDefault().register(this);
    }

    @Override
    public AllOrderFragPresenter initPresenter() {
        return new AllOrderFragPresenter();
    }

    @Override
    public void initView() {
        setupView();
        // Without arguments orderState keeps -1, the unfiltered list.
        if (getArguments() != null) {
            orderState = getArguments().getInt("orderState", -1);
        }
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        CommonAdapter<OrderShowBean> adapter = new CommonAdapter<OrderShowBean>(context, R.layout.item_all_order, mDatas) {
            @Override
            protected void convert(ViewHolder holder, final OrderShowBean bean, int position) {
                holder.setText(R.id.tv_order_num, "订单号：" + bean.getOrderNum());
                holder.setText(R.id.tv_state, bean.getOrderStateMsg());
                LinearLayout llGoods = holder.getView(R.id.ll_goods);
                // Rows are recycled, so goods lines from the order shown before must be removed,
                // or they would pile up under this order.
                llGoods.removeAllViews();
                if (bean.getOrderGoods() != null) {
                    for (NewConfirmFirstBean.ListVosBean goods : bean.getOrderGoods()) {
                        View row = LayoutInflater.from(context).inflate(R.layout.item_order_goods, llGoods, false);
                        showGoods(row, goods.getGoodsImage(), goods.getGoodsName(), goods.getGoodsSpeIntro(), goods.getGoodsPrice(), goods.getGoodsNum());
                        llGoods.addView(row);
                    }
                }
                // For example, goodsNum 3 gives "共3件商品  实付：￥" followed by payPrice formatted by
                // NumberUtil.formatDecimal.
                holder.setText(R.id.tv_total, "共" + bean.getGoodsNum() + "件商品  实付：￥" + NumberUtil.formatDecimal(bean.getPayPrice()));
                // 0 待付款: cancel and pay; 3 待收货: confirm receipt; other states have no button.
                final boolean unpaid = bean.getOrderState() == 0;
                holder.setVisible(R.id.layout_button, unpaid || bean.getOrderState() == 3);
                holder.setVisible(R.id.btn_left, unpaid);
                // The text is set on every bind even while the button is hidden. For a state-3 row
                // only btn_right shows, reading "确认收货".
                holder.setText(R.id.btn_left, "取消订单");
                holder.setText(R.id.btn_right, unpaid ? "立即付款" : "确认收货");
                // Listeners are set again on every bind so a recycled holder acts on the bean it
                // shows now, not the one it showed before.
                holder.getView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmThen("确定取消订单吗？", bean.getOrderNum(), true);
                    }
                });
                holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unpaid) {
                            // Stored before the request so every later payment callback knows
                            // which order it belongs to.
                            payOrderNum = bean.getOrderNum();
                            // 全球仓订单用小程序支付，其余先选支付渠道
                            if (bean.getCommonType() == 1) {
                                // commonType 1 skips the channel dialog and calls toPay with true
                                // and payType "0" directly.
                                presenter.toPay(true, payOrderNum, "0");
                            } else {
                                presenter.getPaymentList();
                            }
                        } else {
                            confirmThen("确认已经收到商品了吗？", bean.getOrderNum(), false);
                        }
                    }
                });
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both screens answer with 100 or 200 after a change, see onActivityResult.
                        if (bean.getOrderState() == 0) {
                            // Request code 100 is the one onActivityResult checks for these two
                            // screens.
                            startActivityForResult(new Intent(context, WaitPayActivity.class).putExtra("orderNum", bean.getOrderNum()), 100);
                        } else {
                            startActivityForResult(new Intent(context, OrderDetailActivity.class)
                                    .putExtra("orderId", bean.getOrderId())
                                    .putExtra("orderNum", bean.getOrderNum()), 100);
                        }
                    }
                });
            }
        };
        mEmptyWrapper = new EmptyWrapper<>(adapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);
    }

    @Override
    public void initData() {
        // First load: page one for this tab's state.
        presenter.refreshData(orderState);
    }

    /**
     * Asks first, then cancels (cancel true) or confirms receipt of the order.
     */
    private void confirmThen(String message, final String orderNum, final boolean cancel) {
        // The dialog runs the action only on its confirm button; clickCancel does nothing here.
        deleteDialog = new DeleteDialog(context, message, "", "确定", new DeleteDialog.onBtnDelete() {
            @Override
            public void clickDelete() {
                if (cancel) {
                    presenter.cancelOrder(orderNum);
                } else {
                    presenter.confirmReceived(orderNum);
                }
            }

            @Override
            public void clickCancel() {
            }
        });
        deleteDialog.show();
    }

    /**
     * Fills one item_order_goods line (price is a price each; null leaves it out). Also used by
     * RefundFrag and OrderDetailActivity.
     */
    public static void showGoods(View row, String image, String name, String size, String price, String count) {
        ImageView ivImg = row.findViewById(R.id.iv_img);
        if (!TextUtils.isEmpty(image)) {
            // The same default drawable shows while loading and when loading fails, and both
            // branches round the image with the same transformation.
            Picasso.get().load(image).placeholder(R.drawable.ic_default_pro).error(R.drawable.ic_default_pro).transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        } else {
            Picasso.get().load(R.drawable.ic_default_pro).transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        }
        ((TextView) row.findViewById(R.id.tv_pro_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_size)).setText(size);
        ((TextView) row.findViewById(R.id.tv_price)).setText(price == null ? "" : "￥" + price);
        ((TextView) row.findViewById(R.id.tv_count)).setText("×" + count);
    }

    @Override
    public void showData(boolean ifRefresh, boolean ifEnd, List<OrderShowBean> orderShowBeanList) {
        // A refresh replaces the list and a load-more appends. For example, a refresh returning 10
        // orders leaves 10 rows, and the next page of 10 makes 20.
        if (ifRefresh) {
            mDatas.clear();
            refreshLayout.finishRefresh();
        }
        mDatas.addAll(orderShowBeanList);
        mEmptyWrapper.notifyDataSetChanged();
        // ifEnd switches the layout to its no-more-data state; otherwise loading more stays
        // possible. This runs after a refresh too.
        if (ifEnd) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void loadError(boolean isFirstPage) {
        // false marks the refresh or load-more as failed, and isFirstPage picks which of the two
        // indicators to stop.
        if (isFirstPage) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void operateSuccess() {
        presenter.refreshData(orderState);
    }

    @Override
    public void showPaymentList(List<PaymentBean> paymentBeanList) {
        // The old dialog is closed first so two channel dialogs never stack.
        if (choosePaymentDialog != null) {
            choosePaymentDialog.dismiss();
        }
        choosePaymentDialog = new ChoosePaymentTypeNewDialog(context, paymentBeanList, new ChoosePaymentTypeNewDialog.OnButtonClick() {
            @Override
            public void onPayNowClick(PaymentBean paymentBean) {
                String paymentId = paymentBean.getPayId();
                // payId "0" is WeChat and "1" Alipay; each needs its client installed before
                // parameters are requested. Other ids go straight to toPay.
                if (paymentId.equals("0") && !MyApplication.api.isWXAppInstalled()) {
                    ToastWithIconUtil.error("您还未安装微信客户端");
                } else if (paymentId.equals("1") && !AlipayUtil.isAliPayInstalled(context)) {
                    ToastWithIconUtil.error("您还未安装支付宝客户端");
                } else {
                    presenter.toPay(false, payOrderNum, paymentId);
                }
            }
        });
        choosePaymentDialog.show();
    }

    @Override
    public void getWXParamsSuccess(WXPayBean wxPayBean) {
        // An empty prepay id sends nothing and shows no message.
        if (!TextUtils.isEmpty(wxPayBean.getPrepay_id())) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.packageValue = "Sign=WXPay";
            request.sign = wxPayBean.getPaySign();
            request.partnerId = wxPayBean.getPartnerid();
            // Kept here and in WXPayEntryActivity so that onEvent can match the result.
            currPayWXId = wxPayBean.getPrepay_id();
            WXPayEntryActivity.prepayId = currPayWXId;
            request.prepayId = currPayWXId;
            request.nonceStr = wxPayBean.getNonceStr();
            request.timeStamp = wxPayBean.getTimeStamp();
            MyApplication.api.sendReq(request);
        }
    }

    //微信支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayResultEvent event) {
        // The second argument is "0", the WeChat payId, where the Alipay path passes "1".
        if (!TextUtils.isEmpty(event.prepayId) && event.prepayId.equals(currPayWXId)) {
            if (event.result) {
                presenter.isAlipaySuccess(payOrderNum, "0", "1");
            } else {
                ToastWithIconUtil.error("支付未完成");
            }
        }
    }

    @Override
    public void payBySmallProgram(String shopKey, SmallProgramBean smallProgramBean, String sign) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // The mini program receives shopKey, the bean as fastjson JSON text and sign as query
        // parameters of the pay page.
        req.path = "/pages/pay/index?shopKey=" + shopKey + "&request=" + JSON.toJSONString(smallProgramBean) + "&sign=" + sign + "&debug=0";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // Set before the request so the SmallProgressEvent that follows is taken by this tab only.
        isSmallProgramPay = true;
        MyApplication.api.sendReq(req);
    }

    //小程序支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmallProgressEvent event) {
        // Events for a payment this tab did not start, or without a bean, are ignored.
        if (!isSmallProgramPay || event.bean == null) {
            return;
        }
        // Cleared before handling, so a repeated event for the same payment is ignored.
        isSmallProgramPay = false;
        // "0" is success, "1" failure; desc is the text to show.
        if ("0".equals(event.bean.getStatus())) {
            ToastWithIconUtil.success(event.bean.getDesc());
            presenter.refreshData(orderState);
        } else {
            ToastWithIconUtil.error(event.bean.getDesc());
        }
    }

    @Override
    public void getAlipaySuccess(final String orderInfo) {
        // payV2 blocks, so it runs on its own thread; the result is handled on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult payResult = new PayResult(new PayTask(context).payV2(orderInfo, true));
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("sye_http", "========支付宝支付回调" + payResult.getResultStatus());
                        // "9000" is the only status treated as paid and confirmed with the server;
                        // any other status just shows the SDK's memo.
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            presenter.isAlipaySuccess(payOrderNum, "1", "1");
                        } else {
                            ToastWithIconUtil.error(payResult.getMemo());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void orderPaySuccess() {
        // Reached after the server confirms either a WeChat or an Alipay payment; reloading moves
        // the order out of the unpaid state.
        ToastWithIconUtil.success("支付成功");
        presenter.refreshData(orderState);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts from page one.
        presenter.refreshData(orderState);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Paging is kept by the presenter; the fragment passes only the state.
        presenter.loadMore(orderState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: WaitPayActivity or OrderDetailActivity changed the order (100 or 200);
        // 1000/2000: logged in again after the session ran out.
        if ((requestCode == 100 && (resultCode == 100 || resultCode == 200)) || (requestCode == 1000 && resultCode == 2000)) {
            presenter.refreshData(orderState);
        }
    }

    @Override
    public void onDestroyView() {
        // Both dialogs are closed here so they do not stay open after the tab's view is gone, even
        // though the fragment itself may live on in the pager.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (choosePaymentDialog != null) {
            choosePaymentDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
