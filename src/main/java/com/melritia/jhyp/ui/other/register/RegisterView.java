package com.melritia.jhyp.ui.other.register;

import com.melritia.jhyp.ui.presenterComm.encryption.KeyView;

/**
 * RegisterPresenter calls these only while it is not destroyed. The key for the password comes
 * through getKeySuccess of KeyView.
 */
public interface RegisterView extends KeyView {
    void onSubmitSuccess(String imageUrl);

    void onSubmitError();

    void onGetMsgCodeBegin();

    void onGetMsgCodeError();
}
