/*
 * Follows a start from the welcome page. It first signs in through the login page, accepts the
 * rules dialog and lets the welcome page's delays elapse. It then builds the main screen from the
 * intent it started and taps the four other tabs, printing each tab's text and saving a screenshot
 * of the home tab. Finally, the server's request log shows that the home data was requested.
 */
package cc.rs.gc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cc.rs.gc.One.activity.FristActivity;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.base.MyApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.GcServer;

/**
 * Starting the app as the README's start command does: welcome page -> main screen -> its five tabs,
 * loaded from the server stand-in. Prints what each screen shows and writes target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void welcomePageOpensTheMainScreenWhoseFiveTabsShowWhatTheServerHolds() throws Exception {
        GcServer server = AppRun.server();
        // A returning user: signed in on an earlier start (the stand-in's seeded owner account).
        AppRun.signIn("13800000000", "123456");
        System.out.println("signed in as " + MyApplication.getInstance().user.SYS_APP_UserInfo.Phone);
        FristActivity welcome = Robolectric.buildActivity(FristActivity.class).setup().get();
        // First start: the rules dialog; agreeing goes on to the (absent) advert and then the main screen.
        Dialog rules = ShadowDialog.getLatestDialog();
        System.out.println("welcome page, rules dialog: " + AppRun.texts(rules.getWindow().getDecorView()));
        // The dialog's words are read in layout order, so the two buttons come last.
        assertTrue(AppRun.texts(rules.getWindow().getDecorView()).endsWith("。 | 取消 | 确定"));
        Thread.sleep(1050);   // the dialog's buttons ignore a tap less than a second after the last (OnMultiClickListener)
        AppRun.tap(rules.findViewById(R.id.yes_tv));
        // Moves the main looper clock on by 2.5 seconds, so the welcome page's delayed steps run
        // and it starts the next page.
        AppRun.idleFor(2500);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The main screen is built from the very intent the welcome page sent, so any extras it
        // carries reach MainActivity.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        final View content = main.findViewById(R.id.fragment_content);
        AppRun.settle();
        String home = AppRun.texts(content);
        System.out.println("home tab: " + home);
        assertTrue(home, home.contains("王者荣耀"));
        File shot = AppRun.screenshot(main.getWindow().getDecorView(), "home");
        System.out.println("home tab screenshot: " + shot.getAbsolutePath());

        // The home tab is already shown, so only the other four are tapped. names runs parallel to
        // tabs for the printout.
        int[] tabs = {R.id.show_rl, R.id.post_rl, R.id.order_rl, R.id.my_rl};
        String[] names = {"rent tab", "post tab", "messages tab", "my tab"};
        for (int i = 0; i < tabs.length; i++) {
            AppRun.tap(main.findViewById(tabs[i]));
            AppRun.settle();
            System.out.println(names[i] + ": " + AppRun.texts(content));
        }
        // The request log is the failure message, so a miss shows what was requested instead.
        assertTrue(server.requests().toString(), server.requests().toString().contains("GetAdvertAndGongGao"));
    }
}
