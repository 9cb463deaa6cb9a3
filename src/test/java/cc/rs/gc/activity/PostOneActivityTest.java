/*
 * Drives the goods-posting screens end to end under Robolectric against the in-process GcServer,
 * with each test signing up a fresh user through GoodsScreens. A test reaches a form either by
 * tapping through MainActivity's post tab or by starting the screen directly with the bundle the
 * tab would pass. It fills fields by id, answers pickers and dialogs, and follows each started
 * screen with next(). It then checks what the screens show and the parameters the server recorded
 * for the goods insert call. The tests hold no shared fields; the server is fetched per test from
 * AppRun, and closeAll runs after every test.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.GoodsScreens.fragment;
import static cc.rs.gc.activity.GoodsScreens.next;
import static cc.rs.gc.activity.GoodsScreens.result;
import static cc.rs.gc.activity.GoodsScreens.shownRow;
import static cc.rs.gc.activity.GoodsScreens.tap;
import static cc.rs.gc.activity.GoodsScreens.tapInDialog;
import static cc.rs.gc.activity.GoodsScreens.tapItem;
import static cc.rs.gc.activity.GoodsScreens.worded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.fragment.PostFragment;
import cc.rs.gc.fragment.PostHotFragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Posting goods: post tab -> a game -> zone, server, account, attributes, images -> prices -> posted. */
@RunWith(RobolectricTestRunner.class)
public class PostOneActivityTest {

    /**
     * JUnit runs this even when the test threw, so screens opened by a failing test are closed
     * before the next test starts.
     */
    @After
    public void closeScreens() throws Exception {
        GoodsScreens.closeAll();
    }

    /** A new user's main screen at the post tab. */
    private static MainActivity newUsersPostTab() throws Exception {
        // The fresh user is registered before the main screen is fetched, and the post tab row is
        // tapped so that the tab's fragments exist when callers look them up.
        GoodsScreens.newUser();
        MainActivity main = GoodsScreens.main();
        tap(main.findViewById(R.id.post_rl));
        return main;
    }

    @Test
    public void postingFromThePostTabPutsTheGoodsOnShelfWithItsImagesAndKeepsTheTemplate() throws Exception {
        // The server handle is taken first because the insert parameters and the template it kept
        // are read from it after the screens are done.
        GcServer server = AppRun.server();
        MainActivity main = newUsersPostTab();
        // The assertion message is the grid's whole text, so a failure shows which games were
        // listed instead of only reporting false.
        GridView games = fragment(main, PostHotFragment.class).getView().findViewById(R.id.mygridview);
        assertTrue(AppRun.texts(games), AppRun.texts(games).startsWith("王者荣耀"));
        // Position 0 is the game the assertion above proved comes first.
        tapItem(games, 0);
        PostOneActivity one = next(main, PostOneActivity.class);
        assertEquals("王者荣耀", text(one, R.id.game_name_tv));

        // Both pickers are accepted with their preselected entry, so the expected zone and server
        // in the check below are simply what each dialog offers first.
        tap(worded(one.findViewById(R.id.qu_layout), "选择游戏大区"));
        tapInDialog(R.id.tv_sure, "确定");
        tap(worded(one.findViewById(R.id.fu_layout), "选择游戏服"));
        tapInDialog(R.id.tv_sure, "确定");
        // The two labels are joined with a space so that a single comparison covers both pickers.
        assertEquals("微信区 安卓", text(one, R.id.qu_tv) + " " + text(one, R.id.fu_tv));
        edit(one, R.id.game_account_et, "wz_888888");
        edit(one, R.id.game_password_et, "secret1");
        edit(one, R.id.game_nikename_et, "小王的号");
        edit(one, R.id.goods_title_et, "国服李白 全英雄全皮肤");
        edit(one, R.id.goods_describe_et, "V8 账号 可排位");
        // the game's attributes, as the stand-in lists them: login place (from the address), rank (choice), heroes (number)
        ViewGroup attrs = one.findViewById(R.id.dt_layout);
        tap(attrs.getChildAt(0).findViewById(R.id.address_tv));
        tap(attrs.getChildAt(1).findViewById(R.id.layout));
        tapInDialog(R.id.tv_sure, "确定");
        ((EditText) attrs.getChildAt(2).findViewById(R.id.content_et)).setText("108");
        assertEquals("本机地址 王者", ((TextView) attrs.getChildAt(0).findViewById(R.id.content_tv)).getText() + " "
                + ((TextView) attrs.getChildAt(1).findViewById(R.id.content_tv)).getText());
        // two pictures from the device's picker
        result(one, PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, pictures("a.png", "b.png"));
        tap(one.findViewById(R.id.next_tv));

        PostTwoActivity two = next(one, PostTwoActivity.class);
        // The rental-count dialog is accepted unchanged; that untouched choice is what the
        // RiseRentCount check at the end compares against.
        tap(worded(two.findViewById(R.id.qzcs_layout), "起租次数"));
        tapInDialog(R.id.tv_sure, "确定");
        // edit() casts each view to EditText, so every id in this block must be an editable field
        // or the test stops with a ClassCastException.
        edit(two, R.id.qz_time_tv, "2");
        edit(two, R.id.yj_et, "10");
        // This hourly rate is the value later expected in the posted Price field: typing "3" here
        // leads to Price "3".
        edit(two, R.id.hour_tiem_et, "3");
        edit(two, R.id.five_tiem_et, "12");
        edit(two, R.id.ten_time_et, "22");
        edit(two, R.id.day_time_et, "40");
        edit(two, R.id.week_time_et, "200");
        ((Switch) two.findViewById(R.id.bcmb_st)).setChecked(true);
        tap(two.findViewById(R.id.post_tv));
        PostThreeActivity three = next(two, PostThreeActivity.class);
        // "确定" goes back to the main screen already open (Android hands a single-task activity the intent; a new one
        // would find no "bundle" in it)
        tap(three.findViewById(R.id.ok_tv));
        // The intent started by the OK tap is checked through the launch mode declared for its
        // target, read from the package manager, rather than by opening a screen.
        Intent back = org.robolectric.Shadows.shadowOf(three).getNextStartedActivity();
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);

        // lastParams returns the form fields of the most recent request to this path, which is the
        // insert made by the pricing screen.
        Map<String, String> posted = server.lastParams("/api/P_ProductInfo/ProductInsert");
        // Worked example: the account and password come back exactly as typed, Price is the hourly
        // "3" and RiseRentCount is "0" from the untouched dialog.
        assertEquals("wz_888888 secret1 3 0", posted.get("AccountNumber") + " " + posted.get("Passed") + " "
                + posted.get("Price") + " " + posted.get("RiseRentCount"));
        // the two pictures uploaded first, their addresses posted with the goods
        assertEquals(2, posted.get("ProductImage").split(",").length);
        // the template strip of the post tab now offers it
        android.view.View strip = fragment(main, PostFragment.class).getView().findViewById(R.id.layout);
        assertTrue(AppRun.texts(strip), AppRun.texts(strip).contains("国服李白 全英雄全皮肤"));
    }

    @Test
    public void aOneClickLoginGameIsSignedInOnTheQqPageAndItsGoodsPostedWithTheTokens() throws Exception {
        GcServer server = AppRun.server();
        MainActivity main = newUsersPostTab();
        GridView games = fragment(main, PostHotFragment.class).getView().findViewById(R.id.mygridview);
        // A linear scan over the adapter finds the game by name; the loop has no bound of its own,
        // so the test assumes this game is listed.
        int game = 0;
        while (!"和平精英".equals(((cc.rs.gc.response.GameItemData) games.getAdapter().getItem(game)).getGameName())) game++;
        tapItem(games, game);
        PostOneActivity one = next(main, PostOneActivity.class);
        // The login-mode label is what sets this game apart, and it leads to the extra web sign-in
        // step after "next".
        assertEquals("和平精英 手游一键上号", text(one, R.id.game_name_tv) + " " + text(one, R.id.code_login_type_tv));
        tap(one.findViewById(R.id.qu_layout));
        tapInDialog(R.id.tv_sure, "确定");
        tap(one.findViewById(R.id.fu_layout));
        tapInDialog(R.id.tv_sure, "确定");
        edit(one, R.id.game_account_et, "qq_10086");
        edit(one, R.id.game_password_et, "qqpass1");
        edit(one, R.id.game_nikename_et, "小李的号");
        edit(one, R.id.goods_title_et, "战神段位 满配枪械 一键上号");
        edit(one, R.id.goods_describe_et, "QQ区 可排位");
        // This game shows a single choice attribute, so child 0 is the one picker to accept.
        tap(((ViewGroup) one.findViewById(R.id.dt_layout)).getChildAt(0).findViewById(R.id.layout));   // 段位
        tapInDialog(R.id.tv_sure, "确定");
        result(one, PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, pictures("c.png"));
        tap(one.findViewById(R.id.next_tv));
        // The intent returned by webSignIn carries the OpenId, aToken and pToken extras that the
        // last assertion expects to find in the posted goods.
        Intent signedIn = GeneratedNumberActivityTest.webSignIn(one, "qq_10086", "qqpass1");

        PostTwoActivity two = next(one, PostTwoActivity.class);
        tap(two.findViewById(R.id.qzcs_layout));
        tapInDialog(R.id.tv_sure, "确定");
        // The ids and values are parallel arrays, so both must stay the same length; here there
        // are seven prices each, matched by index.
        int[] prices = {R.id.qz_time_tv, R.id.yj_et, R.id.hour_tiem_et, R.id.five_tiem_et, R.id.ten_time_et, R.id.day_time_et, R.id.week_time_et};
        String[] values = {"1", "0", "2", "9", "16", "30", "150"};
        for (int i = 0; i < prices.length; i++) edit(two, prices[i], values[i]);
        tap(two.findViewById(R.id.post_tv));
        next(two, PostThreeActivity.class);
        Map<String, String> posted = server.lastParams("/api/P_ProductInfo/ProductInsert");
        // LoginWay "1" marks the one-click path here, where the first test's insert never set the
        // sign-in fields.
        assertEquals("qq_10086 1", posted.get("AccountNumber") + " " + posted.get("LoginWay"));
        assertEquals(signedIn.getStringExtra("OpenId") + " " + signedIn.getStringExtra("aToken") + " " + signedIn.getStringExtra("pToken"),
                posted.get("LoginOpenId") + " " + posted.get("LoginAccessToken") + " " + posted.get("LoginPayToken"));
    }

    @Test
    public void aTemplateRefillsTheFormItsPictureCanBeRemovedAndTheSameAccountIsRefused() throws Exception {
        GcServer server = AppRun.server();
        GoodsScreens.newUser();
        // nanoTime modulo 100000 gives a suffix of at most five digits, so reruns against the same
        // server are unlikely to collide with an account posted earlier.
        String account = "wz_tpl_" + System.nanoTime() % 100000;
        GoodsScreens.postGoods("王者荣耀", "QQ区/苹果", account, "模板商品 国服韩信 荣耀王者", true);
        MainActivity main = GoodsScreens.main();
        tap(main.findViewById(R.id.post_rl));
        android.support.v7.widget.RecyclerView strip = ((ViewGroup) fragment(main, PostFragment.class).getView()
                .findViewById(R.id.layout)).findViewById(R.id.recyclerView);
        // The newest template is taken to be last; it is scrolled into view and settled first,
        // because findViewHolderForAdapterPosition gives null for items not laid out.
        int last = strip.getAdapter().getItemCount() - 1;
        strip.scrollToPosition(last);
        AppRun.settle();
        tap(strip.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.mb_layout));
        PostOneActivity one = next(main, PostOneActivity.class);
        assertEquals("QQ区 苹果 " + account, text(one, R.id.qu_tv) + " " + text(one, R.id.fu_tv) + " " + text(one, R.id.game_account_et));
        // The password is never typed in this test; it must come from the template that postGoods
        // stored.
        assertEquals("pw123456", text(one, R.id.game_password_et));

        // its first picture previewed and removed from the template
        tapItem(one.findViewById(R.id.gridview), 0);
        GoodsPreviewActivity preview = next(one, GoodsPreviewActivity.class);
        tap(preview.findViewById(R.id.title_iv_right_image));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        tap(preview.findViewById(R.id.sure_tv));
        // The preview's result is handed back by hand through result(), using the same request
        // code the form starts the preview with.
        result(one, 3, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(preview).getResultIntent());
        // The grid's adapter counts one cell more than it has pictures, so subtracting one gives
        // the pictures left, which is 1 after the removal.
        assertEquals(1, ((GridView) one.findViewById(R.id.gridview)).getAdapter().getCount() - 1);

        // the same account of the game is posted already: refused
        tap(one.findViewById(R.id.next_tv));
        assertEquals("该游戏账号已发布,请勿重复发布", ShadowToast.getTextOfLatestToast());
        // No screen was started, which shows the refusal stopped the flow on this form.
        assertEquals(null, org.robolectric.Shadows.shadowOf(one).getNextStartedActivity());
        // a title under ten characters is refused before anything is sent
        edit(one, R.id.game_account_et, account + "b");
        edit(one, R.id.goods_title_et, "短标题");
        int sent = server.requests().size();
        tap(one.findViewById(R.id.next_tv));
        assertEquals("商品标题长度10-50个字符", ShadowToast.getTextOfLatestToast());
        // The request count is unchanged, which proves the title length is checked on the device
        // before any call is made.
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void equipmentIsChosenBeforeItCanBeViewed() throws Exception {
        AppRun.server();
        GoodsScreens.newUser();
        // as the post tab opens a game (PostHotFragment)
        PostOneActivity one = GoodsScreens.start(PostOneActivity.class, GoodsScreens.bundle("GameId", GoodsScreens.seedId("game:和平精英"),
                "GameType", "2", "GameName", "和平精英", "PostType", 1));
        ViewGroup attrs = one.findViewById(R.id.dt_layout);
        // The equipment row is the last child of dt_layout, so any attribute added to the game
        // shifts it but never replaces it.
        ViewGroup equipment = (ViewGroup) attrs.getChildAt(attrs.getChildCount() - 1);   // after the game's attributes
        // Viewing before anything is chosen only shows the toast and opens nothing.
        tap(equipment.findViewById(R.id.check_tv));
        assertEquals("请先选择装备", ShadowToast.getTextOfLatestToast());
        tap(equipment.findViewById(R.id.select_tv));
        SelectEquipmentActivity select = next(one, SelectEquipmentActivity.class);
        android.widget.ListView values = select.findViewById(R.id.listView02);
        tap(shownRow(values, 0).findViewById(R.id.all_layout));
        tap(select.findViewById(R.id.queding));
        // The selection screen's result intent is delivered to the form under request code 4, the
        // code it answers with.
        result(one, 4, Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(select).getResultIntent());
        tap(equipment.findViewById(R.id.check_tv));
        CheckEquipmentActivity check = next(one, CheckEquipmentActivity.class);
        android.widget.ListView shown = check.findViewById(R.id.listView);
        // row() gives a list row's text, joined in the form the expected value shows.
        assertEquals("枪械 | M416", GoodsScreens.row(shown, 0));
    }

    @Test
    public void anOrdersPrivateScreenshotsAreListedOrTheEmptyPageShown() throws Exception {
        GcServer server = AppRun.server();
        String phone = GoodsScreens.newUser();
        String posted = GoodsScreens.postGoods("王者荣耀", "QQ区/安卓", "wz_shots", "国服孙策 全皮肤 可排位", false);
        // The posting response's Content field is itself a JSON string, so it is parsed a second
        // time to reach the ProductID that the order is placed for.
        String order = server.order(phone, new org.json.JSONObject(new org.json.JSONObject(posted).getString("Content"))
                .getString("ProductID"), 1);
        // as the order details page opens it
        PriScreenShotsActivity shots = GoodsScreens.start(PriScreenShotsActivity.class, GoodsScreens.bundle("Orderid", order));
        // The orderid sent for the image list must be the one passed in under "Orderid", showing
        // the extra reaches the request unchanged.
        assertEquals(order, server.lastParams("/api/app/GetOssImageListWithAPP").get("orderid"));
        // A new order has no private screenshots, so the empty page is what shows.
        assertEquals(android.view.View.VISIBLE, shots.findViewById(R.id.no_pic_ll).getVisibility());
    }

    /**
     * Reads the displayed text of any TextView subclass, EditText included, as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets text directly without focus or key events, so the screens see only the final value.
     */
    private static void edit(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** What the picker hands back: compressed copies of the chosen pictures. */
    static Intent pictures(String... names) throws Exception {
        // Each name becomes the temp file's suffix, so the files keep their extension while
        // createTempFile keeps them unique.
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String name : names) {
            // An 8 by 8 PNG is written so that the file holds a real decodable image.
            File f = File.createTempFile("pick", name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia m = new LocalMedia(f.getPath());
            // The compressed path is set to the same file, so whichever path the form reads, it
            // finds the picture.
            m.setCompressPath(f.getPath());
            list.add(m);
        }
        // The list goes under the picker library's selection key, which is where the form reads a
        // chosen picture from.
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
