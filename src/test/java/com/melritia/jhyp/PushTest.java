package com.melritia.jhyp;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.personal.pMessage.messageContent.PersMessageActivity;
import com.melritia.jhyp.utils.SharedPrefrencesUtils;
import com.sye.develop.base.BaseApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sends JPush broadcasts to the application and checks what its receivers do: keep the
 * registration id under getuiID, turn a custom message's JSON extra into a notification whose tap
 * opens the screen its contentType names, and bring MainActivity back when a notification is
 * opened. push() compares the notification manager's list before and after a message, so each call
 * returns only the notification that message posted.
 */
public class PushTest extends AppTestBase {


    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registrationIdIsKeptForTheLogin() {
        // Settling first lets startup work finish, so the stored value can be compared with the id
        // JPushInterface reports.
        settle();
        assertEquals(JPushInterface.getRegistrationID(app), SharedPrefrencesUtils.getShardPreferenceValue("getuiID", ""));
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8b7c6d5e4"));
        settle();
        assertEquals("1a0018970a8b7c6d5e4", SharedPrefrencesUtils.getShardPreferenceValue("getuiID", ""));
    }

    @Test
    public void customMessageBecomesANotificationThatOpensItsScreen() throws Exception {
        // With no activity in activitySet the app counts as closed, so taps start an activity;
        // once MainActivity is running, a notice's saved intent has no component.
        BaseApplication.activitySet.clear();
        Notification n = push("{\"showType\":\"0\",\"contentType\":\"msglist\",\"msgType\":\"2\",\"msgTitle\":\"订单消息\","
                + "\"title\":\"发货通知\",\"message\":\"您的订单已发货\"}");
        assertEquals("发货通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的订单已发货", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        // The channel id is the same string used below as the fallback title.
        assertEquals("示例商城", n.getChannelId());
        n.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(PersMessageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("2", tap.getStringExtra("type"));
        assertEquals("订单消息", tap.getStringExtra("title"));

        // A notice without title or message falls back to the app name and a default text, and its
        // tap opens MainActivity.
        n = push("{\"showType\":\"0\",\"contentType\":\"notice\"}");
        assertEquals("示例商城", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您收到一条消息。", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // while the app is open a plain message opens nothing new
        start(MainActivity.class, null);
        n = push("{\"showType\":\"0\",\"contentType\":\"notice\"}");
        assertNull(shadowOf(n.contentIntent).getSavedIntent().getComponent());

        // showType 1 with an iconPath served by the test server makes the notification carry a big
        // picture.
        n = push("{\"showType\":\"1\",\"contentType\":\"msglist\",\"msgType\":\"3\",\"iconPath\":\"" + base + "/img/poster.png?push\"}");
        assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE));

        // a message without its JSON posts nothing and breaks nothing
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        int posted = nm.size();
        // The message is plain text, not JSON, so the notification count must not change.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.MESSAGE", "您的订单已发货"));
        settle();
        assertEquals(posted, nm.size());
    }

    @Test
    public void openedNotificationBringsMainBack() {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7).putExtra("cn.jpush.android.EXTRA", "{\"k\":\"v\"}"));
        settle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Both flags are expected together, so MainActivity is brought forward instead of stacked
        // again.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        assertEquals(7, main.getIntExtra("cn.jpush.android.NOTIFICATION_ID", 0));
    }

    /** Sends a JPush custom message and waits for the notification it posts. */
    private Notification push(String extra) throws InterruptedException {
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        List<Notification> before = nm.getAllNotifications();
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.MESSAGE", extra).putExtra("cn.jpush.android.EXTRA", extra));
        // the receiver has returned; a collection now must not lose an image still loading
        shadowOf(Looper.getMainLooper()).idle();
        System.gc();
        // waitTicking is needed because the image load runs on background loopers that only move
        // while the clock runs.
        waitTicking(() -> nm.size() > before.size());
        List<Notification> all = nm.getAllNotifications();
        all.removeAll(before);
        // Returns the first new notification, so each message is expected to post exactly one.
        return all.get(0);
    }
}
