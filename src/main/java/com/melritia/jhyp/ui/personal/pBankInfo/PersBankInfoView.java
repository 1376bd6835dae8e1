package com.melritia.jhyp.ui.personal.pBankInfo;

import com.sye.develop.base.BaseView;

import org.json.JSONObject;

import java.util.List;

/**
 * Callbacks from PersBankInfoPresenter.
 */
public interface PersBankInfoView extends BaseView {

    /**
     * @param bankInfo id, bankName, bankCard, trueName；未绑定时为空对象
     */
    void showBankInfo(JSONObject bankInfo);

    /**
     * 可绑定的银行，每项：bankId, bankName
     */
    void showBankNames(List<JSONObject> banks);

    /**
     * 绑定或解绑成功
     */
    void onBankChanged();
}
