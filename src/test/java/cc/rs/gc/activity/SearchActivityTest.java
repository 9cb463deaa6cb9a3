/*
 * Drives the home page's search under Robolectric against a local GcServer. setUp starts the
 * server and builds the search box page with a bundle of Type 1. Each test types words and fires
 * the keyboard's search action on the box. It then builds the results page from the intent the box
 * recorded and reads the rows back as text. AppRun.settle runs after every build and every tap, so
 * each assertion reads the screen only after the page has had its answers.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.SelGameActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching goods from the home page's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchOne_Activity box;

    @Before
    public void setUp() throws Exception {
        // The server is started before the page is built, because setup() runs the page's creation
        // steps, which may already send requests.
        AppRun.server();
        Bundle b = new Bundle();
        b.putInt("Type", 1);   // as the home page's search button opens it
        // The extras are a Bundle under the key "bundle", the same shape every test in this
        // package uses to open a page.
        box = Robolectric.buildActivity(SearchOne_Activity.class, new Intent().putExtra("bundle", b)).setup().get();
        AppRun.settle();
    }

    /** Types the words and presses the keyboard's search key: the results page it opens. */
    private SearchActivity search(String words) throws Exception {
        EditText field = box.findViewById(R.id.search_et);
        field.setText(words);
        // Sending IME_ACTION_SEARCH to the field acts like the keyboard's search key, so no button
        // is needed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Robolectric does not start the next page by itself. getNextStartedActivity removes the
        // recorded intent from the queue, so a later call sees only intents started after this
        // one.
        Intent next = shadowOf(box).getNextStartedActivity();
        // This also fails with a null pointer if the box started nothing, which is what happens
        // when it refuses the words.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        AppRun.settle();
        return page;
    }

    /**
     * Asks the adapter for a fresh row view at each position, passing a null convertView, and
     * joins each row's text on its own line. Because it reads the adapter and not the list's
     * children, rows that are off screen are included too.
     */
    private static String shown(SearchActivity page) {
        ListView list = page.findViewById(R.id.listview);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(AppRun.texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void theWordsFindTheirGoodsAndGamesAndThePriceOrderTurns() throws Exception {
        SearchActivity page = search("王者");
        // The first argument is the whole snapshot, so a failure shows what the page listed.
        assertTrue(shown(page), shown(page).startsWith("V8 全英雄 多皮肤") && shown(page).contains("国服韩信 荣耀王者"));   // most rented first
        GridView games = page.findViewById(R.id.mygridview);   // the games so named, to open their halls
        assertEquals(View.VISIBLE, page.findViewById(R.id.gamename_layout).getVisibility());
        assertEquals("王者荣耀", AppRun.texts(games.getAdapter().getView(0, null, games)));

        // Each tap re-orders the results, and settle follows each one so the adapter holds the new
        // order before anyone reads it.
        tap(page.findViewById(R.id.price_layout), "价格");   // price low to high
        AppRun.settle();
        tap(page.findViewById(R.id.price_layout));   // high to low
        AppRun.settle();
        // indexOf on the joined snapshot compares the two rows' positions. With prices falling,
        // the 3.00 row has to come out ahead of the 2.50 row.
        assertTrue(shown(page), shown(page).indexOf("国服韩信") < shown(page).indexOf("V8 全英雄"));   // 3.00 before 2.50
    }

    @Test
    public void anEmptySearchIsRefusedAndWordsMatchingNothingSaySo() throws Exception {
        EditText field = box.findViewById(R.id.search_et);
        // Whitespace alone counts as empty. The box refuses it with a toast and starts nothing,
        // and the search() call below depends on that, since it expects SearchActivity as the next
        // started intent.
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        SearchActivity page = search("不存在的号");
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.all_layout).getVisibility());

        // Tapping the results page's field opens another page. Instead of building that page, the
        // test hands back its answer by hand, with the new words under "data".
        tap(page.findViewById(R.id.search_et), "不存在的号");   // searched again from the results page
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", "王者"));
        AppRun.settle();
        // isShown needs the list and all of its ancestors to be visible, so it shows the
        // no-results state has given way to the list.
        assertTrue(page.findViewById(R.id.listview).isShown());
    }
}
