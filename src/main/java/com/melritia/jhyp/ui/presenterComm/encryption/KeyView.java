package com.melritia.jhyp.ui.presenterComm.encryption;

import com.sye.develop.base.BaseView;

/**
 * 获取加密秘钥的页面
 */
public interface KeyView extends BaseView {

    /**
     * @param aesKey 秘钥
     * @param aesIv  偏移量
     */
    void getKeySuccess(String aesKey, String aesIv);
}
