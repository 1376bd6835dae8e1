/*
 * Collects a six-digit payment password from a custom keypad in a bottom sheet and verifies it
 * with the server in two requests. initView wires the keypad to the entry field; when the sixth
 * digit lands, getKey fetches a key and IV, the password is encrypted with them through PassUtils,
 * and checkPwd posts the encrypted value for verification. A verified password goes to
 * OnPayAfter.onPaySucess and the dialog closes, while an encryption or verification failure clears
 * the field, calls onPayError and shows a toast. The context must be a BaseActivity, because both
 * requests cast it and skip their callbacks once that activity is destroyed.
 */
package com.melritia.jhyp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.custom.InputPwdEditText;
import com.melritia.jhyp.custom.PwdKeyboardView;
import com.melritia.jhyp.ui.personal.pSetting.forgetPwd.ForgetPwdActivity;
import com.melritia.jhyp.utils.PassUtils;
import com.melritia.jhyp.utils.ScreenUtils;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InputPwdDialog extends Dialog {


    private Context mContext;
    private OnPayAfter listener;

    @BindView(R.id.un_tv1)
    TextView unTv1;
    @BindView(R.id.un_view2)
    View unView2;
    @BindView(R.id.et_pwd)
    InputPwdEditText etPwd;
    @BindView(R.id.layout_input)
    LinearLayout layoutInput;
    @BindView(R.id.tv_forgetPwd)
    TextView tvForgetPwd;
    @BindView(R.id.key_board)
    PwdKeyboardView keyBoard;


    public InputPwdDialog(Context context, OnPayAfter listener) {
        super(context, R.style.MyAlertDialog); //指定主题
        mContext = context;
        this.listener = listener;
        setContentView(R.layout.dialog_input_pwd);
        // Unlike the discount sheet, a tap outside closes this dialog.
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ScreenUtils.getScreenWidth(context);
        Window window = this.getWindow();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.frame_white_10corner_only_top));
        window.setWindowAnimations(R.style.anim_dialog_from_bottom);
        // Binding must precede initView, which uses keyBoard and etPwd.
        ButterKnife.bind(this);
        initView();
    }


    public void initView() {
        keyBoard.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String value) {
                // Keys pressed after six digits are ignored, so the field never holds more than
                // six.
                if (etPwd.getPasswordString().length() < 6) {
                    etPwd.append(value);
                    // Fires only when an append makes the length exactly six: with five digits
                    // entered, the sixth tap starts verification, and later taps stop at the outer
                    // check, so each complete entry sends one request.
                    if (etPwd.getPasswordString().length() == 6) {
                        Log.i("sye_pwd","=============验证密码");
                        // These fixed arguments are sent unchanged as the mobile and securityType
                        // parameters.
                        getKey("",7,etPwd.getPasswordString());
                    }
                }
            }

            @Override
            public void onDelete() {
                String oldText = etPwd.getPasswordString();
                // Delete on an empty field does nothing; otherwise the last character is dropped.
                if (oldText.length() > 0) {
                    etPwd.setText(oldText.substring(0, oldText.length() - 1));
                }

            }
        });
    }

    /**
     * The password itself is not sent here; the callback captures payPwd and encrypts it once the
     * key arrives.
     */
    public void getKey(String mobile, int securityType, String payPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("securityType", securityType + "");
        // Throws ClassCastException if the dialog was created with a context that is not a
        // BaseActivity.
        HttpUtil.post("https://api.shop.example/juhe-api/getAesKeyIv", params, new HttpCallBack((BaseActivity) mContext, false, false) {
            @Override
            public void onSucceed(JSONObject object, String result) {
                // Returning early keeps the callback from touching views or the listener after the
                // activity is gone.
                if (((BaseActivity) mContext).isDestroyed())
                    return;
                // optString tolerates missing fields, and any exception thrown by encrypt lands in
                // the catch below.
                String key = object.optString("aesKey");
                String iv = object.optString("aesIv");
                try {
                    String encryptPwd = PassUtils.encrypt(payPwd, key, iv);
                    checkPwd(encryptPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the field lets the user type all six digits again, which triggers a
                    // new request.
                    etPwd.cleanPsd();
                    listener.onPayError();
                    ToastWithIconUtil.error("密码加密失败，请重试");
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                if (((BaseActivity) mContext).isDestroyed())
                    return;
                // This path only shows the server message.
                ToastWithIconUtil.error(message);
            }
        });
    }

    public void checkPwd(String encryptPwd) {
        Map<String, String> params = new HashMap<>();
        params.put("payPwd", encryptPwd);
        // The request posts only the encrypted password.
        HttpUtil.post("https://api.shop.example/juhe-api/wallet/verificationPayPwd", params, new HttpCallBack((BaseActivity) mContext, true) {
            @Override
            public void onSucceed(JSONObject object, String result) {
                if (((BaseActivity) mContext).isDestroyed())
                    return;
                // The encrypted value, not the raw digits, is handed to the caller before the
                // dialog closes.
                listener.onPaySucess(encryptPwd);
                dismiss();
            }

            @Override
            public void onError(String errorCode, String message) {
                if (((BaseActivity) mContext).isDestroyed())
                    return;
                // Clears the entry, tells the caller, then shows the server's message so the user
                // can retry.
                etPwd.cleanPsd();
                listener.onPayError();
                ToastWithIconUtil.error(message);
            }
        });
    }


    @OnClick({R.id.ibtn_cancel, R.id.tv_forgetPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_cancel:
                dismiss();
                break;
            case R.id.tv_forgetPwd:
                // Opens ForgetPwdActivity with the pwdType extra set to 2, then closes this
                // dialog.
                Intent intent = new Intent(mContext, ForgetPwdActivity.class);
                intent.putExtra("pwdType",2);
                mContext.startActivity(intent);
                dismiss();
                break;
        }
    }


    public interface OnPayAfter {
        void onPaySucess(String encryptPwd);
        void onPayError();
    }
}
