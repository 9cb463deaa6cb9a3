/*
 * Tests the rent tab of MainActivity. setUp opens the main screen, taps the rent tab, finds the
 * RentFragment and keeps its child fragments: page 0 lists the hot games in groups and page 1 the
 * PC games. A mobile game first asks for the system in a dialog, and the chosen system and the
 * game's name travel to RentalHallActivity in "bundle", which hall() checks and returns. The game
 * search and the hot-search box of SearchOne_Activity are checked too.
 */
package cc.rs.gc.fragment;

import static cc.rs.gc.activity.SelGameActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cc.andtools.utils.SPUtils;
import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.activity.RentSearchActivity;
import cc.rs.gc.activity.RentalHallActivity;
import cc.rs.gc.activity.SearchOne_Activity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Choosing a game and its type on the rent tab, by the game search and the hot searches. */
@RunWith(RobolectricTestRunner.class)
public class RentFragmentTest {
    private MainActivity main;
    private RentFragment rent;
    private List<Fragment> pages;

    @Before
    public void setUp() throws Exception {
        AppRun.server();
        SPUtils.putBoolean("Rule", true);   // the rules agreed on the welcome page
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("bundle", new Bundle())).setup().get();   // as the welcome page opens it
        AppRun.settle();
        tap(main.findViewById(R.id.show_rl));   // the rent tab
        AppRun.settle();
        // The last RentFragment found wins; if there is none, rent stays null and the next line
        // throws.
        rent = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RentFragment) rent = (RentFragment) f;
        }
        // Captured once, so the tests read the same page fragments the tab created.
        pages = rent.getChildFragmentManager().getFragments();
    }

    private static Bundle hall(Intent intent) {
        assertEquals(RentalHallActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("bundle");
    }

    @Test
    public void theHotGamesOpenTheirHallAfterTheSystemIsChosenAndThePcTabListsPcGames() throws Exception {
        ListView groups = pages.get(0).getView().findViewById(R.id.listview);
        assertEquals(3, groups.getAdapter().getCount());   // 端游, 手游, Steam
        // Row 1 is built afresh from the adapter, and its inner grid holds the mobile games.
        AdapterView<?> mobile = groups.getAdapter().getView(1, null, groups).findViewById(R.id.mygridview);
        mobile.performItemClick(null, 0, 0);   // 王者荣耀: played on Android or iOS
        assertEquals("苹果 | 安卓", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.andtoid_layout), "安卓");
        Bundle b = hall(shadowOf(main).getNextStartedActivity());
        assertEquals("王者荣耀", b.getString("GameName"));
        assertEquals("安卓", b.getString("SysXt"));

        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);   // 端游
        AppRun.settle();
        ListView pc = pages.get(1).getView().findViewById(R.id.listview);
        assertEquals(2, pc.getAdapter().getCount());
        // Row 1 of the PC list is 英雄联盟; PC games skip the system dialog.
        pc.performItemClick(null, 1, 1);
        b = hall(shadowOf(main).getNextStartedActivity());
        assertEquals("英雄联盟", b.getString("GameName"));
        // A PC game carries SysXtid "0" instead of a system name.
        assertEquals("0", b.getString("SysXtid"));
    }

    @Test
    public void theGameSearchFindsGamesByNameAndAHotSearchOpensItsHall() throws Exception {
        tap(rent.getView().findViewById(R.id.search_layout), "搜索");
        RentSearchActivity search = Robolectric.buildActivity(RentSearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("火线");
        ListView found = search.findViewById(R.id.listview);
        // No settling before reading the results: they follow the typed text at once, with one
        // match for "火线".
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals("穿越火线", hall(shadowOf(search).getNextStartedActivity()).getString("GameName"));

        Bundle b = new Bundle();
        // The box opens with Type 1, and the hall it starts receives Type 5.
        b.putInt("Type", 1);
        SearchOne_Activity box = Robolectric.buildActivity(SearchOne_Activity.class, new Intent().putExtra("bundle", b)).setup().get();
        AppRun.settle();
        AdapterView<?> hot = box.findViewById(R.id.mygridview);
        assertEquals(5, hot.getAdapter().getCount());   // the games, most rented first
        hot.performItemClick(null, 1, 1);   // 和平精英: played on Android or iOS
        // Choosing iOS here puts "苹果" in SysXt.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ios_layout), "苹果");
        b = hall(shadowOf(box).getNextStartedActivity());
        assertEquals("和平精英", b.getString("GameName"));
        assertEquals("苹果", b.getString("SysXt"));
        assertEquals(5, b.getInt("Type"));
    }
}
