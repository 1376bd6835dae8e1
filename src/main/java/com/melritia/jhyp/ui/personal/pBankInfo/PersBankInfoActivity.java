/*
 * Shows the user's withdrawal bank card or, when none is bound, a form for picking a bank and
 * entering a card number. initData asks PersBankInfoPresenter for the current card, and
 * showBankInfo switches between the bound layout and the bind form. Tapping the bank field fetches
 * the bank list, and the entry picked from it sets bankId. Binding and unbinding both end in
 * onBankChanged, which clears the card input and reloads the card, so the layouts follow the
 * server's reply.
 */
package com.melritia.jhyp.ui.personal.pBankInfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 提现账号：已绑定时显示银行卡并可解绑，未绑定时选择银行、填卡号绑定（需已实名）
 */
@Layout(R.layout.activity_pers_bank_info)
public class PersBankInfoActivity extends BaseActivity<PersBankInfoPresenter> implements PersBankInfoView {

    @BindView(R.id.layout_bound)
    View layoutBound;
    @BindView(R.id.layout_bind)
    View layoutBind;
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.et_bank_card)
    EditText etBankCard;
    /**
     * 已绑定卡的 id
     */
    private String bankInfoId;
    /**
     * 选中的银行
     */
    private String bankId;

    @Override
    public PersBankInfoPresenter initPresenter() {
        return new PersBankInfoPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("提现账号", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
    }

    @Override
    public void initData() {
        presenter.getBankInfo();
    }

    @OnClick({R.id.tv_bank, R.id.btn_submit, R.id.btn_delete})
    public void onClick(View v) {
        // Submit checks bankId before the card number. bankId stays null until a bank is picked
        // from the dialog, and the card number is trimmed both for the check and for the request.
        switch (v.getId()) {
            case R.id.tv_bank:
                presenter.getBankNames();
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(bankId)) {
                    ToastWithIconUtil.error("请选择银行");
                } else if (TextUtils.isEmpty(etBankCard.getText().toString().trim())) {
                    ToastWithIconUtil.error("请输入银行卡号");
                } else {
                    presenter.bindBank(bankId, etBankCard.getText().toString().trim());
                }
                break;
            case R.id.btn_delete:
                new DeleteDialog(context, "确定解除绑定该银行卡吗？", "", "解绑", new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        // Sends whatever id the last showBankInfo stored. The request goes out
                        // only after the user confirms in the dialog.
                        presenter.deleteBank(bankInfoId);
                    }

                    @Override
                    public void clickCancel() {
                    }
                }).show();
                break;
        }
    }

    @Override
    public void showBankInfo(JSONObject bankInfo) {
        // When the server has no bankInfo the presenter passes an empty JSONObject. optString then
        // yields empty strings, so bound is false and the bind form is shown.
        bankInfoId = bankInfo.optString("id");
        boolean bound = !TextUtils.isEmpty(bankInfo.optString("bankCard"));
        layoutBound.setVisibility(bound ? View.VISIBLE : View.GONE);
        layoutBind.setVisibility(bound ? View.GONE : View.VISIBLE);
        if (bound) {
            String card = bankInfo.optString("bankCard");
            // Masks all but the last four characters: card 6222001234567890 shows as **** ****
            // **** 7890. Math.max keeps substring in range, so a card shorter than four characters
            // is shown whole.
            tvBankInfo.setText(bankInfo.optString("bankName") + "\n**** **** **** " + card.substring(Math.max(0, card.length() - 4))
                    + "\n持卡人：" + bankInfo.optString("trueName"));
        }
    }

    @Override
    public void showBankNames(final List<JSONObject> banks) {
        // Dialog rows follow list order, so the which index maps straight back into banks. An
        // empty list gives a dialog with no rows.
        String[] names = new String[banks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = banks.get(i).optString("bankName");
        }
        new AlertDialog.Builder(context).setTitle("选择银行").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                bankId = banks.get(which).optString("bankId");
                tvBank.setText(banks.get(which).optString("bankName"));
            }
        }).show();
    }

    @Override
    public void onBankChanged() {
        // Only the card input is cleared; the picked bank and its label stay for a further bind.
        etBankCard.setText("");
        presenter.getBankInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新登录后再加载
        if (requestCode == 1000 && resultCode == 2000) {
            // Only this request and result code pair triggers a reload; other results go only to
            // super.
            presenter.getBankInfo();
        }
    }
}
