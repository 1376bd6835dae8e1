/*
 * Builds form-parameter maps for three order-confirmation requests (showing the order, querying
 * usable coupons and submitting the order), posts them with HttpUtil, and passes the parsed
 * results to OrderConfirmView through getView(). Every success and error callback checks
 * isDestory() first, so a response that arrives after the view has gone is dropped. Errors only
 * show a toast. On a successful submit, the presenter posts a ShopCartEvent and then picks the
 * payment route from commonType, needPayPrice and payTypeId.
 */
package com.melritia.jhyp.ui.other.orderConfirm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.bean.NewConfirmFirstBean;
import com.melritia.jhyp.bean.hBean.HProDetailToPayBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.callback.HttpCallBackBean;
import com.melritia.jhyp.eventbus.ShopCartEvent;
import com.melritia.jhyp.ui.other.orderConfirm.bean.InvoiceBean;
import com.melritia.jhyp.ui.other.orderConfirm.bean.OrderSuccessBean;
import com.melritia.jhyp.ui.presenterComm.alipay.AlipayPresenter;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OrderConfirmPresenter extends AlipayPresenter<OrderConfirmView> {
    /**
     * 获取显示数据
     *
     * @param isFirst           是否第一次加载
     * @param isRefreshGoods    是否刷新商品列表
     * @param orderCommon       通用订单数据
     * @param chooseAddress     选择的地址
     * @param chooseCoupon      选择的优惠券
     * @param isChecked         是否开具纸质发票
     * @param useCoupon         是否使用优惠券
     */
    public void getDatas(boolean isFirst, boolean isRefreshGoods, HProDetailToPayBean orderCommon, AddressBean chooseAddress, ChooseCouponBean chooseCoupon, boolean isChecked, boolean useCoupon) {
        // Goods fields are sent only for sourceMode 0; for any other mode the request carries no
        // goods id, count or spec.
        Map<String, String> map = new HashMap<>();
        map.put("commonType", orderCommon.getCommonType() + "");
        map.put("sourceMode", orderCommon.getSourceMode() + "");
        if (orderCommon.getSourceMode() == 0) {
            map.put("goodsId", orderCommon.getGoodsId());
            map.put("goodsNum", orderCommon.getGoodsNum());
            map.put("goodsSpeId", orderCommon.getGoodsSpeId());
        }
        map.put("orderType", orderCommon.getOrderType());
        // Boolean concatenation sends the literal text "true" or "false".
        map.put("isPaper",isChecked+"" );
        // Falls back to an empty string when there is no address or its province id is empty, so
        // the key is always present.
        if (chooseAddress != null && !TextUtils.isEmpty(chooseAddress.getProvinceId()))
            map.put("provinceId", chooseAddress.getProvinceId());
        else
            map.put("provinceId", "");
        // A null coupon or empty ids yields empty strings for both couponReceiveId and couponId,
        // and the same check is repeated for each id.
        if (chooseCoupon != null && !TextUtils.isEmpty(chooseCoupon.getId()))
            map.put("couponReceiveId", chooseCoupon.getId());
        else
            map.put("couponReceiveId", "");
        if (chooseCoupon != null && !TextUtils.isEmpty(chooseCoupon.getCouponId()))
            map.put("couponId", chooseCoupon.getCouponId());
        else
            map.put("couponId", "");
        map.put("useCoupon", useCoupon + "");
        // The response is parsed into NewConfirmFirstBean before onSucceed runs; the activity from
        // getView() is needed here, so the view must still be attached when this is called.
        HttpUtil.post("https://api.shop.example/juhe-api/order/confirmOrderShow", map, new HttpCallBackBean<NewConfirmFirstBean>(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(NewConfirmFirstBean result) {
                if (!isDestory()) {
                    // Both flags are handed back unchanged, so the view, not this presenter,
                    // decides what a first load or a goods refresh redraws.
                    getView().showDatas(isFirst, isRefreshGoods, result);
                }
            }

            @Override
            public void onError(String statusCode, String errorMsg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(errorMsg);
                }
            }
        });
    }


    /**
     * 获取优惠券列表
     *
     * @param confirmBean 确认页面数据
     */
    public void getCoupons(NewConfirmFirstBean confirmBean) {
        Map<String, String> map = new HashMap<>();

        // The whole coupon list from the confirm data is serialized by Gson into one JSON string
        // under the single form key "list".
        map.put("list", new Gson().toJson(confirmBean.getConponList()));
        HttpUtil.post("https://api.shop.example/juhe-api/couponReceive/queryUsable", map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject object, String message) {
                if (!isDestory()) {
                    // optString gives an empty string for a missing key instead of throwing, and
                    // both lists are parsed with fastjson into ChooseCouponBean.
                    List<ChooseCouponBean> usableList = JSON.parseArray(object.optString("usableList"), ChooseCouponBean.class);
                    List<ChooseCouponBean> notUsableList = JSON.parseArray(object.optString("notUsableList"), ChooseCouponBean.class);
                    getView().getCouponSuccess(usableList, notUsableList);
                }
            }

            @Override
            public void onError(String statusCode, String errorMsg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(errorMsg);
                }
            }
        });
    }


    /**
     * 提交订单
     *
     * @param needPayPrice    需要支付的价格
     * @param orderCommon     通用订单数据
     * @param useBean         使用的豆
     * @param useIntegral     使用的积分
     * @param addressId       地址ID
     * @param remarks         备注
     * @param payTypeId       支付方式 0微信 1支付宝
     * @param chooseCoupon    优惠券
     * @param invoiceBean     发票内容
     * @param commonType      订单类型，1为小程序支付
     * @param buyerIdNo       购买人身份证号
     */
    public void submitOrder(double needPayPrice, HProDetailToPayBean orderCommon, double useBean, double useIntegral, String addressId, String remarks, final String payTypeId, ChooseCouponBean chooseCoupon, InvoiceBean invoiceBean, final int commonType, String buyerIdNo) {
        // Unlike getDatas, commonType is added near the end and the map also carries amounts,
        // invoice details and the member id.
        Map<String, String> map = new HashMap<>();
        map.put("sourceMode", orderCommon.getSourceMode() + "");
        if (orderCommon.getSourceMode() == 0) {
            map.put("goodsId", orderCommon.getGoodsId());
            map.put("goodsNum", orderCommon.getGoodsNum());
            map.put("goodsSpeId", orderCommon.getGoodsSpeId());
        }
        map.put("orderType", orderCommon.getOrderType());
        // A double turns into text with a decimal point, so using 12 beans sends "12.0".
        map.put("balaBean", useBean + "");
        map.put("integral", useIntegral + "");
        // With needPayPrice 0 the pay type goes out as "", and the success path below skips the
        // payment switch.
        if (needPayPrice>0)
            map.put("payTypeId", payTypeId);
        else
            map.put("payTypeId", "");
        map.put("addressID", addressId);
        map.put("remark", remarks);
        // invoiceBean must be non-null; these three flags are sent as returned, with no empty
        // check.
        map.put("isPaper",invoiceBean.getIsPaper());
        map.put("isVat",invoiceBean.getIsVat());
        map.put("isComPany",invoiceBean.getIsComPany());
        // Each optional invoice text is replaced by "" when null or empty, so every invoice key is
        // always sent.
        if (!TextUtils.isEmpty(invoiceBean.getInvoiceTitle()))
            map.put("invoiceTitle",invoiceBean.getInvoiceTitle());
        else
            map.put("invoiceTitle","");
        if (!TextUtils.isEmpty(invoiceBean.getInvoiceTaxNo()))
            map.put("invoiceTaxNo",invoiceBean.getInvoiceTaxNo());
        else
            map.put("invoiceTaxNo","");
        if (!TextUtils.isEmpty(invoiceBean.getCompanyName()))
            map.put("companyName",invoiceBean.getCompanyName());
        else
            map.put("companyName","");
        if (!TextUtils.isEmpty(invoiceBean.getCompanyAddress()))
            map.put("companyAddress",invoiceBean.getCompanyAddress());
        else
            map.put("companyAddress","");
        if (!TextUtils.isEmpty(invoiceBean.getMobile()))
            map.put("mobile",invoiceBean.getMobile());
        else
            map.put("mobile","");
        if (!TextUtils.isEmpty(invoiceBean.getBankName()))
            map.put("bankName",invoiceBean.getBankName());
        else
            map.put("bankName","");
        if (!TextUtils.isEmpty(invoiceBean.getBankAccount()))
            map.put("bankAccount",invoiceBean.getBankAccount());
        else
            map.put("bankAccount","");
        // Same null and empty handling as in getDatas, with the two coupon keys added in the
        // opposite order.
        if (chooseCoupon != null && !TextUtils.isEmpty(chooseCoupon.getCouponId()))
            map.put("couponId", chooseCoupon.getCouponId());
        else
            map.put("couponId", "");
        if (chooseCoupon != null && !TextUtils.isEmpty(chooseCoupon.getId()))
            map.put("couponReceiveId", chooseCoupon.getId());
        else
            map.put("couponReceiveId", "");
        // Needs stored user info; getUserInfo() is dereferenced directly.
        map.put("secMemberId", UserInfoManager.getUserInfo().getSecMemberId());
        // openid and email are always sent empty from this screen.
        map.put("openid", "");
        map.put("email","");
        map.put("commonType",commonType+"");
        map.put("buyerIdNo",buyerIdNo);
        HttpUtil.post("https://api.shop.example/juhe-api/order/submitOrder", map, new HttpCallBackBean<OrderSuccessBean>(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(OrderSuccessBean result) {
                if (!isDestory()) {
                    //通知购物车刷新
                    EventBus.getDefault().post(ShopCartEvent.create());
                    // commonType 1 goes to the small-program payment no matter what the price or
                    // pay type is.
                    if (commonType == 1) {
                        getView().payBySmallProgram(result);
                    } else {
                        // A total of zero or less, sent without a pay type, skips payment and
                        // reports success directly.
                        if (needPayPrice <= 0)
                            getView().paySuccess(result);
                        else {
                            // Only "0" (WeChat parameters) and "1" (Alipay) reach the view; any
                            // other value matches no case, and no view method is called.
                            switch (payTypeId) {
                                case "0":
                                    getView().getWXParamsSuccess(result);
                                    break;
                                case "1":
                                    getView().getAlipaySuccess(result);
                                    break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(String statusCode, String errorMsg) {
                // The same error handling as the other two requests: one toast, with no change to
                // the view.
                if (!isDestory()) {
                    ToastWithIconUtil.error(errorMsg);
                }
            }
        });
    }

}
