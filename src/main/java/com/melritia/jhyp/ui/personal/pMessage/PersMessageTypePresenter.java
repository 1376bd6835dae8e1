/*
 * Fetches the message type list and hands it to the view as plain JSON objects, or shows the
 * server message as an error toast. Both callbacks do nothing once isDestory() reports true.
 */
package com.melritia.jhyp.ui.personal.pMessage;

import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.httpservice.ServicePath;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分类
 */
public class PersMessageTypePresenter extends BasePresenter<PersMessageTypeView> {

    public void getTypes() {
        HttpUtil.post(ServicePath.MESSAGE_TYPE_LIST, new HttpCallBack(getView().getBaseActivity(), true, false) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    List<JSONObject> types = new ArrayList<>();
                    JSONArray array = data.optJSONArray("msgTypeList");
                    // A response without msgTypeList gives an empty list, so the screen shows its
                    // empty view instead of failing.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        types.add(array.optJSONObject(i));
                    }
                    getView().showTypes(types);
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    // No view callback on error, so the rows from the previous load stay on
                    // screen.
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }
}
