package com.melritia.jhyp.ui.personal;

import com.sye.develop.base.BaseView;

/**
 * Results of PersonalPresenter, called only while the presenter is not destroyed.
 */
public interface PersonalView extends BaseView {
    //显示我的推广海报
    void showShareCode(String shareCodeUrl);
}
