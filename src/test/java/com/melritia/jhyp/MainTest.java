/*
 * Drives MainActivity through its tabs, back button, update download and cart reload against the
 * server that AppTestBase starts, judging each web tab by the last URL its WebView was told to
 * load. tab() idles the main looper before reading the fragment in fl_layout, so a tab click's
 * transaction has committed; page() reads that fragment's wv_view. A login is loginAs followed by
 * a posted LoginSuccessBean, after which tab URLs carry the session id as token. The update test
 * raises the shared server's version and puts it back in finally, since the server is static and
 * outlives this class.
 */
package com.melritia.jhyp;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.melritia.jhyp.callback.OnWebviewLoadCallBack;
import com.melritia.jhyp.dialog.AlertDialogNewFragment;
import com.melritia.jhyp.eventbus.LoginSuccessBean;
import com.melritia.jhyp.eventbus.ShopCartEvent;
import com.melritia.jhyp.html.HWebFragment;
import com.melritia.jhyp.html.ShopCarFragment;
import com.melritia.jhyp.html.SyeWebView;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.personal.PersonalFrag;
import com.melritia.jhyp.utils.UserInfoManager;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.security.Permission;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {


    /**
     * Logged out, the home URL has an empty token; after the login event it is reloaded with the
     * session id. Each bottom button then swaps the fragment in fl_layout, and the vip tab puts
     * its token after from=tab, so its prefix differs from the others.
     */
    @Test
    public void tabsShowTheirPagesWithTheSession() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        settle();
        // At the server's default version no update prompt fragment is added.
        assertNull(main.getSupportFragmentManager().findFragmentByTag(AlertDialogNewFragment.TAG));
        assertTrue(page(main).startsWith("https://app.shop.example/?token=&time="));
        loginAs("13840000101", "abc123");
        // loginAs only stores the session and member; this event is what makes the shown tab load
        // again with the new token.
        EventBus.getDefault().post(new LoginSuccessBean());
        String token = "?token=" + UserInfoManager.getSessionId() + "&time=";
        assertTrue(page(main).startsWith("https://app.shop.example/" + token));
        main.findViewById(R.id.rb_classify).performClick();
        assertTrue(page(main).startsWith("https://app.shop.example/mall/classify" + token));
        main.findViewById(R.id.img_cart).performClick();
        assertTrue(tab(main) instanceof ShopCarFragment);
        assertTrue(page(main).startsWith("https://app.shop.example/mall/cart" + token));
        main.findViewById(R.id.rb_vip).performClick();
        assertTrue(page(main).startsWith("https://app.shop.example/my/grade?from=tab&token=" + UserInfoManager.getSessionId() + "&time="));
        main.findViewById(R.id.rb_personal).performClick();
        assertTrue(tab(main) instanceof PersonalFrag);

        // newIntent hands the intent to the running activity: flag_main_page 1 selects classify,
        // and an intent without the flag goes back to home; a fresh start with 2 opens on the
        // cart.
        c.newIntent(new Intent(main, MainActivity.class).putExtra("flag_main_page", 1));
        assertTrue(page(main).contains("/mall/classify"));
        c.newIntent(new Intent(main, MainActivity.class));
        assertTrue(page(main).startsWith("https://app.shop.example/?"));

        MainActivity toCart = start(MainActivity.class, new Intent().putExtra("flag_main_page", 2));
        assertTrue(tab(toCart) instanceof ShopCarFragment);
    }

    /**
     * The page-finished callback is fetched from SyeWebView's private mLoadCallBack field and
     * called by hand to mark the home page loaded. Switching away and back must then return the
     * same view, not a new one.
     */
    @Test
    public void aTabShownAgainKeepsItsLoadedPageAndReloadsAfterALoginWasAsked() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        View home = tab(main).getView();
        WebView wv = home.findViewById(R.id.wv_view);
        Field callBack = SyeWebView.class.getDeclaredField("mLoadCallBack");
        callBack.setAccessible(true);
        ((OnWebviewLoadCallBack) callBack.get(wv)).onPageFinished();
        main.findViewById(R.id.rb_classify).performClick();
        // tab() here only idles the looper so the switch to classify commits before switching
        // back.
        tab(main);
        main.findViewById(R.id.rb_index).performClick();
        assertSame(home, tab(main).getView());
        assertTrue(page(main).startsWith("https://app.shop.example/?token="));

        // Loading about:blank marks the view: the later prefix check passes only if the tab loads
        // its page again after onToLogin.
        wv.loadUrl("about:blank");
        ((OnWebviewLoadCallBack) callBack.get(wv)).onToLogin();
        main.findViewById(R.id.rb_classify).performClick();
        tab(main);
        main.findViewById(R.id.rb_index).performClick();
        assertTrue(page(main).startsWith("https://app.shop.example/?token="));
    }

    /**
     * A SecurityManager whose checkExit throws turns the System.exit of the third press into a
     * SecurityException carrying the status, instead of ending the JVM; checkPermission is empty
     * so every other check passes. The previous manager is restored in finally.
     */
    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            // these two presses stay: an exit here throws SecurityException out of the test
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // Sleeping 2.1 s puts the second press outside the two-second window, so it counts as
            // a first press again and shows the toast; reset beforehand makes that assertion see a
            // new toast. The third press comes at once and exits.
            Thread.sleep(2100);
            ShadowToast.reset();
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            try {
                main.onBackPressed();
            } catch (SecurityException e) {
                exit = e.getMessage();
            }
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        assertTrue(main.isFinishing());
    }

    /**
     * Version 1.0.1 makes startup show a prompt that cannot be cancelled; its positive button asks
     * for storage permission with request code 6666.
     */
    @Test
    public void newerVersionIsDownloadedAndItsPackageChecked() throws Exception {
        server.setVersion("1.0.1");
        try {
            MainActivity main = start(MainActivity.class, null);
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(AlertDialogNewFragment.TAG) != null);
            DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(AlertDialogNewFragment.TAG);
            assertFalse(prompt.isCancelable());
            assertTrue(texts(prompt.getDialog().getWindow().getDecorView()).contains("发现新版本"));
            ((AlertDialog) prompt.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(6666, asked.requestCode);
            assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // With the first result granted (0) the download runs to 100% and fails the package
            // check; with both denied (-1) below, it shows the storage toast instead.
            main.onRequestPermissionsResult(6666, asked.requestedPermissions, new int[]{0, -1});
            waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog);
            assertEquals(100, ((ProgressDialog) progress).getProgress());
            assertFalse(progress.isShowing());
            // the stand-in bytes are no archive of this package: deleted, no installer started
            assertFalse(new File(Environment.getExternalStorageDirectory(), "shop.apk").exists());
            // Drains every intent the application started and checks that none is a view action.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                assertNotEquals(Intent.ACTION_VIEW, i.getAction());
            }

            main.onRequestPermissionsResult(6666, asked.requestedPermissions, new int[]{-1, -1});
            settle();
            assertEquals("App未能获取存储权限，无法下载更新", ShadowToast.getTextOfLatestToast());
            assertFalse(progress.isShowing());
            // a host that can't be reached, a body cut short, one sent without its length
            server.setVersion("1.0.0");
            // Every path gets the same short body: /cut.apk declares 4096 bytes but sends fewer,
            // and any other path declares length 0, which this server sends chunked with no
            // length.
            HttpServer apk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            apk.createContext("/", ex -> {
                ex.sendResponseHeaders(200, ex.getRequestURI().getPath().equals("/cut.apk") ? 4096 : 0);
                ex.getResponseBody().write("stand-in apk".getBytes());
                ex.close();
            });
            apk.start();
            String at = "http://127.0.0.1:" + apk.getAddress().getPort();
            try {
                // The unreachable host and the short body both end in the failure toast with the
                // progress dialog hidden and no cut.apk left on storage; the chunked body reaches
                // 100 and then fails the package check.
                assertFalse(download("http://127.0.0.1:1/shop.apk", "下载失败，请稍后再试").isShowing());
                assertFalse(download(at + "/cut.apk", "下载失败，请稍后再试").isShowing());
                assertFalse(new File(Environment.getExternalStorageDirectory(), "cut.apk").exists());
                assertEquals(100, ((ProgressDialog) download(at + "/whole.apk", "安装包校验失败")).getProgress());
            } finally {
                apk.stop(0);
            }
        } finally {
            server.setVersion("1.0.0");
        }
    }

    /**
     * The cart tab is hidden behind home and marked with about:blank; a ShopCartEvent must still
     * make it load its recorded URL again. Destroying the activity must unregister the fragment
     * from EventBus.
     */
    @Test
    public void theCartTabReloadsWhileHiddenAndLeavesWithItsActivity() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        main.findViewById(R.id.img_cart).performClick();
        Fragment cart = tab(main);
        WebView page = cart.getView().findViewById(R.id.wv_view);
        String url = shadowOf(page).getLastLoadedUrl();
        main.findViewById(R.id.rb_index).performClick();
        tab(main);
        page.loadUrl("about:blank");
        EventBus.getDefault().post(ShopCartEvent.create());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        c.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(cart));
    }

    /** A newly started main screen downloads the update from the given address, as after the permission was granted. */
    private static Dialog download(String url, String toast) throws Exception {
        // The download address is written into MainActivity's private url field, and a single
        // granted result stands for the user's answer.
        MainActivity main = start(MainActivity.class, null);
        Field field = MainActivity.class.getDeclaredField("url");
        field.setAccessible(true);
        field.set(main, url);
        // Reset so a toast from an earlier download cannot satisfy the wait.
        ShadowToast.reset();
        main.onRequestPermissionsResult(6666, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the progress dialog this download opened.
        return ShadowDialog.getLatestDialog();
    }

    static Fragment tab(MainActivity main) {
        // Idling first commits pending fragment transactions, so the result is the tab just
        // selected.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_layout);
    }

    static String page(MainActivity main) {
        // The cast means page() only works on web tabs; on PersonalFrag it throws
        // ClassCastException.
        HWebFragment f = (HWebFragment) tab(main);
        return shadowOf((WebView) f.getView().findViewById(R.id.wv_view)).getLastLoadedUrl();
    }
}
