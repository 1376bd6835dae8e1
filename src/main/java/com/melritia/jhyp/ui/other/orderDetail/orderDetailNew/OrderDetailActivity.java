/*
 * Shows one order and runs the actions allowed for it through OrderDetailPresenter, which answers
 * through the OrderDetailView callbacks below. initView reads the order number and initData
 * requests the detail. Each showDatas call rebuilds every view from the new bean and restarts the
 * pay countdown, and every successful action or payment leads back to another getDatas call.
 * Payment takes one of three routes: WeChat app pay sent as a PayReq, Alipay run through PayTask
 * on a worker thread, or a WeChat mini program. WeChat and mini-program results come back as
 * EventBus events. mBean, orderNum and currPayWXId are the state these callbacks share.
 */
package com.melritia.jhyp.ui.other.orderDetail.orderDetailNew;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.NewConfirmFirstBean;
import com.melritia.jhyp.bean.OrderDetailNewBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.SmallProgramBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.bean.alipay.PayResult;
import com.melritia.jhyp.custom.ListViewForScrollView;
import com.melritia.jhyp.dialog.ChoosePaymentTypeNewDialog;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.eventbus.SmallProgressEvent;
import com.melritia.jhyp.eventbus.WXPayResultEvent;
import com.melritia.jhyp.ui.other.logisticsInfo.LogisticsInfoActivity;
import com.melritia.jhyp.ui.personal.pAllOrder.pAllOrderFrag.AllOrderFrag;
import com.melritia.jhyp.utils.AlipayUtil;
import com.melritia.jhyp.utils.DateUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.wxapi.WXPayEntryActivity;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情. Extras orderId and orderNum. Shows the order and offers what its state allows:
 * 0 待付款 cancel and pay, 3 待收货 logistics and confirm receipt, 5 已完成 logistics. After a
 * change the order is loaded again and the caller gets result 100.
 */
@Layout(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView {
    @BindView(R.id.tv_sent_icon)
    TextView tvSentIcon;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.layout_logistics_package)
    RelativeLayout layoutLogisticsPackage;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_logistic)
    Button btnLogistic;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.layout_include_button)
    LinearLayout layoutIncludeButton;
    @BindView(R.id.tv_integral_income)
    TextView tvIntegralIncome;
    @BindView(R.id.layout_integral_income)
    LinearLayout layoutIntegralIncome;
    @BindView(R.id.layout_pay_time)
    LinearLayout layoutPayTime;
    @BindView(R.id.layout_pay_type)
    LinearLayout layoutPayType;
    @BindView(R.id.lv_pro)
    ListViewForScrollView lvPro;
    @BindView(R.id.lv_discount)
    ListViewForScrollView lvDiscount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;

    /**
     * Taken from the intent and passed unchanged as the order key to every presenter call on this
     * screen.
     */
    private String orderNum;//订单号
    /**
     * Null until the first showDatas, and replaced whole on each reload; onClick does nothing
     * while it is null.
     */
    private OrderDetailNewBean mBean;
    /**
     * At most one timer runs at a time: showCountDown cancels the old one before starting another,
     * and onDestroy cancels the last.
     */
    private CountDownTimer countDownTimer;
    /**
     * Shared by the cancel and confirm-receipt prompts; only the latest is kept, and that is the
     * one onDestroy dismisses.
     */
    private DeleteDialog deleteDialog;
    private ChoosePaymentTypeNewDialog choosePaymentDialog;
    /**
     * Prepay id of the WeChat payment started from this screen; onEvent drops WeChat results that
     * carry any other id.
     */
    private String currPayWXId;

    @Override
    public OrderDetailPresenter initPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("订单详情", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        btnCancel.setText("取消订单");
        btnLogistic.setText("查看物流");
        btnConfirm.setText("确认收货");
        btnPay.setText("立即付款");
        // The detail is asked for by order number (sent as orderId, see the presenter).
        orderNum = getIntent().getStringExtra("orderNum");
    }

    @Override
    public void initData() {
        // register throws if this object is already registered, so it must run once per instance;
        // it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter.getDatas(orderNum);
    }

    @Override
    public void showDatas(OrderDetailNewBean orderDetailBean) {
        mBean = orderDetailBean;
        int state = mBean.getOrderState();
        tvTips.setText(mBean.getOrderStateMsg());
        // For any state other than 0 this still runs, which cancels a running timer and hides the
        // time text.
        showCountDown(state == 0);

        // One flag drives both the package row and the logistics button; an empty or null shopping
        // code hides both.
        boolean hasExpress = !TextUtils.isEmpty(mBean.getShoppingCode());
        layoutLogisticsPackage.setVisibility(hasExpress ? View.VISIBLE : View.GONE);
        tvSentIcon.setText("物流：" + mBean.getShoppingName() + "  " + mBean.getShoppingCode());

        tvName.setText("收货人：" + mBean.getTrueName());
        tvPhone.setText(mBean.getPhone());
        tvAddress.setText(mBean.getAddress());
        // Goods rows are filled by the same helper AllOrderFrag uses, so both screens draw an item
        // the same way.
        lvPro.setAdapter(new CommonAdapter<NewConfirmFirstBean.ListVosBean>(context, R.layout.item_order_goods, mBean.getOrderGoods()) {
            @Override
            protected void convert(ViewHolder holder, NewConfirmFirstBean.ListVosBean goods, int position) {
                AllOrderFrag.showGoods(holder.getView(R.id.layout_goods), goods.getGoodsImage(), goods.getGoodsName(), goods.getGoodsSpeIntro(), goods.getGoodsPrice(), goods.getGoodsNum());
            }
        });
        tvSumPrice.setText("商品总额：￥" + NumberUtil.formatDecimal(mBean.getSumPrice()));
        lvDiscount.setAdapter(new CommonAdapter<NewConfirmFirstBean.DetailListBean>(context, R.layout.item_discount_detail_new_dialog, mBean.getDetailList()) {
            @Override
            protected void convert(ViewHolder holder, NewConfirmFirstBean.DetailListBean detail, int position) {
                holder.setText(R.id.tv_dicount_name, detail.getSpName());
                // isOutin true adds the amount and false subtracts it: a 5 coupon with isOutin
                // false shows "-￥" followed by 5 formatted.
                holder.setText(R.id.tv_dicount_price, (detail.isOutin() ? "+￥" : "-￥") + NumberUtil.formatDecimal(detail.getPrice()));
            }
        });
        // The label follows the state, and the amount is always payPrice: "to pay" while the order
        // is unpaid, "paid" otherwise.
        tvActualPay.setText((state == 0 ? "需付款：￥" : "实付款：￥") + NumberUtil.formatDecimal(mBean.getPayPrice()));
        // The row shows only when the points parse above 0; a value of "0" hides it, although its
        // text is still set on the next line.
        layoutIntegralIncome.setVisibility(NumberUtil.parseDouble(mBean.getPresenterIntegral()) > 0 ? View.VISIBLE : View.GONE);
        tvIntegralIncome.setText("赠送积分：" + mBean.getPresenterIntegral());

        tvOrderNum.setText("订单编号：" + mBean.getOrderNum());
        tvCreateTime.setText("下单时间：" + mBean.getCreateTime());
        // Payment rows only once paid.
        boolean paid = !TextUtils.isEmpty(mBean.getPayTime());
        layoutPayType.setVisibility(paid ? View.VISIBLE : View.GONE);
        layoutPayTime.setVisibility(paid ? View.VISIBLE : View.GONE);
        tvPayType.setText("支付方式：" + mBean.getPayName());
        tvPayTime.setText("付款时间：" + mBean.getPayTime());

        btnCancel.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        btnPay.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        btnConfirm.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        // Has to be set before the next line, which reads this button's visibility.
        btnLogistic.setVisibility(hasExpress && (state == 3 || state == 5) ? View.VISIBLE : View.GONE);
        // The bar hides when no button in it is visible. For example, state 5 with a shopping code
        // keeps it, and state 5 without one hides it.
        layoutIncludeButton.setVisibility(state == 0 || state == 3 || btnLogistic.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts down to the pay deadline, measured against the server's time. When it runs out the
     * order is loaded again, so the state the server gives it is shown.
     */
    private void showCountDown(boolean unpaid) {
        // Without this, a reload would leave two timers writing to tvTime, and both would trigger
        // a reload when they finish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Both timestamps go through the same conversion and only their difference is used, so the
        // device clock plays no part. If the pay end lies 1,800,000 ms after the server time, left
        // is 1,800,000 and the timer runs 30 minutes, ticking each second.
        long left = NumberUtil.parseLong(DateUtil.stampToMillisecond(NumberUtil.parseLong(mBean.getPayEndTime())))
                - NumberUtil.parseLong(DateUtil.stampToMillisecond(NumberUtil.parseLong(mBean.getServerTime())));
        // When left is 0 or less, because the deadline has passed or both values parse the same,
        // the text hides and no timer starts.
        tvTime.setVisibility(unpaid && left > 0 ? View.VISIBLE : View.GONE);
        if (unpaid && left > 0) {
            countDownTimer = new CountDownTimer(left, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvTime.setText("剩余支付时间 " + DateUtil.getCountTimeByLong(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // The reload calls showCountDown again. If the server still reports state 0
                    // with no time left, left is not above 0 and no new timer starts, so reloads
                    // do not loop.
                    presenter.getDatas(orderNum);
                }
            }.start();
        }
    }

    @OnClick({R.id.layout_logistics_package, R.id.btn_cancel, R.id.btn_logistic, R.id.btn_confirm, R.id.btn_pay, R.id.tv_copy})
    public void onClick(View view) {
        // Nothing is offered before the order has loaded.
        if (mBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_logistics_package:
            case R.id.btn_logistic:
                // The package row and the logistics button both open the logistics screen with the
                // same three extras from the current bean.
                startActivity(new Intent(context, LogisticsInfoActivity.class)
                        .putExtra("expressCode", mBean.getExpressCode())
                        .putExtra("shoppingName", mBean.getShoppingName())
                        .putExtra("shoppingCode", mBean.getShoppingCode()));
                break;
            case R.id.btn_cancel:
                // The confirm button of the dialog sends the cancel request; its cancel button
                // only closes it.
                deleteDialog = new DeleteDialog(context, "确定取消订单吗？", "", "确定", new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        presenter.cancelOrder(orderNum);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
                deleteDialog.show();
                break;
            case R.id.btn_confirm:
                // Same prompt pattern as cancelling, but it sends confirmReceived.
                deleteDialog = new DeleteDialog(context, "确认已经收到商品了吗？", "", "确定", new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        presenter.confirmReceived(orderNum);
                    }

                    @Override
                    public void clickCancel() {
                    }
                });
                deleteDialog.show();
                break;
            case R.id.btn_pay:
                // 全球仓订单用小程序支付，其余先选支付渠道
                if (mBean.getCommonType() == 1) {
                    // Goes straight to toPay with true as the first argument; the dialog path
                    // below passes false together with the chosen channel id.
                    presenter.toPay(true, orderNum, "0");
                } else {
                    // The channel list comes back through showPaymentList.
                    presenter.getPaymentList();
                }
                break;
            case R.id.tv_copy:
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(mBean.getOrderNum());
                ToastWithIconUtil.success("复制成功");
                break;
        }
    }

    @Override
    public void showPaymentList(List<PaymentBean> paymentBeans) {
        // Closes any earlier dialog so a repeated tap does not stack dialogs, and the field keeps
        // pointing at the one on screen.
        if (choosePaymentDialog != null) {
            choosePaymentDialog.dismiss();
        }
        choosePaymentDialog = new ChoosePaymentTypeNewDialog(context, paymentBeans, new ChoosePaymentTypeNewDialog.OnButtonClick() {
            @Override
            public void onPayNowClick(PaymentBean paymentBean) {
                String paymentId = paymentBean.getPayId();
                // Id "0" needs the WeChat app and "1" the Alipay app. If the app is missing, a
                // toast is shown and nothing is sent; any other id goes straight to toPay.
                if (paymentId.equals("0") && !MyApplication.api.isWXAppInstalled()) {
                    ToastWithIconUtil.error("您还未安装微信客户端");
                } else if (paymentId.equals("1") && !AlipayUtil.isAliPayInstalled(context)) {
                    ToastWithIconUtil.error("您还未安装支付宝客户端");
                } else {
                    presenter.toPay(false, orderNum, paymentId);
                }
            }
        });
        choosePaymentDialog.show();
    }

    /**
     * 1 after a cancel, 2 after receipt was confirmed.
     */
    @Override
    public void operateSuccess(int operationType) {
        setResult(100);
        // Reloading lets showDatas redraw the screen. After a cancel the state leaves 0, so the
        // cancel and pay buttons hide and the countdown stops.
        presenter.getDatas(orderNum);
    }

    @Override
    public void orderPaySuccess() {
        ToastWithIconUtil.success("支付成功");
        setResult(100);
        presenter.getDatas(orderNum);
    }

    @Override
    public void getWXParamsSuccess(WXPayBean wxPayBean) {
        // An empty prepay_id sends nothing and shows no message.
        if (!TextUtils.isEmpty(wxPayBean.getPrepay_id())) {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            // Fixed package value the WeChat SDK expects for app payments.
            request.packageValue = "Sign=WXPay";
            request.sign = wxPayBean.getPaySign();
            request.partnerId = wxPayBean.getPartnerid();
            // Kept here and in WXPayEntryActivity so that onEvent can match the result.
            currPayWXId = wxPayBean.getPrepay_id();
            WXPayEntryActivity.prepayId = currPayWXId;
            request.prepayId = currPayWXId;
            request.nonceStr = wxPayBean.getNonceStr();
            request.timeStamp = wxPayBean.getTimeStamp();
            // Hands off to the WeChat app; the outcome returns later as a WXPayResultEvent.
            MyApplication.api.sendReq(request);
        }
    }

    //微信支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayResultEvent event) {
        // Other screens may start WeChat payments too, so only the result for this screen's prepay
        // id is acted on.
        if (!TextUtils.isEmpty(event.prepayId) && event.prepayId.equals(currPayWXId)) {
            if (event.result) {
                // A WeChat success is reported to the server with channel "0"; the Alipay path
                // uses the same call with "1".
                presenter.isAlipaySuccess(orderNum, "0", "1");
            } else {
                ToastWithIconUtil.error("支付未完成");
            }
        }
    }

    @Override
    public void getAlipaySuccess(final String orderInfo) {
        // payV2 blocks, so it runs on its own thread; the result is handled on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The second argument of payV2 asks the Alipay SDK to show its loading view while
                // it waits.
                final PayResult payResult = new PayResult(new PayTask(context).payV2(orderInfo, true));
                // The toast and the presenter call must run on the main thread, not on the worker
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("sye_http", "========支付宝支付回调" + payResult.getResultStatus());
                        // "9000" is Alipay's success status. Any other status, a cancel included,
                        // shows the memo text and sends nothing to the server.
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            presenter.isAlipaySuccess(orderNum, "1", "1");
                        } else {
                            ToastWithIconUtil.error(payResult.getMemo());
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void payBySmallProgram(String shopKey, SmallProgramBean smallProgramBean, String sign) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        // Packs the three payment values into the query of the mini program's pay page, with the
        // bean written as JSON.
        req.path = "/pages/pay/index?shopKey=" + shopKey + "&request=" + JSON.toJSONString(smallProgramBean) + "&sign=" + sign + "&debug=0";
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // The outcome is handled in onEvent(SmallProgressEvent) below.
        MyApplication.api.sendReq(req);
    }

    //小程序支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmallProgressEvent event) {
        // An event with no bean carries no outcome and is ignored.
        if (event.bean == null) {
            return;
        }
        // "0" is success, "1" failure; desc is the text to show.
        if ("0".equals(event.bean.getStatus())) {
            ToastWithIconUtil.success(event.bean.getDesc());
            setResult(100);
            // Unlike the WeChat and Alipay paths, a mini-program success reloads directly without
            // reporting to the server first.
            presenter.getDatas(orderNum);
        } else {
            ToastWithIconUtil.error(event.bean.getDesc());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新登录后刷新
        if (requestCode == 1000 && resultCode == 2000) {
            presenter.getDatas(orderNum);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open dialog from outliving the activity's window.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (choosePaymentDialog != null) {
            choosePaymentDialog.dismiss();
        }
        super.onDestroy();
        // A timer left running would call onFinish and the presenter after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Pairs with the register call in initData, so the destroyed activity gets no further
        // payment events.
        EventBus.getDefault().unregister(this);
    }
}
