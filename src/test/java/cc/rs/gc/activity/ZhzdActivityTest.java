/*
 * Tests buying a top place, using top and shelf CDKs, and searching an owner's goods income. The
 * GoodsScreens helpers make a user, post goods and start pages. They also follow started intents
 * with next and return results with result under request code 1. Each test goes from one screen to
 * the next, building every page from the intent the previous page started. It then checks toasts,
 * list rows and the parameters the server received. closeScreens runs after every test to close
 * the pages that were opened.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.GoodsScreens.bundle;
import static cc.rs.gc.activity.GoodsScreens.next;
import static cc.rs.gc.activity.GoodsScreens.postGoods;
import static cc.rs.gc.activity.GoodsScreens.result;
import static cc.rs.gc.activity.GoodsScreens.row;
import static cc.rs.gc.activity.GoodsScreens.start;
import static cc.rs.gc.activity.GoodsScreens.tap;
import static cc.rs.gc.activity.GoodsScreens.tapInDialog;
import static cc.rs.gc.activity.GoodsScreens.tapItem;
import static cc.rs.gc.activity.GoodsScreens.worded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;

import java.io.Serializable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Top places: bought from the balance for a goods, listed with their details; CDKs for a top place or a shelf. */
@RunWith(RobolectricTestRunner.class)
public class ZhzdActivityTest {

    @After
    public void closeScreens() throws Exception {
        // Closes every page GoodsScreens opened, so the next test starts without them.
        GoodsScreens.closeAll();
    }

    @Test
    public void aTopPlaceBoughtFromTheBalanceIsListedWithItsDetails() throws Exception {
        GcServer server = AppRun.server();
        // Worked example: the first payment fails, and after a credit of 6, paying 5 leaves 1.00.
        // So the new user starts with nothing.
        String phone = GoodsScreens.newUser();
        postGoods("和平精英", "QQ区/苹果", "lol_top", "王者段位 全英雄 五百皮肤", false);
        // "账号置顶" in the owner's grid of the my tab, then "购买置顶+" -> "立即购买置顶"
        ZhzdActivity tops = start(ZhzdActivity.class, null);
        tap(tops.findViewById(R.id.title_tv_right_text));
        // The dialog's three choices are read as one string, joined with " | ".
        assertEquals("立即购买置顶 | 置顶CDK码兑换 | 取消", AppRun.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tapInDialog(R.id.one_tv, "立即购买置顶");
        ShelvesGoodsActivity pick = next(tops, ShelvesGoodsActivity.class);
        tapItem(pick.findViewById(R.id.listview), 0);
        tap(pick.findViewById(R.id.next_tv));
        PlacedTopActivity buy = next(pick, PlacedTopActivity.class);
        // The goods count and price labels are joined, to check the period and the price together.
        assertEquals("30分钟 5元", text(buy, R.id.goods_count_tv) + " " + text(buy, R.id.pay_money_tv));
        tap(buy.findViewById(R.id.go_pay_tv));
        assertEquals("余额不足,请先充值", ShadowToast.getTextOfLatestToast());
        server.credit(phone, 6);
        tap(buy.findViewById(R.id.go_pay_tv));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1.00", GoodsScreens.balance());

        // Hands the buy flow's OK back to the top-place list under request code 1, so the list
        // shows the new top place.
        result(tops, 1, Activity.RESULT_OK, null);
        ListView list = tops.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        assertTrue(row(list, 0), row(list, 0).contains("王者段位 全英雄 五百皮肤") && row(list, 0).contains("使用中"));
        tapItem(list, 0);
        PlacedTopDetailsActivity details = next(tops, PlacedTopDetailsActivity.class);
        assertEquals("30分钟 使用中", text(details, R.id.shelves_time_tv) + " " + text(details, R.id.states_tv));
        // my goods mark it as topped (no second top offered)
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        ListView goods = RentGoodsActivityTest.list(rent, 1);
        // The goods row shows its top marker once the goods have a top place.
        assertEquals(View.VISIBLE, goods.getAdapter().getView(0, null, goods).findViewById(R.id.top_tv).getVisibility());
    }

    @Test
    public void anOwnersCdksGiveATopPlaceAndAShelfOnceEach() throws Exception {
        GcServer server = AppRun.server();
        AppRun.signIn("13800000002", "123456");   // the seeded owner who holds a shelf and a top-place CDK
        // The nanoTime suffix gives this run's goods a name that earlier runs did not use.
        postGoods("王者荣耀", "QQ区/安卓", "cf_cdk_" + System.nanoTime() % 100000, "英雄级武器 九把 可排位", false);
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        // The goods item from the list is what the CDK pages expect under "item".
        Serializable item = (Serializable) RentGoodsActivityTest.list(rent, 1).getAdapter().getItem(0);
        // a top place from the top CDK ("置顶CDK码兑换")
        PlacedTopCdkActivity topCdk = start(PlacedTopCdkActivity.class, bundle("item", item));
        // Confirming before a code is chosen is refused with a toast.
        tap(topCdk.findViewById(R.id.ok_tv));
        assertEquals("请选择置顶cdk码", ShadowToast.getTextOfLatestToast());
        String code = pickCdk(topCdk, "选择置顶cdk码");
        tap(topCdk.findViewById(R.id.ok_tv));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The code posted to UseCdk must be the one the page showed as chosen, and the request is
        // sent with Type 2.
        assertEquals(code + " 2", server.lastParams("/api/Cdk/UseCdk").get("CdkCode") + " " + server.lastParams("/api/Cdk/UseCdk").get("Type"));
        // a shelf from the shelf CDK: my goods' "购买货架" page, its CDK row ("货架CDK码兑换"); the page then closes as bought
        BuyShelvesActivity buy = start(BuyShelvesActivity.class, bundle("item", item, "Buy_Type", 1));
        tap(worded(buy.findViewById(R.id.cdk_layout), "货架CDK码兑换"));
        GoodsShelvesCdkActivity shelfCdk = next(buy, GoodsShelvesCdkActivity.class);
        pickCdk(shelfCdk, "选择货架cdk码");
        tap(shelfCdk.findViewById(R.id.ok_tv));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The shelf CDK page's result code is passed on to the buy page under request code 1. The
        // buy page then closes with RESULT_OK.
        result(buy, 1, Shadows.shadowOf(shelfCdk).getResultCode(), null);
        assertTrue(buy.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(buy).getResultCode());
        MyShelvesActivity shelves = start(MyShelvesActivity.class, null);
        ListView list = MyShelvesActivityTest.shelf(shelves).getView().findViewById(R.id.listview);
        assertTrue(row(list, 0), row(list, 0).contains("使用中") && row(list, 0).contains("100热度 | 7天"));
        // a CDK is taken once: none is left to pick
        PlacedTopCdkActivity again = start(PlacedTopCdkActivity.class, bundle("item", item));
        // The top CDK used above no longer counts, so a new page shows none available.
        assertEquals("0张可用", text(again, R.id.cdk_count_tv));
    }

    @Test
    public void theOwnersGoodsIncomeIsSearchedByTitleAndAnEmptySearchIsRefused() throws Exception {
        GoodsScreens.newUser();
        postGoods("王者荣耀", "微信区/安卓", "wz_spzd1", "国服李白 满级铭文 可排位", false);
        postGoods("王者荣耀", "微信区/安卓", "wz_spzd2", "国服貂蝉 全皮肤 可排位", false);
        // as the goods income page (SouRuActivity) opens the search
        SpzdSearchActivity search = start(SpzdSearchActivity.class, bundle("Type", 1));
        // Searching with an empty field is refused before any list page opens.
        tap(search.findViewById(R.id.search_tv));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) search.findViewById(R.id.search_et)).setText("李白");
        tap(search.findViewById(R.id.search_tv));
        SpzdSearchListActivity found = next(search, SpzdSearchListActivity.class);
        ListView list = found.findViewById(R.id.listview);
        // Only one of the two posted goods has the title word, so exactly one row is listed.
        assertEquals(1, list.getCount());
        assertTrue(row(list, 0), row(list, 0).contains("国服李白 满级铭文 可排位"));
    }

    /** Opens the CDK list by its row (read by its word) and picks the first usable one; answers its code. */
    private static String pickCdk(Activity a, String word) throws Exception {
        // Opens the chooser from the CDK row and picks its first code. The choice is handed back
        // under request code 1, and the code is read from the count label once the "已选择：" prefix
        // is removed.
        tap(worded(a.findViewById(R.id.cdk_layout), word));
        SelectCdkActivity select = next(a, SelectCdkActivity.class);
        tapItem(select.findViewById(R.id.listview), 0);
        result(a, 1, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());
        return text(a, R.id.cdk_count_tv).replace("已选择：", "");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
