package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.squareup.picasso.Picasso;

/**
 * Pop-up showing the image of a coupon just received. Only its button closes it (ShowCouponActivity
 * has nothing else on screen); the button dismisses, then calls back.
 */
public class ShowCouponDialog extends Dialog {

    private OnButtonClick listener;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;

    public ShowCouponDialog(Context context, String imageUrl, OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_show_coupon);
        setCancelable(false);
        ButterKnife.bind(this);
        Picasso.get().load(imageUrl).into(ivCoupon);
    }

    @OnClick({R.id.tv_button})
    public void onClick(View view) {
        dismiss();
        listener.clickButton();
    }

    public interface OnButtonClick {
        void clickButton();
    }
}
