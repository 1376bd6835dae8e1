/*
 * Builds a full-width sheet pinned to the bottom of the window, with the two rows of the shared
 * bottom-choice layout relabelled and a cancel row, and binds them through ButterKnife. Every tap
 * goes through onClick, which tells the listener which share target was picked.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;

/**
 * Bottom sheet to share to WeChat friends or Moments. Each choice dismisses, then calls back; the
 * caller does the sharing.
 */
public class SharedDialog extends Dialog {

    private OnButtonClick listener;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    public SharedDialog(Context context, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_bottom_choice);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        // Binding has to follow setContentView, because the views are looked up in the window's
        // content, and the two labels can only be set after it.
        ButterKnife.bind(this);
        tvFirst.setText("微信好友");
        tvSecond.setText("微信朋友圈");
    }

    @OnClick({R.id.tv_first, R.id.tv_second, R.id.tv_cancel})
    public void onClick(View view) {
        dismiss();
        // Cancel has no case here, so it only closes the sheet and never touches the listener; a
        // null listener throws only on a share choice.
        switch (view.getId()) {
            case R.id.tv_first:
                listener.onSharedWechat();
                break;
            case R.id.tv_second:
                listener.onSharedWechatCircle();
                break;
        }
    }

    public interface OnButtonClick {
        void onSharedWechat();

        void onSharedWechatCircle();
    }
}
