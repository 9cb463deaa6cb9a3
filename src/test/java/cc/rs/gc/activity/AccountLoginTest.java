/*
 * Tests the login routes against the test server. These cover phone-code login, the QQ and one-tap
 * routes that fail here and fall back, binding a third-party ID to a new phone, signing in again
 * from the saved accounts, and reading the tokens from the QQ web login's success page. Each test
 * begins signed out. The helpers wait out the click guards, so a tap from one test cannot swallow
 * the next.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.utils.OtherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Code login, the QQ and one-tap sign-in stand-ins falling back, binding a phone, switching account. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        MemberInfo.Login_Out();
    }

    /** Taps a view guarded by SingleClick (taps less than a second apart are ignored), as a user can. */
    static void tap(View view) throws Exception {
        // Sleeping before the tap, not after it, also covers a tap made just before by another
        // test.
        Thread.sleep(1100);
        AppRun.tap(view);
    }

    /** Taps a view whose handler xUtils binds (it drops a click less than 300 ms after the last one), as a user can. */
    static void click(View view) throws Exception {
        Thread.sleep(350);
        AppRun.tap(view);
    }

    /** The word a control shows. */
    static String word(View view) {
        return AppRun.texts(view);
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Asks for a code with the page's button and answers the code the stand-in sent. */
    static String code(GcServer server, View button, String phone) throws Exception {
        // The previous code is kept, so a second request for the same phone is recognised by a
        // change. If the server sent the same code again, the wait would time out.
        String before = server.sentCode(phone);
        // The check fails early when the button shows anything other than "获取验证码".
        assertEquals("获取验证码", word(button));
        tap(button);
        AppRun.waitFor(() -> server.sentCode(phone) != null && !server.sentCode(phone).equals(before));
        return server.sentCode(phone);
    }

    @Test
    public void theCodeSentToANewPhoneSignsItInAndAWrongCodeIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("手机号快捷登录", word(login.findViewById(R.id.login_text02_tv)));
        click(login.findViewById(R.id.login_text02_tv));
        // Switching to quick login hides the password box and shows the code box.
        assertEquals(View.GONE, login.findViewById(R.id.pass_layout).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.d_code_layout).getVisibility());
        type(login, R.id.phone_et, "13570000001");
        String code = code(server, login.findViewById(R.id.get_code_tv), "13570000001");

        // The wrong code is chosen to differ from the real one: 111111 when the server sent
        // 000000, otherwise 000000.
        type(login, R.id.d_code_et, code.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.login_tv));
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no token.
        assertEquals("", Constant.Token);

        type(login, R.id.d_code_et, code);
        tap(login.findViewById(R.id.login_tv));
        AppRun.waitFor(() -> !Constant.Token.isEmpty());
        assertEquals("13570000001", MyApplication.getInstance().user.SYS_APP_UserInfo.Phone);
        // The server's record shows the code the page actually sent.
        assertEquals(code, server.lastParams("/app/default/NoPasswordRegisterLogin").get("VerifyCode"));
    }

    @Test
    public void theQqAndOneTapStandInsFallBackToTheAppsOwnLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login.findViewById(R.id.qq_login_img));   // an earlier test's tap less than a second ago would swallow it
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // No request reaches the server's QQ login endpoint, so the failure happens inside the
        // app.
        assertNull(server.lastParams("/api/SYS_APP_UserInfo/QQOpenIdLogin"));

        // A page that needs a signed-in user tries one-tap login first, which is not available here.
        assertTrue(!OtherUtils.IsLogin(login));
        AppRun.waitFor(() -> ShadowToast.showedToast("一键登录失败"));   // an earlier test's late answer may toast too
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aThirdPartySignInRegistersAndBindsANewPhone() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("ID", "qq-openid-13570000002");
        Intent intent = new Intent(MyApplication.getInstance(), BandPhoneActivity.class).putExtra("bundle", bundle);
        BandPhoneActivity page = Robolectric.buildActivity(BandPhoneActivity.class, intent).setup().get();
        type(page, R.id.phone_et, "13570000002");
        String code = code(server, page.findViewById(R.id.get_code_tv), "13570000002");
        // The password box appears only for a phone the server does not know.
        AppRun.waitFor(() -> page.findViewById(R.id.password_layout).getVisibility() == View.VISIBLE); // a new phone

        type(page, R.id.d_code_et, code);
        assertEquals("立即注册并绑定", word(page.findViewById(R.id.band_tv)));
        // Tapping with a code but no password is refused before binding, with the toast checked
        // below.
        tap(page.findViewById(R.id.band_tv));
        assertEquals("请设置登录密码", ShadowToast.getTextOfLatestToast());

        type(page, R.id.password_et, "qq1234");
        tap(page.findViewById(R.id.band_tv));
        AppRun.waitFor(() -> !Constant.Token.isEmpty());
        assertEquals("13570000002", MyApplication.getInstance().user.SYS_APP_UserInfo.Phone);
        // The ID from the page's bundle is stored on the new account.
        assertEquals("qq-openid-13570000002", MyApplication.getInstance().user.SYS_APP_UserInfo.QQOpenID);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedAccountSignsInAgainFromTheSwitchPage() throws Exception {
        AppRun.signIn("13800000000", "123456");
        // Signing in first saves the account; signing out then leaves the switch page to sign it
        // in again.
        MemberInfo.Login_Out();
        ActivityController<ChangeAccountActivity> c = Robolectric.buildActivity(ChangeAccountActivity.class).setup();
        ListView list = c.get().findViewById(R.id.listview);
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // at keeps the last matching row, since any row with the phone will do.
            if (AppRun.texts(list.getAdapter().getView(i, null, list)).contains("13800000000")) at = i;
        }
        assertTrue(at >= 0);
        // The row view is built from the adapter, as for a list that has not been laid out.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        AppRun.waitFor(() -> !Constant.Token.isEmpty());
        assertEquals("13800000000", MyApplication.getInstance().user.SYS_APP_UserInfo.Phone);
        // The switch page finishes once the saved account is signed in.
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void theQqWebLoginHandsBackTheTokensOfItsSuccessPage() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("Account", "10001");
        bundle.putString("Pass", "secret");
        bundle.putString("QQUrl", server.url() + "/qq/login");
        // The success address is on a different host from the test server, so only the page's URL
        // handling is exercised, not a real load.
        bundle.putString("QQLoginSucceedUrl", "https://qq.example/success");
        Intent intent = new Intent(MyApplication.getInstance(), OneLoginWebActivity.class).putExtra("bundle", bundle);
        OneLoginWebActivity page = Robolectric.buildActivity(OneLoginWebActivity.class, intent).setup().get();
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.web_layout)).getChildAt(0);
        assertEquals(server.url() + "/qq/login", shadowOf(web).getLastLoadedUrl());
        // Simulates the web page redirecting to the success address, with the tokens carried in
        // the fragment after '#'.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://qq.example/success#access_token=AT1&pay_token=PT1&openid=OID1");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        // pay_token is in the URL but not checked here; the result carries the type, the access
        // token and the open ID.
        assertEquals(2, result.getIntExtra("Type", 0));
        assertEquals("AT1", result.getStringExtra("aToken"));
        assertEquals("OID1", result.getStringExtra("OpenId"));
    }
}
