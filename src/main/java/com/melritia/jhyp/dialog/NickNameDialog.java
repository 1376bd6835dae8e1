/*
 * Binds the name field in the constructor, after the content view is set, and handles both buttons
 * in a single onClick keyed on the view id.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.utils.ToastWithIconUtil;

/**
 * Centred input for a new nickname. Save hands back the trimmed text and closes; an empty name is
 * refused with a toast.
 */
public class NickNameDialog extends Dialog {

    private OnButtonClick listener;
    @BindView(R.id.et_name)
    EditText etName;

    public NickNameDialog(Context context, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_nick_name);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_save})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_save) {
            // Trimmed before the check, so "  Tom " is saved as "Tom" and input of only spaces
            // counts as empty.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastWithIconUtil.error("请输入昵称");
                // Returning here skips dismiss, so the dialog stays open for another try.
                return;
            }
            listener.onSaveClick(name);
        }
        // Cancel reaches this line directly; the listener hears only about saves.
        dismiss();
    }

    public interface OnButtonClick {
        void onSaveClick(String name);
    }
}
