/*
 * Callbacks StartPresenter uses to report the advert request result to StartActivity.
 */
package com.melritia.jhyp.ui;

import com.melritia.jhyp.bean.FirstAdvertBean;
import com.sye.develop.base.BaseView;

public interface StartView extends BaseView {
    void showDatas(FirstAdvertBean advertBean);

    void loadError();
}
