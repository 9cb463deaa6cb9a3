/*
 * Checks the income and bill pages against a GcServer: a fresh renter orders the seeded owner's
 * goods, and the test reads the owner's daily, monthly and per-goods income and the renter's
 * spending, deposits and payment details. Each test places orders with server.order, signs in as
 * owner or renter, opens a page through start, and reads it through adapter items (items) or
 * TextViews by id (text). The owner's totals also hold other tests' orders, so owner pages are
 * checked against each other and for this test's order numbers. The renter is new in every test,
 * so its figures are asserted exactly.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.gc.Four.activity.ToDayActivity;
import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.Two.activity.RechTimeActivity;
import cc.rs.gc.Two.activity.SouRuActivity;
import cc.rs.gc.response.MyIncome;
import cc.rs.gc.response.NotRede;
import cc.rs.gc.response.ShouRuMX;
import cc.rs.gc.response.SouRu;
import cc.rs.gc.response.ToDays;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/**
 * Income and bills, computed by the stand-in from the orders of the owner's goods (his income) and of the
 * renter (his spending). The seeded owner's goods are rented by other tests too, so his pages are checked against
 * each other and for the orders made here; a renter of the test's own is checked exactly.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {
    /**
     * The seeded owner; every sign-in in this class uses the password "123456".
     */
    private static final String OWNER = "13800000000";
    private GcServer server;
    /**
     * Registered anew before each test, so this renter's spending and deposits hold only the
     * orders made in that test.
     */
    private String renter;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        // Signs out first, so registering the renter starts from no session.
        MemberInfo.Login_Out();
        renter = WalletUsers.register(server);
    }

    /** A seeded goods of the owner, by its description. */
    private static String goods(String description) {
        // A name-based UUID of "goods:" plus the description, so one description always yields the
        // same id; lookups work only while the server derives its seeded ids the same way.
        return UUID.nameUUIDFromBytes(("goods:" + description).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * Copies every adapter item in position order; the cast to T is unchecked, so a wrong T fails
     * only where an element is used.
     */
    private static <T> List<T> items(ListView list) {
        List<T> all = new ArrayList<>();
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) all.add((T) a.getItem(i));
        return all;
    }

    /**
     * Casts to TextView, so an id that is missing or not a TextView throws rather than returning
     * empty text.
     */
    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * setup() runs the activity through create, start and resume; AppRun.settle then lets pending
     * replies land before assertions. The intent may be null for pages that need no extras.
     */
    private static <A extends android.app.Activity> A start(Class<A> page, Intent intent) throws Exception {
        A a = Robolectric.buildActivity(page, intent).setup().get();
        AppRun.settle();
        return a;
    }

    @Test
    public void rentalsAreTheOwnersIncomeOfTheDayAndMonthAndTheRentersSpending() throws Exception {
        // Two hours at 2.50 gives the 5.00 row and three hours at 2.00 gives the 6.00 row;
        // together they make the renter's 11.00 checked below.
        String a = server.order(renter, goods("V8 全英雄 多皮肤"), 2);     // 2.50 an hour
        String b = server.order(renter, goods("M416 满配 战神段位"), 3);   // 2.00 an hour
        // Signs in as owner only after ordering, so the owner's pages load with both orders
        // already placed.
        AppRun.signIn(OWNER, "123456");

        ToDaysActivity today = start(ToDaysActivity.class, null);   // "今日账单" of the owner's "my" tab
        List<ToDays.ToDaysList> orders = items(today.findViewById(R.id.listview));
        // Sums every shown balance, other tests' orders included, so the header is compared with
        // the list and not with a fixed figure.
        double total = 0;
        List<String> shown = new ArrayList<>();
        for (ToDays.ToDaysList o : orders) {
            total += Double.parseDouble(o.getBalance());
            shown.add(o.getOrderNo() + " " + o.getBalance());
        }
        // Uses contains, not equality, because the owner's list can hold other orders of the day.
        assertTrue(shown.toString(), shown.contains(a + " 5.00") && shown.contains(b + " 6.00"));
        // Formatting to two decimals rounds away any binary drift in the sum, e.g. 5.00 + 6.00
        // prints as "11.00".
        assertEquals(String.format("%.2f", total), text(today, R.id.today_money_tv));
        assertEquals(String.valueOf(orders.size()), text(today, R.id.today_ordernum_tv));

        assertEquals("我的收益", text(today, R.id.right_tv));   // today's row is that day's total
        WalletUsers.tap(today.findViewById(R.id.right_tv));
        // The tap on 我的收益 only records an intent; it is taken here and used to build the income
        // page as the app would.
        MyIncomeActivity income = start(MyIncomeActivity.class, shadowOf(today).getNextStartedActivity());
        // Uses the yyyy-MM-dd pattern of the row dates, so today's row can be matched as text.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Row 0 is today, the newest day.
        MyIncome row = (MyIncome) ((ListView) income.findViewById(R.id.listview)).getAdapter().getItem(0);
        assertEquals(day + " " + orders.size() + " " + String.format("%.2f", total),
                row.getToDayDate() + " " + row.getOrderCount() + " " + row.getToDayBill());
        assertEquals("月账单", AppRun.texts(income.findViewById(R.id.yuezd_rl)));   // this month first, its days
        WalletUsers.tap(income.findViewById(R.id.yuezd_rl));
        android.widget.GridView months = income.findViewById(R.id.girdview);
        // Child 0 of the month grid is the current month; picking it asks GetMonthBill for it.
        months.performItemClick(months.getChildAt(0), 0, 0);
        AppRun.settle();
        // monthNumber is the year and month with zero padding, the first seven characters of day.
        assertEquals(day.substring(0, 7), server.lastParams("/app/IncomeBill/GetMonthBill").get("monthNumber"));
        row = (MyIncome) ((ListView) income.findViewById(R.id.listview)).getAdapter().getItem(0);
        assertEquals(day + " " + String.format("%.2f", total), row.getToDayDate() + " " + row.getToDayBill());
        // Child 5 is five months back; with no income there the list must come back empty, which
        // shows the month's rows replace today's rather than being appended.
        WalletUsers.tap(income.findViewById(R.id.yuezd_rl));   // five months back: no income, no rows of this month left
        months.performItemClick(months.getChildAt(5), 5, 5);
        AppRun.settle();
        assertEquals(0, ((ListView) income.findViewById(R.id.listview)).getAdapter().getCount());

        MemberInfo.Login_Out();
        AppRun.signIn(renter, "123456");
        MonthActivity month = start(MonthActivity.class, null);
        // The title keeps the month's leading zero, taken from characters 5–7 of day.
        assertEquals(day.substring(0, 4) + "年" + day.substring(5, 7) + "月", text(month, R.id.title_tv));
        // The new renter has no income; all 11.00 (5.00 + 6.00) is rental pay, and the last two
        // fields stay at zero.
        assertEquals("+0.00 -11.00 -11.00 -0.00 -0.00", text(month, R.id.allcoming_tv) + " " + text(month, R.id.pay_tv)
                + " " + text(month, R.id.pay_zuhao_tv) + " " + text(month, R.id.zhiding_tv) + " " + text(month, R.id.cwp_tv));
        // Opened with no extras, the details page shows payment details.
        IncomeDetailsActivity details = start(IncomeDetailsActivity.class, null);   // 支付明细
        String bills = AppRun.texts(details.findViewById(R.id.fragment_content));
        // Both order amounts must appear as separate bills under the 11.00 total.
        assertTrue(bills, bills.contains("总支出： | 11.00") && bills.contains("订单号：" + b)
                && bills.contains("租号支付 | 6.00元") && bills.contains("租号支付 | 5.00元"));
    }

    @Test
    public void eachGoodsIncomeAndTheDepositsHeld() throws Exception {
        // One hour at 3.00 is the 3.00 income row sought below; the deposit of 10 is the renter's
        // 10.00 held.
        String goods = goods("国服韩信 荣耀王者");   // 3.00 an hour, deposit 10
        String order = server.order(renter, goods, 1);
        AppRun.signIn(OWNER, "123456");
        String reach = "/api/P_ProductInfo/ProductReachTimeNew";   // this goods stays online when the time is up
        // type "1" sets the goods to stay online when its time is up; the row's label must then
        // read 到时不下线.
        WalletUsers.post(server, reach, "UserID", Constant.UserID, "productid", goods, "type", "1", "IsBatch", "1");

        ShouRuActivity list = start(ShouRuActivity.class, null);   // 商品账单
        ListView rows = list.findViewById(R.id.listview);
        int at = 0;
        // The scan below has no bound, so a goods missing from the list ends in an
        // IndexOutOfBoundsException.
        List<SouRu> all = items(rows);
        while (!all.get(at).getProductID().equals(goods)) at++;
        assertEquals("王者荣耀", all.get(at).getGameName());
        // getView with a null convertView builds a fresh row view, so its label can be read
        // without scrolling.
        assertEquals("到时不下线", AppRun.texts(rows.getAdapter().getView(at, null, rows).findViewById(R.id.dsbxx_layout)));
        // Sets type "0" again once the label is checked, before leaving the goods.
        WalletUsers.post(server, reach, "UserID", Constant.UserID, "productid", goods, "type", "0", "IsBatch", "1");
        rows.performItemClick(null, at, at);
        ShouRuMxActivity one = start(ShouRuMxActivity.class, shadowOf(list).getNextStartedActivity());
        List<ShouRuMX> mx = items(one.findViewById(R.id.listview));
        double sum = 0;
        // Set only when this test's order appears with exactly 3.00; other rows still count toward
        // sum.
        boolean mine = false;
        for (ShouRuMX m : mx) {
            sum += Double.parseDouble(m.getIntoSum());
            mine |= m.getOrderNo().equals(order) && m.getIntoSum().equals("3.00");
        }
        assertTrue(mine);
        // The header must equal the sum of all rows, with 元 appended.
        assertEquals(String.format("%.2f元", sum), text(one, R.id.all_money_tv));
        assertEquals(String.valueOf(mx.size()), text(one, R.id.order_tv));
        View pick = one.findViewById(R.id.select_layout);   // the month asked for, from the year-month wheels
        assertEquals("时间", AppRun.texts(pick));
        // Request count before the pick, so the scan below looks only at requests made after it.
        int asked = server.requests().size();
        WalletUsers.tap(pick);
        // The 1100 ms wait clears the one-second block on repeated taps; the wheels open on the
        // current month, so confirming asks for it.
        WalletUsers.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure), 1100);   // this month, as they start
        AppRun.settle();
        assertTrue(server.requests().subList(asked, server.requests().size()).stream()
                .anyMatch(q -> q.contains("GetProductIntoSumNew")));
        // This date has no zero padding (yyyy-M), unlike GetMonthBill's monthNumber.
        assertEquals(new SimpleDateFormat("yyyy-M").format(new Date()),
                server.lastParams("/api/P_productinfo/GetProductIntoSumNew").get("date"));
        // The month asked for is the one first shown, so the list size must not change.
        assertEquals(mx.size(), items(one.findViewById(R.id.listview)).size());

        assertEquals("统计", text(list, R.id.title_tv_right_text));   // the month's income of all goods counts this goods' month
        WalletUsers.tap(list.findViewById(R.id.title_tv_right_text), 1100);
        ShouRuAllActivity summary = start(ShouRuAllActivity.class, shadowOf(list).getNextStartedActivity());
        // Strips 元 before parsing the month's income of all goods.
        double month = Double.parseDouble(text(summary, R.id.sy_tv).replace("元", ""));
        // The month's total over all goods includes this goods' month, so it can only be equal or
        // larger.
        assertTrue(text(summary, R.id.sy_tv), month >= sum);

        MemberInfo.Login_Out();
        AppRun.signIn(renter, "123456");
        NotrefundDepositActivity deposits = start(NotrefundDepositActivity.class, null);   // 冻结余额
        // The fresh renter has one open order, so the frozen balance is exactly its deposit.
        assertEquals("10.00", text(deposits, R.id.dj_num_tv));
        // The same single order is row 0 of the held deposits.
        NotRede held = (NotRede) ((ListView) deposits.findViewById(R.id.listview)).getAdapter().getItem(0);
        assertEquals(order + " 王者荣耀 10.00", held.getOrderformID() + " " + held.getGameName() + " " + held.getBail());
    }

    @Test
    public void aDateRangeIsAskedForWholeAndFiltersTheBills() throws Exception {
        server.order(renter, goods("正版 带皮肤"), 1);
        AppRun.signIn(renter, "123456");
        IncomeDetailsActivity details = start(IncomeDetailsActivity.class, null);
        TextView from = details.findViewById(R.id.start_time_tv);
        TextView to = details.findViewById(R.id.end_time_tv);
        // Count before the checks; both refusals below must happen on the device with no request
        // sent.
        int asked = server.requests().size();
        WalletUsers.tap(details.findViewById(R.id.check_tv), 1100);
        assertTrue(ShadowToast.showedToast("请选择开始时间"));
        // The date is typed straight into the TextView, skipping the wheels.
        from.setText("2020-1-1");
        WalletUsers.tap(details.findViewById(R.id.check_tv), 1100);
        assertTrue(ShadowToast.showedToast("请选择结束时间"));
        // Neither refusal may reach the server.
        assertEquals(asked, server.requests().size());

        // Unpadded dates, the form the date wheels write.
        to.setText("2020-12-31");   // as the date wheels write them
        WalletUsers.tap(details.findViewById(R.id.check_tv), 1100);
        AppRun.settle();
        // statTime goes out exactly as typed, without padding.
        assertEquals("2020-1-1", server.lastParams("/api/IncomeDetail/zhifu").get("statTime"));
        String bills = AppRun.texts(details.findViewById(R.id.fragment_content));
        // Expects the range to exclude this run's order, leaving a 0.00 total and the empty-list
        // text.
        assertTrue(bills, bills.contains("总支出： | 0.00") && bills.contains("暂无数据") && !bills.contains("租号支付"));
    }

    @Test
    public void theOlderIncomePagesShowTheSameBills() throws Exception {
        server.order(renter, goods("英雄级武器 8 把"), 2);
        AppRun.signIn(OWNER, "123456");
        // The older daily-income page; its first row must match the newer page's order count and
        // money.
        ToDayActivity today = start(ToDayActivity.class, null);
        MyIncome row = (MyIncome) ((ListView) today.findViewById(R.id.listview)).getAdapter().getItem(0);
        ToDaysActivity orders = start(ToDaysActivity.class, null);
        assertEquals(text(orders, R.id.today_ordernum_tv) + " " + text(orders, R.id.today_money_tv),
                row.getOrderCount() + " " + row.getToDayBill());
        // The older page also fills its month grid.
        assertTrue(((android.widget.GridView) today.findViewById(R.id.girdview)).getAdapter().getCount() > 0);

        SouRuActivity goods = start(SouRuActivity.class, null);
        ListView rows = goods.findViewById(R.id.listview);
        int at = 0;
        // Unbounded scan: an absent goods ends in IndexOutOfBoundsException.
        List<SouRu> all = items(rows);
        while (!all.get(at).getProductID().equals(goods("英雄级武器 8 把"))) at++;
        rows.performItemClick(null, at, at);
        // The row click hands the goods on in a Bundle under "bundle"; only its ProductID is
        // checked, no page is built.
        Bundle picked = shadowOf(goods).getNextStartedActivity().getBundleExtra("bundle");
        assertEquals(goods("英雄级武器 8 把"), picked.getString("ProductID"));

        // Opened without extras, the page still shows its help title.
        RechTimeActivity help = start(RechTimeActivity.class, null);
        assertEquals("功能说明", text(help, R.id.tv_title));
    }
}
