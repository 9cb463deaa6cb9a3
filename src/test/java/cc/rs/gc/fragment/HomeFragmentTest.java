/*
 * Opens the main activity as a signed-in renter and checks the home fragment's parts and where
 * taps on them lead. These are the banners, the scrolling notice, the game grid, the latest-order
 * card, game tabs and goods lists. setUp starts the server, records the rules as agreed and signs
 * the renter in. openHome builds MainActivity and keeps its content view in home, and next pops
 * what main started. Two tests stand apart: one adds the older per-game list fragment into the
 * main activity, and one calls GameListTypeUtils with plain data.
 */
package cc.rs.gc.fragment;

import static cc.rs.gc.activity.SelGameActivityTest.goodsId;
import static cc.rs.gc.activity.SelGameActivityTest.signIn;
import static cc.rs.gc.activity.SelGameActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cc.andtools.utils.AES;
import cc.andtools.utils.SPUtils;
import cc.rs.gc.AppRun;
import cc.rs.gc.One.fragment.HomeGameListFragment;
import cc.rs.gc.R;
import cc.rs.gc.activity.AgainOrderActivity;
import cc.rs.gc.activity.HelpCenterActivity;
import cc.rs.gc.activity.MainActivity;
import cc.rs.gc.activity.RentalHallActivity;
import cc.rs.gc.activity.WebActivity;
import cc.rs.gc.activity.ZxingActivity;
import cc.rs.gc.response.GameItemData;
import cc.rs.gc.response.HotGame;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.GameListTypeUtils;
import cc.rs.gc.utils.CustomViewPager;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** The home page: adverts and their jumps, notices, game icons, goods by game, recently played, the latest order, scanning. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The renter's phone is both the account signed in and, AES-encoded, the userid that scanned
     * links of the service carry.
     */
    private static final String RENTER = "13900000000";
    private GcServer server;
    private MainActivity main;
    private View home;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        SPUtils.putBoolean("Rule", true);   // the rules agreed on the welcome page
        signIn(RENTER);
    }

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("bundle", new Bundle())).setup().get();
        AppRun.settle();
        // Kept so assertions search the home fragment's container rather than the whole screen.
        home = main.findViewById(R.id.fragment_content);
    }

    private Intent next() {
        // Null when main started nothing, which the other-site scan test relies on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theHomePageShowsAdvertsNoticesGamesAndTheRentersLatestOrderAndRecentGoods() throws Exception {
        server.order(RENTER, goodsId("正版 带皮肤"), 3);   // rented a moment ago
        openHome();
        // Two banners, one notice line and three game icons come from the server's home data.
        assertEquals(2, ((com.lzj.gallery.library.views.BannerViewPager) home.findViewById(R.id.banner)).getItemCount());
        assertEquals("平台公告：租号请认准官方渠道", AppRun.texts(home.findViewById(R.id.scroll_text)));
        assertEquals(3, ((AdapterView<?>) home.findViewById(R.id.mygridview_01)).getAdapter().getCount());   // a game icon per recommended game

        assertEquals(View.VISIBLE, home.findViewById(R.id.order_layout).getVisibility());
        assertEquals("正版 带皮肤", ((TextView) home.findViewById(R.id.goods_title_tv)).getText().toString());
        assertEquals("Steam/", ((TextView) home.findViewById(R.id.qf_tv)).getText().toString());
        // The first tab lists recently played goods, which hold the order placed in this test.
        TabLayout tabs = home.findViewById(R.id.tablayout);
        assertEquals("最近在玩", tabs.getTabAt(0).getText().toString());
        assertEquals("王者荣耀", tabs.getTabAt(1).getText().toString());
        ListView goods = home.findViewById(R.id.listview);
        assertTrue(AppRun.texts(goods.getAdapter().getView(0, null, goods)).startsWith("正版 带皮肤"));

        // Selecting a game's tab reloads the shared list with that game's goods.
        tabs.getTabAt(1).select();   // 王者荣耀's goods
        AppRun.settle();
        assertTrue(AppRun.texts(goods.getAdapter().getView(0, null, goods)).startsWith("V8 全英雄 多皮肤"));

        tap(home.findViewById(R.id.gopay_tv), "再买一单");   // the latest order rented again
        Intent again = next();
        assertEquals(AgainOrderActivity.class.getName(), again.getComponent().getClassName());
        // Renting again passes the latest order's goods id on.
        assertEquals(goodsId("正版 带皮肤"), again.getBundleExtra("bundle").getString("GoodId"));
    }

    @Test
    public void theMainScreenRecreatedShowsOneHomePage() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> c =
                Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("bundle", new Bundle())).setup();
        AppRun.settle();
        c.recreate();   // e.g. the screen turned
        AppRun.settle();
        // Counts HomeFragment instances after recreation; exactly one must remain.
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void theOlderHomeGoodsListShowsAGamesGoodsAndOpensTheirDetails() throws Exception {
        openHome();
        HomeGameListFragment list = new HomeGameListFragment();   // older home page: a game's goods under its tab
        Bundle args = new Bundle();
        args.putString("GameID", UUID.nameUUIDFromBytes("game:和平精英".getBytes(StandardCharsets.UTF_8)).toString());
        args.putInt("Index", 0);
        list.setArguments(args);
        // The older fragment is handed its own CustomViewPager and index before it is added.
        list.setViewPage(new CustomViewPager(main), 0);
        // commitNow adds it synchronously, so its view exists once the load settles.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, list).commitNow();
        AppRun.settle();
        ListView goods = list.getView().findViewById(R.id.listview);
        goods.performItemClick(null, 0, 0);   // the most rented first
        Intent details = next();
        assertEquals(goodsId("M416 满配 战神段位"), details.getBundleExtra("bundle").getString("GoodId"));
    }

    @Test
    public void advertsNoticesAndGameIconsJumpAndAScannedCodeOpensItsPage() throws Exception {
        openHome();
        // The banner's first child is its ViewPager; the jump is made without smooth scrolling so
        // it takes effect at once.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        ((android.support.v4.view.ViewPager) pager).setCurrentItem(1, false);   // swiped to the second banner
        tap(pager.getChildAt(1));   // its route code is 307
        assertEquals(HelpCenterActivity.class.getName(), next().getComponent().getClassName());

        tap(home.findViewById(R.id.gongao_ll), "平台公告：租号请认准官方渠道");
        // The notice opens a web page whose Url ends with the notice's path.
        assertTrue(next().getBundleExtra("bundle").getString("Url").endsWith("/web/notice/1"));

        ((AdapterView<?>) home.findViewById(R.id.mygridview_01)).performItemClick(null, 0, 0);   // 王者荣耀's icon
        // A game icon first asks for the system, and choosing Android opens that game's hall.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.andtoid_layout), "安卓");
        Intent hall = next();
        assertEquals(RentalHallActivity.class.getName(), hall.getComponent().getClassName());
        assertEquals("王者荣耀", hall.getBundleExtra("bundle").getString("GameName"));

        // The camera is granted before the scan tap, so the scanner page is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(home.findViewById(R.id.sweep_code_layout), "扫码");
        Intent scan = next();
        assertEquals(ZxingActivity.class.getName(), scan.getComponent().getClassName());
        Bundle decoded = new Bundle();
        decoded.putInt("result_type", 1);
        decoded.putString("result_string", server.url() + "/login?code=7");   // a code of the service's own site
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtras(decoded));
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The expected userid repeats the page's transform: the phone AES-encoded under gg_key,
        // with every '+' replaced by the literal %SB.
        String userid = AES.encode(RENTER, Constant.gg_key).replaceAll("\\+", "%SB");
        assertEquals(server.url() + "/login?code=7&userid=" + userid, web.getBundleExtra("bundle").getString("Url"));

        // The more-types entry switches to the rent tab, whose pager then shows.
        tap(home.findViewById(R.id.game_type_more_layout), "更多游戏分类");   // the rent tab's game types
        AppRun.settle();
        assertTrue(main.findViewById(R.id.viewpager).isShown());
    }

    /** A scanned code of another site is not opened with the user's encrypted phone. */
    @Test
    public void aScannedCodeOfAnotherSiteGetsNoUserId() throws Exception {
        openHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(home.findViewById(R.id.sweep_code_layout), "扫码");
        Intent scan = next();
        Bundle decoded = new Bundle();
        decoded.putInt("result_type", 1);
        decoded.putString("result_string", "http://scan.example/login?code=7");
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtras(decoded));
        // A code of another site starts no page and only raises the not-this-platform toast.
        assertNull(next());
        assertEquals("非本平台二维码", ShadowToast.getTextOfLatestToast());
    }

    /** The home page's game tabs list each recommended game once when the phone has them all. */
    @Test
    public void recommendedGamesThePhoneHasAreListedOnce() {
        java.util.List<HotGame.HomeGame> recommended = new java.util.ArrayList<>();
        java.util.List<GameItemData> installed = new java.util.ArrayList<>();
        // Both ids a and b are recommended and installed, so each game meets its installed match
        // exactly once.
        for (String id : new String[]{"a", "b"}) {
            HotGame.HomeGame game = new HotGame.HomeGame();
            game.GameID = id;
            recommended.add(game);
            GameItemData has = new GameItemData();
            has.setGameID(id);
            installed.add(has);
        }
        // Each recommended game appears once, two in all, however many lists hold it.
        assertEquals(2, GameListTypeUtils.getDataGameList(recommended, installed).size());
    }
}
