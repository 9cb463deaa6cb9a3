/*
 * Tests the messages tab and supplies two helpers the other fragment tests share. mainTab opens
 * MainActivity the way the welcome page does and switches it to a tab; signInOwner starts a fresh
 * owner session. The tests read the server's recorded requests, through lastParams and requests(),
 * to see which message was marked read and that nothing was posted while signed out.
 */
package cc.rs.gc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.SPUtils;
import cc.rs.gc.AppRun;
import cc.rs.gc.One.activity.FristActivity;
import cc.rs.gc.R;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.activity.NotificationDetailsActivity;
import cc.rs.gc.activity.NotificationPTActivity;
import cc.rs.gc.usutils.MemberInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.GcServer;

/** The messages tab, a message's details and the platform messages page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationFragmentTest {

    /** The main screen as the welcome page opens it (rules agreed before), switched to a tab, its pages loaded. */
    public static MainActivity mainTab(int tab) throws Exception {
        SPUtils.putBoolean("Rule", true);
        FristActivity welcome = Robolectric.buildActivity(FristActivity.class).setup().get();
        AppRun.idleFor(3500);   // past the welcome advert's countdown
        // The welcome page's own started intent is reused, so MainActivity gets the extras it
        // would get in the app.
        Intent start = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Thread.sleep(310);   // xUtils drops a tap less than 300 ms after the last one
        AppRun.tap(main.findViewById(tab));
        AppRun.settle();
        return main;
    }

    /** Signs the seeded owner in afresh: no session left from another test. */
    public static void signInOwner() throws Exception {
        // Signing out first keeps the new sign-in from mixing with a session that an earlier test
        // left behind.
        MemberInfo.Login_Out();
        AppRun.signIn("13800000000", "123456");
    }

    private static void tapRow(ListView list, int row) throws Exception {
        // The adapter's row view is passed as the clicked view, and settling lets the read request
        // reach the server.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        AppRun.settle();
    }

    @Test
    public void messagesTabListsOwnMessagesOpensDetailsAndThePlatformPageWhoseReadMessageLeavesTheBadge() throws Exception {
        GcServer server = AppRun.server();
        signInOwner();
        MainActivity main = mainTab(R.id.order_rl);
        View tab = main.getSupportFragmentManager().findFragmentByTag("notificationFragment").getView();
        assertTrue(AppRun.texts(tab), AppRun.texts(tab).contains("商品已上架"));
        TextView badge = tab.findViewById(R.id.sys_num_tv);
        assertEquals("1", badge.getText().toString());   // the unread platform message

        tapRow((ListView) tab.findViewById(R.id.listview), 0);
        // Keeps the id of the owner's own message that was marked read, so it can be compared with
        // the platform message's id below.
        String ownId = server.lastParams("/api/G_UserMessage/ReadMessage").get("MsgId");
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), details.getComponent().getClassName());
        String shown = AppRun.texts(Robolectric.buildActivity(NotificationDetailsActivity.class, details).setup().get()
                .getWindow().getDecorView());
        // The details page shows the message's title, body and time together.
        assertTrue(shown, shown.contains("商品已上架") && shown.contains("已通过审核并上架") && shown.contains("2020-01-02 09:30:00"));

        AppRun.tap(tab.findViewById(R.id.pt_layout));
        NotificationPTActivity platform = Robolectric.buildActivity(NotificationPTActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.settle();
        assertTrue(AppRun.texts(platform.getWindow().getDecorView()).contains("欢迎使用"));
        tapRow((ListView) platform.findViewById(R.id.listview), 0);
        // The platform row marks a different message read than the owner's own row did.
        assertTrue(!ownId.equals(server.lastParams("/api/G_UserMessage/ReadMessage").get("MsgId")));

        AppRun.tap(main.findViewById(R.id.main_rl));
        // The pause keeps the second tab tap from being dropped as too close to the first.
        Thread.sleep(310);
        AppRun.tap(main.findViewById(R.id.order_rl));   // shown again: reloaded from the server
        AppRun.settle();
        // Once the platform message is read, the reload hides the badge rather than showing 0.
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void markingAllReadAsksASignedOutUserToSignInAndPostsNothing() throws Exception {
        GcServer server = AppRun.server();
        MemberInfo.Login_Out();
        MainActivity main = mainTab(R.id.order_rl);
        View tab = main.getSupportFragmentManager().findFragmentByTag("notificationFragment").getView();
        // Requests are counted first, so any post made by the tap would raise the number.
        int before = server.requests().size();
        AppRun.tap(tab.findViewById(R.id.customer_layout));
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("全部已读 | 全部删除", AppRun.texts(choices));
        Thread.sleep(1100);   // the dialog drops a tap within a second of the last (OnMultiClickListener)
        AppRun.tap(choices.findViewById(R.id.one_tv));   // "all read"
        AppRun.settle();
        // The count is unchanged: the signed-out tap posts nothing and starts the sign-in page
        // instead.
        assertEquals(before, server.requests().size());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
