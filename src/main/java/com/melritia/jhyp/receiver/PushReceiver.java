/*
 * Turns push broadcasts into system notifications and stores the registration ID in shared
 * preferences. For a custom message, onReceive parses the EXTRA JSON into a NotificationMsg and
 * hands it to createNotification. createNotification and createCustomNotification work in two
 * passes. When showType is "1" or "2" and no bitmap has been passed, the first pass only starts a
 * Picasso load of the icon path; the load callback saves the image in mBitmap and calls the same
 * method again. The second pass chooses the tap target, builds the notification for the running
 * API level and posts it under a random ID. The static loading set keeps each pending Target alive
 * until its callback runs.
 */
package com.melritia.jhyp.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.R;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.personal.pMessage.messageContent.PersMessageActivity;
import com.melritia.jhyp.utils.DateUtil;
import com.melritia.jhyp.utils.SharedPrefrencesUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.sye.develop.base.BaseApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送接收器
 */
public class PushReceiver extends BroadcastReceiver {

    private final String TAG = "PushReceiver";
    /**
     * Holds the most recently loaded image for this receiver instance. The build pass reads this
     * field, not its bitmap parameter, for the large icon, the picture style and the image views.
     */
    private Bitmap mBitmap = null;
    /**
     * Picasso holds a target only weakly, and this receiver is gone once onReceive returns, so
     * image loads keep their targets here until they end.
     */
    private static final Set<Target> loading = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (intent != null) {
            // The Bundle was read before this check, so the branches below use extras taken from
            // this same intent.
            Log.d(TAG, "onReceive - " + intent.getAction());
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收 Registration Id : " + regId);
                // The registration ID is saved under the key "getuiID", so code that reads it back
                // must use that exact key.
                SharedPrefrencesUtils.putShardPreferenceValue("getuiID", regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String content = bundle.getString("cn.jpush.android.MESSAGE");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                Log.d(TAG, "收到了自定义消息。消息内容是 content：" + content);
                Log.d(TAG, "收到了自定义消息。消息内容是 extra：" + extra);
                // The notification is built from the EXTRA JSON. The MESSAGE body is only logged;
                // without EXTRA no notification is posted.
                NotificationMsg nMsg = JSON.parseObject(extra, NotificationMsg.class);
                // fastjson returns null for a null or empty EXTRA, which skips the notification; a
                // malformed EXTRA makes parseObject throw, and nothing in onReceive catches that.
                if (nMsg != null) {
                    // mBitmap is still null on a fresh receiver instance, so image-type messages
                    // always go through the load pass first.
                    createNotification(context, nMsg, mBitmap);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "收到了通知");
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "用户点击打开了通知");
            } else {
                Log.d(TAG, "Unhandled intent - " + intent.getAction());
            }
        }
    }


    /**
     * 创建通知栏消息 可以根据消息类型 进行跳转
     */
    public void createNotification(final Context context, final NotificationMsg msg, final Bitmap bitmap) {
        final String showType = msg.getShowType();
        // Only showType "1" and "2" display an image, so only those wait for a load. "0" and any
        // other value go straight to the build pass with a null mBitmap.
        if (bitmap == null && (showType.equals("1") || showType.equals("2"))) {
            // 先加载图片，加载完成后再创建通知
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    loading.remove(this);
                    // The image is stored in the field before the call below, because the build
                    // pass reads mBitmap; the non-null argument only routes the call into the else
                    // branch.
                    mBitmap = bitmap;
                    createNotification(context, msg, mBitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // A failed load removes the target, and no notification is posted for that
                    // message.
                    loading.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            loading.add(target);
            // Picasso loads the image asynchronously and delivers it to the target on the main
            // thread; this call returns right away.
            Picasso.get().load(msg.getIconPath()).into(target);
        } else {
            Intent intent = new Intent();
            // toMain stays true unless contentType is "msglist". A null contentType makes the
            // switch throw, the catch absorbs it, and the default routing applies.
            boolean toMain = true;
            if (msg != null) {
                try {
                    String contentType = msg.getContentType();
                    switch (contentType) {
                        case "msglist":
                            intent = new Intent();
                            intent.setClass(context, PersMessageActivity.class);
                            // PersMessageActivity receives the message type and the message title
                            // under the "type" and "title" keys.
                            intent.putExtra("type", msg.getMsgType());
                            intent.putExtra("title", msg.getMsgTitle());
                            toMain = false;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // MainActivity becomes the target only when BaseApplication.activitySet is null or
            // empty. When activities are already open, a non-"msglist" intent is left without a
            // target class.
            if (toMain && (BaseApplication.activitySet == null || BaseApplication.activitySet.size() == 0)) {
                intent.setClass(context, MainActivity.class);
            }

            // The request code is random in [0, 10000000), for example 0.1234567 × 10000000 =
            // 1234567, so a new message rarely matches an existing one-shot PendingIntent whose
            // intent differs only in extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 10000000), intent, PendingIntent.FLAG_ONE_SHOT);
            // An empty or null title or body falls back to the fixed default texts.
            String contentTitle = msg.getTitle();
            if (TextUtils.isEmpty(contentTitle)) {
                contentTitle = "示例商城";  // 默认标题
            }
            String contentText = msg.getMessage();
            if (TextUtils.isEmpty(contentText)) {
                contentText = "您收到一条消息。";
            }
            // Each message draws its own random ID, so a new notification normally does not
            // replace an earlier one posted under the same ID.
            int notificationId = (int) (Math.random() * 10000000);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = null;
            Notification.Style style = null;

            // "1" shows the loaded picture when expanded, while "0" and "2" show the full body
            // text. Any other showType leaves style null and gives a plain notification.
            switch (showType) {
                case "0":
                    style = new Notification.BigTextStyle().bigText(contentText);
                    break;
                case "1":
                    style = new Notification.BigPictureStyle().bigPicture(mBitmap);
                    break;
                case "2":
                    style = new Notification.BigTextStyle().bigText(contentText);
                    break;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Below API 16 the Notification is filled in field by field, and only the icon,
                // ticker, defaults and auto-cancel flag are set.
                notification = new Notification();
                notification.icon = R.mipmap.ic_logo;
                notification.tickerText = "您收到示例商城的一条通知";
                notification.defaults = Notification.DEFAULT_ALL;
                notification.flags = Notification.FLAG_AUTO_CANCEL;

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // From API 16 up to API 25 the builder sets the title, body, large icon, style,
                // sound and vibration defaults, and the tap intent.
                notification = new Notification.Builder(context)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setLargeIcon(mBitmap)
                        .setStyle(style)
                        .setTicker("您收到示例商城的一条通知")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();
            } else {
                String id = "示例商城";
                String description = "示例商城";
                // IMPORTANCE_LOW lets the channel's notifications show without sound.
                int importance = NotificationManager.IMPORTANCE_LOW;
                // The channel is registered on every call; re-creating a channel that already
                // exists keeps its importance and only updates its name and description.
                notificationManager.createNotificationChannel(new NotificationChannel(id, description, importance));
                notification = new Notification.Builder(context, id)
                        .setChannelId(id)
                        .setContentTitle(contentTitle)
                        .setContentText(contentText)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setLargeIcon(mBitmap)
                        .setStyle(style)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .build();
            }
            // The NotificationManager shows the notification right away under its random ID.
            notificationManager.notify(notificationId, notification);
        }
    }


    /**
     * 创建自定义布局的通知栏消息 可以根据消息类型 进行跳转
     */
    public void createCustomNotification(final Context context, final NotificationMsg msg, final Bitmap bitmap) {
        // Same flow as createNotification, but the content is a custom RemoteViews layout chosen by
        // showType. Any value other than "0", "1" or "2" leaves remoteViews null.
        final String showType = msg.getShowType();
        // The image-loading pass works the same way as in createNotification, and its callback
        // calls createCustomNotification again.
        if (bitmap == null && (showType.equals("1") || showType.equals("2"))) {
            // 先加载图片，加载完成后再创建通知
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    loading.remove(this);
                    mBitmap = bitmap;
                    createCustomNotification(context, msg, mBitmap);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    loading.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            loading.add(target);
            Picasso.get().load(msg.getIconPath()).into(target);
        } else {
            // Unlike createNotification, the "msglist" branch sets its class and extras on this
            // same intent rather than creating a new one.
            Intent intent = new Intent();
            boolean toMain = true;
            if (msg != null) {
                try {
                    String contentType = msg.getContentType();
                    switch (contentType) {
                        case "msglist":
                            intent.setClass(context, PersMessageActivity.class);
                            intent.putExtra("type", msg.getMsgType());
                            intent.putExtra("title", msg.getMsgTitle());
                            toMain = false;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (toMain && (BaseApplication.activitySet == null || BaseApplication.activitySet.size() == 0)) {
                intent.setClass(context, MainActivity.class);
            }

            // The same random request code and ONE_SHOT flag are used here; this PendingIntent is
            // attached to the layout's click area, not to the notification itself.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) (Math.random() * 10000000), intent, PendingIntent.FLAG_ONE_SHOT);
            String contentTitle = msg.getTitle();
            if (TextUtils.isEmpty(contentTitle)) {
                contentTitle = "示例商城";
            }
            String contentText = msg.getMessage();
            if (TextUtils.isEmpty(contentText)) {
                contentText = "您收到一条消息。";
            }
            int notificationId = (int) (Math.random() * 10000000);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = null;
            RemoteViews remoteViews = null;

            // "0" uses a text-only layout, "1" an image with the title and no body, and "2" an
            // image with both the title and the body. Each layout sets the time and the click
            // handler on layout_content.
            switch (showType) {
                case "0":
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notitfication_text);
                    // The current epoch time in milliseconds is passed to DateUtil.stampToDate as
                    // a decimal string.
                    remoteViews.setTextViewText(R.id.tv_time, DateUtil.stampToDate(System.currentTimeMillis() + ""));
                    remoteViews.setTextViewText(R.id.tv_title, contentTitle);
                    remoteViews.setTextViewText(R.id.tv_content, contentText);
                    remoteViews.setOnClickPendingIntent(R.id.layout_content, pendingIntent);
                    break;
                case "1":
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notitfication_icon);
                    remoteViews.setTextViewText(R.id.tv_time, DateUtil.stampToDate(System.currentTimeMillis() + ""));
                    remoteViews.setTextViewText(R.id.tv_title, contentTitle);
                    remoteViews.setImageViewBitmap(R.id.iv_img, mBitmap);
                    remoteViews.setOnClickPendingIntent(R.id.layout_content, pendingIntent);
                    break;
                case "2":
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notitfication_icon_text);
                    remoteViews.setTextViewText(R.id.tv_time, DateUtil.stampToDate(System.currentTimeMillis() + ""));
                    remoteViews.setTextViewText(R.id.tv_title, contentTitle);
                    remoteViews.setTextViewText(R.id.tv_content, contentText);
                    remoteViews.setImageViewBitmap(R.id.iv_img, mBitmap);
                    remoteViews.setOnClickPendingIntent(R.id.layout_content, pendingIntent);
                    break;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                notification = new Notification();
                notification.icon = R.mipmap.ic_logo;
                notification.tickerText = "您收到示例商城的一条通知";
                notification.defaults = Notification.DEFAULT_ALL;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // Below API 16 the custom layout is attached through the contentView field.
                notification.contentView = remoteViews;
                Log.i(TAG, "SDK_INT小于16");
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // From API 16 up to API 25 no content intent is set, so a tap opens something only
                // when it lands on layout_content.
                notification = new Notification.Builder(context)
                        .setContentTitle(contentTitle)
                        .setContent(remoteViews)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setAutoCancel(true)
                        .build();
                Log.i(TAG, "SDK_INT小于26");
            } else {
                String id = "示例商城";
                String description = "示例商城";
                int importance = NotificationManager.IMPORTANCE_LOW;
                notificationManager.createNotificationChannel(new NotificationChannel(id, description, importance));

                // The builder is made without a channel ID, and setChannelId then binds the
                // notification to the channel created just above.
                notification = new Notification.Builder(context)
                        .setChannelId(id)
                        .setCustomContentView(remoteViews)
                        .setSmallIcon(R.mipmap.ic_logo)
                        .setAutoCancel(true)
                        .build();
                Log.i(TAG, "SDK_INT大于26");
            }
            notificationManager.notify(notificationId, notification);
        }
    }
}
