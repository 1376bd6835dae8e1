/*
 * Displays the details of one withdrawal application and lets the user revoke it. The application
 * id arrives as the "id" intent extra. It is read during view setup and handed to the presenter
 * both to load the details and to revoke. The presenter answers through showDatas, which fills up
 * to five text rows according to the apply type and shows the revoke button when the tax status is
 * 0. After a confirmed revoke succeeds, cancelSuccess returns RESULT_OK to the caller and closes
 * the screen.
 */
package com.melritia.jhyp.ui.personal.pWithdraw.withdrawResult;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.hBean.WithdrawResultBean;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;

@Layout(R.layout.activity_withdraw_result)
public class WithdrawResultActivity extends BaseActivity<WithdrawResultPresenter> implements WithdrawResultView{


    @BindView(R.id.tv_type_name)
    TextView tvTypeName;
    @BindView(R.id.tv_data1)
    TextView tvData1;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.tv_data3)
    TextView tvData3;
    @BindView(R.id.tv_data4)
    TextView tvData4;
    @BindView(R.id.tv_data5)
    TextView tvData5;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * Application id taken from the launching intent; it is null if the extra is absent.
     */
    private String id;
    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing when the screen goes
     * away.
     */
    private DeleteDialog deleteDialog;
    private WithdrawResultBean withdrawResultBean;

    @Override
    public WithdrawResultPresenter initPresenter() {
        return new WithdrawResultPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("提现详情", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        StatusBarUtils.setDarkStatusBarText(this, true);
        setLeftIcon(R.drawable.ic_left_black);
        // initData passes this id to getDatas, so it has to be read here before data loading
        // starts.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initData() {
        presenter.getDatas(id);
    }

    @Override
    public void showDatas(WithdrawResultBean withdrawResultBean) {
        this.withdrawResultBean = withdrawResultBean;

        tvTypeName.setText(this.withdrawResultBean.getApplyTypeName());
        tvData1.setText("提现金额：" + NumberUtil.formatDecimal(this.withdrawResultBean.getApplyAmount()));
        switch (this.withdrawResultBean.getApplyType()) {
            case 0:
                tvData2.setVisibility(View.VISIBLE);
                tvData3.setVisibility(View.VISIBLE);
                tvData4.setVisibility(View.VISIBLE);
                tvData5.setVisibility(View.VISIBLE);

                tvData2.setText("报税费用：" + NumberUtil.formatDecimal(this.withdrawResultBean.getTaxAmount()));
                tvData3.setText("到账金额：" + NumberUtil.formatDecimal(this.withdrawResultBean.getActualAmount()));
                tvData4.setText("提现状态：" + this.withdrawResultBean.getTaxName());
                // Type 0 fills only three extra rows, so tvData5, made visible just above, is
                // hidden again.
                tvData5.setVisibility(View.GONE);
                break;
            case 1:
                tvData2.setVisibility(View.VISIBLE);
                tvData3.setVisibility(View.VISIBLE);
                tvData4.setVisibility(View.VISIBLE);
                tvData5.setVisibility(View.VISIBLE);

                tvData2.setText("到账金额：" + NumberUtil.formatDecimal(this.withdrawResultBean.getActualAmount()));
                tvData3.setText("提现状态：" + this.withdrawResultBean.getTaxName());
                tvData4.setText("物流单号：" + this.withdrawResultBean.getInvExpNum());
                tvData5.setText("物流名称：" + this.withdrawResultBean.getInvExpName());
                break;
            // Only tvData2 and tvData3 are made visible here; tvData4 and tvData5 keep whatever
            // visibility they already had.
            case 2:
                tvData2.setVisibility(View.VISIBLE);
                tvData3.setVisibility(View.VISIBLE);
                tvData2.setText("到账金额：" + NumberUtil.formatDecimal(this.withdrawResultBean.getActualAmount()));
                tvData3.setText("提现状态：" + this.withdrawResultBean.getTaxName());
                break;
        }
        // The revoke button is shown only for tax status 0 and hidden for the six listed values.
        // Any other status leaves its visibility as the layout or an earlier call set it.
        switch (this.withdrawResultBean.getTaxStutas()) {
            case -1:
            case 1:
            case 2:
            case 3:
            case -2:
            case -3:
                btnCancel.setVisibility(View.GONE);

                break;
            case 0:
                btnCancel.setVisibility(View.VISIBLE);

                break;
        }
    }

    @OnClick({R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Revoking asks for confirmation first. Only the confirm callback sends the
                // request, and cancel does nothing. Each click builds a new dialog and replaces
                // the field.
                deleteDialog = new DeleteDialog(context, "确定要撤销申请吗？", "", "确定", new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        presenter.cancelApplay(id);
                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                deleteDialog.show();
                break;
        }
    }


    @Override
    public void cancelSuccess() {
        // RESULT_OK tells the screen that started this one that the application was revoked.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The dialog is null when the button was never clicked. Dismissing it here keeps a shown
        // dialog from outliving the activity's window.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }
}
