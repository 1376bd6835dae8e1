/*
 * Runs the order-confirmation screen for buying a VIP upgrade. It reads an HGiftDetailToPayBean
 * from the launching Intent, asks the presenter for order data, and shows the product, the
 * address, a coupon and an optional bean (points) offset. refreshPrice recomputes the amount to
 * pay whenever the data, the coupon or the bean toggle changes, and stores the results in the
 * last* fields that submitting and the discount dialog read. Submitting either places a
 * zero-amount order at once or opens a payment dialog. WeChat results arrive through EventBus,
 * matched by prepay id, and Alipay results through mHandler; each success opens
 * UpgradeSuccessActivity with request code 100.
 */
package com.melritia.jhyp.ui.other.upgradeConfirm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.alipay.PayResult;
import com.melritia.jhyp.bean.hBean.HGiftDetailToPayBean;
import com.melritia.jhyp.callback.OnCouponSelectCallBack;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.dialog.ChooseCouponDialog;
import com.melritia.jhyp.dialog.ChoosePaymentTypeNewDialog;
import com.melritia.jhyp.dialog.DiscountDetailDialog;
import com.melritia.jhyp.eventbus.WXPayResultEvent;
import com.melritia.jhyp.ui.other.orderConfirm.bean.OrderResultBean;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.GiftSuccessBean;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.UpgradeConfirmBean;
import com.melritia.jhyp.ui.other.upgradeSuccess.UpgradeSuccessActivity;
import com.melritia.jhyp.ui.personal.pAddress.PersAddressActivity;
import com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress.AddOrUpdateAddressActivity;
import com.melritia.jhyp.utils.AlipayUtil;
import com.melritia.jhyp.utils.ArithUtil;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.wxapi.WXPayEntryActivity;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.activity_upgrade_confirm)
public class UpgradeConfirmActivity extends BaseActivity<UpgradeConfirmPresenter> implements UpgradeConfirmView {

    @BindView(R.id.layout_choose_address)
    RelativeLayout layoutChooseAddress;
    @BindView(R.id.layout_show_address)
    RelativeLayout layoutShowAddress;
    @BindView(R.id.layout_total)
    LinearLayout layoutTotal;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_top1)
    TextView tvTop1;
    @BindView(R.id.tv_top2)
    TextView tvTop2;
    @BindView(R.id.tv_top3)
    TextView tvTop3;
    @BindView(R.id.tv_choose_coupon)
    TextView tvChooseCoupon;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    @BindView(R.id.tv_total_coupon)
    TextView tvTotalCoupon;
    @BindView(R.id.tv_total_bean)
    TextView tvTotalBean;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;

    /**
     * The what value that the Alipay worker thread puts on its Message; mHandler's switch acts
     * only on this value and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Set by each payment callback before the success screen is opened, and passed to it as the
     * "GiftSuccessBean" extra.
     */
    private GiftSuccessBean mGiftSuccessBean;
    /**
     * Replaced by the channels from each showDatas call; it is the list the payment dialog offers.
     */
    private List<PaymentBean> mPaymentBeanList = new ArrayList<>();
    private HGiftDetailToPayBean hGiftDetailToPayBean;
    private AddressBean mAddressBean;
    /**
     * Holds the coupon amount and the price after the coupon; refreshPrice reads its price as the
     * starting amount to pay.
     */
    private OrderResultBean mResultBean;
    private ChoosePaymentTypeNewDialog choosePaymentDialog;
    private ChooseCouponDialog chooseCouponDialog;
    private DiscountDetailDialog discountDetailDialog;

    private UpgradeConfirmBean upgradeConfirmBean;
    private ChooseCouponBean mChooseCouponBean;

    /**
     * Stays null until the user picks a channel in the payment dialog, so a zero-amount submit
     * before any pick sends null.
     */
    private String paymentId;
    /**
     * These last* values are the outputs of refreshPrice and the coupon callback; the submit paths
     * and DiscountDetailDialog read them rather than recomputing.
     */
    private String lastSumPrice;
    private double lastCouponOffset;
    private double lastBeanOffset;
    private double lastDiscount;
    private double lastPayPrice;

    /**
     * Prepay id of the WeChat request in flight; onEvent ignores result events that carry any
     * other id.
     */
    private String currPayWXId;

    /**
     * True when the amount to pay is zero; it is forwarded to the success screen as "isPayBean".
     */
    private boolean isPayBean = false;
    /**
     * Toggled by taps on layout_bean; refreshPrice turns it back off when it cannot apply.
     */
    private boolean useBean = false;

    private PopupWindow popupWindow;
    /**
     * Bean count usable on this order: the smaller of the order's maximum and the user's balance,
     * e.g. maximum 300 and balance 120 give 120.
     */
    private double maxCanUseBean;
    /**
     * Beans per one unit of money: the money offset is beans / beanRate and the submitted bean
     * count is offset * beanRate, e.g. rate 100 turns 500 beans into 5.00.
     */
    private double beanRate;
    @BindView(R.id.tv_useable_bean)
    TextView tvUseableBean;
    @BindView(R.id.img_bean_offset)
    ImageView imgBeanOffset;
    @BindView(R.id.layout_bean)
    LinearLayout layoutBean;

    /**
     * The no-argument Handler binds to the looper of the thread that builds this activity, so
     * handleMessage runs on the main thread even though the Alipay result is posted from a worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.i("sye_http", "========支付宝支付回调" + msg.obj);
                    // msg.obj is the Map that PayTask.payV2 returned in getAlipaySuccess; the cast
                    // is unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Request code 100 is matched in onActivityResult, where RESULT_OK
                        // closes this screen as well.
                        startActivityForResult(new Intent(context, UpgradeSuccessActivity.class)
                                        .putExtra("GiftSuccessBean", mGiftSuccessBean)
                                        .putExtra("isPayBean", isPayBean)
                                        .putExtra("type", hGiftDetailToPayBean.getOpenType()),
                                100);
                    } else {
                        // The result's memo text is what the user sees as the failure reason.
                        ToastWithIconUtil.error(payResult.getMemo());
                        // On failure this screen still ends with RESULT_OK, the same code used
                        // after success.
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public UpgradeConfirmPresenter initPresenter() {
        return new UpgradeConfirmPresenter();
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    public void initView() {
        setTitleBar("确认订单", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(UpgradeConfirmActivity.this, true);

        // The launching Intent must carry this extra; if it is missing, the getOpenType call below
        // throws a NullPointerException.
        hGiftDetailToPayBean = (HGiftDetailToPayBean) getIntent().getSerializableExtra("HGiftDetailToPayBean");
        // Open type "1" and "2" choose different backgrounds with the same text; any other value
        // leaves the layout's defaults.
        if ("1".equals(hGiftDetailToPayBean.getOpenType())) {
            tvTop1.setText("您选择获得VIP权益");
            layoutType.setBackgroundResource(R.drawable.bg_shopkeeper);
        } else if ("2".equals(hGiftDetailToPayBean.getOpenType())) {
            tvTop1.setText("您选择获得VIP权益");
            layoutType.setBackgroundResource(R.drawable.bg_service);
        }

        Log.i("sye_http", "======================服务费：" + hGiftDetailToPayBean.getCost());
        tvTop2.setText("服务费：" + NumberUtil.formatDecimal(hGiftDetailToPayBean.getCost()) + "元");

        // Validity ends one year from today minus one day, so a purchase on the 10th of a month
        // shows the 9th of that month a year later.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.getTime();
        Log.i("sye_http", "======================有效期至：" + new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
        tvTop3.setText("有效期至：" + new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
    }

    @Override
    public void initData() {
        // Passing true as the first flag makes showDatas take the address from the response.
        presenter.getDatas(true, false, hGiftDetailToPayBean);
        // Registered here and unregistered in onDestroy, so WXPayResultEvent reaches onEvent only
        // while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showDatas(boolean isLoadAddress, boolean isLoadOther, UpgradeConfirmBean bean) {
        // Every load overwrites the coupon, the payment channels and the bean rate with the
        // server's values, so a coupon picked earlier is replaced by the response's receiveVo.
        upgradeConfirmBean = bean;
        mChooseCouponBean = upgradeConfirmBean.getReceiveVo();
        mPaymentBeanList = upgradeConfirmBean.getChannels();
        beanRate = upgradeConfirmBean.getBalaBeanProportion();
        if (!TextUtils.isEmpty(upgradeConfirmBean.getGoodsImage())) {
            Picasso.get().load(upgradeConfirmBean.getGoodsImage())
                    .placeholder(R.drawable.ic_default_pro)
                    .error(R.drawable.ic_default_pro)
                    .transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        } else {
            Picasso.get().load(R.drawable.ic_default_pro).transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        }
        tvProName.setText(upgradeConfirmBean.getGoodsName());

        // When false, as after picking an address, the address already shown is kept and not
        // overwritten by the response.
        if (isLoadAddress) {
            mAddressBean = bean.getAddress();
            if (mAddressBean != null && !TextUtils.isEmpty(mAddressBean.getId())) {
                showAddress(mAddressBean);
            } else {
                tvNoAddress.setVisibility(View.VISIBLE);
                layoutShowAddress.setVisibility(View.GONE);
            }
        }

        showCoupon(mChooseCouponBean, true);

        maxCanUseBean = Math.min(NumberUtil.parseDouble(upgradeConfirmBean.getMaxBean()), NumberUtil.parseDouble(upgradeConfirmBean.getBalaBean()));

        // Rebuilt on each load from the server's coupon amount and price; the coupon callback
        // later derives new prices from these two values.
        mResultBean = new OrderResultBean();
        mResultBean.setCouponAmount(upgradeConfirmBean.getCouponAmount());
        mResultBean.setPrice(upgradeConfirmBean.getPrice());

        // Seeding lastCouponOffset from the server's coupon amount makes the discount total
        // include the preselected coupon before any pick.
        lastSumPrice = upgradeConfirmBean.getGoodsPrice();
        lastCouponOffset = NumberUtil.parseDouble(upgradeConfirmBean.getCouponAmount());
        refreshPrice();
    }

    @OnClick({R.id.layout_choose_address, R.id.tv_choose_coupon, R.id.btn_submit, R.id.layout_total, R.id.layout_bean})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_choose_address:
                // With no address, the add screen opens with request 10001, and a result of 100
                // reloads the data; otherwise the picker opens with request 2001.
                if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.getId())) {
                    startActivityForResult(new Intent(context, AddOrUpdateAddressActivity.class).putExtra("flag", "add"), 10001);
                } else {
                    if (mAddressBean != null && mAddressBean.getId() != null) {
                        startActivityForResult(new Intent(context, PersAddressActivity.class).putExtra("flag_select_address", true), 2001);
                    }
                }
                break;
            case R.id.tv_choose_coupon:
                // The presenter fetches the coupon lists and answers through getCouponSuccess.
                presenter.getCoupons(upgradeConfirmBean);
                break;
            case R.id.layout_bean:
                // The flipped value may be forced back off by refreshPrice when there are no beans
                // or nothing left to pay.
                useBean = !useBean;
                refreshPrice();
                break;
            case R.id.btn_submit:
                if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.getId())) {
                    ToastWithIconUtil.error("请选择收货地址");
                    return;
                } else {
                    // An exact zero compare: only when coupon and beans cover the whole price is
                    // the order placed without a payment channel, sending the bean count as a
                    // string, e.g. offset 5.0 at rate 100 gives "500.0".
                    if (lastPayPrice == 0) {
                        //支付零元
                        isPayBean = true;
                        presenter.submitOrder(lastPayPrice, paymentId, (lastBeanOffset * beanRate) + "", hGiftDetailToPayBean,
                                mChooseCouponBean, mAddressBean);
                    } else {
                        isPayBean = false;
                        //唤起支付
                        showPaymentDialog();
                    }
                }
                break;
            case R.id.layout_total:
                Log.i("sye_http", "======lastSumPrice：" + lastSumPrice + "======lastCouponOffset：" + lastCouponOffset + "======lastBeanOffset：" + lastBeanOffset + "======lastDiscount：" + lastDiscount + "======lastPayPrice：" + lastPayPrice);
                // Any earlier dialog is dismissed first, so only one discount dialog is ever on
                // screen.
                if (discountDetailDialog != null) {
                    discountDetailDialog.dismiss();
                    discountDetailDialog = null;
                }
                // onSubmit repeats the submit button's address check and zero-amount branching, so
                // a change to one path must be made to both.
                discountDetailDialog = new DiscountDetailDialog(context, 2, lastSumPrice, 0.00, lastCouponOffset, lastBeanOffset, 0.00, lastDiscount, lastPayPrice, new DiscountDetailDialog.OnButtonClick() {
                    @Override
                    public void onSubmit() {
                        if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.getId())) {
                            ToastWithIconUtil.error("请选择收货地址");
                            return;
                        } else {
                            if (lastPayPrice == 0) {
                                //支付零元
                                isPayBean = true;
                                presenter.submitOrder(lastPayPrice, paymentId, (lastBeanOffset * beanRate) + "", hGiftDetailToPayBean,
                                        mChooseCouponBean, mAddressBean);
                            } else {
                                isPayBean = false;
                                //唤起支付
                                showPaymentDialog();
                            }
                        }
                    }
                });
                discountDetailDialog.show();
                break;
        }
    }

    /**
     * 显示地址
     */
    private void showAddress(AddressBean addressBean) {
        // A null address shows the "no address" hint and hides the address block.
        if (addressBean == null) {
            tvNoAddress.setVisibility(View.VISIBLE);
            layoutShowAddress.setVisibility(View.GONE);
        } else {
            tvNoAddress.setVisibility(View.GONE);
            layoutShowAddress.setVisibility(View.VISIBLE);
            tvName.setText(addressBean.getTrueName());
            // Street address and area are joined with no separator.
            tvAddress.setText(addressBean.getAddress() + addressBean.getAreaInfo());
            tvPhone.setText(addressBean.getMobPhone());
        }
    }

    /**
     * 显示优惠券
     */
    private void showCoupon(ChooseCouponBean couponBean, boolean isFirstLoad) {
        // Only a coupon with a non-empty id is shown by name; type 2 shows its money value with a
        // 折 suffix and other types with a ￥ prefix.
        if (couponBean != null && !TextUtils.isEmpty(couponBean.getId())) {
            if (couponBean.getCouponSettingType() == 2) {
                //折扣
                tvChooseCoupon.setText(StringUtil.linkTwoColorStrSameSize(couponBean.getCouponName(), couponBean.getCouponMoney() + "折", Color.parseColor("#FF4226")));
            } else {
                //满减
                tvChooseCoupon.setText(StringUtil.linkTwoColorStrSameSize(couponBean.getCouponName(), " ￥" + couponBean.getCouponMoney(), Color.parseColor("#FF4226")));
            }
        } else if (isFirstLoad) {
            tvChooseCoupon.setText("暂无可用优惠券");
        } else {
            tvChooseCoupon.setText("不使用优惠券");
        }
    }

    @Override
    public void getCouponSuccess(List<ChooseCouponBean> datasAvailable, List<ChooseCouponBean> datasUnavailable) {
        // A new dialog is built on each fetch; the lists and the current selection are passed as
        // Serializable arguments.
        chooseCouponDialog = new ChooseCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("datasAvailable", (Serializable) datasAvailable);
        bundle.putSerializable("datasUnavailable", (Serializable) datasUnavailable);
        if (mChooseCouponBean != null) {
            bundle.putSerializable("selectCoupon", mChooseCouponBean);
        }
        chooseCouponDialog.setArguments(bundle);
        chooseCouponDialog.setSelectCouponCallBack(new OnCouponSelectCallBack() {
            @Override
            public void onCouponSelect(ChooseCouponBean couponBean) {
                mChooseCouponBean = couponBean;
                showCoupon(mChooseCouponBean, false);

                // Adding back the old coupon amount to the price rebuilds the pre-coupon price
                // before the new coupon is subtracted: price 90 with coupon 10 gives 100, a new
                // coupon of 20 gives 80, and clearing the coupon gives 100.
                double lastCouponMoney = NumberUtil.parseDouble(mResultBean.getCouponAmount());
                double price = NumberUtil.parseDouble(mResultBean.getPrice());
                if (mChooseCouponBean != null) {
                    lastCouponOffset = NumberUtil.parseDouble(mChooseCouponBean.getCouponMoney());
                    mResultBean.setCouponAmount(lastCouponOffset + "");
                    mResultBean.setPrice(String.valueOf((lastCouponMoney + price) - lastCouponOffset));
                } else {
                    // Clearing the coupon also zeroes the stored coupon amount, so a later pick
                    // starts from the full price.
                    lastCouponOffset = 0.00;
                    mResultBean.setCouponAmount(lastCouponOffset + "");
                    mResultBean.setPrice(String.valueOf(lastCouponMoney + price));
                }

                refreshPrice();
            }
        });
        chooseCouponDialog.show(getSupportFragmentManager(), "Coupon");
    }

    private void refreshPrice() {
        double payPrice = 0;
        double sumbean = 0;
        // Without loaded data the amount starts at zero, which also forces the bean toggle off.
        if (mResultBean != null && mResultBean.getPrice() != null) {
            payPrice = NumberUtil.parseDouble(mResultBean.getPrice());
        }

        sumbean = maxCanUseBean;
        // The toggle is forced back off when there are no beans or nothing left to pay, so
        // useBean can never stay on with a zero bean offset.
        if (!useBean || sumbean <= 0 || payPrice <= 0) {
            useBean = false;
            lastBeanOffset = 0;
        } else {
            // Beans are turned into money and capped at the price: at rate 100 with 500 beans, a
            // price of 3 gives an offset of 3 and a recomputed count of 300, while a price of 8
            // gives an offset of 5 and 3 left to pay.
            if ((sumbean / beanRate) > payPrice) {
                lastBeanOffset = payPrice;
            } else {
                lastBeanOffset = sumbean / beanRate;
            }
            if (beanRate != 0) {
                sumbean = lastBeanOffset * beanRate;
            }
            payPrice = ArithUtil.sub(payPrice, lastBeanOffset);
        }

        // With beans off, the usable count shown is still capped to what the price could absorb:
        // price 3, rate 100 and 500 beans show 300.
        if (useBean != true) {
            if (sumbean / beanRate > payPrice) {
                if (beanRate != 0) {
                    sumbean = payPrice * beanRate;
                }
            }
        }

        // The row becomes unclickable only when nothing is left to pay and beans are off, so a
        // bean offset that brought the price to zero can still be switched off.
        layoutBean.setClickable(true);
        if (payPrice == 0 && useBean != true) {
            layoutBean.setClickable(false);
        }

        imgBeanOffset.setSelected(useBean);

        lastPayPrice = payPrice;
        // The discount total is the bean offset plus the coupon offset; the total row is shown
        // only when this is above zero.
        lastDiscount = lastBeanOffset + lastCouponOffset;

        if (lastDiscount > 0) {
            layoutTotal.setVisibility(View.VISIBLE);
        } else {
            layoutTotal.setVisibility(View.GONE);
        }

        // The total shows the raw balance string, while "可用" and "抵" show the capped count and its
        // money value.
        tvTotalBean.setText("共" + upgradeConfirmBean.getBalaBean() + ",可用" + NumberUtil.formatDecimal(sumbean) + ",");
        tvUseableBean.setText("抵" + NumberUtil.formatDecimal((sumbean / beanRate)));

        tvTotalCoupon.setText("共优惠" + NumberUtil.formatDecimal(lastDiscount) + "元");
        tvTotalPrice.setText(NumberUtil.formatDecimal(lastPayPrice));

        // Keeps isPayBean in step with the amount, so the zero-amount branch and the flag agree
        // after every refresh.
        if (lastPayPrice == 0) {
            isPayBean = true;
        } else {
            isPayBean = false;
        }
    }

    private void showPaymentDialog() {
        // A new dialog is built on each call from the current channel list.
        choosePaymentDialog = new ChoosePaymentTypeNewDialog(context, mPaymentBeanList, new ChoosePaymentTypeNewDialog.OnButtonClick() {
            @Override
            public void onPayNowClick(PaymentBean paymentBean) {
                // Only ids "0" and "1" are checked for an installed app; a missing app shows a
                // toast and returns without submitting, and any other id submits at once.
                paymentId = paymentBean.getPayId();
                // 0.微信，1.支付宝
                if (paymentId.equals("0")) {
                    if (!MyApplication.api.isWXAppInstalled()) {
                        ToastWithIconUtil.error("您还未安装微信客户端");
                        return;
                    }
                } else if (paymentId.equals("1")) {
                    if (!AlipayUtil.isAliPayInstalled(context)) {
                        ToastWithIconUtil.error("您还未安装支付宝客户端");
                        return;
                    }
                }

                // Uses the amounts from the last refreshPrice; the payment callbacks below handle
                // the presenter's reply.
                presenter.submitOrder(lastPayPrice, paymentId, (lastBeanOffset * beanRate) + "", hGiftDetailToPayBean,
                        mChooseCouponBean, mAddressBean);
            }
        });

        choosePaymentDialog.show();
    }

    @Override
    public void getWXParamsSuccess(GiftSuccessBean giftSuccessBean) {
        // Nothing happens and no message is shown when the response has no prepay id.
        if (!TextUtils.isEmpty(giftSuccessBean.getResultPay().getPrepay_id())) {
            mGiftSuccessBean = giftSuccessBean;
            try {
                PayReq req = new PayReq();
                req.appId = "YOUR_WX_APP_ID";
                req.packageValue = "Sign=WXPay";
                req.sign = giftSuccessBean.getResultPay().getPaySign();
                req.partnerId = giftSuccessBean.getResultPay().getPartnerid();
                currPayWXId = giftSuccessBean.getResultPay().getPrepay_id();
                // The prepay id is shared through a static field of WXPayEntryActivity, and
                // onEvent later accepts only results whose prepayId equals currPayWXId.
                WXPayEntryActivity.prepayId = currPayWXId;

                req.prepayId = currPayWXId;
                req.nonceStr = giftSuccessBean.getResultPay().getNonceStr();
                req.timeStamp = giftSuccessBean.getResultPay().getTimeStamp();
                MyApplication.api.sendReq(req);
            } catch (Exception e) {
                // Any exception while building or sending the request is logged and shown in a
                // toast, and the screen stays open.
                Log.e("sye_pay", "异常：" + e.getMessage());
                ToastWithIconUtil.error("异常：" + e.getMessage());
            }
        }
    }

    @Override
    public void getAlipaySuccess(GiftSuccessBean giftSuccessBean) {
        mGiftSuccessBean = giftSuccessBean;
        final String orderInfo = giftSuccessBean.getOrderInfo();
        // PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a fresh thread and
        // hands its result Map to mHandler for the main thread.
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
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void paySuccess(GiftSuccessBean giftSuccessBean) {
        // Reached on the zero-amount path; it opens the success screen like the paid paths, with
        // isPayBean true.
        Log.i("sye_http", "========支付成功，无需付钱");
        mGiftSuccessBean = giftSuccessBean;
        startActivityForResult(new Intent(context, UpgradeSuccessActivity.class)
                        .putExtra("GiftSuccessBean", mGiftSuccessBean)
                        .putExtra("isPayBean", isPayBean)
                        .putExtra("type", hGiftDetailToPayBean.getOpenType()),
                100);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayResultEvent event) {
        if (!TextUtils.isEmpty(event.prepayId)) {
            if (event.prepayId.equals(currPayWXId)) {
                if (event.result) {
                    Log.i("sye_http", "========微信支付成功");
                    startActivityForResult(new Intent(context, UpgradeSuccessActivity.class)
                                    .putExtra("GiftSuccessBean", mGiftSuccessBean)
                                    .putExtra("isPayBean", isPayBean)
                                    .putExtra("type", hGiftDetailToPayBean.getOpenType()),
                            100);
                } else {
                    // A failed WeChat payment closes the screen with RESULT_OK, the same as a
                    // failed Alipay payment.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is paired with its own result code; any other pairing is ignored.
        if (requestCode == 1000 && resultCode == 2000) {
            presenter.getDatas(true, false, hGiftDetailToPayBean);
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // RESULT_OK from the success screen closes this screen as well and passes RESULT_OK
            // back up.
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 2001 && resultCode == 2001) {
            // The picker must return a data Intent; the picked address is shown, then a reload
            // with isLoadAddress false keeps it in place.
            if (data.getSerializableExtra("flag_address") != null) {
                mAddressBean = (AddressBean) data.getSerializableExtra("flag_address");
                showAddress(mAddressBean);
                presenter.getDatas(false, true, hGiftDetailToPayBean);
            }
        } else if (requestCode == 10001 && resultCode == 100) {
            // After a new address is added, a full reload picks it up from the server.
            presenter.getDatas(true, false, hGiftDetailToPayBean);
        }
    }

    // 获取pop view 高度
    public int getViewHeight(View view) {
        // UNSPECIFIED specs let the view take its natural size, so this returns a height even
        // before the view has been laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private void initPopWindow() {
        // The popup is built only once while popupWindow is null, and its texts are a snapshot of
        // the last* values at that moment; the cancel button nulls it so the next call rebuilds it
        // with fresh amounts.
        if (layoutBottom != null) {
            if (popupWindow == null) {
                Log.i("sye_http", "==============pop===null");
                View view = View.inflate(context, R.layout.pop_coupon_upgrade_confirm, null);
                ImageButton btn_cancel = view.findViewById(R.id.ibtn_cancel);
                RelativeLayout layout_coupon_amount = view.findViewById(R.id.layout_coupon_amount);
                RelativeLayout layout_bean_offset = view.findViewById(R.id.layout_bean_offset);
                TextView tv_sum_price = view.findViewById(R.id.tv_sum_price);
                TextView tv_coupon_amount = view.findViewById(R.id.tv_coupon_amount);
                TextView tv_bean_offset = view.findViewById(R.id.tv_bean_offset);
                TextView tv_discount_total = view.findViewById(R.id.tv_discount_total);
                TextView tv_pay_total = view.findViewById(R.id.tv_pay_total);
                tv_sum_price.setText("￥" + NumberUtil.formatDecimal(lastSumPrice));
                if (lastCouponOffset > 0) {
                    layout_coupon_amount.setVisibility(View.VISIBLE);
                    tv_coupon_amount.setText("-￥" + NumberUtil.formatDecimal(lastCouponOffset));
                } else {
                    layout_coupon_amount.setVisibility(View.GONE);
                }

                if (lastBeanOffset > 0) {
                    layout_bean_offset.setVisibility(View.VISIBLE);
                    tv_bean_offset.setText("-￥" + NumberUtil.formatDecimal(lastBeanOffset));
                } else {
                    layout_bean_offset.setVisibility(View.GONE);
                }

                tv_discount_total.setText("-￥" + NumberUtil.formatDecimal(lastDiscount));
                tv_pay_total.setText("￥" + (NumberUtil.formatDecimal(lastPayPrice)));

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                });

                // The width is taken from layoutBottom, which reports zero before that view has
                // been laid out.
                popupWindow = new PopupWindow(view, layoutBottom.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable());//这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
                popupWindow.setOutsideTouchable(false);//点击外部区域popwindow不消失
                popupWindow.setFocusable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Open dialogs and the popup are dismissed so their windows are not left attached to a
        // destroyed activity.
        if (chooseCouponDialog != null) {
            chooseCouponDialog.dismiss();
        }
        if (choosePaymentDialog != null) {
            choosePaymentDialog.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (discountDetailDialog != null) {
            discountDetailDialog.dismiss();
        }
        super.onDestroy();
        // Unregistering here pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
