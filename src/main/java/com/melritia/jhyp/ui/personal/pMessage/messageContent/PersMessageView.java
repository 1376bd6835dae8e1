package com.melritia.jhyp.ui.personal.pMessage.messageContent;

import com.sye.develop.base.BaseView;

import org.json.JSONObject;

import java.util.List;

/**
 * Callbacks from PersMessagePresenter.
 */
public interface PersMessageView extends BaseView {

    /**
     * With isRefresh true the messages replace the current list. noMoreData stops further paging.
     * 每项：id, msgType, title, content, createTime, isRead
     */
    void showDatas(boolean isRefresh, boolean noMoreData, List<JSONObject> messages);

    void loadError(boolean isRefresh);
}
