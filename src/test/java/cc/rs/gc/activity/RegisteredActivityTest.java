/*
 * Drives the registration screen under Robolectric against the GcServer run by AppRun. A phone
 * number is entered and a code requested, then the server is polled for the code it recorded.
 * Registering with a wrong code is refused and leaves no token. Registering with the recorded code
 * signs the user in, and the password parameter the server received is checked against its
 * AES-decoded form.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

@RunWith(RobolectricTestRunner.class)
public class RegisteredActivityTest {

    @Test
    public void aNewPhoneGetsACodeAndOnlyTheRightCodeRegistersIt() throws Exception {
        // The server is taken first so the test can read the code it recorded for the number and
        // the parameters of the register request.
        GcServer server = AppRun.server();
        // Signing out first makes Constant.Token empty, which both the wrong-code assertion and
        // the success wait below rely on.
        MemberInfo.Login_Out();
        RegisteredActivity page = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.phone_et)).setText("13900000001");
        Thread.sleep(1100); // taps less than a second apart are ignored (SingleClick)
        assertEquals("获取验证码", AppRun.texts(page.findViewById(R.id.get_code_tv)));
        AppRun.tap(page.findViewById(R.id.get_code_tv));
        // The code request completes in the background, so the test polls until the server holds a
        // code for this number instead of reading it at once.
        AppRun.waitFor(() -> server.sentCode("13900000001") != null);
        String code = server.sentCode("13900000001");

        // The wrong code always differs from the real one: if the server sent 000000 the test
        // types 111111, otherwise 000000.
        Thread.sleep(1100);
        ((EditText) page.findViewById(R.id.d_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) page.findViewById(R.id.password_et)).setText("abc123");
        AppRun.tap(page.findViewById(R.id.registered_tv));
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must leave the token exactly as sign-out left it, empty.
        assertEquals("", Constant.Token);

        Thread.sleep(1100);
        ((EditText) page.findViewById(R.id.d_code_et)).setText(code);
        AppRun.tap(page.findViewById(R.id.registered_tv));
        // Success is detected by the token becoming non-empty, because the registration answer
        // arrives asynchronously.
        AppRun.waitFor(() -> !Constant.Token.isEmpty());
        assertEquals("13900000001", MyApplication.getInstance().user.SYS_APP_UserInfo.Phone);
        // The password travels AES-encoded, never as typed.
        String posted = server.lastParams("/api/SYS_APP_UserInfo/Register").get("Password");
        assertNotEquals("abc123", posted);
        assertEquals("abc123", GcServer.aesDecode(posted));
    }
}
