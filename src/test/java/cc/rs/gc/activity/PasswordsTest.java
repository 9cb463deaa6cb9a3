/*
 * Drives the password screens in Robolectric against the local GcServer, checking both the toast a
 * bad entry raises and what the server accepts afterwards. Each test registers and signs in its
 * own phone number through signedInUser, which posts the code and register forms directly with
 * post. It then opens the screen under test, follows each started intent with next, and asks the
 * server with logsIn whether a password now works. setUp signs out before every test, so member
 * state from one test never reaches the next.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.AccountLoginTest.click;
import static cc.rs.gc.activity.AccountLoginTest.code;
import static cc.rs.gc.activity.AccountLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.view.PayPwdEditText;
import cc.gc.One.activity.SetPasswordActivity;
import cc.rs.gc.AppRun;
import cc.rs.gc.One.activity.PayPassSettingActivity;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.UserInfo;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** The login password forgotten and changed, the pay password set, changed, closed and forgotten. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {
    /**
     * Set fresh in setUp for each test; the static helpers take the server as a parameter so other
     * test classes can call them.
     */
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Starts every test signed out, so only signedInUser (or a reset flow) puts a member into
        // the application.
        MemberInfo.Login_Out();
    }

    /** Posts a form to the stand-in, as a page of the app would; answers the body. */
    static String post(GcServer server, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // The '&' is skipped only before the first pair, so the body never starts with a
            // separator.
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Asking for output makes HttpURLConnection send the form as a POST instead of the default
        // GET.
        c.setDoOutput(true);
        // The request stream is closed before the response is read, so the whole form is sent
        // first.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // body as one token.
            return in.useDelimiter("\\A").next();
        }
    }

    /** A user registered with a password elsewhere (the sign-up page has its own test), then signed in. */
    static void signedInUser(GcServer server, String phone, String password) throws Exception {
        // Registration needs a code issued first, and server.sentCode reads back the one the
        // server issued for this phone.
        post(server, "/api/SYS_APP_UserInfo/SendVerifyCode", "Phone", phone);
        post(server, "/api/SYS_APP_UserInfo/Register", "phone", phone, "code", server.sentCode(phone),
                "Password", GcServer.aesEncode(password));
        Thread.sleep(1100); // the login button ignores taps less than a second apart (SingleClick)
        AppRun.signIn(phone, password);
    }

    /** True when the stand-in takes the password for the phone. */
    static boolean logsIn(GcServer server, String phone, String password) throws Exception {
        // The login reply is encrypted, so it is decoded before the check. A password counts as
        // accepted only when the JSON holds "Code":true written exactly so, with no space after
        // the colon.
        String answer = GcServer.aesDecode(post(server, "/app/default/login", "Phone", phone, "Password", GcServer.aesEncode(password)));
        return answer.contains("\"Code\":true");
    }

    /**
     * Replaces the field's text in one step rather than through key events.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Pops the next intent the from page started and checks its target class. It then builds that
     * activity with the same intent, so its extras reach it. With nothing started the intent is
     * null, and getComponent throws instead of failing the assertion.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The member object the application keeps; later checks poll it because sign-in and member
     * refreshes update it in the background.
     */
    private static UserInfo me() {
        return MyApplication.getInstance().user.SYS_APP_UserInfo;
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndTheNewOneSignsIn() throws Exception {
        signedInUser(server, "13570000011", "old111");
        // Signs out after registering, so the reset runs from the login page as a signed-out user.
        MemberInfo.Login_Out();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_pass_tv));
        ForgetPasswordActivity page = next(login, ForgetPasswordActivity.class);
        type(page, R.id.phone_et, "13570000011");
        String code = code(server, page.findViewById(R.id.get_code_tv), "13570000011");
        type(page, R.id.d_code_et, code);
        // A four-character password is refused with the at-least-six toast, and the same page is
        // reused for the valid retry.
        type(page, R.id.password_et, "new1");
        click(page.findViewById(R.id.commit_tv));
        assertTrue(ShadowToast.showedToast("请输入不少于6位长度的密码"));

        type(page, R.id.password_et, "new222");
        click(page.findViewById(R.id.commit_tv));
        // The reset answers asynchronously, so the test waits for the page to finish instead of
        // asserting right after the click.
        AppRun.waitFor(page::isFinishing);
        // A successful reset also signs the user in, even though the test signed out above.
        assertEquals("13570000011", MyApplication.getInstance().user.SYS_APP_UserInfo.Phone);
        // Both sides are checked at the server: the new password logs in and the old one no longer
        // does.
        assertTrue(logsIn(server, "13570000011", "new222"));
        assertTrue(!logsIn(server, "13570000011", "old111"));
    }

    @Test
    public void theSettingsPageChangesThePasswordGivenTheOldOneAndTheCode() throws Exception {
        signedInUser(server, "13570000012", "old111");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.set_pass_layout));
        ModifyPasswordActivity page = next(settings, ModifyPasswordActivity.class);
        String code = code(server, page.findViewById(R.id.code_tv), "13570000012");
        type(page, R.id.code_et, code);
        // A wrong old password is only refused once the server answers, so the toast is awaited
        // rather than checked at once.
        type(page, R.id.old_pass_et, "wrong1");
        type(page, R.id.new_pass_et, "new333");
        tap(page.findViewById(R.id.ok_tv));
        AppRun.waitFor(() -> ShadowToast.showedToast("原密码错误"));

        type(page, R.id.old_pass_et, "old111");
        tap(page.findViewById(R.id.ok_tv));
        AppRun.waitFor(page::isFinishing);
        assertTrue(logsIn(server, "13570000012", "new333"));
        // The stored member password is the AES encoding under Constant.gg_key, so the expected
        // value is computed the same way.
        assertEquals(AES.encode("new333", Constant.gg_key), me().PassWord);
    }

    @Test
    public void theOlderSetPasswordPageSetsTheNewPasswordForACheckedCodeAndSignsIn() throws Exception {
        signedInUser(server, "13570000013", "old111");
        MemberInfo.Login_Out();
        // its first page (the code checked for the phone) came before
        post(server, "/api/SYS_APP_UserInfo/SendVerifyCode", "Phone", "13570000013");
        post(server, "/api/sys_app_userinfo/JudgeVerifyCode", "phone", "13570000013", "verifyCode", server.sentCode("13570000013"));

        // The intent carries what the page's earlier step would pass: the title in WherePage and
        // the phone whose code was judged.
        Intent intent = new Intent(MyApplication.getInstance(), SetPasswordActivity.class)
                .putExtra("WherePage", "设置新密码").putExtra("Phone", "13570000013");
        // Granted before setup, so the page is created with the phone-state permission already
        // held.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SetPasswordActivity page = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        type(page, R.id.password_et, "new444");
        // Entries that differ by one digit are refused with the mismatch toast before the matching
        // retry.
        type(page, R.id.password_again_et, "new445");
        click(page.findViewById(R.id.next_bt));
        assertTrue(ShadowToast.showedToast("两次输入的新密码不一致"));

        type(page, R.id.password_again_et, "new444");
        click(page.findViewById(R.id.next_bt));
        // peek leaves the intent queued, so the getNextStartedActivity on the next line still
        // finds it.
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(logsIn(server, "13570000013", "new444"));
        assertEquals("13570000013", me().Phone);
    }

    @Test
    public void aPayPasswordIsSetChangedAndClosedFromTheSettingsPage() throws Exception {
        signedInUser(server, "13570000014", "pay111");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With no pay password yet the entry reads as "set"; after one is set it reads as
        // "change", as checked further down.
        assertEquals("支付密码设置", ((TextView) settings.findViewById(R.id.set_paypass_tv)).getText().toString());
        click(settings.findViewById(R.id.set_paypass_layout));
        SetPayPasswordActivity set = next(settings, SetPayPasswordActivity.class);
        // getFocusables gives the single EditText behind the six-cell view, so setText fills the
        // cells at once.
        EditText cells = ((PayPwdEditText) set.findViewById(R.id.pay_pt)).getFocusables();
        cells.setText("111111");
        cells.getText().delete(3, 6); // three digits deleted after all six were filled
        // Three digits are refused with the six-digit toast, and the page stays open.
        click(set.findViewById(R.id.confirm_bt));
        assertTrue(ShadowToast.showedToast("密码必须是6位数"));
        assertTrue(!set.isFinishing());
        ((PayPwdEditText) set.findViewById(R.id.pay_pt)).getFocusables().setText("123456");
        click(set.findViewById(R.id.confirm_bt));
        AppRun.waitFor(() -> "1".equals(me().OpenPayPass)); // the member refresh after the page closes
        assertEquals(AES.encode("123456", Constant.gg_key), me().PayPassWord);
        // The two pages were built separately, so the set page's RESULT_OK is handed to settings
        // by hand; that result relabels the entry.
        shadowOf(settings).receiveResult(set.getIntent(), Activity.RESULT_OK, new Intent());
        assertEquals("支付密码修改", ((TextView) settings.findViewById(R.id.set_paypass_tv)).getText().toString());

        click(settings.findViewById(R.id.set_paypass_layout));
        // Once a pay password exists, the same entry opens PayPassSettingActivity, whose
        // right-hand title view leads to the change page.
        PayPassSettingActivity payPass = next(settings, PayPassSettingActivity.class);
        click(payPass.findViewById(R.id.tv_right));
        ModifyPayPasswordActivity change = next(payPass, ModifyPayPasswordActivity.class);
        type(change, R.id.code_et, code(server, change.findViewById(R.id.code_tv), "13570000014"));
        // Six letters are refused: the change page wants six digits, not just six characters.
        type(change, R.id.new_paypass_et, "abcdef");
        tap(change.findViewById(R.id.ok_tv));
        AppRun.waitFor(() -> ShadowToast.showedToast("支付密码必须是6位数字"));
        type(change, R.id.new_paypass_et, "654321");
        tap(change.findViewById(R.id.ok_tv));
        AppRun.waitFor(change::isFinishing);
        assertEquals(AES.encode("654321", Constant.gg_key), me().PayPassWord);

        // Closing needs a fresh code. Afterwards the member shows OpenPayPass "0" and an empty pay
        // password.
        click(payPass.findViewById(R.id.close_pass_tv));
        ClosePayPassActivity close = next(payPass, ClosePayPassActivity.class);
        type(close, R.id.code_et, code(server, close.findViewById(R.id.code_tv), "13570000014"));
        tap(close.findViewById(R.id.close_tv));
        AppRun.waitFor(() -> "0".equals(me().OpenPayPass));
        assertEquals("", me().PayPassWord);
        assertTrue(close.isFinishing());
    }

    @Test
    public void aForgottenPayPasswordIsSetAgainAfterTheCodeAndTwoEqualEntries() throws Exception {
        signedInUser(server, "13570000015", "pay111");
        // Gives the account a pay password through the API, using the signed-in user's
        // Constant.UserID, so there is one to replace.
        post(server, "/api/SYS_APP_UserInfo/SetPayPassword", "UserID", Constant.UserID, "PayPassWord", GcServer.aesEncode("111111"));
        ForgetPayPasswordActivity page = Robolectric.buildActivity(ForgetPayPasswordActivity.class).setup().get();
        // The phone field is filled from the signed-in member, not typed.
        assertEquals("13570000015", ((TextView) page.findViewById(R.id.phone_et)).getText().toString());
        // Next without a code is refused with the enter-the-code toast.
        click(page.findViewById(R.id.next_bt));
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        type(page, R.id.code_et, code(server, page.findViewById(R.id.code_bt), "13570000015"));
        click(page.findViewById(R.id.next_bt));
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);

        RetrievePasswordActivity first = next(page, RetrievePasswordActivity.class);
        ((PayPwdEditText) first.findViewById(R.id.pay_pt)).getFocusables().setText("222333");
        RetrievePasswordNextActivity again = next(first, RetrievePasswordNextActivity.class);
        // The first entry travels in the bundle under Password, for the second page to compare
        // against.
        assertEquals("222333", again.getIntent().getBundleExtra("bundle").getString("Password"));
        ((PayPwdEditText) again.findViewById(R.id.pay_pt)).getFocusables().setText("222333");
        // the page keeps what it posted; the member refresh brings the server's answer
        AppRun.waitFor(() -> AES.encode("222333", Constant.gg_key).equals(me().PayPassWord));
    }
}
