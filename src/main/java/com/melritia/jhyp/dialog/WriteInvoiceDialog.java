/*
 * Lays the invoice form out as a full-width bottom sheet and keeps the visible fields in step with
 * two radio groups. onCheckedChanged works out visibility again from both groups on any change.
 * The constructor binds the views, builds vatFields, registers the listener and only then checks
 * the defaults, so each check that changes a selection runs the layout logic. onClick reads the
 * same two groups to build the bean. It stops at the first empty field with a toast and dismisses
 * on cancel or after a successful hand-off.
 */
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.ui.other.orderConfirm.bean.InvoiceBean;
import com.melritia.jhyp.utils.ToastWithIconUtil;

/**
 * Bottom sheet to choose no invoice, an ordinary invoice (personal or company title) or a VAT
 * invoice, and fill in its fields. OK checks the shown fields and hands back an InvoiceBean:
 * isVat "0"/"1"/"2", isPaper "true" for either invoice, isComPany "1" for a company title or VAT.
 * The form sits in R.id.scrollView, whose height the caller caps.
 */
public class WriteInvoiceDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    private OnButtonClick listener;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.layout_normal)
    View layoutNormal;
    @BindView(R.id.rg_title)
    RadioGroup rgTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_tax_no)
    EditText etTaxNo;
    @BindView(R.id.layout_vat)
    View layoutVat;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_account)
    EditText etBankAccount;
    private EditText[] vatFields;

    public WriteInvoiceDialog(Context context, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_write_invoice);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        ButterKnife.bind(this);
        // Order matters: validation walks this array and toasts the hint of the first empty field,
        // and the VAT branch reads values back by index (0 name, 2 address, 3 mobile, 4 bank, 5
        // account), while the tax number at index 1 is read from etTaxNo directly.
        vatFields = new EditText[]{etCompanyName, etTaxNo, etCompanyAddress, etMobile, etBankName, etBankAccount};
        rgType.setOnCheckedChangeListener(this);
        rgTitle.setOnCheckedChangeListener(this);
        rgType.check(R.id.rb_none);
        rgTitle.check(R.id.rb_person);
    }

    /**
     * Shows the fields the chosen invoice type and title need.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups are read again instead of using group and checkedId, because a change in
        // either group decides whether the tax-number field shows.
        boolean normal = rgType.getCheckedRadioButtonId() == R.id.rb_normal;
        boolean vat = rgType.getCheckedRadioButtonId() == R.id.rb_vat;
        boolean company = rgTitle.getCheckedRadioButtonId() == R.id.rb_company;
        layoutNormal.setVisibility(normal ? View.VISIBLE : View.GONE);
        // The tax-number field is shared between the two types: for example, an ordinary invoice
        // with a personal title hides it, and switching the title to company shows it.
        etTaxNo.setVisibility(vat || (normal && company) ? View.VISIBLE : View.GONE);
        layoutVat.setVisibility(vat ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            boolean normal = rgType.getCheckedRadioButtonId() == R.id.rb_normal;
            boolean vat = rgType.getCheckedRadioButtonId() == R.id.rb_vat;
            boolean company = rgTitle.getCheckedRadioButtonId() == R.id.rb_company;
            InvoiceBean bean = new InvoiceBean();
            // With rb_none checked, the bean carries isVat "0", isPaper "false" and isComPany "0",
            // no other fields are set, and it goes straight to the listener.
            bean.setIsVat(vat ? "2" : normal ? "1" : "0");
            bean.setIsPaper(String.valueOf(normal || vat));
            bean.setIsComPany(vat || (normal && company) ? "1" : "0");
            if (normal) {
                if (TextUtils.isEmpty(text(etTitle))) {
                    ToastWithIconUtil.error("请填写发票抬头");
                    return;
                }
                // A personal title needs only the title text; the tax number is checked and saved
                // only for a company title.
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
                        // The toast text is the field's hint, so every field in vatFields needs a
                        // hint in the layout.
                        ToastWithIconUtil.error(field.getHint().toString());
                        return;
                    }
                }
                bean.setCompanyName(text(vatFields[0]));
                // For VAT the title is the company name; nothing from etTitle is used.
                bean.setInvoiceTitle(text(vatFields[0]));
                bean.setInvoiceTaxNo(text(etTaxNo));
                bean.setCompanyAddress(text(vatFields[2]));
                bean.setMobile(text(vatFields[3]));
                bean.setBankName(text(vatFields[4]));
                bean.setBankAccount(text(vatFields[5]));
            }
            // Reached only after validation passes; the early returns above keep the sheet open so
            // the user can fill in the field.
            listener.onSureClick(bean);
        }
        dismiss();
    }

    private String text(EditText editText) {
        // Trimmed, so a field holding only spaces counts as empty.
        return editText.getText().toString().trim();
    }

    public interface OnButtonClick {
        void onSureClick(InvoiceBean bean);
    }
}
