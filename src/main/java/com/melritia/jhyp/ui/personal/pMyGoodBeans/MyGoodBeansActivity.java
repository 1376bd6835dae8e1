package com.melritia.jhyp.ui.personal.pMyGoodBeans;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.melritia.jhyp.R;
import com.melritia.jhyp.ui.personal.pMyGoodBeans.pMyGoodBeansFrag.MyGoodBeansFrag;
import com.melritia.jhyp.utils.StringUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;

/**
 * 我的好豆: the bean records of the parentType extra (1 from the personal tab) in a
 * MyGoodBeansFrag, with the balance that each loaded page reports shown on top.
 */
@Layout(R.layout.activity_my_good_beans)
public class MyGoodBeansActivity extends BaseActivity {
    @BindView(R.id.tv_bean_num)
    TextView tvBeanNum;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setTitleBar("我的好豆", 18, Color.parseColor("#333333"), Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);
    }

    @Override
    public void initData() {
        // Added once; a recreated activity gets the fragment back from the FragmentManager.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_layout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_layout, MyGoodBeansFrag.getInstance(getIntent().getIntExtra("parentType", 1))).commit();
        }
    }

    /**
     * Called by MyGoodBeansFrag after each page with the balance of its parentType, the only
     * one this screen shows.
     */
    public void updateBalaBeanNum(int parentType, String balaBean) {
        tvBeanNum.setText(StringUtil.linkSameColorStrTwoSize("当前好豆\n", NumberUtil.formatDecimal(balaBean), 30));
    }
}
