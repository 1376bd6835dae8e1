/*
 * Drives the order confirmation screen: it reads the product to buy from the launching intent,
 * asks the presenter for a priced quote, and redraws the address, goods, coupon, invoice and
 * deduction totals each time the presenter answers through showDatas. The bean and integral
 * toggles are resolved locally in refreshPrice against the server's deduction cap, while coupon,
 * invoice and address changes go back to the presenter for a new quote. The bottom button and the
 * discount-detail dialog run the same checks. Submission then goes straight to the presenter for
 * commonType 1 or zero-price orders, or otherwise opens a payment-method dialog. Presenter
 * callbacks start WeChat pay, Alipay or a WeChat mini program, and results arriving as EventBus
 * events or a Handler message lead to the success screen or the order detail screen.
 */
package com.melritia.jhyp.ui.other.orderConfirm;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.bean.NewConfirmFirstBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.alipay.PayResult;
import com.melritia.jhyp.bean.hBean.HProDetailToPayBean;
import com.melritia.jhyp.callback.OnCouponSelectCallBack;
import com.melritia.jhyp.custom.ListViewForScrollView;
import com.melritia.jhyp.dialog.ChooseCouponDialog;
import com.melritia.jhyp.dialog.ChoosePaymentTypeNewDialog;
import com.melritia.jhyp.dialog.DiscountDetailNewDialog;
import com.melritia.jhyp.dialog.WriteInvoiceDialog;
import com.melritia.jhyp.eventbus.SmallProgressEvent;
import com.melritia.jhyp.eventbus.WXPayResultEvent;
import com.melritia.jhyp.ui.other.orderConfirm.bean.InvoiceBean;
import com.melritia.jhyp.ui.other.orderConfirm.bean.OrderSuccessBean;
import com.melritia.jhyp.ui.other.orderDetail.orderDetailNew.OrderDetailActivity;
import com.melritia.jhyp.ui.other.orderSuccess.OrderSuccessActivity;
import com.melritia.jhyp.ui.personal.pAddress.PersAddressActivity;
import com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress.AddOrUpdateAddressActivity;
import com.melritia.jhyp.utils.AlipayUtil;
import com.melritia.jhyp.utils.ArithUtil;
import com.melritia.jhyp.utils.ScreenUtils;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.wxapi.WXPayEntryActivity;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;
import com.sye.develop.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单的界面
 */
@Layout(R.layout.activity_order_confirm)
public class OrderConfirmActivity extends BaseActivity<OrderConfirmPresenter> implements OrderConfirmView {

    @BindView(R.id.layout_choose_address)
    RelativeLayout layoutChooseAddress;
    @BindView(R.id.layout_show_address)
    RelativeLayout layoutShowAddress;
    @BindView(R.id.lv_for_goods)
    ListViewForScrollView lvForGoods;
    @BindView(R.id.tv_total_bean)
    TextView tvTotalBean;
    @BindView(R.id.tv_useable_bean)
    TextView tvUseableBean;
    @BindView(R.id.img_bean_offset)
    ImageView imgBeanOffset;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.tv_total_integral)
    TextView tvTotalIntegral;
    @BindView(R.id.tv_useable_integral)
    TextView tvUseableIntegral;
    @BindView(R.id.img_integral_offset)
    ImageView imgIntegralOffset;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.layout_bean)
    LinearLayout layoutBean;
    @BindView(R.id.layout_integral)
    LinearLayout layoutIntegral;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_choose_coupon)
    TextView tvChooseCoupon;
    @BindView(R.id.tv_choose_coupon_tip)
    TextView tvChooseCouponTip;
    @BindView(R.id.tv_total_coupon)
    TextView tvTotalCoupon;
    /**
     * Overlay whose height and visibility are set by addMask and hidden by removeMask.
     */
    @BindView(R.id.view_mask)
    View viewMask;
    /**
     * Shown only when the product's commonType is 1, the same case in which submission demands an
     * ID number in etIdcard.
     */
    @BindView(R.id.layout_global)
    RelativeLayout layoutGlobal;
    @BindView(R.id.et_idcard)
    EditText etIdcard;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.layout_total)
    LinearLayout layoutTotal;
    @BindView(R.id.tv_bottom_show_address)
    TextView tvBottomShowAddress;
    @BindView(R.id.tv_no_address)
    TextView tvNoAddress;
    /**
     * Divider shown and hidden together with layoutIntegral, only when the user's integral balance
     * is positive.
     */
    @BindView(R.id.view_integral)
    View viewIntegral;

    /**
     * Recreated rather than refilled whenever showDatas is told to draw goods.
     */
    private ConfrimShowProAdapter mAdapter;
    /**
     * Reused buffer for the discount-detail dialog: cleared and refilled from the server's detail
     * list plus local bean and integral rows on each open.
     */
    private List<NewConfirmFirstBean.DetailListBean> mDetailListBeanList = new ArrayList<>();
    /**
     * Address sent with every quote request; taken from the server default on a first load or from
     * the address picker's result.
     */
    private AddressBean mAddressBean;
    /**
     * Coupon sent with every quote and submit; becomes null when the user chooses no coupon in the
     * coupon dialog.
     */
    private ChooseCouponBean mChooseCouponBean;
    /**
     * Stays null until the invoice dialog is confirmed or a submit check fills it with a
     * no-invoice default whose isVat is "0".
     */
    private InvoiceBean mInvoiceBean;
    /**
     * Order returned by the latest submit-related callback; the payment result handlers and
     * onResume read its order id and number, so they rely on one of those callbacks having run
     * first.
     */
    private OrderSuccessBean mOrderSuccessBean;

    /**
     * Payment channels from the latest quote, listed by showPaymentDialog.
     */
    private List<PaymentBean> mPaymentBeanList = new ArrayList<>();

    /**
     * One cap shared by bean and integral deductions together, in money; refreshPrice splits it
     * between the two.
     */
    private double maxDiscount;    //能抵扣的金额
    /**
     * Counted in beans, not money: the smaller of the order limit and the user's balance, turned
     * into money by dividing by beanRate.
     */
    private double maxCanUseBean;    //最大可用的兼豆
    private double maxCanUseIntegral;    //最大可用的积分
    /**
     * Kept as the server's string and handed unchanged to the discount-detail dialog.
     */
    private String lastSumPrice;    //商品金额
    /**
     * Recomputed by refreshPrice; exactly zero switches submission to the no-payment path and
     * blocks invoicing.
     */
    private double lastPayPrice;    //实付款
    /**
     * Money, not beans; submitOrder receives it multiplied by beanRate, so 10.0 at a rate of 10 is
     * sent as 100 beans.
     */
    private double lastBeanOffset;    //兼豆抵扣的金额
    private double lastIntegralOffset; //积分抵扣的金额
    /**
     * Copied from the quote's preferentialPrice on each showDatas; refreshPrice only adds it into
     * lastDiscount.
     */
    private double lastCouponOffset;    //优惠券抵扣的金额
    private double lastDiscount;    //本次实际优惠总金额
    /**
     * Units per money: refreshPrice divides points by these rates to get money and multiplies
     * money by them to get points back.
     */
    private double beanRate;    //兼豆与金额的比例
    private double integralRate;    //积分与金额的比例

    /**
     * Handed to the success screen; refreshPrice sets it true only for non-commonType-1 orders
     * whose final price is zero.
     */
    private boolean isPayBean = false;  //是否是兼豆支付
    /**
     * Flipped by taps on the bean and integral rows; refreshPrice may force either back to false
     * when nothing is usable, no cap is left, or the bean amount took the whole cap. Integral
     * starts on, so points are applied on the first render when available.
     */
    private boolean useBean = false;    //是否使用兼豆
    private boolean useIntegral = true;    //是否使用积分

    /**
     * True only when the invoice dialog returned an isPaper value of "true"; sent with each quote
     * request.
     */
    private boolean isOpenInvoice = false;//是否使用发票
    /**
     * Turns false only after the user clears the coupon in the coupon dialog.
     */
    private boolean isUseCoupon = true;   //是否使用优惠券


    private ChoosePaymentTypeNewDialog choosePaymentDialog;//选择支付方式的dialog
    private DiscountDetailNewDialog discountDetailDialog; //优惠详情的dialog
    private WriteInvoiceDialog writeInvoiceDialog;//写发票的dialog
    private ChooseCouponDialog chooseCouponDialog;//选择优惠券的dialog

    /**
     * Message code that routes the Alipay worker-thread result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Compared with WXPayResultEvent.prepayId so only the result of this activity's own WeChat
     * payment is handled.
     */
    private String currPayWXId;//这次微信支付调起的时候返回的prepay_id
    /**
     * Empty or null blocks submission; set as a side effect of the first-load condition in
     * showDatas or from the address picker result.
     */
    private String addressId;//选中的地址的编号
    /**
     * Stays "" until a channel is picked in the payment dialog; the zero-price submit path sends
     * whatever value it holds at that moment.
     */
    private String paymentId = "";//选中的支付方式，微信支付为0，支付宝支付为1
    private NewConfirmFirstBean newConfirmFirstBean;
    /**
     * Read from the intent in initView; every quote and submit request carries it, and its
     * commonType chooses the global-warehouse rules.
     */
    private HProDetailToPayBean hProDetailToPayBean;//支付的商品

    /**
     * Creates the presenter that fetches quotes and coupons and submits orders, answering through
     * the OrderConfirmView callbacks below.
     */
    @Override
    public OrderConfirmPresenter initPresenter() {

        return new OrderConfirmPresenter();
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    /**
     * Reads the product from the intent extra "HProDetailToPayBean"; initData requests a quote
     * only when this field is set.
     */
    @Override
    public void initView() {
        // Fills the windowManager field declared further down, using the ToastUtils context.
        windowManager = (WindowManager) ToastUtils.context.getSystemService(Context.WINDOW_SERVICE);

        setTitleBar("确认订单", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);

        hProDetailToPayBean = (HProDetailToPayBean) getIntent().getSerializableExtra("HProDetailToPayBean");
        //是否是全球仓的
        if (hProDetailToPayBean.getCommonType() == 1) {
            layoutGlobal.setVisibility(View.VISIBLE);
        } else {
            layoutGlobal.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the first quote with isFirst true, so showDatas fills address, goods and default
     * coupon, then subscribes to EventBus so the two onEvent methods receive WeChat pay and
     * mini-program results.
     */
    @Override
    public void initData() {

        if (hProDetailToPayBean != null && presenter != null) {
            presenter.getDatas(true, false, hProDetailToPayBean, mAddressBean, mChooseCouponBean, isOpenInvoice, isUseCoupon);
        }

        //订阅
        EventBus.getDefault().register(this);
    }

    /**
     * Presenter callback for every quote. isFirst true (initial load, return from adding an
     * address) redraws address, goods and coupon; isRefreshGoods true (after picking an address)
     * redraws only goods; both false (coupon or invoice change) updates only totals. Every call
     * reloads caps, rates and base prices from the server and ends in refreshPrice, which keeps
     * the current toggles and lastBeanOffset.
     */
    @Override
    public void showDatas(boolean isFirst, boolean isRefreshGoods, NewConfirmFirstBean newConfirmFirstBean) {
        this.newConfirmFirstBean = newConfirmFirstBean;
        mPaymentBeanList = this.newConfirmFirstBean.getChannels();
        beanRate = this.newConfirmFirstBean.getBalaBeanProportion();
        integralRate = this.newConfirmFirstBean.getIntegralProportion();

        // Shows the server's balance detail text under the coupon row, hidden when empty.
        if (this.newConfirmFirstBean.getBalanceDetailList() != null && !TextUtils.isEmpty(this.newConfirmFirstBean.getBalanceDetailList())) {
            tvChooseCouponTip.setVisibility(View.VISIBLE);
            tvChooseCouponTip.setText(this.newConfirmFirstBean.getBalanceDetailList());
        } else {
            tvChooseCouponTip.setVisibility(View.GONE);
        }

        if (isFirst) {//第一次进来，填充默认地址、商品信息、默认选中的优惠券信息

            // The server's default address replaces the local one; the assignment inside the
            // condition also sets addressId, so an address without an id leaves submission
            // blocked.
            mAddressBean = this.newConfirmFirstBean.getAddress();
            if (mAddressBean != null && !TextUtils.isEmpty(addressId = mAddressBean.getId())) {
                showAddress(mAddressBean);
            } else {
                tvNoAddress.setVisibility(View.VISIBLE);
                layoutShowAddress.setVisibility(View.GONE);
                tvBottomShowAddress.setVisibility(View.GONE);
            }

            // A new adapter each time, so the goods list is replaced rather than appended to.
            mAdapter = new ConfrimShowProAdapter(context);
            mAdapter.add(this.newConfirmFirstBean.getListVos());
            lvForGoods.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

            //选中的优惠券信息
            mChooseCouponBean = this.newConfirmFirstBean.getReceiveVo();
            // Passing isFirst true makes an empty coupon read as none available rather than as not
            // used.
            showCoupon(mChooseCouponBean, true);

        } else if (isRefreshGoods) {
            mAdapter = new ConfrimShowProAdapter(context);
            mAdapter.add(this.newConfirmFirstBean.getListVos());
            lvForGoods.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        // Hides the integral row when the balance parses to zero or less; maxCanUseIntegral is
        // then at most that balance, so refreshPrice switches useIntegral off.
        if (NumberUtil.parseDouble(this.newConfirmFirstBean.getIntegral()) > 0) {
            viewIntegral.setVisibility(View.VISIBLE);
            layoutIntegral.setVisibility(View.VISIBLE);
        } else {
            viewIntegral.setVisibility(View.GONE);
            layoutIntegral.setVisibility(View.GONE);
        }

        maxDiscount = NumberUtil.parseDouble(this.newConfirmFirstBean.getMaxDiscount());
        // Usable beans are bounded by both the order limit and the balance, e.g. a limit of 800
        // and a balance of 500 give 500.
        maxCanUseBean = Math.min(NumberUtil.parseDouble(this.newConfirmFirstBean.getMaxBean()), NumberUtil.parseDouble(this.newConfirmFirstBean.getBalaBean()));
        maxCanUseIntegral = Math.min(NumberUtil.parseDouble(this.newConfirmFirstBean.getMaxIntegral()), NumberUtil.parseDouble(this.newConfirmFirstBean.getIntegral()));
        lastSumPrice = this.newConfirmFirstBean.getCountPrice();
        // Treated as the price before bean and integral deductions; refreshPrice subtracts the
        // whole cap from it and adds back the unused part.
        lastPayPrice = NumberUtil.parseDouble(this.newConfirmFirstBean.getSumPrice());
        lastCouponOffset = NumberUtil.parseDouble(this.newConfirmFirstBean.getPreferentialPrice());

        refreshPrice();

    }

    //显示地址
    private void showAddress(AddressBean mAddressBean) {

        // Null switches to the no-address hint. For commonType 1 goods the ID field is prefilled
        // from the address's buyer ID, or cleared when it has none; other goods always clear it.
        if (mAddressBean != null) {
            tvNoAddress.setVisibility(View.GONE);
            layoutShowAddress.setVisibility(View.VISIBLE);
            tvBottomShowAddress.setVisibility(View.VISIBLE);

            tvName.setText(mAddressBean.getTrueName());
            // getAddress text followed directly by getAreaInfo with no separator; the bottom bar
            // repeats the same text.
            tvAddress.setText(mAddressBean.getAddress() + mAddressBean.getAreaInfo());
            tvPhone.setText(mAddressBean.getMobPhone());
            tvBottomShowAddress.setText(mAddressBean.getAddress() + mAddressBean.getAreaInfo());

            if (hProDetailToPayBean.getCommonType() == 1) {
                if (mAddressBean.getBuyerIdNo() != null) {
                    etIdcard.setText(mAddressBean.getBuyerIdNo());
                } else {
                    etIdcard.setText("");
                }
            } else {
                etIdcard.setText("");
            }

        } else {
            tvNoAddress.setVisibility(View.VISIBLE);
            layoutShowAddress.setVisibility(View.GONE);
            tvBottomShowAddress.setVisibility(View.GONE);
        }
    }

    //显示优惠券信息
    private void showCoupon(ChooseCouponBean chooseCouponBean, boolean isFirst) {
        Log.i("sye_http", "=============chooseCouponBean：" + new Gson().toJson(chooseCouponBean) + "，isFirst：" + isFirst);
        // A coupon counts as chosen only with a non-empty id. Type 2 is shown as its value
        // followed by 折, every other type as a ￥ amount, both as a red second part after the
        // coupon name.
        if (chooseCouponBean != null && !TextUtils.isEmpty(chooseCouponBean.getId())) {

            if (chooseCouponBean.getCouponSettingType() == 2) {//折扣券
                tvChooseCoupon.setText(StringUtil.linkTwoColorStrSameSize(chooseCouponBean.getCouponName(), chooseCouponBean.getCouponMoney() + "折",
                        Color.parseColor("#FF4226")));
            } else {
                tvChooseCoupon.setText(StringUtil.linkTwoColorStrSameSize(chooseCouponBean.getCouponName(), " ￥" + chooseCouponBean.getCouponMoney(),
                        Color.parseColor("#FF4226")));
            }

        } else {
            // isFirst separates no usable coupon on load from the user having cleared the coupon.
            if (isFirst) {
                tvChooseCoupon.setText("暂无可用优惠券");
            } else {
                tvChooseCoupon.setText("不使用优惠券");
            }

        }
    }


    /**
     * Single handler for every clickable row: bean and integral toggles are recomputed locally,
     * while address, coupon and invoice changes ask the presenter for a new quote.
     */
    @OnClick({R.id.layout_choose_address, R.id.layout_total, R.id.layout_bean, R.id.layout_integral, R.id.btn_submit
            , R.id.tv_choose_coupon, R.id.tv_invoice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choose_address:
                //选择地址

                if (mAddressBean == null || TextUtils.isEmpty(mAddressBean.getId())) {
                    // No saved address: open the add form under request 10001; onActivityResult
                    // reloads as a first load when it returns result 100.
                    startActivityForResult(new Intent(context, AddOrUpdateAddressActivity.class).putExtra("flag", "add"), 10001);
                } else {
                    if (mAddressBean != null && mAddressBean.getId() != null) {
                        // Otherwise pick from the address list under request 2001; the chosen
                        // address comes back in the extra flag_address.
                        startActivityForResult(new Intent(context, PersAddressActivity.class)
                                .putExtra("flag_select_address", true), 2001);
                    }
                }

                break;
            case R.id.layout_bean:
                //使用兼豆

                useBean = !useBean;

                // Turning bean on may also switch integral off inside refreshPrice when the bean
                // amount alone exceeds the cap.
                refreshPrice();


                break;
            case R.id.layout_integral:
                //使用积分

                useIntegral = !useIntegral;

                // When the cap is used up and integral is off, refreshPrice has made this row
                // unclickable, so the toggle cannot switch it back on.
                refreshPrice();


                break;
            case R.id.layout_total:

                Log.i("sye_http", "======lastSumPrice：" + lastSumPrice
                        + "======lastCouponOffset：" + lastCouponOffset
                        + "======lastBeanOffset：" + lastBeanOffset
                        + "======lastIntegralOffset：" + lastIntegralOffset
                        + "======lastDiscount：" + lastDiscount
                        + "======lastPayPrice：" + lastPayPrice);
                //弹出优惠详情，可在其中提交订单
                if (discountDetailDialog != null) {
                    // Rebuilt on each open so it always shows the current totals and offsets.
                    discountDetailDialog.dismiss();
                    discountDetailDialog = null;
                }
                mDetailListBeanList.clear();
                mDetailListBeanList.addAll(newConfirmFirstBean.getDetailList());
                // Local rows for the bean and integral deductions are appended after the server
                // rows, only when positive, carrying the money values computed by refreshPrice.
                if (lastBeanOffset > 0) {
                    mDetailListBeanList.add(new NewConfirmFirstBean.DetailListBean(false, "聚宝抵扣", "" + lastBeanOffset, "", new ArrayList<>()));
                }
                if (lastIntegralOffset > 0) {
                    mDetailListBeanList.add(new NewConfirmFirstBean.DetailListBean(false, "积分抵扣", "" + lastIntegralOffset, "", new ArrayList<>()));
                }

                Log.i("sye_http", "======================优惠集合：" + new Gson().toJson(mDetailListBeanList));
                // Its submit button repeats the bottom button's checks in the same order, so any
                // change to the submit rules belongs in both places.
                discountDetailDialog = new DiscountDetailNewDialog(context, 1, lastSumPrice, mDetailListBeanList, lastDiscount, lastPayPrice, new DiscountDetailNewDialog.OnButtonClick() {
                    @Override
                    public void onSubmit() {
                        Log.i("sye_http", "地址----"+addressId);
                        // Checks run in order: address, the server's delivery block, the invoice
                        // default, invoice against a zero price, then for commonType 1 the ID
                        // number.
                        if(TextUtils.isEmpty(addressId)){
                            ToastWithIconUtil.error("请选择收货地址");
                            return;
                        }
                        // isDelivery true blocks submission and shows the server's
                        // getGoodsDelivery message instead.
                        if(newConfirmFirstBean.isDelivery()){
                            ToastWithIconUtil.error(newConfirmFirstBean.getGoodsDelivery());
                            return;
                        }
                        // No invoice chosen yet: a default with no paper, isVat "0" and isComPany
                        // "0" is sent, matching the no-invoice label.
                        if(mInvoiceBean==null){
                            mInvoiceBean=new InvoiceBean();
                            mInvoiceBean.setIsPaper("false");
                            mInvoiceBean.setIsVat("0");
                            mInvoiceBean.setIsComPany("0");
                        }
                        if(isOpenInvoice&&lastPayPrice==0){
                            ToastWithIconUtil.error("不满足开票条件");
                            return;
                        }
                        if(hProDetailToPayBean.getCommonType()==1&&TextUtils.isEmpty(etIdcard.getText().toString().trim())){
                            ToastWithIconUtil.error("因海关需要，请填写收货人身份证号");
                            return;
                        }

                        // Only the length is checked: fewer than 18 characters after trimming is
                        // rejected, while longer input passes.
                        if(hProDetailToPayBean.getCommonType()==1&&etIdcard.getText().toString().trim().length()<18){
                            ToastWithIconUtil.error("请填写正确的身份证号");
                            return;
                        }

                        if(hProDetailToPayBean.getCommonType()==1){//是否是全球仓
                            // isClickToPay makes onResume send the user to the order detail screen
                            // once an order has come back.
                            isClickToPay=true;
                            isPayBean = false;
                            // Global-warehouse orders skip the payment dialog and always send
                            // payment id "0" with the ID number; bean and integral are sent in
                            // points by multiplying the money offsets by their rates.
                            presenter.submitOrder(lastPayPrice, hProDetailToPayBean, ArithUtil.mul(lastBeanOffset, beanRate), ArithUtil.mul(lastIntegralOffset, integralRate), addressId
                                    , etRemarks.getText().toString().trim(), "0", mChooseCouponBean, mInvoiceBean,hProDetailToPayBean.getCommonType(),etIdcard.getText().toString().trim());
                        }else{
                            // A zero price needs no channel, so the order goes out at once and
                            // isPayBean tells the success screen it was paid by deductions.
                            if(lastPayPrice==0){
                                isPayBean = true;
                                presenter.submitOrder(lastPayPrice, hProDetailToPayBean, ArithUtil.mul(lastBeanOffset, beanRate), ArithUtil.mul(lastIntegralOffset, integralRate), addressId
                                        , etRemarks.getText().toString().trim(), paymentId, mChooseCouponBean, mInvoiceBean,hProDetailToPayBean.getCommonType(),"");
                            }else{
                                isPayBean = false;
                                // Any other price opens the payment dialog, which submits after a
                                // channel is picked.
                                showPaymentDialog();
                            }
                        }

                    }
                });
                discountDetailDialog.show();

                break;
            case R.id.btn_submit:
                //提交订单

                Log.i("sye_http", "地址----"+addressId);
                // Same sequence as the dialog's onSubmit above, returning early on the first
                // failed check.
                if(TextUtils.isEmpty(addressId)){
                    ToastWithIconUtil.error("请选择收货地址");
                    return;
                }
                if(newConfirmFirstBean.isDelivery()){
                    ToastWithIconUtil.error(newConfirmFirstBean.getGoodsDelivery());
                    return;
                }

                if(mInvoiceBean==null){
                    mInvoiceBean=new InvoiceBean();
                    mInvoiceBean.setIsPaper("false");
                    mInvoiceBean.setIsVat("0");
                    mInvoiceBean.setIsComPany("0");
                }
                if(isOpenInvoice&&lastPayPrice==0){
                    ToastWithIconUtil.error("不满足开票条件");
                    return;
                }

                if(hProDetailToPayBean.getCommonType()==1&&TextUtils.isEmpty(etIdcard.getText().toString().trim())){
                    ToastWithIconUtil.error("因海关需要，请填写收货人身份证号");
                    return;
                }

                if(hProDetailToPayBean.getCommonType()==1&&etIdcard.getText().toString().trim().length()<18){
                    ToastWithIconUtil.error("请填写正确的身份证号");
                    return;
                }
                // As in onSubmit: commonType 1 submits with payment id "0" and the ID number, a
                // zero price submits with the current paymentId, and any other price opens the
                // payment dialog.
                if(hProDetailToPayBean.getCommonType()==1){//是否是全球仓

                    isClickToPay=true;
                    isPayBean=false;
                    presenter.submitOrder(lastPayPrice, hProDetailToPayBean, ArithUtil.mul(lastBeanOffset, beanRate), ArithUtil.mul(lastIntegralOffset, integralRate), addressId
                            , etRemarks.getText().toString().trim(),"0", mChooseCouponBean, mInvoiceBean,hProDetailToPayBean.getCommonType(),etIdcard.getText().toString().trim());

                }else{
                    if(lastPayPrice==0){
                        isPayBean = true;
                        presenter.submitOrder(lastPayPrice, hProDetailToPayBean, ArithUtil.mul(lastBeanOffset, beanRate), ArithUtil.mul(lastIntegralOffset, integralRate), addressId
                                , etRemarks.getText().toString().trim(), paymentId, mChooseCouponBean, mInvoiceBean,hProDetailToPayBean.getCommonType(),"");
                    }else{
                        isPayBean=false;
                        showPaymentDialog();
                    }
                }


                break;
            case R.id.tv_choose_coupon:
                //选择优惠券
                presenter.getCoupons(newConfirmFirstBean);
                break;
            case R.id.tv_invoice:

                // Invoices are refused for commonType 1 goods.
                if (hProDetailToPayBean.getCommonType() == 1) {
                    ToastWithIconUtil.error("跨境商品暂不支持开票");
                    return;
                }
                // Without an open invoice, a zero price cannot be invoiced; with one already open
                // the dialog still opens so it can be changed or turned off.
                if (!isOpenInvoice&&lastPayPrice == 0) {
                    ToastWithIconUtil.error("不满足开票条件");
                    return;
                }

                // Created on the first tap and reused on later ones.
                if (writeInvoiceDialog == null) {
                    writeInvoiceDialog = new WriteInvoiceDialog(context, new WriteInvoiceDialog.OnButtonClick() {
                        @Override
                        public void onSureClick(InvoiceBean bean) {
                            mInvoiceBean = bean;
                            // Only a paper flag of exactly "true" counts as an open invoice; any
                            // other value, null included, leaves it off.
                            isOpenInvoice = "true".equals(mInvoiceBean.getIsPaper());
                            // isVat picks the row label: "0" none, "1" ordinary, "2" special VAT
                            // invoice; other values leave the label as it was.
                            switch (mInvoiceBean.getIsVat()) {
                                case "0":
                                    tvInvoice.setText("不开发票");
                                    break;
                                case "1":
                                    tvInvoice.setText("普通发票");
                                    break;
                                case "2":
                                    tvInvoice.setText("增值税专用发票");
                                    break;
                            }

                            // The changed invoice flag goes to the presenter for a fresh quote,
                            // redrawn by showDatas with both flags false.
                            presenter.getDatas(false, false, hProDetailToPayBean, mAddressBean, mChooseCouponBean, isOpenInvoice, isUseCoupon);
                        }
                    });
                }
                writeInvoiceDialog.show();

                WindowManager.LayoutParams params = writeInvoiceDialog.getWindow().getAttributes();
                // Width is forced to the full screen width.
                params.width = ScreenUtils.getScreenWidth(context);
                // Example: a 2000 px tall screen gives a maxHeight of 1800.
                final int maxHeight = (int) (ScreenUtils.getScreenHeight(context) * 0.9f);
                writeInvoiceDialog.getWindow().setAttributes(params);

                // 调整输入对话框最大高度为屏幕高度的0.9倍
                final ScrollView scrollView = writeInvoiceDialog.findViewById(R.id.scrollView);
                // Posted so it runs after layout, when the content height is known; the ScrollView
                // is capped only when its child is taller than the limit, and otherwise keeps
                // wrapping its content.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        View childView = scrollView.getChildAt(0);
                        int height = childView.getHeight();
                        if (height > maxHeight) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
                            layoutParams.height = maxHeight;
                            scrollView.setLayoutParams(layoutParams);
                        }
                    }
                });


                break;
        }
    }

    @Override
    public void getCouponSuccess(final List<ChooseCouponBean> datas, final List<ChooseCouponBean> datasUnavailable) {
        // Builds a fresh coupon dialog each time, passing both lists and the current coupon as
        // preselection only when it has an id.
        chooseCouponDialog = new ChooseCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("datasAvailable", (Serializable) datas);
        bundle.putSerializable("datasUnavailable", (Serializable) datasUnavailable);
        Log.i("sye_http", "=============获取优惠券成功，带进来的：" + new Gson().toJson(mChooseCouponBean));

        if (mChooseCouponBean != null && !TextUtils.isEmpty(mChooseCouponBean.getId())) {
            bundle.putSerializable("selectCoupon", mChooseCouponBean);
        }
        chooseCouponDialog.setArguments(bundle);
        chooseCouponDialog.setSelectCouponCallBack(new OnCouponSelectCallBack() {
            @Override
            public void onCouponSelect(ChooseCouponBean chooseCouponBean) {
                // The chosen coupon, or null for none, becomes the request coupon; isUseCoupon
                // follows whether it is null, and a new quote is requested with both flags false.
                mChooseCouponBean = chooseCouponBean;
                Log.i("sye_http", "=============选中的优惠券，带出来的：" + new Gson().toJson(mChooseCouponBean));
                showCoupon(mChooseCouponBean, false);
                if (mChooseCouponBean != null) {
                    isUseCoupon = true;
                } else {
                    isUseCoupon = false;
                }
                presenter.getDatas(false, false, hProDetailToPayBean, mAddressBean, mChooseCouponBean, isOpenInvoice, isUseCoupon);
            }
        });
        chooseCouponDialog.show(getSupportFragmentManager(), "Coupon");

    }


    //刷新价格
    private void refreshPrice() {

        // Splits the cap between bean and integral, bean first, and needs newConfirmFirstBean to
        // be set. tempMaxDiscount tracks the unused cap and is added back to the price at the end.
        // Example: sumPrice 100, cap 30, 500 beans at rate 10, 2000 points at rate 100, only
        // integral on: tempPayPrice 70, integral takes 20, 10 of the cap is left, pay 80; the bean
        // row shows 100 usable worth 10.
        double tempPayPrice = (NumberUtil.parseDouble(newConfirmFirstBean.getSumPrice()) - maxDiscount);//除去可抵扣金额后还需支付的金额
        // 可以抵扣的最大额度
        double tempMaxDiscount = maxDiscount;
        double tempCanUseBean = maxCanUseBean;    //最大可用的兼豆
        double tempCanUseIntegral = maxCanUseIntegral;    //最大可用的积分

        // Bean applies only when toggled on, some beans are usable and cap remains; otherwise the
        // toggle is forced off and its offset cleared.
        if (useBean && tempCanUseBean > 0 && tempMaxDiscount > 0) {
            //使用聚宝

            double canUseBean = ArithUtil.div(tempCanUseBean, beanRate, 2);//可以抵消的金额
            // On the first bean application an existing integral deduction keeps priority and bean
            // gets only what is left. Continuing the example with bean tapped: 50 + 20 > 30, so
            // bean takes 30 - 20 = 10 (100 beans), 20 of the cap is left, integral then takes its
            // 20 and the price is 70.
            if (lastBeanOffset == 0) {//开始抵
                if (useIntegral && lastIntegralOffset > 0 && ArithUtil.add(canUseBean, lastIntegralOffset) > tempMaxDiscount) {
                    //与积分合计不能比最大值大
                    canUseBean = ArithUtil.sub(tempMaxDiscount, lastIntegralOffset);
                }
            }

            // When the bean amount alone exceeds the cap, bean takes the whole cap and integral is
            // switched off before its step runs. E.g. integral off, bean on: 50 > 30, bean takes
            // 30, integral offset becomes 0, price 70.
            if(canUseBean > tempMaxDiscount) {
                useIntegral = false;
                canUseBean = tempMaxDiscount;
            }

            // Converts the bean money back to beans for display; a zero rate leaves the full
            // usable count.
            if(beanRate != 0) {
                tempCanUseBean = ArithUtil.mul(canUseBean, beanRate);
            }

            Log.i("sye_http","===================2：" + tempMaxDiscount);
            Log.i("sye_http","===================2：" + canUseBean);
            // Removes the bean share from the remaining cap before integral is considered.
            tempMaxDiscount = ArithUtil.sub(tempMaxDiscount, canUseBean);

            Log.i("sye_http","===================3：" + tempMaxDiscount);
            lastBeanOffset = canUseBean;

        } else {    //不使用聚宝
            useBean = false;
            lastBeanOffset = 0;
        }


        // Integral takes what is left of the cap, limited to its own usable amount.
        if (useIntegral && tempCanUseIntegral > 0 && tempMaxDiscount > 0) {

            double canUseIntegral = ArithUtil.div(tempCanUseIntegral, integralRate, 2);//可以抵消的金额
            // Caps integral at the remaining cap and converts that back to points: 2000 points at
            // rate 100 is 20, but with 5 left it becomes 5 worth 500 points.
            if (canUseIntegral > tempMaxDiscount&&integralRate!=0) {
                // 不能比可抵扣的值大
                tempCanUseIntegral = ArithUtil.mul(tempMaxDiscount, integralRate);
                canUseIntegral = tempMaxDiscount;
            }

            tempMaxDiscount = ArithUtil.sub(tempMaxDiscount, canUseIntegral);
            lastIntegralOffset = canUseIntegral;
        } else { //不使用积分
            lastIntegralOffset = 0;
            useIntegral = false;
        }

        // 判断兼豆，在积分变化后
        if (!useBean) {//没使用聚宝
            //重新计算
            if (ArithUtil.div(tempCanUseBean, beanRate, 2) > tempMaxDiscount&&beanRate!=0) {
                // For an option that is off, the shown usable amount shrinks to what the remaining
                // cap could still absorb; in the 80 example the bean row drops from 500 to 100
                // beans.
                tempCanUseBean = ArithUtil.mul(tempMaxDiscount, beanRate);
            }
        }
        if (!useIntegral) {
            if ((ArithUtil.div(tempCanUseIntegral, integralRate, 2)) > tempMaxDiscount&&integralRate!=0) {
                // Same limit for unused integral; when the cap is used up it shows 0 usable
                // points.
                tempCanUseIntegral = ArithUtil.mul(tempMaxDiscount, integralRate);
                Log.i("sye_http","tempMaxDiscount" + tempMaxDiscount);
                Log.i("sye_http","tempCanUseMaxIntegral：" + tempCanUseIntegral);
            }
        }

        // Both rows start clickable; when the cap is fully used, an option that is off becomes
        // unclickable since nothing is left to apply, while an option in use stays tappable so it
        // can be turned off.
        layoutBean.setClickable(true);
        layoutIntegral.setClickable(true);

        if (tempMaxDiscount == 0) {
            if(!useBean) {
                layoutBean.setClickable(false);
            }
            if(!useIntegral) {
                layoutIntegral.setClickable(false);
            }
        }

        imgBeanOffset.setSelected(useBean);
        imgIntegralOffset.setSelected(useIntegral);

        // Price after the full cap plus the unused part of the cap: 70 + 10 = 80 in the first
        // example.
        lastPayPrice = tempMaxDiscount + tempPayPrice;
        lastDiscount = lastBeanOffset + lastIntegralOffset + lastCouponOffset;    //优惠多少元
        // The totals row shows when any discount applies or the server sent detail rows, and hides
        // otherwise.
        if (lastDiscount > 0) {
            layoutTotal.setVisibility(View.VISIBLE);
        } else if (newConfirmFirstBean.getDetailList().size() > 0) {
            layoutTotal.setVisibility(View.VISIBLE);
        } else {
            layoutTotal.setVisibility(View.GONE);
        }


        //刷新UI
        tvTotalBean.setText("共" + newConfirmFirstBean.getBalaBean() + ",可用" + NumberUtil.formatDecimal(tempCanUseBean) + ",");
        // The second text shows the money value of the usable beans, as the integral one below
        // does for points.
        tvUseableBean.setText("抵" + ArithUtil.div(tempCanUseBean, beanRate, 2));

        tvTotalIntegral.setText("共" + newConfirmFirstBean.getIntegral() + ",可用" + NumberUtil.formatDecimal(tempCanUseIntegral) + ",");
        tvUseableIntegral.setText("抵" + ArithUtil.div(tempCanUseIntegral, integralRate, 2));

        tvTotalCoupon.setText("共优惠" + NumberUtil.formatDecimal(lastDiscount) + "元");

        tvTotalPrice.setText(NumberUtil.formatDecimal(lastPayPrice));

        // Recomputed here so isPayBean follows the price after every toggle or quote.
        if(hProDetailToPayBean.getCommonType()==1){
            isPayBean=false;
        }else{
            if (lastPayPrice == 0){
                isPayBean = true;
            }else{
                isPayBean=false;
            }
        }

    }

    private void showPaymentDialog() {

        // A new dialog on each call, over the latest channels. Picking one records paymentId
        // first, then refuses "0" (WeChat) or "1" (Alipay) when that app is not installed; any
        // other id is submitted directly.
        choosePaymentDialog = new ChoosePaymentTypeNewDialog(context, mPaymentBeanList, new ChoosePaymentTypeNewDialog.OnButtonClick() {
            @Override
            public void onPayNowClick(PaymentBean bean) {
                //如果没有安装微信
                paymentId = bean.getPayId();
                if (paymentId.equals("0") && !MyApplication.api.isWXAppInstalled()) {
                    ToastWithIconUtil.error("您还未安装微信客户端");
                } else if (paymentId.equals("1") && !AlipayUtil.isAliPayInstalled(context)) {

                    ToastWithIconUtil.error("您还未安装支付宝客户端");

                } else {

                    //立即支付确认订单接口
                    presenter.submitOrder(lastPayPrice, hProDetailToPayBean, ArithUtil.mul(lastBeanOffset, beanRate), ArithUtil.mul(lastIntegralOffset, integralRate), addressId
                            , etRemarks.getText().toString().trim(), paymentId, mChooseCouponBean, mInvoiceBean,hProDetailToPayBean.getCommonType(),"");
                }
            }
        });
        choosePaymentDialog.show();

    }


    /**
     * Runs when the submitted order is paid by WeChat; an empty prepay id does nothing. The
     * request fields come from the server's resultPay, and the prepay id is kept both here and in
     * the static WXPayEntryActivity.prepayId.
     */
    @Override
    public void getWXParamsSuccess(OrderSuccessBean orderSuccessBean) {
        //微信支付
        if (!TextUtils.isEmpty(orderSuccessBean.getResultPay().getPrepay_id())) {

            mOrderSuccessBean = orderSuccessBean;

            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

            // 将该app注册到微信
            msgApi.registerApp("YOUR_WX_APP_ID");

            try {
                PayReq request = new PayReq();

                request.appId = "YOUR_WX_APP_ID";
                request.packageValue = "Sign=WXPay";

                request.sign = orderSuccessBean.getResultPay().getPaySign();
                request.partnerId = orderSuccessBean.getResultPay().getPartnerid();
                currPayWXId = orderSuccessBean.getResultPay().getPrepay_id();
                WXPayEntryActivity.prepayId = currPayWXId;
                request.prepayId = currPayWXId;
                request.nonceStr = orderSuccessBean.getResultPay().getNonceStr();
                request.timeStamp = orderSuccessBean.getResultPay().getTimeStamp();

                // Hands over to the WeChat app; this activity reacts to the outcome in
                // onEvent(WXPayResultEvent).
                msgApi.sendReq(request);


            } catch (Exception e) {
                Log.e("sye_pay", "异常：" + e.getMessage());
                ToastWithIconUtil.error("异常：" + e.getMessage());
            }
        }
    }

    /**
     * Delivered on the main thread; events with another prepay id are ignored. Success asks the
     * presenter to check the order with type "0", the WeChat code also used by paymentId; failure
     * opens the order detail screen and closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayResultEvent wxPayResultEvent) {

        //微信支付成功接收通知

        if (!TextUtils.isEmpty(wxPayResultEvent.prepayId) && wxPayResultEvent.prepayId.equals(currPayWXId)) {
            Log.i("sye_http", "==================prepayId：" + wxPayResultEvent.prepayId + "，currPayWXId：" + currPayWXId);
            if (wxPayResultEvent.result) {
                Log.i("sye_http", "========微信支付成功");
                presenter.isAlipaySuccess(mOrderSuccessBean.getOrderNum(), "0", "1");
            } else {
                //跳转到订单详情
                startActivity(new Intent(context, OrderDetailActivity.class)
                        .putExtra("orderId", mOrderSuccessBean.getOrderId())
                        .putExtra("orderNum", mOrderSuccessBean.getOrderNum()));
                // The same RESULT_OK is set on every path that leaves for the order detail screen.
                setResult(RESULT_OK);
                finish();
            }
        }


    }

    @Override
    public void getAlipaySuccess(OrderSuccessBean orderSuccessBean) {

        // Runs the Alipay payV2 call on a new thread because it waits for the payment to finish;
        // its result map returns to the main thread through mHandler under SDK_PAY_FLAG.
        mOrderSuccessBean = orderSuccessBean;
        final String orderInfo = mOrderSuccessBean.getOrderInfo();   // 订单信息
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
    public void orderPaySuccess() {

        Log.i("sye_http", "========第三方支付成功");
        startActivityForResult(new Intent(context, OrderSuccessActivity.class).putExtra("isPayBean", isPayBean).putExtra("OrderSuccessBean", mOrderSuccessBean), 100);
    }

    @Override
    public void paySuccess(OrderSuccessBean orderSuccessBean) {
        //无需付钱成功的，则进入订单支付成功提示界面
        Log.i("sye_http", "========支付成功，无需付钱");
        mOrderSuccessBean = orderSuccessBean;
        startActivityForResult(new Intent(context, OrderSuccessActivity.class).putExtra("isPayBean", isPayBean).putExtra("OrderSuccessBean", mOrderSuccessBean), 100);
    }

    @Override
    public void payBySmallProgram(OrderSuccessBean orderSuccessBean) {
        // Opens the release mini program's pay page, with shop key, the JSON-encoded request and
        // signature in the query string; this activity reacts to the result in
        // onEvent(SmallProgressEvent).
        mOrderSuccessBean = orderSuccessBean;
        Log.i("sye_http", "========提交订单成功，调起小程序准备支付");

        //调起小程序
        String path = "/pages/pay/index?shopKey=" + mOrderSuccessBean.getShopKey() + "&request=" + new Gson().toJson(mOrderSuccessBean.getRequest()) + "&sign=" + mOrderSuccessBean.getSign() + "&debug=0";
        Log.i("sye_http", "========小程序请求地址path：" + path);
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
        req.path = path;                  //拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SmallProgressEvent smallProgressEvent) {

        if (smallProgressEvent.bean != null) {
            switch (smallProgressEvent.bean.getStatus()) {
                case "0":
                    //0是成功
                    ToastWithIconUtil.success(smallProgressEvent.bean.getDesc());
                    Log.i("sye_http", "========小程序支付成功：" + new Gson().toJson(mOrderSuccessBean));
                    startActivityForResult(new Intent(context, OrderSuccessActivity.class).putExtra("isPayBean", isPayBean).putExtra("OrderSuccessBean", mOrderSuccessBean), 100);

                    break;

                case "1"://1是失败
                    ToastWithIconUtil.error(smallProgressEvent.bean.getDesc());
                    Log.i("sye_http", "========小程序支付失败：" + new Gson().toJson(mOrderSuccessBean));
                    startActivity(new Intent(context, OrderDetailActivity.class)
                            .putExtra("orderId", mOrderSuccessBean.getOrderId())
                            .putExtra("orderNum", mOrderSuccessBean.getOrderNum()));
                    setResult(RESULT_OK);
                    finish();

                    break;
            }

        }
    }

    /**
     * Built when the activity is constructed, so handleMessage runs on that thread's looper; only
     * SDK_PAY_FLAG messages are acted on.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.i("sye_http", "========支付宝支付回调" + msg.obj);
                    // Wraps the SDK's result map; resultStatus "9000" is treated as paid and
                    // checked through the presenter with type "1", while any other status opens
                    // the order detail screen.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        presenter.isAlipaySuccess(mOrderSuccessBean.getOrderNum(), "1", "1");
                    } else {
                        startActivity(new Intent(context, OrderDetailActivity.class)
                                .putExtra("orderId", mOrderSuccessBean.getOrderId())
                                .putExtra("orderNum", mOrderSuccessBean.getOrderNum()));
                        setResult(RESULT_OK);
                        finish();
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 2000) {
            presenter.getDatas(true, false, hProDetailToPayBean, mAddressBean, mChooseCouponBean, isOpenInvoice, isUseCoupon);

        } else if (requestCode == 2001 && resultCode == 2001) {
            //选择收货地址
            if (data.getSerializableExtra("flag_address") != null) {
                mAddressBean = (AddressBean) data.getSerializableExtra("flag_address");
                // addressId follows the picked address so the next submit check sees it at once.
                addressId = mAddressBean.getId();
                showAddress(mAddressBean);
                // isRefreshGoods true rebuilds the goods list for the new address without touching
                // the coupon row.
                presenter.getDatas(false, true, hProDetailToPayBean, mAddressBean, mChooseCouponBean, isOpenInvoice, isUseCoupon);
            }

        } else if (requestCode == 100 && resultCode == RESULT_CANCELED) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 10001 && resultCode == 100) {
            presenter.getDatas(true, false, hProDetailToPayBean, mAddressBean, mChooseCouponBean, isOpenInvoice, isUseCoupon);
        }
    }

    WindowManager windowManager;

    /**
     * Sets the mask's height and shows it; the cast requires the mask's layout params to be
     * FrameLayout.LayoutParams.
     */
    private void addMask(int height) {
        if (viewMask != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewMask.getLayoutParams();
            params.height = height;
            viewMask.setLayoutParams(params);
            viewMask.setVisibility(View.VISIBLE);
        }
    }

    private void removeMask() {
        if (viewMask != null) {
            viewMask.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (writeInvoiceDialog != null) {
            writeInvoiceDialog.dismiss();
        }
        if (chooseCouponDialog != null) {
            chooseCouponDialog.dismiss();
        }
        if (choosePaymentDialog != null) {
            choosePaymentDialog.dismiss();
        }
        if (discountDetailDialog != null) {
            discountDetailDialog.dismiss();
        }
        super.onDestroy();

        //不要忘记取消订阅
        EventBus.getDefault().unregister(this);
    }

    public int getViewHeight(View view) {
        // Measures with UNSPECIFIED in both directions, so the result is the view's natural height
        // without any parent limit.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Set only on the commonType 1 submit paths.
     */
    private boolean isClickToPay=false;

    @Override
    protected void onResume() {
        super.onResume();
        if(isClickToPay&&mOrderSuccessBean!=null){
            Log.i("onResume", "=====================onResume()：");
            Log.i("sye_http", "========小程序页面点了系统返回：" + new Gson().toJson(mOrderSuccessBean));
            startActivity(new Intent(context, OrderDetailActivity.class)
                    .putExtra("orderId", mOrderSuccessBean.getOrderId())
                    .putExtra("orderNum", mOrderSuccessBean.getOrderNum()));
            setResult(RESULT_OK);
            finish();
        }else{
            Log.i("onResume", "=====================确认订单onResume()：不是全球仓的");
        }
    }
}
