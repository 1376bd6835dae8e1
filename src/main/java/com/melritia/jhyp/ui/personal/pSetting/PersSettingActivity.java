/*
 * Settings screen that opens the password, profile, about and account-removal screens. Logout and
 * cache clearing go through a confirmation dialog before reaching PersSettingPresenter. initView
 * and initData fill the payment-password label from cached user info, the version label and the
 * cache size. The presenter calls back through PersSettingView: logoutSuccess posts a logout event
 * and moves to the login screen, and showCacheTotal rereads the size. onActivityResult refreshes
 * the payment label after setting a payment password, and closes this screen when account removal
 * returns result code 100.
 */
package com.melritia.jhyp.ui.personal.pSetting;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.dialog.DeleteDialog;
import com.melritia.jhyp.eventbus.LogoutMessageBean;
import com.melritia.jhyp.ui.HtmlActivity;
import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.ui.personal.pPersInfo.PersInfoActivity;
import com.melritia.jhyp.ui.personal.pSetting.logoff.LogoffActivity;
import com.melritia.jhyp.ui.personal.pSetting.modifyPwd.ModifyPwdActivity;
import com.melritia.jhyp.utils.CacheUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NetUtils;
import com.sye.develop.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

@Layout(R.layout.activity_pers_setting)
public class PersSettingActivity extends BaseActivity<PersSettingPresenter> implements PersSettingView{

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_version_num)
    TextView tvVersionNum;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    /**
     * Holds whichever confirmation dialog, logout or clear-cache, was built last.
     */
    private DeleteDialog deleteDialog;

    @Override
    public PersSettingPresenter initPresenter() {
        return new PersSettingPresenter();
    }

    @Override
    public void initView() {
        setTitleBar("设置",18,Color.parseColor("#333333"),Color.parseColor("#ffffff"));
        setLeftIcon(R.drawable.ic_left_black);
        StatusBarUtils.setDarkStatusBarText(this, true);

        // isPayPwd from the cached user info decides both this label and which screen the payment
        // row opens.
        if (UserInfoManager.getUserInfo().isPayPwd()){
            tvTip.setText("已设置");
        }else {
            tvTip.setText("未设置");
        }
    }

    /**
     * The version name gets a "V" prefix. The cache label uses the same showCacheTotal the
     * presenter calls after clearing.
     */
    @Override
    public void initData() {
        //版本号
        tvVersionNum.setText("V" + NetUtils.getAppVersionName(PersSettingActivity.this));

        //缓存
        showCacheTotal();
    }

    @OnClick({R.id.ll_login_pwd, R.id.ll_pay_pwd, R.id.ll_about_as, R.id.ll_log_off, R.id.ll_modify_info, R.id.ll_clear_cache, R.id.tv_login_out})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_login_pwd:
                // pwdType 1 opens ModifyPwdActivity for the login password; pwdType 2 below opens
                // it for the payment password.
                startActivity(new Intent(context, ModifyPwdActivity.class).putExtra("pwdType", 1));
                break;
            case R.id.ll_pay_pwd:
                if (UserInfoManager.getUserInfo().isPayPwd()){ //已设置，修改
                    startActivity(new Intent(context, ModifyPwdActivity.class).putExtra("pwdType", 2));
                }else {
                    // With no payment password yet, SetPayPwdActivity opens for a result under
                    // request code 100 so the label can be refreshed when it returns.
                    startActivityForResult(new Intent(context, SetPayPwdActivity.class),100);
                }
                break;
            case R.id.ll_about_as:
                startActivity(new Intent(context, HtmlActivity.class)
                        .putExtra("title", "关于我们")
                        .putExtra("url", "https://cdn.shop.example/common/html/about.html")
                );
                break;
            case R.id.ll_modify_info:
                startActivity(new Intent(context, PersInfoActivity.class));
                break;
            case R.id.tv_login_out:
                // Any earlier dialog is dismissed and dropped first, so repeated taps never leave
                // two dialogs on screen.
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
                deleteDialog = new DeleteDialog(context, "确定退出登录吗？"
                        , ""
                        , "确定"
                        , new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        // Only the confirm button acts. The presenter posts the logout request and
                        // calls logoutSuccess on success.
                        presenter.logOut();
                    }

                    @Override
                    public void clickCancel() {

                    }
                });

                deleteDialog.show();
                break;
            case R.id.ll_log_off:
                // Request code 200 lets onActivityResult close settings when account removal
                // reports 100.
                startActivityForResult(new Intent(context,LogoffActivity.class),200);
                break;
            case R.id.ll_clear_cache:
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                    deleteDialog = null;
                }
                deleteDialog = new DeleteDialog(context, "确定清除缓存吗？"
                        , ""
                        , "确定"
                        , new DeleteDialog.onBtnDelete() {
                    @Override
                    public void clickDelete() {
                        // The presenter clears the cache and then calls back into showCacheTotal
                        // to display the new size.
                        presenter.clearCache();
                    }

                    @Override
                    public void clickCancel() {

                    }
                });

                deleteDialog.show();
                break;
        }
    }

    @Override
    public void logoutSuccess() {
        // The logout event goes out on the default EventBus to any registered subscribers. After
        // that the login screen starts and settings finishes.
        EventBus.getDefault().post(new LogoutMessageBean());

        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void showCacheTotal() {
        // The null check makes a late call after views are unbound do nothing. Any exception while
        // measuring the cache is printed, and the label keeps its old text.
        if (tvCache != null) {
            try {
                tvCache.setText(CacheUtil.getTotalCacheSize(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from the set-password screen rereads isPayPwd from cached user info rather
        // than assuming success. Other results leave the label as it was.
        if (requestCode == 100&& resultCode == 100){
            if (UserInfoManager.getUserInfo().isPayPwd()){
                tvTip.setText("已设置");
            }else {
                tvTip.setText("未设置");
            }
        }else if (requestCode == 200 && resultCode == 100){
            // Account removal returning 100 closes settings as well.
            finish();
        }
    }
}
