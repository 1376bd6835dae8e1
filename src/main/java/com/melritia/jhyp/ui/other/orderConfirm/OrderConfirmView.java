package com.melritia.jhyp.ui.other.orderConfirm;

import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.bean.NewConfirmFirstBean;
import com.melritia.jhyp.ui.other.orderConfirm.bean.OrderSuccessBean;
import com.melritia.jhyp.ui.presenterComm.alipay.AlipayView;

import java.util.List;

/**
 * Callbacks from OrderConfirmPresenter, made only while it is not destroyed. After a submit,
 * exactly one payment callback runs: payBySmallProgram for commonType 1, paySuccess for a zero
 * total, otherwise WeChat or Alipay by payTypeId.
 */
public interface OrderConfirmView extends AlipayView {

    /**
     * 显示确认页面数据
     *
     * @param isFirst        是否第一次加载
     * @param isRefreshGoods 是否刷新商品列表
     * @param confirmBean    确认页面数据bean
     */
    void showDatas(boolean isFirst, boolean isRefreshGoods, NewConfirmFirstBean confirmBean);


    /**
     * 获取优惠券列表成功
     *
     * @param couponUseableList  可用优惠券列表
     * @param couponNotUseList 不可用优惠券列表
     */
    void getCouponSuccess(List<ChooseCouponBean> couponUseableList, List<ChooseCouponBean> couponNotUseList);


    /**
     * 支付成功
     *
     * @param orderSuccess 下单成功的bean
     */
    void paySuccess(OrderSuccessBean orderSuccess);


    /**
     * 微信支付获取参数成功
     *
     * @param orderSuccess 下单成功的bean
     */
    void getWXParamsSuccess(OrderSuccessBean orderSuccess);

    /**
     * 微信小程序支付
     *
     * @param orderSuccess 下单成功的bean
     */
    void payBySmallProgram(OrderSuccessBean orderSuccess);
}
