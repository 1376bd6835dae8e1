/*
 * Fetches the launch advert with a POST and passes the result to the view: showDatas on success,
 * loadError plus an error toast on failure. Both callbacks are skipped once the presenter is
 * destroyed.
 */
package com.melritia.jhyp.ui;

import com.melritia.jhyp.bean.FirstAdvertBean;
import com.melritia.jhyp.callback.HttpCallBackBean;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

public class StartPresenter extends BasePresenter<StartView> {

    /**
     * 获取启动页广告数据
     */
    public void getDatas() {
        HttpUtil.post("https://api.shop.example/juhe-api/home/advertisingPage", new HttpCallBackBean<FirstAdvertBean>(getView().getBaseActivity(), false, false) {
            @Override
            public void onSucceed(FirstAdvertBean advertBean) {
                // Stops a late response from reaching a view whose activity has already been
                // destroyed.
                if (!isDestory()) getView().showDatas(advertBean);
            }

            @Override
            public void onError(String errorCode, String msg) {
                if (!isDestory()) {
                    getView().loadError();
                    ToastWithIconUtil.error(msg);
                }

            }
        });
    }

}
