package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melritia.jhyp.R;

/**
 * Bottom sheet to share to WeChat friends or Moments. Each choice dismisses, then calls back; the
 * caller does the sharing.
 */
public class SharedDialog extends Dialog implements View.OnClickListener {

    private OnButtonClick listener;

    public SharedDialog(Context context, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_bottom_choice);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        TextView tvFirst = findViewById(R.id.tv_first);
        tvFirst.setText("微信好友");
        tvFirst.setOnClickListener(this);
        TextView tvSecond = findViewById(R.id.tv_second);
        tvSecond.setText("微信朋友圈");
        tvSecond.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        dismiss();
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
