/*
 * Shows a paged list of withdrawal records that PersRecordPresenter loads, with pull-to-refresh
 * and load-more. initView picks the title, item layout and request URL from the "from" intent
 * extra and then builds the adapter. initData asks for the first page. The presenter answers
 * through showDatas or loadError, which update the shared mDatas list and end the refresh layout's
 * pending indicator. Tapping a row opens WithdrawResultActivity with request code 100, and a
 * RESULT_OK return reloads page one and passes RESULT_OK on to this activity's caller.
 */
package com.melritia.jhyp.ui.personal.pRecord;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.RecordBean;
import com.melritia.jhyp.ui.personal.pWithdraw.withdrawResult.WithdrawResultActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 充值提现 记录
 */
@Layout(R.layout.activity_pers_record_activity)
public class PersRecordActivity extends BaseActivity<PersRecordPresenter> implements
        PersRecordView,
        OnRefreshLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list handed to mAdapter by reference, so showDatas changes it in place and the
     * adapter sees the change without being rebuilt.
     */
    private List<RecordBean> mDatas = new ArrayList<>();
    private CommonAdapter<RecordBean> mAdapter;
    /**
     * Wraps mAdapter and is the adapter actually attached to rvList, so change notifications go
     * through it; it shows the empty_data layout while mDatas is empty.
     */
    private EmptyWrapper mEmptyWrapper;

    private String from; // 跳转过来的来源
    private String requestURL;
    /**
     * One map reused for every presenter call; the presenter writes pageNo and pageSize into it,
     * so after a call it holds the last page requested.
     */
    private Map<String, String> params;
    /**
     * Item layout resource id; it stays 0 unless the switch in initView sets it.
     */
    private int layout;
    private String title;

    @Override
    public PersRecordPresenter initPresenter() {
        return new PersRecordPresenter();
    }

    @Override
    public void initView() {
        from = getIntent().getStringExtra("from");
        params = new HashMap<>();

        // Only "withdraw" is handled, and it sets all three values that setTitleBar, initAdapter
        // and the presenter calls read.
        switch (from) {
            case "withdraw":
                title = "提现记录";
                layout = R.layout.item_pers_record_recharge_withdraw;
                requestURL = "https://api.shop.example/api/withdraw/withdrawList";
                break;
        }

        setTitleBar(title, 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        StatusBarUtils.setDarkStatusBarText(this, true);
        setLeftIcon(R.drawable.ic_left_black);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Must run after layout is chosen, because the adapter takes the layout id when it is
        // constructed.
        initAdapter();
    }

    @Override
    public void initData() {
        // First load; the presenter asks for page 1, so showDatas treats it as a refresh and
        // clears the list.
        presenter.refreshData(requestURL, params);
    }

    @Override
    public void showDatas(boolean isRefresh, boolean noMoreData, List<RecordBean> records) {
        if (isRefresh){
            mDatas.clear();
        }

        mDatas.addAll(records);

        // Notifies the wrapper rather than mAdapter, because the wrapper is what rvList holds and
        // it decides whether the empty view shows.
        mEmptyWrapper.notifyDataSetChanged();

        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
        // Ends the load-more state on every success, refresh included, so the footer reflects
        // whether another page exists.
        if (noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void loadError(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    private void initAdapter() {
        mAdapter = new CommonAdapter<RecordBean>(context, layout, mDatas) {
            @Override
            protected void convert(ViewHolder holder, RecordBean item, int position) {
                holder.setText(R.id.tv_title, item.getApplyTypeName());
                holder.setText(R.id.tv_time, item.getCreateTime());
                // The amount gets a leading minus sign, so an amount of 50 shows as "-50".
                holder.setText(R.id.tv_content, "-" + item.getApplyAmount());
                holder.setText(R.id.tv_state, item.getTaxName());

                TextView tvState = holder.getView(R.id.tv_state);
                switch (from) {
                    case "withdraw":
                        // Statuses 0 to 3 show grey and -1 to -3 show red; any other status leaves
                        // the text colour the view already had.
                        switch (item.getTaxStutas()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                tvState.setTextColor(Color.parseColor("#999999"));
                                break;
                            case -1:
                            case -2:
                            case -3:
                                tvState.setTextColor(Color.parseColor("#FF4226"));
                                break;
                        }
                        // The listener is set again on each bind, so a recycled row opens the item
                        // currently bound to it.
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Request code 100 is the one onActivityResult checks before
                                // reloading and setting RESULT_OK.
                                startActivityForResult(new Intent(context, WithdrawResultActivity.class)
                                        .putExtra("id", item.getId()), 100);
                            }
                        });
                        break;
                }
            }
        };
        mEmptyWrapper = new EmptyWrapper(mAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refreshData(requestURL, params);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore(requestURL, params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either pair of codes reloads page one; only the 100 with RESULT_OK case also sets this
        // activity's result.
        if (requestCode == 1000 &&
                resultCode == 2000) {
            presenter.refreshData(requestURL, params);
        }else if (requestCode == 100 &&
                resultCode == Activity.RESULT_OK){
            presenter.refreshData(requestURL, params);
            setResult(Activity.RESULT_OK);
        }
    }
}
