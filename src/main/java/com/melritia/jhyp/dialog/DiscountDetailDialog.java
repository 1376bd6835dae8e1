/*
 * Adapts four fixed discount amounts to DiscountDetailNewDialog. lines turns the amounts into
 * detail rows inside the super call, and every other argument passes straight through.
 */
package com.melritia.jhyp.dialog;

import android.content.Context;

import com.melritia.jhyp.bean.NewConfirmFirstBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The discount breakdown sheet for fixed discount kinds: each amount above zero becomes one
 * deduction line of DiscountDetailNewDialog.
 */
public class DiscountDetailDialog extends DiscountDetailNewDialog {

    public DiscountDetailDialog(Context context, int orderType, String sumPrice, double reduceOffset, double couponOffset,
                                double beanOffset, double integralOffset, double discount, double payPrice, OnButtonClick listener) {
        super(context, orderType, sumPrice, lines(reduceOffset, couponOffset, beanOffset, integralOffset), discount, payPrice, listener);
    }

    /**
     * Static because it runs inside the super call, before this instance exists.
     */
    private static List<NewConfirmFirstBean.DetailListBean> lines(double reduceOffset, double couponOffset, double beanOffset, double integralOffset) {
        List<NewConfirmFirstBean.DetailListBean> list = new ArrayList<>();
        String[] names = {"立减优惠", "优惠券", "聚宝抵扣", "积分抵扣"};
        double[] offsets = {reduceOffset, couponOffset, beanOffset, integralOffset};
        for (int i = 0; i < names.length; i++) {
            // Amounts of zero or below are dropped, and the order is fixed. For example, reduce
            // 5.0, coupon 0, bean 2.5 and integral 0 give two rows: "立减优惠" with "5.0" and "聚宝抵扣"
            // with "2.5". Each amount is the double's default string form.
            if (offsets[i] > 0) {
                list.add(new NewConfirmFirstBean.DetailListBean(false, names[i], "" + offsets[i], "", new ArrayList<>()));
            }
        }
        return list;
    }

    /**
     * Adds nothing; it lets callers name the listener type on this class.
     */
    public interface OnButtonClick extends DiscountDetailNewDialog.OnButtonClick {
    }
}
