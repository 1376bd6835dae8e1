/*
 * Wires WriteInvoiceDialog for ButterKnife. Eleven required views are looked up in the decor view
 * and assigned straight into the dialog's fields. The cancel and OK buttons have no fields, so
 * they are kept here: their debounced clicks reach the dialog's onClick, and unbind can detach
 * them. unbind nulls every field and listener once; a second call throws.
 */
package com.melritia.jhyp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melritia.jhyp.R;

/**
 * ButterKnife binding for WriteInvoiceDialog: the invoice type and title choices, their fields and
 * the two buttons.
 */
public class WriteInvoiceDialog_ViewBinding implements Unbinder {
    private WriteInvoiceDialog target;

    private View tvCancelView;
    private View tvSureView;

    @UiThread
    public WriteInvoiceDialog_ViewBinding(WriteInvoiceDialog target) {
        // Uses the decor view, so setContentView must already have run; the dialog's constructor
        // binds right after it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteInvoiceDialog_ViewBinding(final WriteInvoiceDialog target, View source) {
        this.target = target;

        View view;
        target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
        // The two layout containers are plain Views, so no cast is done; the dialog only toggles
        // their visibility.
        target.layoutNormal = Utils.findRequiredView(source, R.id.layout_normal, "field 'layoutNormal'");
        target.rgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'rgTitle'", RadioGroup.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        // etTaxNo is bound once and used by both invoice types, which is why the dialog also lists
        // it in vatFields.
        target.etTaxNo = Utils.findRequiredViewAsType(source, R.id.et_tax_no, "field 'etTaxNo'", EditText.class);
        target.layoutVat = Utils.findRequiredView(source, R.id.layout_vat, "field 'layoutVat'");
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
        target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
        target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
        // Every lookup here is required: a layout that lacks any of these ids makes binding throw
        // before the dialog can build vatFields.
        target.etBankAccount = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'etBankAccount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both buttons call the same onClick, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteInvoiceDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the dialog's onCheckedChanged or onClick would dereference null
        // views, so unbind belongs after the dialog is closed.
        target.rgType = null;
        target.layoutNormal = null;
        target.rgTitle = null;
        target.etTitle = null;
        target.etTaxNo = null;
        target.layoutVat = null;
        target.etCompanyName = null;
        target.etCompanyAddress = null;
        target.etMobile = null;
        target.etBankName = null;
        target.etBankAccount = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
    }
}
