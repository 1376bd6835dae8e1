/*
 * Callbacks that BindPhonePresenter uses to run the code countdown and leave the bind screen.
 */
package com.melritia.jhyp.ui.other.bindPhone;

import com.sye.develop.base.BaseView;

public interface BindPhoneView extends BaseView {
    void onGetMsgCodeBegin();

    void onGetMsgCodeError();

    void bindSucces(String imageUrl);

    void bindError();
}
