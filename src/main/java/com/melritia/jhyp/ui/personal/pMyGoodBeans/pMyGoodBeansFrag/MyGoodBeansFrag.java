/*
 * Shows one bean-record list, loaded page by page, inside MyGoodBeansActivity for the record type
 * passed in through getInstance. init reads that type from the arguments, asks
 * MyGoodBeansFragPresenter for page one and builds the adapter. Pull-to-refresh and load-more hand
 * the same type back to the presenter, which answers through showDatas or loadError. The fragment
 * owns mDatas, the list the adapter draws from, and edits it in place as pages arrive.
 */
package com.melritia.jhyp.ui.personal.pMyGoodBeans.pMyGoodBeansFrag;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.BeanRecordBean;
import com.melritia.jhyp.ui.personal.pMyGoodBeans.MyGoodBeansActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sye.develop.base.BasePageFragment;
import com.sye.develop.util.Layout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

@Layout(R.layout.frag_all_order_tablayout)
public class MyGoodBeansFrag extends BasePageFragment<MyGoodBeansFragPresenter> implements MyGoodBeansFragView, OnRefreshLoadMoreListener {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private CommonAdapter<BeanRecordBean> mAdapter;
    private EmptyWrapper mEmptyWrapper;
    /**
     * Record type sent with every request; it stays 0 unless the arguments carry a value.
     */
    private int parentType = 0;

    private List<BeanRecordBean> mDatas = new ArrayList<>();

    /**
     * Stores the type under the "parentType" key that init reads back; a fragment built without
     * this factory falls back to type 0.
     */
    public static Fragment getInstance(int parentType) {
        MyGoodBeansFrag fragment = new MyGoodBeansFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("parentType", parentType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MyGoodBeansFragPresenter initPresenter() {
        return new MyGoodBeansFragPresenter();
    }

    @Override
    public void init() {
        setupView();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        if (getArguments() != null) {
            parentType = getArguments().getInt("parentType", 0);
        }
        // The request goes out before initAdapter runs; showDatas checks mAdapter for null, so a
        // reply arriving in that gap only updates the refresh layout.
        presenter.refreshData(parentType);
        initAdapter();
    }

    @Override
    public void showDatas(boolean isRefresh, boolean noMoreData, List<BeanRecordBean> datas, int parentType, String balaBean) {
        // Passes the balance from the reply up to the host activity, keyed by this fragment's own
        // stored type.
        if (getActivity() instanceof MyGoodBeansActivity) {
            ((MyGoodBeansActivity) getActivity()).updateBalaBeanNum(this.parentType, balaBean);

        }
        if (mAdapter != null) {
            // A refresh replaces the list, while a later page is appended; after pages 1 and 2,
            // mDatas holds up to 20 records at the presenter's page size of 10.
            if (isRefresh) {
                mDatas.clear();
            }
            mDatas.addAll(datas);
            // The wrapper is notified rather than the inner adapter because it is the adapter
            // attached to the RecyclerView, and it chooses between the empty view and the rows.
            mEmptyWrapper.notifyDataSetChanged();
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        // On the last page the layout is put in its no-more-data state; otherwise the load-more
        // animation is simply closed.
        if (noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void loadError(boolean isRefresh) {
        // Closes whichever animation the failed request started, passing false to mark it
        // unsuccessful.
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // The adapter is given mDatas itself, so the edits showDatas makes to that list are what
        // the rows display.
        mAdapter = new CommonAdapter<BeanRecordBean>(context, R.layout.item_bean_record, mDatas) {
            @Override
            protected void convert(ViewHolder holder, BeanRecordBean record, int position) {
                holder.setText(R.id.tv_title, record.getTitle());
                holder.setText(R.id.tv_time, record.getTime());
                TextView tvContent = holder.getView(R.id.tv_content);
                // Only outIn codes "12" and "13" fill tv_content, each with its own fixed colour.
                switch (record.getOutIn()) {
                    case "12":
                        tvContent.setText(record.getContent());
                        tvContent.setTextColor(Color.parseColor("#FF37C62B"));
                        break;
                    case "13":
                        tvContent.setText(record.getContent());
                        tvContent.setTextColor(Color.parseColor("#FFFF4226"));
                        break;
                }
            }
        };
        // Wrapped so that R.layout.empty_data appears while mDatas is empty.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refreshData(parentType);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore(parentType);
    }
}
