package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.melritia.jhyp.R;
import com.melritia.jhyp.ui.other.orderConfirm.bean.InvoiceBean;
import com.melritia.jhyp.utils.ToastWithIconUtil;

/**
 * Bottom sheet to choose no invoice, an ordinary invoice (personal or company title) or a VAT
 * invoice, and fill in its fields. OK checks the shown fields and hands back an InvoiceBean:
 * isVat "0"/"1"/"2", isPaper "true" for either invoice, isComPany "1" for a company title or VAT.
 * The form sits in R.id.scrollView, whose height the caller caps.
 */
public class WriteInvoiceDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private OnButtonClick listener;
    private RadioGroup rgType;
    private RadioGroup rgTitle;
    private EditText etTitle;
    private EditText etTaxNo;
    private EditText[] vatFields;

    public WriteInvoiceDialog(Context context, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_write_invoice);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        rgType = findViewById(R.id.rg_type);
        rgTitle = findViewById(R.id.rg_title);
        etTitle = findViewById(R.id.et_title);
        etTaxNo = findViewById(R.id.et_tax_no);
        vatFields = new EditText[]{findViewById(R.id.et_company_name), etTaxNo, findViewById(R.id.et_company_address),
                findViewById(R.id.et_mobile), findViewById(R.id.et_bank_name), findViewById(R.id.et_bank_account)};
        rgType.setOnCheckedChangeListener(this);
        rgTitle.setOnCheckedChangeListener(this);
        rgType.check(R.id.rb_none);
        rgTitle.check(R.id.rb_person);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    /**
     * Shows the fields the chosen invoice type and title need.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean normal = rgType.getCheckedRadioButtonId() == R.id.rb_normal;
        boolean vat = rgType.getCheckedRadioButtonId() == R.id.rb_vat;
        boolean company = rgTitle.getCheckedRadioButtonId() == R.id.rb_company;
        findViewById(R.id.layout_normal).setVisibility(normal ? View.VISIBLE : View.GONE);
        etTaxNo.setVisibility(vat || (normal && company) ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_vat).setVisibility(vat ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            boolean normal = rgType.getCheckedRadioButtonId() == R.id.rb_normal;
            boolean vat = rgType.getCheckedRadioButtonId() == R.id.rb_vat;
            boolean company = rgTitle.getCheckedRadioButtonId() == R.id.rb_company;
            InvoiceBean bean = new InvoiceBean();
            bean.setIsVat(vat ? "2" : normal ? "1" : "0");
            bean.setIsPaper(String.valueOf(normal || vat));
            bean.setIsComPany(vat || (normal && company) ? "1" : "0");
            if (normal) {
                if (TextUtils.isEmpty(text(etTitle))) {
                    ToastWithIconUtil.error("请填写发票抬头");
                    return;
                }
                if (company && TextUtils.isEmpty(text(etTaxNo))) {
                    ToastWithIconUtil.error("请填写纳税人识别号");
                    return;
                }
                bean.setInvoiceTitle(text(etTitle));
                if (company) {
                    bean.setInvoiceTaxNo(text(etTaxNo));
                }
            } else if (vat) {
                for (EditText field : vatFields) {
                    if (TextUtils.isEmpty(text(field))) {
                        ToastWithIconUtil.error(field.getHint().toString());
                        return;
                    }
                }
                bean.setCompanyName(text(vatFields[0]));
                bean.setInvoiceTitle(text(vatFields[0]));
                bean.setInvoiceTaxNo(text(etTaxNo));
                bean.setCompanyAddress(text(vatFields[2]));
                bean.setMobile(text(vatFields[3]));
                bean.setBankName(text(vatFields[4]));
                bean.setBankAccount(text(vatFields[5]));
            }
            listener.onSureClick(bean);
        }
        dismiss();
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    public interface OnButtonClick {
        void onSureClick(InvoiceBean bean);
    }
}
