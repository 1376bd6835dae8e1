/*
 * Runs the login screen, where a user signs in with phone and password, with phone and SMS code,
 * or through the WeChat client. It hands each request to a LoginPresenter and implements the
 * LoginView callbacks that the presenter answers through. The loginFlag field (1 or 3) decides
 * which inputs are shown, which fields the login button is paired with, and which presenter call a
 * tap on it makes. Password login takes two steps: getKey fetches a key and salt, then
 * getKeySuccess encrypts the password and calls toLoginByAccount. Every success path posts a
 * LoginSuccessBean on EventBus, then either shows a coupon screen or finishes, with result 2000
 * when started with the flag_relogin extra.
 */
package com.melritia.jhyp.ui.other.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.custom.CheckEditTextEmptyButton;
import com.melritia.jhyp.dialog.ShowIntroDiaolg;
import com.melritia.jhyp.eventbus.LoginSuccessBean;
import com.melritia.jhyp.eventbus.WXEntryResultEvent;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.ShowCouponActivity;
import com.melritia.jhyp.ui.other.register.RegisterActivity;
import com.melritia.jhyp.ui.personal.pSetting.forgetPwd.ForgetPwdActivity;
import com.melritia.jhyp.utils.PassUtils;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.SystemUtil;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NetUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Layout(R.layout.activity_login)
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    //手机号
    @BindView(R.id.et_phone)
    EditText etPhone;
    //计时框
    @BindView(R.id.btn_get_code)
    Button btnGetCode;
    //密码
    @BindView(R.id.et_password)
    EditText etPassword;
    //验证码
    @BindView(R.id.et_code)
    EditText etCode;
    //登录
    @BindView(R.id.btn_login)
    CheckEditTextEmptyButton btnLogin;
    //用户协议
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    //注册
    @BindView(R.id.tv_register)
    TextView tvRegister;
    //忘记密码
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    //微信登录
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    //使用账户登录
    @BindView(R.id.tv_account)
    TextView tvAccount;
    //1使用账户登录 3使用手机验证码登录
    private int loginFlag = 1;
    //用户协议的dialog
    private ShowIntroDiaolg showIntroDiaolg;
    /**
     * Device brand, model and OS version joined with commas, built once in initView and sent with
     * the account and code login requests.
     */
    private String brand;
    //登录的app版本号
    private String appVersionName;

    /**
     * Presenter callback after toLoginGetCode. INVISIBLE keeps the code button's space in the
     * layout, while GONE also removes the code field's space.
     */
    @Override
    public void loginGetCodeSuccess() {
        btnGetCode.setVisibility(View.INVISIBLE);
        etCode.setVisibility(View.GONE);
    }

    //显示验证码计时框
    @Override
    public void loginGetCodeError() {
        // Brings back the code button and code field so the user can request and type an SMS code.
        btnGetCode.setVisibility(View.VISIBLE);
        etCode.setVisibility(View.VISIBLE);
    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void initView() {
        hideTitleBar();
        tvAgreement.setText(StringUtil.linkTwoColorStrSameSize("*点击登录即表示您同意", "《用户注册协议》", Color.parseColor("#6F95FF")));
        // Pairs the login button with the phone and password fields; the tv_code and tv_account
        // cases swap the second field to match the mode they switch to.
        btnLogin.setEditText(etPhone, etPassword);
        // Example shape: "brand,model,version"; the string is passed unchanged to both login
        // calls.
        brand = SystemUtil.getDeviceBrand() + "," + SystemUtil.getSystemModel() + "," + SystemUtil.getSystemVersion();
        appVersionName = NetUtils.getAppVersionName(context);
        Log.i("sye_http", "+++++++++++++++++++++++登录页面来啦++++++++++++++++++++++++++++++" + System.currentTimeMillis());
        // Runs while loginFlag still holds its initial 1, so the phone watcher is always attached
        // here.
        addListener();
    }

    /**
     * The registration here is matched by the unregister in onDestroy; onEvent receives
     * WXEntryResultEvent only while registered.
     */
    @Override
    public void initData() {
        //把自己注册到EventBus中
        EventBus.getDefault().register(this);
    }

    /**
     * The watcher is added only if loginFlag is 1 at call time, and it checks loginFlag again on
     * each change, so it stays attached but idle after a switch to code mode.
     */
    public void addListener() {
        if (loginFlag == 1) {
            etPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires only when the text is exactly 11 characters, checked before trimming;
                    // for example, typing the eleventh digit triggers one toLoginGetCode call, and
                    // deleting a digit then retyping it triggers another.
                    if (s.toString().length() == 11 && loginFlag == 1) {
                        presenter.toLoginGetCode(s.toString().trim());
                    }
                }
            });
        }

    }

    /**
     * The single handler for all nine clickable views; it dispatches on the clicked view's id.
     */
    @OnClick({R.id.btn_get_code, R.id.btn_login, R.id.tv_register, R.id.tv_forget_password, R.id.tv_weixin, R.id.tv_code, R.id.tv_agreement, R.id.tv_secret, R.id.tv_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                Log.i("sye_http", "==========loginFlag：" + loginFlag);
                if (loginFlag == 1 || loginFlag == 3) {
                    // Phone validity is only a length check on trimmed text; any 11 characters
                    // pass, and anything else shows an error toast without calling the presenter.
                    if (etPhone.getText().toString().trim().length() == 11) {
                        presenter.getCode(etPhone.getText().toString().trim());
                    } else {
                        ToastWithIconUtil.error("请输入有效的手机号码");
                    }
                }
                break;
            case R.id.btn_login:
                // No default branch, so any loginFlag other than 1 or 3 makes the login tap do
                // nothing.
                switch (loginFlag) {
                    //密码登录获取key
                    case 1:
                        if (etPhone.getText().toString().trim().length() == 11) {
                            // First step of password login: nothing is sent with the password
                            // here; the result arrives in getKeySuccess, which performs the actual
                            // login.
                            presenter.getKey(etPhone.getText().toString().trim(), 1);
                        } else {
                            ToastWithIconUtil.error("请输入有效的手机号码");
                        }
                        break;
                    //验证码登录
                    case 3:
                        if (etPhone.getText().toString().trim().length() == 11) {
                            // Code login sends the raw code text together with the device string
                            // and app version.
                            presenter.toLoginByCode(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), brand, appVersionName);
                        } else {
                            ToastWithIconUtil.error("请输入有效的手机号码");
                        }
                        break;
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.tv_forget_password:
                // pwdType 1 is passed to the forgotten-password screen so it knows which mode to
                // run in.
                startActivity(new Intent(context, ForgetPwdActivity.class).putExtra("pwdType", 1));
                break;
            case R.id.tv_weixin:
                // If the WeChat client is absent, only an error toast is shown.
                if (MyApplication.api.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    //应用的作用域，获取个人信息
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_login";
                    // Nothing further happens in this method; the screen closes only when a
                    // WXEntryResultEvent reaches onEvent.
                    MyApplication.api.sendReq(req);
                } else {
                    ToastWithIconUtil.error("您还未安装微信客户端");
                }
                break;
            case R.id.tv_code:
                // Switches to SMS-code mode.
                loginFlag = 3;
                // Calling onFinish directly resets the button label and makes it clickable at
                // once, and cancel stops any running countdown from ticking again.
                countDownTimer.onFinish();
                countDownTimer.cancel();
                btnGetCode.setText("获取验证码");
                btnGetCode.setClickable(true);
                // Clearing the phone field fires the watcher with empty text, which fails the
                // 11-character check and sends nothing.
                etPhone.setText("");
                btnGetCode.setVisibility(View.VISIBLE);
                etPassword.setVisibility(View.GONE);
                etCode.setVisibility(View.VISIBLE);
                tvAccount.setVisibility(View.VISIBLE);
                tvCode.setVisibility(View.GONE);
                // From now on the login button is paired with the code field instead of the
                // password field.
                btnLogin.setEditText(etPhone, etCode);
                break;
            case R.id.tv_account:
                // Reverses the tv_code case: back to password mode, with the code button hidden
                // but still taking up its space.
                loginFlag = 1;
                countDownTimer.onFinish();
                countDownTimer.cancel();
                btnGetCode.setText("获取验证码");
                btnGetCode.setClickable(true);
                etPhone.setText("");
                btnGetCode.setVisibility(View.INVISIBLE);
                etPassword.setVisibility(View.VISIBLE);
                etCode.setVisibility(View.GONE);
                tvAccount.setVisibility(View.GONE);
                tvCode.setVisibility(View.VISIBLE);
                btnLogin.setEditText(etPhone, etPassword);
                break;
            case R.id.tv_agreement:
                // The old dialog is dismissed before a new one is built, so at most one agreement
                // or privacy dialog is on screen.
                if (showIntroDiaolg != null) {
                    showIntroDiaolg.dismiss();
                    showIntroDiaolg = null;
                }
                showIntroDiaolg = new ShowIntroDiaolg(context, "用户注册协议", "https://app.shop.example/agreement", true);
                showIntroDiaolg.show();
                break;
            case R.id.tv_secret:
                if (showIntroDiaolg != null) {
                    showIntroDiaolg.dismiss();
                    showIntroDiaolg = null;
                }
                showIntroDiaolg = new ShowIntroDiaolg(context, "隐私政策", "https://app.shop.example/privacy", true);
                showIntroDiaolg.show();

                break;
        }
    }


    /**
     * 手机号未注册
     */
    @Override
    public void unRegister() {
        // This screen is not finished, so after registering the user comes back here.
        startActivity(new Intent(context, RegisterActivity.class));
    }

    /**
     * 密码登录获取key之后
     *
     * @param key
     * @param salt
     */
    @Override
    public void getKeySuccess(String key, String salt) {
        try {
            // The password is encrypted with the server-issued key and salt before sending. If
            // encryption throws, the user is told and no login request is sent.
            String encryptedPwd = PassUtils.encrypt(etPassword.getText().toString().trim(), key, salt);
            presenter.toLoginByAccount(etPhone.getText().toString().trim(), etCode.getText().toString().trim(), encryptedPwd, brand, appVersionName);
        } catch (Exception e) {
            e.printStackTrace();
            ToastWithIconUtil.error("登录失败，请重试");
        }
    }

    /**
     * 密码登录成功
     */
    @Override
    public void loginByAccountSucces(String imageUrl) {
        // Posted before any navigation, so subscribers learn of the login even when this screen
        // stays open for the coupon.
        EventBus.getDefault().post(new LoginSuccessBean());
        if (!TextUtils.isEmpty(imageUrl)) {
            // Request code 1 marks an account login. The activity stays open, and onActivityResult
            // finishes it when the coupon screen returns.
            startActivityForResult(new Intent(context, ShowCouponActivity.class).putExtra("imageUrl", imageUrl), 1);
            Log.i("sye_httplogin", "==========LoginActivity--loginByAccountSucces--if");
        } else {
            if (getIntent().getBooleanExtra("flag_relogin", false)) {
                // Callers that start the screen with flag_relogin receive result 2000 instead of a
                // new MainActivity.
                setResult(2000);
                Log.i("sye_httplogin", "==========LoginActivity--loginByAccountSucces--else--if");
            } else {
                startActivity(new Intent(context, MainActivity.class));
                Log.i("sye_httplogin", "==========LoginActivity--loginByAccountSucces--else--else");
            }
            // Reached only when there is no coupon image; both of the branches above end here.
            finish();
        }
    }

    /**
     * 验证码登录成功
     */
    @Override
    public void loginByCodeSucces(String imageUrl) {
        // Mirrors loginByAccountSucces, except that request code 2 marks a code login.
        EventBus.getDefault().post(new LoginSuccessBean());
        if (!TextUtils.isEmpty(imageUrl)) {
            startActivityForResult(new Intent(context, ShowCouponActivity.class).putExtra("imageUrl", imageUrl), 2);
            Log.i("sye_httplogin", "==========LoginActivity--loginByCodeSucces--if");
        } else {
            if (getIntent().getBooleanExtra("flag_relogin", false)) {
                setResult(2000);
                Log.i("sye_httplogin", "==========LoginActivity--loginByCodeSucces--else--if");
            } else {
                startActivity(new Intent(context, MainActivity.class));
                Log.i("sye_httplogin", "==========LoginActivity--loginByCodeSucces--else--else");
            }
            finish();
        }
    }

    /**
     * 计时器开始
     */
    @Override
    public void onGetMsgCodeBegin() {
        // Starts the 60-second countdown that locks the code button.
        countDownTimer.start();
    }

    /**
     * 计时器结束
     */
    @Override
    public void onGetMsgCodeError() {
        //手动终止倒计时
        countDownTimer.onFinish();
        // cancel follows onFinish so no later tick overwrites the restored label.
        countDownTimer.cancel();
    }

    /**
     * 获取验证码的60秒倒计时，每秒刷新一次
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time; for example, 59400 ms left shows
            // "59(S)".
            btnGetCode.setText((millisUntilFinished / 1000) + "(S)");
            // Set on every tick, so the button stays unclickable until onFinish runs.
            btnGetCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("获取验证码");
            btnGetCode.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window does not outlive the activity.
        if (showIntroDiaolg != null) {
            showIntroDiaolg.dismiss();
        }
        super.onDestroy();
        //删除计时器
        if (countDownTimer != null) {
            // Cancelling stops ticks from writing to this screen's button after it is destroyed.
            countDownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login has already succeeded, so backing out of the coupon screen goes on as well.
        if (requestCode == 1 || requestCode == 2) {
            // Both request codes, and any result code from the coupon screen, lead to the same
            // relogin-or-main choice as a login without a coupon.
            if (getIntent().getBooleanExtra("flag_relogin", false)) {
                Log.i("sye_httplogin", "==========LoginActivity--onActivityResult--if");
                setResult(2000);
            } else {
                Log.i("sye_httplogin", "==========LoginActivity--onActivityResult--else");
                startActivity(new Intent(context, MainActivity.class));
            }
            finish();
        }
    }

    //微信登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXEntryResultEvent event) {
        // The event's contents are not read; receiving any WXEntryResultEvent is treated as a
        // successful login.
        EventBus.getDefault().post(new LoginSuccessBean());
        if (getIntent().getBooleanExtra("flag_relogin", false)) {
            setResult(2000);
            Log.i("sye_httplogin", "==========LoginActivity--onEvent--if");
        } else {
            Log.i("sye_httplogin", "==========LoginActivity--onEvent--else");
            startActivity(new Intent(context, MainActivity.class));
        }
        Log.i("sye_httplogin", "=====================微信登录成功，接收指令关闭这个页面=========================");
        finish();
    }
}
