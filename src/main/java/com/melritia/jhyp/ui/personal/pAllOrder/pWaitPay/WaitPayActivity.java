/*
 * Shows one unpaid order, found by the order number in the launching intent, and lets the user
 * cancel it or pay with WeChat or Alipay. The presenter delivers the order detail to showDatas,
 * which fills the price rows and starts a countdown to the payment deadline. The pay button asks
 * the presenter for channels, showPaymentList opens a chooser, and the chosen channel's parameters
 * come back through getWXParamsSuccess or getAlipaySuccess. WeChat results arrive as an EventBus
 * event, while Alipay runs on a worker thread and posts its result to mHandler. operateSuccess and
 * the deadline close the screen with result 100, and orderPaySuccess closes it with 200.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.OrderDetailBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.bean.alipay.PayResult;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.dialog.ChoosePaymentTypeNewDialog;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.eventbus.WXPayResultEvent;
import com.melritia.jhyp.utils.AlipayUtil;
import com.melritia.jhyp.utils.DateUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.wxapi.WXPayEntryActivity;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.activity_wait_pay)
public class WaitPayActivity extends BaseActivity<WaitPayPresenter> implements WaitPayView {
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_bean_offset)
    TextView tvBeanOffset;
    @BindView(R.id.tv_integral_offset)
    TextView tvIntegralOffset;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_integral_income)
    TextView tvIntegralIncome;
    @BindView(R.id.layout_coupon_amount)
    LinearLayout layoutCouponAmount;
    @BindView(R.id.layout_bean_offset)
    LinearLayout layoutBeanOffset;
    @BindView(R.id.layout_integral_offset)
    LinearLayout layoutIntegralOffset;
    @BindView(R.id.layout_integral_income)
    LinearLayout layoutIntegralIncome;
    @BindView(R.id.layout_order_free)
    LinearLayout layoutOrderFree;

    private DeleteDialog deleteDialog;
    private ChoosePaymentTypeNewDialog choosePaymentDialog;
    /**
     * A single list instance that showPaymentList refills in place. The chooser dialog is built on
     * this same object.
     */
    private List<PaymentBean> mPaymentBeanList = new ArrayList<>();
    /**
     * The order detail shown last, stored at the start of showDatas.
     */
    private OrderDetailBean mOrderDetailBean;
    private String orderNum;//订单号
    /**
     * Prepay id of the WeChat payment in progress. onEvent acts only on results that carry this
     * same id.
     */
    private String currPayWXId;
    /**
     * At most one countdown runs at a time. showDatas cancels the previous timer before starting a
     * new one, and onDestroy cancels it too.
     */
    private CountDownTimer countDownTimer;
    /**
     * Channel id the user picked in the chooser. It is sent with the order number when paying and
     * decides which app must be installed.
     */
    private String paymentId;//支付渠道id

    @Override
    public WaitPayPresenter initPresenter() {
        return new WaitPayPresenter();
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    public void initView() {
        setTitleBar("待付款", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);

        StatusBarUtils.setDarkStatusBarText(this, true);

        viewTop.setVisibility(View.GONE);
        viewBottom.setVisibility(View.GONE);

        // The order number is read from the "orderNum" extra. If it is missing or empty, initData
        // loads nothing, and a reload in onActivityResult is skipped as well.
        orderNum = getIntent().getStringExtra("orderNum");
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(orderNum)) {
            //获取数据
            presenter.getDatas(orderNum);
        }
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void showDatas(OrderDetailBean orderDetailBean) {
        mOrderDetailBean = orderDetailBean;

        tvName.setText(mOrderDetailBean.getTrueName());
        tvPhone.setText(mOrderDetailBean.getPhone());
        tvAddress.setText(mOrderDetailBean.getAddress());
        tvProName.setText(mOrderDetailBean.getGoodsName());
        tvSize.setText(mOrderDetailBean.getGoodsSpeIntros());
        tvPrice.setText("￥" + mOrderDetailBean.getGoodsPrice());
        tvCount.setText("×" + mOrderDetailBean.getGoodsNum());
        // Without an image URL the placeholder drawable is loaded directly, so the image still
        // gets the same rounded-corner transformation.
        if (!TextUtils.isEmpty(mOrderDetailBean.getGoodsImage())) {
            Picasso.get().load(mOrderDetailBean.getGoodsImage()).placeholder(R.drawable.ic_default_pro).error(R.drawable.ic_default_pro).transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        } else {
            Picasso.get().load(R.drawable.ic_default_pro).transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        }
        tvSumPrice.setText("￥" + NumberUtil.formatDecimal(mOrderDetailBean.getSumPrice()));
        // The coupon, bean, points and fee rows are each shown only when their parsed amount is
        // above zero. For example, a coupon amount of "5" shows the row with "-￥" and the
        // formatted 5, while "0" hides the row.
        if (NumberUtil.parseDouble(mOrderDetailBean.getCouponAmount()) > 0) {
            layoutCouponAmount.setVisibility(View.VISIBLE);
            tvCouponAmount.setText("-￥" + NumberUtil.formatDecimal(mOrderDetailBean.getCouponAmount()));
        } else {
            layoutCouponAmount.setVisibility(View.GONE);
        }
        if (NumberUtil.parseDouble(mOrderDetailBean.getBeanDeduction()) > 0) {
            layoutBeanOffset.setVisibility(View.VISIBLE);
            tvBeanOffset.setText("-￥" + NumberUtil.formatDecimal(mOrderDetailBean.getBeanDeduction()));
        } else {
            layoutBeanOffset.setVisibility(View.GONE);
        }
        if (NumberUtil.parseDouble(mOrderDetailBean.getEmployIntegral()) > 0) {
            layoutIntegralOffset.setVisibility(View.VISIBLE);
            tvIntegralOffset.setText("-￥" + NumberUtil.formatDecimal(mOrderDetailBean.getEmployIntegral()));
        } else {
            layoutIntegralOffset.setVisibility(View.GONE);
        }
        if (NumberUtil.parseDouble(mOrderDetailBean.getOrderFee()) > 0) {
            layoutOrderFree.setVisibility(View.VISIBLE);
            tvFreight.setText("￥" + NumberUtil.formatDecimal(mOrderDetailBean.getOrderFee()));
        } else {
            layoutOrderFree.setVisibility(View.GONE);
        }
        tvActualPay.setText("￥" + NumberUtil.formatDecimal(mOrderDetailBean.getPayPrice()));

        if (NumberUtil.parseDouble(mOrderDetailBean.getPresenterIntegral()) > 0) {
            layoutIntegralIncome.setVisibility(View.VISIBLE);
            tvIntegralIncome.setText(mOrderDetailBean.getPresenterIntegral());
        } else {
            layoutIntegralIncome.setVisibility(View.GONE);
        }

        // The deadline and the server time go through the same conversion, and the remaining time
        // is their difference. The countdown is therefore measured against the server's clock, not
        // the device's. For example, a deadline 900000 ms after the server time gives a 15-minute
        // countdown that ticks each second.
        long payEndTime = NumberUtil.parseLong(DateUtil.stampToMillisecond(NumberUtil.parseLong(mOrderDetailBean.getPayEndTime())));
        long serverTime = NumberUtil.parseLong(DateUtil.stampToMillisecond(NumberUtil.parseLong(mOrderDetailBean.getServerTime())));

        long countTimeLong = payEndTime - serverTime;

        // An earlier timer must be stopped first, because showDatas runs again whenever
        // onActivityResult reloads the order.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // If the deadline is at or before the server time, no timer starts and the button shows
        // the plain label.
        if (countTimeLong > 0) {
            countDownTimer = new CountDownTimer(countTimeLong, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    btnPay.setText("立即付款 " + DateUtil.getCountTimeByLong(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // When the countdown reaches zero, the screen closes with result 100, the same
                    // code operateSuccess uses.
                    ToastWithIconUtil.error("订单超时，请重新下单");
                    setResult(100);
                    finish();
                }
            }.start();
        } else {
            btnPay.setText("立即付款");
        }
    }

    @Override
    public void showPaymentList(List<PaymentBean> paymentBeanList) {
        // The list is refilled instead of replaced, because the chooser receives this same list
        // object.
        mPaymentBeanList.clear();
        mPaymentBeanList.addAll(paymentBeanList);

        // A chooser left from an earlier tap is dismissed and dropped, so only one is on screen.
        if (choosePaymentDialog != null) {
            choosePaymentDialog.dismiss();
            choosePaymentDialog = null;
        }
        choosePaymentDialog = new ChoosePaymentTypeNewDialog(context, mPaymentBeanList, new ChoosePaymentTypeNewDialog.OnButtonClick() {

            @Override
            public void onPayNowClick(PaymentBean paymentBean) {
                //点击支付
                paymentId = paymentBean.getPayId();

                // Id "0" needs the WeChat app and id "1" needs the Alipay app. Any other id goes
                // to the presenter without an install check.
                if (paymentId.equals("0") && (!MyApplication.api.isWXAppInstalled())) {
                    ToastWithIconUtil.error("您还未安装微信客户端");
                } else if (paymentId.equals("1") && (!AlipayUtil.isAliPayInstalled(context))) {
                    ToastWithIconUtil.error("您还未安装支付宝客户端");
                } else {
                    presenter.toPay(orderNum, paymentId);
                }
            }
        });
        choosePaymentDialog.show();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                //取消订单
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
            case R.id.btn_pay:
                //查询可用支付渠道，点击支付
                presenter.getPaymentList();
                break;
        }
    }

    //操作成功
    @Override
    public void operateSuccess() {
        setResult(100);
        finish();
    }

    //微信支付，获取微信支付相关参数成功
    @Override
    public void getWXParamsSuccess(WXPayBean wxPayBean) {
        // With an empty prepay id, nothing is sent to WeChat and the user sees nothing.
        if (!TextUtils.isEmpty(wxPayBean.getPrepay_id())) {
            //创建一个IWXAPI的对象
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            //注册APPID到微信
            msgApi.registerApp("YOUR_WECHAT_APP_ID");

            // Any exception while building or sending the request is logged and also shown as a
            // toast.
            try {
                PayReq request = new PayReq();
                request.appId = "YOUR_WECHAT_APP_ID";
                request.packageValue = "Sign=WXPay";
                request.sign = wxPayBean.getPaySign();
                request.partnerId = wxPayBean.getPartnerid();
                currPayWXId = wxPayBean.getPrepay_id();
                // The prepay id is copied into a static field of WXPayEntryActivity and also kept
                // in currPayWXId, so onEvent can match the returned event to this payment.
                WXPayEntryActivity.prepayId = currPayWXId;
                request.prepayId = currPayWXId;
                request.nonceStr = wxPayBean.getNonceStr();
                request.timeStamp = wxPayBean.getTimeStamp();
                msgApi.sendReq(request);
            } catch (Exception e) {
                Log.e("sye_pay", "异常：" + e.getMessage());
                ToastWithIconUtil.error("异常：" + e.getMessage());
            }
        }
    }

    //微信支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayResultEvent wxPayResultEvent) {
        // Only a successful result whose prepay id equals the one this screen sent is handled, so
        // events for other payments are ignored. A match only writes a log line.
        if (!TextUtils.isEmpty(wxPayResultEvent.prepayId) && wxPayResultEvent.prepayId.equals(currPayWXId) && wxPayResultEvent.result) {
            //支付成功
            Log.i("sye_http", "========微信支付成功");
        }
    }

    //支付宝支付,获取订单相关参数成功
    @Override
    public void getAlipaySuccess(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 waits for the Alipay flow to finish, so it runs on a new thread. Its
                // result map travels to the main thread inside a message tagged SDK_PAY_FLAG.
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    //第三方支付成功
    @Override
    public void orderPaySuccess() {
        Log.i("sye_http", "=========第三方支付成功");
        // Closes with result 200, which differs from the 100 used for operateSuccess and the
        // deadline.
        setResult(200);
        finish();
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. handleMessage can therefore show toasts safely.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.i("sye_http", "========支付宝支付回调" + msg.obj);

                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResult();
                    // 判断resultStatus 为非9000则代表可能支付失败
                    if (!TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        ToastWithIconUtil.error(payResult.getMemo());
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //重新获取数据
        if (requestCode == 1000 && resultCode == 2000) {
            if (!TextUtils.isEmpty(orderNum)) {
                presenter.getDatas(orderNum);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Open dialogs are dismissed before super.onDestroy. After it, the timer is cancelled and
        // the EventBus registration from initData is released.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (choosePaymentDialog != null) {
            choosePaymentDialog.dismiss();
        }
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
    }
}
