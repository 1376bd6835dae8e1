/*
 * Lists the members who registered with the user's share code, with a total count above the list,
 * and supports pull-to-refresh and load-more. initData and a pull call refreshData, and scrolling
 * to the end calls loadMore. MyFansPresenter answers through showDatas or loadError, which replace
 * or append to mDatas and end the refresh or load-more state. mDatas is the adapter's backing
 * list, so it is changed in place and the wrapper is notified.
 */
package com.melritia.jhyp.ui.personal.pFans;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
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
 * 我的粉丝：用我的分享码注册的会员
 */
@Layout(R.layout.activity_my_fans)
public class MyFansActivity extends BaseActivity<MyFansPresenter> implements MyFansView, OnRefreshLoadMoreListener {

    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * The adapter holds this list by reference; assigning a new list here would leave the screen
     * showing stale rows.
     */
    private List<JSONObject> mDatas = new ArrayList<>();
    private EmptyWrapper mEmptyWrapper;

    @Override
    public MyFansPresenter initPresenter() {
        return new MyFansPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("我的粉丝", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<JSONObject> adapter = new CommonAdapter<JSONObject>(this, R.layout.item_fans, mDatas) {
            @Override
            protected void convert(ViewHolder holder, JSONObject item, int position) {
                String nickName = item.optString("nickName");
                // Falls back to the mobile number when nickName is missing or empty, so the mobile
                // number can then appear on two lines of the same row.
                holder.setText(R.id.tv_name, TextUtils.isEmpty(nickName) ? item.optString("mobile") : nickName);
                holder.setText(R.id.tv_mobile, item.optString("mobile"));
                holder.setText(R.id.tv_time, item.optString("createTime"));
                ImageView ivHead = holder.getView(R.id.iv_head);
                // Items without an avatar get the default image set directly. Otherwise Picasso
                // loads the URL and shows the same default if loading fails.
                if (TextUtils.isEmpty(item.optString("avatar"))) {
                    ivHead.setImageResource(R.drawable.default_headpic);
                } else {
                    Picasso.get().load(item.optString("avatar")).error(R.drawable.default_headpic).into(ivHead);
                }
            }
        };
        // EmptyWrapper shows the empty_data layout while mDatas has no rows, so all change
        // notifications go through it.
        mEmptyWrapper = new EmptyWrapper(adapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);
    }

    @Override
    public void initData() {
        presenter.refreshData();
    }

    @Override
    public void showDatas(boolean isRefresh, boolean noMoreData, int fansNum, List<JSONObject> fans) {
        // The count comes from the server's fansNum on every page, not from mDatas.size().
        tvFansNum.setText("共 " + fansNum + " 位粉丝");
        if (isRefresh) {
            mDatas.clear();
            refreshLayout.finishRefresh();
        }
        mDatas.addAll(fans);
        mEmptyWrapper.notifyDataSetChanged();
        // This also runs after a refresh, so when the first page is already the last one,
        // load-more is closed at once.
        if (noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void loadError(boolean isRefresh) {
        // Passing false ends the spinner as failed; mDatas keeps its old rows.
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refreshData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新登录后再加载
        if (requestCode == 1000 && resultCode == 2000) {
            presenter.refreshData();
        }
    }
}
