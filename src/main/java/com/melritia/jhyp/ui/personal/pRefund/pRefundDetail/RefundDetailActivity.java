/*
 * Shows one after-sale request and lets the user act on it. initView reads the request id and a
 * mode string ("return", "returnMoney" or "exchange") from the launching Intent and sets the fixed
 * texts for that mode. initData then asks the presenter to load the request, and the reply arrives
 * in showDatas, which chooses the state icon and the visible panels from the mode and the
 * request's status. Taps on withdraw, confirm-receipt and logistics entry pass through dialogs to
 * presenter calls. Their success callbacks either reload the data or set result 100 and close the
 * screen.
 */
package com.melritia.jhyp.ui.personal.pRefund.pRefundDetail;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.LogisticNameBean;
import com.melritia.jhyp.bean.OrderRefundDetailBean;
import com.melritia.jhyp.custom.CircleTransformation;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.dialog.LogisticNameDialog;
import com.melritia.jhyp.utils.StringUtil;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.activity_refund_detail)
public class RefundDetailActivity extends BaseActivity<RefundDetailPresenter> implements RefundDetailView {

    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_state_msg)
    TextView tvStateMsg;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_ret_reason)
    TextView tvRetReason;
    @BindView(R.id.layout_return)
    LinearLayout layoutReturn;
    @BindView(R.id.tv_tip2)
    TextView tvTip2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_tip3)
    TextView tvTip3;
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
    @BindView(R.id.view_bottom)
    View viewBottom;
    @BindView(R.id.tv_info1)
    TextView tvInfo1;
    @BindView(R.id.tv_info6)
    TextView tvInfo6;
    @BindView(R.id.tv_info2)
    TextView tvInfo2;
    @BindView(R.id.tv_info3)
    TextView tvInfo3;
    @BindView(R.id.tv_info4)
    TextView tvInfo4;
    @BindView(R.id.tv_info5)
    TextView tvInfo5;
    @BindView(R.id.layout_address)
    LinearLayout layoutAddress;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(R.id.layout_pro_info)
    LinearLayout layoutProInfo;
    @BindView(R.id.tv_give_pro)
    TextView tvGivePro;
    @BindView(R.id.layout_give_pro)
    LinearLayout layoutGivePro;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Set on every showDatas call, even when the reply is null.
     */
    private OrderRefundDetailBean mDetailBean;
    /**
     * This field and mRetAddressInfo are assigned only from non-null parts of a reply, so a reply
     * that lacks one of them keeps the value from the previous load.
     */
    private OrderRefundDetailBean.ReturnApplayVo mReturnApplayVo;
    private OrderRefundDetailBean.RetAddressInfo mRetAddressInfo;
    /**
     * A single field serves both the withdraw and the confirm dialogs. Opening either one first
     * dismisses any earlier dialog, and onDestroy dismisses the last one.
     */
    private DeleteDialog deleteDialog;
    private String title;


    /**
     * Request id from the Intent extra "id". It is sent with every presenter call that loads or
     * changes the request.
     */
    private String id;
    /**
     * Mode from the Intent extra "from". Every mode-dependent branch compares it against "return",
     * "returnMoney" or "exchange".
     */
    private String from;

    @Override
    public RefundDetailPresenter initPresenter() {
        return new RefundDetailPresenter();
    }

    @Override
    public void initView() {

        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(RefundDetailActivity.this, true);

        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");

        // The per-mode texts are set before any data arrives. Later, showDatas mostly toggles
        // visibility and replaces tvTip's text only at status 2.
        switch (from) {
            case "return":
                title = "退货详情";
                tvTip.setText("请退货并填写物流信息");
                tvTip2.setText("商家已同意退货申请，请尽快发货");
                tvTip3.setText("退货信息");
                break;
            case "returnMoney":
                title = "退款详情";
                tvTip.setText("");
                // Refund-only mode has no return address, so the address block is hidden from the
                // start. Status 1 hides it again in showDatas.
                layoutAddress.setVisibility(View.GONE);
                tvTip3.setText("退款信息");
                break;
            case "exchange":
                title = "换货详情";
                tvTip.setText("请换货并填写物流信息");
                tvTip2.setText("商家已同意换货申请，请尽快发货");
                tvTip3.setText("换货信息");
                break;
        }

        // The title uses size 18 with #333333 text on a #ffffff bar, which matches the dark
        // status-bar text set above.
        setTitleBar(title, 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));

        // Hides the two separators around the product block and gives that block a white
        // background.
        viewTop.setVisibility(View.GONE);
        viewBottom.setVisibility(View.GONE);
        layoutProInfo.setBackgroundResource(R.color.white_bg);

    }

    @Override
    public void initData() {
        // Loads the request; the result comes back through showDatas. confirmSuccess and
        // onActivityResult trigger the same load again.
        presenter.getDatas(id);
    }

    @Override
    public void showDatas(OrderRefundDetailBean detailBean) {
        mDetailBean = detailBean;

        if (mDetailBean != null && mDetailBean.getRetAddressInfo() != null) {
            mRetAddressInfo = mDetailBean.getRetAddressInfo();
        }

        if (mDetailBean != null && mDetailBean.getReturnApplayVo() != null) {
            mReturnApplayVo = mDetailBean.getReturnApplayVo();
        }
        // A first load without the apply part has nothing to show.
        if (mReturnApplayVo == null) {
            return;
        }


        // The extra gift row shows only in return mode at status 1 with a non-empty retGive. For
        // example, a return at status 2 hides it even when retGive has text.
        if ("return".equals(from) && mReturnApplayVo.getRetreatStatus() == 1 && mDetailBean.getRetGive() != null && !TextUtils.isEmpty(mDetailBean.getRetGive())) {
            layoutGivePro.setVisibility(View.VISIBLE);
            tvGivePro.setText(mDetailBean.getRetGive());
        } else {
            layoutGivePro.setVisibility(View.GONE);
        }


        // Each status sets the icon and the visibility of tvTip, layoutReturn, layoutAddress and
        // tvRemove. A status outside -2..4 matches no case, so these views keep whatever state
        // they had before.
        switch (mReturnApplayVo.getRetreatStatus()) {
            // Statuses -2 and -1 both use the fail icon. Only -1 shows layoutReturn, filled with
            // retReason.
            case -2:
                ivState.setImageResource(R.drawable.ic_state_fail);
                tvTip.setVisibility(View.GONE);
                layoutReturn.setVisibility(View.GONE);
                layoutAddress.setVisibility(View.GONE);
                tvRemove.setVisibility(View.GONE);
                break;
            case -1:
                ivState.setImageResource(R.drawable.ic_state_fail);
                tvTip.setVisibility(View.GONE);
                layoutReturn.setVisibility(View.VISIBLE);
                tvRetReason.setText(mReturnApplayVo.getRetReason());
                layoutAddress.setVisibility(View.GONE);
                tvRemove.setVisibility(View.GONE);
                break;
            // Status 0 is the only case that makes the withdraw button tvRemove visible.
            case 0:
                ivState.setImageResource(R.drawable.ic_state_ing);
                tvTip.setVisibility(View.GONE);
                layoutReturn.setVisibility(View.GONE);
                layoutAddress.setVisibility(View.GONE);
                tvRemove.setVisibility(View.VISIBLE);
                break;
            // Status 1 shows tvTip and the address block in every mode except refund-only.
            case 1:
                ivState.setImageResource(R.drawable.ic_state_ing);
                layoutReturn.setVisibility(View.GONE);
                tvRemove.setVisibility(View.GONE);
                if ("returnMoney".equals(from)) {
                    tvTip.setVisibility(View.GONE);
                    layoutAddress.setVisibility(View.GONE);
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                    layoutAddress.setVisibility(View.VISIBLE);
                    tvName.setText(mRetAddressInfo.getTrueName());
                    tvPhone.setText(mRetAddressInfo.getMobPhone());
                    // The address line joins address and then areaInfo with no separator, so "X"
                    // and "Y" give "XY".
                    tvAddress.setText(mRetAddressInfo.getAddress() + mRetAddressInfo.getAreaInfo());
                }
                break;
            // Status 2 uses the success icon. In return and refund modes, tvTip gets the amount
            // line, built by StringUtil.linkTwoColorStrTwoSize with colour #FF4226 and size 12.
            case 2:
                ivState.setImageResource(R.drawable.ic_state_success);
                switch (from) {
                    case "return":
                    case "returnMoney":
                        tvTip.setVisibility(View.VISIBLE);
                        tvTip.setText(StringUtil.linkTwoColorStrTwoSize("退款金额 ", "￥" + NumberUtil.formatDecimal(mReturnApplayVo.getPayPrice()) + "；聚宝：" + NumberUtil.formatDecimal(mReturnApplayVo.getBeanDeduction()) + "个；积分：" + NumberUtil.formatDecimal(mReturnApplayVo.getEmployIntegral()), false, Color.parseColor("#FF4226"), 12));
                        break;
                    case "exchange":
                        tvTip.setVisibility(View.GONE);
                        break;
                }
                layoutReturn.setVisibility(View.GONE);
                layoutAddress.setVisibility(View.GONE);
                tvRemove.setVisibility(View.GONE);
                break;
            // Statuses 3 and 4 set identical view states. Status 4 differs only in the exchange
            // confirm button set at the end of this method.
            case 3:
                ivState.setImageResource(R.drawable.ic_state_ing);
                tvTip.setVisibility(View.GONE);
                layoutReturn.setVisibility(View.GONE);
                layoutAddress.setVisibility(View.GONE);
                tvRemove.setVisibility(View.GONE);
                break;
            case 4:
                ivState.setImageResource(R.drawable.ic_state_ing);
                tvTip.setVisibility(View.GONE);
                layoutReturn.setVisibility(View.GONE);
                layoutAddress.setVisibility(View.GONE);
                tvRemove.setVisibility(View.GONE);
                break;
        }

        // The state message comes from the reply for every status, including statuses the switch
        // does not handle.
        tvStateMsg.setText(mReturnApplayVo.getOrderStateMsg());

        // With no image URL, the default picture is loaded directly through the same
        // CircleTransformation settings, so both branches render alike.
        if (!TextUtils.isEmpty(mReturnApplayVo.getGoodsImage())) {
            Picasso.get()
                    .load(mReturnApplayVo.getGoodsImage())
                    .placeholder(R.drawable.ic_default_pro)
                    .error(R.drawable.ic_default_pro)
                    .transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL))
                    .into(ivImg);
        } else {
            Picasso.get()
                    .load(R.drawable.ic_default_pro)
                    .transform(new CircleTransformation(ivImg, 10, CircleTransformation.HalfType.ALL))
                    .into(ivImg);
        }


        tvProName.setText(mReturnApplayVo.getGoodsName());
        // The info rows are set per mode. Only return mode shows tvInfo6. Exchange puts
        // applyExplain in tvInfo2, where the other modes show the amounts.
        switch (from) {
            case "return":
                tvInfo6.setVisibility(View.VISIBLE);
                tvInfo1.setText("退货原因：" + mReturnApplayVo.getApplyReason());
                // A retMode of "0" selects the first wording; any other value gives the second.
                if (mReturnApplayVo.getRetMode().equals("0")) {
                    tvInfo6.setText("退回方式：原路返回");
                } else {
                    tvInfo6.setText("退回方式：返回聚宝");
                }
                // Each of the three amounts goes through NumberUtil.formatDecimal before it is
                // joined with its label.
                tvInfo2.setText("退款金额：￥" + NumberUtil.formatDecimal(mReturnApplayVo.getPayPrice()) + "；聚宝：" + NumberUtil.formatDecimal(mReturnApplayVo.getBeanDeduction()) + "个；积分：" + NumberUtil.formatDecimal(mReturnApplayVo.getEmployIntegral()));
                tvInfo3.setText("申请件数：" + mReturnApplayVo.getGoodsNum());
                tvInfo4.setText("申请时间：" + mReturnApplayVo.getApplyTime());
                tvInfo5.setText("退款编号：" + mReturnApplayVo.getOrderNum());
                break;
            case "returnMoney":
                tvInfo6.setVisibility(View.GONE);
                tvInfo1.setText("退款原因：" + mReturnApplayVo.getApplyReason());
                tvInfo2.setText("退款金额：￥" + NumberUtil.formatDecimal(mReturnApplayVo.getPayPrice()) + "；聚宝：" + NumberUtil.formatDecimal(mReturnApplayVo.getBeanDeduction()) + "个；积分：" + NumberUtil.formatDecimal(mReturnApplayVo.getEmployIntegral()));
                tvInfo3.setText("申请件数：" + mReturnApplayVo.getGoodsNum());
                tvInfo4.setText("申请时间：" + mReturnApplayVo.getApplyTime());
                tvInfo5.setText("退款编号：" + mReturnApplayVo.getOrderNum());
                break;
            case "exchange":
                tvInfo6.setVisibility(View.GONE);
                tvInfo1.setText("换货原因：" + mReturnApplayVo.getApplyReason());
                tvInfo2.setText("更换规格：" + mReturnApplayVo.getApplyExplain());
                tvInfo3.setText("申请件数：" + mReturnApplayVo.getGoodsNum());
                tvInfo4.setText("申请时间：" + mReturnApplayVo.getApplyTime());
                tvInfo5.setText("退款编号：" + mReturnApplayVo.getOrderNum());
                break;
        }


        // The confirm-receipt button shows only for an exchange at status 4. The reload after
        // confirmSuccess checks this condition again.
        if ("exchange".equals(from) && mReturnApplayVo.getRetreatStatus() == 4) {
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }

    }

    /**
     * One handler serves three bound views. The binding class routes their clicks here through
     * DebouncingOnClickListener.
     */
    @OnClick({R.id.tv_remove, R.id.tv_confirm, R.id.layout_input_logistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remove:
                // Dismissing and dropping the earlier dialog keeps at most one DeleteDialog
                // referenced, which is the one onDestroy dismisses.
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
                deleteDialog = new DeleteDialog(context, "确定要撤销申请吗？", "", "确定", new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        // Withdraws the request; on success, removeSuccess sets result 100 and
                        // closes the screen.
                        presenter.removeApply(id);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                deleteDialog.show();
                break;
            case R.id.tv_confirm:
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
                deleteDialog = new DeleteDialog(context, "确认已经收到商品了吗？", "", "确定", new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        // Confirms receipt; on success, confirmSuccess reloads the detail.
                        presenter.confirmPro(id);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                deleteDialog.show();
                break;
            case R.id.layout_input_logistics:
                // Fetches courier names first. The entry dialog opens in getLogisticSuccess once
                // the names arrive.
                presenter.getLogisticName();
                break;
        }
    }

    @Override
    public void confirmSuccess() {
        // Result code 100 is set after every successful action. Unlike remove and logistics
        // submit, confirming receipt leaves the screen open and reloads it.
        setResult(100);
        presenter.getDatas(id);
    }

    @Override
    public void removeSuccess() {
        // As after a logistics submit, the caller gets result 100 and this screen closes.
        setResult(100);
        finish();
    }

    /**
     * One list object is handed to every logistics dialog and refilled in place on each fetch.
     */
    private List<LogisticNameBean> beanList = new ArrayList<>();
    private LogisticNameDialog logisticNameDialog;

    @Override
    public void getLogisticSuccess(List<LogisticNameBean> nameBeans) {
        // A second tap before the first reply would otherwise leave the first dialog open.
        if (logisticNameDialog != null) {
            logisticNameDialog.dismiss();
        }
        // Clearing before adding stops repeated fetches from piling up duplicate names.
        beanList.clear();
        beanList.addAll(nameBeans);
        logisticNameDialog = new LogisticNameDialog(context, beanList, new LogisticNameDialog.OnButtonClick() {
            @Override
            public void clickOk(String orderNum, String expId) {
                // Sends the entered tracking number and the chosen courier id for this request.
                // submitLogisticSuccess then dismisses the dialog and closes the screen.
                presenter.submitLogisticInfo(id, orderNum, expId);
            }
        });
        logisticNameDialog.show();
    }

    @Override
    public void submitLogisticSuccess() {
        if (logisticNameDialog != null) {
            logisticNameDialog.dismiss();
        }
        setResult(100);
        finish();
    }


    @Override
    protected void onDestroy() {
        // Dismisses whichever dialogs are still referenced, so neither stays tied to the activity
        // being destroyed.
        if (logisticNameDialog != null) {
            logisticNameDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 1000 with result 2000; any other result gets no handling
        // here beyond the superclass call.
        if (requestCode == 1000 && resultCode == 2000) {
            presenter.getDatas(id);
        }
    }
}
