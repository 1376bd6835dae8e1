/*
 * Lets PersAuthenticationPresenter tell its screen that identity submission succeeded.
 */
package com.melritia.jhyp.ui.personal.pAuthentication;

import com.sye.develop.base.BaseView;

/**
 * Callbacks from PersAuthenticationPresenter.
 */
public interface PersAuthenticationView extends BaseView {
    void submitSuccess();
}
