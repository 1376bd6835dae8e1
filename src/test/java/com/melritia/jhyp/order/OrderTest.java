/*
 * Walks the order flow end to end against the test server. It covers ordering from a web page,
 * from the cart and from the confirm screen, then paying through the payment dialog. It also
 * covers the success, detail, wait-pay and logistics screens, the order lists and the address
 * book. Static helpers log members in and create addresses and orders straight through the API.
 * They also build the intents each screen reads and drive the shared dialogs. state reads an
 * order's status from the server summary, so tests check what the server recorded and not only the
 * screen. Alipay runs through the PaidAlipay shadow, whose paid and notice flags decide each
 * payment's outcome and are reset after every test.
 */
package com.melritia.jhyp.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melritia.jhyp.AppTestBase;
import com.melritia.jhyp.PaidAlipay;
import com.melritia.jhyp.R;
import com.melritia.jhyp.bean.hBean.HProDetailToPayBean;
import com.melritia.jhyp.dialog.ChoosePaymentTypeNewDialog;
import com.melritia.jhyp.dialog.ShowCouponDialog;
import com.melritia.jhyp.eventbus.ShopCartEvent;
import com.melritia.jhyp.html.HWebActivity;
import com.melritia.jhyp.ui.MainActivity;
import com.melritia.jhyp.ui.other.login.LoginActivity;
import com.melritia.jhyp.ui.other.logisticsInfo.LogisticsInfoActivity;
import com.melritia.jhyp.ui.other.orderConfirm.OrderConfirmActivity;
import com.melritia.jhyp.ui.other.orderDetail.orderDetailNew.OrderDetailActivity;
import com.melritia.jhyp.ui.other.orderSuccess.OrderSuccessActivity;
import com.melritia.jhyp.ui.personal.pAddress.PersAddressActivity;
import com.melritia.jhyp.ui.personal.pAddress.pAddOrUpdateAddress.AddOrUpdateAddressActivity;
import com.melritia.jhyp.ui.personal.pAllOrder.PersAllOrderActivity;
import com.melritia.jhyp.ui.personal.pAllOrder.pAllOrderFrag.AllOrderFrag;
import com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay.WaitPayActivity;
import com.melritia.jhyp.ui.personal.pAllOrder.pWaitPay.old.WaitPayOldActivity;
import com.melritia.jhyp.utils.UserInfoManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: confirm, pay, success, detail, lists, wait-pay, logistics, addresses. */
@Config(shadows = PaidAlipay.class)
public class OrderTest extends AppTestBase {

    /**
     * Clears the PaidAlipay flags so a paid result set in one test does not carry into the next.
     */
    @After
    public void unpaid() {
        PaidAlipay.reset();
    }

    /** Logs a new member in and gives it one address; returns the address id. */
    static String member(String mobile) throws Exception {
        // The address is added through the API with the new session token. Its returned id lets
        // order() place orders without the UI.
        loginAs(mobile, "abc123");
        return call("/juhe-api/memberaddress/addaddress", "token=" + UserInfoManager.getSessionId()
                + "&trueName=李四&mobPhone=13900000000&provinceId=33&cityId=3301&areaId=330106&areaInfo=文三路8号").getString("id");
    }

    /** An unpaid order placed straight on the server; returns its number. */
    static String order(String addressId, String goodsId) throws Exception {
        // Submits one unit straight to the server, skipping the confirm screen, so a test can
        // start from an existing unpaid order.
        return call("/juhe-api/order/submitOrder", "token=" + UserInfoManager.getSessionId() + "&goodsId=" + goodsId
                + "&goodsNum=1&addressID=" + addressId).getString("orderNum");
    }

    static Intent toPay(String goodsId, int commonType) {
        // Builds the bean OrderConfirmActivity reads: one unit, order type 1, and a spec id of
        // goodsId plus 01, so goods 2 gives 201. commonType 1 brings up the cross-border section
        // in the last test; the others use 0.
        HProDetailToPayBean b = new HProDetailToPayBean();
        b.setCommonType(commonType);
        b.setGoodsId(goodsId);
        b.setGoodsNum("1");
        b.setGoodsSpeId(goodsId + "01");
        b.setOrderType("1");
        return new Intent().putExtra("HProDetailToPayBean", b);
    }

    static Intent detail(String orderNum) {
        // The detail screen gets the order number under both orderNum and orderId.
        return new Intent().putExtra("orderNum", orderNum).putExtra("orderId", orderNum);
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Object owner, int id, String s) {
        // The owner must be an Activity or a Dialog; anything else fails the cast.
        View v = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
        ((EditText) v).setText(s);
    }

    /** Chooses the channel (0 WeChat, 1 Alipay) in the payment dialog on show and pays. */
    static void payWith(int channel) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ChoosePaymentTypeNewDialog);
        ListView lv = d.findViewById(R.id.lv_payment);
        // The same number is passed as the child index, the position and the row id.
        lv.performItemClick(lv.getChildAt(channel), channel, channel);
        click(d.findViewById(R.id.btn_pay));
    }

    /** Taps the confirming button of the DeleteDialog on show. */
    static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
    }

    static void installAlipay(Context c) {
        PackageInfo pi = new PackageInfo();
        // Registering this package name is what lets the app treat Alipay as installed. Without
        // it, paying with channel 1 gives only the not-installed toast.
        pi.packageName = "com.eg.android.AlipayGphone";
        shadowOf(c.getPackageManager()).installPackage(pi);
    }

    static String state(String mobile) {
        // Takes the first word after the member's last order number in the server summary: with
        // order 12, a summary of "... 12 unpaid ..." gives "unpaid". The limit of 2 splits only at
        // the first occurrence. A member with no order makes split throw.
        return server.summary().split(server.lastOrderNum(mobile), 2)[1].trim().split(" ")[0];
    }

    /** Counts the cart reloads that submitOrder asks for. */
    public static class Cart {
        /**
         * Number of ShopCartEvent posts seen while the instance is registered.
         */
        int reloads;

        @Subscribe
        public void on(ShopCartEvent e) {
            reloads++;
        }
    }

    @Test
    public void webPageToPayOpensOrderConfirmOnlyWhenLoggedIn() throws Exception {
        HWebActivity web = start(HWebActivity.class, new Intent().putExtra("url", "https://app.shop.example/mall/pro/2"));
        // The bridge is fetched once and reused, so the second toPay after logging in reaches the
        // same page.
        Object bridge = shadowOf((WebView) web.findViewById(R.id.wv_view)).getJavascriptInterface("Android");
        // sourceMode 0 names the goods directly, here two units of goods 2, unlike the cart test's
        // sourceMode 1, which names none.
        String json = "{\"commonType\":0,\"sourceMode\":0,\"goodsId\":\"2\",\"goodsNum\":\"2\",\"goodsSpeId\":\"201\",\"orderType\":\"1\"}";
        Method toPay = bridge.getClass().getMethod("toPay", String.class);
        toPay.setAccessible(true);
        toPay.invoke(bridge, json);
        settle();
        // While logged out, toPay sends the user to LoginActivity instead of the confirm screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        member("13860000100");
        toPay.invoke(bridge, json);
        settle();
        ShadowActivity.IntentForResult next = shadowOf(web).peekNextStartedActivityForResult();
        // Once logged in, the confirm screen is started for result with request code 100.
        assertEquals(100, next.requestCode);
        Activity confirm = follow(web);
        settle();
        // Two units of goods 2 at 128.00 give the 256.00 to pay checked next.
        assertTrue(shown(confirm), shown(confirm).contains("山茶油 1L") && shown(confirm).contains("x2") && shown(confirm).contains("李四"));
        // nothing discounted: the discount line hides, the amount to pay stays
        assertTrue(shown(confirm), shown(confirm).contains("实付：￥, 256.00, 提交订单"));
    }

    @Test
    public void cartCheckoutOrdersEveryCartLineAndEmptiesTheCart() throws Exception {
        String mob = "13860000110";
        member(mob);
        // Two units of goods 1 and one of goods 3 in the member's server-side cart.
        server.cart(mob, "1", 2);
        server.cart(mob, "3", 1);
        HWebActivity web = start(HWebActivity.class, new Intent().putExtra("url", "https://app.shop.example/mall/cart"));
        Object bridge = shadowOf((WebView) web.findViewById(R.id.wv_view)).getJavascriptInterface("Android");
        Method toPay = bridge.getClass().getMethod("toPay", String.class);
        toPay.setAccessible(true);
        // With sourceMode 1 and no goods fields, the confirm screen takes its lines from the cart.
        String json = "{\"commonType\":0,\"sourceMode\":1,\"orderType\":\"1\"}";
        toPay.invoke(bridge, json);
        settle();
        Activity confirm = follow(web);
        settle();
        String s = shown(confirm);
        assertTrue(s, s.contains("五常大米 5kg") && s.contains("x2") && s.contains("百花蜂蜜礼盒") && s.contains("x1"));
        // Two units of goods 1 at 59.90 make up 119.80 of this total.
        assertEquals("207.80", text(confirm, R.id.tv_total_price));
        installAlipay(confirm);
        click(confirm, R.id.btn_submit);
        // Channel 1 is Alipay. With PaidAlipay unpaid, the confirm screen closes and opens the
        // order detail, which still owes 207.80.
        payWith(1);
        waitFor(confirm::isFinishing);
        Activity detail = follow(confirm);
        settle();
        assertTrue(shown(detail), shown(detail).contains("五常大米 5kg") && shown(detail).contains("百花蜂蜜礼盒")
                && shown(detail).contains("需付款：￥207.80"));

        // Ordering from the cart again finds it emptied by the first order and shows the
        // empty-cart toast.
        toPay.invoke(bridge, json);
        settle();
        follow(web);
        settle();
        assertEquals("购物车中没有商品", toast());
    }

    @Test
    public void confirmOrderFillsAddressCouponOffsetsInvoiceAndDiscountDetail() throws Exception {
        String mob = "13860000101";
        loginAs(mob, "abc123");
        // Two coupons plus the balances that credit and creditIntegral give; the member has no
        // address yet.
        server.giveCoupon(mob, "2");
        server.giveCoupon(mob, "1");
        server.credit(mob, 500);
        server.creditIntegral(mob, 300);
        OrderConfirmActivity a = start(OrderConfirmActivity.class, toPay("2", 0));
        settle();
        assertTrue(shown(a), shown(a).contains("请添加收货地址") && shown(a).contains("满减券 ￥20") && shown(a).contains("共500,可用500.00,"));
        // 128 - coupon 20 - integral (on by default) 3
        assertEquals("105.00", text(a, R.id.tv_total_price));
        // Submitting without an address is refused with a toast.
        click(a, R.id.btn_submit);
        assertEquals("请选择收货地址", toast());

        click(a, R.id.layout_choose_address);
        // With no address yet, the chooser opens the add-address form with request code 10001.
        ShadowActivity.IntentForResult addReq = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10001, addReq.requestCode);
        // The form is built from the recorded intent, so it sees exactly the extras the confirm
        // screen sent.
        AddOrUpdateAddressActivity add = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, addReq.intent).setup().get();
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_phone, "13912345678");
        type(add, R.id.et_detail, "长安街1号");
        // Confirming the district picker unchanged keeps its first entries, the Beijing region
        // expected below.
        click(add, R.id.tv_district);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        click(add, R.id.btn_submit);
        // The form returns 100. Feeding that back to the confirm screen, even with null data,
        // makes it reload and show the new address.
        assertEquals(100, shadowOf(add).getResultCode());
        shadowOf(a).receiveResult(addReq.intent, 100, null);
        settle();
        assertTrue(shown(a), shown(a).contains("张三") && shown(a).contains("北京市 北京市 东城区长安街1号"));

        // Turning the bean offset on lowers 105.00 by 5 to 100.00. Turning integral off adds its 3
        // back, giving 103.00, and the second tap turns integral on again.
        click(a, R.id.layout_bean);
        assertTrue(a.findViewById(R.id.img_bean_offset).isSelected());
        assertEquals("100.00", text(a, R.id.tv_total_price));
        click(a, R.id.layout_integral);
        assertFalse(a.findViewById(R.id.img_integral_offset).isSelected());
        assertEquals("103.00", text(a, R.id.tv_total_price));
        click(a, R.id.layout_integral);

        click(a, R.id.tv_choose_coupon);
        DialogFragment coupons = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Coupon");
        settle();
        assertTrue(shown(coupons.getDialog()), shown(coupons.getDialog()).contains("可用优惠券（2）"));
        RecyclerView rv = coupons.getDialog().findViewById(R.id.rv_list);
        // Row 1 is the 10 coupon, so the total becomes 128 - 10 - 5 - 3 = 110.00, and choosing it
        // closes the dialog.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        assertFalse(coupons.isAdded());
        assertTrue(shown(a).contains("新人券 ￥10"));
        assertEquals("110.00", text(a, R.id.tv_total_price));

        click(a, R.id.tv_invoice);
        Dialog invoice = ShadowDialog.getLatestDialog();
        ((RadioButton) invoice.findViewById(R.id.rb_normal)).setChecked(true);
        click(invoice.findViewById(R.id.tv_sure));
        assertEquals("请填写发票抬头", toast());
        type(invoice, R.id.et_title, "张三");
        click(invoice.findViewById(R.id.tv_sure));
        assertEquals("普通发票", text(a, R.id.tv_invoice));

        type(a, R.id.et_remarks, "请周末送");
        click(a, R.id.layout_total);
        // The breakdown lists coupon 10, bean 5 and integral 3, together 18, with 110.00 to pay.
        // Its submit opens the payment dialog, which is cancelled here.
        Dialog discount = ShadowDialog.getLatestDialog();
        assertTrue(shown(discount), shown(discount).contains("优惠券, -￥10.00, 聚宝抵扣, -￥5.00, 积分抵扣, -￥3.00, 共优惠, -￥18.00, 实付款, ￥110.00"));
        click(discount.findViewById(R.id.btn_submit));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChoosePaymentTypeNewDialog);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel));

        // tapping the chosen coupon again orders without one
        click(a, R.id.tv_choose_coupon);
        coupons = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Coupon");
        settle();
        click(((RecyclerView) coupons.getDialog().findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(1).itemView);
        // Without a coupon the total is 128 - 5 - 3 = 120.00.
        assertEquals("不使用优惠券", text(a, R.id.tv_choose_coupon));
        assertEquals("120.00", text(a, R.id.tv_total_price));
    }

    @Test
    public void submitPaysZeroAtOnceAndSendsAlipayUnpaidToDetailWeChatMissing() throws Exception {
        String mob = "13860000102";
        member(mob);
        // A large balance lets the bean offset cover a whole order later on.
        server.credit(mob, 10000);
        Cart cart = new Cart();
        // The counter is unregistered in finally, so a failing assertion does not leave it
        // subscribed to the shared default bus.
        EventBus.getDefault().register(cart);
        try {
            OrderConfirmActivity a = start(OrderConfirmActivity.class, toPay("2", 0));
            settle();
            click(a, R.id.btn_submit);
            // Channel 0 without WeChat stops before any order is made, so the server has no order
            // for the member.
            payWith(0);
            assertEquals("您还未安装微信客户端", toast());
            assertEquals(null, server.lastOrderNum(mob));
            click(a, R.id.btn_submit);
            payWith(1);
            assertEquals("您还未安装支付宝客户端", toast());

            installAlipay(a);
            click(a, R.id.btn_submit);
            payWith(1);
            // With Alipay installed but unpaid, one order is created and one cart reload is
            // posted. The screen then finishes with RESULT_OK and opens the detail showing 128.00
            // still owed.
            waitFor(a::isFinishing);
            assertEquals(1, cart.reloads);
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            Activity detail = follow(a);
            settle();
            assertTrue(detail instanceof OrderDetailActivity);
            assertTrue(shown(detail), shown(detail).contains("待付款") && shown(detail).contains("需付款：￥128.00"));
            assertEquals("待付款", state(mob));

            a = start(OrderConfirmActivity.class, toPay("1", 0));
            settle();
            click(a, R.id.tv_invoice);
            Dialog invoice = ShadowDialog.getLatestDialog();
            ((RadioButton) invoice.findViewById(R.id.rb_normal)).setChecked(true);
            type(invoice, R.id.et_title, "张三");
            click(invoice.findViewById(R.id.tv_sure));
            click(a, R.id.layout_bean);
            // Goods 1 costs 59.90 and the bean balance covers all of it, leaving 0.00.
            assertEquals("0.00", text(a, R.id.tv_total_price));
            click(a, R.id.btn_submit);
            // An invoice on a zero-amount order is refused; choosing no invoice lets the order go
            // through.
            assertEquals("不满足开票条件", toast());
            click(a, R.id.tv_invoice);
            ((RadioButton) invoice.findViewById(R.id.rb_none)).setChecked(true);
            click(invoice.findViewById(R.id.tv_sure));
            // With nothing to pay, submit goes straight on without the payment dialog: a second
            // cart reload, then the success screen for request code 100.
            click(a, R.id.btn_submit);
            assertEquals(2, cart.reloads);
            assertEquals(100, shadowOf(a).peekNextStartedActivityForResult().requestCode);
            Activity success = follow(a);
            assertTrue(success instanceof OrderSuccessActivity);
            // The screen shows 59 points for the 59.90 goods although 0.00 was paid, and the
            // server moves the order to awaiting shipment.
            assertTrue(shown(success), shown(success).contains("0.00") && shown(success).contains("59  积分"));
            assertEquals("待发货", state(mob));
        } finally {
            EventBus.getDefault().unregister(cart);
        }
    }

    @Test
    public void paidOrderShowsSuccessWithCouponAndItsButtonsLeadOn() throws Exception {
        String mob = "13860000103";
        member(mob);
        OrderConfirmActivity a = start(OrderConfirmActivity.class, toPay("2", 0));
        settle();
        installAlipay(a);
        // With PaidAlipay reporting success, submit leads to the success screen instead of the
        // detail.
        PaidAlipay.paid = true;
        click(a, R.id.btn_submit);
        payWith(1);
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // The success screen's intent is kept so the screen can be rebuilt twice below from the
        // same extras.
        Intent intent = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity success = follow(a);
        settle();
        assertTrue(success instanceof OrderSuccessActivity);
        // 128.00 paid earns 128 points, and a coupon dialog is shown on top.
        assertTrue(shown(success), shown(success).contains("128.00") && shown(success).contains("128  积分"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowCouponDialog);
        assertEquals("待发货", state(mob));

        click(success, R.id.btn_detail);
        // The detail button sets RESULT_OK and opens the order detail for the order just paid.
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
        Intent next = shadowOf(success).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.lastOrderNum(mob), next.getStringExtra("orderNum"));

        success = start(OrderSuccessActivity.class, intent);
        click(success, R.id.btn_continue);
        next = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("flag_main_page", -1));
        // Continue goes to the home tab and leaves the result code at 0.
        assertEquals(0, shadowOf(success).getResultCode());

        success = start(OrderSuccessActivity.class, intent);
        click(success, R.id.btn_use_integral);
        // The points button opens the points page by URL.
        assertEquals("https://app.mall.example/integral", shadowOf(success).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void orderDetailPaysAgainShowsLogisticsConfirmsReceiptAndCancels() throws Exception {
        String mob = "13860000104";
        String address = member(mob);
        String num = order(address, "1");
        OrderDetailActivity d = start(OrderDetailActivity.class, detail(num));
        settle();
        // A fresh unpaid order of goods 1 shows the pay countdown, 59.90 to pay, the address from
        // member() and its own number.
        assertTrue(shown(d), shown(d).contains("待付款") && shown(d).contains("剩余支付时间") && shown(d).contains("需付款：￥59.90")
                && shown(d).contains("收货人：李四") && shown(d).contains("订单编号：" + num));
        // Copy puts the order number on the clipboard.
        click(d, R.id.tv_copy);
        assertEquals(num, ((ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        installAlipay(d);
        click(d, R.id.btn_pay);
        payWith(1);
        // An unpaid Alipay result leaves the order open and shows the incomplete-payment toast.
        waitFor(() -> "支付未完成".equals(toast()));
        // Alipay says paid, but the shop has no notice yet: the order stays unpaid.
        PaidAlipay.paid = true;
        PaidAlipay.notice = false;
        click(d, R.id.btn_pay);
        payWith(1);
        // Without the server's payment notice, the app says the result is not yet confirmed, and
        // the server still has the order unpaid.
        waitFor(() -> "支付结果尚未确认，请稍后在订单中查看".equals(toast()));
        assertEquals("待付款", state(mob));
        PaidAlipay.notice = true;
        click(d, R.id.btn_pay);
        payWith(1);
        // With both flags set, the screen refreshes to awaiting shipment, shows Alipay with 59.90
        // paid, hides the pay button and sets result 100.
        waitFor(() -> shown(d).contains("待发货"));
        assertTrue(shown(d), shown(d).contains("支付方式：支付宝") && shown(d).contains("实付款：￥59.90"));
        assertEquals(View.GONE, d.findViewById(R.id.btn_pay).getVisibility());
        assertEquals(100, shadowOf(d).getResultCode());

        // Shipping with carrier code 1 makes a reopened detail show the order awaiting receipt,
        // with the carrier name and tracking number.
        server.ship(num, "1", "SF1234567890");
        OrderDetailActivity s = start(OrderDetailActivity.class, detail(num));
        settle();
        assertTrue(shown(s), shown(s).contains("待收货") && shown(s).contains("顺丰速运  SF1234567890"));
        // The logistics button passes the tracking number as shoppingCode.
        click(s, R.id.btn_logistic);
        Intent logistics = shadowOf(s).getNextStartedActivity();
        assertEquals(LogisticsInfoActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("SF1234567890", logistics.getStringExtra("shoppingCode"));
        // Confirming receipt goes through the confirm dialog, after which the order is completed
        // and its button hidden.
        click(s, R.id.btn_confirm);
        confirm();
        assertEquals("确认收货成功", toast());
        assertTrue(shown(s), shown(s).contains("已完成"));
        assertEquals(View.GONE, s.findViewById(R.id.btn_confirm).getVisibility());

        String other = order(address, "3");
        OrderDetailActivity c = start(OrderDetailActivity.class, detail(other));
        settle();
        // The server pays the order after the screen has loaded, so the server refuses the cancel
        // even though the screen still showed the order unpaid.
        server.pay(other);
        click(c, R.id.btn_cancel);
        confirm();
        assertEquals("订单当前状态不能取消", toast());
        String third = order(address, "3");
        c = start(OrderDetailActivity.class, detail(third));
        settle();
        // A still-unpaid order is cancelled, and the whole button row hides.
        click(c, R.id.btn_cancel);
        confirm();
        assertTrue(shown(c), shown(c).contains("已取消"));
        assertEquals(View.GONE, c.findViewById(R.id.layout_include_button).getVisibility());
    }

    static AllOrderFrag tab(PersAllOrderActivity a, int state) {
        // Finds a list fragment by its orderState argument rather than its position, and fails
        // when no fragment has that state.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllOrderFrag && f.getArguments().getInt("orderState") == state) return (AllOrderFrag) f;
        }
        throw new AssertionError("no tab " + state);
    }

    static RecyclerView rows(AllOrderFrag f) {
        // Valid only once the fragment's view exists.
        return f.getView().findViewById(R.id.rv_list);
    }

    @Test
    public void allOrdersPageByStateAndRowsPayCancelConfirmAndOpen() throws Exception {
        String mob = "13860000105";
        String address = member(mob);
        // Eleven orders: ten unpaid ones of goods 1, plus one of goods 3 that is paid and shipped
        // with carrier 2 and no tracking number.
        for (int i = 0; i < 10; i++) order(address, "1");
        String shipped = order(address, "3");
        server.pay(shipped);
        server.ship(shipped, "2", "");

        PersAllOrderActivity all = start(PersAllOrderActivity.class, null);
        settle();
        AllOrderFrag first = tab(all, -1);
        // The first load shows 10 of the 11 orders, and onLoadMore brings in the eleventh.
        assertEquals(10, rows(first).getAdapter().getItemCount());
        first.onLoadMore((SmartRefreshLayout) first.getView().findViewById(R.id.refreshLayout));
        settle();
        assertEquals(11, rows(first).getAdapter().getItemCount());

        // The index picks the starting tab. Index 2 opens orderState 1, which is empty here
        // because the only paid order has already shipped.
        PersAllOrderActivity sent = start(PersAllOrderActivity.class, new Intent().putExtra("index", 2));
        settle();
        assertTrue(texts(rows(tab(sent, 1))).contains("暂无数据"));

        PersAllOrderActivity unpaid = start(PersAllOrderActivity.class, new Intent().putExtra("index", 1));
        settle();
        // Index 1 opens orderState 0, holding all ten unpaid orders.
        RecyclerView rv = rows(tab(unpaid, 0));
        assertEquals(10, rv.getAdapter().getItemCount());
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).toString(), texts(row).contains("待付款") && texts(row).contains("共1件商品  实付：￥59.90"));
        // Left on an unpaid row cancels it after the confirm dialog, leaving 9.
        click(row.findViewById(R.id.btn_left));
        confirm();
        assertEquals(9, rv.getAdapter().getItemCount());
        row = rv.findViewHolderForAdapterPosition(0).itemView;
        // Right on the new first row pays, and without WeChat this gives only the toast.
        click(row.findViewById(R.id.btn_right));
        payWith(0);
        assertEquals("您还未安装微信客户端", toast());
        // Tapping an unpaid row opens WaitPayActivity.
        click(row);
        Intent open = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(WaitPayActivity.class.getName(), open.getComponent().getClassName());

        PersAllOrderActivity receive = start(PersAllOrderActivity.class, new Intent().putExtra("index", 3));
        settle();
        // Index 3 opens orderState 3, where the shipped order waits for receipt.
        rv = rows(tab(receive, 3));
        row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(row).toString(), texts(row).contains("确认收货") && texts(row).contains("百花蜂蜜礼盒"));
        // A row here opens OrderDetailActivity. Its right button confirms receipt, after which the
        // tab is empty and the server shows the order completed.
        click(row);
        open = shadowOf(receive).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        click(row.findViewById(R.id.btn_right));
        confirm();
        assertEquals("确认收货成功", toast());
        assertTrue(texts(rv).contains("暂无数据"));
        assertEquals("已完成", state(mob));
    }

    @Test
    public void waitPayCountsDownCancelsAndPaysThroughAChannel() throws Exception {
        String mob = "13860000106";
        String address = member(mob);
        String num = order(address, "2");
        WaitPayActivity w = start(WaitPayActivity.class, new Intent().putExtra("orderNum", num));
        settle();
        assertTrue(shown(w), shown(w).contains("李四") && shown(w).contains("山茶油 1L") && shown(w).contains("￥128.00"));
        // The remaining pay time starts just under 30 minutes, so the label begins with 29:.
        assertTrue(text(w, R.id.btn_pay).startsWith("立即付款 29:"));
        installAlipay(w);
        click(w, R.id.btn_pay);
        payWith(1);
        waitFor(() -> "支付未完成".equals(toast()));
        // Running the main looper for 31 minutes lets the countdown expire: a timeout toast,
        // result 100, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals("订单超时，请重新下单", toast());
        assertEquals(100, shadowOf(w).getResultCode());
        assertTrue(w.isFinishing());

        w = start(WaitPayActivity.class, new Intent().putExtra("orderNum", num));
        settle();
        // Cancel after the confirm dialog also returns 100 and finishes, and the server shows the
        // order cancelled.
        click(w, R.id.btn_cancel);
        confirm();
        assertEquals(100, shadowOf(w).getResultCode());
        assertTrue(w.isFinishing());
        assertEquals("已取消", state(mob));

        num = order(address, "1");
        // The older wait-pay screen picks the channel from its own list, with WeChat chosen by
        // default, and uses no payment dialog.
        WaitPayOldActivity old = start(WaitPayOldActivity.class, new Intent().putExtra("orderNum", num));
        settle();
        assertTrue(shown(old), shown(old).contains("五常大米 5kg") && shown(old).contains("微信支付"));
        click(old, R.id.btn_pay);
        assertEquals("您还未安装微信客户端", toast());
        ListView lv = old.findViewById(R.id.lv_for_scrollview);
        // Row 1 switches the choice to Alipay.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("支付宝", text(old, R.id.tv_choose_payment));
        installAlipay(old);
        click(old, R.id.btn_pay);
        // With Alipay installed but unpaid, pay shows the incomplete toast. Cancel then returns
        // 100 and cancels the order on the server.
        waitFor(() -> "支付未完成".equals(toast()));
        click(old, R.id.btn_cancel);
        confirm();
        assertEquals(100, shadowOf(old).getResultCode());
        assertEquals("已取消", state(mob));
    }

    @Test
    public void logisticsShowsCarrierNumberTimelineAndCopies() throws Exception {
        String mob = "13860000107";
        String num = order(member(mob), "1");
        server.pay(num);
        // Carrier code 5 with a tracking number; the screen takes the express code, name and
        // number from its extras.
        server.ship(num, "5", "EM20240001CS");
        LogisticsInfoActivity l = start(LogisticsInfoActivity.class, new Intent().putExtra("expressCode", "EMS")
                .putExtra("shoppingName", "EMS").putExtra("shoppingCode", "EM20240001CS"));
        settle();
        // The server's first timeline entry is shown, and copy confirms with a toast while putting
        // the number on the clipboard.
        assertTrue(shown(l), shown(l).contains("快递公司：EMS") && shown(l).contains("快递单号：EM20240001CS")
                && shown(l).contains("【杭州仓】商家已发货，EMS已揽收"));
        click(l, R.id.tv_copy);
        assertEquals("复制成功", toast());
        assertEquals("EM20240001CS", ((ClipboardManager) l.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // An empty name and number show the no-data view and hide copy.
        l = start(LogisticsInfoActivity.class, new Intent().putExtra("shoppingName", "").putExtra("shoppingCode", ""));
        settle();
        assertTrue(shown(l), shown(l).contains("暂无数据"));
        assertEquals(View.GONE, l.findViewById(R.id.tv_copy).getVisibility());
    }

    @Test
    public void addressesAreAddedEditedDeletedAndPickedForAnOrder() throws Exception {
        loginAs("13860000108", "abc123");
        PersAddressActivity list = start(PersAddressActivity.class, null);
        settle();
        assertTrue(shown(list), shown(list).contains("暂无数据"));
        click(list, R.id.btn_add);
        ShadowActivity.IntentForResult req = shadowOf(list).getNextStartedActivityForResult();
        AddOrUpdateAddressActivity add = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, req.intent).setup().get();
        // Submit checks the fields in order: name, phone, district, detail. A short phone such as
        // 139 then gets the complete-fields toast, and the form stays open.
        click(add, R.id.btn_submit);
        assertEquals("请填写收货人", toast());
        type(add, R.id.et_name, "王五");
        click(add, R.id.btn_submit);
        assertEquals("请填写手机号码", toast());
        type(add, R.id.et_phone, "139");
        click(add, R.id.btn_submit);
        assertEquals("请选择所在地区", toast());
        click(add, R.id.tv_district);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        // The picker's default choice fills the district text.
        assertEquals("北京市 北京市 东城区", text(add, R.id.tv_district));
        click(add, R.id.btn_submit);
        assertEquals("请填写详细地址", toast());
        type(add, R.id.et_detail, "王府井1号");
        click(add, R.id.btn_submit);
        assertEquals("请完整填写收货人、手机号和详细地址", toast());
        assertFalse(add.isFinishing());
        type(add, R.id.et_phone, "13911112222");
        click(add, R.id.btn_submit);
        // A valid form returns 100. The list reloads when given that result and shows the name
        // with the phone, then the region followed by the detail.
        assertEquals(100, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(req.intent, 100, null);
        settle();
        assertTrue(shown(list), shown(list).contains("王五  13911112222") && shown(list).contains("北京市 北京市 东城区 王府井1号"));

        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Tapping a row opens the same form in edit mode, already filled in.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        req = shadowOf(list).getNextStartedActivityForResult();
        AddOrUpdateAddressActivity edit = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, req.intent).setup().get();
        assertTrue(shown(edit), shown(edit).contains("编辑收货地址") && shown(edit).contains("王府井1号"));
        type(edit, R.id.et_detail, "西单2号");
        click(edit, R.id.btn_submit);
        shadowOf(list).receiveResult(req.intent, 100, null);
        settle();
        assertTrue(shown(list), shown(list).contains("北京市 北京市 东城区 西单2号"));
        // A second address is added through the API, so the list now holds two.
        call("/juhe-api/memberaddress/addaddress", "token=" + UserInfoManager.getSessionId()
                + "&trueName=赵六&mobPhone=13700000000&provinceId=44&cityId=4403&areaId=440305&areaInfo=科技园3号");

        ActivityController<OrderConfirmActivity> ctl = Robolectric.buildActivity(OrderConfirmActivity.class, toPay("3", 0)).setup();
        OrderConfirmActivity confirm = ctl.get();
        settle();
        // With addresses saved, the confirm screen fills in the first one on its own. Choosing
        // another opens the address list for result with request code 2001.
        assertTrue(shown(confirm), shown(confirm).contains("王五"));
        click(confirm, R.id.layout_choose_address);
        req = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(2001, req.requestCode);
        PersAddressActivity pick = Robolectric.buildActivity(PersAddressActivity.class, req.intent).setup().get();
        settle();
        rv = pick.findViewById(R.id.rv_list);
        // Row 1 is the address added through the API. The list returns it with result 2001 and its
        // data, which replaces the shown address.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(2001, shadowOf(pick).getResultCode());
        shadowOf(confirm).receiveResult(req.intent, 2001, shadowOf(pick).getResultIntent());
        settle();
        assertTrue(shown(confirm), shown(confirm).contains("赵六") && !shown(confirm).contains("王五"));

        list = start(PersAddressActivity.class, null);
        settle();
        rv = list.findViewById(R.id.rv_list);
        // Deleting row 0 after the confirm dialog removes the first address and keeps the other.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        confirm();
        assertEquals("地址已删除", toast());
        assertFalse(shown(list).contains("王五"));
        assertTrue(shown(list).contains("赵六"));
    }

    @Test
    public void globalGoodsNeedAnIdCardAndGoThroughTheMiniProgram() throws Exception {
        String mob = "13860000109";
        member(mob);
        server.creditIntegral(mob, 300);
        // The controller is kept so the test can pause and resume the screen later.
        ActivityController<OrderConfirmActivity> ctl = Robolectric.buildActivity(OrderConfirmActivity.class, toPay("3", 1)).setup();
        OrderConfirmActivity a = ctl.get();
        settle();
        // commonType 1 shows the cross-border section, which needs an ID number and refuses
        // invoices.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_global).getVisibility());
        click(a, R.id.tv_invoice);
        assertEquals("跨境商品暂不支持开票", toast());
        click(a, R.id.btn_submit);
        assertEquals("因海关需要，请填写收货人身份证号", toast());
        // A 14-character number is rejected as malformed before any order reaches the server; the
        // 18-character one below passes.
        type(a, R.id.et_idcard, "33010619900101");
        click(a, R.id.btn_submit);
        assertEquals("请填写正确的身份证号", toast());
        assertEquals(null, server.lastOrderNum(mob));
        type(a, R.id.et_idcard, "330106199001011234");
        // Taking back the 300 integral makes the server refuse the order with the balance toast.
        // Pausing and resuming then leaves the screen open, since no order was placed.
        server.creditIntegral(mob, -300);
        click(a, R.id.btn_submit);
        assertEquals("聚宝或积分余额不足", toast());
        ctl.pause().resume();
        assertFalse(a.isFinishing());
        server.creditIntegral(mob, 300);
        // With the integral restored, the order is placed on the server. The next resume finishes
        // the screen and opens the detail for that order number.
        click(a, R.id.btn_submit);
        String num = server.lastOrderNum(mob);
        assertNotEquals(null, num);
        // back from the mini program
        ctl.pause().resume();
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(num, next.getStringExtra("orderNum"));
    }
}
