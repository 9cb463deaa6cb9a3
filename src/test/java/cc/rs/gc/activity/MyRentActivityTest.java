/*
 * Checks the renter's order list by state, order search, the new and older details pages, quick
 * login, renewal and the older re-rent page, signed in as a seeded renter. Orders come from
 * server.order; pages open through RentOrderActivityTest's open, tab, list, listWith, row and tap
 * helpers, and next builds whichever page the previous one started. Other tests order with the
 * same renter, so each test finds its own order by id rather than by position. Page loads are
 * asynchronous, so assertions wait on AppRun.waitFor, AppRun.settle or the server's recorded
 * request parameters.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.RentOrderActivityTest.dialogView;
import static cc.rs.gc.activity.RentOrderActivityTest.goods;
import static cc.rs.gc.activity.RentOrderActivityTest.list;
import static cc.rs.gc.activity.RentOrderActivityTest.listWith;
import static cc.rs.gc.activity.RentOrderActivityTest.open;
import static cc.rs.gc.activity.RentOrderActivityTest.row;
import static cc.rs.gc.activity.RentOrderActivityTest.tab;
import static cc.rs.gc.activity.RentOrderActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import cc.andtools.view.PayPwdEditText;
import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.Four.activity.AgainRentActivity;
import cc.rs.gc.Three.activity.OrderDetailsActivity;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.RentProduct;
import cc.rs.gc.usutils.MemberInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** My rented orders by state, search, details with the login, quick login, renewal; the older details page. */
@RunWith(RobolectricTestRunner.class)
public class MyRentActivityTest {
    /**
     * Seeded renter shared with other tests; its list keeps their orders as well.
     */
    private static final String RENTER = "13900000000";
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Signed in before each test, so every page below loads this renter's data.
        AppRun.signIn(RENTER, "123456");
    }

    private static MyRentActivity myOrders(int tab) throws Exception {
        Bundle bundle = new Bundle();
        // index picks the tab shown first; 0 holds the 租号中 orders.
        bundle.putInt("index", tab);   // as the "my" page's order entries open it
        return open(MyRentActivity.class, bundle);
    }

    /**
     * Builds whatever page the last startActivity named, found by class name; asSubclass throws if
     * that class is not an Activity, and a page that started nothing gives a NullPointerException.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        AppRun.settle();
        return page;
    }

    @Test
    public void aRentedOrderIsListedUnderItsStateAndItsDetailsGiveTheLoginCode() throws Exception {
        // A one-hour order, so it is still being rented and sits in tab 0.
        String id = server.order(RENTER, goods("钻石 全英雄 120皮肤"), 1);
        MyRentActivity page = myOrders(0);
        // The row must offer after-sale and renewal, the actions of an order in rental.
        String shown = listWith(tab(page, 0), id);
        assertTrue(shown, shown.contains(id) && shown.contains("租号中") && shown.contains("申请售后") && shown.contains("续租"));
        ListView rows = tab(page, 0).findViewById(R.id.listview);
        RentProduct item = null;
        // Runs until the row is found; with no match, getItem goes past the end and throws.
        for (int i = 0; item == null; i++) {
            if (((RentProduct) rows.getAdapter().getItem(i)).getOrderformID().equals(id)) {
                item = (RentProduct) rows.getAdapter().getItem(i);
                rows.performItemClick(null, i, i);
            }
        }
        // The row click started the details page; next builds it from that intent.
        Activity details = next(page);
        String code = item.getOrderNumber();
        // The details load asynchronously, so the test waits until the order's login code is
        // shown.
        AppRun.waitFor(() -> AppRun.texts(details.getWindow().getDecorView()).contains(code));
        String d = AppRun.texts(details.getWindow().getDecorView());
        assertTrue(d, d.contains("租号中") && d.contains("上号器登录") && d.contains(item.getOrderNumber()));
        View done = tab(page, 2);   // 已完成: nothing of it yet
        // Waits for the request with orderStates "5", so the completed tab is read after its own
        // data arrives.
        AppRun.waitFor(() -> "5".equals(server.lastParams("/api/p_orderform/GetMyLeaseProductByUserIDAndOrderStates").get("orderStates")));
        AppRun.settle();
        assertFalse(list(done).contains(id));

        // the older details page, opened with the list row it is handed
        Intent older = new Intent(page, OrderDetailsActivity.class).putExtra("Type", "1").putExtra("item", item);
        // Built straight from the RentProduct row passed as the "item" extra with Type "1",
        // without going through the list.
        OrderDetailsActivity olderPage = Robolectric.buildActivity(OrderDetailsActivity.class, older).setup().get();
        d = AppRun.texts(olderPage.getWindow().getDecorView());
        assertTrue(d, d.contains("订单详情") && d.contains("上号器登录") && d.contains(item.getOrderNumber()));
        ImageView picture = olderPage.findViewById(R.id.image);
        Drawable loading = picture.getDrawable();
        // Waits until the placeholder drawable is replaced by the loaded game picture.
        AppRun.waitFor(() -> picture.getDrawable() != loading);   // the game's picture, kept in the app's image cache
        ImageLoader.getInstance().clearDiskCache();   // which is left as it was found
    }

    @Test
    public void quickLoginStartsTheGameWithTheLoginTheTaskMadeOnceItIsInstalled() throws Exception {
        // This goods is posted for login by account and password; its game account appears on the
        // page.
        String id = server.order(RENTER, goods("国服韩信 荣耀王者"), 1);
        Bundle bundle = new Bundle();
        bundle.putString("Type", "1");
        bundle.putString("OrderformID", id);
        // Opened by order id, as the list passes it, instead of with the whole row.
        OrderDetailsNewActivity details = open(OrderDetailsNewActivity.class, bundle);
        String d = AppRun.texts(details.getWindow().getDecorView());   // goods posted for login by account and password
        assertTrue(d, d.contains("账号密码登录") && d.contains("gc20200002"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.account_layout).getVisibility());
        // The first tap asks GetTask for a quick-login task.
        tap(details.findViewById(R.id.onelogin_tv));
        AppRun.waitFor(() -> server.lastParams("/api/SpeedierLoginTask/GetTask") != null);
        AppRun.settle();
        // Advances the clock five seconds, so the second poll happens and fetches the login data.
        AppRun.idleFor(5000);   // the task is polled again after five seconds
        AppRun.waitFor(() -> server.lastParams("/api/P_Orderform/GetSpeedierLoginData") != null);
        AppRun.settle();
        // The login data are asked with a 16-character SHCode.
        String shCode = server.lastParams("/api/P_Orderform/GetSpeedierLoginData").get("SHCode");
        assertEquals(16, shCode.length());
        // With no game installed, the tap ends in this toast and nothing is started.
        assertEquals("请先安装王者荣耀", ShadowToast.getTextOfLatestToast());
        // Registers the game's main activity with a MAIN/LAUNCHER filter, so the app's launch
        // lookup can find it.
        ShadowPackageManager apps = shadowOf(details.getPackageManager());
        ComponentName game = new ComponentName("com.tencent.tmgp.sgame", "com.tencent.tmgp.sgame.Main");
        apps.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(game, launcher);
        // With the game installed the same tap starts it, carrying the login data as extras.
        tap(details.findViewById(R.id.onelogin_tv));
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals("com.tencent.tmgp.sgame", started.getComponent().getPackageName());
        assertEquals("qq_m", started.getStringExtra("platform"));   // a QQ-zone account
        // The openid handed to the game is 16 characters long.
        assertEquals(16, started.getStringExtra("openid").length());
    }

    /**
     * Reads the cached balance string; an empty or null value throws on parse.
     */
    private static double balance() {
        return Double.parseDouble(MyApplication.getInstance().user.SYS_APP_UserInfo.Balance);
    }

    @Test
    public void renewingPaysFromTheBalanceAndMoreThanTheBalanceIsRefused() throws Exception {
        String id = server.order(RENTER, goods("国服韩信 荣耀王者"), 1);
        // The expected balance is taken before the credit of 6.
        double balance = balance() + 6;
        server.credit(RENTER, 6);
        // Refreshes the member, then waits until the cached balance shows the credit; the 0.001
        // tolerance absorbs double rounding.
        MemberInfo.getMember();   // the app's own refresh of the balance
        AppRun.waitFor(() -> Math.abs(balance() - balance) < 0.001);
        MyRentActivity page = myOrders(0);
        listWith(tab(page, 0), id);
        // two_tv is the row's renewal action.
        tap(row(tab(page, 0), id).findViewById(R.id.two_tv));   // 续租
        AgainOrderActivity renew = (AgainOrderActivity) next(page);
        // Waits for the price to load, since the refusal and the amount charged depend on it.
        AppRun.waitFor(() -> ((android.widget.TextView) renew.findViewById(R.id.price_tv)).getText().length() > 0);
        ((EditText) renew.findViewById(R.id.tv_num)).setText("0");   // no order of none: back to 1
        // Entering 0 is reset to 1, so no renewal of zero hours can be placed.
        assertEquals("1", ((EditText) renew.findViewById(R.id.tv_num)).getText().toString());
        ((EditText) renew.findViewById(R.id.tv_num)).setText("99999");
        // 99999 hours costs far more than the balance; the refusal must come from the page, with
        // no request.
        int before = server.requests().size();
        tap(renew.findViewById(R.id.go_pay_tv));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());

        ((EditText) renew.findViewById(R.id.tv_num)).setText("2");
        // Two hours at 3.00 costs 6.00, exactly the credit, so the balance must fall back by 6.
        tap(renew.findViewById(R.id.go_pay_tv));
        View confirm = dialogView(R.id.ok_tv);   // the renewal confirmed
        assertEquals("确认支付", AppRun.texts(confirm));
        Thread.sleep(1100);   // the dialog drops a tap within a second of the last (OnMultiClickListener)
        AppRun.tap(confirm);
        ((PayPwdEditText) dialogView(R.id.fill_blank_view1)).getFocusables().setText("666666");
        // Typing six digits in the dialog's pay field submits the renewal; the test waits for its
        // success toast.
        AppRun.waitFor(() -> "续租成功".equals(ShadowToast.getTextOfLatestToast()));
        // The renewal names the order and sends the count as typed.
        assertEquals(id, server.lastParams("/api/P_Orderform/RenewProduct").get("OrderNo"));
        assertEquals("2", server.lastParams("/api/P_Orderform/RenewProduct").get("ProductCount"));
        AppRun.waitFor(() -> Math.abs(balance() - (balance - 6)) < 0.001);
        // A successful renewal opens the success page.
        assertEquals(CreateSucceedActivity.class.getName(), shadowOf(renew).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsMyOrderByItsGameAccountAndAnEmptySearchIsRefused() throws Exception {
        // The game account searched below belongs to this goods.
        String id = server.order(RENTER, goods("国服韩信 荣耀王者"), 1);
        MyRentActivity page = myOrders(0);
        tap(page.findViewById(R.id.search_layout));
        BuyOrderSearchListActivity search = (BuyOrderSearchListActivity) next(page);
        // An empty search is refused with a toast asking for a goods number or game account.
        tap(search.findViewById(R.id.search_tv));
        assertEquals("请输入商品编号/游戏账号", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_et)).setText("gc20200002");
        tap(search.findViewById(R.id.search_tv));
        // Results must contain this order and no rows of other goods, such as the 钻石 ones.
        String shown = listWith(search.getWindow().getDecorView(), id);
        assertTrue(shown, shown.contains("国服韩信") && !shown.contains("钻石"));
    }

    @Test
    public void theOlderAgainRentPageListsTheGamesAndOpensTheRentalHallOfOne() throws Exception {
        // Built with no intent; the game grid loads asynchronously.
        AgainRentActivity page = Robolectric.buildActivity(AgainRentActivity.class).setup().get();
        AppRun.settle();
        GridView games = page.findViewById(R.id.gridview);
        AppRun.waitFor(() -> games.getAdapter().getCount() > 0);
        // Clicks every row named 英雄联盟; with none, no page is started and the next line throws.
        for (int i = 0; i < games.getAdapter().getCount(); i++) {
            if ("英雄联盟".equals(((GameItemData) games.getAdapter().getItem(i)).getGameName())) games.performItemClick(null, i, i);
        }
        // The click opens the rental hall with the chosen game's name in the "bundle" extra.
        Intent hall = shadowOf(page).getNextStartedActivity();
        assertEquals(RentalHallActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals("英雄联盟", hall.getBundleExtra("bundle").getString("GameName"));
    }
}
