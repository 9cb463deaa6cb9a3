/*
 * Tests the balance page and the charge page against the test server, whose payment answers come
 * back unpaid. setUp signs in a fresh user credited with 25, opens the charge page from the
 * balance page, and waits for both payment methods to load. Each test then checks which amount and
 * method are posted and that the balance stays 25.00.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.MemberInfo;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** The balance page and charging it (Alipay and WeChat answer unpaid: a charge credits nothing). */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceActivityTest {
    private GcServer server;
    private ChargeWayActivity charge;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Clears any earlier session, so signIn's wait for a token proves this user's login.
        MemberInfo.Login_Out();
        String phone = WalletUsers.register(server);
        server.credit(phone, 25);
        AppRun.signIn(phone, "123456");

        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        // The balance page shows the credited 25 with two decimals.
        assertEquals("25.00", ((TextView) balance.findViewById(R.id.balance_tv)).getText().toString());
        WalletUsers.tap(balance.findViewById(R.id.charge_layout));
        Intent next = shadowOf(balance).getNextStartedActivity();
        charge = Robolectric.buildActivity(ChargeWayActivity.class, next).setup().get();
        // The page's list is filled from a server answer, so the test waits until both of its
        // methods are there.
        AppRun.waitFor(() -> ((ListView) charge.findViewById(R.id.listview)).getAdapter().getCount() == 2);
    }

    private String balance() {
        // Reads the balance from the app's in-memory user record rather than from the screen.
        return MyApplication.getInstance().user.SYS_APP_UserInfo.Balance;
    }

    @Test
    public void anAlipayChargeIsOrderedUnpaidAndCreditsNothing() throws Exception {
        assertEquals("10", ((EditText) charge.findViewById(R.id.edittext)).getText().toString());
        WalletUsers.tap(charge.findViewById(R.id.ok_tv));   // Alipay is the method the stand-in preselects
        AppRun.waitFor(() -> ShadowToast.showedToast("支付失败"));
        // The request is read back from the test server, so the test checks what the app actually
        // sent, not what the page shows.
        Map<String, String> posted = server.lastParams("/api/SYS_AAP_FillLog/GetPayToken");
        assertEquals("4", posted.get("PayWay"));
        assertEquals("10", posted.get("Money"));

        AppRun.idleFor(3000);   // "if the money has not arrived, ask customer service"
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("充值完成后,如未到账,请及时联系客服!", ((TextView) prompt.findViewById(R.id.msg_tv)).getText().toString());
        WalletUsers.tap(prompt.findViewById(R.id.ok_tv));   // waits for the balance to change, gives up after a while
        // Eight seconds of looper time let that wait run out before the page is expected to have
        // finished.
        AppRun.idleFor(8000);
        AppRun.settle();
        assertTrue(charge.isFinishing());
        assertEquals("25.00", balance());

        TextView records = charge.findViewById(R.id.title_tv_right_text);   // the charge stands there unpaid
        assertEquals("充值记录", records.getText().toString());
        WalletUsers.tap(records, 1100);
        IncomeDetailsActivity details = Robolectric.buildActivity(IncomeDetailsActivity.class,
                shadowOf(charge).getNextStartedActivity()).setup().get();
        AppRun.settle();
        String shown = AppRun.texts(details.findViewById(R.id.fragment_content));
        // The record list shows the charge as ordered but unpaid, and the total charged stays at
        // 0.00.
        assertTrue(shown, shown.contains("总充值： | 0.00") && shown.contains("支付宝 | 10.00元 | 未支付"));
    }

    @Test
    public void aWeChatChargeCreditsNothingAndAmountsOutside5To500AreRefused() throws Exception {
        ListView ways = charge.findViewById(R.id.listview);
        // Row 1 is the second method; clicking it selects the WeChat charge before the amount is
        // typed.
        ways.performItemClick(ways.getChildAt(1), 1, 1);   // 微信充值
        EditText amount = charge.findViewById(R.id.edittext);
        // The request count taken here shows that the three refused attempts below send nothing to
        // the server.
        int asked = server.requests().size();
        amount.setText("4");
        WalletUsers.tap(charge.findViewById(R.id.ok_tv));
        assertTrue(ShadowToast.showedToast("充值金额必须大于或等于5元"));
        amount.setText("501");
        WalletUsers.tap(charge.findViewById(R.id.ok_tv));
        assertTrue(ShadowToast.showedToast("充值金额必须小于或等于500元"));
        // Tapping the tick box unticks the charging terms, which were ticked when the page opened.
        WalletUsers.tap(charge.findViewById(R.id.select_img));   // the charging terms unticked
        amount.setText("20");
        WalletUsers.tap(charge.findViewById(R.id.ok_tv));
        assertTrue(ShadowToast.showedToast("请勾选游戏租号充值协议"));
        assertEquals(asked, server.requests().size());

        // Ticking the terms again, with 20 already typed, sends the charge.
        WalletUsers.tap(charge.findViewById(R.id.select_img));
        WalletUsers.tap(charge.findViewById(R.id.ok_tv));
        AppRun.settle();
        Map<String, String> posted = server.lastParams("/api/SYS_AAP_FillLog/GetPayToken");
        assertEquals("3", posted.get("PayWay"));
        assertEquals("20", posted.get("Money"));
        // Asks the app to fetch the user again; settle waits for that answer before the balance is
        // read.
        MemberInfo.getMember();
        AppRun.settle();
        assertEquals("25.00", balance());
    }

    @Test
    public void aDecimalAmountIsChargedAndANonNumberRefused() throws Exception {
        ListView ways = charge.findViewById(R.id.listview);
        ways.performItemClick(ways.getChildAt(1), 1, 1);   // 微信充值
        EditText amount = charge.findViewById(R.id.edittext);
        amount.setText("abc");
        WalletUsers.tap(charge.findViewById(R.id.ok_tv));
        // A non-number gets the same minimum-amount toast as 4, so the page treats it as below 5.
        assertTrue(ShadowToast.showedToast("充值金额必须大于或等于5元"));
        amount.setText("12.5");
        WalletUsers.tap(charge.findViewById(R.id.ok_tv), 1100);
        AppRun.settle();
        // The amount is posted as typed, 12.5, not rounded to whole yuan.
        assertEquals("12.5", server.lastParams("/api/SYS_AAP_FillLog/GetPayToken").get("Money"));
    }
}
