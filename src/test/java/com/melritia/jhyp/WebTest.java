/*
 * Exercises the app's web pages, both HWebActivity and the web views inside MainActivity's tabs.
 * It checks the offline panel and its refresh button, and that loaded URLs carry the session token
 * and a time parameter. It also checks that links clicked in a page open new screens. Every method
 * the page reaches through the JavaScript interface named Android is tried, from navigation and
 * tab switching to calling support, sharing and saving a poster. Calls go through js, which
 * invokes the interface by reflection and then settles, so each assertion sees the screen after
 * the call's effects.
 */
package com.melritia.jhyp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melritia.jhyp.dialog.MyShareCodeDialog;
import com.melritia.jhyp.dialog.SharedDialog;
import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.ui.personal.PersonalFrag;
import com.melritia.jhyp.ui.personal.pMessage.PersMessageTypeActivity;
import com.melritia.jhyp.ui.zxing.ZxingActivity;
import com.melritia.jhyp.utils.UserInfoManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTestBase {


    /**
     * Product page used as the starting URL; tests append their own queries to it.
     */
    private static final String PAGE = "https://app.shop.example/mall/pro/3";

    @Test
    public void webPageCarriesTheSessionAndRetriesWhenOffline() throws Exception {
        loginAs("13840000201", "abc123");
        // The live network info is kept so the test can switch between no active network and
        // online again.
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network before the page starts, HWebActivity shows the empty-network
        // panel and hides the web view.
        net.setActiveNetworkInfo(null);
        HWebActivity web = web(PAGE + "?x=1");
        View panel = web.findViewById(R.id.layout_empty_network);
        WebView wv = web.findViewById(R.id.wv_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, wv.getVisibility());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, wv.getSettings().getMixedContentMode());
        net.setActiveNetworkInfo(online);
        // Refresh while online hides the panel and loads the page with the session id appended as
        // token after the page's own query, followed by time.
        web.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith(PAGE + "?x=1&token=" + UserInfoManager.getSessionId() + "&time="));
        // A link followed inside the page is not loaded in place. The client returns true and
        // starts a new screen with that URL.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, PAGE + "?y=2"));
        assertEquals(PAGE + "?y=2", shadowOf(web).getNextStartedActivity().getStringExtra("url"));

        // a tab page: pull to refresh reloads; offline its panel's button shows and loads again
        MainActivity main = start(MainActivity.class, null);
        View tab = MainTest.tab(main).getView();
        WebView tabView = tab.findViewById(R.id.wv_view);
        // A simulated downward drag on the refresh layout causes exactly one reload of the tab's
        // web view.
        pull(tab.findViewById(R.id.refreshLayout));
        assertEquals(1, shadowOf(tabView).getReloadInvocations());
        net.setActiveNetworkInfo(null);
        // Blanking the view first means the next URL check only passes if refresh loads the tab's
        // own page again.
        tabView.loadUrl("about:blank");
        // Refresh while offline keeps the panel visible, yet the tab's home URL with its token is
        // still loaded.
        tab.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_empty_network).getVisibility());
        assertTrue(shadowOf(tabView).getLastLoadedUrl().startsWith("https://app.shop.example/?token="));
        net.setActiveNetworkInfo(online);
        // Once the device is online again and settled, refresh shows the web view again.
        settle();
        tab.findViewById(R.id.btn_refresh).performClick();
        assertEquals(View.VISIBLE, tabView.getVisibility());
    }

    @Test
    public void bridgeOpensTheScreensThePageAsksFor() throws Exception {
        loginAs("13840000202", "abc123");
        HWebActivity web = web(PAGE);
        // toJump dispatches on its first argument. Here "message" opens the message screen, and
        // "proDetail" opens the given URL with sId and userType added.
        js(web, "toJump", "message", "");
        assertEquals(PersMessageTypeActivity.class, started(web));
        js(web, "toJump", "proDetail", PAGE);
        assertEquals(PAGE + "?sId=" + UserInfoManager.getUserInfo().getSecMemberId() + "&userType="
                + UserInfoManager.getUserInfo().getType(), shadowOf(web).getNextStartedActivity().getStringExtra("url"));
        js(web, "toScanCode");
        assertEquals(ZxingActivity.class, started(web));
        js(web, "toLogin");
        assertEquals(LoginActivity.class, started(web));
        // A target carrying closeBefore=1 makes the current HWebActivity finish after it starts
        // the new page.
        js(web, "toJump", "page", PAGE + "?closeBefore=1");
        assertEquals(HWebActivity.class, started(web));
        assertTrue(web.isFinishing());

        web = web(PAGE);
        // toHome starts MainActivity with flag_main_page 0 and finishes the page; toMyCenter below
        // asks for index 4.
        js(web, "toHome");
        Intent home = shadowOf(web).getNextStartedActivity();
        assertEquals(0, home.getIntExtra("flag_main_page", -1));
        assertTrue(web.isFinishing());
        web = web(PAGE);
        js(web, "toMyCenter");
        assertEquals(4, shadowOf(web).getNextStartedActivity().getIntExtra("flag_main_page", -1));
        // toBack finishes the page.
        js(web, "toBack");
        assertTrue(web.isFinishing());
    }

    @Test
    public void bridgeInTabsSwitchesTabsAndReloadsTheCart() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        WebView home = MainTest.tab(main).getView().findViewById(R.id.wv_view);
        // Inside a tab, the same closeBefore target opens a page but does not finish MainActivity.
        js(home, "toJump", "page", PAGE + "?closeBefore=1");
        assertEquals(HWebActivity.class, started(main));
        assertFalse(main.isFinishing());
        // In a tab, toMyCenter switches MainActivity to the personal tab instead of starting a
        // screen.
        js(home, "toMyCenter");
        assertTrue(MainTest.tab(main) instanceof PersonalFrag);
        main.findViewById(R.id.rb_classify).performClick();
        WebView classify = MainTest.tab(main).getView().findViewById(R.id.wv_view);
        // toHome from the classify tab switches the current page back to the home URL.
        js(classify, "toHome");
        assertTrue(MainTest.page(main).startsWith("https://app.shop.example/?"));
        main.findViewById(R.id.img_cart).performClick();
        WebView cart = MainTest.tab(main).getView().findViewById(R.id.wv_view);
        String url = shadowOf(cart).getLastLoadedUrl();
        // Blanking the cart view first proves that updateMallCart reloads the cart's own URL.
        cart.loadUrl("about:blank");
        js(cart, "updateMallCart");
        assertEquals(url, shadowOf(cart).getLastLoadedUrl());
    }

    @Test
    public void bridgeCallsServiceAndSharesPages() throws Exception {
        loginAs("13840000203", "abc123");
        HWebActivity web = web(PAGE);
        // upGroupTel shows a dialog with the given number. Confirming it without CALL_PHONE
        // requests that permission with code 1.
        js(web, "upGroupTel", "4001234567");
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("请您电话联系客服：4001234567"));
        call.findViewById(R.id.tv_right).performClick();
        assertEquals(1, shadowOf(web).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, confirming starts an ACTION_CALL intent for the number.
        js(web, "upGroupTel", "4001234567");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        // toShare takes JSON with imgUrl, link, title and desc, and the image is served from the
        // test server's base address.
        js(web, "toShare", "{\"imgUrl\":\"" + base + "/img/goods1.png\",\"link\":\"" + PAGE + "\",\"title\":\"五常大米\",\"desc\":\"新米\"}");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof SharedDialog && share.isShowing());
        assertTrue(texts(share.getWindow().getDecorView()).contains("微信朋友圈"));
        // Choosing the first share target closes the dialog; the failure toast appears only after
        // settling.
        share.findViewById(R.id.tv_first).performClick();
        assertFalse(share.isShowing());
        settle();
        assertEquals("分享失败", toast());

        // toPoster shows MyShareCodeDialog, whose share image arrives later, so the test waits for
        // it before saving.
        js(web, "toPoster", "{\"imgUrl\":\"" + base + "/img/poster.png\",\"goodsId\":\"1\"}");
        MyShareCodeDialog poster = (MyShareCodeDialog) ShadowDialog.getLatestDialog();
        waitTicking(() -> poster.getShareImg() != null);
        poster.findViewById(R.id.tv_save).performClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The file name is built from goodsId, here PRO_1.jpg, in the public Pictures directory. A
        // media-scanner broadcast then points at that path.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PRO_1.jpg");
        assertTrue(saved.length() > 0);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals(saved.getPath(), scan.getData().getPath());
    }

    /**
     * Opens HWebActivity on the given URL.
     */
    private static HWebActivity web(String url) {
        return start(HWebActivity.class, new Intent().putExtra("url", url));
    }

    /** Calls what the page would call on its "Android" object, then lets the posted work run. */
    private static void js(Object on, String method, String... args) throws Exception {
        // Accepts either an activity holding wv_view or a web view directly, so the same helper
        // serves HWebActivity and tab fragments.
        WebView wv = on instanceof Activity ? ((Activity) on).findViewById(R.id.wv_view) : (WebView) on;
        Object bridge = shadowOf(wv).getJavascriptInterface("Android");
        // One String parameter type per argument: js(web, "toHome") finds the no-argument method,
        // and js(web, "toJump", a, b) finds the two-String one.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        // getMethod only returns public methods, and setAccessible still lets the call go through
        // when the bridge class itself is not public.
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        settle();
    }

    private static Class<?> started(Activity from) throws Exception {
        // Robolectric's getNextStartedActivity removes the intent from its queue, so consecutive
        // calls each see the next start in order.
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void pull(View layout) {
        // All events share one timestamp. The press lands at y 10, 15 moves follow in 40-pixel
        // steps from 40 to 600, and the lift is at 600: a 590-pixel drag down the layout's
        // horizontal middle.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 600, 0));
    }
}
