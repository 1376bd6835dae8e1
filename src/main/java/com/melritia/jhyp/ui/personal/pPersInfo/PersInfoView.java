/*
 * Callbacks PersInfoPresenter makes after an avatar upload or nickname change succeeds.
 */
package com.melritia.jhyp.ui.personal.pPersInfo;

import com.sye.develop.base.BaseView;

public interface PersInfoView extends BaseView {
    void uploadSuccess();
    void submitNickNameSuccess();
}
