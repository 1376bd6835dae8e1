/*
 * Launch screen that decides how the app starts. On a first install, with no stored first_enter
 * value, it shows the agreement dialog, and refusing leads to a second confirmation dialog.
 * Agreeing stores the version name and asks StartPresenter for the launch advert, which every
 * later launch does directly. The presenter answers through showDatas or loadError: with an advert
 * image a five-second countdown runs while the image is shown; with no image, or on a load error,
 * nextJump opens WelcomeActivity. Tapping the advert may open it in HWebActivity, and tapping the
 * countdown text skips to MainActivity.
 */
package com.melritia.jhyp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.FirstAdvertBean;
import com.melritia.jhyp.dialog.AgreementDiaolg;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.utils.SharedPrefrencesUtils;
import com.melritia.jhyp.utils.UserInfoManager;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NetUtils;

@Layout(R.layout.activity_start)
public class StartActivity extends BaseActivity<StartPresenter> implements StartView {

    @BindView(R.id.iv_advert)
    ImageView ivAdvert;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.layout_advert_img)
    RelativeLayout layoutAdvertImg;

    private FirstAdvertBean mAdvertBean;
    /**
     * Target of the advert tap; stays empty unless showDatas received a non-empty advert URL, and
     * for type "1" adverts the site prefix is added on tap.
     */
    private String jumpUrl = "";
    Handler handler = new Handler();

    /**
     * Runs five seconds and ticks once a second; each tick shows whole seconds left, e.g. 3998 ms
     * shows 3s because of integer division, and the end calls nextJump unless a tap or onDestroy
     * cancelled it first.
     */
    CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText("跳过 （" + millisUntilFinished / 1000 + "s" + "）");
            Log.i("sye_http", "============倒计时：" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            Log.i("sye_http", "============倒计时结束：");
            nextJump();
        }
    };


    @Override
    public StartPresenter initPresenter() {
        return new StartPresenter();
    }

    @Override
    public void initView() {
        hideTitleBar();
        // When this activity is not the root of its task, which already holds activities below it,
        // it closes itself at once.
        if (!isTaskRoot()) {
            finish();
        }
    }

    @Override
    public void initData() {
        // Any non-empty first_enter value counts as agreement given earlier; clickAgree stores the
        // app version name there, so a stored "1.2.0" skips the dialog and goes straight to the
        // advert request.
        if (!TextUtils.isEmpty(SharedPrefrencesUtils.getShardPreferenceValue("first_enter", ""))) {
            Log.i("sye_http", "============数据有值，不是第一次安装");
            presenter.getDatas();
        } else {
            Log.i("sye_http", "============是第一次安装");
            firstShow();
        }
    }

    private AgreementDiaolg agreementDialog;

    public void firstShow() {
        // An earlier agreement dialog is dismissed first, so repeated calls never stack two of
        // them.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        agreementDialog = new AgreementDiaolg(context, "用户注册协议和隐私政策", "不同意", "同意", new AgreementDiaolg.onClickAgree() {
            @Override
            public void clickNoAgree() {
                // Refusing does not exit; it asks again through confirmAgain.
                confirmAgain();
            }

            @Override
            public void clickAgree() {
                // Saving before the request means the dialog is not shown on the next launch even
                // if the advert request fails.
                SharedPrefrencesUtils.putShardPreferenceValue("first_enter", NetUtils.getAppVersionName(context));
                presenter.getDatas();
            }

            @Override
            public void clickAgContent1() {
                startActivity(new Intent(context, HtmlActivity.class).putExtra("title", "用户注册协议").putExtra("url", "https://app.shop.example/agreement"));
            }

            @Override
            public void clickAgContent2() {
                startActivity(new Intent(context, HtmlActivity.class).putExtra("title", "隐私政策").putExtra("url", "https://app.shop.example/privacy"));
            }
        });
        agreementDialog.show();
        // A Back press is consumed and opens the second confirmation instead of closing the
        // dialog; only ACTION_DOWN is handled, so one press triggers once, and every other key
        // returns false for default handling.
        agreementDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                boolean result;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    confirmAgain();
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }
        });
    }


    private DeleteDialog deleteDialog;

    @Override
    public void showDatas(FirstAdvertBean advertBean) {
        // A null bean changes nothing: no timer starts and no jump happens, so the screen stays as
        // it is.
        mAdvertBean = advertBean;
        if (mAdvertBean != null) {

            if (mAdvertBean.getAdvertisingImg() != null && !TextUtils.isEmpty(mAdvertBean.getAdvertisingImg())) {
                // The countdown starts before Picasso has loaded the image, so the five seconds
                // include load time.
                countDownTimer.start();
                //显示广告页面
                Log.i("sye_http", "============展示广告");
                layoutAdvertImg.setVisibility(View.VISIBLE);
                ivAdvert.setVisibility(View.VISIBLE);
                ivLogo.setVisibility(View.GONE);

                Picasso.get().load(mAdvertBean.getAdvertisingImg()).into(ivAdvert);
            } else {
                //没有广告，直接跳转
                Log.i("sye_http", "============没有广告");
                layoutAdvertImg.setVisibility(View.GONE);
                ivAdvert.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);
                // With no image the countdown never starts, so jumping now is the only way
                // forward.
                nextJump();
            }

            if (mAdvertBean.getAdvertisingUrl() != null && !TextUtils.isEmpty(mAdvertBean.getAdvertisingUrl()))
                jumpUrl = mAdvertBean.getAdvertisingUrl();
        }
    }

    @Override
    public void loadError() {
        // A failed advert request still moves on to WelcomeActivity instead of leaving the user on
        // this screen.
        nextJump();
    }

    /**
     * 二次确认隐私协议
     */
    public void confirmAgain() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog = new DeleteDialog(context, "您若不同意，我们很抱歉无法为您提供服务", "退出应用", "我再想想", new DeleteDialog.onBtnDelete() {
            @Override
            public void clickDelete() {

            }

            @Override
            public void clickCancel() {
                // Closing here leaves first_enter empty, so the agreement dialog appears again on
                // the next launch.
                finish();
            }
        });
        deleteDialog.show();
    }


    @OnClick({R.id.iv_advert, R.id.tv_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_advert:
                // The timer is cancelled first, so onFinish cannot also start WelcomeActivity
                // after the advert page opens. An advert that opens no page keeps counting down.
                if (countDownTimer != null && !TextUtils.isEmpty(mAdvertBean.getAdvertisingUrl())
                        && ("0".equals(mAdvertBean.getAdvertisingType()) || "1".equals(mAdvertBean.getAdvertisingType()))) {
                    countDownTimer.cancel();
                }
                //跳转到广告
                if (!TextUtils.isEmpty(mAdvertBean.getAdvertisingUrl())) {
                    // Only types "0" and "1" open a page; any other type, or an empty URL, does
                    // nothing, and the countdown keeps running.
                    switch (mAdvertBean.getAdvertisingType()) {
                        case "0":
                            // Type "0" passes jumpUrl unchanged, with toWhere set to Main.
                            startActivity(new Intent(context, HWebActivity.class).putExtra("url", jumpUrl).putExtra("toWhere", "Main"));
                            finish();
                            break;
                        case "1":
                            jumpUrl = "https://app.shop.example" + jumpUrl;
                            StringBuilder url = new StringBuilder();
                            url.append(jumpUrl);
                            // "&" is chosen when the URL already has a query string, "?"
                            // otherwise.
                            if (jumpUrl.contains("?")) {
                                url.append("&");

                            } else {
                                url.append("?");
                            }
                            // sId and userType are always appended, with empty values when the
                            // user info lacks them, so the parameter list keeps the same shape.
                            if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getSecMemberId())) {
                                url.append("sId=" + UserInfoManager.getUserInfo().getSecMemberId());
                            } else {
                                url.append("sId=");
                            }

                            if (!TextUtils.isEmpty(UserInfoManager.getUserInfo().getType())) {
                                url.append("&userType=" + UserInfoManager.getUserInfo().getType());
                            } else {
                                url.append("&userType=");
                            }
                            url.append("&source=advert");

                            startActivity(new Intent(context, HWebActivity.class).putExtra("url", url.toString()).putExtra("toWhere", "Main"));
                            finish();
                            break;
                    }
                }
                break;
            case R.id.tv_time:
                // Skipping goes straight to MainActivity and bypasses WelcomeActivity.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * Shared exit used by the countdown end, the no-image branch and loadError; finishing removes
     * the launch screen from the back stack.
     */
    public void nextJump() {
        Log.i("sye_http", "============跳转--WelcomeActivity");
        startActivity(new Intent(context, WelcomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed before the window goes away.
        if (agreementDialog != null) {
            agreementDialog.dismiss();
            agreementDialog = null;
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        super.onDestroy();
        // Cancelling stops a pending onFinish from starting WelcomeActivity after this activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
