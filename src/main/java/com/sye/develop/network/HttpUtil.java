/*
 * Sends form or multipart POST requests through one shared OkHttp client. Each send adds the saved
 * session as a token field, can point the URL at another host, and calls onBefore before the
 * request is queued. Replies are parsed into status, desc and data, and transport or parsing
 * failures become status "-1". deliver then calls onAfter and onResult on the main thread.
 * BaseApplication.onCreate must have run, because the token is read through its Context.
 */
package com.sye.develop.network;

import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.sye.develop.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求（POST）。
 * 回复格式 {"status":"0","desc":"..","data":{..}}，结果在主线程交给回调。
 * 已保存登录会话时，每个请求都带表单字段 token。
 * 设置了 JVM 属性 api.base（如 http://127.0.0.1:8090）时，请求改发到它的协议、主机和端口，路径不变。
 */
public class HttpUtil {

    /**
     * 登录会话在应用默认 SharedPreferences 里的键
     */
    public static final String KEY_SESSION = "sessionId";

    /**
     * One client for all requests, so connections and the dispatcher's thread pool are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main Looper, so deliver can move OkHttp's background results onto the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(String url, RequestCallBack callBack) {
        post(url, null, callBack);
    }

    /**
     * 表单提交；params 可为 null，值为 null 时发送空串
     */
    public static void post(String url, Map<String, String> params, RequestCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        // With null params the body holds only the token field, or nothing at all when the user is
        // logged out.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        // The token is read fresh on every call, so logging in or out takes effect from the next
        // request.
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.add("token", token);
        }
        send(url, builder.build(), callBack);
    }

    /**
     * multipart 提交，files 都放在同一个字段 fileKey 下
     */
    public static void postForm(String url, Map<String, String> params, String fileKey, List<File> files, RequestCallBack callBack) {
        // The text fields and token are added first, then each file as its own part under the same
        // field name.
        MultipartBody.Builder builder = formBuilder(params);
        if (files != null) {
            for (File file : files) {
                addFile(builder, fileKey, file);
            }
        }
        send(url, builder.build(), callBack);
    }

    /**
     * multipart 提交，files 的键是字段名
     */
    public static void postForm(String url, Map<String, String> params, Map<String, File> files, RequestCallBack callBack) {
        MultipartBody.Builder builder = formBuilder(params);
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                addFile(builder, entry.getKey(), entry.getValue());
            }
        }
        send(url, builder.build(), callBack);
    }

    private static MultipartBody.Builder formBuilder(Map<String, String> params) {
        // Sets the FORM content type. The token field is added here so that both postForm
        // overloads include it.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), valueOf(entry.getValue()));
            }
        }
        String token = getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.addFormDataPart("token", token);
        }
        return builder;
    }

    private static void addFile(MultipartBody.Builder builder, String key, File file) {
        // The file's own name is sent as the part's filename, and the content type is always
        // application/octet-stream, whatever the file holds.
        builder.addFormDataPart(key, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads the same KEY_SESSION key from the default preferences and falls back to "" when it is
     * unset.
     */
    private static String getToken() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext())
                .getString(KEY_SESSION, "");
    }

    /**
     * api.base 设置时换成它的协议、主机和端口
     */
    private static HttpUrl toUrl(String url) {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, and that happens here on
        // the caller's thread, before any callback runs.
        HttpUrl httpUrl = HttpUrl.get(url);
        String base = System.getProperty("api.base");
        if (!TextUtils.isEmpty(base)) {
            HttpUrl baseUrl = HttpUrl.get(base);
            // Only scheme, host and port are swapped. For example, an https URL with path /a/b,
            // given a base of http on port 8090, becomes http on that host and port with path /a/b
            // and the same query.
            httpUrl = httpUrl.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
        }
        return httpUrl;
    }

    private static void send(final String url, RequestBody body, final RequestCallBack callBack) {
        Request request = new Request.Builder().url(toUrl(url)).post(body).build();
        // onBefore runs synchronously on the caller's thread. Only onAfter and onResult go through
        // the main-thread handler.
        callBack.onBefore(request, 0);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("sye_http", url + " 请求失败", e);
                // Network errors such as a timeout or no connection reach the callback as status
                // "-1" with empty data, never as an exception.
                deliver(callBack, "-1", "网络异常，请稍后再试", new JSONObject());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // HTTP error codes are not checked. Any body is parsed as JSON, and a non-JSON
                    // body falls into the catch below as "-1".
                    JSONObject root = new JSONObject(response.body().string());
                    JSONObject data = root.optJSONObject("data");
                    String status = root.optString("status");
                    Log.i("sye_http", url + " status:" + status);
                    // A missing status or desc becomes "", and missing data becomes an empty
                    // object, so onResult never receives null data.
                    deliver(callBack, status, root.optString("desc"), data == null ? new JSONObject() : data);
                } catch (IOException | JSONException e) {
                    Log.e("sye_http", url + " 回复无法解析", e);
                    deliver(callBack, "-1", "数据异常，请稍后再试", new JSONObject());
                } finally {
                    // Closing in finally releases the connection even when reading or parsing the
                    // body failed.
                    response.close();
                }
            }
        });
    }

    private static void deliver(final RequestCallBack callBack, final String status, final String desc, final JSONObject data) {
        // Posting to the main handler keeps callbacks off OkHttp's threads, so they can touch
        // views directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onAfter runs before onResult, so the closing step of a request is done before
                // the result is handled.
                callBack.onAfter(0);
                callBack.onResult(status, desc, data);
            }
        });
    }
}
