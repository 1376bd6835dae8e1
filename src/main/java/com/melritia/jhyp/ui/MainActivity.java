/*
 * Hosts the app's five bottom tabs and switches between their fragments in one container. Each
 * fragment is created on first selection and reused later. The starting tab comes from the
 * "flag_main_page" extra, both at creation and in onNewIntent. While registered on EventBus, the
 * activity passes login and logout events to the web tabs already created. At start it asks the
 * server for the latest version. If an update is confirmed, it downloads the APK on an OkHttp
 * thread and sends progress to the main-thread handler, which shows a progress dialog and, at
 * 100%, checks the package's name and signatures before opening the system installer.
 */
package com.melritia.jhyp.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melritia.jhyp.R;
import com.melritia.jhyp.callback.HttpCallBack;
import com.melritia.jhyp.dialog.AlertDialogNewFragment;
import com.melritia.jhyp.eventbus.LoginSuccessBean;
import com.melritia.jhyp.eventbus.LogoutMessageBean;
import com.melritia.jhyp.html.HWebFragment;
import com.melritia.jhyp.html.ShopCarFragment;
import com.melritia.jhyp.ui.personal.PersonalFrag;
import com.melritia.jhyp.utils.ToastWithIconUtil;
import com.melritia.jhyp.utils.VersionUpdateUtil;
import com.sye.develop.base.BaseActivity;
import com.sye.develop.base.BasePresenter;
import com.sye.develop.network.HttpUtil;
import com.sye.develop.util.Layout;
import com.sye.develop.util.NetUtils;
import com.sye.develop.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Layout(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @BindView(R.id.fl_layout)
    FrameLayout flLayout;
    @BindView(R.id.rb_index)
    RadioButton rbIndex;
    @BindView(R.id.rb_classify)
    RadioButton rbClassify;
    @BindView(R.id.rb_vip)
    RadioButton rbVip;
    @BindView(R.id.rb_cart)
    RadioButton rbCart;
    @BindView(R.id.rb_personal)
    RadioButton rbPersonal;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    /**
     * The fragment most recently put in fl_layout; each tab change reassigns it before the
     * replace.
     */
    private Fragment fragment = null;
    /**
     * Tab fragments stay null until their tab is first checked. They are kept afterwards, so a tab
     * reuses the same instance and arguments each time.
     */
    private HWebFragment homeFrag = null;
    private HWebFragment classifyFrag = null;
    private HWebFragment cartFrag = null;
    private HWebFragment vipFrag = null;
    private PersonalFrag personalFrag = null;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initWindow() {
        super.initWindow();
    }

    @Override
    public void initView() {
        hideTitleBar();
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            int lastIndex = -1;

            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Tab numbers: 0 home, 1 classify, 2 cart, 3 VIP, 4 personal. toPage uses the same
                // numbering.
                int index = 0;
                switch (checkedId) {
                    case R.id.rb_index:
                        if (homeFrag == null) {
                            Log.i("sye_http", "点首页" );
                            homeFrag = new HWebFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("flag_page", "flag_page_home");
                            bundle.putString("url", "https://app.shop.example/");
                            homeFrag.setArguments(bundle);
                        }
                        fragment = homeFrag;
                        break;
                    case R.id.rb_classify:
                        Log.i("sye_http", "点分类tab" );
                        if (classifyFrag == null) {
                            classifyFrag = new HWebFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("flag_page", "flag_page_classify");
                            bundle.putString("url", "https://app.shop.example/mall/classify");
                            classifyFrag.setArguments(bundle);
                        }
                        fragment = classifyFrag;
                        index = 1;
                        break;
                    case R.id.rb_vip:
                        Log.i("sye_http", "点VIP tab" );
                        if (vipFrag == null) {
                            vipFrag = new HWebFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("flag_page", "flag_page_vip");
                            bundle.putString("url", "https://app.shop.example/my/grade?from=tab");
                            vipFrag.setArguments(bundle);
                        }
                        fragment = vipFrag;
                        index = 3;
                        break;
                    case R.id.rb_cart:
                        Log.i("sye_http", "点豪购购物车" );
                        if (cartFrag == null) {
                            // The cart tab uses ShopCarFragment, a subtype of HWebFragment, with
                            // the same Bundle keys as the other web tabs.
                            cartFrag = new ShopCarFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("flag_page", "flag_page_cart");
                            bundle.putString("url", "https://app.shop.example/mall/cart");
                            cartFrag.setArguments(bundle);
                        }
                        fragment = cartFrag;
                        index = 2;
                        break;
                    case R.id.rb_personal:
                        Log.i("sye_http", "点个人中心" );
                        index = 4;
                        if (personalFrag == null) {
                            personalFrag = new PersonalFrag();
                        }
                        fragment = personalFrag;
                        break;
                    // An unknown id leaves fragment unchanged, so the previously shown fragment is
                    // put in the container again.
                    default:
                        break;
                }
                lastIndex = index;
                // replace removes whatever fragment the container held. commitAllowingStateLoss
                // lets the switch go through even after the activity state has been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_layout, fragment).commitAllowingStateLoss();
            }
        });
        // performClick checks the radio button, which fires the listener above and shows that tab.
        // If the extra is missing, 0 selects home.
        toPage(getIntent().getIntExtra("flag_main_page", 0));
        checkUpdateVersion();
    }

    @OnClick({R.id.img_cart})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_cart:
                // The cart image is a shortcut that selects the cart tab as if its radio button
                // were tapped.
                rbCart.performClick();
                break;
            default:
                break;
        }
    }

    /**
     * Only pages 0 to 4 do anything. Clicking a radio button that is already checked does not
     * change the group's selection, so the same tab is not replaced again.
     */
    public void toPage(int page){
        Log.i("sye_http", "========MainActivity--page："+ page);
        switch (page){
            case 0:
                rbIndex.performClick();
                break;
            case 1:
                rbClassify.performClick();
                break;
            case 2:
                rbCart.performClick();
                break;
            case 3:
                rbVip.performClick();
                break;
            case 4:
                rbPersonal.performClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

        EventBus.getDefault().register(this);
        Log.i("lastTime", "======注册" );
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 until the first
     * press.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed(){   //调用双击退出函数
        // For example, a press at time t shows the hint. A second press at t+1500 finishes the
        // activity and ends the process, while one at t+2500 only shows the hint again and
        // restarts the window.
        if(System.currentTimeMillis() - exitTime > 2000){
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initData.
        EventBus.getDefault().unregister(this);
        // The cart tab stays subscribed while another tab is shown, so its page is reloaded even
        // then; it is unsubscribed with this activity.
        if (cartFrag != null && EventBus.getDefault().isRegistered(cartFrag)) {
            EventBus.getDefault().unregister(cartFrag);
        }
        Log.i("lastTime", "======解绑" );
    }

    /**
     * Handled on the main thread. Only the home and VIP fragments are refreshed, and only if their
     * tab has been opened; the other tabs are not told.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessBean bean){
        Log.i("lastTime", "======登录成功======");
        //登录成功后，刷新页面
        if (vipFrag != null) {
            vipFrag.onEventLogin();
        }
        if (homeFrag != null) {
            homeFrag.onEventLogin();
        }
    }

    /**
     * Only the VIP fragment is refreshed on logout, and only if it exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutMessageBean bean){
        Log.i("lastTime", "======退出成功======");
        //退出登录，刷新
        if (vipFrag != null) {
            vipFrag.onEventLogout();
        }
    }

    private void checkUpdateVersion() {
        // Posted with no parameters; the response's data object must hold "version" and, for an
        // update, "url".
        HttpUtil.post("https://api.shop.example/juhe-api/CheckVersion", null, new HttpCallBack(MainActivity.this, false, false) {
            @Override
            public void onSucceed(JSONObject data, String msg) {
                // The reply can arrive after the activity is gone; returning here keeps a dialog
                // from being shown on a destroyed activity.
                if (isDestroyed()) return;
                try {
                    String versionCode = data.getString("version");
                    // updateApp runs only when compareVersionCode returns true for the server
                    // version and the installed version name.
                    if (VersionUpdateUtil.compareVersionCode(versionCode, NetUtils.getAppVersionName(context))) {
                        updateApp(data,versionCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String tag, String error) {
                if (!isDestroyed()) {
                    ToastWithIconUtil.error(error);
                }
            }
        });
    }


    private void updateApp(JSONObject data, String versionCode) throws JSONException {
        //版本更新
        url = data.getString("url");
        AlertDialogNewFragment dialog = new AlertDialogNewFragment.Builder().setButtonClickCallBack(new AlertDialogNewFragment.OnButtonClickCallBack() {
            @Override
            public void dialogRightBtnClick() {
                int hasWritePermission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // The write permission must already be granted to download at once (the mount one
                // is kept for system apps and never granted). Otherwise they are requested with
                // code 6666, which is handled in onRequestPermissionsResult.
                if (hasWritePermission == PackageManager.PERMISSION_GRANTED) {//有读写权限
                    loadAPK(url);
                } else {//申请读写权限
                    ActivityCompat.requestPermissions(MainActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS}, 6666);
                }
            }
        }).build();
        // Not cancelable, so back or an outside tap does not dismiss the update dialog.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), AlertDialogNewFragment.TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs only for request code 6666 from updateApp and only when a download URL has been
        // stored. grantResults[0] is the write permission.
        if (!TextUtils.isEmpty(url) && requestCode == 6666) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadAPK(url);
            } else {
                // A denied permission ends the update flow with this message; nothing asks again.
                ToastUtils.showShort("App未能获取存储权限，无法下载更新");
            }
        }
    }

    /**
     * Created on the first progress message and reused for later messages and later downloads.
     */
    private ProgressDialog pro;

    /**
     * Created during activity construction, so it runs on the main thread. Download progress
     * arrives as what = 1, with arg1 holding a percentage from 0 to 100; a failed download sends
     * what = 2.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // arg1 is a percentage; the first message of a download carries 0 and is sent
                    // before the request starts.
                    int progress = msg.arg1;
                    Log.i("sye_http", "progress：" + progress);

                    if (pro == null) {
                        pro = new ProgressDialog(context, R.style.LodingDialog);
                    }

                    // These properties are set again on every message, but show is called only
                    // when the dialog is not already on screen.
                    pro.setTitle("正在下载...");
                    pro.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    pro.setProgress(progress);
                    pro.setCancelable(false);
                    pro.setMessage("开始下载");
                    if (!pro.isShowing()) {
                        pro.show();
                    }

                    // A 100% message arrives only after the download thread has assigned file, so
                    // the installer step uses the finished download.
                    if (file != null && pro.getProgress() == 100) {
                        if (pro != null && pro.isShowing()) {
                            pro.dismiss();
                        }
                        installApk(context, file);
                    }
                }
                break;
                case 2:
                    if (pro != null && pro.isShowing()) {
                        pro.dismiss();
                    }
                    ToastUtils.showShort("下载失败，请稍后再试");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * 安装APK
         *
         * @param apkFile APK文件
         */
        public void installApk(Context context, File apkFile) {
            // The file is deleted unless its package name and signatures match the installed app,
            // so a mismatched file is removed before any install attempt.
            if (apkFile.exists()) {
                if (!matchesInstalledPackage(context, apkFile)) {
                    apkFile.delete();
                    ToastUtils.showShort("安装包校验失败");
                    return;
                }
                try {
                    Uri contentUri = getContentUri(context,apkFile.getPath());
                    Intent intent = new Intent();
                    // The read grant lets the installer open the content URI; NEW_TASK starts it
                    // in its own task.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShort("安装包已丢失");
            }
        }


        //适配安卓 7.0 uri 的改变
        public Uri getContentUri(Context context, String path) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(context, "com.melritia.jhyp.fileprovider", new File(path));
            }
            return Uri.fromFile(new File(path));
        }

    };

    /**
     * Returns true only when the archive parses, its package name equals this app's, it has at
     * least one signature, and its signature array equals the installed app's. Any exception gives
     * false.
     */
    private boolean matchesInstalledPackage(Context context, File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !context.getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals requires the same length and equal signatures at each position, so the
            // order must match too.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private AlertDialogNewFragment dialogNew;
    /**
     * Assigned on the OkHttp thread during the download and read on the main thread by the
     * handler.
     */
    private File file;
    private String fileName;
    private String url;

    private void loadAPK(String fileUrl){
        if(dialogNew != null){
            dialogNew.dismissAllowingStateLoss();
            dialogNew = null;
        }

        // An early 0% message puts the progress dialog on screen before the request is even sent.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 0;
        handler.sendMessage(msg);

        Request request = new Request.Builder().url(fileUrl).build();
        // The file name is the text after the last slash, e.g. "a/b/app.apk" gives "app.apk"; a
        // query string stays in the name, and a URL without a slash is used whole.
        fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        OkHttpClient client = new OkHttpClient();
        // enqueue runs these callbacks on an OkHttp background thread, so all UI work goes through
        // handler messages.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("loadAPK", "文件下载失败");
                // 下载失败
                handler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response){
                InputStream is = null;
                byte[] buf = new byte[1024 * 1];
                int len = 0;
                FileOutputStream fos = null;
                // The APK is saved at the root of external storage, which is why the write
                // permission is requested first.
                String dirs = Environment.getExternalStorageDirectory().getAbsolutePath();
                try {
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    file = new File(dirs, fileName);
                    // An older file with the same name is deleted so the new download does not mix
                    // with it.
                    if (file.exists()) {
                        file.delete();
                    }
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int lastPercent = 0;
                    while((len = is.read(buf)) != -1){
                        fos.write(buf,0,len);
                        sum += len;
                        // Integer percent of bytes received. For example, 512000 of 1024000 bytes
                        // gives 50. Without a known length (-1) it stays 0 until the end.
                        int percent = total > 0 ? (int) ((sum* 1.0f / total) * 100) : 0;
                        // A message is sent only when the integer percent changes, so one download
                        // sends at most about a hundred progress messages.
                        if(lastPercent != percent){
                            lastPercent = percent;
                            Message msg = handler.obtainMessage();
                            msg.what = 1;
                            msg.arg1 = lastPercent;
                            handler.sendMessage(msg);
                        }
                    }
                    fos.flush();
                    // 下载完成
                    if (lastPercent != 100) {
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        msg.arg1 = 100;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // The partial file is removed.
                    if (file != null) {
                        file.delete();
                    }
                    // Message 2 closes the progress dialog and shows the failure toast.
                    handler.sendEmptyMessage(2);
                } finally{
                    // Both streams are closed whether the download succeeded or failed; errors
                    // while closing are ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {}
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the running activity is brought back with a new intent, its extra picks the tab; a
        // missing extra selects home.
        int page = intent.getIntExtra("flag_main_page", 0);
        Log.i("sye_http", "-----MainActivity--onNewIntent" + page);
        toPage(page);
    }
}
