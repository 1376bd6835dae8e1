/*
 * Callbacks the forget-password presenter calls on its activity for submission results and the SMS
 * countdown.
 */
package com.melritia.jhyp.ui.personal.pSetting.forgetPwd;

import com.melritia.jhyp.ui.presenterComm.encryption.KeyView;

public interface ForgetPwdView extends KeyView {
    void onSubmitSuccess();

    void onSubmitError();

    void onGetMsgCodeBegin();

    void onGetMsgCodeError();
}
