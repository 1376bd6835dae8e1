package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melritia.jhyp.R;

/**
 * Centred confirmation with a message, a cancel button (left) and a confirm button (right). An
 * empty cancelText shows "取消". Either button dismisses the dialog and then calls back.
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {

    private onBtnDelete listener;

    public DeleteDialog(Context context, String message, String cancelText, String confirmText, onBtnDelete listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView tvLeft = findViewById(R.id.tv_left);
        tvLeft.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        tvLeft.setOnClickListener(this);
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText(confirmText);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view.getId() == R.id.tv_right) {
            listener.clickDelete();
        } else {
            listener.clickCancel();
        }
    }

    public interface onBtnDelete {
        /** The confirm (right) button. */
        void clickDelete();

        void clickCancel();
    }
}
