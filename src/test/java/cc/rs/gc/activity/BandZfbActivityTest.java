/*
 * Drives the screens that bind and clear the withdrawal account through Robolectric, against the
 * app's test server. setUp gives every test a freshly registered, signed-in and certified user, so
 * the phone and server fields are the shared state that all helpers read. fill walks the bind page
 * from requesting the SMS code through submitting. bound() reads the user's bank record from
 * application state, which the app refreshes. swipeLeft makes the gesture a list row needs before
 * its delete control can be tapped. Each test checks both what the screens show and what the
 * server received.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.gc.Four.activity.CommonInformationActivity;
import cc.gc.One.activity.AddZfbActivity;
import cc.gc.One.activity.BankCardActivity;
import cc.gc.One.activity.BankCardEditActivity;
import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.Bank;
import cc.rs.gc.usutils.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Binding and clearing the Alipay account the money is withdrawn to; the older account pages. */
@RunWith(RobolectricTestRunner.class)
public class BandZfbActivityTest {
    private GcServer server;
    private String phone;

    @Before
    public void setUp() throws Exception {
        // Order matters: sign out first so the newly registered phone becomes the signed-in user,
        // then sign in, then certify. Binding needs a certified user.
        server = AppRun.server();
        MemberInfo.Login_Out();
        phone = WalletUsers.register(server);
        AppRun.signIn(phone, "123456");
        WalletUsers.certify(server);
    }

    /**
     * Reads the bank record cached on the application's user object. It reflects the server only
     * after the app has reloaded the member, which is why some checks call getMember and settle
     * first.
     */
    private Bank bound() {
        return MyApplication.getInstance().user.userBank;
    }

    /**
     * A null code means the code the server actually sent to the phone is typed. Any other value
     * is typed as given, which is how the wrong-code case is made. The page is returned after the
     * submit settles, whether it was accepted or refused.
     */
    private BandZfbActivity fill(String account, String code) throws Exception {
        BandZfbActivity page = Robolectric.buildActivity(BandZfbActivity.class).setup().get();
        assertEquals(phone, ((TextView) page.findViewById(R.id.phone_tv)).getText().toString());
        TextView send = page.findViewById(R.id.code_tv);
        assertEquals("获取验证码", send.getText().toString());
        // Waiting 1100 ms gets past the app's one-second guard against repeated taps.
        WalletUsers.tap(send, 1100);
        AppRun.settle();
        // The code request must name this SMS template.
        assertEquals("SMS_13052663", server.lastParams("/api/SYS_APP_UserInfo/SendVerifyCode").get("templateID"));
        ((EditText) page.findViewById(R.id.zfb_et)).setText(account);
        ((EditText) page.findViewById(R.id.code_et)).setText(code == null ? server.sentCode(phone) : code);
        ((EditText) page.findViewById(R.id.pay_pass_et)).setText("654321");
        WalletUsers.tap(page.findViewById(R.id.ok_tv), 1100);
        AppRun.settle();
        return page;
    }

    /** A finger's swipe to the left across a row of the list. */
    private static void swipeLeft(ListView list, View row) throws Exception {
        // The vertical centre of the row is used for every event, so the whole gesture stays on
        // that row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The pointer starts at x 400 and moves to 380, 300 and 200 at 20 ms steps. The UP event
        // at 200, 100 ms after DOWN, makes a 200-pixel drag to the left.
        float[] xs = {400, 380, 300, 200};
        for (int i = 0; i < xs.length; i++) {
            // A gesture has to open with DOWN. Every later point is a MOVE sharing the same down
            // time t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, y, 0));
        AppRun.settle();
    }

    @Test
    public void anAlipayAccountBoundWithTheSmsCodeIsTheOneShownAndCleared() throws Exception {
        BandZfbActivity band = fill("wangwu@example.com", null);
        assertTrue(band.isFinishing());
        // PayPass travels encrypted. Decoding it with the server's helper must give back the typed
        // 654321.
        assertEquals("654321", GcServer.aesDecode(server.lastParams("/api/SYS_AAP_UserBank/AddUserBankNew").get("PayPass")));
        assertEquals("wangwu@example.com", bound().CardNum);

        ClearZfbActivity clear = Robolectric.buildActivity(ClearZfbActivity.class).setup().get();
        assertEquals("wangwu@example.com", ((TextView) clear.findViewById(R.id.account_tv)).getText().toString());
        WalletUsers.tap(clear.findViewById(R.id.ok_tv), 1100);
        AppRun.settle();
        assertTrue(clear.isFinishing());
        // Clearing leaves CardNum as an empty string, not null.
        assertEquals("", bound().CardNum);
    }

    @Test
    public void aWrongSmsCodeOrAnEmptyAccountIsRefused() throws Exception {
        BandZfbActivity band = fill("wangwu@example.com", "000000");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        ((EditText) band.findViewById(R.id.zfb_et)).setText("");
        // The request count is taken here. An unchanged count after the tap proves the empty
        // account was refused before any request was made.
        int asked = server.requests().size();
        WalletUsers.tap(band.findViewById(R.id.ok_tv), 1100);
        assertTrue(ShadowToast.showedToast("请填写支付宝账号"));
        assertEquals(asked, server.requests().size());
        // The member is reloaded from the server to show that the wrong code bound nothing there
        // either.
        MemberInfo.getMember();
        AppRun.settle();
        assertEquals("", bound().CardNum);
    }

    @Test
    public void theOlderAccountPagesAddListAndDeleteTheAlipayAccount() throws Exception {
        CommonInformationActivity info = Robolectric.buildActivity(CommonInformationActivity.class).setup().get();
        WalletUsers.tap(info.findViewById(R.id.common_bankcard_ll));
        // The Intent the info page started is replayed, because Robolectric does not start the
        // next activity by itself.
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class, shadowOf(info).getNextStartedActivity())
                .setup().get();
        AppRun.settle();
        ListView add = cards.findViewById(R.id.mylistview);
        assertEquals("添加支付宝 | 添加微信", AppRun.texts(add));
        // Position 0 is the first entry of the add list.
        add.performItemClick(add.getChildAt(0), 0, 0);

        Intent addIntent = shadowOf(cards).getNextStartedActivity();
        AddZfbActivity addZfb = Robolectric.buildActivity(AddZfbActivity.class, addIntent).setup().get();
        ((EditText) addZfb.findViewById(R.id.card_name_et)).setText("王五");
        WalletUsers.tap(addZfb.findViewById(R.id.card_num_ll));
        Intent editIntent = shadowOf(addZfb).getNextStartedActivity();
        BankCardEditActivity edit = Robolectric.buildActivity(BankCardEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edit_et)).setText("wang五wu");   // only the Chinese character is dropped
        assertEquals("wangwu", ((EditText) edit.findViewById(R.id.edit_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_et)).setText("wangwu@example.com");
        WalletUsers.tap(edit.findViewById(R.id.commit_bt));
        assertTrue(edit.isFinishing());
        // The edit page's result is passed back to the add page by hand, because separately built
        // activities do not exchange results.
        shadowOf(addZfb).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("wangwu@example.com", ((TextView) addZfb.findViewById(R.id.card_num_tv)).getText().toString());
        WalletUsers.tap(addZfb.findViewById(R.id.commit_bt));
        AppRun.settle();
        assertTrue(addZfb.isFinishing());

        ListView list = cards.findViewById(R.id.listview);   // reloaded on the add's event
        assertEquals("支付宝 | 王五 | wangwu@example.com | 删除", AppRun.texts(list));
        // Once an account is bound, its entry leaves the add list and only the other choice
        // remains.
        assertEquals("添加微信", AppRun.texts(add));
        swipeLeft(list, list.getChildAt(0));   // its 删除 slides in from the right
        WalletUsers.tap(list.getChildAt(0).findViewById(R.id.item_right));
        AppRun.settle();
        assertEquals("", AppRun.texts(list));
        MemberInfo.getMember();
        AppRun.settle();
        // The delete also reached the server: a fresh reload shows no bound account.
        assertEquals("", bound().CardNum);
    }
}
