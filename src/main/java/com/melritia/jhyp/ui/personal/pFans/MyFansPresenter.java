/*
 * Fetches the fan list ten per page and reports each page to MyFansView, tracking the last page
 * that loaded. refreshData restarts at page 1, and loadMore asks for the page after pageIndex.
 */
package com.melritia.jhyp.ui.personal.pFans;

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
 * 我的粉丝，分页
 */
public class MyFansPresenter extends BasePresenter<MyFansView> {

    /**
     * 最后成功加载的页
     */
    private int pageIndex = 1;

    public void refreshData() {
        getDatas(1);
    }

    public void loadMore() {
        // pageIndex moves only on success, so a failed load-more retries the same page. If page 2
        // has loaded and page 3 fails, pageIndex stays at 2 and the next loadMore asks for page 3
        // again.
        getDatas(pageIndex + 1);
    }

    private void getDatas(final int pageNo) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", "10");
        HttpUtil.post(ServicePath.MY_FANS, map, new HttpCallBack(getView().getBaseActivity(), true, pageNo == 1) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                if (!isDestory()) {
                    List<JSONObject> list = new ArrayList<>();
                    JSONArray array = data.optJSONArray("fansList");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(array.optJSONObject(i));
                    }
                    // The last page is reached when pageNo >= pageTotal, as with page 3 of 3. A
                    // missing pageTotal reads as 0, so any page then counts as the last.
                    getView().showDatas(pageNo == 1, pageNo >= data.optInt("pageTotal"), data.optInt("fansNum"), list);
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
}
