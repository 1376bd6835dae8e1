/*
 * Callbacks PersSettingPresenter uses to tell the settings screen that logout succeeded or the
 * cache changed.
 */
package com.melritia.jhyp.ui.personal.pSetting;

import com.sye.develop.base.BaseView;

public interface PersSettingView extends BaseView {
    void logoutSuccess();
    void showCacheTotal();
}
