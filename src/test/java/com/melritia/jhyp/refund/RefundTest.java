/*
 * Drives the after-sales screens under Robolectric against a test server. Each test logs in,
 * creates orders and after-sales requests through direct API calls and server hooks, then opens
 * RefundActivity or RefundDetailActivity and checks the shown texts, started intents, dialogs and
 * toasts. Private helpers pick entries from lists and popups, find rows in the paged lists, fake a
 * pull-up gesture, and play the camera, gallery and crop apps by writing JPEG files where the app
 * asks. Child screens are opened with follow, and their results are handed back with back, so the
 * parent's tab counts can be checked once a flow ends.
 */
package com.melritia.jhyp.refund;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melritia.jhyp.AppTestBase;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.OrderRefundAllListBean;
import com.melritia.jhyp.ui.personal.pRefund.RefundActivity;
import com.melritia.jhyp.ui.personal.pRefund.pRefundDetail.RefundDetailActivity;
import com.melritia.jhyp.ui.personal.pRefund.pRefundExchange.RefundExchangeActivity;
import com.melritia.jhyp.ui.personal.pRefund.pRefundReturn.RefundReturnActivity;
import com.melritia.jhyp.utils.UserInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After-sales: the refund tabs, service type, return, exchange, whole-order refund and the request detail. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefundTest extends AppTestBase {

    /** An order of the logged-in member: step 0 unpaid, 1 paid, 2 shipped. */
    private static String order(String goodsId, int step) throws Exception {
        // The session token goes on every call, and the address is created first because
        // submitOrder needs its id as addressID.
        String t = "token=" + UserInfoManager.getSessionId();
        String addr = call("/juhe-api/memberaddress/addaddress", t + "&provinceId=33&cityId=3301&areaId=330106"
                + "&trueName=张三&mobPhone=13800000000&areaInfo=文三路1号").getString("id");
        // goodsNum is always 2, so each row shows ×2 and a doubled total, e.g. 59.90 × 2 = 119.80.
        String num = call("/juhe-api/order/submitOrder", t + "&goodsId=" + goodsId + "&goodsNum=2&addressID=" + addr).getString("orderNum");
        // The steps add up: step 2 pays the order and then ships it, and step 0 leaves it unpaid.
        if (step > 0) server.pay(num);
        if (step > 1) server.ship(num, "1", "");
        return num;
    }

    /** An after-sales request made straight on the server; returns its id. */
    private static String apply(String orderNum, int type) throws Exception {
        // In these tests type 0 files a return (opened as "return"), 1 an exchange ("exchange")
        // and 3 a money refund ("returnMoney").
        return call("/juhe-api/order/applayRetGoods", "token=" + UserInfoManager.getSessionId() + "&orderId=" + orderNum
                + "&applayType=" + type + "&applyReason=其他&retMode=0&applyExplain=XL码").getString("id");
    }

    /**
     * Passes the laid-out child at position i, so row i must already be a visible child; settle
     * lets the resulting start, dialog or toast happen.
     */
    private static void pick(ListView lv, int i) {
        lv.performItemClick(lv.getChildAt(i), i, i);
        settle();
    }

    /** Opens a drop-down (reason, return mode, carrier) and picks its i-th entry. */
    private static void choose(View anchor, int i) {
        // The click opens a popup window, and the list is taken from the most recent popup, so no
        // other popup may open in between.
        click(anchor);
        pick((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_selecter), i);
    }

    private static IntentForResult startedFor(Activity a) {
        // Peeks rather than takes, so the intent stays queued for follow to open the child.
        return shadowOf(a).peekNextStartedActivityForResult();
    }

    /** Hands the child's result back to the activity that started it. */
    private static void back(Activity parent, IntentForResult req, Activity child) {
        // The child must already have called finish; the data is passed as null, so only the
        // result code reaches the parent.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(req.intent, shadowOf(child).getResultCode(), null);
        settle();
    }

    private static String tab(RefundActivity a, int i) {
        TabLayout tl = a.findViewById(R.id.tab_layout);
        // The tabs use custom views, so a label with its count, such as the pending tab's "（1）",
        // is read from tab_text and not from the tab's own text.
        return ((TextView) tl.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString();
    }

    private static RecyclerView list(RefundActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.vp_all_order);
        // The fragment needs a created view. With the pager's default offscreen limit of one, page
        // 2 has a view only once the pager sits on page 1 or 2, which is why tests switch pages
        // before reading it.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.rv_list);
    }

    /** The list row that shows the text, scrolled into view. */
    private static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Scrolling to each position makes the recycler bind that row; every attached child is
            // then checked, not only position i.
            rv.scrollToPosition(i);
            settle();
            for (int k = 0; k < rv.getChildCount(); k++) {
                if (texts(rv.getChildAt(k)).toString().contains(text)) return rv.getChildAt(k);
            }
        }
        // When no row matches, the failure lists every text the list shows.
        throw new AssertionError(text + " not listed: " + texts(rv));
    }

    /** Pulls the list up past its end, as a finger would, to load the next page. */
    private static void pullUp(RecyclerView rv) {
        // Scrolls to the last item first, so the refresh layout treats the drag as a pull past the
        // end.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
        // Assumes the RecyclerView sits directly in a SmartRefreshLayout; otherwise the cast
        // fails.
        SmartRefreshLayout srl = (SmartRefreshLayout) rv.getParent();
        long t = SystemClock.uptimeMillis();
        // The drag starts at mid-height and moves 1500 px up, well past the end, so y1 may be
        // negative.
        float y0 = srl.getHeight() / 2f, y1 = y0 - 1500;
        // All four events share down time t and come 50 ms apart: down, two moves to the same
        // point, then up.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y1, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y1, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y1, 0));
        settle();
    }

    /** What a camera, gallery or crop app leaves in the file: a w x h picture. */
    private static void photo(String path, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A solid-colour JPEG at quality 90; the test later checks only the decoded width and
        // height.
        b.eraseColor(Color.rgb(200, 120, 40));
        try (OutputStream o = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** The crop step the app starts next: the crop app writes w x h to its output and reports OK. */
    private static void crop(Activity a, Uri from, int w, int h) throws Exception {
        // Takes rather than peeks, so the crop request leaves the queue and the next call sees
        // whatever the app starts later.
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The app starts the crop with request code 3, and its source must be the shot or picked
        // image.
        assertEquals(3, crop.requestCode);
        assertEquals(from, crop.intent.getData());
        // The app chooses the crop output through EXTRA_OUTPUT, and the test writes the w x h
        // picture at that path itself.
        photo(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath(), w, h);
        // The OK result carries no data, so the app has to read the picture from the output it
        // chose.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        settle();
    }

    @Test
    public void tabsListPaidOrdersPagedAndTheRequestsByState() throws Exception {
        loginAs("13800081001", "abc123");
        // An unpaid order, which must never appear in the orders tab.
        order("3", 0);
        // Both are shipped. One gets a return that is then revoked, which lands in the completed
        // tab; the other gets an exchange that stays pending.
        String revoked = order("2", 2), pending = order("1", 2);
        call("/juhe-api/order/revokeApplay", "token=" + UserInfoManager.getSessionId() + "&id=" + apply(revoked, 0));
        String id = apply(pending, 1);
        // Nine more paid orders make 11 listed orders: the first page shows 10, and pulling up
        // loads the 11th.
        for (int i = 0; i < 9; i++) order("2", 1);
        RefundActivity a = start(RefundActivity.class, null);
        settle();
        // The pending count is 1, because the revoked request no longer counts as pending.
        assertEquals("[订单, 待处理 （1）, 已完成]", "[" + tab(a, 0) + ", " + tab(a, 1) + ", " + tab(a, 2) + "]");
        RecyclerView all = list(a, 0);
        assertEquals(10, all.getAdapter().getItemCount());
        pullUp(all);
        assertEquals("the unpaid order stays out", 11, all.getAdapter().getItemCount());
        // A shipped row shows both the after-sales button and the whole-order refund button, with
        // the paid total 119.80 for two items at 59.90.
        assertEquals("[订单：" + pending + ", 五常大米 5kg, 5kg/袋, ￥59.90, ×2, 申请售后, 共2件商品  实付：￥119.80, 申请退款]",
                texts(row(all, pending)).toString());

        RecyclerView open = list(a, 1);
        assertEquals(1, open.getAdapter().getItemCount());
        View req = row(open, "等待商家审核");
        assertTrue(texts(req).toString(), texts(req).toString().contains("五常大米 5kg, 5kg/袋, ×2, 退款金额：￥119.80  申请时间："));
        click(req);
        IntentForResult detail = startedFor(a);
        // Opening a request's detail uses request code 100, and "from" follows the request type,
        // here exchange because apply was called with 1.
        assertEquals(100, detail.requestCode);
        assertEquals(RefundDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("exchange", detail.intent.getStringExtra("from"));
        assertEquals(id, detail.intent.getStringExtra("id"));

        ((ViewPager) a.findViewById(R.id.vp_all_order)).setCurrentItem(2, false);
        settle();
        RecyclerView done = list(a, 2);
        assertEquals(1, done.getAdapter().getItemCount());
        // The completed tab holds only the revoked request for goods 2.
        assertTrue(texts(row(done, "申请已撤销")).toString().contains("山茶油 1L"));
    }

    @Test
    public void serviceTypeOpensReturnExchangeOrTheCallAndGreysWhatIsNotAllowed() throws Exception {
        loginAs("13800081002", "abc123");
        // One order is paid but not shipped, and the other is shipped.
        String unshipped = order("2", 1), shipped = order("1", 2);
        RefundActivity a = start(RefundActivity.class, null);
        settle();
        click(row(list(a, 0), shipped).findViewById(R.id.tv_apply));
        assertEquals(100, startedFor(a).requestCode);
        Activity type = follow(a);
        // Three kinds are offered: return, exchange, and contacting service by phone.
        assertEquals("[返回, 选择服务类型, 五常大米 5kg, 5kg/袋, ￥59.90, ×2, 共2件，合计：, ￥119.80, 退货, 换货, 售后]", shown(type));
        ListView kinds = type.findViewById(R.id.lv_for_scrollview);
        pick(kinds, 0);
        IntentForResult next = startedFor(type);
        assertEquals(100, next.requestCode);
        assertEquals(RefundReturnActivity.class.getName(), next.intent.getComponent().getClassName());
        // The chosen goods reach the return screen as a serializable OrderGoodsBean extra.
        assertEquals("五常大米 5kg", ((OrderRefundAllListBean.OrderGoodsBean) next.intent.getSerializableExtra("orderGoodBean")).getGoodsName());
        pick(kinds, 1);
        next = startedFor(type);
        // The exchange screen is started with request code 200, not 100.
        assertEquals(200, next.requestCode);
        assertEquals(RefundExchangeActivity.class.getName(), next.intent.getComponent().getClassName());

        pick(kinds, 2);
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("[请您电话联系客服：12300001234（同微信）, 取消, 呼叫]", shown(call));
        click(call.findViewById(R.id.tv_right));
        // Without CALL_PHONE, the call button asks for the permission with request code 1 and
        // starts no call.
        assertEquals(1, shadowOf(type).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(type).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the same path starts ACTION_CALL with the dialog's
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        pick(kinds, 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        Intent dial = shadowOf(type).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:12300001234", dial.getDataString());

        click(row(list(a, 0), unshipped).findViewById(R.id.tv_apply));
        Activity greyed = follow(a);
        // For an order that is not yet shipped, return and exchange each show a line saying the
        // allowed time has passed.
        assertTrue(shown(greyed).contains("退货, 已超过规定的退货时间, 换货, 已超过规定的换货时间, 售后]"));
        kinds = greyed.findViewById(R.id.lv_for_scrollview);
        // The greyed entries carry a foreground overlay, and the phone entry has none.
        assertNotNull(((FrameLayout) kinds.getChildAt(0).findViewById(R.id.fl_item)).getForeground());
        assertNull(((FrameLayout) kinds.getChildAt(2).findViewById(R.id.fl_item)).getForeground());
        // The latest started intent is kept, so the assertSame below proves that picking a greyed
        // entry only shows a toast and starts nothing.
        Intent last = shadowOf(greyed).peekNextStartedActivity();
        pick(kinds, 0);
        assertEquals("无法申请退货", toast());
        pick(kinds, 1);
        assertEquals("无法申请换货", toast());
        assertSame(last, shadowOf(greyed).peekNextStartedActivity());
    }

    @Test
    public void returnSendsReasonModeAndUpToThreeCroppedCompressedPhotos() throws Exception {
        String mob = "13800081003";
        loginAs(mob, "abc123");
        String num = order("1", 2);
        RefundActivity a = start(RefundActivity.class, null);
        settle();
        click(row(list(a, 0), num).findViewById(R.id.tv_apply));
        IntentForResult toType = startedFor(a);
        Activity type = follow(a);
        pick((ListView) type.findViewById(R.id.lv_for_scrollview), 0);
        IntentForResult toReturn = startedFor(type);
        Activity ret = follow(type);
        assertEquals("[返回, 申请退货, 五常大米 5kg, 5kg/袋, ￥59.90, ×2, 共2件，合计：, ￥119.80, 退货原因, 退款金额, "
                + "￥ 119.80； 聚宝：0.00； 积分：0.00, 退回方式, 上传凭证（最多3张）, 添加图片, 提交申请]", shown(ret));
        // Validation goes in order: first the reason, then the return mode.
        click(ret.findViewById(R.id.btn_submit));
        assertEquals("请选择退货原因", toast());
        // Reason entry 3 and mode entry 1 are the texts that later show in the screen and the
        // detail.
        choose(ret.findViewById(R.id.tv_reason), 3);
        click(ret.findViewById(R.id.btn_submit));
        assertEquals("请选择退回方式", toast());
        choose(ret.findViewById(R.id.tv_return_type), 1);
        assertTrue(shown(ret).contains("退货原因, 包装/商品破损, 退款金额, ￥ 119.80； 聚宝：0.00； 积分：0.00, 退回方式, 返回聚宝"));

        // The camera path needs these permissions, a Media provider registered under the "media"
        // authority, and mounted external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Media.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = ret.findViewById(R.id.gv_img);
        // The grid starts with a single add tile.
        click(grid.getChildAt(0).findViewById(R.id.iv_image));
        Dialog source = ShadowDialog.getLatestDialog();
        assertEquals("[拍照, 从相册选择, 取消]", shown(source));
        click(source.findViewById(R.id.tv_first));
        IntentForResult camera = shadowOf(ret).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(ret).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled shot adds no photo and starts no crop.
        assertEquals("a cancelled shot adds nothing", 1, grid.getCount());
        // The app chooses the camera output, and the test writes a 2400x1800 shot there before
        // reporting OK, which makes the app start the crop.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(shot.getPath(), 2400, 1800);
        shadowOf(ret).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(ret, shot, 1600, 1600);
        // The source dialog closes after the first choice.
        assertFalse(source.isShowing());
        for (int size : new int[]{600, 500}) {
            // The add tile is always the last grid item while fewer than three photos exist.
            click(grid.getChildAt(grid.getCount() - 1).findViewById(R.id.iv_image));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_second));
            IntentForResult album = shadowOf(ret).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, album.intent.getAction());
            File picked = new File(ret.getCacheDir(), "album" + size + ".jpg");
            photo(picked.getPath(), 800, 600);
            // A gallery pick returns the picked file's URI as the result data, and the crop must
            // start from that same URI.
            shadowOf(ret).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            crop(ret, Uri.fromFile(picked), size, size);
        }
        // At three photos the add tile goes away, so the count stays at 3.
        assertEquals("three photos and no add tile", 3, grid.getCount());
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.bt_del).getVisibility());
        // Deleting the middle photo (the 600 crop) leaves two photos and brings the add tile back
        // as the third item, which has no delete button.
        click(grid.getChildAt(1).findViewById(R.id.bt_del));
        settle();
        assertEquals(3, grid.getCount());
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.bt_del).getVisibility());

        click(ret.findViewById(R.id.btn_submit));
        // Submitting goes through the server, so the test waits until the screen finishes before
        // reading the toast.
        waitFor(ret::isFinishing);
        assertEquals("申请已提交，请等待商家审核", toast());
        Activity detail = follow(ret);
        settle();
        assertTrue(shown(detail), shown(detail).startsWith("[返回, 退货详情, 等待商家审核, 撤销申请, 退货信息, 五常大米 5kg, 退货原因：包装/商品破损"));
        assertTrue(shown(detail).endsWith("退回方式：返回聚宝]"));
        // Group 1 takes the run of " photo <path>" tokens at the end of this request's summary
        // line; the split leaves an empty first piece, which is skipped.
        Matcher m = Pattern.compile("after-sales " + server.lastRefundId(mob) + " return .*?((?: photo \\S+)*)\n")
                .matcher(server.summary() + "\n");
        assertTrue(m.find());
        List<String> sizes = new ArrayList<>();
        for (String path : m.group(1).trim().split("\\s*photo\\s+")) {
            if (path.isEmpty()) continue;
            try (InputStream in = new URL(base + path).openStream()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                sizes.add(b.getWidth() + "x" + b.getHeight());
            }
        }
        // The 1600x1600 crop arrives as 1280x1280 and the 500x500 crop unchanged, so uploads are
        // scaled down to at most 1280 per side and never scaled up; the deleted 600 photo is not
        // sent.
        assertEquals("[1280x1280, 500x500]", sizes.toString());

        // Results go back child first, and then the list reloads with the new request pending.
        back(type, toReturn, ret);
        back(a, toType, type);
        assertEquals("待处理 （1）", tab(a, 1));
        assertTrue(texts(list(a, 1)).toString().contains("等待商家审核"));
    }

    @Test
    public void exchangeSendsTheReasonAndTheWantedSpec() throws Exception {
        loginAs("13800081004", "abc123");
        String num = order("1", 2);
        RefundActivity a = start(RefundActivity.class, null);
        settle();
        click(row(list(a, 0), num).findViewById(R.id.tv_apply));
        IntentForResult toType = startedFor(a);
        Activity type = follow(a);
        pick((ListView) type.findViewById(R.id.lv_for_scrollview), 1);
        IntentForResult toExchange = startedFor(type);
        Activity ex = follow(type);
        View submit = ex.findViewById(R.id.btn_submit);
        // Submit stays disabled until a wanted spec is typed, and the reason check runs only after
        // that.
        assertFalse("no spec, no submit", submit.isEnabled());
        ((EditText) ex.findViewById(R.id.cet_remark)).setText("换成10kg装");
        assertTrue(submit.isEnabled());
        click(submit);
        assertEquals("请选择换货原因", toast());
        choose(ex.findViewById(R.id.tv_reason), 1);
        click(submit);
        waitFor(ex::isFinishing);
        assertEquals("申请已提交，请等待商家审核", toast());
        Activity detail = follow(ex);
        settle();
        assertTrue(shown(detail), shown(detail).startsWith("[返回, 换货详情, 等待商家审核, 撤销申请, 换货信息, 五常大米 5kg, "
                + "换货原因：做工问题, 更换规格：换成10kg装, 申请件数：2"));
        // The server records the request as an exchange awaiting review for this order.
        assertTrue(server.summary().contains("exchange 等待商家审核 order " + num));
        back(type, toExchange, ex);
        back(a, toType, type);
        assertEquals("待处理 （1）", tab(a, 1));
    }

    @Test
    public void wholeOrderRefundListsTheGoodsAndIsRefusedTwice() throws Exception {
        loginAs("13800081005", "abc123");
        // Goods 3 at 88.00 each, paid but not shipped, so the whole-order refund totals 176.00.
        String num = order("3", 1);
        RefundActivity a = start(RefundActivity.class, null);
        settle();
        // On a row, btn_right opens the whole-order refund screen.
        click(row(list(a, 0), num).findViewById(R.id.btn_right));
        IntentForResult toMoney = startedFor(a);
        Activity money = follow(a);
        assertTrue(shown(money), shown(money).startsWith("[返回, 申请退款, 百花蜂蜜礼盒, 500g×2, ￥88.00, ×2, 共2件，合计：, ￥176.00, "
                + "退款原因, 退款金额, ￥ 176.00； 聚宝：0.00； 积分：0.00"));
        click(money.findViewById(R.id.btn_submit));
        assertEquals("请选择退款原因", toast());
        choose(money.findViewById(R.id.tv_reason), 1);
        click(money.findViewById(R.id.btn_submit));
        waitFor(money::isFinishing);
        assertEquals("申请已提交，请等待商家审核", toast());
        Activity detail = follow(money);
        settle();
        assertTrue(shown(detail), shown(detail).startsWith("[返回, 退款详情, 等待商家审核, 撤销申请, 退款信息, 百花蜂蜜礼盒, "
                + "退款原因：未按约定时间发货, 退款金额：￥176.00；聚宝：0.00个；积分：0.00, 申请件数：2"));
        // Here back is used once, because the refund screen was started straight from the list.
        back(a, toMoney, money);
        assertEquals("待处理 （1）", tab(a, 1));

        click(row(list(a, 0), num).findViewById(R.id.btn_right));
        Activity again = follow(a);
        choose(again.findViewById(R.id.tv_reason), 0);
        click(again.findViewById(R.id.btn_submit));
        // While a request is pending, a second one for the same order is refused and the screen
        // stays open.
        assertEquals("该订单已有售后申请在处理中", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void detailRevokesAPendingRequestAndTheTabsFollow() throws Exception {
        loginAs("13800081006", "abc123");
        String num = order("1", 2);
        apply(num, 0);
        RefundActivity a = start(RefundActivity.class, null);
        settle();
        ((ViewPager) a.findViewById(R.id.vp_all_order)).setCurrentItem(1, false);
        settle();
        assertEquals(1, list(a, 2).getAdapter().getItemCount());
        // An empty list shows a single placeholder row, so its item count is 1.
        assertEquals("[暂无数据]", texts(list(a, 2)).toString());
        click(row(list(a, 1), "等待商家审核"));
        IntentForResult toDetail = startedFor(a);
        Activity detail = follow(a);
        settle();
        // A pending return shows no return address.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_address).getVisibility());
        click(detail.findViewById(R.id.tv_remove));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("[确定要撤销申请吗？, 取消, 确定]", shown(confirm));
        click(confirm.findViewById(R.id.tv_right));
        assertEquals("申请已撤销", toast());
        // Revoking sets result code 100 before the screen finishes, so the list reloads when the
        // result comes back.
        assertEquals(100, shadowOf(detail).getResultCode());
        back(a, toDetail, detail);
        assertEquals("待处理 （0）", tab(a, 1));
        assertTrue(texts(row(list(a, 2), "申请已撤销")).toString().contains("五常大米 5kg"));
        assertTrue(server.summary().contains("return 申请已撤销 order " + num));
    }

    @Test
    public void detailShowsTheShopsAnswerAndTakesTheReturnParcel() throws Exception {
        loginAs("13800081007", "abc123");
        // A return that will be approved, a money refund that will be approved, and a return that
        // will be rejected with a reason.
        String ret = apply(order("1", 2), 0), money = apply(order("3", 1), 3), rejected = apply(order("2", 2), 0);
        server.approve(ret);
        server.approve(money);
        server.reject(rejected, "商品已使用，不支持退货");
        Activity d = start(RefundDetailActivity.class, new Intent().putExtra("id", ret).putExtra("from", "return"));
        settle();
        // An approved return shows the shop's return address and an entry for filling in the
        // parcel.
        assertTrue(shown(d), shown(d).startsWith("[返回, 退货详情, 商家已同意，请寄回商品, 请退货并填写物流信息, 商家已同意退货申请，请尽快发货, "
                + "请将商品寄回以下地址：, 售后部, 4008001234, 浙江省 杭州市 西湖区 文三路100号 示例商城售后仓, 填写物流信息"));
        click(d.findViewById(R.id.layout_input_logistics));
        Dialog parcel = ShadowDialog.getLatestDialog();
        View ok = parcel.findViewById(R.id.btn_ok);
        // The parcel dialog checks in order: number empty, number too short (YT123 fails,
        // YT1234567890 passes), then carrier not chosen.
        click(ok);
        assertEquals("请输入物流单号", toast());
        ((EditText) parcel.findViewById(R.id.et_num)).setText("YT123");
        click(ok);
        assertEquals("请输入正确的物流单号", toast());
        ((EditText) parcel.findViewById(R.id.et_num)).setText("YT1234567890");
        click(ok);
        assertEquals("请输选择物流名称", toast());
        choose(parcel.findViewById(R.id.tv_name), 2);
        assertEquals("圆通速递", ((TextView) parcel.findViewById(R.id.tv_name)).getText().toString());
        click(ok);
        // A valid parcel closes the detail with result 100, and the server moves the request to
        // processing and records the number.
        assertTrue(d.isFinishing());
        assertEquals(100, shadowOf(d).getResultCode());
        assertTrue(server.summary().contains("after-sales " + ret + " return 商家处理中 order"));
        assertTrue(server.summary().contains("sent back YT1234567890"));
        // Once the server finishes the return, a fresh detail shows the refund as done.
        server.finish(ret);
        d = start(RefundDetailActivity.class, new Intent().putExtra("id", ret).putExtra("from", "return"));
        settle();
        assertTrue(shown(d), shown(d).startsWith("[返回, 退货详情, 退款成功, 退款金额 ￥119.80；聚宝：0.00个；积分：0.00, 退货信息"));

        d = start(RefundDetailActivity.class, new Intent().putExtra("id", money).putExtra("from", "returnMoney"));
        settle();
        assertTrue(shown(d), shown(d).startsWith("[返回, 退款详情, 商家已同意，等待退款, 退款信息, 百花蜂蜜礼盒"));
        // An approved money refund needs no parcel, so the address stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.layout_address).getVisibility());

        d = start(RefundDetailActivity.class, new Intent().putExtra("id", rejected).putExtra("from", "return"));
        settle();
        assertTrue(shown(d), shown(d).startsWith("[返回, 退货详情, 商家已拒绝, 拒绝原因：, 商品已使用，不支持退货, 退货信息"));
        // A rejected request shows the shop's reason and can no longer be revoked.
        assertEquals(View.GONE, d.findViewById(R.id.tv_remove).getVisibility());
    }

    @Test
    public void exchangedGoodsAreConfirmedReceivedInTheDetailOrTheList() throws Exception {
        loginAs("13800081008", "abc123");
        String t = "token=" + UserInfoManager.getSessionId();
        String inDetail = apply(order("1", 2), 1), inList = apply(order("2", 2), 1);
        for (String id : new String[]{inDetail, inList}) {
            server.approve(id);
            // Both exchanges are approved, sent back with carrier id 1, and finished by the
            // server, so each awaits the buyer's receipt.
            call("/juhe-api/order/applyRetExpre", t + "&id=" + id + "&retApplayNum=SF1234567890&expId=1");
            server.finish(id);
        }
        Activity d = start(RefundDetailActivity.class, new Intent().putExtra("id", inDetail).putExtra("from", "exchange"));
        settle();
        assertTrue(shown(d), shown(d).startsWith("[返回, 换货详情, 商家已发出换货商品, 确认收货, 换货信息"));
        click(d.findViewById(R.id.tv_confirm));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("[确认已经收到商品了吗？, 取消, 确定]", shown(confirm));
        click(confirm.findViewById(R.id.tv_right));
        assertEquals("确认收货成功", toast());
        // Confirming receipt in the detail sets result 100, refreshes the page to done and hides
        // the confirm button.
        assertEquals(100, shadowOf(d).getResultCode());
        assertTrue(shown(d), shown(d).startsWith("[返回, 换货详情, 换货完成, 换货信息"));
        assertEquals(View.GONE, d.findViewById(R.id.tv_confirm).getVisibility());

        RefundActivity a = start(RefundActivity.class, null);
        settle();
        ((ViewPager) a.findViewById(R.id.vp_all_order)).setCurrentItem(1, false);
        settle();
        // Only the exchange left unconfirmed is still pending.
        assertEquals("待处理 （1）", tab(a, 1));
        View row = row(list(a, 1), "商家已发出换货商品");
        // The same receipt confirmation is available from the list row's btn_right.
        click(row.findViewById(R.id.btn_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals("确认收货成功", toast());
        assertEquals("待处理 （0）", tab(a, 1));
        // After the second confirmation both exchanges are in the completed tab and the pending
        // count drops to 0.
        assertEquals(2, list(a, 2).getAdapter().getItemCount());
        assertTrue(texts(list(a, 2)).toString().contains("换货完成"));
    }
}
