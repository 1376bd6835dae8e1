/*
 * Drives the upgrade confirmation screen through three POST requests: getDatas loads the equity
 * goods detail, getCoupons loads coupons for that goods price, and submitOrder places the upgrade
 * order. Goods id and upType come from an HGiftDetailToPayBean. Each callback hands its result to
 * UpgradeConfirmView unless isDestory() reports true; on error it only shows the reason in a
 * toast. getCoupons needs the UpgradeConfirmBean from getDatas, because it sends that bean's goods
 * price.
 */
package com.melritia.jhyp.ui.other.upgradeConfirm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.bean.hBean.HGiftDetailToPayBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.callback.HttpCallBackBean;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.GiftSuccessBean;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.UpgradeConfirmBean;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UpgradeConfirmPresenter extends BasePresenter<UpgradeConfirmView> {

    /**
     * The two flags play no part in the request; they are passed unchanged to showDatas along with
     * the parsed bean.
     */
    public void getDatas(boolean isLoadAddress, boolean isLoadOther, HGiftDetailToPayBean hGiftDetailToPayBean) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsId", hGiftDetailToPayBean.getGoodsId());
        params.put("upType",hGiftDetailToPayBean.getOpenType());
        HttpUtil.post("https://api.shop.example/mall-api/goods/equityGoodsDetail", params, new HttpCallBackBean<UpgradeConfirmBean>(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(UpgradeConfirmBean upgradeConfirmBean) {
                // The callback runs after the request finishes, when the view may already be gone,
                // so getView() is used only after the isDestory() check.
                if (!isDestory()) {
                    getView().showDatas(isLoadAddress, isLoadOther, upgradeConfirmBean);
                }
            }

            @Override
            public void onError(String errorCode, String reason) {
                // All three requests handle errors this way: a toast with the server's reason and
                // no view callback.
                if (!isDestory()) {
                    ToastWithIconUtil.error(reason);
                }
            }
        });
    }

    /**
     * 获取优惠券列表
     */
    public void getCoupons(UpgradeConfirmBean upgradeConfirmBean) {
        // Quantity is fixed at 1 and isSnapped at "0"; couponSumMoney is the goods price string
        // from the detail response, sent as is.
        Map<String, String> params = new HashMap<>();
        params.put("couponSumMoney", upgradeConfirmBean.getGoodsPrice());
        params.put("isSnapped", "0");
        params.put("goodsNumber", "1");
        params.put("type", "1");
        HttpUtil.post("https://api.shop.example/mall-api/couponReceive/queryCoupon", params, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject response, String msg) {
                if (!isDestory()) {
                    //可用优惠券
                    List<ChooseCouponBean> usableList = JSON.parseArray(response.optString("usableList"), ChooseCouponBean.class);
                    //不可用优惠券
                    List<ChooseCouponBean> notUsableList = JSON.parseArray(response.optString("notUsableList"), ChooseCouponBean.class);
                    // Both lists come from string fields of the response and are parsed by
                    // fastjson into ChooseCouponBean lists before the view gets them.
                    getView().getCouponSuccess(usableList, notUsableList);
                }

            }

            @Override
            public void onError(String errorCode, String reason) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(reason);
                }
            }
        });
    }

    /**
     * 提交订单
     */
    public void submitOrder(final double payAmount, final String payType, final String score,
                            HGiftDetailToPayBean hGiftDetailToPayBean,
                            ChooseCouponBean coupon,
                            AddressBean addressBeanInfo){
        // payAmount only picks the paymentId and the callback route; the amount itself is not
        // sent. score is sent as balaBean, and goodsSpeId and openid are always empty.
        // addressBeanInfo must not be null, and a logged-in user must be present for secMemberId.
        Map<String, String> params = new HashMap<>();
        params.put("balaBean", score);
        params.put("goodsId", hGiftDetailToPayBean.getGoodsId());
        params.put("goodsSpeId", "");
        params.put("upType",hGiftDetailToPayBean.getOpenType());
        // Example: payAmount 0 with payType "1" sends paymentId ""; payAmount 12.5 with payType
        // "1" sends "1".
        if (payAmount > 0) {
            params.put("paymentId", payType);//支付渠道
        } else {
            params.put("paymentId", "" );//支付渠道
        }
        // No coupon or an empty coupon id is sent as "", so both coupon keys are always present.
        if (coupon != null && !TextUtils.isEmpty(coupon.getCouponId())) {
            params.put("couponId", coupon.getCouponId());
        } else {
            params.put("couponId", "");
        }
        // The two ids are checked separately, so a coupon with only one id set sends that id and
        // "" for the other.
        if (coupon != null && !TextUtils.isEmpty(coupon.getId())) {
            params.put("couponReceiveId", coupon.getId());
        } else {
            params.put("couponReceiveId", "");
        }
        params.put("addressID", addressBeanInfo.getId());
        params.put("secMemberId", UserInfoManager.getUserInfo().getSecMemberId());
        params.put("openid", "");
        HttpUtil.post("https://api.shop.example/mall-api/order/upgradeOrder", params, new HttpCallBackBean<GiftSuccessBean>(getView().getBaseActivity(),
                true, true) {
            @Override
            public void onSucceed(GiftSuccessBean bean) {
                if (!isDestory()) {
                    // This is the same payAmount test used when building params. Zero or less
                    // goes straight to paySuccess with no payment step.
                    if (payAmount <= 0) {
                        getView().paySuccess(bean);
                    } else {
                        // payType "0" goes to getWXParamsSuccess and "1" to getAlipaySuccess, each
                        // receiving the same order result bean.
                        switch (payType) {
                            case "0":
                                getView().getWXParamsSuccess(bean);
                                break;
                            case "1":
                                getView().getAlipaySuccess(bean);
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(String errorCode, String reason) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(reason);
                }
            }
        });
    }

}
