/*
 * Shows the tracking timeline for one shipment. It reads expressCode, shoppingName and
 * shoppingCode from the launching Intent, asks LogisticsInfoPresenter for the details, and renders
 * the returned rows in a RecyclerView. showDatas is the single entry point for results: it
 * overwrites the courier name and number with the server's values and refills mDatas, the list the
 * adapter wraps. A copy button puts the tracking number on the clipboard and is hidden whenever
 * that number is empty.
 */
package com.melritia.jhyp.ui.other.logisticsInfo;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.LogisticsInfoBean;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.StatusBarUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单跟踪
 */

@Layout(R.layout.activity_logistics_info)
public class LogisticsInfoActivity extends BaseActivity<LogisticsInfoPresenter> implements LogisticsInfoView {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_shopping_name)
    TextView tvShoppingName;
    @BindView(R.id.tv_shopping_code)
    TextView tvShoppingCode;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    /**
     * The adapter and its EmptyWrapper share mDatas; the wrapper shows the empty_data layout while
     * the list holds no rows.
     */
    private CommonAdapter<LogisticsInfoBean> mAdapter;
    private EmptyWrapper<LogisticsInfoBean> mEmptyWrapper;
    /**
     * Never reassigned, because the adapter keeps a reference to this exact list; showDatas
     * therefore mutates it in place.
     */
    private List<LogisticsInfoBean> mDatas = new ArrayList<>();
    /**
     * Start as the Intent values and are replaced by the server's values in showDatas, so later
     * refreshes and the copy action use the server's values.
     */
    private String shoppingName;
    private String shoppingCode;
    private String expressCode;
    private ClipboardManager clipboardManager;

    @Override
    public LogisticsInfoPresenter initPresenter() {
        return new LogisticsInfoPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("订单跟踪", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        expressCode = getIntent().getStringExtra("expressCode");

        shoppingName = getIntent().getStringExtra("shoppingName");
        shoppingCode = getIntent().getStringExtra("shoppingCode");
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        initAdapter();
    }

    @Override
    public void initData() {
        presenter.getDatas(expressCode, shoppingName, shoppingCode);
    }

    @Override
    public void showDatas(String shoppingName, String shoppingCode, List<LogisticsInfoBean> data) {
        this.shoppingName = shoppingName;
        this.shoppingCode = shoppingCode;
        tvShoppingName.setText("快递公司：" + this.shoppingName);
        tvShoppingCode.setText("快递单号：" + this.shoppingCode);
        // An empty tracking number hides the copy button, so an empty value cannot be copied from
        // the screen.
        if (TextUtils.isEmpty(this.shoppingCode)) {
            tvCopy.setVisibility(View.GONE);
        } else {
            tvCopy.setVisibility(View.VISIBLE);
        }
        // Cleared even when data is null, so a response with no rows empties the list and lets the
        // wrapper show its empty view.
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
        // Notified through the wrapper rather than mAdapter, because the wrapper is what the
        // RecyclerView holds.
        mEmptyWrapper.notifyDataSetChanged();
    }

    public void initAdapter() {
        // Each row is drawn as a node on a vertical timeline: the top and bottom segments join it
        // to its neighbours, and only the first row gets the big icon and dark text. With three
        // rows, position 0 shows only the bottom line, position 1 shows both lines and position 2
        // shows only the top line.
        mAdapter = new CommonAdapter<LogisticsInfoBean>(context, R.layout.item_logistics_info, mDatas) {
            @Override
            protected void convert(ViewHolder holder, LogisticsInfoBean logisticsInfoBean, int position) {
                TextView tvContent = holder.getView(R.id.tv_content);
                // The layout's grey, set again because a recycled first row keeps its dark colour.
                tvContent.setTextColor(Color.parseColor("#999999"));
                //只有一条数据时不显示线段
                if (datas.size() == 1) {
                    // A single row has no neighbour in either direction, so both segments are
                    // hidden. This case is checked before position 0, which would otherwise draw a
                    // bottom line leading nowhere.
                    holder.getView(R.id.view_left_line_top).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.view_left_line_bottom).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_img_big).setVisibility(View.VISIBLE);
                    tvContent.setTextColor(Color.parseColor("#333333"));
                } else if (position == 0) {
                    holder.getView(R.id.view_left_line_top).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.view_left_line_bottom).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_img_big).setVisibility(View.VISIBLE);
                    tvContent.setTextColor(Color.parseColor("#333333"));
                } else if (mAdapter.getDatas().size() - 1 == position) {
                    // Last of several rows: it is joined upward only, and its big icon stays
                    // hidden like on every row after the first.
                    holder.getView(R.id.view_left_line_top).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_left_line_bottom).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_img_big).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.view_left_line_top).setVisibility(View.VISIBLE);
                    holder.getView(R.id.view_left_line_bottom).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_img_big).setVisibility(View.INVISIBLE);
                }
                holder.setText(R.id.tv_time, logisticsInfoBean.getAcceptTime());
                holder.setText(R.id.tv_content, logisticsInfoBean.getAcceptStation());
            }
        };
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_data);
        rvList.setAdapter(mEmptyWrapper);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair triggers a reload, which uses the fields as last
        // updated by showDatas.
        if (requestCode == 1000 && resultCode == 2000) {
            //刷新物流信息
            presenter.getDatas(expressCode, shoppingName, shoppingCode);
        }
    }

    @OnClick({R.id.tv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                clipboardManager.setText(shoppingCode);
                ToastWithIconUtil.success("复制成功");
                break;
        }
    }
}
