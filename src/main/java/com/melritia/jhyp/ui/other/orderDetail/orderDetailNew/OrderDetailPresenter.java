/*
 * Sends the order-detail screen's network requests and passes the parsed replies to an
 * OrderDetailView. Each public method builds a string map of form parameters and posts it with
 * HttpUtil. Each callback first checks isDestory, so nothing reaches the view once it is gone, and
 * errors become an error toast. Results return through separate view methods: the detail bean, the
 * payment channel list, operateSuccess with a code, payment parameters, or orderPaySuccess. Most
 * methods read getView().getBaseActivity() while building the request, so a view must be attached
 * when they are called.
 */
package com.melritia.jhyp.ui.other.orderDetail.orderDetailNew;

import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.OrderDetailNewBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.SmallProgramBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView>
{
    /**
     * Sends the order number under the key "orderId", while the other requests here use
     * "orderNum".
     */
    public void getDatas(String orderNum)
    {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderNum);
        HttpUtil.post("https://api.shop.example/api/order/queryOrderListDetails", params, new HttpCallBack(getView().getBaseActivity(), true, true)
        {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg)
            {
                if (!isDestory())
                {
                    // The detail arrives as a JSON string under "orderDetail" and is parsed into a
                    // single OrderDetailNewBean for the view.
                    OrderDetailNewBean orderDetailBean = JSON.parseObject(jsonObject.optString("orderDetail"), OrderDetailNewBean.class);
                    getView().showDatas(orderDetailBean);
                }
            }

            @Override
            public void onError(String errorCode, String msg)
            {
                if (!isDestory())
                {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    public void getPaymentList()
    {
        Map<String, String> params = new HashMap<>();
        // The channel query type is fixed at "1"; this presenter never sends any other value.
        params.put("type", "1");
        HttpUtil.post("https://api.shop.example/api/pay/findPaymentChannel", params, new HttpCallBack(getView().getBaseActivity(), true, true)
        {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg)
            {
                if (!isDestory())
                {
                    // Parses the "channels" array into PaymentBean objects and hands the whole
                    // list to the view.
                    List<PaymentBean> paymentBeans = JSON.parseArray(jsonObject.optString("channels"), PaymentBean.class);
                    getView().showPaymentList(paymentBeans);
                }
            }

            @Override
            public void onError(String errorCode, String msg)
            {
                if (!isDestory())
                {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    public void cancelOrder(String orderNum)
    {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        HttpUtil.post("https://api.shop.example/api/order/cancelOrder", params, new HttpCallBack(getView().getBaseActivity(), true, true)
        {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg)
            {
                if (!isDestory())
                {
                    // Code 1 tells the view that a cancel succeeded, and confirmReceived uses 2,
                    // so the view must branch on this number.
                    getView().operateSuccess(1);
                }
            }

            @Override
            public void onError(String errorCode, String msg)
            {
                if (!isDestory())
                {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    public void confirmReceived(String orderNum)
    {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        HttpUtil.post("https://api.shop.example/api/order/confirmReceipt", params, new HttpCallBack(getView().getBaseActivity(), true, true)
        {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg)
            {
                if (!isDestory())
                {
                    getView().operateSuccess(2);
                    // Unlike cancelOrder, a confirmed receipt also shows the server's message as a
                    // success toast.
                    ToastWithIconUtil.success(msg);
                }
            }

            @Override
            public void onError(String errorCode, String msg)
            {
                if (!isDestory())
                {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    /**
     * 去支付
     */
    public void toPay(boolean smallProgram, String orderNum, String payType)
    {
        // smallProgram decides how the reply is read. When it is true, shopKey, the parsed
        // "request" object and sign go to payBySmallProgram whatever payType is; otherwise payType
        // picks the parser.
        Map<String, String> map = new HashMap<>();
        map.put("orderNum", orderNum);
        map.put("payType", payType);
        HttpUtil.post("https://api.shop.example/api/order/orderPayagain", map, new HttpCallBack(getView().getBaseActivity(), true, true)
        {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg)
            {
                if (!isDestory())
                {
                    if (smallProgram)
                    {
                        String shopKey = jsonObject.optString("shopKey");
                        SmallProgramBean smallProgramBean = JSON.parseObject(jsonObject.optString("request"), SmallProgramBean.class);
                        String sign = jsonObject.optString("sign");
                        getView().payBySmallProgram(shopKey, smallProgramBean, sign);
                    }
                    else
                    {
                        // Only "0" (reading "resultPay" as WeChat parameters) and "1" (reading
                        // "orderInfo" for Alipay) reach the view; any other payType ends the
                        // callback with no view call.
                        switch (payType)
                        {
                            case "0":
                                // 微信支付
                                WXPayBean wxPayBean = JSON.parseObject(jsonObject.optString("resultPay"), WXPayBean.class);
                                getView().getWXParamsSuccess(wxPayBean);
                                break;
                            case "1":
                                // 支付宝支付
                                String orderInfo = jsonObject.optString("orderInfo");
                                getView().getAlipaySuccess(orderInfo);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String msg)
            {
                if (!isDestory())
                {
                    ToastWithIconUtil.error(msg);
                }
            }

            // Gives the callback the view's fragment, or null once the view is detached, so
            // whatever calls getFragment must allow null.
            @Override
            public Fragment getFragment()
            {
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });
    }

    /**
     * Posts orderNum, payType and sourceType to getExternalPayOrder and reports success through
     * orderPaySuccess.
     */
    public void isAlipaySuccess(String orderNum, String payType, String sourceType)
    {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("payType", payType);
        params.put("sourceType", sourceType);
        // Uses the no-argument HttpCallBack, so unlike the other requests it passes neither the
        // view's activity nor the two true flags, and building it does not call getView.
        HttpUtil.post("https://api.shop.example/api/order/getExternalPayOrder", params, new HttpCallBack()
        {

            @Override
            public void onSucceed(JSONObject jsonObject, String msg)
            {
                if (!isDestory())
                {
                    // Any successful reply is treated as paid; the response body is not inspected.
                    getView().orderPaySuccess();
                }
            }

            @Override
            public void onError(String errorCode, String msg)
            {
                if (!isDestory())
                {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
