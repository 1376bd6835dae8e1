/*
 * Dialog built on the dialog_confirm layout. The constructor binds the views, then builds the
 * message as a SpannableStringBuilder with two ClickableSpans whose taps go to the onClickAgree
 * listener; LinkMovementMethod lets those spans receive the taps. The right button dismisses the
 * dialog and then reports agreement, while the left button only reports refusal.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;

/**
 * First-run consent to the user agreement and the privacy policy. Cannot be cancelled: only
 * agreeing closes it. Disagreeing leaves it open under the caller's second prompt, and the two
 * links open the documents without closing it.
 */
public class AgreementDiaolg extends Dialog {

    private onClickAgree listener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    public AgreementDiaolg(Context context, String title, String leftText, String rightText, onClickAgree listener) {
        super(context, R.style.MyAlertDialog);
        this.listener = listener;
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        // Binding must come after setContentView so that the bound views exist.
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);

        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用本商城！在使用我们的服务前，请您仔细阅读并充分理解");
        append(text, "《用户注册协议》", true);
        text.append("和");
        append(text, "《隐私政策》", false);
        // The closing sentence quotes the right button's label, so the wording matches whatever
        // label the caller passes in.
        text.append("。点击“" + rightText + "”即表示您已阅读并同意上述条款。");
        tvMessage.setText(text);
        // Without this movement method the ClickableSpans would not respond to taps.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());

        tvLeft.setText(leftText);
        tvRight.setText(rightText);
    }

    /**
     * Appends a red link; first selects the agreement, otherwise the privacy policy.
     */
    private void append(SpannableStringBuilder text, String link, final boolean first) {
        // The span covers exactly the appended link text, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // appended later, such as the joining word, outside the link.
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (first) {
                    listener.clickAgContent1();
                } else {
                    listener.clickAgContent2();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set; because super is not called, the default link underline
                // is not applied.
                ds.setColor(Color.parseColor("#F64B3A"));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_right) {
            // The dialog is dismissed before the callback runs, so the listener acts on a closed
            // dialog.
            dismiss();
            listener.clickAgree();
        } else {
            listener.clickNoAgree();
        }
    }

    public interface onClickAgree {
        void clickNoAgree();

        void clickAgree();

        /** 《用户注册协议》 */
        void clickAgContent1();

        /** 《隐私政策》 */
        void clickAgContent2();
    }
}
