package com.melritia.jhyp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.bean.SmallProgramBean;
import com.melritia.jhyp.bean.UserInfoBean;
import com.melritia.jhyp.bean.hBean.WXUserInfoBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.eventbus.SmallProgressEvent;
import com.melritia.jhyp.eventbus.WXEntryResultEvent;
import com.melritia.jhyp.ui.ShowCouponActivity;
import com.melritia.jhyp.ui.other.bindPhone.BindPhoneActivity;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.network.HttpUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * WeChat calls this screen back after a login (SendAuth) or a mini-program payment. It has no
 * view. A login code is exchanged at wechat/wxWebLogin: a bound account is logged in (after the
 * coupon screen when there is a coupon), an unbound one goes to BindPhoneActivity. Those screens
 * come back here with RequestCode and ResultCode; a successful login ends with WXEntryResultEvent,
 * which LoginActivity waits for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * RequestCode of the WeChat login; ShowCouponActivity returns here only for this code.
     */
    private static final int REQUEST_LOGIN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (intent.hasExtra("ResultCode")) {
            // 2000: phone bound; RESULT_OK: coupon seen. 200 (bind failed) and 100 (back) end the
            // login without a result.
            int resultCode = intent.getIntExtra("ResultCode", 0);
            if (resultCode == 2000 || resultCode == RESULT_OK) {
                EventBus.getDefault().post(new WXEntryResultEvent());
            }
            finish();
        } else if (!MyApplication.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            login(((SendAuth.Resp) resp).code);
            return;
        }
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // extMsg is the mini program's JSON result: status ("0" paid, "1" failed) and desc.
            EventBus.getDefault().post(new SmallProgressEvent(JSON.parseObject(((WXLaunchMiniProgram.Resp) resp).extMsg, SmallProgramBean.class)));
        }
        // A cancelled or denied login just closes.
        finish();
    }

    //微信登录
    private void login(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpUtil.post("https://api.mall.example/juhe-api/wechat/wxWebLogin", params, new HttpCallBack() {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                String sessionId = data.optString("sessionId");
                if (TextUtils.isEmpty(sessionId)) {
                    // Not bound to a phone yet: data holds the WeChat user (openid, nickname,
                    // headimgurl) for binding.
                    startActivity(new Intent(WXEntryActivity.this, BindPhoneActivity.class)
                            .putExtra("WXUserInfoBean", JSON.parseObject(data.toString(), WXUserInfoBean.class))
                            .putExtra("RequestCode", REQUEST_LOGIN));
                } else {
                    UserInfoManager.saveSessionId(sessionId);
                    UserInfoManager.saveUserInfo(JSON.parseObject(data.optString("memberinfo"), UserInfoBean.class));
                    String imageUrl = data.optString("imageUrl");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        startActivity(new Intent(WXEntryActivity.this, ShowCouponActivity.class)
                                .putExtra("imageUrl", imageUrl)
                                .putExtra("RequestCode", REQUEST_LOGIN));
                    } else {
                        EventBus.getDefault().post(new WXEntryResultEvent());
                    }
                }
                finish();
            }

            @Override
            public void onError(String errorCode, String msg) {
                ToastWithIconUtil.error(msg);
                finish();
            }
        });
    }
}
