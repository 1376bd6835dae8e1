/*
 * Collects a six-digit payment password twice through a custom keyboard, then sets it on the
 * server in two chained requests. Each key press appends to etPwd; the first full entry is kept in
 * payPwdStr and the field is cleared, and the second is compared with it. A match triggers getKey,
 * which fetches an AES key and IV, encrypts the entered text with PassUtils and passes the result
 * to setPayPwd. setPayPwd posts it, marks the cached user info as having a payment password and
 * closes with result code 100. count is the shared state that tells the key listener which entry
 * pass is active.
 */
package com.melritia.jhyp.ui.personal.pSetting;

import android.graphics.Color;
import android.text.TextUtils;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.custom.InputPwdEditText;
import com.melritia.jhyp.custom.PwdKeyboardView;
import com.melritia.jhyp.utils.PassUtils;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * description:设置支付密码
 */
@Layout(R.layout.activity_set_pay_pwd)
public class SetPayPwdActivity extends BaseActivity {
    @BindView(R.id.et_pwd)
    InputPwdEditText etPwd;
    @BindView(R.id.key_board)
    PwdKeyboardView keyBoard;
    /**
     * First complete entry, kept so the confirmation entry can be compared against it.
     */
    private String payPwdStr;
    /**
     * Encrypted password produced in getKey and posted by setPayPwd.
     */
    private String subPwdStr;
    /**
     * Entry pass: 0 while the first password is typed, 1 while the confirmation is typed; the
     * length-six branch only runs while it is below 2.
     */
    private int count = 0;

    @Override
    public BasePresenter initPresenter() {
        // No presenter is used; both network calls are made directly from this activity.
        return null;
    }

    @Override
    public void initView() {
        setLeftIcon(R.drawable.ic_left_black);
        setTitleBar("设置支付密码", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        StatusBarUtils.setDarkStatusBarText(this, true);
    }

    @Override
    public void initData() {
        /**
         * 键盘的监听
         */
        keyBoard.setOnKeyListener(new PwdKeyboardView.OnKeyListener() {
            @Override
            public void onInput(String value) {
                // Input is ignored once six characters are present, so the field never grows past
                // six.
                if (etPwd.getPasswordString().length() < 6) {
                    etPwd.append(value);
                    // The pass logic fires only on the key press that completes the sixth
                    // character, e.g. typing 1,2,3,4,5,6 runs it once, on the 6.
                    if (etPwd.getPasswordString().length() == 6 && count < 2) {
                        if (count == 0) {
                            payPwdStr = etPwd.getPasswordString();
                            // Clearing here lets the same field take the confirmation entry.
                            etPwd.cleanPsd();
                            count = 1;
                            getTitleBar().setTitle("再次输入支付密码");
                        } else if (count == 1) {
                            if (!TextUtils.isEmpty(etPwd.getPasswordString()) && etPwd.getPasswordString().equals(payPwdStr)) {
                                // Only a non-empty match reaches the key request; the confirmed
                                // text is still in etPwd, which getKey reads for encryption.
                                getKey();
                            } else {
                                // On mismatch both entries are dropped: the field is cleared,
                                // count returns to 0 and the title switches back, so the next six
                                // digits overwrite payPwdStr.
                                ToastWithIconUtil.error("两次输入密码不一致，请重新设置");
                                etPwd.cleanPsd();
                                count = 0;
                                getTitleBar().setTitle("设置支付密码");
                            }

                        }

                    }
                }
            }

            @Override
            public void onDelete() {
                // Backspace rebuilds the field from the password string minus its last character;
                // an empty field is left unchanged.
                String enterPwd = etPwd.getPasswordString();
                if (enterPwd.length() > 0) {
                    etPwd.setText(enterPwd.substring(0, enterPwd.length() - 1));
                }
            }
        });
    }

    /**
     * 获取秘钥,加密
     */
    public void getKey() {
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("mobile", "");
        map.put("securityType", "5");
        //地址
        String path = "https://api.shop.example/juhe-api/getAesKeyIv";
        // Each callback checks isDestroyed before touching views, because the response can arrive
        // after the activity has closed.
        HttpUtil.post(path, map, new HttpCallBack(this, false, false) {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                if (!SetPayPwdActivity.this.isDestroyed()) {
                    //处理获取到的秘钥的一些操作
                    String aesKey = jsonObject.optString("aesKey");
                    String aesIv = jsonObject.optString("aesIv");

                    //获取到的秘钥aesKey,aesIv ,然后进行加密：
                    try {
                        // Encrypts the field's trimmed text with the key and IV from this
                        // response, so every submission uses key material fetched by that same
                        // call.
                        subPwdStr = PassUtils.encrypt(etPwd.getText().toString().trim(),
                                aesKey, aesIv);
                        setPayPwd(subPwdStr);
                    } catch (Exception e) {
                        // If encryption throws, the field is cleared and an error is shown, and no
                        // password request is sent.
                        e.printStackTrace();
                        etPwd.cleanPsd();
                        ToastWithIconUtil.error("支付密码设置失败，请重试");
                    }
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (!SetPayPwdActivity.this.isDestroyed()) {
                    ToastWithIconUtil.error(errMsg);
                }
            }
        });
    }

    public void setPayPwd(String newPwd) {
        //请求参数
        Map<String, String> map = new HashMap<>();
        map.put("payPwd", newPwd);
        //地址
        String path = "https://api.shop.example/juhe-api/account/addPayPassword";
        HttpUtil.post(path, map, new HttpCallBack(this, true, true) {
            @Override
            public void onSucceed(JSONObject jsonObject, String msg) {
                // The cached flag is set before the destroyed check, so it updates even when the
                // activity is already gone.
                UserInfoManager.getUserInfo().setPayPwd(true);
                if (!SetPayPwdActivity.this.isDestroyed()) {
                    ToastWithIconUtil.success(msg);
                    // Returns result code 100 to the launching activity before finishing.
                    setResult(100);
                    finish();
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (!SetPayPwdActivity.this.isDestroyed()) {
                    ToastWithIconUtil.error(errMsg);
                }
            }
        });
    }


}
