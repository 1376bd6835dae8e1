/*
 * Robolectric tests for the personal tab and each screen it opens. They drive those screens
 * through real taps, touch gestures, dialogs and activity results, and check what the screens show
 * or start. Each test seeds the fake server through the inherited `server` and `call` helpers and
 * usually logs in with `loginAs` before opening a screen. The private helpers below wrap taps and
 * looper idling, and read started intents, texts, badges and list rows. They also build the
 * encrypted password and the picture files that the camera, album and crop steps expect.
 */
package com.melritia.jhyp.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melritia.jhyp.AppTestBase;
import com.melritia.jhyp.R;
import com.melritia.jhyp.dialog.MyShareCodeDialog;
import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.ui.HtmlActivity;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.ui.personal.pAddress.PersAddressActivity;
import com.melritia.jhyp.ui.personal.pAllOrder.PersAllOrderActivity;
import com.melritia.jhyp.ui.personal.pAuthentication.PersAuthenticationActivity;
import com.melritia.jhyp.ui.personal.pBankInfo.PersBankInfoActivity;
import com.melritia.jhyp.ui.personal.pFans.MyFansActivity;
import com.melritia.jhyp.ui.personal.pMessage.PersMessageTypeActivity;
import com.melritia.jhyp.ui.personal.pMessage.messageContent.PersMessageActivity;
import com.melritia.jhyp.ui.personal.pMyGoodBeans.MyGoodBeansActivity;
import com.melritia.jhyp.ui.personal.pPersInfo.PersInfoActivity;
import com.melritia.jhyp.ui.personal.pRecord.PersRecordActivity;
import com.melritia.jhyp.ui.personal.pRefund.RefundActivity;
import com.melritia.jhyp.ui.personal.pSetting.PersSettingActivity;
import com.melritia.jhyp.ui.personal.pSetting.logoff.LogoffActivity;
import com.melritia.jhyp.ui.personal.pWithdraw.withdrawRecord.WithdrawRecordActivity;
import com.melritia.jhyp.ui.personal.pWithdraw.withdrawResult.WithdrawResultActivity;
import com.melritia.jhyp.ui.zxing.ZxingActivity;
import com.melritia.jhyp.utils.UserInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Area 9: the personal tab and the screens it opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest extends AppTestBase {

    /**
     * `UserInfoManager` is read at call time, so this only holds a session after `loginAs`. The
     * result is prefixed onto the form strings passed to `call`.
     */
    private static String token() {
        return "token=" + UserInfoManager.getSessionId();
    }

    /** MainActivity opened on its last tab (PersonalFrag). */
    private static ActivityController<MainActivity> personal() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag_main_page", 4)).setup();
    }

    /** A tap, then the main looper runs (ButterKnife re-enables clicks through it). */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and returns what the activity started. */
    private static Intent click(Activity a, int id) {
        // `getNextStartedActivity` removes the intent it returns, so two clicks in a row each see
        // only their own launch. It gives null when the tap started nothing.
        tap(a.findViewById(id));
        return shadowOf(a).getNextStartedActivity();
    }

    private static Activity open(Intent i) throws Exception {
        // The intent must name an explicit component, or `getComponent()` is null. `setup()` runs
        // create, start and resume before the activity is returned, so its views are ready to
        // read.
        return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
    }

    private static String text(Activity a, int id) {
        // The id must belong to a `TextView` or subclass, or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        // Robolectric records the latest dialog even after it is dismissed, which is why the tests
        // check `isShowing()` and compare instances.
        return ShadowDialog.getLatestDialog();
    }

    /** The badge QBadgeView put next to an order icon, or null while it is hidden. */
    private static String badge(Activity a, int id) {
        // The icon and its badge are expected to share a parent, with the badge as that parent's
        // second child (index 1).
        ViewGroup box = (ViewGroup) a.findViewById(id).getParent();
        View b = box.getChildAt(1);
        // A hidden badge maps to null, so an order count of zero reads as null, not "0".
        return b.getVisibility() == View.VISIBLE ? ((TextView) b).getText().toString() : null;
    }

    /**
     * `setText` fills the field without a keyboard; validation runs only when submit is tapped.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** A password as the app sends it: AES with the server's key, Base64. */
    private static String enc(String plain) throws Exception {
        // The key and IV come from the server's key endpoint, so the ciphertext matches what that
        // server can decrypt. The strings must be 16, 24 or 32 bytes in UTF-8, or `init` throws.
        JSONObject key = call("/juhe-api/getAesKeyIv", "mobile=&securityType=5");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getString("aesKey").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.getString("aesIv").getBytes(StandardCharsets.UTF_8)));
        // Base64 output can hold `+`, `/` and `=`. Those would be mangled inside a form query
        // string, hence the URL encoding.
        return URLEncoder.encode(Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8))), "UTF-8");
    }

    /** What a camera, album or crop app leaves at a Uri: a picture, written through the resolver. */
    private static void photo(Uri out, Bitmap b, Bitmap.CompressFormat f) throws Exception {
        // The write goes through the content resolver, so the Uri must resolve to a registered
        // provider or a file path.
        try (OutputStream o = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(out)) {
            // For PNG the quality argument is ignored by `Bitmap.compress`, so PNG output is
            // lossless while JPEG is lossy.
            b.compress(f, 90, o);
        }
    }

    private static Bitmap plain(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // One flat colour with no edges, so the picture contains no QR code.
        b.eraseColor(Color.rgb(200, 120, 40));
        return b;
    }

    /** Pulls the list down (refresh) or up (load more) by touch, as a finger would. */
    private static void pull(SmartRefreshLayout srl, boolean down) {
        long t = SystemClock.uptimeMillis();
        // Starting at half height, a down pull moves the finger 1500 px lower and an up pull moves
        // it 1500 px higher, well past the layout's own height.
        float y0 = srl.getHeight() / 2f, y1 = y0 + (down ? 1500 : -1500);
        // Events are 50 ms apart: down, two moves to the same far point, then up at that point.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y1, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y1, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y1, 0));
    }

    private static int rows(Activity a) {
        // This counts adapter items, not views on screen, so it can exceed what is laid out.
        return ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount();
    }

    private static View row(Activity a, int i) {
        // `findViewByPosition` is null until that row has been laid out, which is why callers also
        // wait for a non-null row.
        return ((RecyclerView) a.findViewById(R.id.rv_list)).getLayoutManager().findViewByPosition(i);
    }

    /**
     * Checks the member header, the order badges, the refresh on resume, and where every row of
     * the personal tab leads.
     */
    @Test
    public void personalCentreShowsTheMemberRefreshesOnResumeAndOpensEachRow() throws Exception {
        String mob = "13809000001";
        loginAs(mob, "abc12345");
        // 250 beans and 30 points, shown later as "250.00个" and "30.00个".
        server.credit(mob, 250);
        server.creditIntegral(mob, 30);
        String addr = call("/juhe-api/memberaddress/addaddress", token()
                + "&provinceId=33&cityId=3301&areaId=330106&trueName=张三&mobPhone=13800000000&areaInfo=文三路1号").getString("id");
        // One unpaid order, so the pay badge reads "1" and the ship badge stays hidden.
        String num = call("/juhe-api/order/submitOrder", token() + "&goodsId=1&goodsNum=1&addressID=" + addr).getString("orderNum");
        ActivityController<MainActivity> mc = personal();
        MainActivity main = mc.get();
        waitFor(() -> "250.00个".equals(text(main, R.id.tv_beans_current)));
        assertTrue(shown(main).contains("设置昵称, 普通会员, " + mob));
        assertEquals("30.00个", text(main, R.id.tv_point));
        assertEquals("1", badge(main, R.id.iv_pay));
        assertNull(badge(main, R.id.iv_send));

        // Paying moves the order from awaiting payment to awaiting shipment. With 50 more beans
        // the total becomes 250 + 50 = 300.
        server.pay(num);
        server.credit(mob, 50);
        // Pause then resume is the only trigger here; the new values appear without reopening the
        // tab.
        mc.pause().resume();
        waitFor(() -> "300.00个".equals(text(main, R.id.tv_beans_current)));
        assertNull(badge(main, R.id.iv_pay));
        assertEquals("1", badge(main, R.id.iv_send));

        // A Class entry expects a native screen. A String entry expects the web screen with that
        // path appended to the app's web base, for example "my/point".
        Object[][] rows = {{R.id.layout_pers_info, PersInfoActivity.class}, {R.id.tv_setting, PersSettingActivity.class},
                {R.id.tv_message, PersMessageTypeActivity.class}, {R.id.layout_my_fans, MyFansActivity.class},
                {R.id.layout_my_order, PersAllOrderActivity.class}, {R.id.iv_return, RefundActivity.class},
                {R.id.tv_address, PersAddressActivity.class}, {R.id.tv_bind_card, PersAuthenticationActivity.class},
                {R.id.layout_beans_current, MyGoodBeansActivity.class}, {R.id.tv_see_equity, "my/grade"},
                {R.id.tv_help, "my/service"}, {R.id.tv_share_order, "spell/list/0"}, {R.id.tv_integral, "integral"},
                {R.id.tv_upgrade, "my/grade?type=open"}, {R.id.layout_beans_incoming, "my/point"},
                {R.id.tv_collect, "my/favorite"}, {R.id.tv_coupon, "my/coupon"}, {R.id.tv_share_app, "share/article?sCode=" + mob}};
        for (Object[] r : rows) {
            Intent i = click(main, (Integer) r[0]);
            if (r[1] instanceof Class) {
                assertEquals(((Class<?>) r[1]).getName(), i.getComponent().getClassName());
            } else {
                assertEquals(HWebActivity.class.getName(), i.getComponent().getClassName());
                assertEquals("https://app.shop.example/" + r[1], i.getStringExtra("url"));
            }
        }
        int[] tabs = {R.id.iv_pay, R.id.iv_send, R.id.iv_pick_up};
        // The three order icons pass `index` 1, 2 and 3 in icon order, so pay is 1 and pick-up is
        // 3.
        for (int k = 0; k < 3; k++) assertEquals(k + 1, click(main, tabs[k]).getIntExtra("index", 0));
        // Both clicks consume fresh intents, so extras are read from a new launch rather than from
        // the intent checked in the loop above.
        assertEquals(1, click(main, R.id.layout_beans_current).getIntExtra("parentType", 0));
        assertEquals("add", click(main, R.id.tv_bind_card).getStringExtra("from"));
    }

    /**
     * Without a session, every listed row routes to login, while the profile row still opens its
     * own screen.
     */
    @Test
    public void aGuestIsSentToLoginFromEveryRowButProfile() {
        MainActivity main = personal().get();
        settle();
        // No `loginAs` here, so the header shows the logged-out label.
        assertEquals("未登录", text(main, R.id.tv_name));
        assertEquals(PersInfoActivity.class.getName(), click(main, R.id.layout_pers_info).getComponent().getClassName());
        for (int id : new int[]{R.id.tv_setting, R.id.tv_message, R.id.layout_my_fans, R.id.layout_my_order, R.id.iv_pay,
                R.id.iv_return, R.id.tv_address, R.id.tv_bind_card, R.id.tv_qr_code, R.id.tv_share_friend, R.id.tv_collect,
                R.id.layout_beans_current, R.id.tv_upgrade, R.id.tv_share_app}) {
            assertEquals(LoginActivity.class.getName(), click(main, id).getComponent().getClassName());
        }
    }

    /**
     * Covers the avatar via camera then crop (cancelled), via album then crop, and the upload;
     * then the nickname dialog's empty and trimmed input.
     */
    @Test
    public void profileChangesTheAvatarThroughCameraOrAlbumCropAndUploadAndTheNickname() throws Exception {
        String mob = "13809000002";
        loginAs(mob, "abc12345");
        // Registers a provider under the MediaStore authority so the Uris the app creates for
        // camera and crop output accept writes.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PersInfoActivity info = start(PersInfoActivity.class, null);
        assertEquals(mob, text(info, R.id.tv_nick_name));
        // Granting these first lets the app go straight to the camera and album intents without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(info.findViewById(R.id.ll_head_portrait));
        Dialog choice = dialog();
        tap(choice.findViewById(R.id.tv_first));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app chooses where the camera writes. The test fills that Uri itself, since no camera
        // app runs.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(shot, plain(2000, 1500), Bitmap.CompressFormat.JPEG);
        // Null result data is enough, because the app reads the picture back from the Uri it
        // supplied.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(shot, crop.intent.getData());
        // A cancelled crop uploads nothing and leaves the chooser dialog open.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertTrue(choice.isShowing());

        tap(choice.findViewById(R.id.tv_second));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album result returns the earlier shot's Uri as the picked image, and the crop is
        // then asked to read from that Uri.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(shot));
        crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(shot, crop.intent.getData());
        // The crop output goes to the Uri named in the crop intent, here a 1600×1600 square.
        photo((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), plain(1600, 1600), Bitmap.CompressFormat.JPEG);
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> !UserInfoManager.getUserInfo().getAvatar().isEmpty());
        assertEquals("头像修改成功", toast());
        assertFalse(choice.isShowing());
        // The uploaded avatar is fetched back from its URL. The 1600-pixel crop arrives 1280
        // pixels wide, so the image was scaled down before sending.
        try (InputStream in = new URL(UserInfoManager.getUserInfo().getAvatar()).openStream()) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertEquals(1280, sent.getWidth());
        }
        ImageView head = info.findViewById(R.id.iv_head_portrait);
        waitTicking(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 1280);

        tap(info.findViewById(R.id.ll_name));
        Dialog nick = dialog();
        tap(nick.findViewById(R.id.tv_save));
        assertEquals("请输入昵称", toast());
        assertTrue(nick.isShowing());
        ((EditText) nick.findViewById(R.id.et_name)).setText(" 小明 ");
        tap(nick.findViewById(R.id.tv_save));
        waitFor(() -> "小明".equals(text(info, R.id.tv_nick_name)));
        assertEquals("昵称修改成功", toast());
    }

    /**
     * Checks the settings screen's version and cache size, cache clearing with its confirm and
     * cancel, and its links and log-off result.
     */
    @Test
    public void settingsShowStateClearTheCacheAndOpenTheirScreens() throws Exception {
        String mob = "13809000003";
        loginAs(mob, "abc12345");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (OutputStream o = new FileOutputStream(junk)) {
            // 3072 zero bytes in the cache directory show as 3072 / 1024 = "3.00KB".
            o.write(new byte[3072]);
        }
        MainActivity main = personal().get();
        settle();
        Activity set = open(click(main, R.id.tv_setting));
        assertEquals("V1.0.0", text(set, R.id.tv_version_num));
        assertEquals("3.00KB", text(set, R.id.tv_cache));

        tap(set.findViewById(R.id.ll_clear_cache));
        assertTrue(shown(dialog()).contains("确定清除缓存吗？"));
        // The left button cancels; the file must survive it.
        tap(dialog().findViewById(R.id.tv_left));
        assertTrue(junk.exists());
        tap(set.findViewById(R.id.ll_clear_cache));
        tap(dialog().findViewById(R.id.tv_right));
        assertFalse(junk.exists());
        // After clearing, the size reads "0B", not "0.00KB".
        assertEquals("0B", text(set, R.id.tv_cache));
        assertEquals("缓存清除成功", toast());

        Intent about = click(set, R.id.ll_about_as);
        assertEquals(HtmlActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("title"));
        assertEquals("https://cdn.shop.example/common/html/about.html", about.getStringExtra("url"));
        assertTrue(shown(open(about)).contains("关于我们"));
        // The login-password row passes `pwdType` 1.
        assertEquals(1, click(set, R.id.ll_login_pwd).getIntExtra("pwdType", 0));
        assertEquals(PersInfoActivity.class.getName(), click(set, R.id.ll_modify_info).getComponent().getClassName());

        tap(set.findViewById(R.id.ll_log_off));
        ShadowActivity.IntentForResult logoff = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(LogoffActivity.class.getName(), logoff.intent.getComponent().getClassName());
        shadowOf(set).receiveResult(logoff.intent, Activity.RESULT_CANCELED, null);
        // A cancelled log-off result leaves settings open.
        assertFalse(set.isFinishing());
    }

    /**
     * Shows that both share paths fail when the WeChat share cannot complete. The poster dialog
     * saves a picture and announces it to the media scanner, and a blocked target path makes the
     * save fail.
     */
    @Test
    public void sharingReportsTheMissingWeChatAndTheQrPosterSavesToTheGallery() throws Exception {
        loginAs("13809000004", "abc12345");
        MainActivity main = personal().get();
        settle();
        tap(main.findViewById(R.id.tv_share_friend));
        Dialog share = dialog();
        assertTrue(shown(share).contains("微信好友, 微信朋友圈"));
        tap(share.findViewById(R.id.tv_first));
        settle();
        assertFalse(share.isShowing());
        // The share dialog closes before the failure toast appears.
        assertEquals("分享失败", toast());

        tap(main.findViewById(R.id.tv_qr_code));
        // The poster is built asynchronously, so the wait needs both the dialog type and a
        // non-null image.
        waitTicking(() -> dialog() instanceof MyShareCodeDialog && ((MyShareCodeDialog) dialog()).getShareImg() != null);
        MyShareCodeDialog poster = (MyShareCodeDialog) dialog();
        assertEquals(640, poster.getShareImg().getHeight());
        // Clearing old toasts makes `toast()` report only the poster's own failure.
        ShadowToast.reset();
        tap(poster.findViewById(R.id.tv_circle));
        settle();
        assertEquals("分享失败", toast());

        tap(main.findViewById(R.id.tv_qr_code));
        // `dialog() != poster` makes sure the wait is for the newly built dialog, not the one from
        // the previous tap.
        waitTicking(() -> dialog() instanceof MyShareCodeDialog && dialog() != poster && ((MyShareCodeDialog) dialog()).getShareImg() != null);
        tap(dialog().findViewById(R.id.tv_save));
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "QR_CODE.jpg");
        // The saved file lands in the public Pictures folder under a fixed name. It is 360 pixels
        // wide, while the shared image is 640 high.
        assertEquals(360, BitmapFactory.decodeFile(saved.getPath()).getWidth());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The save announces the new file to the media scanner, and this is the last broadcast
        // sent.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertEquals("已保存到相册", toast());
        // a file that cannot be written is no save
        assertTrue(saved.delete() && saved.mkdir());
        // Deleting the file and creating a directory with its name leaves a path the save cannot
        // open.
        tap(main.findViewById(R.id.tv_qr_code));
        waitTicking(() -> dialog() instanceof MyShareCodeDialog && dialog().isShowing() && ((MyShareCodeDialog) dialog()).getShareImg() != null);
        tap(dialog().findViewById(R.id.tv_save));
        assertEquals("保存失败，请检查存储空间和权限", toast());
    }

    /**
     * Checks the message kinds list with its unread count, the messages of one kind, newest first,
     * and the count clearing after they are viewed.
     */
    @Test
    public void messagesListTheKindsThenAKindsMessagesAndMarkThemRead() throws Exception {
        String mob = "13809000005";
        loginAs(mob, "abc12345");
        server.message(mob, "今晚系统维护");
        server.message(mob, "新功能上线");
        MainActivity main = personal().get();
        settle();
        Activity kinds = open(click(main, R.id.tv_message));
        // Three kinds are listed. Both messages are system ones, so the first row shows an unread
        // count of 2, and the order kind shows only its empty placeholder.
        waitFor(() -> rows(kinds) == 3 && row(kinds, 0) != null);
        assertTrue(texts(row(kinds, 0)).containsAll(Arrays.asList("系统消息", "2", "系统通知")));
        assertEquals("[订单消息, 暂无消息]", texts(row(kinds, 1)).toString());
        tap(row(kinds, 0));
        Intent kind = shadowOf(kinds).getNextStartedActivity();
        // The system kind opens its list with `type` "1".
        assertEquals("1", kind.getStringExtra("type"));
        Activity list = open(kind);
        assertTrue(list instanceof PersMessageActivity);
        waitFor(() -> rows(list) == 2 && row(list, 1) != null);
        assertTrue(shown(list).contains("系统消息"));
        // The message sent last is on top.
        assertTrue(texts(row(list, 0)).contains("新功能上线"));
        assertTrue(texts(row(list, 1)).contains("今晚系统维护"));
        Activity again = start(PersMessageTypeActivity.class, null);
        waitFor(() -> row(again, 0) != null);
        // Opening the list marked both messages read, so the fresh kinds screen has no count of 2.
        assertFalse(texts(row(again, 0)).contains("2"));
    }

    /**
     * A guest is sent to login once. Cancelling that login does not reopen it, and a result after
     * a real login loads the kinds.
     */
    @Test
    public void aGuestOnMessagesIsAskedToLoginOnceAndTheKindsLoadAfterALogin() throws Exception {
        ActivityController<PersMessageTypeActivity> c = Robolectric.buildActivity(PersMessageTypeActivity.class).setup();
        waitFor(() -> shadowOf(c.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult login = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // The result is delivered while stopped and then restart and resume run, in the same order
        // as returning from the login screen.
        c.pause().stop();
        shadowOf(c.get()).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        c.restart().resume();
        settle();
        // After a cancelled login no second login request is started.
        assertNull(shadowOf(c.get()).getNextStartedActivityForResult());

        loginAs("13809000010", "abc12345");
        c.pause().stop();
        // Result code 2000 after a real login makes the screen load its three kinds.
        shadowOf(c.get()).receiveResult(login.intent, 2000, null);
        c.restart().resume();
        waitFor(() -> rows(c.get()) == 3);
    }

    /**
     * A member who registers with this user's mobile as `sCode` becomes a fan, shown with the
     * count and a masked mobile.
     */
    @Test
    public void fansListTheMembersWhoRegisteredWithMyCode() throws Exception {
        String mob = "13809000006";
        loginAs(mob, "abc12345");
        call("/juhe-api/account/signMobileCode", "mobile=13809000061");
        // The new member needs a fresh SMS code, which is read back from the fake server, and a
        // password encrypted as the app sends it.
        call("/juhe-api/memberregistered", "mobile=13809000061&mobileCode=" + server.lastCode("13809000061")
                + "&loginPWD=" + enc("abc12345") + "&sCode=" + mob + "&nickname=小红");
        MainActivity main = personal().get();
        settle();
        Activity fans = open(click(main, R.id.layout_my_fans));
        waitFor(() -> shown(fans).contains("共 1 位粉丝") && row(fans, 0) != null);
        // The mobile keeps its first three and last four digits, so 13809000061 shows as
        // 138****0061.
        assertEquals("[小红, 138****0061]", texts(row(fans, 0)).subList(0, 2).toString());
    }

    /**
     * Real-name checks run first, locally for empty or short input and on the server for invalid
     * numbers; then the bank card is bound and unbound.
     */
    @Test
    public void withdrawalAccountAsksForRealNameFirstThenBindsAndDeletesTheCard() throws Exception {
        loginAs("13809000007", "abc12345");
        MainActivity main = personal().get();
        settle();
        Activity auth = open(click(main, R.id.tv_bind_card));
        click(auth, R.id.btn_submit);
        assertEquals("请输入真实姓名", toast());
        type(auth, R.id.et_real_name, "张三");
        // Ten digits fail the local length check, so the toast is immediate and no wait is needed.
        type(auth, R.id.et_id_card, "1101011990");
        click(auth, R.id.btn_submit);
        assertEquals("请输入正确的身份证号", toast());
        // Eighteen characters pass locally, and the server rejects the number, hence the wait for
        // the toast.
        type(auth, R.id.et_id_card, "11010119900307A234");
        click(auth, R.id.btn_submit);
        waitFor(() -> "请填写正确的姓名和身份证号".equals(toast()));
        assertFalse(auth.isFinishing());
        type(auth, R.id.et_id_card, "110101199003071234");
        tap(auth.findViewById(R.id.btn_submit));
        waitFor(auth::isFinishing);
        assertEquals("实名认证成功", toast());
        // A successful check finishes this screen and starts the bank card screen.
        Activity bank = open(shadowOf(auth).getNextStartedActivity());
        assertTrue(bank instanceof PersBankInfoActivity);
        waitFor(() -> UserInfoManager.isOnlyRealName());
        // After real-name, the same row opens the bank screen directly instead of the check.
        assertEquals(PersBankInfoActivity.class.getName(), click(main, R.id.tv_bind_card).getComponent().getClassName());

        settle();
        assertEquals(View.VISIBLE, bank.findViewById(R.id.layout_bind).getVisibility());
        click(bank, R.id.btn_submit);
        assertEquals("请选择银行", toast());
        tap(bank.findViewById(R.id.tv_bank));
        waitFor(() -> dialog() instanceof AlertDialog);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 3, 3);
        assertEquals("招商银行", text(bank, R.id.tv_bank));
        click(bank, R.id.btn_submit);
        assertEquals("请输入银行卡号", toast());
        // Too short for a card, so the server refuses it and the toast is awaited.
        type(bank, R.id.et_bank_card, "62258801");
        click(bank, R.id.btn_submit);
        waitFor(() -> "请填写正确的银行卡信息".equals(toast()));
        type(bank, R.id.et_bank_card, "6225880112345678");
        click(bank, R.id.btn_submit);
        waitFor(() -> bank.findViewById(R.id.layout_bound).getVisibility() == View.VISIBLE);
        assertEquals("银行卡绑定成功", toast());
        // Only the last four digits of 6225880112345678 are shown, as "5678", with the holder name
        // from the real-name check.
        assertEquals("招商银行\n**** **** **** 5678\n持卡人：张三", text(bank, R.id.tv_bank_info));
        click(bank, R.id.btn_delete);
        // The right dialog button confirms the unbind.
        tap(dialog().findViewById(R.id.tv_right));
        waitFor(() -> bank.findViewById(R.id.layout_bind).getVisibility() == View.VISIBLE);
        assertEquals("银行卡已解绑", toast());
    }

    /**
     * Checks the bean balance and paging: an empty list, a pull-to-refresh showing the first ten
     * rows, and a pull-up that loads the last two.
     */
    @Test
    public void beanRecordsShowTheBalanceAndPageWithRefreshAndLoadMore() throws Exception {
        String mob = "13809000008";
        loginAs(mob, "abc12345");
        MainActivity main = personal().get();
        settle();
        Activity beans = open(click(main, R.id.layout_beans_current));
        waitFor(() -> shown(beans).contains("暂无数据") && !text(beans, R.id.tv_bean_num).isEmpty());
        assertEquals("当前好豆\n0.00", text(beans, R.id.tv_bean_num));
        // Twelve credits of 1 to 12 beans give 1 + 2 + … + 12 = 78, shown as "78.00".
        for (int i = 1; i <= 12; i++) server.credit(mob, i);
        SmartRefreshLayout srl = beans.findViewById(R.id.refreshLayout);
        pull(srl, true);
        // The first page holds ten of the twelve records.
        waitFor(() -> rows(beans) == 10 && row(beans, 0) != null);
        assertEquals("当前好豆\n78.00", text(beans, R.id.tv_bean_num));
        TextView first = row(beans, 0).findViewById(R.id.tv_content);
        // The newest record, +12, is on top and drawn in green.
        assertEquals("+12", first.getText().toString());
        assertEquals(0xFF37C62B, first.getCurrentTextColor());
        // Runs a second of main-looper time so delayed work from the refresh is done before the
        // next gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) beans.findViewById(R.id.rv_list)).scrollToPosition(9);
        settle();
        pull(srl, false);
        // Load more appends the remaining two records, for 10 + 2 = 12.
        waitFor(() -> rows(beans) == 12);
    }

    /**
     * Checks the withdrawal list and detail, a successful revoke of a pending request, and a
     * refused revoke once the server has already paid it.
     */
    @Test
    public void withdrawalsPageOpenTheirDetailAndRevokeAPendingOne() throws Exception {
        String mob = "13809000009";
        loginAs(mob, "abc12345");
        server.credit(mob, 5000);
        // `server.withdraw` returns a space-separated text whose second token is the request id.
        String pending = server.withdraw(mob, 12.5).split(" ")[1];
        String paid = server.withdraw(mob, 8).split(" ")[1];
        server.withdrawDone(paid, true);
        PersRecordActivity rec = start(PersRecordActivity.class, new Intent().putExtra("from", "withdraw"));
        waitFor(() -> rows(rec) == 2 && row(rec, 1) != null);
        assertTrue(shown(rec).contains("提现记录"));
        // The later request, the paid 8.00, is listed first, and the pending 12.50 second.
        assertTrue(texts(row(rec, 0)).containsAll(Arrays.asList("聚宝提现", "-8.00", "已到账")));
        assertTrue(texts(row(rec, 1)).containsAll(Arrays.asList("-12.50", "审核中")));

        tap(row(rec, 1));
        ShadowActivity.IntentForResult open = shadowOf(rec).getNextStartedActivityForResult();
        assertEquals(pending, open.intent.getStringExtra("id"));
        // The detail opens for a result with request code 100, so the list can refresh after a
        // revoke.
        assertEquals(100, open.requestCode);
        WithdrawResultActivity res = Robolectric.buildActivity(WithdrawResultActivity.class, open.intent).setup().get();
        waitFor(() -> text(res, R.id.tv_data1).contains("12.50"));
        // The fee is 0.00, so the amount received equals the 12.50 requested.
        assertEquals("[返回, 提现详情, 聚宝提现, 提现金额：12.50, 报税费用：0.00, 到账金额：12.50, 提现状态：审核中, 撤销申请]", shown(res));
        tap(res.findViewById(R.id.btn_cancel));
        assertTrue(shown(dialog()).contains("确定要撤销申请吗？"));
        tap(dialog().findViewById(R.id.tv_right));
        waitFor(res::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(res).getResultCode());
        // Passing the detail's OK result back makes the list reload, show the revoked state, and
        // set its own result to OK.
        shadowOf(rec).receiveResult(open.intent, Activity.RESULT_OK, null);
        waitFor(() -> row(rec, 1) != null && texts(row(rec, 1)).contains("已撤销"));
        assertEquals(Activity.RESULT_OK, shadowOf(rec).getResultCode());

        WithdrawResultActivity done = start(WithdrawResultActivity.class, new Intent().putExtra("id", paid));
        waitFor(() -> text(done, R.id.tv_data4).contains("已到账"));
        // A paid request has no revoke button.
        assertEquals(View.GONE, done.findViewById(R.id.btn_cancel).getVisibility());

        String late = server.withdraw(mob, 5).split(" ")[1];
        WithdrawResultActivity gone = start(WithdrawResultActivity.class, new Intent().putExtra("id", late));
        waitFor(() -> gone.findViewById(R.id.btn_cancel).getVisibility() == View.VISIBLE);
        // Paid on the server after the detail has loaded, so the button is still visible but the
        // revoke is refused.
        server.withdrawDone(late, true);
        tap(gone.findViewById(R.id.btn_cancel));
        tap(dialog().findViewById(R.id.tv_right));
        waitFor(() -> "提现已在处理中，不能撤销".equals(toast()));
        assertFalse(gone.isFinishing());

        assertTrue(shown(start(WithdrawRecordActivity.class, null)).contains("提现记录"));
    }

    /**
     * The scan screen photographs a QR code through the camera intent and opens the take-order
     * page for the decoded text. An unreadable photo keeps it open; a cancelled camera closes it.
     */
    @Test
    public void scanDecodesThePhotographedQrCodeAndOpensItsTakeOrderPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera intent starts as soon as the screen opens, with the camera permission already
        // granted.
        ZxingActivity zx = start(ZxingActivity.class, null);
        ShadowActivity.IntentForResult camera = shadowOf(zx).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(out, plain(800, 600), Bitmap.CompressFormat.JPEG);
        shadowOf(zx).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The flat photo has no code, so the screen shows a toast and stays open.
        assertEquals("未识别到二维码，请重新拍摄", toast());
        assertFalse(zx.isFinishing());

        tap(zx.findViewById(R.id.btn_scan));
        camera = shadowOf(zx).getNextStartedActivityForResult();
        BitMatrix m = new QRCodeWriter().encode("GRP2024", BarcodeFormat.QR_CODE, 600, 600);
        int[] px = new int[600 * 600];
        // Pixels go row by row, index y * 600 + x, with black for set modules.
        for (int y = 0; y < 600; y++) for (int x = 0; x < 600; x++) px[y * 600 + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        // PNG keeps the modules exact, where JPEG artefacts could spoil the decode.
        photo(out, Bitmap.createBitmap(px, 600, 600, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.PNG);
        shadowOf(zx).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent page = shadowOf(zx).getNextStartedActivity();
        assertEquals(HWebActivity.class.getName(), page.getComponent().getClassName());
        // The decoded text is appended to the take-order path of the web page.
        assertEquals("https://app.mall.example/group/own/takeOrder/GRP2024", page.getStringExtra("url"));
        assertTrue(zx.isFinishing());

        ZxingActivity cancel = start(ZxingActivity.class, null);
        // A cancelled first camera launch closes the scan screen.
        shadowOf(cancel).receiveResult(shadowOf(cancel).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancel.isFinishing());
    }
}
