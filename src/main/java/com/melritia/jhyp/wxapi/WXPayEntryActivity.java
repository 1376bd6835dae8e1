package com.melritia.jhyp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.eventbus.WXPayResultEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this screen back after a payment. It has no view: it posts the result as a
 * WXPayResultEvent tagged with prepayId and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set by the paying screen right before sendReq(PayReq), so that screen can tell the result
     * of its own payment.
     */
    public static String prepayId;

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
        // Not a WeChat reply: nothing to report.
        if (!MyApplication.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WXPayResultEvent(prepayId, resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
