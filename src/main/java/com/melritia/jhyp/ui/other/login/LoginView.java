/*
 * Callbacks that LoginPresenter invokes after its connectivity checks and network results, on top
 * of KeyView.
 */
package com.melritia.jhyp.ui.other.login;

import com.melritia.jhyp.ui.presenterComm.encryption.KeyView;

public interface LoginView extends KeyView {
    void loginGetCodeSuccess();
    void loginGetCodeError();
    void loginByCodeSucces(String imageUrl);
    void loginByAccountSucces(String imageUrl);
    void unRegister();
    void onGetMsgCodeBegin();
    void onGetMsgCodeError();

}
