/*
 * Pages through one message type ten rows at a time and marks the type read. refreshData and
 * loadMore both go through getDatas, which reports the rows and the last-page flag to the view and
 * only then records the page as loaded; readAll reports nothing either way.
 */
package com.melritia.jhyp.ui.personal.pMessage.messageContent;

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
 * 一种类型的消息，分页；打开时把该类型全部标为已读
 */
public class PersMessagePresenter extends BasePresenter<PersMessageView> {

    /**
     * 最后成功加载的页
     */
    private int pageIndex = 1;

    /**
     * Always asks for page 1; pageIndex becomes 1 only when that page arrives, so a failed refresh
     * leaves load-more continuing from the old page.
     */
    public void refreshData(String msgType) {
        getDatas(1, msgType);
    }

    public void loadMore(String msgType) {
        // After pages 1 and 2 pageIndex is 2 and this asks for page 3; if page 3 fails, pageIndex
        // stays 2 and the next load-more asks for page 3 again.
        getDatas(pageIndex + 1, msgType);
    }

    private void getDatas(final int pageNo, String msgType) {
        Map<String, String> map = new HashMap<>();
        map.put("msgType", msgType);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");
        HttpUtil.post(ServicePath.MESSAGE_LIST, map, new HttpCallBack(getView().getBaseActivity(), true, pageNo == 1) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    List<JSONObject> list = new ArrayList<>();
                    JSONArray array = data.optJSONArray("msgList");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(array.optJSONObject(i));
                    }
                    // The last page is reached when pageNo meets pageTotal: with pageTotal 3, page
                    // 3 ends paging; a missing pageTotal reads as 0, so any page counts as last.
                    getView().showDatas(pageNo == 1, pageNo >= data.optInt("pageTotal"), list);
                    pageIndex = pageNo;
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (!isDestory()) {
                    getView().loadError(pageNo == 1);
                    ToastWithIconUtil.error(msg);
                }
            }
        });
    }

    /**
     * 标为已读，不提示
     */
    public void readAll(String msgType) {
        Map<String, String> map = new HashMap<>();
        map.put("msgType", msgType);
        HttpUtil.post(ServicePath.MESSAGE_READ, map, new HttpCallBack(getView().getBaseActivity(), false, false) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }
}
