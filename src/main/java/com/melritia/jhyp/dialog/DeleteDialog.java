package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;

/**
 * Centred confirmation with a message, a cancel button (left) and a confirm button (right). An
 * empty cancelText shows "取消". Either button dismisses the dialog and then calls back.
 */
public class DeleteDialog extends Dialog {

    private onBtnDelete listener;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    public DeleteDialog(Context context, String message, String cancelText, String confirmText, onBtnDelete listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        ButterKnife.bind(this);
        tvMessage.setText(message);
        tvLeft.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        tvRight.setText(confirmText);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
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
