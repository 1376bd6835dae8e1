/*
 * Robolectric tests that drive the VIP upgrade flows end to end: opening from the web page's
 * JavaScript bridge, the older confirm screen, and paying an existing unpaid order from the page.
 * Each test checks the screen text, toasts and the test server's records afterwards. The static
 * helpers do the repeated steps: calling a bridge method by reflection, handing a child activity's
 * result back to its parent, laying out a RecyclerView so a row can be clicked, and choosing a
 * channel on the latest pay sheet. They read members and orders back from the lines of
 * server.summary(). The server, the PaidAlipay shadow and WXPayEntryActivity.prepayId are static
 * state that outlives a test, and each test logs in with its own mobile number.
 */
package com.melritia.jhyp.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.melritia.jhyp.AppTestBase;
import com.melritia.jhyp.PaidAlipay;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.hBean.HGiftDetailToPayBean;
import com.melritia.jhyp.dialog.ShowCouponDialog;
import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.ui.other.upgradeConfirm.UpgradeConfirmOldActivity;
import com.melritia.jhyp.ui.other.upgradeSuccess.UpgradeSuccessActivity;
import com.melritia.jhyp.ui.personal.pAddress.PersAddressActivity;
import com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress.AddOrUpdateAddressActivity;
import com.melritia.jhyp.utils.UserInfoManager;
import com.melritia.jhyp.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying VIP from a web page, the older upgrade screen, and paying an unpaid VIP order from a web page. */
@Config(shadows = PaidAlipay.class)
public class UpgradeTest extends AppTestBase {

    /**
     * Bridge payload for toOpen, with %s filled by openType. goodsId 100 is the goods the tests
     * can buy; goodsId 1 gets 商品不存在或已下架 in vipOpeningRefusals. A cost of 199 is the 服务费：199.00元
     * the screen shows.
     */
    private static final String VIP = "{\"goodsId\":\"100\",\"openType\":\"%s\",\"cost\":\"199\"}";

    @After
    public void unpaid() {
        // vipByChannelWithAddressCouponAndAlipay sets the static PaidAlipay.paid, so the shadow is
        // reset after every test rather than carrying that state into the next one.
        PaidAlipay.reset();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
        // Settling after setText lets whatever reacts to the text run before the caller reads the
        // screen, for example the amount to pay after typing beans on the old screen.
        settle();
    }

    static String member(String mobile) {
        // Returns the first summary line beginning "member <mobile>", such as "member 13800071001
        // type 1 beans 3100 integral 0", or null when none matches.
        for (String line : server.summary().split("\n")) if (line.startsWith("member " + mobile)) return line;
        return null;
    }

    static String order(String mobile) {
        // Takes the mobile's latest order number from the server, then returns the summary line
        // for that order, or null when no line matches.
        String num = server.lastOrderNum(mobile);
        for (String line : server.summary().split("\n")) if (line.startsWith("order " + num)) return line;
        return null;
    }

    static void address(String province, String city, String area, String name, String detail) throws Exception {
        // Adds an address through the API under the current session, bypassing the screens. The
        // phone is always 13900000000, which is why the picked address shows as "赵六, 13900000000".
        call("/mall-api/memberaddress/addaddress", "token=" + UserInfoManager.getSessionId() + "&provinceId=" + province
                + "&cityId=" + city + "&areaId=" + area + "&trueName=" + name + "&mobPhone=13900000000&areaInfo=" + detail);
    }

    static HWebActivity web() {
        return start(HWebActivity.class, new Intent().putExtra("url", base + "/h5/vip"));
    }

    /** Calls the page's bridge (the object the page reaches as window.Android). */
    static void js(HWebActivity web, String method, String json) throws Exception {
        // Looks up the object the activity registered on the WebView under the name "Android", the
        // same one the page would call.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.wv_view)).getJavascriptInterface("Android");
        Method m = bridge.getClass().getMethod(method, String.class);
        // Without this, invoke throws IllegalAccessException when the bridge's class is not
        // public, even though the method itself is.
        m.setAccessible(true);
        m.invoke(bridge, json);
        settle();
    }

    static Activity open(HWebActivity web, String openType) throws Exception {
        // Calls toOpen as the page would, then returns the screen the web activity started from
        // it.
        js(web, "toOpen", String.format(VIP, openType));
        Activity a = follow(web);
        settle();
        return a;
    }

    /** Hands the finished child's result back to the activity that started it. */
    static void back(Activity parent, Activity child) {
        // Passes the child's starting intent, result code and result intent to the parent, so the
        // parent's onActivityResult runs as it would on a device. The child must have set its
        // result before this is called.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    static void row(RecyclerView rv, int i) {
        // In Robolectric a RecyclerView has no child views until it is measured and laid out. A
        // 1080×1920 layout gives it room for the rows, so getChildAt(i) is the i-th visible row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        click(rv.getChildAt(i));
    }

    static void pickCoupon(Activity a, int i) {
        click(a.findViewById(R.id.tv_choose_coupon));
        // The coupon sheet is a DialogFragment tagged "Coupon". Its dialog is read only after
        // settle, once the fragment has been shown and has built it.
        DialogFragment d = (DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("Coupon");
        settle();
        row((RecyclerView) d.getDialog().findViewById(R.id.rv_list), i);
    }

    /** The pay sheet shown last: picks the channel at position, then pays. */
    static void pay(int position) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Position 0 is WeChat and position 1 is Alipay, as the "not installed" toasts for each
        // show.
        shadowOf((ListView) d.findViewById(R.id.lv_payment)).performItemClick(position);
        click(d.findViewById(R.id.btn_pay));
    }

    static void alipayInstalled(Activity a) {
        PackageInfo p = new PackageInfo();
        // Registering this package name makes the app treat Alipay as installed. Without it,
        // paying by Alipay stops at 您还未安装支付宝客户端.
        p.packageName = "com.eg.android.AlipayGphone";
        shadowOf(a.getPackageManager()).installPackage(p);
    }

    @Test
    public void vipPaidWithBeansFromWebPage() throws Exception {
        String mob = "13800071001";
        loginAs(mob, "abc123");
        // Coupon type 3 is the 权益券 worth ￥30 that the screen shows. The credit of 20000 beans is
        // enough to cover the rest.
        server.giveCoupon(mob, "3");
        server.credit(mob, 20000);
        address("33", "3301", "330106", "张三", "文三路1号");
        HWebActivity web = web();
        Activity a = open(web, "1");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        // The expected expiry is one year from today less one day.
        c.add(Calendar.DAY_OF_MONTH, -1);
        String s = shown(a);
        // 199 less the ￥30 coupon leaves 169.00, so the discount shown is 30.00.
        for (String t : new String[]{"您选择获得VIP权益", "服务费：199.00元", "有效期至：" + new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()),
                "VIP权益礼包", "张三", "浙江省 杭州市 西湖区文三路1号", "权益券 ￥30", "169.00", "共优惠30.00元"}) {
            assertTrue(t + " in " + s, s.contains(t));
        }
        // The bean switch toggles. The first click covers the whole 169.00 with beans, giving 0.00
        // paid and 199.00 off. The second click turns it off, and the third turns it back on for
        // the order.
        click(a.findViewById(R.id.layout_bean));
        assertTrue(shown(a), shown(a).contains("实付：￥, 0.00, 共优惠199.00元"));
        click(a.findViewById(R.id.layout_bean));
        assertTrue(shown(a), shown(a).contains("实付：￥, 169.00, 共优惠30.00元"));
        click(a.findViewById(R.id.layout_bean));

        click(a.findViewById(R.id.layout_total));
        Dialog detail = ShadowDialog.getLatestDialog();
        // The breakdown adds up: 199.00 − 30.00 coupon − 169.00 beans = 0.00 to pay.
        assertTrue(shown(detail), shown(detail).contains("服务费, ￥199.00, 优惠券, -￥30.00, 聚宝抵扣, -￥169.00, 共优惠, -￥199.00, 实付款, ￥0.00"));
        click(detail.findViewById(R.id.btn_submit));

        Activity ok = follow(a);
        settle();
        assertTrue(ok instanceof UpgradeSuccessActivity);
        assertTrue(shown(ok).contains("恭喜您开通VIP权益"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowCouponDialog);
        // 169.00 yuan took 16900 beans (100 beans a yuan), leaving 20000 − 16900 = 3100.
        assertEquals("member " + mob + " type 1 beans 3100 integral 0", member(mob));

        // Leaving the success screen finishes the confirm screen once its result comes back, and
        // that in turn finishes the web page.
        ok.onBackPressed();
        back(a, ok);
        assertTrue(a.isFinishing());
        back(web, a);
        assertTrue(web.isFinishing());
    }

    @Test
    public void vipByChannelWithAddressCouponAndAlipay() throws Exception {
        String mob = "13800071002";
        loginAs(mob, "abc123");
        server.giveCoupon(mob, "3");
        HWebActivity web = web();
        Activity a = open(web, "2");
        // With no saved address the screen offers to add one, and submitting is refused.
        assertTrue(shown(a).contains("＋ 请添加收货地址"));
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请选择收货地址", toast());

        click(a.findViewById(R.id.layout_choose_address));
        Activity add = follow(a);
        assertTrue(add instanceof AddOrUpdateAddressActivity);
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_phone, "13800071002");
        type(add, R.id.et_detail, "人民路2号");
        click(add.findViewById(R.id.tv_district));
        // Confirming the district picker without changing it takes its first entry, 北京市 北京市 东城区,
        // as the next assertion shows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        click(add.findViewById(R.id.btn_submit));
        back(a, add);
        assertTrue(shown(a), shown(a).contains("王五, 13800071002, 北京市 北京市 东城区人民路2号"));

        address("31", "3101", "310104", "赵六", "衡山路3号");
        click(a.findViewById(R.id.layout_choose_address));
        Activity list = follow(a);
        assertTrue(list instanceof PersAddressActivity);
        settle();
        // Row 1 is the address added through address(), the second in the list after the one made
        // on the add screen.
        row((RecyclerView) list.findViewById(R.id.rv_list), 1);
        back(a, list);
        assertTrue(shown(a), shown(a).contains("赵六, 13900000000, 上海市 上海市 徐汇区衡山路3号"));

        // With one coupon, row 0 toggles it. The first pick drops it (199.00 to pay, with beans at
        // 共0 since none were credited), the second restores ￥30 off, and the third drops it again,
        // so this order is made at the full 199.00.
        pickCoupon(a, 0);
        assertTrue(shown(a), shown(a).contains("不使用优惠券, 聚宝抵扣：, 共0,可用0.00,, 抵0.00, 实付：￥, 199.00, 提交订单"));
        pickCoupon(a, 0);
        assertTrue(shown(a), shown(a).contains("权益券 ￥30"));
        assertTrue(shown(a), shown(a).contains("169.00, 共优惠30.00元"));
        pickCoupon(a, 0);

        click(a.findViewById(R.id.btn_submit));
        pay(0);
        assertEquals("您还未安装微信客户端", toast());
        click(a.findViewById(R.id.btn_submit));
        pay(1);
        assertEquals("您还未安装支付宝客户端", toast());
        alipayInstalled(a);
        click(a.findViewById(R.id.btn_submit));
        pay(1);
        // Payment ends off the main thread, so the test waits. The unpaid shadow leaves the order
        // unpaid and the member type unchanged, and the screen finishes with -1 (RESULT_OK)
        // without starting the success screen.
        waitFor(a::isFinishing);
        assertEquals("支付未完成", toast());
        assertEquals(-1, shadowOf(a).getResultCode());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(order(mob), order(mob).contains("VIP待付款 ￥199.00"));
        assertTrue(member(mob).contains("type 0"));

        // Paid: Alipay says 9000, the provider's notice reaches the server, the success screen asks for its coupon.
        PaidAlipay.paid = true;
        // The coupon was not used by the unpaid order, so the new screen offers it again and this
        // paid order is 169.00.
        Activity b = open(web(), "1");
        assertTrue(shown(b), shown(b).contains("权益券 ￥30"));
        click(b.findViewById(R.id.btn_submit));
        pay(1);
        // The success screen starts only after the payment finishes off the main thread, hence the
        // wait before follow.
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        Activity ok = follow(b);
        settle();
        assertTrue(shown(ok).contains("恭喜您开通VIP权益"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowCouponDialog);
        assertTrue(member(mob).contains("type 1"));
        assertTrue(order(mob), order(mob).contains("VIP已支付 ￥169.00"));
    }

    @Test
    public void vipOpeningRefusals() throws Exception {
        HWebActivity guest = web();
        // Without a login, toOpen goes to the login screen instead of the confirm screen.
        js(guest, "toOpen", String.format(VIP, "1"));
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        String mob = "13800071003";
        loginAs(mob, "abc123");
        server.credit(mob, 5000);
        address("33", "3301", "330106", "张三", "文三路1号");
        HWebActivity web = web();
        js(web, "toOpen", "{\"goodsId\":\"1\",\"openType\":\"1\",\"cost\":\"199\"}");
        follow(web);
        settle();
        assertEquals("商品不存在或已下架", toast());

        Activity a = open(web, "1");
        click(a.findViewById(R.id.layout_bean));
        // 5000 beans are worth 50.00, so 199.00 − 50.00 = 149.00 remains to pay.
        assertTrue(shown(a), shown(a).contains("共5000,可用5000.00,, 抵50.00, 实付：￥, 149.00, 共优惠50.00元"));
        // The balance drops to 1000 after the screen priced the order at 50.00 of beans, so the
        // server refuses the order, the screen stays open and no order is created.
        server.credit(mob, -4000);
        alipayInstalled(a);
        click(a.findViewById(R.id.btn_submit));
        pay(1);
        assertEquals("聚宝或积分余额不足", toast());
        assertFalse(a.isFinishing());
        assertNull(server.lastOrderNum(mob));
    }

    @Test
    public void oldScreenTypesAddressAndBeans() throws Exception {
        String mob = "13800071004";
        loginAs(mob, "abc123");
        server.credit(mob, 30000);
        HGiftDetailToPayBean g = new HGiftDetailToPayBean();
        g.setGoodsId("100");
        g.setOpenType("1");
        g.setCost("199");
        Activity a;
        synchronized (server) { // the server's reply waits: beans are typed before the data arrives
            a = start(UpgradeConfirmOldActivity.class, new Intent().putExtra("HGiftDetailToPayBean", g));
            ((EditText) a.findViewById(R.id.et_offset_bean)).setText("5");
        }
        settle();
        type(a, R.id.et_offset_bean, "");
        String s = shown(a);
        assertFalse(s, s.contains("请添加收货地址"));
        // The member has no coupon, and the 30000 beans are shown as the remaining balance.
        assertTrue(s, s.contains("VIP权益礼包, 优惠券, 暂无可用优惠券, 聚宝抵扣：, 聚宝(剩余聚宝：30000.00), 所在地区, 聚宝抵扣金额, 服务费, ￥199.00"));
        assertTrue(s, s.contains("支付方式, 微信支付, 微信支付, 支付宝"));
        for (View v : new View[]{a.findViewById(R.id.et_name), a.findViewById(R.id.et_phone), a.findViewById(R.id.et_address_detail),
                a.findViewById(R.id.et_offset_bean)}) {
            assertTrue(v.isShown());
        }

        click(a.findViewById(R.id.btn_submit));
        // The checks run in this order: name, phone, phone format (seven digits fail), district,
        // then detail address. Each submit stops at the first missing item.
        assertEquals("请填写收货人姓名", toast());
        type(a, R.id.et_name, "李四");
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请填写联系电话", toast());
        type(a, R.id.et_phone, "1380007");
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请正确填写手机号码", toast());
        type(a, R.id.et_phone, mob);
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请选择所在地区", toast());
        click(a.findViewById(R.id.ll_district));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(shown(a).contains("北京市 北京市 东城区"));
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请填写详细地址", toast());
        type(a, R.id.et_address_detail, "人民路2号");

        // On this screen the bean field is an amount in yuan: 50 leaves 199.00 − 50.00 = 149.00.
        type(a, R.id.et_offset_bean, "50");
        assertTrue(shown(a).contains("￥149.00"));
        click(a.findViewById(R.id.btn_submit));
        assertEquals("您还未安装微信客户端", toast());
        // WeChat is the default channel on this screen. Item 1 switches the in-page list to
        // Alipay.
        shadowOf((ListView) a.findViewById(R.id.lv_for_scrollview)).performItemClick(1);
        click(a.findViewById(R.id.btn_submit));
        assertEquals("您还未安装支付宝客户端", toast());

        type(a, R.id.et_offset_bean, "40000");
        // An amount above the fee is cut to the fee, 199.00, so nothing is left to pay.
        assertEquals("199.00", ((EditText) a.findViewById(R.id.et_offset_bean)).getText().toString());
        assertTrue(shown(a).contains("￥0.00"));
        click(a.findViewById(R.id.btn_submit));
        Activity ok = follow(a);
        settle();
        assertTrue(shown(ok).contains("恭喜您开通VIP权益"));
        // Paying 199.00 with beans took 19900, leaving 30000 − 19900 = 10100.
        assertEquals("member " + mob + " type 1 beans 10100 integral 0", member(mob));
        assertTrue(order(mob), order(mob).contains("VIP已支付 ￥0.00"));
    }

    @Test
    public void payUnpaidVipOrderFromWebPage() throws Exception {
        String mob = "13800071005";
        loginAs(mob, "abc123");
        // Creates an unpaid 199 VIP order straight through the API, so the page has an order
        // number to pay.
        call("/mall-api/order/upgradeOrder", "token=" + UserInfoManager.getSessionId() + "&goodsId=100&upType=1&paymentId=1&balaBean=0");
        String num = server.lastOrderNum(mob);
        // Each call below fills payType with "1", "0" or "-1". With "-1", position 0 on the sheet
        // pays with beans, as the balance toasts show.
        String page = "{\"orderNum\":\"" + num + "\",\"payPrice\":\"199\",\"payType\":\"%s\"}";
        HWebActivity web = web();
        alipayInstalled(web);

        js(web, "toPayUpOrder", String.format(page, "1"));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(shown(d), shown(d).contains("￥199.00, 微信支付, 支付宝, 立即支付"));
        pay(1);
        waitFor(() -> "支付未完成".equals(toast()));
        assertFalse(web.isFinishing());

        // Cleared first, so the wait below ends only when this payment sets it.
        WXPayEntryActivity.prepayId = null;
        js(web, "toPayUpOrder", String.format(page, "0"));
        pay(0);
        waitFor(() -> WXPayEntryActivity.prepayId != null);
        assertFalse(web.isFinishing());
        assertTrue(order(mob).contains("VIP待付款"));

        js(web, "toPayUpOrder", String.format(page, "-1"));
        pay(0);
        // The member has no beans yet. After a credit of 19900 beans (199.00) the same order is
        // paid, the page closes and the balance is back to 0.
        assertEquals("聚宝余额不足，请选择其他支付方式", toast());
        assertFalse(web.isFinishing());
        server.credit(mob, 19900);
        js(web, "toPayUpOrder", String.format(page, "-1"));
        pay(0);
        assertEquals("支付成功", toast());
        assertTrue(web.isFinishing());
        assertTrue(order(mob).contains("VIP已支付"));
        assertEquals("member " + mob + " type 1 beans 0 integral 0", member(mob));

        js(web, "toPayUpOrder", String.format(page, "-1"));
        pay(0);
        // The order is already paid, so a second attempt is refused.
        assertEquals("订单状态已变更", toast());
    }
}
