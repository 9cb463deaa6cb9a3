/*
 * Tests withdrawing from the balance to the bound account, and the withdrawal record tabs. setUp
 * registers a user, credits 100 to the balance and signs in. Each test then certifies the user and
 * binds an account as its scenario needs. open() goes through the balance page so the withdrawal
 * page gets the Intent it expects, and it waits for the list of ways to load. The refusal test
 * checks each precondition in the order the page checks them. It also checks that no withdrawal
 * request ever reached the server.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.User;
import cc.rs.gc.usutils.Constant;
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

/** Withdrawing (the amount leaves the balance for the frozen part) and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class GBwithdrawalActivityTest {
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        MemberInfo.Login_Out();
        String phone = WalletUsers.register(server);
        // The credit of 100 is what the page later shows as ¥100.00 available.
        server.credit(phone, 100);
        AppRun.signIn(phone, "123456");
    }

    /** Binds an Alipay account the way the older account page posts it, and reloads the user. */
    private void bindAlipay(String account) throws Exception {
        // Posts the same fields as the older account page, so the server stores the account the
        // same way the app's own binding would.
        WalletUsers.post(server, "/api/SYS_AAP_UserBank/AddUserBank", "UserID", Constant.UserID, "BankType", "5",
                "BankName", "支付宝", "CardNum", account, "CardName", "王五", "OpenBank", "支付宝");
        // The app reads the binding from its cached user, so the member is reloaded after posting.
        MemberInfo.getMember();
        AppRun.settle();
    }

    /** The withdrawal page as the balance page opens it, its ways loaded. */
    private GBwithdrawalActivity open() throws Exception {
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        WalletUsers.tap(balance.findViewById(R.id.withdrawal_layout));
        GBwithdrawalActivity page = Robolectric.buildActivity(GBwithdrawalActivity.class,
                shadowOf(balance).getNextStartedActivity()).setup().get();
        // The list of ways loads asynchronously. Waiting for its two entries makes sure the page
        // is ready.
        AppRun.waitFor(() -> ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount() == 2);
        return page;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the message of the latest dialog, which the page uses for refusals that offer a
        // next step.
        return ((TextView) d.findViewById(R.id.msg_tv)).getText().toString();
    }

    @Test
    public void aWithdrawalToTheBoundAlipayAccountIsFrozenAndListedAsInProgress() throws Exception {
        WalletUsers.certify(server);
        bindAlipay("wangwu@example.com");
        GBwithdrawalActivity page = open();
        assertEquals("可提现金额   ¥100.00", ((TextView) page.findViewById(R.id.balance_tv)).getText().toString());
        ((EditText) page.findViewById(R.id.edittext)).setText("30");
        // Typing 30 shows 29.00 arriving; the record later lists a 1.0 charge for the same amount.
        assertEquals("实际到账   29.00元", ((TextView) page.findViewById(R.id.real_money_tv)).getText().toString());
        WalletUsers.tap(page.findViewById(R.id.ok_tv));
        AppRun.waitFor(() -> ShadowToast.showedToast("提现申请已提交"));
        AppRun.settle();
        Map<String, String> posted = server.lastParams("/api/SYS_AAP_MentionLog/SetMentionLog");
        assertEquals("4", posted.get("type"));
        assertEquals("wangwu@example.com", posted.get("BankNum"));
        User user = MyApplication.getInstance().user;
        // The balance drops by the amount and the frozen part rises by it: 100 - 30 = 70.00, and
        // 30.00 frozen.
        assertEquals("70.00", user.SYS_APP_UserInfo.Balance);
        assertEquals("30.00", user.FrozenBalance);

        TextView right = page.findViewById(R.id.title_tv_right_text);   // the withdrawal is in progress, not done
        assertEquals("提现记录", right.getText().toString());
        WalletUsers.tap(right, 1100);
        WithdrawalWaterActivity records = Robolectric.buildActivity(WithdrawalWaterActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = records.findViewById(R.id.viewpager);
        AppRun.settle();
        // The first tab has no records yet. The new withdrawal appears only under the in-progress
        // tab.
        assertTrue(AppRun.texts(pager).contains("暂无数据"));
        pager.setCurrentItem(1);   // 提现中
        AppRun.settle();
        String shown = AppRun.texts(pager);
        assertTrue(shown, shown.contains("账户名: 王五 | 账号: wangwu@example.com | 账户类型: 支付宝 | 30.00元 | 1.0元 | 29.00元"));
    }

    @Test
    public void noCertificationNoAlipayAccountOrAShortBalanceIsRefused() throws Exception {
        // Taken before the page opens, so the final check covers every request this test causes.
        int asked = server.requests().size();
        GBwithdrawalActivity page = open();
        WalletUsers.tap(page.findViewById(R.id.ok_tv));
        // Certification is checked before the bound account: without it, the dialog names
        // certification.
        assertEquals("当前用户未提现实名认证或审核未通过", dialogText());

        WalletUsers.certify(server);
        WalletUsers.tap(page.findViewById(R.id.ok_tv));
        assertEquals("您还没有添加支付宝账号", dialogText());
        TextView add = ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv);
        assertEquals("去添加", add.getText().toString());
        WalletUsers.tap(add);
        // The dialog's button leads to the bind page.
        assertEquals(BandZfbActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        bindAlipay("wangwu@example.com");   // the page hears of it (event 2)
        EditText amount = page.findViewById(R.id.edittext);
        amount.setText("100.01");
        // 100.01 exceeds the 100.00 balance. The live field shows the warning while typing, before
        // any tap.
        assertEquals("提现金额不能超过余额", ((TextView) page.findViewById(R.id.real_money_tv)).getText().toString());
        WalletUsers.tap(page.findViewById(R.id.ok_tv));
        assertTrue(ShadowToast.showedToast("余额不足"));
        amount.setText("19");
        WalletUsers.tap(page.findViewById(R.id.ok_tv));
        // 19 is under the 20 minimum.
        assertTrue(ShadowToast.showedToast("提现金额不能少于20元"));
        amount.append(".5");
        amount.append(".");   // a second point is refused
        // Appending ".5" gives 19.5. The second "." is dropped, so the field holds at most one
        // point.
        assertEquals("19.5", amount.getText().toString());
        // None of the refusals sent a withdrawal request.
        assertTrue(server.requests().subList(asked, server.requests().size()).stream()
                .noneMatch(q -> q.contains("SetMentionLog")));
    }
}
