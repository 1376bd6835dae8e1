/*
 * Drives the splash screen's first-run and returning flows under Robolectric. It covers the
 * consent dialog, its two linked documents and its exit confirmation, then the server-supplied
 * advert with its tap-through and skip countdown, then the two-page guide that hands over to the
 * main screen. The stored first_enter and welcome_version values decide which branch a fresh
 * StartActivity or WelcomeActivity takes. Each test shares the base class's test server.
 * advertBack restores the server's advert settings and the API base address after each test,
 * because two of the tests change them.
 */
package com.melritia.jhyp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.ui.HtmlActivity;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.StartActivity;
import com.melritia.jhyp.ui.WelcomeActivity;
import com.melritia.jhyp.utils.SharedPrefrencesUtils;
import com.melritia.jhyp.utils.UserInfoManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {


    /**
     * Runs after each test so that the advert flag, the advert page and the api.base property
     * changed by the advert and offline tests do not carry into the next test.
     */
    @After
    public void advertBack() {
        server.setAdvert(true);
        server.setAdvertPage("");
        System.setProperty("api.base", base);
    }

    @Test
    public void firstRunGoesFromConsentThroughAdvertAndGuideToMain() {
        StartActivity start = start(StartActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(texts(consent.getWindow().getDecorView()).contains("同意"));
        // Accepting consent stores the running version in first_enter; while the key is unset,
        // pref reads it as an empty string.
        consent.findViewById(R.id.tv_right).performClick();
        assertEquals("1.0.0", pref("first_enter"));
        // The skip label's countdown appearing shows that the advert branch was taken. Idling the
        // main looper six seconds lets that countdown run out, so the splash starts the guide on
        // its own.
        waitFor(() -> texts(start.getWindow().getDecorView()).toString().contains("跳过 （"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Activity welcome = follow(start);
        assertTrue(welcome instanceof WelcomeActivity);
        ViewPager pager = welcome.findViewById(R.id.vp_pic);
        // The guide has two pages, so the last index is 1.
        int last = pager.getAdapter().getCount() - 1;
        assertEquals(1, last);
        // Tapping a page other than the last starts nothing.
        pager.findViewWithTag(0).performClick();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // Jumping without smooth scroll and then idling lets the last page's view exist, so
        // findViewWithTag can reach it.
        pager.setCurrentItem(last, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.findViewWithTag(last);
        page.performClick();
        assertTrue(follow(welcome) instanceof MainActivity);
        assertEquals("1.0.0", pref("welcome_version"));

        // the same version goes straight on; another one sees the guide again
        WelcomeActivity again = start(WelcomeActivity.class, null);
        // When welcome_version equals the running version, the guide finishes at once and forwards
        // to MainActivity. Storing an older value such as 0.9.0 makes it stay open.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        SharedPrefrencesUtils.putShardPreferenceValue("welcome_version", "0.9.0");
        assertFalse(start(WelcomeActivity.class, null).isFinishing());
    }

    @Test
    public void refusingConsentClosesTheAppAndItsLinksOpenThePages() {
        StartActivity start = start(StartActivity.class, null);
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView message = consent.findViewById(R.id.tv_message);
        // The consent message carries clickable spans: index 0 opens the registration agreement in
        // HtmlActivity, and index 1 opens the privacy policy.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        links[0].onClick(message);
        HtmlActivity agreement = (HtmlActivity) follow(start);
        assertTrue(texts(agreement.getWindow().getDecorView()).contains("用户注册协议"));
        WebView web = agreement.findViewById(R.id.webview);
        assertEquals("https://app.shop.example/agreement", shadowOf(web).getLastLoadedUrl());
        // The agreement page's web view refuses mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // A received title reporting an error hides the web view instead of showing the error
        // page.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Error");
        assertEquals(View.GONE, web.getVisibility());
        // The second link starts HtmlActivity with the privacy policy's title and URL passed as
        // the title and url extras.
        links[1].onClick(message);
        Intent privacy = shadowOf(start).getNextStartedActivity();
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals("https://app.shop.example/privacy", privacy.getStringExtra("url"));

        // Declining opens a second dialog explaining that the service cannot be provided, with an
        // exit choice and a think-again choice.
        click(consent.findViewById(R.id.tv_left));
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(texts(second.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "您若不同意，我们很抱歉无法为您提供服务", "退出应用", "我再想想")));
        // Think-again closes only the second dialog: the splash keeps running and the consent
        // dialog is still showing.
        click(second.findViewById(R.id.tv_right));
        assertFalse(start.isFinishing());
        assertTrue(consent.isShowing());

        // Back on the consent dialog is treated like declining and opens a new confirmation
        // dialog, not the earlier one.
        consent.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog third = ShadowDialog.getLatestDialog();
        assertTrue(third != second && third.isShowing());
        // Exit finishes the splash and leaves first_enter unset, so the next start asks for
        // consent again, as in the first test.
        click(third.findViewById(R.id.tv_left));
        assertTrue(start.isFinishing());
        assertEquals("", pref("first_enter"));
    }

    @Test
    public void advertOpensItsPageOrIsSkipped() throws Exception {
        // Marking consent as already given skips the dialog, so the splash goes straight to the
        // advert request.
        SharedPrefrencesUtils.putShardPreferenceValue("first_enter", "1.0.0");
        StartActivity start = advert();
        // While logged out, tapping the advert finishes the splash and opens the advert page in
        // HWebActivity with an empty token and a time parameter.
        start.findViewById(R.id.iv_advert).performClick();
        assertTrue(start.isFinishing());
        HWebActivity web = (HWebActivity) follow(start);
        assertTrue(loaded(web).startsWith("https://app.shop.example/mall/pro/1?token=&time="));
        // Back from a page opened by the advert returns to MainActivity instead of the finished
        // splash.
        web.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());

        loginAs("13840000001", "abc123");
        // When logged in, a server-set advert path keeps its own query and gains the member's sId
        // and userType plus source=advert. The intent also names Main as toWhere.
        server.setAdvertPage("/mall/pro/2?from=ad");
        start = advert();
        start.findViewById(R.id.iv_advert).performClick();
        Intent page = shadowOf(start).getNextStartedActivity();
        assertEquals("https://app.shop.example/mall/pro/2?from=ad&sId=" + UserInfoManager.getUserInfo().getSecMemberId()
                        + "&userType=" + UserInfoManager.getUserInfo().getType() + "&source=advert",
                page.getStringExtra("url"));
        assertEquals("Main", page.getStringExtra("toWhere"));

        start = advert();
        // Skip starts MainActivity at once. The six-second idle afterwards shows that the
        // countdown no longer starts anything.
        start.findViewById(R.id.tv_time).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void noAdvertOrAFailedRequestGoesToTheGuide() {
        SharedPrefrencesUtils.putShardPreferenceValue("first_enter", "1.0.0");
        // With no advert on offer, the splash goes to the guide and keeps the logo visible.
        server.setAdvert(false);
        StartActivity start = start(StartActivity.class, null);
        waitFor(start::isFinishing);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, start.findViewById(R.id.iv_logo).getVisibility());

        // Port 1 on the loopback address refuses connections, so the advert request fails. The
        // splash still moves on to the guide and shows the network-error toast, and advertBack
        // restores api.base afterwards.
        System.setProperty("api.base", "http://127.0.0.1:1");
        StartActivity offline = start(StartActivity.class, null);
        waitFor(offline::isFinishing);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /** A splash, consent given, showing the server's advert. */
    private static StartActivity advert() throws InterruptedException {
        StartActivity start = start(StartActivity.class, null);
        // Visibility follows the advert response, while the image itself arrives later, so the
        // drawable is waited for separately with waitTicking.
        waitFor(() -> start.findViewById(R.id.iv_advert).getVisibility() == View.VISIBLE);
        waitTicking(() -> ((ImageView) start.findViewById(R.id.iv_advert)).getDrawable() != null);
        // The skip label already showing its countdown confirms the advert branch.
        assertTrue(((TextView) start.findViewById(R.id.tv_time)).getText().toString().startsWith("跳过 （"));
        return start;
    }

    /**
     * Reads the URL last loaded into an HWebActivity's wv_view.
     */
    private static String loaded(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.wv_view)).getLastLoadedUrl();
    }

    /**
     * Reads a preference, giving an empty string when the key was never stored.
     */
    private static String pref(String key) {
        return SharedPrefrencesUtils.getShardPreferenceValue(key, "");
    }
}
