/*
 * Shows the guide pages in a ViewPager unless the stored welcome_version equals the current app
 * version name, in which case it goes straight to MainActivity and closes itself.
 */
package com.melritia.jhyp.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melritia.jhyp.R;
import com.melritia.jhyp.adapter.WelcomeAdapter;
import com.melritia.jhyp.utils.SharedPrefrencesUtils;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NetUtils;
import com.sye.develop.util.StatusBarUtils;

@Layout(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {


    @Override
    public BasePresenter initPresenter() {
        // No presenter is created; this screen loads no data, and initData is empty.
        return null;
    }

    @Override
    public void initView() {
        hideTitleBar();
        StatusBarUtils.setDarkStatusBarText(this, true);
        String welcome_version = SharedPrefrencesUtils.getShardPreferenceValue("welcome_version", "");
        // A missing value reads as "", so the guide pages appear for any non-empty version name
        // until a matching value is stored.
        if (welcome_version.equals(NetUtils.getAppVersionName(context))) {
            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            ViewPager vp_pic = findViewById(R.id.vp_pic);
            WelcomeAdapter pagerAdapter = new WelcomeAdapter(this);
            vp_pic.setAdapter(pagerAdapter);
        }

    }


    @Override
    public void initData() {

    }

}
