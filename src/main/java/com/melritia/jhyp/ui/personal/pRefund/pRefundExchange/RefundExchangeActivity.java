/*
 * Screen for applying to exchange one ordered item. It shows the item passed in the launching
 * Intent, lets the user pick a reason from a fixed list in a drop-down popup, and takes a remark.
 * Both are then handed to RefundExchangePresenter together with the item. The presenter posts the
 * application and calls submitSuccess with the new application's id, which opens the refund detail
 * screen and closes this one. The reason list and its adapter are built once in initView. The
 * popup is built on the first tap of the reason field and reused after that.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundExchange;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.custom.ClearEditText;
import com.melritia.jhyp.ui.personal.pRefund.pRefundDetail.RefundDetailActivity;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:申请换货
 */
@Layout(R.layout.activity_refund_exchange)
public class RefundExchangeActivity extends BaseActivity<RefundExchangePresenter> implements RefundExchangeView {

    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;

    //弹出菜单
    private ListView mLvReason;
    /**
     * Stays null until the reason field is first tapped. After that it is built once and shown
     * again on each tap.
     */
    private PopupWindow popupWindow;
    /**
     * Backed by listTypes, so a row position in the popup indexes the same list.
     */
    private ArrayAdapter<String> mAdapter;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.cet_remark)
    ClearEditText cetRemark;
    @BindView(R.id.btn_submit)
    CheckEditTextEmptyButton btnSubmit;


    /**
     * Holds the eight fixed reasons. The popup's item click reads the chosen text from here by
     * position.
     */
    private List<String> listTypes;
    /**
     * Read from the Intent in initView and sent whole to the presenter on submit.
     */
    private OrderRefundAllListBean.OrderGoodsBean orderGoodsBean;

    @Override
    public RefundExchangePresenter initPresenter() {
        return new RefundExchangePresenter();
    }

    @Override
    public void initView() {
        setTitleBar("申请换货", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        viewTop.setVisibility(View.GONE);

        // Needs a serializable extra under "orderGoodBean". Nothing checks for null, so a launch
        // without it fails on the next line.
        orderGoodsBean = (OrderRefundAllListBean.OrderGoodsBean) getIntent().getSerializableExtra("orderGoodBean");
        // With an empty image URL, the default drawable is loaded instead. Both branches apply the
        // same CircleTransformation.
        if (!TextUtils.isEmpty(orderGoodsBean.getGoodsImage())) {
            Picasso.get().load(orderGoodsBean.getGoodsImage())
                    .placeholder(R.drawable.ic_default_pro).error(R.drawable.ic_default_pro)
                    .transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL))
                    .into(ivImg);
        } else {
            Picasso.get().load(R.drawable.ic_default_pro)
                    .transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL))
                    .into(ivImg);
        }
        tvProName.setText(orderGoodsBean.getGoodsName());
        tvSize.setText(orderGoodsBean.getGoodsSpeIntro());
        // The row shows the per-item goods price, while the total below uses the order amount.
        tvPrice.setText("￥" + orderGoodsBean.getGoodsPrice());
        tvCount.setText("×" + orderGoodsBean.getGoodsNum());
        tvTotalCount.setText("共" + orderGoodsBean.getGoodsNum() + "件，合计：");
        tvTotalPrice.setText(StringUtil.priceWithIcon(orderGoodsBean.getOrderAmount(), "", 18));
        // Links the submit button to the remark field.
        btnSubmit.setEditText(cetRemark);
        listTypes = new ArrayList<>();
        listTypes.add("商品变质/发霉/有异物");
        listTypes.add("做工问题");
        listTypes.add("少发/漏发");
        listTypes.add("包装/商品破损");
        listTypes.add("假冒品牌");
        listTypes.add("发票问题");
        listTypes.add("已过/临近保质期");
        listTypes.add("其他");
        // Created once here and reused on every popup open.
        mAdapter = new ArrayAdapter<String>(context, R.layout.item_choose_reason, listTypes);
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.tv_reason, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reason:
                initPopWindow();
                // Shows the list under the reason field, shifted 0 px sideways and 30 px down.
                popupWindow.showAsDropDown(tvReason, 0, 30);//弹出pop
                break;
            case R.id.btn_submit:
                // The reason is checked before the remark, so when both are empty only the reason
                // error shows. Trimming makes whitespace-only input count as empty.
                if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                    ToastWithIconUtil.error("请选择换货原因");
                    return;
                }
                if (TextUtils.isEmpty(cetRemark.getText().toString().trim())) {
                    ToastWithIconUtil.error("请填写更换货物的规格");
                    return;
                }
                // Both values are read again and trimmed, so the server never gets leading or
                // trailing spaces.
                presenter.submitData(orderGoodsBean, tvReason.getText().toString().trim(), cetRemark.getText().toString().trim());
                break;
        }

    }

    @Override
    public void submitSuccess(String id) {
        // Set before finish so the launching screen receives result code 100.
        setResult(100);
        // The detail screen gets "from" set to "exchange" and the id returned by the server.
        startActivity(new Intent(context, RefundDetailActivity.class).putExtra("from", "exchange").putExtra("id", id));
        finish();
    }

    /**
     * 弹出选择框
     */
    private void initPopWindow() {
        // Returns without doing anything when the reason view is not bound.
        if (tvReason == null) {
            return;
        }
        // Only the first call builds the popup. Later calls reuse it, so its width stays as
        // measured on that first open.
        if (popupWindow == null) {
            View popupView = View.inflate(context, R.layout.pop_choose_reason, null);
            mLvReason = popupView.findViewById(R.id.lv_selecter);

            mLvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismisses the popup, then copies the tapped entry into the reason field. The
                    // position indexes listTypes, which is the adapter's own list.
                    popupWindow.dismiss();
                    tvReason.setText(listTypes.get(position));
                }
            });
            // Width is the reason field's current width. -2 is Android's WRAP_CONTENT, so the
            // height fits the list.
            popupWindow = new PopupWindow(popupView, tvReason.getWidth(), -2);
            popupWindow.setBackgroundDrawable(MyApplication.getRes().getDrawable(R.drawable.frame_blue_fill_white_nocorner));
            popupWindow.setFocusable(true);
        }
        // Runs on every open, re-attaching the same adapter.
        mLvReason.setAdapter(mAdapter);

    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup before super.onDestroy so its window is not left attached to a
        // destroyed activity.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
