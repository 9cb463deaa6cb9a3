/*
 * Exercises settings, feedback, the help centre, web pages and the welcome rules through
 * Robolectric against the local GcServer. Most tests sign in the seeded owner through
 * NotificationFragmentTest and reach a page by tapping its entry. Each next page is then built
 * from the intent the previous page started. Sleeps before taps space them apart for buttons that
 * drop quick repeats, and tapSlow waits past one second for those with a one-second window.
 * webView digs the WebView out of a page so its last loaded URL can be read.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.One.activity.FristActivity;
import cc.rs.gc.R;
import cc.rs.gc.fragment.NotificationFragmentTest;
import cc.rs.gc.usutils.Constant;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Settings (cache, about, log out), feedback, the help centre and its web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The renter page of the "my" tab, signed in as the seeded owner. */
    private static View renterPage(MainActivity main) {
        // Finds the my tab's fragment by its tag and takes the view of the first fragment in its
        // child manager.
        return main.getSupportFragmentManager().findFragmentByTag("myFragment").getChildFragmentManager()
                .getFragments().get(0).getView();
    }

    /** Taps a button that ignores taps less than a second apart (OnMultiClickListener, SingleClick). */
    private static void tapSlow(View button) throws Exception {
        // 1050 ms is just past the one-second window, so the tap is not dropped as a repeat.
        Thread.sleep(1050);
        AppRun.tap(button);
    }

    /**
     * Depth-first search returning the first WebView found, or null. For a view that is not a
     * ViewGroup the loop condition fails at once.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void settingsShowAndClearTheCacheAboutKnowsTheVersionAndLoggingOutSignsOut() throws Exception {
        AppRun.server();
        NotificationFragmentTest.signInOwner();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = NotificationFragmentTest.mainTab(R.id.my_rl);
        File cached = new File(Constant.cacheDir, "cached.png");   // the image cache the welcome page set up
        cached.getParentFile().mkdirs();
        // A 2048-byte file makes the cache exactly 2.00KB, the figure checked next; clearing must
        // bring it to 0B.
        Files.write(cached.toPath(), new byte[2048]);
        // Each 310 ms pause spaces taps apart so buttons that ignore quick repeats accept them.
        Thread.sleep(310);
        AppRun.tap(renterPage(main).findViewById(R.id.setting_layout));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View page = setting.getWindow().getDecorView();
        assertTrue(AppRun.texts(page), AppRun.texts(page).contains("(2.00KB)"));
        Thread.sleep(310);
        AppRun.tap(setting.findViewById(R.id.clear_layout));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        assertFalse(cached.exists());
        assertTrue(AppRun.texts(page).contains("(0B)"));

        Thread.sleep(310);
        AppRun.tap(setting.findViewById(R.id.abount_gg_layout));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // The about page shows the app's version, and the update check reports it as current.
        assertTrue(AppRun.texts(about.getWindow().getDecorView()).contains("4.8.8"));
        Thread.sleep(310);
        AppRun.tap(about.findViewById(R.id.go_score_rl));   // the server's release is this one
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        Thread.sleep(310);
        // Logging out after confirming clears the token and opens the login page with LoginOut=1
        // in its bundle.
        AppRun.tap(setting.findViewById(R.id.out_tv));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        assertEquals("", Constant.Token);
        Intent login = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getBundleExtra("bundle").getInt("LoginOut"));
    }

    @Test
    public void thePushSwitchTurnedOffIsStillOffWhenTheSettingsOpenAgain() throws Exception {
        AppRun.server();
        NotificationFragmentTest.signInOwner();
        // The switch is toggled on one settings instance. A second instance must read it as off,
        // so the choice outlives the first page.
        AppRun.tap(Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.notification_st));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.notification_st)).isChecked());
    }

    @Test
    public void feedbackOfAServerTypeIsKeptAndTheHelpCentreOpensItsPagesFromTheServer() throws Exception {
        GcServer server = AppRun.server();
        NotificationFragmentTest.signInOwner();
        MainActivity main = NotificationFragmentTest.mainTab(R.id.my_rl);
        GridView functions = renterPage(main).findViewById(R.id.mygridview_02);   // the server's function entries
        // The row view from getView is passed as the clicked view, with the position as id.
        functions.performItemClick(functions.getAdapter().getView(0, null, functions), 0, 0);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.settle();
        TextView type = feedback.findViewById(R.id.type_layout);
        // Before a type is chosen, the field shows its placeholder.
        assertEquals("问题类型", type.getText().toString());
        tapSlow(type);
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("租号问题"));
        tapSlow(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));   // the first type
        ((EditText) feedback.findViewById(R.id.problem_et)).setText("租号时提示密码错误");
        tapSlow(feedback.findViewById(R.id.commit_tv));
        AppRun.waitFor(feedback::isFinishing);
        assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
        // The submitted OpinionTitle is the first type's text.
        assertEquals("功能建议", server.lastParams("/api/SYS_AAP_UserIdea/SubmitIdea").get("OpinionTitle"));

        functions.performItemClick(functions.getAdapter().getView(1, null, functions), 1, 1);
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView questions = help.findViewById(R.id.listview);
        assertTrue(AppRun.texts(questions), AppRun.texts(questions).contains("如何租号？"));
        questions.performItemClick(questions.getAdapter().getView(0, null, questions), 0, 0);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        // The first question opens WebActivity on that question's help page from the server.
        assertEquals(server.url() + "/web/help/1", shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void aWebPagesGoodsListAsksForTheSystemOnTheScreenAndOpensTheHall() throws Exception {
        GcServer server = AppRun.server();
        Bundle bundle = new Bundle();   // as the help centre opens a page
        bundle.putString("Url", server.url() + "/web/help/1");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("bundle", bundle)).setup().get();
        // The object registered as JXBJSBridge is called directly, as the page's JavaScript would
        // call it.
        WebActivity.AndroidInterface bridge = (WebActivity.AndroidInterface)
                shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("JXBJSBridge");
        HandlerThread javaBridge = new HandlerThread("JavaBridge");   // the WebView calls the page's bridge on its own thread
        javaBridge.start();
        // The latch holds the test thread until the bridge call has returned on the JavaBridge
        // thread.
        CountDownLatch called = new CountDownLatch(1);
        new Handler(javaBridge.getLooper()).post(() -> {
            bridge.call("{\"action\":\"PushHandsel\",\"data\":{\"GameName\":\"王者荣耀\",\"xt\":\"1\"}}");
            called.countDown();
        });
        called.await();
        AppRun.idleFor(0);
        Dialog systems = ShadowDialog.getLatestDialog();
        // A decor view has a handler only once attached. Its looper being the main one shows the
        // dialog was shown on the main thread, not the bridge thread.
        AppRun.waitFor(() -> systems.getWindow().getDecorView().getHandler() != null);   // shown
        assertEquals(Looper.getMainLooper(), systems.getWindow().getDecorView().getHandler().getLooper());
        tapSlow(systems.findViewById(R.id.andtoid_layout));
        Intent hall = shadowOf(web).getNextStartedActivity();
        assertEquals(RentalHallActivity.class.getName(), hall.getComponent().getClassName());
        // The Android choice passes its label as SysXt to the hall.
        assertEquals("安卓", hall.getBundleExtra("bundle").getString("SysXt"));
        // Stops the extra thread so it does not outlive the test.
        javaBridge.quit();
    }

    @Test
    public void feedbackWithoutATypeOrATextIsRefusedWithoutAskingTheServer() throws Exception {
        GcServer server = AppRun.server();
        NotificationFragmentTest.signInOwner();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        AppRun.settle();
        // The request count is taken after the page's own loading, so any rise later would come
        // from a refused submit.
        int before = server.requests().size();
        ((EditText) feedback.findViewById(R.id.problem_et)).setText("打不开");
        tapSlow(feedback.findViewById(R.id.commit_tv));
        assertEquals("请选择问题类型", ShadowToast.getTextOfLatestToast());
        tapSlow(feedback.findViewById(R.id.type_layout));
        tapSlow(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        ((EditText) feedback.findViewById(R.id.problem_et)).setText("  ");
        tapSlow(feedback.findViewById(R.id.commit_tv));
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void theLoginHelpPagesTurnThroughTheImagesAnOrderHandsThem() throws Exception {
        GcServer server = AppRun.server();
        Bundle bundle = new Bundle();   // as the order details page opens it
        // The image URLs go under "list", in page order.
        bundle.putStringArrayList("list", new ArrayList<>(Arrays.asList(
                server.url() + "/img/help1.png", server.url() + "/img/help2.png")));
        ShHelpActivity help = Robolectric.buildActivity(ShHelpActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        assertTrue(AppRun.texts(help.getWindow().getDecorView()).contains("上号帮助"));
        ((ViewPager) help.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(AppRun.texts(help.getWindow().getDecorView()).contains("2/2"));
    }

    @Test
    public void theRulesDialogsLinksOpenTheAgreementPagesFromTheServer() throws Exception {
        GcServer server = AppRun.server();
        // On a first start the welcome page shows the rules dialog, whose text holds the agreement
        // links as clickable spans.
        FristActivity welcome = Robolectric.buildActivity(FristActivity.class).setup().get();   // first start: the rules
        TextView rules = ShadowDialog.getLatestDialog().findViewById(R.id.text);
        Spanned text = (Spanned) rules.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "/app/web/agreement/user"}, {"隐私协议", "/app/web/agreement/privacy"}};
        for (int i = 0; i < 2; i++) {
            // Each span must cover its title, so span order matches the order of pages.
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(rules);
            WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
            assertEquals(server.url() + pages[i][1], shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl());
        }
    }
}
