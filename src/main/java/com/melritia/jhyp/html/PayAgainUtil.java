/*
 * Runs a repeat payment for an existing order. toPayAgain picks an endpoint and parameter map from
 * the caller's origin code and posts it. Then, by the bean's pay type, it finishes at once,
 * launches WeChat Pay with the returned parameters, or runs Alipay on a worker thread. Alipay
 * results come back through mHandler and WeChat results through an EventBus WXPayResultEvent
 * matched on the stored prepay id. The shared instance keeps the latest context, callback, order
 * number, sourceType and success message, and each toPayAgain call overwrites them. For sourceType
 * 3, isAlipaySuccess must confirm the order with the server before the callback fires.
 */
package com.melritia.jhyp.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.bean.alipay.PayResult;
import com.melritia.jhyp.bean.hBean.HPayAgainBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.callback.OnPayAgainCallBack;
import com.melritia.jhyp.eventbus.WXPayResultEvent;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.wxapi.WXPayEntryActivity;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.network.HttpUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayAgainUtil {

    /**
     * Context from the latest toPayAgain call. Later code casts it to BaseActivity for the HTTP
     * callback, PayTask and the destroyed check, so it must be an activity of that type.
     */
    private Context mContext;

    /**
     * Receives success notifications. It is replaced on every toPayAgain call and may be null,
     * which each use checks first.
     */
    private OnPayAgainCallBack mPayAgainCallBack;

    /**
     * Replaces the callback without starting a payment. The next toPayAgain call overwrites it
     * again.
     */
    public void setmPayAgainCallBack(OnPayAgainCallBack mPayAgainCallBack) {
        this.mPayAgainCallBack = mPayAgainCallBack;
    }

    /**
     * Tags Alipay result messages so mHandler can pick them out by msg.what.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * successMsg holds the response string of the last toPayAgain post, and each success toast
     * shows it. currPayWXId is the prepay id of the pending WeChat payment, used to ignore result
     * events for other payments.
     */
    private String successMsg, currPayWXId;
    private String sourceType;//订单类型:2.再次购买权益订单;3充话费充流量;4.充值;
    private String orderNum;//订单编号

    private static PayAgainUtil instance;

    /**
     * Lazily creates the one shared instance on first use, with no synchronization.
     */
    public static PayAgainUtil getInstance() {
        if (null == instance) {
            instance = new PayAgainUtil();
        }
        return instance;
    }

    /**
     * 支付回调
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.i("sye_http", "========支付宝支付回调" + msg.obj);
                    // msg.obj is the map returned by PayTask.payV2 in getAlipaySuccess.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        switch (sourceType) {
                            // Phone credit and data orders are not finished yet here. The server
                            // is told the order was paid with payType 1, and the callback fires
                            // only if that call succeeds.
                            case "3":
                                isAlipaySuccess(orderNum, "1", sourceType);
                                break;
                            // Types 2 and 4 succeed at once and toast the message saved from the
                            // original post.
                            case "2":
                            case "4":
                                if (mPayAgainCallBack != null) {
                                    mPayAgainCallBack.onPaySuccess();
                                }
                                ToastWithIconUtil.success(successMsg);
                                break;
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
     * "rechargeAmount":2, //充值金额，必传（充话费充流量给抵充）
     * "payType":"1",//1.支付宝，0.微信
     * "balaBean":"2",//要购买的金豆数必传
     * "itemID":"2",//充值项ID，必传
     * "rechargeType":"0", //充值类型 0 充电费，1 燃气费，2 水费，3 电话费，4 流量 见气膜配置文件
     * "mobileNo":"...",//充话费，流量  有它必传
     * "flow":"54" //流量值  有它必传
     * <p>
     * "account":"123456", //充电费，燃气费，水费传
     * "itemNumber":"测试2", //充电费，燃气费，水费传
     * "billCycle":"20190101", //充燃气费必传 年月日
     * "contractNo":"合同编号" 充水费必传
     *
     * @param mContext
     * @param from             0:支付这个权益订单 1:充话费充流量给抵充 2:给酒豆传
     * @param payAgainBean     订单及支付参数
     * @param mPayAgainCallBack
     */
    public void toPayAgain(Context mContext, String from, HPayAgainBean payAgainBean, OnPayAgainCallBack mPayAgainCallBack) {
        this.mContext = mContext;
        this.mPayAgainCallBack = mPayAgainCallBack;
        // Kept for the confirmation call made after a type 3 payment.
        orderNum = payAgainBean.getOrderNum();

        String url = "";
        Map<String, String> map = new HashMap<>();
        // from maps to sourceType as 0 to 2, 1 to 3 and 2 to 4. Each case fills its own parameters
        // and endpoint.
        switch (from) {
            case "0"://0:支付这个权益订单
                sourceType = "2";
                map.put("id", orderNum);
                map.put("type", "1");
                map.put("openid", ""); //openId 微信支付传
                map.put("payType", payAgainBean.getPayType());
                url = "https://api.mall.example/mall-api/order/clearOrPayEauityOrder";
                break;
            case "1"://1:充话费充流量给抵充
                sourceType = "3";
                map.put("orderNum", orderNum);
                map.put("payType", payAgainBean.getPayType()); //支付类型:1.支付宝 0.微信
                map.put("openid", ""); //openId 微信支付传
                url = "https://api.mall.example/mall-api/pMemberOrder/unpaidOrderSubmit";
                break;
            case "2"://2:给酒豆传
                sourceType = "4";
                if (payAgainBean.getRechargeAmount() != null) {
                    map.put("rechargeAmount", payAgainBean.getRechargeAmount());//充值金额，必传（充话费充流量给抵充）
                }
                if (payAgainBean.getPayType() != null) {
                    map.put("payType", payAgainBean.getPayType());//1.支付宝，0.微信
                }
                if (payAgainBean.getBalaBean() != null) {
                    map.put("balaBean", payAgainBean.getBalaBean());//要购买的金豆数必传
                }
                if (payAgainBean.getItemID() != null) {
                    map.put("itemID", payAgainBean.getItemID());//充值项ID，必传
                }
                // Every rechargeType other than "3" goes to mobilePayBill with mobileNo and flow,
                // and only "3" goes to lifeRechargepayBill with the account fields. For example,
                // "4" posts to mobilePayBill.
                if (!"3".equals(payAgainBean.getRechargeType())) {//充话费、流量
                    map.put("rechargeType", payAgainBean.getRechargeType());//充值类型 0 充电费，1 燃气费，2 水费，3 电话费，4 流量 见气膜配置文件
                    // Put even when null, unlike the guarded fields above.
                    map.put("mobileNo", payAgainBean.getMobileNo());//充话费，流量  有它必传
                    map.put("flow", payAgainBean.getFlow());//流量值  有它必传
                    url = "https://api.mall.example/mall-api/recharge/mobilePayBill";
                } else {
                    if (payAgainBean.getAccount() != null) {
                        map.put("account", payAgainBean.getAccount());//充电费，燃气费，水费传
                    }
                    if (payAgainBean.getItemNumber() != null) {
                        map.put("itemNumber", payAgainBean.getItemNumber());//充电费，燃气费，水费传
                    }
                    if (payAgainBean.getBillCycle() != null) {
                        map.put("billCycle", payAgainBean.getBillCycle());//充燃气费必传 年月日
                    }
                    if (payAgainBean.getContractNo() != null) {
                        map.put("contractNo", payAgainBean.getContractNo());//充水费必传
                    }
                    url = "https://api.mall.example/mall-api/watercoal/lifeRechargepayBill";
                }
                break;
        }

        // The context must be a BaseActivity for this cast.
        HttpUtil.post(url, map, new HttpCallBack((BaseActivity) mContext, true, true) {

            // Saves the raw response string as successMsg before dispatching, because every later
            // success path, immediate or asynchronous, toasts it.
            @Override
            public void onSucceed(JSONObject json, String jObj) {
                //已结束的处理,直接回调成功
                successMsg = jObj;

                // 支付类型：-1：无需支付;0:微信;1:支付宝
                switch (payAgainBean.getPayType()) {
                    // The branch follows the pay type from the request bean, not the response. -1
                    // needs no payment, 0 parses a WeChat parameter object from resultPay, and 1
                    // passes the orderInfo string to Alipay.
                    case "-1":
                        paySuccess();
                        break;
                    case "0":
                        String result = json.optString("resultPay");
                        WXPayBean payBean = JSON.parseObject(result, WXPayBean.class);
                        getWXParamsSuccess(payBean);
                        break;
                    case "1":
                        String orderInfo = json.optString("orderInfo");
                        getAlipaySuccess(orderInfo);
                        break;
                }
            }

            @Override
            public void onError(String status, String data) {
                // On failure only the error is shown; the callback is not called.
                ToastWithIconUtil.error(data);
            }
        });
    }

    /**
     * 支付成功回调
     */
    public void paySuccess() {
        // Reached when no external payment is needed, so success is reported straight away.
        if (mPayAgainCallBack != null) {
            mPayAgainCallBack.onPaySuccess();
        }
        ToastWithIconUtil.success(successMsg);
    }

    /**
     * 微信参数权限成功
     *
     * @param bean
     */
    public void getWXParamsSuccess(WXPayBean bean) {
        // Without a prepay id nothing is sent and no subscription is made, so the caller gets
        // neither callback nor toast.
        if (TextUtils.isEmpty(bean.getPrepay_id())) {
            return;
        }
        // Creates and registers the WeChat API with the same app id that is set on the request
        // below.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            PayReq request = new PayReq();
            request.appId = "YOUR_WECHAT_APP_ID";
            request.packageValue = "Sign=WXPay";
            request.sign = bean.getPaySign();
            request.partnerId = bean.getPartnerid();
            // Stored both here and in WXPayEntryActivity so that onEvent can match the returned
            // result event to this payment.
            currPayWXId = bean.getPrepay_id();
            WXPayEntryActivity.prepayId = currPayWXId;
            request.prepayId = currPayWXId;
            request.nonceStr = bean.getNonceStr();
            request.timeStamp = bean.getTimeStamp();
            api.sendReq(request);

            // Subscribes only after sendReq; the result arrives later from the WeChat app and is
            // delivered to onEvent.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Log.e("sye_pay", "异常：" + e.getMessage());
            ToastWithIconUtil.error("异常：" + e.getMessage());
        }
    }

    /**
     * EventBus接收event（微信支付结果）
     *
     * @param wxEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayResultEvent wxEvent) {
        // Events with no prepay id or a different one are ignored, so results of other payments
        // don't trigger this callback.
        if (TextUtils.isEmpty(wxEvent.prepayId) || !wxEvent.prepayId.equals(currPayWXId)) {
            return;
        }
        // Success follows the same sourceType rules as the Alipay handler, but confirms type 3
        // orders with payType 0.
        if (wxEvent.result) {
            Log.i("sye_http", "========微信支付成功");
            switch (sourceType) {
                case "3":
                    Log.i("sye_http", "========微信支付成功--充话费充流量");
                    isAlipaySuccess(orderNum, "0", sourceType);
                    break;
                case "2":
                case "4":
                    Log.i("sye_http", "========微信支付成功--权益订单");
                    if (mPayAgainCallBack != null) {
                        mPayAgainCallBack.onPaySuccess();
                    }
                    ToastWithIconUtil.success(successMsg);
                    break;
            }
        } else {
            // Only a failed result unsubscribes here. After success the subscription stays until
            // unregisterPayResult is called.
            EventBus.getDefault().unregister(this);//取消注册
        }
    }

    /**
     * 取消注册Event
     */
    public void unregisterPayResult() {
        // Any exception from EventBus is caught and printed, so this may be called whether or not
        // a WeChat payment subscribed the instance.
        try {
            EventBus.getDefault().unregister(this);//取消注册
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付宝参数权限成功
     *
     * @param orderInfo
     */
    public void getAlipaySuccess(String orderInfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay flow, which is why it runs on its
                // own thread. The true flag asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask((BaseActivity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                // Passes the result map to mHandler so it is handled on the handler's thread, not
                // this worker.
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

    /**
     * 支付宝、微信 充话费充流量支付成功通知
     *
     * @param orderNum 订单号
     * @param payType  支付类型：0：微信、1：支付宝
     */

    public void isAlipaySuccess(String orderNum, String payType, String sourceType) {
        // Tells the server that the external payment for orderNum finished. The sourceType
        // parameter shadows the field, but both callers pass the field's value.
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("payType", payType);
        map.put("sourceType", sourceType);

        HttpUtil.post("https://api.mall.example/mall-api/order/getExternalPayOrder", map, new HttpCallBack() {

            @Override
            public void onSucceed(JSONObject json, String jObj) {
                //已结束的处理,直接回调成功
                if (!((BaseActivity) PayAgainUtil.this.mContext).isDestroyed()) {
                    // Fires the callback, then toasts successMsg from the original toPayAgain
                    // post.
                    orderPaySuccess();
                    ToastWithIconUtil.success(successMsg);
                }
            }

            @Override
            public void onError(String status, String data) {
                if (!((BaseActivity) PayAgainUtil.this.mContext).isDestroyed()) {
                    ToastWithIconUtil.error(data);
                }
            }
        });
    }

    /**
     * 充话费充流量成功后处理
     */
    public void orderPaySuccess() {
        // Reached only after the server confirms a type 3 order.
        Log.i("sye_http", "========第三方支付成功");
        if (mPayAgainCallBack != null) {
            mPayAgainCallBack.onPaySuccess();
        }
    }
}
