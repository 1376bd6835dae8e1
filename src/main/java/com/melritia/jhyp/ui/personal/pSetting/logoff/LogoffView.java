/*
 * Lets LogoffPresenter tell its screen the account was closed.
 */
package com.melritia.jhyp.ui.personal.pSetting.logoff;

import com.sye.develop.base.BaseView;

/**
 * Callbacks from LogoffPresenter.
 */
public interface LogoffView extends BaseView {
    void logoffSuccess();
}
