/*
 * Tests renting an account from its details page, from signing in through to the order being made
 * or refused. orderPage opens the details by an id derived from the goods' title, waits until they
 * have loaded, taps rent and builds the order page from the intent it started. pay taps the pay
 * button, confirms the order dialog and, if a password is given, fills the password field. Tests
 * put money on the renter with server.credit, and afterwards read what the app sent through
 * server.lastParams and the balance held in MyApplication. The static helpers (tap, signIn,
 * bundle, goodsId, orderPage) are shared with the other test classes in this package.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.view.PayPwdEditText;
import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.MemberInfo;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Renting an account from its details page: hours, voucher, pay password, paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class SelGameActivityTest {
    /** The stand-in's seeded renter (real name verified, pay password 666666, vouchers 满5减2 and 满10减3 for 王者荣耀). */
    private static final String RENTER = "13900000000";
    /**
     * setUp gives each test a new server, so credits and orders do not carry over between tests.
     */
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /** The seeded goods' id (the stand-in names them by their title). */
    public static String goodsId(String description) {
        // A name-based UUID of "goods:" plus the title. The same title always gives the same id
        // string, so tests can reach seeded goods without listing them first.
        return UUID.nameUUIDFromBytes(("goods:" + description).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Opens the goods' details page as the lists do and taps "rent": the order page it opens. */
    static SelGameActivity orderPage(String description) throws Exception {
        Intent intent = new Intent().putExtra("bundle", bundle("GoodId", goodsId(description)));
        GoodDetailsActivity details = Robolectric.buildActivity(GoodDetailsActivity.class, intent).setup().get();
        // The description only shows once the details have loaded, and tapping rent before that
        // would order goods the page does not have yet.
        AppRun.waitFor(() -> ((TextView) details.findViewById(R.id.description_tv)).getText().length() > 0);
        tap(details.findViewById(R.id.go_buy_tv), "我要租");
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(SelGameActivity.class.getName(), next.getComponent().getClassName());
        SelGameActivity order = Robolectric.buildActivity(SelGameActivity.class, next).setup().get();
        AppRun.settle();
        return order;
    }

    /**
     * Makes a new Bundle holding one string. Callers put it under "bundle" in the intent.
     */
    public static android.os.Bundle bundle(String key, String value) {
        android.os.Bundle b = new android.os.Bundle();
        b.putString(key, value);
        return b;
    }

    private static String text(SelGameActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Signs in (password 123456) through the login page, a second after any earlier tap, which it would ignore. */
    public static void signIn(String phone) throws Exception {
        // 1100 ms clears the one-second window with 100 ms to spare.
        Thread.sleep(1100);
        AppRun.signIn(phone, "123456");
    }

    /** A tap as a user makes it (AppRun.tap): the app ignores taps less than a second after the last one. */
    public static void tap(android.view.View view) throws Exception {
        // The pause comes before the tap, so each tap is spaced from whatever came before it. The
        // cost is about 1.1 s for every tap in these tests.
        Thread.sleep(1100);
        AppRun.tap(view);
    }

    /** Taps a control that shows the word (its text or its children's). */
    public static void tap(android.view.View view, String word) throws Exception {
        // Checking the label first means a wrong view fails and shows its text, instead of being
        // tapped without notice.
        assertEquals(word, AppRun.texts(view));
        tap(view);
    }

    /** Pay, confirm the order dialog and, when asked, type the pay password. */
    private static void pay(SelGameActivity order, String payPassword) throws Exception {
        tap(order.findViewById(R.id.go_pay_tv), "确认支付");
        // The pay button only opens a dialog. Its own confirm button, checked by label, is what
        // moves the order on.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv), "确认支付");
        // Pass null when no password dialog comes up: a free order that is refused before the app
        // asks for a password, as in the third test.
        if (payPassword != null) {
            // No tap follows. The tests rely on filling the six-digit field to send the order.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((PayPwdEditText) dialog.findViewById(R.id.fill_blank_view1)).getFocusables().setText(payPassword);
        }
        AppRun.settle();
    }

    @Test
    public void fourHoursWithTheVoucherArePaidFromTheBalanceAndTheOrderIsMade() throws Exception {
        // Worked example: 4 hours at 1.50 is 6.0. That meets the 5 threshold, so 2 comes off and
        // 4.0 is paid, which the 10 credited covers.
        server.credit(RENTER, 10);
        signIn(RENTER);
        double before = Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.Balance);
        SelGameActivity order = orderPage("英雄级武器 8 把");   // 1.50 an hour, no deposit
        ((EditText) order.findViewById(R.id.num_et)).setText("4");
        // zj_tv shows the total before the voucher, printed as a double.
        assertEquals("6.0", text(order, R.id.zj_tv));
        assertEquals("¥4.0", text(order, R.id.pay_money_tv));   // the 满5减2 voucher taken off
        // The voucher page is built from the intent the order page started. Its result is then
        // handed back by hand with receiveResult, because Robolectric does not return it.
        tap(order.findViewById(R.id.djq_layout));   // the voucher page confirmed untouched keeps it
        Intent asked = shadowOf(order).getNextStartedActivity();
        VoucherSelectActivity vouchers = Robolectric.buildActivity(VoucherSelectActivity.class, asked).setup().get();
        AppRun.settle();
        tap(vouchers.findViewById(R.id.ok_tv), "确定");
        // Passing the same intent that was asked for lets the order page match the result to its
        // request.
        shadowOf(order).receiveResult(asked, android.app.Activity.RESULT_OK, shadowOf(vouchers).getResultIntent());
        assertEquals("¥4.0", text(order, R.id.pay_money_tv));
        pay(order, "666666");

        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(CreateSucceedActivity.class.getName(), next.getComponent().getClassName());
        String orderId = next.getBundleExtra("bundle").getString("OrderformID");
        Map<String, String> posted = server.lastParams("/api/P_Orderform/CreateOrder_Token");
        assertEquals("4", posted.get("Count"));
        // Only checks that some voucher id was sent, not which one.
        assertTrue(posted.get("UserKimVolumeID").length() > 10);
        // Reloads the member's info. waitFor then polls until the stored balance equals before
        // minus 4, with a 0.001 tolerance for floating-point error.
        MemberInfo.getMember();
        AppRun.waitFor(() -> Math.abs(Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.Balance) - (before - 4)) < 0.001);
        assertTrue(orderId.length() > 10);
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndGoodsRentedOutMeanwhileEndOnTheFailurePage() throws Exception {
        // A credit of 5 covers the 2.00 rent. Neither voucher threshold, 5 or 10, is met by 2.00,
        // so no voucher applies.
        server.credit(RENTER, 5);
        signIn(RENTER);
        SelGameActivity order = orderPage("M416 满配 战神段位");   // 2.00 for the least hour
        tap(order.findViewById(R.id.djq_layout), "没有可使用的代金券");
        VoucherSelectActivity vouchers = Robolectric.buildActivity(VoucherSelectActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        AppRun.settle();
        ((android.widget.ListView) vouchers.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        assertEquals("不满足使用条件", ShadowToast.getTextOfLatestToast());   // 满5减2 / 满10减3 for 王者荣耀, on a rent of 2.00
        // A wrong password gets the server's refusal as a toast, and no page opens.
        pay(order, "123123");
        assertEquals("下单失败,支付密码错误!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(order).getNextStartedActivity());

        // Once another phone has booked the same goods, the correct password leads to the failure
        // page. The server's message travels there under "Text".
        server.order("13800000000", goodsId("M416 满配 战神段位"), 2);   // someone else rents it first
        pay(order, "666666");
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderFailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("该商品正在出租中,请选择其他商品", next.getBundleExtra("bundle").getString("Text"));
    }

    @Test
    public void fewerHoursThanTheLeastAreRefusedAndOrderingWithoutARealNameAsksForIt() throws Exception {
        // This user is not verified, which is what makes the order below ask for a real name.
        signIn("13800000000");   // the owner, not verified, renting his own goods (free)
        SelGameActivity order = orderPage("V8 全英雄 多皮肤");   // at least 2 hours
        // The label is the minus sign character, not a hyphen.
        assertEquals("−", text(order, R.id.reduce_img));
        // The hours start at the minimum of 2, so lowering them is refused with a toast.
        tap(order.findViewById(R.id.reduce_img));
        assertEquals("起租时间为2小时", ShadowToast.getTextOfLatestToast());
        assertEquals("¥0", text(order, R.id.pay_money_tv));
        // No password is given because the page refuses before asking: it shows a verification
        // dialog, which has a code_et field, and starts nothing.
        pay(order, null);
        assertEquals("您尚未实名认证!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.code_et) != null);
        assertEquals(null, shadowOf(order).getNextStartedActivity());
    }
}
