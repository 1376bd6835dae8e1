/*
 * Wraps the four bank-card requests of the withdrawal account screen: reading the bound card,
 * listing the banks that can be bound, binding and unbinding. The two reads turn the JSON reply
 * into objects for the view to render. Bind and delete share one callback that shows the server
 * message and calls onBankChanged, which makes the view read the card again. Every callback skips
 * the view once the presenter is destroyed, and errors only show a toast.
 */
package com.melritia.jhyp.ui.personal.pBankInfo;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提现账号（银行卡）的查看、绑定、解绑
 */
public class PersBankInfoPresenter extends BasePresenter<PersBankInfoView> {

    public void getBankInfo() {
        HttpUtil.post(ServicePath.SHOW_BANK_INFO, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    JSONObject bankInfo = data.optJSONObject("bankInfo");
                    // A missing bankInfo becomes an empty object, so the view never receives null
                    // and shows the bind form.
                    getView().showBankInfo(bankInfo == null ? new JSONObject() : bankInfo);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    public void getBankNames() {
        HttpUtil.post(ServicePath.GET_BANK_NAME, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    List<JSONObject> banks = new ArrayList<>();
                    JSONArray array = data.optJSONArray("bankList");
                    // A missing bankList yields an empty list rather than null. An entry that is
                    // not an object is added as null by optJSONObject.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        banks.add(array.optJSONObject(i));
                    }
                    getView().showBankNames(banks);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    /**
     * bankId and bankCard are sent as given; the activity checks that both are non-empty first and
     * trims the card.
     */
    public void bindBank(String bankId, String bankCard) {
        Map<String, String> map = new HashMap<>();
        map.put("bankId", bankId);
        map.put("bankCard", bankCard);
        HttpUtil.post(ServicePath.CHANGE_BANK, map, changeCallBack());
    }

    public void deleteBank(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.post(ServicePath.DELETE_BANK, map, changeCallBack());
    }

    /**
     * Builds a fresh callback for each request. It reads getView() when created, so bindBank and
     * deleteBank need the view attached when they are called.
     */
    private HttpCallBack changeCallBack() {
        return new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    getView().onBankChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.error(msg);
                }
            }
        };
    }
}
