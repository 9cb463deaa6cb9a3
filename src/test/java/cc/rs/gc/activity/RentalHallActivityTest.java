/*
 * Opens a game's rental hall with the bundle the game lists pass, drives its filter dialogs, and
 * checks both the goods shown and the last goods-list request the server logged. hall builds the
 * activity and settles the first load. open taps a filter button and returns the dialog it raised,
 * pick clicks a row of that dialog's list and settles the reload, and rank ticks a value of the
 * first attribute row and confirms. goods joins every row's text, one row per line, so assertions
 * can test its start and contents.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.SelGameActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;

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

/** The rental hall of a game: system, zone / server and attribute filters, sort. */
@RunWith(RobolectricTestRunner.class)
public class RentalHallActivityTest {
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /**
     * Name-based UUID of "game:" plus the name, so the same name always yields the same id. This
     * id ties the hall's extras to the lines searched in the request log.
     */
    private static String gameId(String game) {
        return UUID.nameUUIDFromBytes(("game:" + game).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The hall's last goods list request, as the stand-in recorded it. */
    private String lastList(String game) {
        // Walks the log newest first and returns the first GetProductListNew request for this
        // game's id. The space after the path requires the path to end right there.
        java.util.List<String> lines = server.requests();
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).contains("/api/P_ProductInfo/GetProductListNew ") && lines.get(i).contains("gameID=" + gameId(game))) return lines.get(i);
        }
        // An empty string when no such request was logged, which then shows as the assertion
        // message.
        return "";
    }

    /** The hall as OtherUtils.setGoodsList opens it for a game of the game lists. */
    private static RentalHallActivity hall(String game, String gameType, String xt, String system) throws Exception {
        Bundle b = new Bundle();
        b.putString("GameName", game);
        // The keys are those the hall reads from its "bundle" extra: name, id, game type, system
        // id and system label.
        b.putString("GameID", gameId(game));
        b.putString("gameType", gameType);
        b.putString("SysXtid", xt);
        b.putString("SysXt", system);
        RentalHallActivity hall = Robolectric.buildActivity(RentalHallActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        // Lets the first goods request finish before the caller inspects the list.
        AppRun.settle();
        return hall;
    }

    private static String goods(RentalHallActivity hall) {
        ListView list = hall.findViewById(R.id.listview);
        StringBuilder sb = new StringBuilder();
        // getView with no convert view builds a fresh row for each position, so rows are read
        // without laying out the ListView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(AppRun.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    /** Taps a filter button by its word: the dialog it opens. */
    private static Dialog open(RentalHallActivity hall, int id, String word) throws Exception {
        tap(hall.findViewById(id), word);
        // The latest dialog is the one the tap raised, provided that tap opened one.
        return ShadowDialog.getLatestDialog();
    }

    /** Picks a row of a filter dialog's list. */
    private static void pick(Dialog dialog, int listId, int position) throws Exception {
        ListView list = dialog.findViewById(listId);
        // A null view with the position as id runs the list's item listener as a user's tap would.
        list.performItemClick(null, position, position);
        AppRun.settle();
    }

    @Test
    public void aGamesGoodsAreFilteredBySystemZoneServerAndRank() throws Exception {
        // Opened for the Android system: the list starts with the V8 account and lacks the other
        // system's goods.
        RentalHallActivity hall = hall("王者荣耀", "2", "1", "安卓");
        assertTrue(goods(hall), goods(hall).startsWith("V8 全英雄 多皮肤") && !goods(hall).contains("国服韩信"));

        // Row 1 switches the system, and the reload shows only the other system's goods.
        pick(open(hall, R.id.hot_ll, "安卓"), R.id.listView, 1);   // 苹果
        assertTrue(goods(hall), goods(hall).startsWith("国服韩信 荣耀王者") && !goods(hall).contains("V8"));

        // The zone dialog has two lists: a zone pick loads that zone's servers into the second
        // list, and a server pick applies the filter.
        Dialog zones = open(hall, R.id.game_ll, "区服");
        pick(zones, R.id.listview_01, 1);   // zone 微信区: its servers load
        pick(zones, R.id.listview_02, 1);   // server 苹果
        assertTrue(goods(hall), !goods(hall).contains("国服韩信"));   // it is on QQ区
        zones = open(hall, R.id.game_ll, "区服");
        pick(zones, R.id.listview_01, 2);   // QQ区
        pick(zones, R.id.listview_02, 1);   // 苹果
        assertTrue(goods(hall), goods(hall).startsWith("国服韩信 荣耀王者"));

        rank(hall, 1);   // 星耀
        assertTrue(goods(hall), !goods(hall).contains("国服韩信"));   // 韩信's account is 王者
        rank(hall, 0);   // 王者
        assertTrue(goods(hall), goods(hall).startsWith("国服韩信 荣耀王者"));
        // The last request carries the attribute filter as two hex-and-dash ids joined by a colon.
        assertTrue(lastList("王者荣耀"), lastList("王者荣耀").matches(".*Attribute=[0-9a-f-]+:[0-9a-f-]+.*"));
    }

    /** Filters by the 段位 value at the position. */
    private static void rank(RentalHallActivity hall, int position) throws Exception {
        // Each grid cell is built through the adapters' getView and its text view clicked
        // directly. The dialog's ok_tv must then be tapped for the value to apply.
        Dialog ranks = open(hall, R.id.cuowupei_ll, "筛选");
        ListView rows = ranks.findViewById(R.id.listView);
        ViewGroup values = rows.getAdapter().getView(0, null, rows).findViewById(R.id.gridview);
        ((android.widget.GridView) values).getAdapter().getView(position, null, values).findViewById(R.id.text).performClick();
        tap(ranks.findViewById(R.id.ok_tv));
        AppRun.settle();
    }

    @Test
    public void anAttributeTickedButNotConfirmedIsNotApplied() throws Exception {
        RentalHallActivity hall = hall("王者荣耀", "2", "1", "安卓");
        pick(open(hall, R.id.hot_ll, "安卓"), R.id.listView, 1);   // 苹果
        Dialog ranks = open(hall, R.id.cuowupei_ll, "筛选");
        ListView rows = ranks.findViewById(R.id.listView);
        ViewGroup values = rows.getAdapter().getView(0, null, rows).findViewById(R.id.gridview);
        ((android.widget.GridView) values).getAdapter().getView(1, null, values).findViewById(R.id.text).performClick();   // 星耀
        ranks.onBackPressed();   // closed without confirming
        assertTrue(!ranks.isShowing());
        // Reopening and confirming sends a new list request, which must carry no attribute pair
        // even though one was ticked before back.
        tap(open(hall, R.id.cuowupei_ll, "筛选").findViewById(R.id.ok_tv));
        AppRun.settle();
        assertTrue(lastList("王者荣耀"), !lastList("王者荣耀").matches(".*Attribute=[0-9a-f-]+:[0-9a-f-]+.*"));
        assertTrue(goods(hall), goods(hall).startsWith("国服韩信 荣耀王者"));
    }

    @Test
    public void theHallsSearchFindsGoodsOfItsGameByTheirNumber() throws Exception {
        RentalHallActivity hall = hall("王者荣耀", "2", "1", "安卓");
        tap(hall.findViewById(R.id.custom_layout), "搜索");
        // The search box is built from the intent the hall started, so it inherits the hall's
        // extras.
        SearchOne_Activity box = Robolectric.buildActivity(SearchOne_Activity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        for (String number : new String[]{"20200002", "20200003"}) {   // 国服韩信 荣耀王者 (王者荣耀), M416 (和平精英)
            ((android.widget.EditText) box.findViewById(R.id.search_et)).setText(number);
            ((android.widget.EditText) box.findViewById(R.id.search_et)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            SearchActivity found = Robolectric.buildActivity(SearchActivity.class, shadowOf(box).getNextStartedActivity()).setup().get();
            AppRun.settle();
            ListView list = found.findViewById(R.id.listview);
            // Only the number of this hall's game finds a row; the other belongs to another game
            // and finds none.
            assertEquals(number, "20200002".equals(number) ? 1 : 0, list.getAdapter().getCount());
            if (list.getAdapter().getCount() > 0) assertTrue(AppRun.texts(list.getAdapter().getView(0, null, list)).startsWith("国服韩信 荣耀王者"));
        }
        // The search request names the hall's game in GameId, which is what confines the results.
        assertEquals(gameId("王者荣耀"), server.lastParams("/api/P_ProductInfo/GetProductByWhere").get("GameId"));
    }

    @Test
    public void aPcGameOffersNoSystemChoiceSortsByPriceAndSaysWhenItHasNoAttributes() throws Exception {
        // A PC game ("1", system id "0", no label) shows "pc" where the system choice would be.
        RentalHallActivity hall = hall("穿越火线", "1", "0", "");
        assertEquals("pc", ((TextView) hall.findViewById(R.id.hot_tv)).getText().toString());
        assertTrue(goods(hall), goods(hall).startsWith("英雄级武器 8 把"));

        // Row 1 of the price sort dialog is sent as Sort=3.
        pick(open(hall, R.id.yajin_ll, "价格排序"), R.id.listView, 1);   // 价格从高到低
        assertTrue(lastList("穿越火线"), lastList("穿越火线").contains("Sort=3"));

        tap(hall.findViewById(R.id.cuowupei_ll), "筛选");
        // With no attributes for the game, the filter button only toasts instead of opening a
        // dialog.
        assertEquals("没有获取到属性", ShadowToast.getTextOfLatestToast());
    }
}
