/*
 * Runs the older order-confirmation screen for a VIP upgrade gift. The gift comes from the
 * launching intent, and the presenter supplies pricing, coupon and payment-channel data. The user
 * types an address, a bean offset, and picks a coupon and a payment channel. showDatas stores the
 * loaded bean and seeds the shared mResultBean and totalPayLast; the bean-offset watcher and the
 * coupon callback then recompute totalPayLast through refreshPrice, which also decides between
 * paying fully with beans and paying through a channel. On submit the presenter places the order
 * and answers through getWXParamsSuccess, getAlipaySuccess or paySuccess, and every success path
 * opens UpgradeSuccessActivity with request code 100, whose OK result closes this screen.
 */
package com.melritia.jhyp.ui.other.upgradeConfirm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.OrderPaymentAdapter;
import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.bean.ChooseCouponBean;
import com.melritia.jhyp.bean.PaymentBean;
import com.melritia.jhyp.bean.alipay.PayResult;
import com.melritia.jhyp.bean.hBean.HGiftDetailToPayBean;
import com.melritia.jhyp.callback.OnCouponSelectCallBack;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.custom.ClearEditText;
import com.melritia.jhyp.custom.ListViewForScrollView;
import com.melritia.jhyp.custom.WheelView.WheelEntity;
import com.melritia.jhyp.dialog.ChooseAddressDistrictDialog;
import com.melritia.jhyp.dialog.ChooseCouponDialog;
import com.melritia.jhyp.eventbus.WXPayResultEvent;
import com.melritia.jhyp.ui.other.orderConfirm.bean.OrderResultBean;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.GiftSuccessBean;
import com.melritia.jhyp.ui.other.upgradeConfirm.bean.UpgradeConfirmBean;
import com.melritia.jhyp.ui.other.upgradeSuccess.UpgradeSuccessActivity;
import com.melritia.jhyp.utils.AlipayUtil;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.activity_upgrade_confirm)
public class UpgradeConfirmOldActivity extends BaseActivity<UpgradeConfirmPresenter> implements UpgradeConfirmView {
    /**
     * Tags the Alipay result that the worker thread posts to mHandler; it is the only message code
     * the handler handles.
     */
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.tv_address_info)
    TextView tvAddressInfo;
    @BindView(R.id.et_address_detail)
    ClearEditText etAddressDetail;
    @BindView(R.id.tv_choose_coupon)
    TextView tvChooseCoupon;
    @BindView(R.id.tv_choose_payment)
    TextView tvChoosePayment;
    @BindView(R.id.tv_total_bean)
    TextView tvTotalBean;//总共有多少聚享豆
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.lv_for_scrollview)
    ListViewForScrollView lvForScrollview;
    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;//服务费
    @BindView(R.id.tv_bean_offset)
    TextView tvBeanOffset;//聚享豆抵扣
    @BindView(R.id.tv_discount)
    TextView tvDiscount;//优惠券抵扣
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;//总共多少钱
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_offset_bean)
    EditText etOffsetBean;//输入的抵扣聚享豆
    @BindView(R.id.tv_top1)
    TextView tvTop1;
    @BindView(R.id.layout_type)
    LinearLayout layoutType;
    @BindView(R.id.tv_top2)
    TextView tvTop2;
    /**
     * Replaced by the channel list from showDatas, which the adapter then wraps.
     */
    private List<PaymentBean> mPaymentBeanList = new ArrayList<>();
    private OrderPaymentAdapter mAdapter;
    private ChooseCouponBean mChooseCouponBean;
    /**
     * Created in showDatas and holding the price and coupon amount that refreshPrice and the
     * coupon callback read, so both rely on the data having loaded first.
     */
    private OrderResultBean mResultBean;
    /**
     * Starts as the loaded price in showDatas and is rewritten by every refreshPrice; submit and
     * the payment-list taps check whether it is above zero.
     */
    private double totalPayLast;//最终需要支付的钱
    private ChooseCouponDialog chooseCouponDialog;
    private ChooseAddressDistrictDialog chooseAddressDistrictDialog;
    private AddressBean mAddressBean;
    private GiftSuccessBean mGiftSuccessBean;
    /**
     * Set true by refreshPrice when the bean offset covers the whole price, and passed on to the
     * success screen.
     */
    private boolean isPayBean=false;//是否是聚享豆抵扣
    /**
     * Prepay id of the WeChat request in flight; onEvent ignores result events that carry any
     * other id.
     */
    private String currPayWXId;//当前微信支付的id
    /**
     * Province, city and district keys picked in the district dialog; they preselect the dialog
     * when it reopens and are copied into mAddressBean on submit, and they stay null until the
     * user picks a region.
     */
    private String proId;
    private String cityId;
    private String areaId;
    /**
     * Pay id of the selected channel, or empty when beans cover the whole price; submit treats "0"
     * as WeChat and "1" as Alipay.
     */
    private String paymentId;
    /**
     * Read from the intent in initView and used there without a null check, so the launching
     * intent must carry this extra.
     */
    private HGiftDetailToPayBean hGiftDetailToPayBean;
    /**
     * Null until showDatas runs, which is why the bean watcher returns early while it is unset.
     */
    private UpgradeConfirmBean upgradeConfirmBean;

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
        StatusBarUtils.setDarkStatusBarText(this, true);//状态栏字体颜色：黑色
        // 与新版共用一个布局：显示本页手填的那一块，藏起新版的选地址行和聚宝勾选
        findViewById(R.id.layout_old).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_choose_address).setVisibility(View.GONE);
        findViewById(R.id.img_bean_offset).setVisibility(View.GONE);
        // Created once; the submit branch fills its fields just before the order is sent.
        if (mAddressBean == null) {
            mAddressBean = new AddressBean();
        }
        hGiftDetailToPayBean= (HGiftDetailToPayBean) getIntent().getSerializableExtra("HGiftDetailToPayBean");
        // Open type "1" and "2" only change the banner background; any other value keeps the
        // layout's default banner and text.
        if("1".equals(hGiftDetailToPayBean.getOpenType())){
            tvTop1.setText("您选择获得VIP权益");
            layoutType.setBackgroundResource(R.drawable.bg_shopkeeper);
        }else if("2".equals(hGiftDetailToPayBean.getOpenType())){
            tvTop1.setText("您选择获得VIP权益");
            layoutType.setBackgroundResource(R.drawable.bg_service);
        }
        Log.i("sye_http","======================服务费："+hGiftDetailToPayBean.getCost());
        // The service charge in the banner comes from the intent's gift, not from the loaded data.
        tvTop2.setText("服务费："+ NumberUtil.formatDecimal(hGiftDetailToPayBean.getCost())+"元");

        // Puts the cursor after any existing text.
        etOffsetBean.setSelection(etOffsetBean.getText().toString().trim().length());
        etOffsetBean.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher also fires for the setText calls made inside it and inside
                // refreshPrice, so each clamp re-enters here with the new text before the outer
                // call returns. It needs upgradeConfirmBean, which showDatas sets, so it does
                // nothing before the data has loaded.
                if (upgradeConfirmBean == null) {
                    return;
                }
                String inputText = s.toString().trim();
                double inputValue = NumberUtil.parseDouble(inputText);
                double availableBean = NumberUtil.parseDouble(upgradeConfirmBean.getBalaBean());
                // With no beans available, any typed text is cleared, and that setText re-enters
                // the watcher with empty text.
                if (availableBean == 0 && !"".equals(inputText)) {
                    //当没有可用聚享豆的时候，不让用户输入
                    etOffsetBean.setText("");
                } else {
                    // Example: with 50 beans available, typing 80 rewrites the field to 50; the
                    // nested call sees 50, which is not above 50, and runs refreshPrice, so the
                    // outer call just moves the cursor.
                    if (inputValue > availableBean) {
                        //输入的抵扣聚享豆不能大于当前可用的聚享豆
                        etOffsetBean.setText(NumberUtil.formatDecimal(upgradeConfirmBean.getBalaBean()));
                        etOffsetBean.setSelection(etOffsetBean.getText().toString().trim().length());
                    } else {
                        refreshPrice();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    //刷新金额
    private void refreshPrice() {
        // Reads the price from mResultBean rather than upgradeConfirmBean, so the price change the
        // coupon callback makes is picked up here.
        double priceMoney = NumberUtil.parseDouble(mResultBean.getPrice());
        double beanMoney = NumberUtil.parseDouble(etOffsetBean.getText().toString().trim());
        // Example: price 30 and field 45 resets the field to 30, which re-enters the watcher and
        // may run refreshPrice nested; either way beanMoney becomes 30 and the total becomes 0.
        if (beanMoney > priceMoney) {
            //不能大于本次要支付的钱  剩余要支付的钱就为0
            etOffsetBean.setText(NumberUtil.formatDecimal(priceMoney));
            etOffsetBean.setSelection(etOffsetBean.getText().toString().trim().length());
            beanMoney = priceMoney;
        }
        //最后要支付的钱=最后的钱-聚享豆抵扣
        double tempFinalPayment = priceMoney - beanMoney;
        totalPayLast = tempFinalPayment;
        tvTotalPrice.setText("￥" + NumberUtil.formatDecimal(tempFinalPayment));
        //如果等于0表示这次订单全部用聚享豆支付
        if (totalPayLast == 0) {
            isPayBean = true;
            // Clears the channel selection and the id, so submit goes ahead without the channel
            // and install checks.
            mAdapter.setSelect(-1);
            paymentId = "";
            tvChoosePayment.setText("");
            Log.i("sye_http","实体if："+paymentId);

        } else {
            isPayBean = false;
            // Whenever money remains, the selection is reset to the first channel, replacing any
            // earlier tap; getSelectBean here needs the channel list to be non-empty.
            mAdapter.setSelect(0);
            paymentId = mAdapter.getSelectBean().getPayId();
            tvChoosePayment.setText(mAdapter.getSelectBean().getPayName());
            Log.i("sye_http","实体else："+paymentId);
        }
    }

    @Override
    public void initData() {
        // Loads both the address and the other data for this gift; the EventBus registration made
        // here is undone in onDestroy.
        presenter.getDatas(true, true,hGiftDetailToPayBean);
        EventBus.getDefault().register(this);//绑定eventBus
    }

    @OnClick({R.id.ll_district, R.id.tv_choose_coupon, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_district:
                // A new dialog is built on each tap, seeded with the current keys so the previous
                // choice is preselected.
                chooseAddressDistrictDialog = new ChooseAddressDistrictDialog(context,proId,cityId,areaId);
                chooseAddressDistrictDialog.show();
                chooseAddressDistrictDialog.setAddressListener(new ChooseAddressDistrictDialog.AddressListener() {
                    @Override
                    public void getEntitys(WheelEntity province, WheelEntity city, WheelEntity district) {
                        // If any level is missing or the view is gone, the previous region and
                        // keys stay unchanged.
                        if (tvAddressInfo != null && province != null && city != null && district != null) {
                            String address = province.value + " " + city.value + " " + district.value;
                            tvAddressInfo.setText(address);
                            proId = province.key;
                            cityId = city.key;
                            areaId = district.key;
                        }
                    }
                });
                break;
            case R.id.tv_choose_coupon:
                // The presenter fetches the coupon lists and answers through getCouponSuccess.
                presenter.getCoupons(upgradeConfirmBean);
                break;
            case R.id.btn_submit:
                // Checks run in this order and the first failure shows its toast and stops; the
                // phone check only requires at least 11 characters after trimming.
                if (TextUtils.isEmpty(etName.getText())) {
                    ToastWithIconUtil.error("请填写收货人姓名");
                } else if (TextUtils.isEmpty(etPhone.getText())) {
                    ToastWithIconUtil.error("请填写联系电话");
                } else if (etPhone.getText().toString().trim().length() < 11) {
                    ToastWithIconUtil.error("请正确填写手机号码");
                } else if (TextUtils.isEmpty(tvAddressInfo.getText())) {
                    ToastWithIconUtil.error("请选择所在地区");
                } else if (TextUtils.isEmpty(etAddressDetail.getText())) {
                    ToastWithIconUtil.error("请填写详细地址");
                } else {
                    mAddressBean.setTrueName(etName.getText().toString().trim());
                    mAddressBean.setMobPhone(etPhone.getText().toString().trim());
                    mAddressBean.setAreaInfo(etAddressDetail.getText().toString().trim());
                    mAddressBean.setProvinceId(proId);
                    mAddressBean.setCityId(cityId);
                    mAddressBean.setAreaId(areaId);
                    mAddressBean.setAddress(tvAddressInfo.getText().toString().trim());
                    // A channel is required only while some money remains to be paid.
                    if (totalPayLast > 0 && TextUtils.isEmpty(paymentId)) {
                        ToastWithIconUtil.error("请选择支付方式");
                    } else {
                        // Only WeChat and Alipay have install checks; any other channel id is
                        // submitted directly.
                        if (paymentId.equals("0") && !MyApplication.api.isWXAppInstalled()) {
                            ToastWithIconUtil.error("您还未安装微信客户端");
                        } else if (paymentId.equals("1") && !AlipayUtil.isAliPayInstalled(context)) {
                            ToastWithIconUtil.error("您还未安装支付宝客户端");
                        } else {
                            // The field is counted as money in refreshPrice; as on the new screen,
                            // the server gets the bean count, money times the rate.
                            presenter.submitOrder(totalPayLast, paymentId, (NumberUtil.parseDouble(etOffsetBean.getText().toString().trim()) * upgradeConfirmBean.getBalaBeanProportion()) + "",hGiftDetailToPayBean,mChooseCouponBean, mAddressBean);
                        }
                    }
                }
                break;

        }
    }

    @Override
    public void showDatas(boolean isLoadAddress, boolean isLoadOther, UpgradeConfirmBean bean) {
        upgradeConfirmBean=bean;
        //当前允许可用的优惠卷
        mChooseCouponBean = upgradeConfirmBean.getReceiveVo();
        // The loaded channel list replaces the field, and the adapter built below wraps this list.
        mPaymentBeanList = upgradeConfirmBean.getChannels();
        // Passing true shows the "no coupon available" text when the server offers none.
        showCoupon(mChooseCouponBean, true);      //商品
        if (!TextUtils.isEmpty(upgradeConfirmBean.getGoodsImage())) {
            Picasso.get().load(upgradeConfirmBean.getGoodsImage()).placeholder(R.drawable.ic_default_pro).error(R.drawable.ic_default_pro).transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        } else {
            Picasso.get().load(R.drawable.ic_default_pro).transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL)).into(ivImg);
        }
        tvProName.setText(upgradeConfirmBean.getGoodsName());
        //支付方式
        mAdapter = new OrderPaymentAdapter(context, mPaymentBeanList);
        lvForScrollview.setAdapter(mAdapter);
        lvForScrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored when nothing remains to be paid, keeping the channel selection
                // cleared.
                if (mAdapter != null && totalPayLast > 0) {
                    mAdapter.setSelect(position);
                    tvChoosePayment.setText(mAdapter.getSelectBean().getPayName());
                    paymentId = mAdapter.getSelectBean().getPayId();
                }
            }
        });
        // Preselects the first channel so a default paymentId exists before any price refresh.
        if (mPaymentBeanList.size() > 0) {
            mAdapter.setSelect(0);
            paymentId = mAdapter.getSelectBean().getPayId();
            tvChoosePayment.setText(mAdapter.getSelectBean().getPayName());
        }

        tvTotalBean.setText(StringUtil.linkTwoColorStrSameSize("聚宝", "(剩余聚宝：" + NumberUtil.formatDecimal(upgradeConfirmBean.getBalaBean()) + ")", Color.parseColor("#666666")));
        tvServiceCharge.setText("￥" +NumberUtil.formatDecimal(upgradeConfirmBean.getGoodsPrice()));
        // Shows the bean field's text as it stands at load time.
        tvBeanOffset.setText("-￥" + NumberUtil.formatDecimal(etOffsetBean.getText().toString().trim()));
        tvDiscount.setText("-￥" + NumberUtil.formatDecimal(upgradeConfirmBean.getCouponAmount()));
        tvTotalPrice.setText("￥" + NumberUtil.formatDecimal(upgradeConfirmBean.getPrice()));
        // Each load rebuilds mResultBean from the server's coupon amount and price, discarding
        // adjustments from earlier coupon choices.
        mResultBean = new OrderResultBean();
        mResultBean.setCouponAmount(upgradeConfirmBean.getCouponAmount());
        mResultBean.setPrice(upgradeConfirmBean.getPrice());
        //最终要支付的钱
        totalPayLast = NumberUtil.parseDouble(mResultBean.getPrice());
    }

    //showType 暂无可用优惠券的提示方式 false显示不使用优惠券 true显示暂无可用优惠券
    private void showCoupon(ChooseCouponBean couponBean, boolean showType) {
        // A coupon counts only if it has a non-empty id; setting type 2 is shown with a
        // discount-rate suffix, and any other type as a money amount.
        if (couponBean != null && !TextUtils.isEmpty(couponBean.getId())) {
            if (couponBean.getCouponSettingType() == 2) {
                tvChooseCoupon.setText(StringUtil.linkTwoColorStrSameSize(couponBean.getCouponName(), couponBean.getCouponMoney() + "折", Color.parseColor("#FF4226")));
            } else {
                tvChooseCoupon.setText(StringUtil.linkTwoColorStrSameSize(couponBean.getCouponName(), " ￥" + couponBean.getCouponMoney(), Color.parseColor("#FF4226")));
            }
        } else {
            if (showType) {
                tvChooseCoupon.setText("暂无可用优惠券");
            } else {
                tvChooseCoupon.setText("不使用优惠券");
            }
        }
    }

    @Override
    public void getCouponSuccess(List<ChooseCouponBean> datasAvailable, List<ChooseCouponBean> datasUnavailable) {
        // Rebuilt on each fetch, with the available and unavailable lists and the current
        // selection passed as arguments.
        chooseCouponDialog = new ChooseCouponDialog();
        Bundle args = new Bundle();
        args.putSerializable("datasAvailable", (Serializable) datasAvailable);
        args.putSerializable("datasUnavailable", (Serializable) datasUnavailable);
        if (mChooseCouponBean != null) {
            args.putSerializable("selectCoupon", mChooseCouponBean);
        }
        chooseCouponDialog.setArguments(args);
        chooseCouponDialog.setSelectCouponCallBack(new OnCouponSelectCallBack() {
            @Override
            public void onCouponSelect(ChooseCouponBean couponBean) {
                //选择优惠券进行更新显示
                mChooseCouponBean = couponBean;
                showCoupon(mChooseCouponBean, false);
                if (mChooseCouponBean != null) {
                    // Choosing a coupon stores only its amount; the price in mResultBean stays as
                    // it was.
                    mResultBean.setCouponAmount(mChooseCouponBean.getCouponMoney());
                    tvDiscount.setText("-￥" + NumberUtil.formatDecimal(mChooseCouponBean.getCouponMoney()));
                } else {
                    //不使用优惠券
                    tvDiscount.setText("-￥0.00");
                    // Adds the old coupon amount back onto the price and zeroes the coupon.
                    // Example: price 90 with coupon 10 becomes price 100 with coupon 0, and
                    // refreshPrice then recomputes the total from 100.
                    double couponMoney = NumberUtil.parseDouble(mResultBean.getCouponAmount());
                    double totalMoney = NumberUtil.parseDouble(mResultBean.getPrice());
                    mResultBean.setCouponAmount("0");
                    mResultBean.setPrice(String.valueOf(couponMoney + totalMoney));
                }
                refreshPrice();
            }
        });
        chooseCouponDialog.show(getSupportFragmentManager(), "Coupon");
    }

    @Override
    public void getWXParamsSuccess(GiftSuccessBean resultBean) {
        // Without a prepay id the response is dropped and no payment request is sent.
        if (!TextUtils.isEmpty(resultBean.getResultPay().getPrepay_id())) {
            mGiftSuccessBean = resultBean;
            try {
                PayReq request = new PayReq();
                request.appId = "YOUR_WX_APP_ID";
                request.packageValue = "Sign=WXPay";
                request.sign = resultBean.getResultPay().getPaySign();
                request.partnerId = resultBean.getResultPay().getPartnerid();
                // The prepay id goes both to this field and to WXPayEntryActivity, so the later
                // result event can be matched in onEvent.
                currPayWXId = resultBean.getResultPay().getPrepay_id();
                WXPayEntryActivity.prepayId = currPayWXId;
                request.prepayId = currPayWXId;
                request.nonceStr = resultBean.getResultPay().getNonceStr();
                request.timeStamp = resultBean.getResultPay().getTimeStamp();
                // Hands the request to the WeChat app through the application-wide api; the result
                // arrives later as a WXPayResultEvent.
                MyApplication.api.sendReq(request);
            } catch (Exception e) {
                Log.e("sye_pay", "异常：" + e.getMessage());
                ToastWithIconUtil.error("异常：" + e.getMessage());
            }
        }
    }


    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, and
     * Alipay results are handled there rather than on the pay thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Log.i("sye_http","========支付宝支付回调"+msg.obj);
                    // The obj is the map returned by payV2 in getAlipaySuccess.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult(); // 同步返回需要验证的信息
                    String resultInfo = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Request code 100 lets onActivityResult close this screen once the
                        // success screen returns OK.
                        startActivityForResult(new Intent(context, UpgradeSuccessActivity.class).putExtra("GiftSuccessBean", mGiftSuccessBean).putExtra("isPayBean", isPayBean).putExtra("type",hGiftDetailToPayBean.getOpenType()), 100);
                    } else {
                        ToastWithIconUtil.error(payResult.getMemo());
                        // On failure the memo is shown, and the screen still returns RESULT_OK and
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void getAlipaySuccess(GiftSuccessBean resultAlipayBean) {
        mGiftSuccessBean = resultAlipayBean;
        final String orderInfo = resultAlipayBean.getOrderInfo();
        // payV2 runs on a new thread, and its result map is posted back through mHandler.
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

    @Override
    public void paySuccess(GiftSuccessBean resultBalancePayBean) {
        // Reached when the order needs no channel payment, and it opens the same success screen as
        // the channel paths.
        Log.i("sye_http","========支付成功，无需付钱");
        mGiftSuccessBean = resultBalancePayBean;
        startActivityForResult(new Intent(context, UpgradeSuccessActivity.class).putExtra("GiftSuccessBean", mGiftSuccessBean).putExtra("isPayBean", isPayBean).putExtra("type",hGiftDetailToPayBean.getOpenType()), 100);
    }

    //微信支付
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXPayResultEvent event) {
        // Only the event carrying the prepay id of this screen's request is acted on.
        if (!TextUtils.isEmpty(event.prepayId) && event.prepayId.equals(currPayWXId)) {
            if (event.result) {
                Log.i("sye_http","========微信支付成功");
                startActivityForResult(new Intent(context, UpgradeSuccessActivity.class).putExtra("GiftSuccessBean", mGiftSuccessBean).putExtra("isPayBean", isPayBean).putExtra("type",hGiftDetailToPayBean.getOpenType()), 100);
            } else {
                // A failed or cancelled WeChat payment also closes the screen with RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2000 on request 1000 reloads the whole order, and request 100 with OK closes
        // this screen after the success screen.
        if (requestCode == 1000 && resultCode == 2000) {
            presenter.getDatas(true, true,hGiftDetailToPayBean);//重新请求数据
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy, and the EventBus registration from
        // initData is removed after it.
        if (chooseCouponDialog != null) {
            chooseCouponDialog.dismiss();
        }
        if (chooseAddressDistrictDialog != null) {
            chooseAddressDistrictDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
