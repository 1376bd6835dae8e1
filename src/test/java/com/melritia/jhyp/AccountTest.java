/*
 * Exercises the account screens end to end under Robolectric. Each test seeds members or coupons
 * on the server, starts activities, types into fields and clicks. It then checks toasts, started
 * activities, result codes, the session held by UserInfoManager and replies fetched directly over
 * HTTP. The helpers share one waiting pattern: clickAndWait records the toast count and clears
 * pending starts before it clicks. It then waits until a toast, a started activity or a finishing
 * screen shows that the click was handled. Tests that watch login or logout events register an
 * Events subscriber on the default EventBus and unregister it in a finally block.
 */
package com.melritia.jhyp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melritia.jhyp.custom.InputPwdEditText;
import com.melritia.jhyp.dialog.InputPwdDialog;
import com.melritia.jhyp.eventbus.LoginSuccessBean;
import com.melritia.jhyp.eventbus.LogoutMessageBean;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.ShowCouponActivity;
import com.melritia.jhyp.ui.other.bindPhone.BindPhoneActivity;
import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.ui.other.register.RegisterActivity;
import com.melritia.jhyp.ui.personal.pAllOrder.PersAllOrderActivity;
import com.melritia.jhyp.ui.personal.pRecord.PersRecordActivity;
import com.melritia.jhyp.ui.personal.pSetting.PersSettingActivity;
import com.melritia.jhyp.ui.personal.pSetting.SetPayPwdActivity;
import com.melritia.jhyp.ui.personal.pSetting.forgetPwd.ForgetPwdActivity;
import com.melritia.jhyp.ui.personal.pSetting.logoff.LogoffActivity;
import com.melritia.jhyp.ui.personal.pSetting.modifyPwd.ModifyPwdActivity;
import com.melritia.jhyp.utils.PassUtils;
import com.melritia.jhyp.utils.UserInfoManager;
import com.melritia.jhyp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test uses different phone numbers, so members seeded in one test cannot clash with another
 * test's members.
 */
public class AccountTest extends AppTestBase {

    /** Events the account screens post. */
    public static class Events {
        /**
         * Records each login and logout event in arrival order, so tests can count them or check
         * which came first.
         */
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(LoginSuccessBean e) {
            seen.add(e);
        }

        @Subscribe
        public void on(LogoutMessageBean e) {
            seen.add(e);
        }
    }

    /**
     * Covers three results of a password login. A wrong password keeps the screen open. A right
     * one opens the main screen and posts one login event. A pending coupon makes login wait for
     * the coupon screen's result.
     */
    @Test
    public void passwordLoginSavesSessionAndOpensMainOrCouponFirst() throws Exception {
        String m = "13855000001";
        server.addMember(m, "abc123");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            LoginActivity login = start(LoginActivity.class, null);
            type(login, R.id.et_phone, m);
            // settle lets the number check finish; for a registered number the code field stays
            // hidden, and the login button stays disabled until a password is typed.
            settle();
            assertEquals(View.GONE, login.findViewById(R.id.et_code).getVisibility());
            assertFalse(login.findViewById(R.id.btn_login).isEnabled());
            type(login, R.id.et_password, "abc124");
            clickAndWait(login, R.id.btn_login);
            assertEquals("账号或密码错误", toast());
            // A wrong password must leave both the screen and the stored session unchanged.
            assertFalse(login.isFinishing());
            assertFalse(UserInfoManager.isLogin());

            type(login, R.id.et_password, "abc123");
            clickAndWait(login, R.id.btn_login);
            assertTrue(login.isFinishing());
            assertTrue(follow(login) instanceof MainActivity);
            assertEquals(m, UserInfoManager.getUserInfo().getMobile());
            // Exactly one login event, because the failed attempt posted none.
            assertEquals(1, events.seen.size());

            // Clears the session so the same member can log in again, this time with a coupon
            // waiting.
            UserInfoManager.logout();
            server.giveCoupon(m, "1");
            login = login(m, "abc123", null);
            Intent coupon = shadowOf(login).getNextStartedActivity();
            assertEquals(ShowCouponActivity.class.getName(), coupon.getComponent().getClassName());
            // Login does not finish while the coupon screen is open.
            assertFalse(login.isFinishing());
            // The coupon screen shows the coupon inside a dialog, so the image is looked up in the
            // latest dialog.
            ShowCouponActivity show = start(ShowCouponActivity.class, coupon);
            ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.iv_coupon);
            // Polls up to 200 times, each pass advancing the main looper by 20ms and sleeping 20ms
            // of real time. This gives queued main-thread work and work on real threads about 4
            // seconds to produce the image.
            for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertTrue("coupon image", image.getDrawable() != null);
            // The dialog button finishes the coupon screen with RESULT_OK, and that result is then
            // given back to login.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_button).performClick();
            assertTrue(show.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
            // Robolectric does not pass results between activities on its own, so the result is
            // delivered by hand.
            shadowOf(login).receiveResult(coupon, Activity.RESULT_OK, null);
            assertTrue(login.isFinishing());
            assertTrue(follow(login) instanceof MainActivity);

            UserInfoManager.logout();
            server.giveCoupon(m, "2");
            // With flag_relogin set, even a cancelled coupon screen makes login finish with result
            // code 2000.
            login = login(m, "abc123", new Intent().putExtra("flag_relogin", true));
            shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            assertTrue(login.isFinishing());
            assertEquals(2000, shadowOf(login).getResultCode());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * An unknown number switches the form to code entry after the server check, and a password
     * login attempt sends the user to registration.
     */
    @Test
    public void unregisteredNumberShowsCodeFieldAndLoginOpensRegister() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_phone, "13855000002");
        // Waits for the field instead of idling once, because its visibility changes only after
        // the number check replies.
        waitFor(() -> login.findViewById(R.id.et_code).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_get_code).getVisibility());
        type(login, R.id.et_password, "abc123");
        clickAndWait(login, R.id.btn_login);
        assertEquals("该手机号未在本平台注册", toast());
        assertTrue(follow(login) instanceof RegisterActivity);
        assertFalse(UserInfoManager.isLogin());
    }

    /**
     * Code login: tv_code switches the form to code entry, the send button counts down for about a
     * minute, and only the code the server issued logs in.
     */
    @Test
    public void smsCodeLoginCountsDownAndLogsIn() {
        String m = "13855000003";
        server.addMember(m, "abc123");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_code);
        assertEquals(View.GONE, login.findViewById(R.id.et_password).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_code).getVisibility());
        type(login, R.id.et_phone, "1385500");
        // A seven-digit number is refused with an immediate toast, so a plain click without
        // waiting is enough.
        click(login, R.id.btn_get_code);
        assertEquals("请输入有效的手机号码", toast());
        type(login, R.id.et_phone, m);
        clickAndWait(login, R.id.btn_get_code);
        assertEquals("验证码已发送", toast());
        Button get = login.findViewById(R.id.btn_get_code);
        // During the countdown the button shows a label ending in "(S)" and ignores clicks.
        assertTrue(get.getText().toString().endsWith("(S)") && !get.isClickable());
        // 61 seconds of looper time outlasts the countdown and brings back the original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", get.getText().toString());
        String code = server.lastCode(m);
        // Picks a code that cannot match the real one: "111111" when the server issued "000000",
        // otherwise "000000".
        type(login, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        clickAndWait(login, R.id.btn_login);
        assertEquals("验证码错误", toast());
        assertFalse(login.isFinishing());
        type(login, R.id.et_code, code);
        clickAndWait(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        assertTrue(follow(login) instanceof MainActivity);
        assertTrue(UserInfoManager.isLogin());
    }

    /**
     * Registration checks the passwords locally, then creates the member with a recommender, who
     * gains one fan, and the new member can log in afterwards.
     */
    @Test
    public void registerChecksPasswordsThenCreatesMemberWhoCanLogIn() throws Exception {
        String m = "13855000004", recommender = "13855000013";
        // The recommender logs in first only to get its token for the fan count check at the end.
        loginAs(recommender, "abc123");
        String recToken = UserInfoManager.getSessionId();
        UserInfoManager.logout();
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_register);
        RegisterActivity reg = (RegisterActivity) follow(login);
        type(reg, R.id.et_phone, m);
        clickAndWait(reg, R.id.btn_get_code);
        assertEquals("验证码已发送", toast());
        type(reg, R.id.et_code, server.lastCode(m));
        type(reg, R.id.et_password, "abc12");
        type(reg, R.id.et_password_again, "abc12");
        // Five characters break the rule that a password needs at least six.
        click(reg, R.id.btn_register);
        assertEquals("密码长度不能小于6", toast());
        type(reg, R.id.et_password, "abc123");
        type(reg, R.id.et_password_again, "abc124");
        click(reg, R.id.btn_register);
        assertEquals("两次输入的密码不一致", toast());
        // settle drains pending work, so the next assertion shows that the mismatch really kept
        // the screen open.
        settle();
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_password_again, "abc123");
        type(reg, R.id.et_recommender, recommender);
        clickAndWait(reg, R.id.btn_register);
        assertEquals("注册成功，请登录", toast());
        assertTrue(reg.isFinishing());
        assertTrue(follow(reg) instanceof ShowCouponActivity);
        // Registration does not log the new member in; it finishes into the coupon screen.
        assertFalse(UserInfoManager.isLogin());
        // The form already carries the recommender's token, so post sends it unchanged and does
        // not add the saved session.
        assertEquals(1, post("/juhe-api/account/getMemberFans", "token=" + recToken).getJSONObject("data").getIntValue("fansNum"));
        assertTrue(follow(login(m, "abc123", null)) instanceof MainActivity);
    }


    /**
     * A WeChat reply for an unbound account opens the bind screen. Binding an unregistered number
     * backs out, and binding a registered one logs in. A later reply for the same account logs in
     * with no bind step.
     */
    @Test
    public void wechatReplyBindsPhoneThenLogsInDirectly() {
        String m = "13855000005";
        server.addMember(m, "abc123");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_weixin);
        // With no WeChat client installed the button only shows a toast, so wechatReply supplies
        // the replies instead.
        assertEquals("您还未安装微信客户端", toast());

        BindPhoneActivity bind = (BindPhoneActivity) wechatReply("wx-a5-1");
        type(bind, R.id.et_phone, "13855000006");
        clickAndWait(bind, R.id.btn_get_code);
        assertEquals("该手机号未在本平台注册", toast());
        // A rejected number closes the bind screen and the WeChat entry screen behind it, and
        // leaves login open.
        assertTrue(bind.isFinishing());
        WXEntryActivity back = (WXEntryActivity) follow(bind);
        assertTrue(back.isFinishing());
        assertFalse(login.isFinishing());

        bind = (BindPhoneActivity) wechatReply("wx-a5-1");
        type(bind, R.id.et_phone, m);
        clickAndWait(bind, R.id.btn_get_code);
        assertEquals("验证码已发送", toast());
        type(bind, R.id.et_code, server.lastCode(m));
        // A coupon is queued before binding, so the bind opens the coupon screen, which is then
        // cancelled.
        server.giveCoupon(m, "1");
        clickAndWait(bind, R.id.btn_bind);
        // Even after the coupon screen is cancelled, binding finishes with the member logged in.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(bind.isFinishing());
        assertTrue(UserInfoManager.isLogin());
        follow(bind);
        assertTrue(login.isFinishing());
        assertTrue(follow(login) instanceof MainActivity);

        UserInfoManager.logout();
        // Once the account is bound, the same WeChat code logs in at once and closes the open
        // login screen without a bind step.
        LoginActivity again = start(LoginActivity.class, null);
        WXEntryActivity wx = start(WXEntryActivity.class, wechatIntent("wx-a5-1"));
        waitFor(wx::isFinishing);
        assertEquals(m, UserInfoManager.getUserInfo().getMobile());
        assertTrue(again.isFinishing());
    }

    /**
     * Resets a forgotten login password from the login screen and a forgotten pay password from
     * the pay dialog. Both go through ForgetPwdActivity, whose title depends on where it was
     * opened.
     */
    @Test
    public void forgottenLoginAndPayPasswordsAreReset() throws Exception {
        String m = "13855000008";
        server.addMember(m, "abc123");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forget_password);
        ForgetPwdActivity f = (ForgetPwdActivity) follow(login);
        assertTrue(texts(f.getWindow().getDecorView()).contains("忘记登录密码"));
        type(f, R.id.et_phone, m);
        clickAndWait(f, R.id.btn_getCode);
        assertEquals("验证码已发送", toast());
        String code = server.lastCode(m);
        type(f, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        type(f, R.id.et_pwd, "new123");
        // The mismatch is caught before the code is checked; the wrong code is rejected only on
        // the next submit, the one that waits.
        type(f, R.id.et_pwd_confirm, "new124");
        click(f, R.id.btn_submit);
        assertEquals("两次输入的密码不一致", toast());
        type(f, R.id.et_pwd_confirm, "new123");
        clickAndWait(f, R.id.btn_submit);
        assertEquals("验证码错误", toast());
        assertFalse(f.isFinishing());
        type(f, R.id.et_code, code);
        clickAndWait(f, R.id.btn_submit);
        assertEquals("登录密码已重置，请重新登录", toast());
        assertTrue(f.isFinishing());
        // The old password must now fail and leave the login screen open, and the new one must
        // work.
        assertFalse(login(m, "abc123", null).isFinishing());
        assertTrue(follow(login(m, "new123", null)) instanceof MainActivity);

        PersSettingActivity set = start(PersSettingActivity.class, null);
        // A null callback is enough here, because only the forgot-password link is used.
        InputPwdDialog dialog = new InputPwdDialog(set, null);
        dialog.show();
        settle();
        dialog.findViewById(R.id.tv_forgetPwd).performClick();
        assertFalse(dialog.isShowing());
        ForgetPwdActivity p = (ForgetPwdActivity) follow(set);
        assertTrue(texts(p.getWindow().getDecorView()).contains("忘记支付密码"));
        type(p, R.id.et_phone, m);
        clickAndWait(p, R.id.btn_getCode);
        type(p, R.id.et_code, server.lastCode(m));
        type(p, R.id.et_pwd, "246810");
        type(p, R.id.et_pwd_confirm, "246810");
        clickAndWait(p, R.id.btn_submit);
        assertEquals("支付密码已重置", toast());
        assertTrue(p.isFinishing());
        // Confirms the reset directly with the server, encrypting the new pay password as the app
        // does; "0" is the success status that RequestCallBack also uses.
        assertEquals("0", post("/juhe-api/wallet/verificationPayPwd", "payPwd=" + enc("246810")).getString("status"));
    }

    /**
     * Tests an expired session on two screens. Each screen asks once for a relogin for result and
     * reloads its data when result code 2000 comes back. On the second screen a fragment starts
     * the request.
     */
    @Test
    public void expiredSessionOpensReloginAndTheScreenReloads() throws Exception {
        String m = "13855000009";
        loginAs(m, "abc123");
        server.credit(m, 1000);
        server.withdraw(m, 5);
        // Replaces the session with one the server rejects, so the record screen's first load asks
        // for a relogin.
        UserInfoManager.saveSessionId("expired-a5");
        PersRecordActivity rec = start(PersRecordActivity.class, new Intent().putExtra("from", "withdraw"));
        waitFor(() -> shadowOf(rec).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult relogin = shadowOf(rec).getNextStartedActivityForResult();
        // Clears pending starts so later checks see only what happens after the relogin.
        shadowOf(rec).clearNextStartedActivities();
        assertEquals(1000, relogin.requestCode);
        assertEquals(LoginActivity.class.getName(), relogin.intent.getComponent().getClassName());
        assertTrue(relogin.intent.getBooleanExtra("flag_relogin", false));
        assertFalse(UserInfoManager.isLogin());
        // The 5 withdrawn shows as "-5.00" only after a successful load, so it must be absent now.
        assertFalse(texts(rec.getWindow().getDecorView()).contains("-5.00"));

        LoginActivity login = login(m, "abc123", relogin.intent);
        assertTrue(login.isFinishing());
        assertEquals(2000, shadowOf(login).getResultCode());
        // A relogin ends with result code 2000 and must not open the main screen itself.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Receiving 2000 makes the screen load again with the new session.
        shadowOf(rec).receiveResult(relogin.intent, 2000, null);
        waitFor(() -> texts(rec.getWindow().getDecorView()).contains("-5.00"));

        // Creates an address and an order directly over HTTP, so the order list has a known order
        // number to show.
        String t = "token=" + UserInfoManager.getSessionId();
        String addr = call("/juhe-api/memberaddress/addaddress", t + "&provinceId=33&cityId=3301&areaId=330106&trueName=张三"
                + "&mobPhone=" + m + "&areaInfo=文三路1号").getString("id");
        String num = call("/juhe-api/order/submitOrder", t + "&goodsId=1&goodsNum=1&addressID=" + addr).getString("orderNum");
        UserInfoManager.saveSessionId("expired-a5");
        PersAllOrderActivity orders = start(PersAllOrderActivity.class, null);
        waitFor(() -> shadowOf(orders).peekNextStartedActivityForResult() != null);
        // settle lets any further requests run, so the count below would catch a second relogin
        // prompt.
        settle();
        List<ShadowActivity.IntentForResult> asked = new ArrayList<>();
        // Drains every pending for-result start into the list.
        for (ShadowActivity.IntentForResult x; (x = shadowOf(orders).getNextStartedActivityForResult()) != null; ) asked.add(x);
        assertEquals(1, asked.size());
        // A support Fragment's request keeps its own code in the lower 16 bits and marks the
        // fragment in the bits above, so a value over 0xffff shows that a fragment started it.
        assertEquals(1000, asked.get(0).requestCode & 0xffff);
        assertTrue("started by the fragment", asked.get(0).requestCode > 0xffff);
        shadowOf(orders).clearNextStartedActivities();
        login = login(m, "abc123", asked.get(0).intent);
        assertEquals(2000, shadowOf(login).getResultCode());
        shadowOf(orders).receiveResult(asked.get(0).intent, 2000, null);
        waitFor(() -> texts(orders.getWindow().getDecorView()).contains("订单号：" + num));
    }

    /**
     * Logout asks for confirmation in a dialog, then posts a logout event, clears the session and
     * opens login; the server then refuses the old token.
     */
    @Test
    public void logOutAsksThenEndsTheSession() throws Exception {
        loginAs("13855000010", "abc123");
        String token = UserInfoManager.getSessionId();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            PersSettingActivity set = start(PersSettingActivity.class, null);
            click(set, R.id.tv_login_out);
            Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue(texts(ask.getWindow().getDecorView()).contains("确定退出登录吗？"));
            // Pressing tv_right confirms the logout.
            ask.findViewById(R.id.tv_right).performClick();
            waitFor(set::isFinishing);
            assertEquals("退出成功", toast());
            assertTrue(follow(set) instanceof LoginActivity);
            assertFalse(UserInfoManager.isLogin());
            assertTrue(events.seen.get(0) instanceof LogoutMessageBean);
            // Queries with the old token given explicitly; status "401" shows that the server no
            // longer accepts it.
            assertEquals("401", post("/juhe-api/account/getMemberinfo", "token=" + token).getString("status"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /**
     * Covers the pay password from start to end. Setting it the first time needs two matching
     * entries on the keypad. The pay dialog rejects a wrong password and accepts the current one.
     * Both the pay and the login password can be changed with the old one.
     */
    @Test
    public void payPasswordIsSetCheckedAndChanged() throws Exception {
        String m = "13855000011";
        loginAs(m, "abc123");
        PersSettingActivity set = start(PersSettingActivity.class, null);
        TextView tip = set.findViewById(R.id.tv_tip);
        assertEquals("未设置", tip.getText().toString());
        click(set, R.id.ll_pay_pwd);
        // The first setting is started for result with request code 100.
        ShadowActivity.IntentForResult r = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(100, r.requestCode);
        SetPayPwdActivity pay = (SetPayPwdActivity) Robolectric.buildActivity(SetPayPwdActivity.class, r.intent).setup().get();
        View keyboard = pay.findViewById(R.id.key_board);
        // Six digits finish the first entry and move the screen to the confirmation step.
        keys(keyboard, "123456");
        assertTrue(texts(pay.getWindow().getDecorView()).contains("再次输入支付密码"));
        keys(keyboard, "654321");
        // A mismatch sends the flow back to the first step, so two more matching entries follow.
        assertEquals("两次输入密码不一致，请重新设置", toast());
        assertTrue(texts(pay.getWindow().getDecorView()).contains("设置支付密码"));
        keys(keyboard, "123456");
        keys(keyboard, "123456");
        waitFor(pay::isFinishing);
        assertEquals("支付密码设置成功", toast());
        // Success returns 100, which the settings screen turns into the "已设置" tip once the result
        // is given back.
        assertEquals(100, shadowOf(pay).getResultCode());
        shadowOf(set).receiveResult(r.intent, 100, null);
        assertEquals("已设置", tip.getText().toString());

        List<String> paid = new ArrayList<>();
        // Records the encrypted password on success and null on failure, so the list length counts
        // the callbacks.
        InputPwdDialog dialog = new InputPwdDialog(set, new InputPwdDialog.OnPayAfter() {
            @Override
            public void onPaySucess(String encrptPwd) {
                paid.add(encrptPwd);
            }

            @Override
            public void onPayError() {
                paid.add(null);
            }
        });
        dialog.show();
        View pad = dialog.findViewById(R.id.key_board);
        InputPwdEditText field = dialog.findViewById(R.id.et_pwd);
        keys(pad, "111111");
        waitFor(() -> paid.size() == 1);
        assertNull(paid.get(0));
        assertEquals("支付密码错误", toast());
        // A wrong password clears the field so the dialog can be tried again.
        assertEquals("", field.getPasswordString());

        // With a pay password set, the same row now opens the change screen with pwdType 2, and
        // not for a result.
        click(set, R.id.ll_pay_pwd);
        Intent modify = shadowOf(set).getNextStartedActivity();
        assertEquals(2, modify.getIntExtra("pwdType", 0));
        ModifyPwdActivity mp = (ModifyPwdActivity) Robolectric.buildActivity(ModifyPwdActivity.class, modify).setup().get();
        type(mp, R.id.et_old_pwd, "123456");
        type(mp, R.id.et_pwd, "654321");
        type(mp, R.id.et_pwd_confirm, "654321");
        clickAndWait(mp, R.id.btn_submit);
        assertEquals("密码修改成功", toast());
        assertTrue(mp.isFinishing());
        // The dialog opened earlier now accepts the changed password and closes itself.
        keys(pad, "654321");
        waitFor(() -> paid.size() == 2);
        assertTrue(paid.get(1).length() > 0);
        assertFalse(dialog.isShowing());

        click(set, R.id.ll_login_pwd);
        ModifyPwdActivity ml = (ModifyPwdActivity) follow(set);
        type(ml, R.id.et_old_pwd, "abc999");
        type(ml, R.id.et_pwd, "xyz789");
        type(ml, R.id.et_pwd_confirm, "xyz789");
        clickAndWait(ml, R.id.btn_submit);
        assertEquals("原密码错误", toast());
        type(ml, R.id.et_old_pwd, "abc123");
        clickAndWait(ml, R.id.btn_submit);
        assertTrue(ml.isFinishing());
        // Logs out so that the next login proves the login password changed.
        UserInfoManager.logout();
        assertTrue(follow(login(m, "xyz789", null)) instanceof MainActivity);
    }

    /**
     * Deleting the account asks for confirmation, returns result 100, clears the session and
     * closes settings; the number check then answers status "2".
     */
    @Test
    public void deletingTheAccountLogsOutAndClosesSettings() throws Exception {
        String m = "13855000012";
        loginAs(m, "abc123");
        PersSettingActivity set = start(PersSettingActivity.class, null);
        click(set, R.id.ll_log_off);
        ShadowActivity.IntentForResult r = shadowOf(set).getNextStartedActivityForResult();
        // The delete screen is started for result with code 200, and settings closes itself when
        // 100 comes back.
        assertEquals(200, r.requestCode);
        LogoffActivity off = (LogoffActivity) Robolectric.buildActivity(LogoffActivity.class, r.intent).setup().get();
        click(off, R.id.btn_submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(off::isFinishing);
        assertEquals("账号已注销", toast());
        assertEquals(100, shadowOf(off).getResultCode());
        assertFalse(UserInfoManager.isLogin());
        shadowOf(set).receiveResult(r.intent, 100, null);
        assertTrue(set.isFinishing());
        assertEquals("2", post("/juhe-api/checkMobile", "mobile=" + m).getString("status"));
    }

    // ------------------------------------------------------------------ helpers

    /** What the WeChat SDK hands WXEntryActivity after a granted login: a SendAuth.Resp with the code. */
    private static Intent wechatIntent(String code) {
        // The response is written into a Bundle with toBundle and merged into the intent together
        // with the SDK message extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle b = new Bundle();
        resp.toBundle(b);
        return new Intent().putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"));
    }

    /** Delivers a WeChat login reply for an unbound account; returns the bind screen it opens. */
    private static Activity wechatReply(String code) {
        // Waits for the entry screen to finish before following it to the screen it started.
        WXEntryActivity wx = start(WXEntryActivity.class, wechatIntent(code));
        waitFor(wx::isFinishing);
        return follow(wx);
    }

    /** Presses the digits on a PwdKeyboardView. */
    private static void keys(View keyboard, String digits) {
        // Each digit clicks the first view whose text matches it; the looper is drained once after
        // the whole sequence so work posted by the clicks runs before the caller checks.
        for (char c : digits.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            keyboard.findViewsWithText(found, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The password encrypted as the app does, with a fresh key. */
    private static String enc(String password) throws Exception {
        // A new key and iv are fetched for every call, and the cipher text is URL-encoded so any
        // reserved characters survive in the form body.
        JSONObject key = call("/juhe-api/getAesKeyIv", "mobile=&securityType=7");
        return URLEncoder.encode(PassUtils.encrypt(password, key.getString("aesKey"), key.getString("aesIv")), "UTF-8");
    }

    /** A form POST with the saved session; returns the whole reply, whatever its status. */
    private static JSONObject post(String path, String form) throws Exception {
        // Posts to base plus path as a form; the reply is parsed whatever its status, so callers
        // can check error statuses too.
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            // The saved session is added only when the form has no token, so "mobile=X" becomes
            // "mobile=X&token=" followed by the session.
            o.write((form + (form.contains("token=") ? "" : "&token=" + UserInfoManager.getSessionId())).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one string.
            return JSON.parseObject(in.useDelimiter("\\A").next());
        }
    }

    /** Logs in on a new LoginActivity with the password and waits for the outcome. */
    private static LoginActivity login(String mobile, String password, Intent intent) {
        // settle after typing the phone lets the number check decide which fields show before the
        // password is typed.
        LoginActivity login = start(LoginActivity.class, intent);
        type(login, R.id.et_phone, mobile);
        settle();
        type(login, R.id.et_password, password);
        clickAndWait(login, R.id.btn_login);
        return login;
    }

    /**
     * Sets the text directly, which fires the field's text watchers without any key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks an enabled view, as a finger would. */
    private static void click(Activity a, int id) {
        // Checks that the view is enabled first, because performClick runs the listener even on a
        // disabled view, which no user could press.
        View v = a.findViewById(id);
        assertTrue("disabled", v.isEnabled());
        v.performClick();
        // Draining the main looper runs the work that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits until a toast shows, an activity starts or the screen closes. */
    private static void clickAndWait(Activity a, int id) {
        int toasts = ShadowToast.shownToastCount();
        // Clears earlier starts so that only a start caused by this click can end the wait.
        shadowOf(a).clearNextStartedActivities();
        click(a, id);
        waitFor(() -> a.isFinishing() || ShadowToast.shownToastCount() > toasts || shadowOf(a).peekNextStartedActivity() != null);
    }

}
