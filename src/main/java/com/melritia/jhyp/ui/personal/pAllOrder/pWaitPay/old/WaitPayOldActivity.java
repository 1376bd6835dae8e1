/*
 * Shows an order that is still waiting for payment and lets the user pay for it or cancel it. The
 * order number arrives in the Intent, the presenter loads the payment channels and then the order
 * detail, and showDatas renders the address, the goods, the price breakdown and a countdown to the
 * payment deadline. Pressing pay checks that the selected client app is installed and asks the
 * presenter for payment parameters, which come back through getWXParamsSuccess (WeChat) or
 * getAlipaySuccess (Alipay). Alipay reports its result through mHandler, and WeChat reports
 * through an EventBus WXPayResultEvent that is matched by prepay id. A cancel or a timeout
 * finishes with result 100, and orderPaySuccess finishes with result 200.
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay.old;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.OrderPaymentAdapter;
import com.melritia.jhyp.bean.OrderDetailBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.bean.alipay.PayResult;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.custom.ListViewForScrollView;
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

@Layout(R.layout.activity_wait_pay_old)
public class WaitPayOldActivity extends BaseActivity<WaitPayOldPresenter> implements WaitPayOldView {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.view_top)
    View viewTop;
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
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_choose_payment)
    TextView tvChoosePayment;
    @BindView(R.id.lv_for_scrollview)
    ListViewForScrollView lvForScrollview;
    @BindView(R.id.tv_pro_total)
    TextView tvProTotal;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_bean_offset)
    TextView tvBeanOffset;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_actual_pay)
    TextView tvActualPay;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_integral_offset)
    TextView tvIntegralOffset;

    /**
     * Rebuilt on every showDatas call; stays null until the first load, which is why the item
     * click listener checks it.
     */
    private OrderPaymentAdapter mAdapter;
    private List<PaymentBean> mPaymentBeanList = new ArrayList<>();
    private OrderDetailBean mOrderDetailBean;
    /**
     * Id of the selected payment channel: "0" is sent for WeChat and "1" for Alipay, as onClick
     * and the presenter show. It stays null until a channel is selected, and pay is refused while
     * it is empty.
     */
    private String paymentId;
    /**
     * Taken from the "orderNum" Intent extra and reused by every server call; when it is empty
     * nothing is loaded.
     */
    private String orderNum;
    private DeleteDialog deleteDialog;
    /**
     * Prepay id of the latest WeChat request; onEvent ignores any result event that carries a
     * different id.
     */
    private String currPayWXId;

    /**
     * The "what" code that marks a message from the Alipay worker thread as a payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created as a field of the activity, so it takes the looper of the thread that builds the
     * activity and handleMessage runs there, where it can show toasts.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.i("sye_http", "========支付宝支付回调" + msg.obj);
                    // msg.obj is the Map that payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getMemo();
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (!TextUtils.equals(resultStatus, "9000")) {
                        // Any status other than success shows the SDK's memo text as an error
                        // toast.
                        ToastWithIconUtil.error(payResult.getMemo());
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
    /**
     * Counts down to the payment deadline; it is cancelled before being replaced and again in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public WaitPayOldPresenter initPresenter() {
        return new WaitPayOldPresenter();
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
        // Read once here, then used by initData, onClick and onActivityResult.
        orderNum = getIntent().getStringExtra("orderNum");

    }

    @Override
    public void initData() {
        // Starts the chain: the presenter loads the channels first and then the order detail, and
        // only then calls showDatas.
        if (!TextUtils.isEmpty(orderNum))
            presenter.getPaymentList(orderNum);

        // Registers for onEvent's WeChat result events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 显示数据
     *
     * @param list
     * @param bean
     */
    @Override
    public void showDatas(List<PaymentBean> list, OrderDetailBean bean) {
        // Copies the list into our own list and builds a new adapter, so a reload from
        // onActivityResult replaces the old rows.
        mPaymentBeanList.clear();
        mPaymentBeanList.addAll(list);
        mAdapter = new OrderPaymentAdapter(context, mPaymentBeanList);
        lvForScrollview.setAdapter(mAdapter);
        // Tapping a row moves the selection and updates both the payment label and paymentId.
        lvForScrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    mAdapter.setSelect(position);
                    tvChoosePayment.setText(mAdapter.getSelectBean().getPayName());
                    paymentId = mAdapter.getSelectBean().getPayId();
                }
            }
        });
        //默认选中第一个支付方式
        if (mPaymentBeanList.size() > 0) {
            mAdapter.setSelect(0);
            paymentId = mAdapter.getSelectBean().getPayId();
            tvChoosePayment.setText(mAdapter.getSelectBean().getPayName());
        }

        mOrderDetailBean = bean;

        tvName.setText(mOrderDetailBean.getTrueName());
        tvPhone.setText(mOrderDetailBean.getPhone());
        tvAddress.setText(mOrderDetailBean.getAddress());
        tvProName.setText(mOrderDetailBean.getGoodsName());
        tvSize.setText(mOrderDetailBean.getGoodsSpeIntros());
        tvPrice.setText("￥" + mOrderDetailBean.getGoodsPrice());
        tvCount.setText("×" + mOrderDetailBean.getGoodsNum());
        // An empty image URL falls back to the default product drawable; both branches apply the
        // same CircleTransformation.
        if (!TextUtils.isEmpty(mOrderDetailBean.getGoodsImage())) {
            Picasso.get()
                    .load(mOrderDetailBean.getGoodsImage())
                    .placeholder(R.drawable.ic_default_pro)
                    .error(R.drawable.ic_default_pro)
                    .transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL))
                    .into(ivImg);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_default_pro)
                    .transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL))
                    .into(ivImg);
        }
        // Amounts go through NumberUtil.formatDecimal. The three deductions get a leading "-" so
        // they read as money taken off.
        tvProTotal.setText("￥" + NumberUtil.formatDecimal(mOrderDetailBean.getSumPrice()));
        tvFreight.setText("￥" + NumberUtil.formatDecimal(mOrderDetailBean.getOrderFee()));
        tvIntegralOffset.setText("-￥" + NumberUtil.formatDecimal(mOrderDetailBean.getEmployIntegral()));
        tvBeanOffset.setText("-￥" + NumberUtil.formatDecimal(mOrderDetailBean.getBeanDeduction()));
        tvDiscount.setText("-￥" + NumberUtil.formatDecimal(mOrderDetailBean.getCouponAmount()));
        tvActualPay.setText("￥" + NumberUtil.formatDecimal(mOrderDetailBean.getPayPrice()));

        //倒计时设置
        long endTime = NumberUtil.parseLong(DateUtil.stampToMillisecond(NumberUtil.parseLong(mOrderDetailBean.getPayEndTime())));
        long serverTime = NumberUtil.parseLong(DateUtil.stampToMillisecond(NumberUtil.parseLong(mOrderDetailBean.getServerTime())));
        long requireTime = endTime - serverTime;
        // showDatas can run again after a reload; cancelling first stops two timers from both
        // updating the button and both finishing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (requireTime > 0) {
            countDownTimer = new CountDownTimer(requireTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    btnPay.setText("立即付款 " + DateUtil.getCountTimeByLong(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // On expiry the screen closes with the same result code as a cancellation.
                    ToastWithIconUtil.error("订单超时，请重新下单");
                    setResult(100);
                    finish();
                }
            }.start();
        } else {
            // If the deadline has passed or equals the server time, no timer starts and the button
            // shows a plain label.
            btnPay.setText("立即付款");
        }
    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                //取消订单
                deleteDialog = new DeleteDialog(context, "确定取消订单吗？", "", "确定", new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        // Runs only after the user confirms; when the server succeeds, the
                        // presenter calls operateSuccess.
                        presenter.cancelOrder(orderNum);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                deleteDialog.show();
                break;
            case R.id.btn_pay:
                //调用支付
                if (TextUtils.isEmpty(paymentId)) {
                    ToastWithIconUtil.error("请选择支付方式");
                } else if (paymentId.equals("0") && !MyApplication.api.isWXAppInstalled()) {
                    ToastWithIconUtil.error("您还未安装微信客户端");
                } else if (paymentId.equals("1") && !AlipayUtil.isAliPayInstalled(context)) {
                    ToastWithIconUtil.error("您还未安装支付宝客户端");
                } else {
                    // paymentId is passed through unchanged; the presenter only acts on replies
                    // for "0" and "1".
                    presenter.toPay(orderNum, paymentId);
                }
                break;
        }
    }

    /**
     * 取消订单成功
     */
    @Override
    public void operateSuccess() {
        setResult(100);
        finish();
    }

    /**
     * 微信支付
     *
     * @param bean
     */
    @Override
    public void getWXParamsSuccess(WXPayBean bean) {
        // With an empty prepay id no WeChat request is made.
        if (!TextUtils.isEmpty(bean.getPrepay_id())) {
            final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
            // 将该app注册到微信
            msgApi.registerApp("YOUR_WX_APP_ID");

            try {
                PayReq request = new PayReq();
                request.appId = "YOUR_WX_APP_ID";
                request.packageValue = "Sign=WXPay";
                request.sign = bean.getPaySign();
                request.partnerId = bean.getPartnerid();
                currPayWXId = bean.getPrepay_id();
                // The prepay id is published to WXPayEntryActivity.prepayId and kept in
                // currPayWXId, which onEvent compares with the event's prepayId.
                WXPayEntryActivity.prepayId = currPayWXId;
                request.prepayId = currPayWXId;
                request.nonceStr = bean.getNonceStr();
                request.timeStamp = bean.getTimeStamp();
                // Every other field of the request comes from the server's signed reply; only
                // appId and packageValue are fixed here.
                msgApi.sendReq(request);
            } catch (Exception e) {
                Log.e("sye_pay", "异常：" + e.getMessage());
                ToastWithIconUtil.error("异常：" + e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayResultEvent wxPayResultEvent) {
        // Only an event with a non-empty prepay id equal to the current request counts; a
        // successful result is just logged here.
        if (!TextUtils.isEmpty(wxPayResultEvent.prepayId)
                && wxPayResultEvent.prepayId.equals(currPayWXId)) {
            if (wxPayResultEvent.result) {
                Log.i("sye_http", "========微信支付成功");
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    @Override
    public void getAlipaySuccess(final String orderInfo) {
        // payV2 waits for the Alipay flow to finish, so it runs on a new thread and hands its
        // result to mHandler on the handler's thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(context);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 第三方支付成功
     */
    @Override
    public void orderPaySuccess() {
        Log.i("sye_http", "=========第三方支付成功");
        // Result 200 marks a completed payment, unlike the 100 used for a cancellation or a
        // timeout.
        setResult(200);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 together with result code 2000 reloads the channels and the order
        // detail.
        if (requestCode == 1000 && resultCode == 2000) {
            if (!TextUtils.isEmpty(orderNum))
                presenter.getPaymentList(orderNum);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away. The timer is cancelled so
        // onFinish cannot run after destruction, and the EventBus subscription is removed.
        if (deleteDialog != null)
            deleteDialog.dismiss();
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        EventBus.getDefault().unregister(this);
    }
}
