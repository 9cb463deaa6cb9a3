/*
 * Checks shelves bought for goods from the balance: buying, renewing, refusal on a short balance,
 * unbinding and binding again. Each test registers a new user through GoodsScreens, credits its
 * balance on the server, posts goods and works the pages with GoodsScreens helpers. Results
 * between pages are delivered with result, and the shelf list is read from MyShelvesFragment.
 * closeAll runs after every test so no screen outlives it.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.GoodsScreens.bundle;
import static cc.rs.gc.activity.GoodsScreens.next;
import static cc.rs.gc.activity.GoodsScreens.postGoods;
import static cc.rs.gc.activity.GoodsScreens.result;
import static cc.rs.gc.activity.GoodsScreens.row;
import static cc.rs.gc.activity.GoodsScreens.shownRow;
import static cc.rs.gc.activity.GoodsScreens.start;
import static cc.rs.gc.activity.GoodsScreens.tap;
import static cc.rs.gc.activity.GoodsScreens.tapInDialog;
import static cc.rs.gc.activity.GoodsScreens.tapItem;
import static cc.rs.gc.activity.GoodsScreens.worded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.fragment.MyShelvesFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Shelves: buying one for a goods from the balance, unbinding, binding another, renewing. */
@RunWith(RobolectricTestRunner.class)
public class MyShelvesActivityTest {

    @After
    public void closeScreens() throws Exception {
        // Closes every screen the test opened, so none carries into the next test.
        GoodsScreens.closeAll();
    }

    @Test
    public void aShelfBoughtFromTheBalanceCarriesTheChosenGoods() throws Exception {
        GcServer server = AppRun.server();
        String phone = GoodsScreens.newUser();
        // A balance of 100: two payments of 40 leave 20, and the payment details add up to 80.
        server.credit(phone, 100);
        postGoods("王者荣耀", "QQ区/安卓", "wz_shelf", "国服露娜 全皮肤 可排位", false);
        // "限时货架" in the owner's grid of the my tab, then "购买货架+"
        MyShelvesActivity shelves = start(MyShelvesActivity.class, null);
        // The title's right button starts the goods pick for a new shelf.
        tap(shelves.findViewById(R.id.title_tv_right_text));
        ShelvesGoodsActivity pick = next(shelves, ShelvesGoodsActivity.class);
        // The new user has only the goods just posted, so row 0 is it.
        tapItem(pick.findViewById(R.id.listview), 0);
        String number = ((cc.rs.gc.response.GoodsItemData) ((ListView) pick.findViewById(R.id.listview)).getAdapter().getItem(0)).getProductNumber();
        tap(pick.findViewById(R.id.next_tv));
        BuyShelvesActivity buy = next(pick, BuyShelvesActivity.class);
        assertEquals("100热度 >", text(buy, R.id.goods_count_tv));
        // The default month of a 100-heat shelf costs 40.
        assertEquals("40元", text(buy, R.id.pay_money_tv));
        tap(buy.findViewById(R.id.go_pay_tv));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        // The buy page closes itself after a successful payment.
        assertTrue(buy.isFinishing());
        assertEquals("60.00", GoodsScreens.balance());

        // Results are delivered by hand, first to the pick page and then to the shelves page, so
        // the shelf list reloads with the new shelf.
        result(pick, 1, Activity.RESULT_OK, null);
        result(shelves, 1, Activity.RESULT_OK, null);
        ListView list = shelf(shelves).getView().findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        assertTrue(row(list, 0), row(list, 0).contains("使用中") && row(list, 0).contains("绑定商品：wz_shelf")
                && row(list, 0).contains("100热度 | 30天"));
        // renewed for another month at its price
        tap(shownRow(list, 0).findViewById(R.id.more_tv));
        // Picks the 续费 entry of the row's menu dialog by id and text.
        tapInDialog(R.id.get_time_tv, "续费");
        BuyShelvesActivity renew = next(shelves, BuyShelvesActivity.class);
        // The renewal page shows one month at 40.0, one decimal here against 40元 on the buy page.
        assertEquals("1月 40.0元 商品编号：" + number, text(renew, R.id.number_tv) + " " + text(renew, R.id.pay_money_tv)
                + " " + text(renew, R.id.goods_number_tv));   // the bound goods as GetProductInfo tells it
        tap(renew.findViewById(R.id.go_pay_tv));
        assertEquals("续买成功", ShadowToast.getTextOfLatestToast());
        result(shelves, 1, Activity.RESULT_OK, null);
        // Renewing adds another 30 days, 30 to 60.
        assertTrue(row(list, 0), row(list, 0).contains("100热度 | 60天"));
        assertEquals("20.00", GoodsScreens.balance());
        // The user's payment details must hold both shelf payments, 80.00 in all.
        String bills = AppRun.texts(start(IncomeDetailsActivity.class, null).findViewById(R.id.fragment_content));   // 支付明细
        assertTrue(bills, bills.contains("总支出： | 80.00") && bills.contains("货架编号：") && bills.contains("货架 | 40.00元"));
    }

    @Test
    public void aShelfIsRefusedWhenTheBalanceIsShortAndUnboundOnlyFromGoodsOffShelf() throws Exception {
        GcServer server = AppRun.server();
        String phone = GoodsScreens.newUser();
        postGoods("和平精英", "QQ区/苹果", "hp_shelf", "战神段位 满配枪械 可排位", false);
        // Tab 1 of the rented-goods page lists the goods just posted; it is used later to take the
        // goods off shelf.
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        ListView goods = RentGoodsActivityTest.list(rent, 1);
        // a day's shelf costs 2, the balance holds 1
        server.credit(phone, 1);
        // The buy page is opened directly with the goods row as "item" and Buy_Type 1.
        BuyShelvesActivity buy = start(BuyShelvesActivity.class, bundle("item", (java.io.Serializable) goods.getAdapter().getItem(0), "Buy_Type", 1));
        // The period control opens a dialog whose first entry is 1天, costing 2元.
        tap(worded(buy.findViewById(R.id.time_count_layout), "1月 >"));
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.listview), 0);   // 1天
        assertEquals("2元", text(buy, R.id.pay_money_tv));
        tap(buy.findViewById(R.id.go_pay_tv));
        // A balance of 1 is short of the 2 needed, so buying is refused.
        assertEquals("余额不足,请先充值", ShadowToast.getTextOfLatestToast());
        server.credit(phone, 3);
        // After the credit of 3 the balance is 4, enough for the 2-yuan day.
        tap(buy.findViewById(R.id.go_pay_tv));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());

        MyShelvesActivity shelves = start(MyShelvesActivity.class, null);
        ListView list = shelf(shelves).getView().findViewById(R.id.listview);
        tap(shownRow(list, 0).findViewById(R.id.more_tv));
        tapInDialog(R.id.band_tv, "解绑商品");   // 解绑商品
        tapInDialog(R.id.ok_tv, "确定解绑");
        // Unbinding is refused while the bound goods is still on shelf.
        assertEquals("解除失败,请保持商品为下架状态!", ShadowToast.getTextOfLatestToast());
        // taken off shelf, the goods leaves its shelf; the shelf's details show it free again
        tap(shownRow(goods, 0).findViewById(R.id.more_tv));
        // Takes the goods off shelf through its own row menu, after which unbinding succeeds.
        tapInDialog(R.id.one_tv, "下架");
        tap(shownRow(list, 0).findViewById(R.id.more_tv));
        tapInDialog(R.id.band_tv, "解绑商品");
        tapInDialog(R.id.ok_tv, "确定解绑");
        // Unbound, the shelf is 已激活 and shows no bound goods.
        assertTrue(row(list, 0), row(list, 0).contains("已激活") && row(list, 0).contains("绑定商品：无绑定商品"));
        tapItem(list, 0);
        MyShelvesDeatilsActivity details = next(shelves, MyShelvesDeatilsActivity.class);
        assertEquals("已激活", text(details, R.id.states_tv));
        // and bound again from there
        tap(details.findViewById(R.id.band_tv));
        BandShelvesActivity band = next(details, BandShelvesActivity.class);
        tapItem(band.findViewById(R.id.listview), 0);
        tap(band.findViewById(R.id.next_tv));
        assertTrue(band.isFinishing());
        // The bind page finishes with no result delivered, so the fragment is reloaded by hand.
        shelf(shelves).setData();
        AppRun.settle();
        assertTrue(row(list, 0), row(list, 0).contains("使用中") && row(list, 0).contains("绑定商品：hp_shelf"));
    }

    /**
     * The shelves page's list lives in its MyShelvesFragment.
     */
    static MyShelvesFragment shelf(MyShelvesActivity a) {
        return GoodsScreens.fragment(a, MyShelvesFragment.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
