/*
 * Shows one ordered item passed in through the intent, with a tappable list of after-sale options
 * for it: return, exchange or contacting customer service. initView reads the item, fills the
 * header views, builds RefundTypeAdapter from the item's type and htype values and routes list
 * taps by position. Return and exchange open their own screens for a result. When either of them
 * reports result code 100, onActivityResult passes 100 back to this screen's caller and closes it.
 * The service dialog is kept in a field so onDestroy can dismiss it.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundType;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.RefundTypeAdapter;
import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.custom.ListViewForScrollView;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.ui.personal.pRefund.pRefundExchange.RefundExchangeActivity;
import com.melritia.jhyp.ui.personal.pRefund.pRefundReturn.RefundReturnActivity;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

/**
 * No presenter is used, so all behaviour lives in initView, the list click handler and
 * onActivityResult.
 */
@Layout(R.layout.activity_refund_type)
public class RefundTypeActivity extends BaseActivity {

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
    @BindView(R.id.lv_for_scrollview)
    ListViewForScrollView lvForScrollview;

    /**
     * Holds the service dialog built on the most recent tap of the third row, so onDestroy can
     * dismiss it.
     */
    private DeleteDialog deleteDialog;

    /**
     * 列表适配器
     */
    private RefundTypeAdapter mAdapter;

    //传递过来的实体
    private OrderRefundAllListBean.OrderGoodsBean orderGoodsBean;

    @Override
    public BasePresenter initPresenter() {
        // Returns null because the screen only shows intent data and starts other screens.
        return null;
    }

    @Override
    public void initView() {
        setTitleBar("选择服务类型",18,Color.parseColor("#333333"),Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        viewTop.setVisibility(View.GONE);
        // The caller must put the item under the key "orderGoodBean", since every later line reads
        // from it. The same object is forwarded under that same key to the return and exchange
        // screens.
        orderGoodsBean = (OrderRefundAllListBean.OrderGoodsBean) getIntent().getSerializableExtra("orderGoodBean");

        // A null or empty image URL skips the network load and shows the default product drawable
        // directly. Both branches use the same CircleTransformation settings, and the placeholder
        // and error images are that same drawable, so every case looks alike.
        if (!TextUtils.isEmpty(orderGoodsBean.getGoodsImage())) {
            Picasso.get().load(orderGoodsBean.getGoodsImage()).placeholder(R.drawable.ic_default_pro).error(R.drawable.ic_default_pro).transform(
                    new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL))
                    .into(ivImg);
        } else {
            Picasso.get().load(R.drawable.ic_default_pro).transform(
                    new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL))
                    .into(ivImg);
        }
        tvProName.setText(orderGoodsBean.getGoodsName());
        tvSize.setText(orderGoodsBean.getGoodsSpeIntro());
        tvPrice.setText("￥" + orderGoodsBean.getGoodsPrice());
        // goodsNum feeds both this count and the total line below, so the two always show the same
        // number.
        tvCount.setText("×" + orderGoodsBean.getGoodsNum());
        tvTotalCount.setText("共" + orderGoodsBean.getGoodsNum() + "件，合计：");
        tvTotalPrice.setText(StringUtil.priceWithIcon(orderGoodsBean.getOrderAmount(), "", 18));

        // type and htype go to the adapter and are checked again on tap, where 0 allows the
        // action. Any other value shows an error toast instead of opening a screen.
        mAdapter = new RefundTypeAdapter(context, orderGoodsBean.getType(), orderGoodsBean.getHtype());
        lvForScrollview.setAdapter(mAdapter);
        lvForScrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mAdapter != null) {
                    // Positions are fixed: 0 is return, 1 is exchange, 2 is customer service. Any
                    // other position matches no case and does nothing.
                    switch (i) {
                        case 0: //申请退货
                            if (orderGoodsBean.getType() == 0) {
                                // Request code 100 marks the return screen in onActivityResult.
                                startActivityForResult(new Intent(context, RefundReturnActivity.class).putExtra("orderGoodBean", orderGoodsBean), 100);
                            } else {
                                ToastWithIconUtil.error("无法申请退货");
                            }
                            break;

                        case 1://申请换货
                            if (orderGoodsBean.getHtype() == 0) {
                                // Request code 200 marks the exchange screen in onActivityResult.
                                startActivityForResult(new Intent(context, RefundExchangeActivity.class).putExtra("orderGoodBean", orderGoodsBean), 200);
                            } else {
                                ToastWithIconUtil.error("无法申请换货");
                            }
                            break;

                        case 2://联系客服
                            // A new dialog replaces the field on each tap. Only its call button
                            // does anything; cancel runs an empty callback.
                            deleteDialog = new DeleteDialog(context, "请您电话联系客服：12300001234（同微信）"
                                    , ""
                                    , "呼叫"
                                    , new DeleteDialog.onBtnDelete() {
                                @Override
                                public void clickDelete() {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "12300001234"));
                                    // ACTION_CALL needs the CALL_PHONE runtime permission. When it
                                    // is not yet granted, this branch only requests it with
                                    // request code 1 and places no call.
                                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                                    } else {
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void clickCancel() {

                                }
                            });

                            deleteDialog.show();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens signal success with result code 100, and either makes this screen
        // return 100 to its own caller and close, skipping back past the option list. Any other
        // result, such as a cancel, leaves the screen open.
        if (requestCode == 100 && resultCode == 100) {
            setResult(100);
            finish();
        } else if (requestCode == 200 && resultCode == 100) {
            setResult(100);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }
}
