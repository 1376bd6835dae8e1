package com.melritia.jhyp.ui.personal.pFans;

import com.sye.develop.base.BaseView;

import org.json.JSONObject;

import java.util.List;

/**
 * Callbacks from MyFansPresenter.
 */
public interface MyFansView extends BaseView {

    /**
     * With isRefresh true the fans replace the current list. noMoreData stops further paging.
     * 每项：nickName, avatar, mobile, createTime
     *
     * @param fansNum 粉丝总数
     */
    void showDatas(boolean isRefresh, boolean noMoreData, int fansNum, List<JSONObject> fans);

    void loadError(boolean isRefresh);
}
