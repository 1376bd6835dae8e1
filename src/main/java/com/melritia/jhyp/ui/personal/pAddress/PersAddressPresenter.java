/*
 * Calls the server for the address screen: getAddress posts with no parameters and passes the
 * parsed addressList to showAddress; deleteAddress posts the id and on success toasts the server
 * message and calls deleteSuccess, which makes the view reload. Both callbacks do nothing once the
 * presenter reports destroyed, so a late reply touches no view.
 */
package com.melritia.jhyp.ui.personal.pAddress;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.bean.AddressBean;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收货地址列表与删除
 */
public class PersAddressPresenter extends BasePresenter<PersAddressView> {

    public void getAddress() {
        HttpUtil.post(ServicePath.ADDRESS_LIST, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    // addressList arrives as a JSON string, and fastjson maps each element to an
                    // AddressBean by property name.
                    getView().showAddress(JSON.parseArray(data.optString("addressList"), AddressBean.class));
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

    public void deleteAddress(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.post(ServicePath.DELETE_ADDRESS, map, new HttpCallBack(getView().getBaseActivity(), true, true) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    ToastWithIconUtil.success(msg);
                    // The toast comes first; the view then fetches the list again rather than the
                    // presenter removing the item.
                    getView().deleteSuccess();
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
}
