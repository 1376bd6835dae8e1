/*
 * Loads the user's orders page by page and runs order actions (cancel, confirm receipt, list
 * payment channels, start a payment, check an external payment) by posting form parameters to the
 * mall API, then hands each answer to the attached AllOrderFragView. Paging state lives in
 * pageIndex. getDatas records a page only after it loads successfully, so loadMore asks for the
 * page after the last one shown, and a failed page is requested again on the next try. Each
 * request builds its callback inline. Every success and error branch skips the view once
 * isDestory() reports it gone, and most callbacks return the view's fragment through
 * getFragment().
 */
package com.melritia.jhyp.ui.personal.pAllOrder.pAllOrderFrag;

import android.support.v4.app.Fragment;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.OrderListShowBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.SmallProgramBean;
import com.melritia.jhyp.bean.WXPayBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.callback.HttpCallBackBean;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Presenter for one order-list fragment. Every callback checks isDestory() before touching the
 * view, because answers can arrive after the fragment is gone.
 */
public class AllOrderFragPresenter extends BasePresenter<AllOrderFragView> {

    /**
     * Last page that loaded successfully. It starts at 1 and is written only in the success branch
     * of getDatas, never on error.
     */
    private int pageIndex = 1;//当前页数

    //获取订单列表
    public void getDatas(int pageNo, int orderState) {
        // The page size is fixed at 10 and every value is sent as a string. An orderState of -1
        // leaves the filter out. For example, getDatas(3, 2) posts pageNo=3, pageSize=10 and
        // orderState=2.
        Map<String, String> params = new ArrayMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", "10");
        if (orderState != -1) {//-1表示全部
            params.put("orderState", orderState + "");
        }
        // The third constructor argument is pageNo == 1, so the callback is set up differently for
        // a refresh than for a load-more. getView() is used here without a null check, so a view
        // must be attached when this runs.
        HttpUtil.post("https://api.mall.example/mall-api/order/queryOrderList", params, new HttpCallBackBean<OrderListShowBean>(getView().getBaseActivity(), true, pageNo == 1) {
            @Override
            public void onSucceed(OrderListShowBean orderListShowBean) {
                if (!isDestory()) {
                    // The end flag compares the requested page with the server's page total. With
                    // pageTotal 4, pages 1 to 3 report more to come and page 4 reports the end.
                    // With pageTotal 0, page 1 is already the end because 1 >= 0.
                    int maxPage = orderListShowBean.getPageTotal();
                    //通知View刷新
                    getView().showData(1 == pageNo, pageNo >= maxPage, orderListShowBean.getOrderList());
                    //设置当前页数
                    pageIndex = pageNo;
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                // The view is told whether page 1 failed, so a failed refresh can be handled apart
                // from a failed load-more. pageIndex is left unchanged, so the next loadMore asks
                // for the same page again.
                if (!isDestory()) {
                    //刷新发生异常
                    getView().loadError(1 == pageNo);
                    ToastWithIconUtil.error(msg);
                }
            }

            @Override
            public Fragment getFragment() {
                // Returns null once the view is detached instead of calling into it.
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });
    }

    //刷新数据
    public void refreshData(int orderState) {
        getDatas(1, orderState);
    }

    //加载更多
    public void loadMore(int orderState) {
        getDatas(pageIndex + 1, orderState);
    }

    //取消订单
    public void cancelOrder(String orderNum) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        // On success only operateSuccess is called. No success toast is shown here, unlike
        // confirmReceived.
        HttpUtil.post("https://api.mall.example/mall-api/order/cancelOrder", params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String successInfo) {
                if (!isDestory()) {
                    getView().operateSuccess();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }

            @Override
            public Fragment getFragment() {
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });
    }

    //确认收货
    public void confirmReceived(String orderNum) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("expID", "");
        HttpUtil.post("https://api.mall.example/mall-api/order/confirmReceipt", params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String successInfo) {
                if (!isDestory()) {
                    getView().operateSuccess();
                    ToastWithIconUtil.success(successInfo);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }

            @Override
            public Fragment getFragment() {
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });
    }

    //查询可支付渠道列表
    public void getPaymentList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        HttpUtil.post("https://api.mall.example/mall-api/pay/findPaymentChannel", params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String successInfo) {
                if (!isDestory()) {
                    //解析
                    List<PaymentBean> paymentBeanList = JSON.parseArray(jsonObject.optString("channels"), PaymentBean.class);
                    //显示支付方式
                    getView().showPaymentList(paymentBeanList);
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    //点击支付
    public void toPay(boolean ifSmallProgramPay, String orderNum, String paymentId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("payType", paymentId);
        HttpUtil.post("https://api.mall.example/mall-api/order/orderPayagain", params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String successInfo) {
                if (!isDestory()) {
                    // The mini-program path ignores paymentId and passes shopKey, the parsed
                    // "request" object and sign to the view. Otherwise paymentId picks the branch:
                    // "0" parses "resultPay" into a WXPayBean, "1" passes the raw "orderInfo"
                    // string, and any other id calls nothing on the view.
                    if (ifSmallProgramPay) {
                        String shopKey = jsonObject.optString("shopKey");
                        SmallProgramBean smallProgramBean = JSON.parseObject(jsonObject.optString("request"), SmallProgramBean.class);
                        String sign = jsonObject.optString("sign");
                        //小程序支付
                        getView().payBySmallProgram(shopKey, smallProgramBean, sign);
                    } else {
                        switch (paymentId) {
                            case "0"://微信
                                WXPayBean wxPayBean = JSON.parseObject(jsonObject.optString("resultPay"), WXPayBean.class);
                                getView().getWXParamsSuccess(wxPayBean);
                                break;
                            case "1"://支付宝
                                String orderInfo = jsonObject.optString("orderInfo");
                                getView().getAlipaySuccess(orderInfo);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }

            @Override
            public Fragment getFragment() {
                return getView() != null ? getView().getBaseFragment() : null;
            }
        });

    }

    //第三方支付成功后获取结果
    public void isAlipaySuccess(String orderNum, String payType, String sourceType) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderNum);
        params.put("payType", payType);
        params.put("sourceType", sourceType);
        // The callback is built with no arguments, so no activity is given to it and it has no
        // getFragment override. A success only calls orderPaySuccess on the view.
        HttpUtil.post("https://api.mall.example/mall-api/order/getExternalPayOrder", params, new HttpCallBack() {
            @Override
            public void onSucceed(JSONObject jsonObject, String successInfo) {
                if (!isDestory()) {
                    getView().orderPaySuccess();
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
