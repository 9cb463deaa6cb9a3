/*
 * Tests the owner's order screens under Robolectric against GcServer, signed in as the goods owner
 * before every test. Orders and locks are created on the server first, then the screens are opened
 * with open and read through row, list and listWith, which wait for the background loading. Every
 * tap passes through tap, which sleeps over a second first. dialogView polls the shown dialogs,
 * because loading dialogs can appear between a tap and the dialog the test wants.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.Three.activity.OrderDetailsActivity;
import cc.rs.gc.response.RentProduct;
import cc.rs.gc.utils.TabAdapter;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** The owner's orders of his goods (by state, search), returning his own order, his locked goods. */
@RunWith(RobolectricTestRunner.class)
public class RentOrderActivityTest {
    private GcServer server;

    /**
     * Gives a stable id for a description: a name-based UUID of "goods:" plus the text in UTF-8,
     * so the same description always yields the same id.
     */
    static String goods(String description) {
        return UUID.nameUUIDFromBytes(("goods:" + description).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * The bundle travels under the "bundle" extra; with a null bundle the intent carries no
     * extras. Settling afterwards lets the first load finish.
     */
    static <T extends Activity> T open(Class<T> screen, Bundle bundle) throws Exception {
        Intent intent = new Intent();
        if (bundle != null) intent.putExtra("bundle", bundle);
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        AppRun.settle();
        return page;
    }

    /** A tap as a user makes it: the app ignores taps less than a second after the last one. */
    static void tap(View view) throws Exception {
        Thread.sleep(1100);
        AppRun.tap(view);
    }

    /** The view of the last dialog shown that holds the view id (loading dialogs come and go in between). */
    static View dialogView(int id) throws Exception {
        // A one-element array lets the lambda store what it finds; the loop keeps overwriting, so
        // the last matching dialog that is still showing wins.
        View[] found = new View[1];
        AppRun.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d.findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The view of a tab's order list (the pager's fragment). */
    static View tab(Activity page, int index) {
        // Selecting the page first makes the pager create that tab's fragment; a fragment never
        // created has no view.
        ViewPager pager = page.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        return ((TabAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** The list row of the order, as the list shows it. */
    static View row(View in, String orderId) {
        ListView rows = in.findViewById(R.id.listview);
        // The loop has no bound: an order missing from the adapter ends in an exception rather
        // than a null, so callers wait for it with listWith first.
        for (int i = 0; ; i++) {
            if (((RentProduct) rows.getAdapter().getItem(i)).getOrderformID().equals(orderId)) {
                return shown(rows, i);
            }
        }
    }

    /** The row at the position as the list shows it, the list scrolled to it as a finger scrolls. */
    static View shown(ListView list, int position) {
        // Only rows on screen are children of the list, so it scrolls to the position and
        // subtracts the first visible one; position 7 with first visible 5 is child 2.
        list.setSelection(position);
        AppRun.idleFor(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The texts of every row of the list (as its adapter binds them, shown or scrolled off). */
    static String list(View in) {
        ListView rows = in.findViewById(R.id.listview);
        StringBuilder sb = new StringBuilder();
        // Each row is bound afresh with a null convertView, so rows scrolled off screen are
        // included.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            sb.append(AppRun.texts(rows.getAdapter().getView(i, null, rows))).append('\n');
        }
        return sb.toString();
    }

    /** The list's texts once the order is in it (the list loads in the background). */
    static String listWith(View in, String orderId) throws Exception {
        AppRun.waitFor(() -> list(in).contains(orderId));
        return list(in);
    }

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Every test acts as the owner.
        AppRun.signIn("13800000000", "123456");
    }

    @Test
    public void theOwnerSeesTheOrdersOfHisGoodsAndReturnsTheOneHeMadeHimself() throws Exception {
        String rented = server.order("13900000000", goods("钻石 全英雄 120皮肤"), 1);
        String own = server.order("13800000000", goods("英雄级武器 8 把"), 1);
        Bundle tab = new Bundle();
        tab.putInt("index", 0);   // as the owner's page opens its first order entry
        RentOrderActivity page = open(RentOrderActivity.class, tab);
        String shown = listWith(tab(page, 0), rented);
        // The renter's order offers blocking the renter and after-sale; the owner's own order is
        // marked as made by him.
        assertTrue(shown, shown.contains(rented) && shown.contains("拉黑租客") && shown.contains("申请售后"));
        assertTrue(shown, shown.contains(own) && shown.contains("我下的单") && shown.contains("游戏账号：gc20200005"));

        // Returning is the first action on the owner's own row.
        tap(row(tab(page, 0), own).findViewById(R.id.one_tv));
        assertTrue(AppRun.texts(dialogView(R.id.msg_tv)).contains("确认退单"));
        tap(dialogView(R.id.ok_tv));
        AppRun.waitFor(() -> "退单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(own, server.lastParams("/api/P_orderform/ReturnOrder").get("orderID"));
        AppRun.waitFor(() -> !list(tab(page, 0)).contains(own));   // the list is loaded again
        String done = listWith(tab(page, 2), own);   // 已完成: returned orders too
        assertTrue(done, done.contains("退单"));
    }

    @Test
    public void theOlderDetailsPageOfARentingOrderOfHisGoodsOffersAfterSale() throws Exception {
        String rented = server.order("13900000000", goods("钻石 全英雄 120皮肤"), 1);
        Bundle tab = new Bundle();
        tab.putInt("index", 0);
        RentOrderActivity page = open(RentOrderActivity.class, tab);
        listWith(tab(page, 0), rented);
        ListView rows = tab(page, 0).findViewById(R.id.listview);
        RentProduct item = null;
        // Walks the adapter until the renter's order is found; the listWith call above makes sure
        // it is there.
        for (int i = 0; item == null || !item.getOrderformID().equals(rented); i++) item = (RentProduct) rows.getAdapter().getItem(i);
        Intent older = new Intent(page, OrderDetailsActivity.class).putExtra("Type", "2").putExtra("item", item);
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, older).setup().get();
        tap(details.findViewById(R.id.sh_tv));
        // Tapping after-sale starts the first complaint page, read from the intent the details
        // page started.
        assertEquals(ComplaintOneActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsTheOrdersOfAGoodsNumberAndAnEmptySearchIsRefused() throws Exception {
        String rented = server.order("13900000000", goods("钻石 全英雄 120皮肤"), 1);
        SellOrderSearchListActivity page = open(SellOrderSearchListActivity.class, null);
        // The request count taken before the empty search shows that no request was sent for it.
        int before = server.requests().size();
        tap(page.findViewById(R.id.search_tv));
        assertEquals("请输入商品编号/游戏账号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());

        ((EditText) page.findViewById(R.id.search_et)).setText("20200004");
        tap(page.findViewById(R.id.search_tv));
        // The search screen's list is reached through the window's decor view.
        String shown = listWith(page.getWindow().getDecorView(), rented);
        assertTrue(shown, shown.contains("钻石 全英雄"));
        // Goods with another number must not appear in the results.
        assertFalse(shown, shown.contains("国服韩信"));
    }

    @Test
    public void lockedGoodsAreListedWithTheirReason() throws Exception {
        // Locks one goods with a reason and a detail; its row joins them as reason(detail).
        server.lock(goods("正版 带皮肤"), "账号异常", "被投诉冻结", 24);
        XianZhiActivity page = open(XianZhiActivity.class, null);
        // Waits for any row carrying the reason label, since no order id applies to locked goods.
        String shown = listWith(page.getWindow().getDecorView(), "限制原因");
        assertEquals("共1件商品限制上架", ((TextView) page.findViewById(R.id.text)).getText().toString());
        assertTrue(shown, shown.contains("限制原因：账号异常(被投诉冻结)") && shown.contains("游戏账号：gc20200006"));
    }
}
