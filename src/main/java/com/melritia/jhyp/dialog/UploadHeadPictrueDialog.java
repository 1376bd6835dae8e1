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
 * Bottom sheet to take a photo or pick one from the album. Choosing calls back and leaves the
 * sheet open: the caller dismisses it once the picture is cropped or uploaded, so a cancelled
 * camera or album returns to the choice.
 */
public class UploadHeadPictrueDialog extends Dialog {

    private OnButtonClick listener;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.tv_second)
    TextView tvSecond;

    public UploadHeadPictrueDialog(Context context, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_bottom_choice);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        ButterKnife.bind(this);
        tvFirst.setText("拍照");
        tvSecond.setText("从相册选择");
    }

    @OnClick({R.id.tv_first, R.id.tv_second, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_first:
                listener.onClickCamera();
                break;
            case R.id.tv_second:
                listener.onClickAlbum();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnButtonClick {
        void onClickCamera();

        void onClickAlbum();
    }
}
