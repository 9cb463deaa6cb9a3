/*
 * Follows two user journeys against the shared GcServer, signing users in through
 * ComplaintActivityTest's helpers. In the first, goods collected on their page show in the
 * collection list and are then removed from it. In the second, an owner blacklists the renter of
 * an order; this shows in the renter's credit and counts, and then the owner unblocks him. Pages
 * are built from recorded intents or directly and read after AppRun.settle, and signOut after each
 * test leaves the next one signed out.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.fragment.NotificationFragmentTest;
import cc.rs.gc.usutils.MemberInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The collection, blacklisting a renter from an order, the blacklist and unblocking, the credit it costs. */
@RunWith(RobolectricTestRunner.class)
public class LaheiActivityTest {

    @After
    public void signOut() {
        MemberInfo.Login_Out();
    }

    @Test
    public void goodsCollectedOnTheirPageAreListedAndUncollectedThere() throws Exception {
        AppRun.server();
        String user = "13900002002";
        ComplaintActivityTest.register(user);
        ComplaintActivityTest.signIn(user);
        // from the "my" tab's function grid, as the server lists it
        MainActivity main = NotificationFragmentTest.mainTab(R.id.my_rl);
        GridView functions = main.getSupportFragmentManager().findFragmentByTag("myFragment").getChildFragmentManager()
                .getFragments().get(0).getView().findViewById(R.id.mygridview_02);
        int cell = 0;
        while (!AppRun.texts(functions.getAdapter().getView(cell, null, functions)).contains("我的收藏")) cell++;
        functions.performItemClick(null, cell, 0);
        MyCollectionActivity page = Robolectric.buildActivity(MyCollectionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppRun.settle();
        ListView list = page.findViewById(R.id.listView);
        // A newly registered user starts with nothing collected.
        assertEquals(0, list.getAdapter().getCount());

        Intent intent = new Intent().putExtra("bundle", ComplaintActivityTest.bundle("GoodId", ComplaintActivityTest.goodsId("正版 带皮肤")));
        GoodDetailsActivity details = Robolectric.buildActivity(GoodDetailsActivity.class, intent).setup().get();
        AppRun.settle();
        ComplaintActivityTest.tap(details.findViewById(R.id.collection_layout), "收藏");
        AppRun.settle();
        // A new collection page is built rather than the earlier one reused, so the list is loaded
        // again after collecting.
        page = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        AppRun.settle();
        ListView collected = page.findViewById(R.id.listView);
        assertEquals(1, collected.getAdapter().getCount());
        // The row is read from the screen because the uncollect button tapped must be the one the
        // list shows.
        View row = RentOrderActivityTest.shown(collected, 0);
        String shown = AppRun.texts(row);
        assertTrue(shown, shown.contains("正版 带皮肤") && shown.contains("商品状态：待出租"));
        assertEquals("取消收藏", AppRun.texts(row.findViewById(R.id.collection_tv)));
        RentOrderActivityTest.tap(row.findViewById(R.id.collection_tv));
        // Uncollecting is done once the adapter holds no rows.
        AppRun.waitFor(() -> collected.getAdapter().getCount() == 0);
    }

    @Test
    public void theOwnerBlacklistsARenterWhoseCreditDropsThenUnblocksHim() throws Exception {
        AppRun.server();
        String renter = "13900002001";
        ComplaintActivityTest.register(renter);
        // The server creates the order directly, giving the owner an order from this renter to act
        // on.
        String order = AppRun.server().order(renter, ComplaintActivityTest.goodsId("钻石 全英雄 120皮肤"), 1);
        ComplaintActivityTest.signIn(ComplaintActivityTest.OWNER);
        // from the owner's order: a reason is needed
        ShieldingActivity shield = ComplaintActivityTest.start(ShieldingActivity.class, ComplaintActivityTest.bundle("Orderid", order));
        ListView reasons = shield.findViewById(R.id.listview);
        assertEquals(4, reasons.getAdapter().getCount());
        ComplaintActivityTest.tap(shield.findViewById(R.id.ok_tv), "确定");
        assertEquals("请选择拉黑理由", ShadowToast.getTextOfLatestToast());
        // Position 1 is the reason that later appears in the renter's credit record as 使用外挂.
        reasons.performItemClick(null, 1, 1);
        ComplaintActivityTest.tap(shield.findViewById(R.id.ok_tv));
        ComplaintActivityTest.waitForToast("拉黑租客操作成功");
        // once is enough: the page says so
        ComplaintActivityTest.start(ShieldingActivity.class, ComplaintActivityTest.bundle("Orderid", order));
        assertEquals("租客已经被您拉黑", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg_tv)).getText().toString());

        // the renter's credit and his count of owners who blacklisted him
        ComplaintActivityTest.signIn(renter);
        XinYongActivity credit = Robolectric.buildActivity(XinYongActivity.class).setup().get();
        AppRun.settle();
        // The score shown after this one blacklisting is -1.
        assertEquals("-1", ((TextView) credit.findViewById(R.id.fenshu_tv)).getText().toString());
        ListView records = credit.getSupportFragmentManager().findFragmentByTag("jianFenFragment").getView().findViewById(R.id.listview);
        assertTrue(AppRun.texts(records.getAdapter().getView(0, null, records)).contains("被号主拉黑：使用外挂"));
        ComplaintActivityTest.tap(credit.findViewById(R.id.xysm_tv), "信用说明");
        assertEquals(WebActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());
        LaheiActivity his = Robolectric.buildActivity(LaheiActivity.class).setup().get();
        AppRun.settle();
        // The 拉黑我的 tab switches to laheiTwoFragment, whose count is the number of owners who
        // blacklisted this user.
        ComplaintActivityTest.tap(his.findViewById(R.id.right_bt), "拉黑我的");
        AppRun.settle();
        View two = his.getSupportFragmentManager().findFragmentByTag("laheiTwoFragment").getView();
        assertEquals("1", ((TextView) two.findViewById(R.id.num_tv)).getText().toString());

        // the owner's blacklist; unblocking removes him
        ComplaintActivityTest.signIn(ComplaintActivityTest.OWNER);
        LaheiActivity mine = Robolectric.buildActivity(LaheiActivity.class).setup().get();
        AppRun.settle();
        // The owner's page opens on laheiOneFragment, which lists the users he blacklisted and has
        // its own count.
        View one = mine.getSupportFragmentManager().findFragmentByTag("laheiOneFragment").getView();
        ListView list = one.findViewById(R.id.listview);
        assertEquals("1", ((TextView) one.findViewById(R.id.num_tv)).getText().toString());
        View row = RentOrderActivityTest.shown(list, 0);
        // The renter is listed by phone, with the middle four digits masked.
        assertTrue(AppRun.texts(row).contains("139****02001"));
        ComplaintActivityTest.tap(row.findViewById(R.id.jiefeng_bt), "解封");
        // Unblocking waits for a confirmation; after it the row goes and the count drops to 0.
        ComplaintActivityTest.confirm();
        AppRun.waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("0", ((TextView) one.findViewById(R.id.num_tv)).getText().toString());
    }
}
