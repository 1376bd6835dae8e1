/*
 * Screen for applying for a refund on a whole order. It shows the order's goods, the totals and
 * the amounts to be returned, lets the user pick a reason from a popup list, and submits through
 * RefundMoneyPresenter. initView reads the order from the launching intent and fills every view
 * from it. Submitting is blocked until a reason is chosen. On success the presenter calls
 * submitSuccess, which opens the refund detail screen and closes this one.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundMoney;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.bean.OrderRefundItemBean;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.custom.ListViewForScrollView;
import com.melritia.jhyp.ui.personal.pRefund.pRefundDetail.RefundDetailActivity;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_refund_money)
public class RefundMoneyActivity extends BaseActivity<RefundMoneyPresenter> implements RefundMoneyView {

    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_refund_price)
    TextView tvRefundPrice;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.lv_for_goods)
    ListViewForScrollView lvForGoods;
    /**
     * Wrapper read from the intent under "orderGoodBean"; the order shown on this screen is taken
     * from it.
     */
    private OrderRefundItemBean orderRefundItemBean;
    private OrderRefundAllListBean orderRefundAllListBean;
    /**
     * Replaced in initView by the order's own goods list, which the adapter then displays.
     */
    private List<OrderRefundAllListBean.OrderGoodsBean> mList = new ArrayList<>();
    private CommonAdapter<OrderRefundAllListBean.OrderGoodsBean> mAdapter;
    /**
     * The popups are created on first use and dismissed in onDestroy if they exist.
     */
    private PopupWindow popReason, popReturnType;
    private ArrayAdapter<String> mReasonAdapter, mReturnTypeAdapter;
    private ListView mLvReason, mLvReturnType;
    private List<String> reasonList, returnTypeList;

    @Override
    public RefundMoneyPresenter initPresenter() {
        return new RefundMoneyPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("申请退款", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        // Precondition: the intent carries a serialized OrderRefundItemBean under "orderGoodBean".
        // Every later step in initView reads from it.
        orderRefundItemBean = (OrderRefundItemBean) getIntent().getSerializableExtra("orderGoodBean");
        orderRefundAllListBean = orderRefundItemBean.getOrderRefundAllListBean();
        mList = orderRefundAllListBean.getOrderGoods();
        mAdapter = new CommonAdapter<OrderRefundAllListBean.OrderGoodsBean>(context, R.layout.item_refund_all_list_pro, mList) {
            @Override
            protected void convert(ViewHolder holder, OrderRefundAllListBean.OrderGoodsBean orderGoodsBean, int position) {
                ImageView imageView = holder.getView(R.id.iv_img);
                //设置商品图片
                if (!TextUtils.isEmpty(orderGoodsBean.getGoodsImage())) {
                    Picasso.get()
                            .load(orderGoodsBean.getGoodsImage())
                            .placeholder(R.drawable.ic_default_pro)
                            .error(R.drawable.ic_default_pro)
                            .transform(new CircleTransformation(imageView, 10, CircleTransformation.HalfType.ALL))
                            .into(imageView);
                } else {
                    Picasso.get()
                            .load(R.drawable.ic_default_pro)
                            .transform(new CircleTransformation(imageView, 10, CircleTransformation.HalfType.ALL))
                            .into(imageView);
                }
                // The gift badge is visible only for items marked as gifts.
                holder.setVisible(R.id.iv_zengpin, orderGoodsBean.isGift());//是否是赠品
                holder.setText(R.id.tv_pro_name, orderGoodsBean.getGoodsName());
                holder.setText(R.id.tv_size, orderGoodsBean.getGoodsSpeIntro());
                holder.setText(R.id.tv_price, "￥" + orderGoodsBean.getGoodsPrice());
                holder.setText(R.id.tv_count, "×" + orderGoodsBean.getGoodsNum());
            }
        };
        lvForGoods.setAdapter(mAdapter);
        tvTotalCount.setText("共" + orderRefundAllListBean.getGoodsNum() + "件，合计：");
        tvTotalPrice.setText(StringUtil.priceWithIcon(orderRefundAllListBean.getOrderAmount(), "", 18));
        // Shows three parts of the refund on one line: the paid amount, the 聚宝 deduction and the
        // 积分 used, each passed through NumberUtil.formatDecimal.
        tvRefundPrice.setText("￥ " + NumberUtil.formatDecimal(orderRefundAllListBean.getPayPrice()) + "；" +
                " 聚宝：" + NumberUtil.formatDecimal(orderRefundAllListBean.getBeanDeduction()) + "；" +
                " 积分：" + NumberUtil.formatDecimal(orderRefundAllListBean.getEmployIntegral()));

        // Fixed reason options. The chosen text itself is sent to the server as the reason.
        reasonList = new ArrayList<>();
        reasonList.add("不喜欢/不想要");
        reasonList.add("未按约定时间发货");
        reasonList.add("其他");
        mReasonAdapter = new ArrayAdapter<>(context, R.layout.item_choose_reason, reasonList);

        returnTypeList = new ArrayList<>();
        returnTypeList.add("原路返回");
        returnTypeList.add("返回聚宝");
        mReturnTypeAdapter = new ArrayAdapter<>(context, R.layout.item_choose_reason, returnTypeList);

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_submit, R.id.tv_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                //提交
                if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                    ToastWithIconUtil.error("请选择退款原因");
                    return;
                }
                // retMode is always sent as "0" from this screen.
                presenter.submitData(orderRefundAllListBean, tvReason.getText().toString().trim(), "0");
                break;
            case R.id.tv_reason:
                //选择原因
                initPopReason();
                popReason.showAsDropDown(tvReason, 0, 30);
                break;
            default:
                break;
        }
    }

    private void initPopReason() {
        // Does nothing while tvReason is unbound.
        if (tvReason != null) {
            if (popReason == null) {
                View contentView = View.inflate(context, R.layout.pop_choose_reason, null);
                mLvReason = contentView.findViewById(R.id.lv_selecter);
                mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popReason.dismiss();
                        tvReason.setText(reasonList.get(position));
                    }
                });
                // The popup's width is tvReason's width at the moment the popup is first built and
                // is not updated afterwards.
                popReason = new PopupWindow(contentView, tvReason.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popReason.setBackgroundDrawable(MyApplication.getRes().getDrawable(R.drawable.frame_blue_fill_white_nocorner));
                popReason.setFocusable(true);//设置pop获得焦点，这样返回键按下才会回收pop
            }
            // The adapter is attached again on every call, including after the first build.
            mLvReason.setAdapter(mReasonAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any popup that exists before the activity is destroyed, so no popup stays
        // attached to a window that is going away.
        if (popReturnType != null) {
            popReturnType.dismiss();
        }
        if (popReason != null) {
            popReason.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void submitSuccess(String refundId) {
        // Sets result code 100 for the caller, then opens the detail screen with from set to
        // "returnMoney" and the new refund id, and finishes this screen.
        setResult(100);
        startActivity(new Intent(context, RefundDetailActivity.class).putExtra("from", "returnMoney").putExtra("id", refundId));
        finish();
    }
}
