package com.melritia.jhyp.ui.personal.pMessage;

import com.sye.develop.base.BaseView;

import org.json.JSONObject;

import java.util.List;

/**
 * Callbacks from PersMessageTypePresenter.
 */
public interface PersMessageTypeView extends BaseView {

    /**
     * 每项：msgType, msgTitle, unReadNum, title（最新一条）, createTime
     */
    void showTypes(List<JSONObject> types);
}
