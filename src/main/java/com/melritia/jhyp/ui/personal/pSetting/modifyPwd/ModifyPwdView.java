package com.melritia.jhyp.ui.personal.pSetting.modifyPwd;

import com.melritia.jhyp.ui.presenterComm.encryption.KeyView;

/**
 * Callbacks from ModifyPwdPresenter. Key results come through KeyView.
 */
public interface ModifyPwdView extends KeyView {
    void onSubmitSuccess();
}
