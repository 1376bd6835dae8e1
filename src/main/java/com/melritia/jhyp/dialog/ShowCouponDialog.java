package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.melritia.jhyp.R;
import com.squareup.picasso.Picasso;

/**
 * Pop-up showing the image of a coupon just received. Only its button closes it (ShowCouponActivity
 * has nothing else on screen); the button dismisses, then calls back.
 */
public class ShowCouponDialog extends Dialog {

    public ShowCouponDialog(Context context, String imageUrl, final OnButtonClick listener) {
        super(context, R.style.MyAlertDialog);
        setContentView(R.layout.dialog_show_coupon);
        setCancelable(false);
        Picasso.get().load(imageUrl).into((ImageView) findViewById(R.id.iv_coupon));
        findViewById(R.id.tv_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.clickButton();
            }
        });
    }

    public interface OnButtonClick {
        void clickButton();
    }
}
