/*
 * Logs every push broadcast this receiver gets and acts on a few of them. onReceive first dumps
 * all extras through printBundle, then branches on the action string. It logs the registration ID
 * and the connection state, parses custom messages through createNotification, and opens
 * MainActivity with the original extras when a notification is tapped. All of this runs inside one
 * try block, so any exception, including one from missing extras, ends with a single error log and
 * never leaves the receiver.
 */
package com.melritia.jhyp.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.melritia.jhyp.ui.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";
    private NotificationManager  notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras() can return null; printBundle then throws on its first keySet() call and
            // the catch below logs it, so no action branch runs.
            Bundle bundle = intent.getExtras();
            Log.i(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // The constant is on the left of each equals call, so a null action matches no branch
            // and falls through to the final "Unhandled intent" log.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                String message = bundle.getString("cn.jpush.android.MESSAGE");

                String extra = bundle.getString("cn.jpush.android.EXTRA");
                Log.i(TAG, "在广播中收到了自定义消息@@消息内容是:" + message + "/////////");

                // createNotification parses the MESSAGE body, not the EXTRA string read above.
                createNotification(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.i(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.i(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.i(TAG, "[MyReceiver] 用户点击打开了通知");

                //打开主界面
                Intent i = new Intent(context, MainActivity.class);
                // MainActivity receives every extra of the opened notification, so it can read the
                // same keys that printBundle logged.
                i.putExtras(bundle);
                // A receiver context is not an Activity, so NEW_TASK is required to start one from
                // here; CLEAR_TOP brings an existing MainActivity forward and drops any activities
                // stacked above it.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The extra defaults to false when it is absent, so a missing value is logged as
                // disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.i(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Log.e(TAG, "[MyReceiver] 处理推送失败", e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. Keys whose type is known are read with
        // typed getters, and every other key goes through the generic get().
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // TextUtils.isEmpty is true for both null and "", so either case skips the key and
                // adds nothing to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level field of the EXTRA JSON becomes its own line, for example
                    // {"a":"1","b":2} gives "value: [a - 1]" and "value: [b - 2]", because
                    // optString turns the number into "2".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid JSON only logs this error; the key adds no line and the loop moves
                    // on to the next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    /**
     * 解析自定义消息并读取屏幕尺寸
     */
    private void createNotification(Context context, Bundle bundle) {
        Intent intent = new Intent();
        DisplayMetrics dm = new DisplayMetrics();
        int width = 0;
        int height = 0;
        // The MESSAGE string is read again from the bundle rather than passed in by onReceive.
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        try {
            // fastjson maps the MESSAGE JSON onto NotificationMsg; a parse failure or a null
            // result makes the getters throw, and the catch prints the stack trace and continues.
            NotificationMsg notificationMsg = JSON.parseObject(message, NotificationMsg.class);
            String contentType = notificationMsg.getContentType();
            String title = notificationMsg.getTitle();
            String msgMessage = notificationMsg.getMessage();
            String msgType = notificationMsg.getMsgType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

}
