/*
 * Checks the "my" tab's renter and owner pages inside MainActivity, as well as the older
 * ZuKeFragment and HaoZhuFragment. Tests reach the tab through NotificationFragmentTest.mainTab
 * and take the page views from the child fragments of the fragment tagged "myFragment": 0 is the
 * renter page, 1 the owner page. They tap entries and compare the started activity's class, and at
 * most one extra of its "bundle", through assertOpens. Helpers find an entry by its shown word,
 * click a grid cell by position, and draw a frame so the pager's switch completes. Every tap goes
 * through the waiting helper, because taps that come too close together are dropped.
 */
package cc.rs.gc.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.gc.Two.fragment.HaoZhuFragment;
import cc.gc.Two.fragment.ZuKeFragment;
import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.activity.AccountBalanceActivity;
import cc.rs.gc.activity.ComplaintActivityTest;
import cc.rs.gc.activity.HelpCenterActivity;
import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.activity.MyRentActivity;
import cc.rs.gc.activity.RentGoodsActivity;
import cc.rs.gc.activity.RentOrderActivity;
import cc.rs.gc.activity.SettingActivity;
import cc.rs.gc.activity.ShouRuActivity;
import cc.rs.gc.activity.ToDaysActivity;
import cc.rs.gc.activity.VoucherActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GcServer;

/** The "my" tab (renter and owner pages) and its entries; the older renter/owner pages. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /** Taps an entry (xUtils drops taps less than 300 ms apart) and answers the page it started. */
    private static Intent tap(Activity host, View entry) throws Exception {
        // 310 ms is just past the 300 ms gap, so successive taps in one test are all delivered, at
        // about a third of a second each.
        Thread.sleep(310);
        AppRun.tap(entry);
        // If the tap started nothing this is null, and assertOpens then fails on it.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The control a finger reaches through the shown word: the word's nearest clickable view. */
    private static View byWord(View page, String word) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the word, ignoring case, so a
        // longer label holding the word also counts.
        page.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // The word must match exactly one view; otherwise the test fails with the word as its
        // message.
        assertEquals(word, 1, found.size());
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    /** The pager turns its page only as frames are drawn: lets its turn run and draws a frame. */
    private static void turnPage(Activity host) {
        // Gives the turn its time first; the draw below then advances the scroll, and idleFor(0)
        // runs whatever that frame posted.
        AppRun.idleFor(700);
        View screen = host.getWindow().getDecorView();
        // The bitmap is only a target for the draw pass and is thrown away afterwards.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        AppRun.idleFor(0);
    }

    private static Intent tapCell(Activity host, View page, int grid, int position) {
        GridView g = page.findViewById(grid);
        // The adapter's own cell view is passed as the clicked view, with the position doubling as
        // the row id.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> page, String extra, Object value, Intent started) {
        assertEquals(page.getName(), started.getComponent().getClassName());
        // A null extra checks the class only; values are compared with equals, so an int extra
        // must be given as an Integer (1, not "1").
        if (extra != null) assertEquals(value, started.getBundleExtra("bundle").get(extra));
    }

    @Test
    public void renterAndOwnerPagesShowTheUserAndEachEntryOpensItsPage() throws Exception {
        AppRun.server();
        NotificationFragmentTest.signInOwner();
        MainActivity main = NotificationFragmentTest.mainTab(R.id.my_rl);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("myFragment");
        // Child fragment 0 is the renter page; the owner page is read later at index 1.
        View renter = my.getChildFragmentManager().getFragments().get(0).getView();
        String shown = AppRun.texts(renter);
        // The whole page text is the failure message; "0.00" is the owner's shown balance.
        assertTrue(shown, shown.contains("号主小王") && shown.contains("0.00"));
        assertOpens(SettingActivity.class, null, null, tap(main, renter.findViewById(R.id.setting_layout)));
        assertOpens(AccountBalanceActivity.class, null, null, tap(main, renter.findViewById(R.id.balance_layout)));
        assertOpens(WebActivity.class, "Url", AppRun.server().url() + "/app/web/vip", tap(main, byWord(renter, "尊享会员")));
        // Cell 1 of the first grid opens MyRentActivity at index 1, while "全部订单" below opens it at
        // index 0.
        assertOpens(MyRentActivity.class, "index", 1, tapCell(main, renter, R.id.mygridview_01, 1));
        assertOpens(MyRentActivity.class, "index", 0, tap(main, byWord(renter, "全部订单")));

        tap(main, byWord(renter, "切换为号主"));   // over to the owner page
        // The switch only starts the turn; turnPage finishes it before the current item is read.
        turnPage(main);
        assertEquals(1, ((ViewPager) my.getView().findViewById(R.id.viewpager)).getCurrentItem());
        View owner = my.getChildFragmentManager().getFragments().get(1).getView();
        assertOpens(RentOrderActivity.class, "index", 0, tap(main, byWord(owner, "全部订单")));
        assertOpens(RentOrderActivity.class, "index", 2, tapCell(main, owner, R.id.mygridview_01, 2));
        // In the owner's second grid, position and index differ: cell 0 opens RentGoodsActivity
        // with index 2, and cell 6 opens the income page.
        assertOpens(RentGoodsActivity.class, "index", 2, tapCell(main, owner, R.id.mygridview_02, 0));
        assertOpens(ShouRuActivity.class, null, null, tapCell(main, owner, R.id.mygridview_02, 6));
        assertOpens(ToDaysActivity.class, null, null, tap(main, owner.findViewById(R.id.today_layout)));
        tap(main, byWord(owner, "切换为租客"));   // back to the renter page
        // The way back is read straight after the tap, with no frame drawn.
        assertEquals(0, ((ViewPager) my.getView().findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** The 售后中 cell's count (its badge hidden at 0). */
    private static int afterSales(View page) {
        GridView g = page.findViewById(R.id.mygridview_01);
        // The cell is built afresh from the adapter, so its badge reflects the adapter's current
        // data.
        TextView num = g.getAdapter().getView(1, null, g).findViewById(R.id.num_tv);
        // A hidden badge counts as 0; a shown badge must hold a plain number, or parseInt throws.
        return num.getVisibility() == View.VISIBLE ? Integer.parseInt(num.getText().toString()) : 0;
    }

    @Test
    public void theRenterPageCountsHisUsableVouchersAndAComplainedOrderUnderAfterSales() throws Exception {
        GcServer server = AppRun.server();
        ComplaintActivityTest.signIn("13900000000");   // the seeded renter, with vouchers
        MainActivity main = NotificationFragmentTest.mainTab(R.id.my_rl);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("myFragment");
        View renter = my.getChildFragmentManager().getFragments().get(0).getView();
        // Taking the count first lets the test hold whatever after-sales orders the seeded data
        // already has.
        int before = afterSales(renter);
        String order = server.order("13900000000", ComplaintActivityTest.goodsId("钻石 全英雄 120皮肤"), 1);
        // The complaint is posted directly to the server, with the description URL-encoded, as a
        // form post would send it.
        ComplaintActivityTest.post(server, "/api/SYS_Complain/SubmitComplain", "OrderNo=" + order + "&ComplainUser="
                + Constant.UserID + "&ComplainType=1&ComplainDescribe=" + URLEncoder.encode("密码不对", "UTF-8"));
        ((SmartRefreshLayout) renter.findViewById(R.id.refresh)).autoRefresh();   // pulled down
        AppRun.settle();
        // After the refresh, exactly one more order shows under 售后中.
        assertEquals(before + 1, afterSales(renter));

        Intent vouchers = tap(main, renter.findViewById(R.id.redenvelopes_layout));
        assertOpens(VoucherActivity.class, null, null, vouchers);
        // The voucher page is built from the very intent the tap started, so it gets the same
        // extras.
        VoucherActivity page = Robolectric.buildActivity(VoucherActivity.class, vouchers).setup().get();
        AppRun.settle();
        int usable = ((ListView) page.findViewById(R.id.voucher_list)).getAdapter().getCount();
        assertTrue(usable > 0);
        // The renter page's count equals the voucher list's length plus "个"; for example, 3 usable
        // vouchers show as "3个".
        assertEquals(usable + "个", ((TextView) renter.findViewById(R.id.redenvelopes_tv)).getText().toString());
    }

    @Test
    public void aSignedOutUserIsSentToSignInInsteadOfTheBalance() throws Exception {
        AppRun.server();
        // Signing out before the tab is built makes the page load in the signed-out state.
        MemberInfo.Login_Out();
        MainActivity main = NotificationFragmentTest.mainTab(R.id.my_rl);
        Fragment my = main.getSupportFragmentManager().findFragmentByTag("myFragment");
        View renter = my.getChildFragmentManager().getFragments().get(0).getView();
        assertTrue(AppRun.texts(renter).contains("请登录"));
        // The balance entry starts LoginActivity rather than AccountBalanceActivity.
        assertOpens(LoginActivity.class, null, null, tap(main, renter.findViewById(R.id.balance_layout)));
    }

    @Test
    public void olderRenterAndOwnerPagesOpenTheProgramsPagesWithTheirExtras() throws Exception {
        AppRun.server();
        NotificationFragmentTest.signInOwner();
        // A bare FragmentActivity hosts the older pages, with no MainActivity around them.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZuKeFragment renter = new ZuKeFragment();
        HaoZhuFragment owner = new HaoZhuFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, renter).commitNow();
        // On the older renter page, cell 2 opens MyRentActivity at index 1, so position and index
        // differ here too.
        assertOpens(MyRentActivity.class, "index", 1, tapCell(host, renter.getView(), R.id.mygridview, 2));
        // replace removes the renter page, and commitNow makes the owner's view ready for the
        // clicks below.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, owner).commitNow();
        assertOpens(RentOrderActivity.class, "index", 3, tapCell(host, owner.getView(), R.id.mygridview, 1));
        assertOpens(ShouRuActivity.class, null, null, tapCell(host, owner.getView(), R.id.mygridview_02, 2));
        assertOpens(HelpCenterActivity.class, null, null, tapCell(host, owner.getView(), R.id.mygridview_04, 1));
    }
}
