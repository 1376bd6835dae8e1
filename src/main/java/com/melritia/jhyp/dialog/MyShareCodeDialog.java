package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.squareup.picasso.Picasso;

/**
 * Bottom sheet showing a share poster (my QR code, a goods poster) loaded from imgUrl, with share
 * to WeChat friends / Moments and save. The caller shares or saves getShareImg(); until the poster
 * has loaded the buttons only ask the user to wait.
 */
public class MyShareCodeDialog extends Dialog {

    private OnButtonClick listener;
    @BindView(R.id.iv_poster)
    ImageView ivPoster;

    public MyShareCodeDialog(Context context, String imgUrl, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_my_share_code);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        ButterKnife.bind(this);
        Picasso.get().load(imgUrl).into(ivPoster);
    }

    /**
     * The loaded poster, or null while it is still loading or failed to load.
     */
    public Bitmap getShareImg() {
        Drawable drawable = ivPoster.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @OnClick({R.id.tv_wechat, R.id.tv_circle, R.id.tv_save, R.id.tv_cancel})
    public void onClick(View view) {
        if (view.getId() != R.id.tv_cancel && getShareImg() == null) {
            ToastWithIconUtil.error("图片加载中，请稍后");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_wechat:
                listener.onSharedWechat();
                break;
            case R.id.tv_circle:
                listener.onSharedWechatCircle();
                break;
            case R.id.tv_save:
                try {
                    listener.onSave();
                    ToastWithIconUtil.success("已保存到相册");
                } catch (IllegalStateException e) {
                    ToastWithIconUtil.error("保存失败，请检查存储空间和权限");
                }
                break;
        }
        dismiss();
    }

    public interface OnButtonClick {
        void onSharedWechat();

        void onSharedWechatCircle();

        /** Save getShareImg() to the gallery; throws IllegalStateException when nothing was written. */
        void onSave();
    }
}
