/*
 * Callbacks PersRecordPresenter uses to hand a loaded page, or a load failure, back to the screen.
 */
package com.melritia.jhyp.ui.personal.pRecord;

import com.melritia.jhyp.bean.RecordBean;
import com.sye.develop.base.BaseView;

import java.util.List;

public interface PersRecordView extends BaseView {

    void showDatas(boolean isRefresh, boolean noMoreData, List<RecordBean> records);

    void loadError(boolean isRefresh);
}
