/*
 * Checks LoginActivity against the GcServer: a wrong and then a right password, input the page
 * refuses on its own, and the picture code demanded after repeated failures. setUp logs out first,
 * so Constant.Token starts empty and a test knows a sign-in happened when it becomes non-empty.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cc.andtools.utils.SPUtils;
import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.usutils.SaveUtils;
import cc.rs.gc.utils.CodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private GcServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        MemberInfo.Login_Out();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are filled on every call, so each attempt replaces whatever the previous one
     * left.
     */
    private void tryLogin(String phone, String password) throws Exception {
        Thread.sleep(1100); // the login button ignores taps less than a second apart (SingleClick)
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        AppRun.tap(login.findViewById(R.id.login_tv));
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsTheUserIn() throws Exception {
        tryLogin("13800000000", "654321");
        AppRun.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the token as empty as setUp left it.
        assertEquals("", Constant.Token);

        tryLogin("13800000000", "123456");
        AppRun.waitFor(() -> !Constant.Token.isEmpty());
        // The saved user and the parameters the server received both carry the phone that was
        // entered.
        assertEquals("13800000000", SaveUtils.OpenUser().SYS_APP_UserInfo.Phone);
        assertEquals("13800000000", server.lastParams("/app/default/login").get("Phone"));
    }

    @Test
    public void aBadPhoneOrPasswordIsRefusedWithoutAskingTheServer() throws Exception {
        // Counting requests before and after shows that none of the three attempts reached the
        // server.
        int before = server.requests().size();
        tryLogin("1380000", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        tryLogin("13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Five characters is one short of the six-character minimum.
        tryLogin("13800000000", "12345");
        assertEquals("密码长度6-18位数", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().size() == before);
    }

    @Test
    public void fiveFailuresKeptOverARestartAskForThePictureCodeWhichTheUserCanEnter() throws Exception {
        // Both values are stored before the activity is built, as a restart would find them: a
        // failure count of 5 and a saved time 40 minutes back.
        SPUtils.putString("System_Time", "" + (System.currentTimeMillis() - 40 * 60000L));
        SPUtils.putInt("Login_Err", 5);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Thread.sleep(1100);
        AppRun.tap(login.findViewById(R.id.login_text02_tv));   // 40 minutes on: back to the password form
        AppRun.tap(login.findViewById(R.id.vercode));   // the picture code is shown, a new one on a tap
        ((EditText) login.findViewById(R.id.t_code_et)).setText(CodeUtils.getInstance().getCode());
        tryLogin("13800000000", "123456");
        AppRun.waitFor(() -> !Constant.Token.isEmpty());
    }
}
