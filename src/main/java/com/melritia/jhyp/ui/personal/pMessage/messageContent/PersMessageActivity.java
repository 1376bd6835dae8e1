/*
 * Lists the messages of one type in pages inside a SmartRefreshLayout, with the type and title
 * taken from the intent extras. Pull-to-refresh and load-more go to PersMessagePresenter, which
 * answers through showDatas or loadError; the presenter tracks the page number, so this class only
 * replaces or appends rows and settles the refresh layout. On open, and again after request 1000
 * returns 2000, it reloads page 1 and asks the server to mark the whole type read.
 */
package com.melritia.jhyp.ui.personal.pMessage.messageContent;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种类型的消息列表，extras type（msgType）、title（msgTitle，作标题）
 */
@Layout(R.layout.activity_pers_message)
public class PersMessageActivity extends BaseActivity<PersMessagePresenter> implements PersMessageView, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private List<JSONObject> mDatas = new ArrayList<>();
    private EmptyWrapper mEmptyWrapper;
    /**
     * Read once in initView and passed to every presenter call; null if the "type" extra is
     * missing.
     */
    private String msgType;

    @Override
    public PersMessagePresenter initPresenter() {
        return new PersMessagePresenter();
    }

    @Override
    public void initView() {
        msgType = getIntent().getStringExtra("type");
        setTitleBar(getIntent().getStringExtra("title"), 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<JSONObject> adapter = new CommonAdapter<JSONObject>(this, R.layout.item_message, mDatas) {
            @Override
            protected void convert(ViewHolder holder, JSONObject item, int position) {
                holder.setText(R.id.tv_title, item.optString("title"));
                holder.setText(R.id.tv_time, item.optString("createTime"));
                holder.setText(R.id.tv_content, item.optString("content"));
            }
        };
        mEmptyWrapper = new EmptyWrapper(adapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);
    }

    @Override
    public void initData() {
        presenter.refreshData(msgType);
        presenter.readAll(msgType);
    }

    @Override
    public void showDatas(boolean isRefresh, boolean noMoreData, List<JSONObject> messages) {
        // A refresh replaces the rows: after three pages of 10, a new page 1 leaves 10 rows, while
        // a load-more appends to what is there.
        if (isRefresh) {
            mDatas.clear();
            refreshLayout.finishRefresh();
        }
        mDatas.addAll(messages);
        mEmptyWrapper.notifyDataSetChanged();
        // On the last page the footer switches to its no-more-data state, so further pull-ups stop
        // requesting pages; any other page just ends the load-more spinner.
        if (noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void loadError(boolean isRefresh) {
        // Passing false ends the refresh or load-more as failed; the rows already shown stay.
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refreshData(msgType);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore(msgType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新登录后再加载
        if (requestCode == 1000 && resultCode == 2000) {
            // Reloads page 1 and repeats the read marking for the same msgType.
            initData();
        }
    }
}
