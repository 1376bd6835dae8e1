/*
 * Drives the personal-center screen: it shows the logged-in user's profile, membership level, bean
 * and point balances and order-count badges, and routes each tapped entry to a native screen, a
 * web page in HWebActivity or the login screen. User data comes from UserInfoManager: initData
 * paints the cached copy, onResume asks for a fresh one, and the listener registered in onCreate
 * and removed in onDestroy repaints through showUserInfo whenever the data changes. showShareCode
 * receives a share-code URL and opens a dialog for sharing or saving the QR image. Results from
 * the JShare listener are turned into toasts through a Handler.
 */
package com.melritia.jhyp.ui.personal;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.melritia.jhyp.MyApplication;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.UserInfoBean;
import com.melritia.jhyp.custom.CircleImageView;
import com.melritia.jhyp.dialog.MyShareCodeDialog;
import com.melritia.jhyp.dialog.SharedDialog;
import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.ui.personal.pAddress.PersAddressActivity;
import com.melritia.jhyp.ui.personal.pAllOrder.PersAllOrderActivity;
import com.melritia.jhyp.ui.personal.pAuthentication.PersAuthenticationActivity;
import com.melritia.jhyp.ui.personal.pBankInfo.PersBankInfoActivity;
import com.melritia.jhyp.ui.personal.pFans.MyFansActivity;
import com.melritia.jhyp.ui.personal.pMessage.PersMessageTypeActivity;
import com.melritia.jhyp.ui.personal.pMyGoodBeans.MyGoodBeansActivity;
import com.melritia.jhyp.ui.personal.pPersInfo.PersInfoActivity;
import com.melritia.jhyp.ui.personal.pRefund.RefundActivity;
import com.melritia.jhyp.ui.personal.pSetting.PersSettingActivity;
import com.melritia.jhyp.utils.CommonUtils;
import com.melritia.jhyp.utils.StringUtil;
import com.melritia.jhyp.utils.UserInfoManager;
import com.squareup.picasso.Picasso;
import com.sye.develop.base.BaseFragment;
import com.sye.develop.dialog.LoadingDialog;
import com.sye.develop.util.BitmapUtil;
import com.sye.develop.util.DeviceUtils;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NumberUtil;
import com.sye.develop.util.StatusBarUtils;
import com.sye.develop.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 个人中心
 */
@Layout(R.layout.fragment_personal)
public class PersonalFrag extends BaseFragment<PersonalPresenter> implements PersonalView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_upgrade)
    TextView tvUpgrade;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_beans_current)
    TextView tvBeansCurrent;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_see_privilege)
    TextView tvSeePrivilege;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop; //状态栏会占用部分VIEW，这里用来预留出状态栏的位置
    @BindView(R.id.layout_upgrade)
    RelativeLayout layoutUpgrade;
    @BindView(R.id.layout_tab_personal_bottom_seckill)
    LinearLayout layoutTabPersonalBottomSeckill; //秒杀团购容器
    @BindView(R.id.tv_seckill_product)
    TextView tvSeckillProduct; //秒杀商品
    @BindView(R.id.tv_seckill_my)
    TextView tvSeckillMy; //我的秒杀
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_my_groups_tip)
    TextView tvMyGroupsTip;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_my_fans_tip)
    TextView tvMyFansTip;

    private LoadingDialog loadingDialog;
    /**
     * Count badges pinned to the four order-status icons; they are created in onViewBound and
     * updated on every showUserInfo call, so they must exist before user info is painted.
     */
    Badge badgePay;
    Badge badgeSend;
    Badge badgePickUp;
    Badge badgeReturn;

    private String currentCity;

    /**
     * Kept as fields so onDestroyView can dismiss whichever dialog is still open; each tap
     * replaces the reference with a newly built dialog.
     */
    private SharedDialog sharedDialog;
    private MyShareCodeDialog myShareCodeDialog;
    /**
     * Last URL handed to showShareCode; the QR dialog is built from it.
     */
    private String shareCodeUrl;

    /**
     * Builds the presenter for this fragment; onClick reaches it through the presenter field to
     * call getMyShareCode.
     */
    @Override
    public PersonalPresenter initPresenter() {
        return new PersonalPresenter();
    }

    /**
     * Pads the header so its content sits below the status bar: top is the status-bar height plus
     * 10, right 10, bottom 15, left 0, so a status-bar height of 24 gives a top padding of 34. The
     * avatar gets a border 10 wide in the btn_red_10 colour.
     */
    @Override
    public void initView() {
        setupView();
        StatusBarUtils.setDarkStatusBarText(context, false);
        layoutTop.setPadding(0, DeviceUtils.getStatusBarHeight(context) + 10, 10, 15);
        civHead.setBorderColor(MyApplication.getRes().getColor(R.color.btn_red_10));
        civHead.setBorderWidth(10);

    }


    /**
     * Paints the cached user info only when logged in; a logged-out user keeps the layout defaults
     * until the change listener delivers data.
     */
    @Override
    public void initData() {
        if (UserInfoManager.isLogin()) {
            showUserInfo(UserInfoManager.getUserInfo());
        }
    }

    /**
     * Asks UserInfoManager for fresh user info on every return to this screen, passing false
     * as-is; the call's result is not used here, and any update reaches the screen through
     * userInfoChangeListener.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfoManager.requestUserInfo(getBaseActivity(), false);
        Log.i("toLogin", "==========onResume");
    }

    /**
     * Creates the four order badges once the view exists, each bound to its icon with text size 10
     * (the true flag is passed along), white text and the yellow rounded background; the four
     * builders differ only in their target view.
     */
    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);
        badgePay = new QBadgeView(context)
                .bindTarget(view.findViewById(R.id.iv_pay))
                .setShowShadow(false)
                .setBadgeTextSize(10, true)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeBackground(MyApplication.getRes().getDrawable(R.drawable.frame_null_fill_yellow_100corner));
        badgeSend = new QBadgeView(context)
                .bindTarget(view.findViewById(R.id.iv_send))
                .setShowShadow(false)
                .setBadgeTextSize(10, true)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeBackground(MyApplication.getRes().getDrawable(R.drawable.frame_null_fill_yellow_100corner));
        badgePickUp = new QBadgeView(context)
                .bindTarget(view.findViewById(R.id.iv_pick_up))
                .setShowShadow(false)
                .setBadgeTextSize(10, true)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeBackground(MyApplication.getRes().getDrawable(R.drawable.frame_null_fill_yellow_100corner));
        badgeReturn = new QBadgeView(context)
                .bindTarget(view.findViewById(R.id.iv_return))
                .setShowShadow(false)
                .setBadgeTextSize(10, true)
                .setBadgeTextColor(Color.WHITE)
                .setBadgeBackground(MyApplication.getRes().getDrawable(R.drawable.frame_null_fill_yellow_100corner));
    }

    /**
     * Repaints the header whenever UserInfoManager reports new data. It is registered in onCreate
     * and removed in onDestroy, so it can fire while no view exists, which showUserInfo guards
     * against.
     */
    private UserInfoManager.onUserInfoChangeListener userInfoChangeListener = new UserInfoManager.onUserInfoChangeListener() {
        @Override
        public void onUserInfoChange(UserInfoBean userInfo) {
            showUserInfo(userInfo);
        }
    };

    /**
     * One click handler for every entry bound here. Apart from layout_pers_info, each case first
     * checks UserInfoManager.isLogin() and sends a logged-out user to LoginActivity instead of the
     * target; the target is either a native Activity or HWebActivity with a page address in the
     * "url" extra.
     */
    @OnClick({R.id.layout_pers_info, R.id.tv_setting, R.id.layout_my_order, R.id.iv_pay, R.id.iv_send, R.id.iv_pick_up, R.id.iv_return,
            R.id.tv_integral, R.id.tv_share_order, R.id.tv_upgrade, R.id.layout_beans_current, R.id.layout_beans_incoming,
            R.id.tv_seckill_product, R.id.tv_seckill_my, R.id.tv_address, R.id.tv_bind_card,
            R.id.tv_share_friend, R.id.tv_qr_code, R.id.tv_collect, R.id.tv_coupon, R.id.tv_share_app, R.id.tv_message,R.id.tv_help,R.id.tv_see_equity,R.id.layout_my_fans})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see_equity: //权益说明
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/my/grade"));
                }
                break;
            case R.id.tv_help: //帮助中心
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/my/service"));
                }
                break;
            case R.id.tv_message: //我的消息
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, PersMessageTypeActivity.class));
                }
                break;
            // The only entry with no login check; it always opens PersInfoActivity.
            case R.id.layout_pers_info://个人信息
                startActivity(new Intent(context, PersInfoActivity.class));
                break;
            case R.id.tv_setting: //账号管理
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, PersSettingActivity.class));
                }
                break;
            case R.id.layout_my_fans: //我的粉丝
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, MyFansActivity.class));
                }
                break;
            case R.id.layout_my_order: //我的订单
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, PersAllOrderActivity.class));
                }
                break;
            // The three order-status icons open the order list with an "index" extra: 1 for pay, 2
            // for send, 3 for pick-up. The all-orders entry above passes no index at all.
            case R.id.iv_pay: //待付款
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, PersAllOrderActivity.class).putExtra("index", 1));
                }
                break;
            case R.id.iv_send: //待发货
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, PersAllOrderActivity.class).putExtra("index", 2));
                }
                break;
            case R.id.iv_pick_up: //待收货
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, PersAllOrderActivity.class).putExtra("index", 3));
                }
                break;
            // Returns open RefundActivity rather than the order list.
            case R.id.iv_return: //退换货
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, RefundActivity.class));
                }
                break;
            case R.id.tv_share_order: //拼团订单
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/spell/list/0"));
                }
                break;
            case R.id.tv_integral: //我的积分
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/integral"));
                }
                break;
            case R.id.tv_upgrade: //升级会员
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/my/grade?type=open"));
                }
                break;
            // Passes parentType 1 to the beans screen; the incoming-beans entry below opens a web
            // page instead of a native screen.
            case R.id.layout_beans_current: //我的好豆
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, MyGoodBeansActivity.class).putExtra("parentType", 1));
                }
                break;
            case R.id.layout_beans_incoming: //好豆收益
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/my/point"));
                }
                break;
            case R.id.tv_seckill_product: //秒杀商品
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/seckill/choose/snappedVos"));
                }
                break;
            case R.id.tv_seckill_my: //我的秒杀
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/seckill/choose/flockSeckillList"));
                }
                break;
            case R.id.tv_address: //地址管理
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, PersAddressActivity.class));
                }
                break;
            // Withdrawal account: a user who passes isOnlyRealName goes straight to the bank-info
            // screen, anyone else to PersAuthenticationActivity with from set to "add".
            case R.id.tv_bind_card: //提现账号
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    if (UserInfoManager.isOnlyRealName())//已经实名了
                        startActivity(new Intent(context, PersBankInfoActivity.class));
                    else {
                        startActivity(new Intent(context, PersAuthenticationActivity.class).putExtra("from", "add"));
                    }
                }
                break;
            // No screen opens here; fetching the code is left to the presenter, and the QR dialog
            // is opened only in showShareCode.
            case R.id.tv_qr_code: //我的二维码
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    presenter.getMyShareCode();
                }
                break;
            case R.id.tv_collect: //我的收藏
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/my/favorite"));
                }
                break;
            case R.id.tv_coupon: //优惠券
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/my/coupon"));
                }
                break;
            case R.id.tv_share_app: //分享APP
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The share page receives the user's mobile number as its sCode query value.
                    startActivity(new Intent(context, HWebActivity.class).putExtra("url", "https://app.shop.example/share/article?sCode=" + UserInfoManager.getUserInfo().getMobile()));
                }
                break;
            // Logs whether the sharing client is valid and supports authorization, requests
            // storage read and write permissions with request code 140, then shows the share
            // dialog right away without waiting for the permission answer.
            case R.id.tv_share_friend: //推荐好友
                if (!UserInfoManager.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    Log.i("sye_share", "微信有效isClientValid：" + JShareInterface.isClientValid(Wechat.Name));
                    Log.i("sye_share", "微信授权isSupportAuthorize：" + JShareInterface.isSupportAuthorize(Wechat.Name));
                    Log.i("sye_share", "朋友圈有效isClientValid：" + JShareInterface.isClientValid(WechatMoments.Name));
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 140);
                    // Both buttons build the same web-type share (type 3) with a fixed title, text
                    // and the app logo as image data; only the platform name passed to
                    // JShareInterface.share differs.
                    sharedDialog = new SharedDialog(context, new SharedDialog.OnButtonClick() {
                        @Override
                        public void onSharedWechat() {
                            ShareParams shareParams = new ShareParams();
                            shareParams.setShareType(3); //web 分享
                            shareParams.setTitle("示例好物商城");
                            shareParams.setText("示例好物，一站式商城");
                            shareParams.setImageData(BitmapUtil.getBitmapFormResources(context, R.mipmap.ic_logo));
                            // The registration link carries sCode set to the mobile number and mId
                            // set to secMemberId; when secMemberId is null the link ends in
                            // "&mId=" with an empty value, whereas the log line below concatenates
                            // it directly and so prints "null" in that case.
                            if (UserInfoManager.getUserInfo().getSecMemberId() != null) {
                                shareParams.setUrl("https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=" + UserInfoManager.getUserInfo().getSecMemberId());
                            } else {
                                shareParams.setUrl("https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=");
                            }
                            Log.i("sye_http", "分享地址：" + "https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=" + UserInfoManager.getUserInfo().getSecMemberId());
                            JShareInterface.share(Wechat.Name, shareParams, mPlatActionListener);
                        }

                        @Override
                        public void onSharedWechatCircle() {
                            ShareParams shareParams = new ShareParams();
                            shareParams.setShareType(3); //web 分享
                            shareParams.setTitle("示例好物商城");
                            shareParams.setText("示例好物，一站式商城");
                            shareParams.setImageData(BitmapUtil.getBitmapFormResources(context, R.mipmap.ic_logo));
                            if (UserInfoManager.getUserInfo().getSecMemberId() != null) {
                                shareParams.setUrl("https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=" + UserInfoManager.getUserInfo().getSecMemberId());
                            } else {
                                shareParams.setUrl("https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=");
                            }
                            Log.i("sye_http", "分享地址：" + "https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=" + UserInfoManager.getUserInfo().getSecMemberId());
                            JShareInterface.share(WechatMoments.Name, shareParams, mPlatActionListener);
                        }
                    });
                    sharedDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies a UserInfoBean into the header, the upgrade and flash-sale sections and the badges.
     * It returns at once if the fragment is detached or views are unbound (tvName null), because
     * the listener can call it outside the view's lifetime; runOnUiThread lets callers on any
     * thread use it. userInfo is read in every step, so it must not be null.
     */
    private void showUserInfo(final UserInfoBean userInfo) {
        if (isDetached() || tvName == null) return;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("toLogin", "==========showUserInfo");
                // isTypeShow and isSeckill each switch a whole section between VISIBLE and GONE.
                if (userInfo.isTypeShow()) {
                    layoutUpgrade.setVisibility(View.VISIBLE);
                } else {
                    layoutUpgrade.setVisibility(View.GONE);
                }
                if (userInfo.isSeckill()) {
                    layoutTabPersonalBottomSeckill.setVisibility(View.VISIBLE);
                } else {
                    layoutTabPersonalBottomSeckill.setVisibility(View.GONE);
                }
                // An empty or null avatar loads the default head picture directly; a non-empty
                // address shows the default while loading and again on error.
                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    Picasso.get().load(userInfo.getAvatar()).placeholder(R.drawable.default_headpic).error(R.drawable.default_headpic).into(civHead);
                } else {
                    Picasso.get().load(R.drawable.default_headpic).into(civHead);
                }
                // With no nickname the name slot shows a prompt to set one.
                if (!TextUtils.isEmpty(userInfo.getNickName())) {
                    tvName.setText(userInfo.getNickName());
                } else {
                    tvName.setText("设置昵称");
                }
                tvType.setText(userInfo.getTypeMsg());
                // Only type "0" and "1" restyle the type badge and the upgrade button text; any
                // other value, or an empty type, leaves the text and background from the previous
                // call or the layout.
                if (!TextUtils.isEmpty(userInfo.getType())) {
                    switch (userInfo.getType()) {
                        case "0":
                            tvUpgrade.setText("立即开通");
                            tvType.setBackground(MyApplication.getRes().getDrawable(R.drawable.ic_tab_pers_consumer));
                            break;
                        case "1":
                            tvUpgrade.setText("查看权益");
                            tvType.setBackground(MyApplication.getRes().getDrawable(R.drawable.ic_tab_pers_service));
                            break;
                    }
                }
                tvPhone.setText(userInfo.getAccount());
                // Balances arrive as strings; an empty one is skipped, so the previous value stays
                // on screen. A present value is formatted by NumberUtil.formatDecimal and joined
                // with the unit "个", passed with colour #333333 and size 12.
                if (!TextUtils.isEmpty(userInfo.getBalaBean())) {
                    tvBeansCurrent.setText(StringUtil.linkTwoColorStrTwoSize(NumberUtil.formatDecimal(userInfo.getBalaBean()), "个", false, Color.parseColor("#333333"), 12));
                }

                if (!TextUtils.isEmpty(userInfo.getIntegral())) {
                    tvPoint.setText(StringUtil.linkTwoColorStrTwoSize(NumberUtil.formatDecimal(userInfo.getIntegral()), "个", false, Color.parseColor("#333333"), 12));
                }
                tvSeePrivilege.setText(userInfo.getTypeInfo());

                // Order counts are pushed to the badges on each call, so they always reflect the
                // latest bean.
                badgePay.setBadgeNumber(userInfo.getNotPayCount());
                badgeSend.setBadgeNumber(userInfo.getNotExpressCount());
                badgePickUp.setBadgeNumber(userInfo.getNotPendingCount());
                badgeReturn.setBadgeNumber(userInfo.getRefundCount());
            }
        });
    }

    /**
     * Registers the change listener before any view exists, pairing with its removal in onDestroy
     * so it spans the fragment's whole life rather than only the view's.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoManager.registerOnUserInfoChangeListener(userInfoChangeListener);
    }

    /**
     * Repaints from cached user info only when the request code is 1000 and the result code is
     * 2000; any other pair does nothing beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == 2000) {
                showUserInfo(UserInfoManager.getUserInfo());
            }
        }
    }

    /**
     * Nothing is written to outState, so a recreated fragment rebuilds its screen through initData
     * and onResume.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // 不调用super，不保存状态
    }

    /**
     * Unregisters the listener before super so UserInfoManager stops calling into this fragment
     * once it is destroyed.
     */
    @Override
    public void onDestroy() {
        UserInfoManager.removeOnUserInfoChangeListener(userInfoChangeListener);
        super.onDestroy();
    }

    /**
     * Dismisses any dialog still open before the view is torn down so none outlive it; the null
     * checks cover dialogs that were never opened.
     */
    @Override
    public void onDestroyView() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (sharedDialog != null) {
            sharedDialog.dismiss();
        }
        if (myShareCodeDialog != null) {
            myShareCodeDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * PersonalView callback carrying the share-code URL. Like the friend-share path it logs client
     * state and requests storage permissions with code 140; an empty or null URL stops there and
     * no dialog appears.
     */
    @Override
    public void showShareCode(String shareCodeUrl) {
        this.shareCodeUrl = shareCodeUrl;
        Log.i("sye_share", "微信有效isClientValid：" + JShareInterface.isClientValid(Wechat.Name));
        Log.i("sye_share", "微信授权isSupportAuthorize：" + JShareInterface.isSupportAuthorize(Wechat.Name));
        Log.i("sye_share", "朋友圈有效isClientValid：" + JShareInterface.isClientValid(WechatMoments.Name));
        ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 140);
        if (!TextUtils.isEmpty(this.shareCodeUrl)) {
            // The dialog is built from the URL and exposes its rendered image through getShareImg,
            // which both onSave and share read back.
            myShareCodeDialog = new MyShareCodeDialog(context, this.shareCodeUrl, new MyShareCodeDialog.OnButtonClick() {
                @Override
                public void onSharedWechat() {
                    share(Wechat.Name);

                }

                @Override
                public void onSharedWechatCircle() {
                    share(WechatMoments.Name);
                }

                @Override
                public void onSave() {
                    // Writes the dialog's image under the name QR_CODE with flag true, then
                    // broadcasts a media-scanner request for that file so the gallery can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File savedFile = CommonUtils.saveBitmap(myShareCodeDialog.getShareImg(), "QR_CODE", true);
                    intent.setData(Uri.fromFile(savedFile));
                    getContext().sendBroadcast(intent);
                }

                // Image share (type 2) that does nothing while getShareImg() is null. The bitmap
                // is written to a file named my_qr_code with flag false, its absolute path is
                // handed to JShare, and the same registration link as the web share is attached.
                private void share(String name) {
                    if (myShareCodeDialog.getShareImg() != null) {
                        Log.i("sye_http", "-------if----------" + BitmapUtil.getBitmapSize(myShareCodeDialog.getShareImg()));
                        ShareParams shareParams = new ShareParams();
                        shareParams.setShareType(2); //图片分享
                        shareParams.setTitle("示例好物商城");
                        shareParams.setText("示例好物，一站式商城");
                        File shareImg = CommonUtils.saveBitmap(myShareCodeDialog.getShareImg(), "my_qr_code", false);
                        shareParams.setImagePath(shareImg.getAbsolutePath());
                        if (UserInfoManager.getUserInfo().getSecMemberId() != null) {
                            shareParams.setUrl("https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=" + UserInfoManager.getUserInfo().getSecMemberId());
                        } else {
                            shareParams.setUrl("https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=");
                        }
                        Log.i("sye_http", "分享地址：" + "https://www.shop.example/reg?sCode=" + UserInfoManager.getUserInfo().getMobile() + "&mId=" + UserInfoManager.getUserInfo().getSecMemberId());
                        JShareInterface.share(name, shareParams, mPlatActionListener);
                    }
                }
            });
            myShareCodeDialog.show();
        }
    }

    /**
     * Re-encodes a bitmap as JPEG, lowering quality in steps of 10 until its size in whole
     * kilobytes is at most maxSize, then decodes the last bytes back into a Bitmap. The first loop
     * pass repeats quality 100 before the first drop, so the order runs 100, 100, 90, 80. Size
     * uses integer division: 205,823 bytes counts as 200 KB and passes a maxSize of 200.
     */
    private Bitmap compressBitmap(Bitmap image, long maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > maxSize) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        return bitmap;
    }

    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that constructs the fragment; it shows msg.obj, read as a String, as a short toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
            ToastUtils.showShort(str);
        }
    };
    /**
     * Turns JShare results into toasts through handler; error and cancel always post their text
     * when handler is set, and an error logs its message first.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {

        public void onComplete(Platform platform, int action, HashMap<String, Object> datas) {
            Log.i("sye_http", "onComplete" + platform);
            /**
             * 防止微信
             */
            if (handler != null && !platform.equals(Wechat.Name) && !platform.equals(WechatMoments.Name)) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }
        }

        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Log.i("sye_http", "onError-" + error.getMessage());
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享失败";
                handler.sendMessage(msg);
            }
        }

        public void onCancel(Platform platform, int action) {
            Log.i("sye_http", "onCancel");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }
        }
    };
}
