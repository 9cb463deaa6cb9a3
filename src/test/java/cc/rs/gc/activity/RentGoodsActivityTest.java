/*
 * Exercises the owner's goods management under Robolectric: RentGoodsActivity's pager of
 * RentGoodsFragment tabs, the management page, the two-step edit pages, an older edit page and the
 * goods search. Each test creates a fresh user and posts goods through GoodsScreens, opens the
 * owner's screen with an "index" bundle, and drives row menus and dialog buttons before checking
 * list counts, row texts, toasts and the parameters the server recorded. The tab and list helpers
 * at the end locate a tab by its "flag" argument; the tests use flag 1 for goods on shelf and flag
 * 4 for goods taken off. Screens opened through GoodsScreens are closed after every test.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.GoodsScreens.bundle;
import static cc.rs.gc.activity.GoodsScreens.postGoods;
import static cc.rs.gc.activity.GoodsScreens.row;
import static cc.rs.gc.activity.GoodsScreens.shownRow;
import static cc.rs.gc.activity.GoodsScreens.start;
import static cc.rs.gc.activity.GoodsScreens.tap;
import static cc.rs.gc.activity.GoodsScreens.tapInDialog;
import static cc.rs.gc.activity.GoodsScreens.worded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.fragment.RentGoodsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Managing my goods: the owner's goods by state, taken off and put on shelf, password, search. */
@RunWith(RobolectricTestRunner.class)
public class RentGoodsActivityTest {

    @After
    public void closeScreens() throws Exception {
        // Runs after every test, failed ones included, so screens opened through GoodsScreens do
        // not stay open into the next test.
        GoodsScreens.closeAll();
    }

    @Test
    public void goodsOnShelfAreTakenOffAndThenShowUnderTakenOff() throws Exception {
        // A new user each time means the owner's lists hold only the goods posted in this test,
        // which the exact counts below depend on.
        GoodsScreens.newUser();
        postGoods("和平精英", "微信区/安卓", "lol_a", "钻石段位 全英雄 一百皮肤", false);
        postGoods("和平精英", "微信区/苹果", "cf_b", "英雄级武器 八把 可排位", false);
        // "上架成功" in the owner's grid of the my tab
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        // Tab flag 1 lists goods on shelf; both goods just posted are there.
        ListView onShelf = list(rent, 1);
        assertEquals(2, onShelf.getCount());
        assertTrue(row(onShelf, 0), row(onShelf, 0).startsWith("上架成功"));
        // Row 0 carries the second title posted, so the list shows the newest goods first.
        assertTrue(row(onShelf, 0), row(onShelf, 0).contains("英雄级武器 八把 可排位"));

        tap(shownRow(onShelf, 0).findViewById(R.id.more_tv));
        tapInDialog(R.id.one_tv, "下架");
        // Taking a goods off removes it from the on-shelf list straight away, leaving one of the
        // two.
        assertEquals(1, onShelf.getCount());
        ((ViewPager) rent.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        // The pager is switched without animation and the app settled, so the taken-off tab has
        // loaded its list before it is read.
        AppRun.settle();
        ListView off = list(rent, 4);
        assertEquals(1, off.getCount());
        // The account in the row ties it to the goods just taken off, not the one still on shelf.
        assertTrue(row(off, 0), row(off, 0).startsWith("已下架") && row(off, 0).contains("游戏账号：cf_b"));
    }

    @Test
    public void takenOffGoodsGetANewPasswordAreDeletedOrPutBackInABatch() throws Exception {
        GcServer server = AppRun.server();
        GoodsScreens.newUser();
        postGoods("和平精英", "QQ区/安卓", "lol_c", "钻石段位 全英雄 两百皮肤", false);
        postGoods("和平精英", "QQ区/安卓", "lol_d", "大师段位 全英雄 三百皮肤", false);
        postGoods("和平精英", "QQ区/安卓", "lol_e", "王者段位 全英雄 四百皮肤", false);
        // all three taken off in a batch: management -> "批量下架" on the on-shelf tab
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        tap(worded(rent.findViewById(R.id.gl_tv), "管理"));
        // The management page is opened from the owner's screen, but the batch controls tapped
        // next belong to the on-shelf fragment, so they are reached through tab(rent, 1).
        GoodsManagerActivity manager = GoodsScreens.next(rent, GoodsManagerActivity.class);
        tap(worded(manager.findViewById(R.id.xj_layout), "批量下架"));
        RentGoodsFragment shelf = tab(rent, 1);
        tap(shelf.getView().findViewById(R.id.up_down_tv));
        // Confirming with nothing selected is refused with a toast and opens no dialog.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(shelf.getView().findViewById(R.id.all_select_layout));
        tap(shelf.getView().findViewById(R.id.up_down_tv));
        // After select-all, the confirm dialog's texts, read in order, are its close and confirm
        // buttons.
        assertEquals("关闭 | 确定下架", AppRun.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        tapInDialog(R.id.ok_tv, "确定下架");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // All three goods leave the on-shelf list once the batch is confirmed.
        assertEquals(0, list(rent, 1).getCount());

        ((ViewPager) rent.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        AppRun.settle();
        ListView off = list(rent, 4);
        // The three goods taken off in the batch all appear on the taken-off tab.
        assertEquals(3, off.getCount());
        // a new password: the two entries must agree
        tap(shownRow(off, 0).findViewById(R.id.more_tv));
        tapInDialog(R.id.two_tv, "修改密码");
        android.app.Dialog pass = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pass.findViewById(R.id.password_et)).setText("newpass1");
        ((android.widget.EditText) pass.findViewById(R.id.again_password_et)).setText("newpass2");
        tapInDialog(R.id.ok_tv, "确认修改");
        // Mismatched entries only toast and the dialog stays open, which is why the same dialog's
        // second field can be corrected and submitted again.
        assertEquals("两次填写的密码不一致", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) pass.findViewById(R.id.again_password_et)).setText("newpass1");
        tapInDialog(R.id.ok_tv, "确认修改");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The update request carries the new password exactly as typed.
        assertEquals("newpass1", server.lastParams("/api/P_ProductInfo/UpdateProductPass").get("NewPass"));
        // deleted: gone from the list
        tap(shownRow(off, 0).findViewById(R.id.more_tv));
        tapInDialog(R.id.five_tv, "删除");
        tapInDialog(R.id.ok_tv, "确定删除");
        // Deleting needs a second confirmation; afterwards two of the three goods remain.
        assertEquals(2, off.getCount());
    }

    @Test
    public void errorCompensationTakesFiveYuanOfTheBalanceAndAllGoodsStayOnlineWhenTimeIsUp() throws Exception {
        GcServer server = AppRun.server();
        // The phone number is kept so the account can be credited and signed in again later.
        String phone = GoodsScreens.newUser();
        postGoods("王者荣耀", "微信区/苹果", "wz_comp", "国服貂蝉 全皮肤 可排位", false);
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        ListView onShelf = list(rent, 1);
        // balance 0: the app offers charging and sends nothing
        tap(worded(shownRow(onShelf, 0).findViewById(R.id.one_tv), "购买错误赔"));
        // With a zero balance no compensation request is sent at all; lastParams gives null for a
        // path never called.
        assertEquals(null, server.lastParams("/api/P_ProductInfo/SetErrorReparationNew"));
        assertEquals("您的余额不足,请充值!", ((android.widget.TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.msg_tv)).getText().toString());
        tapInDialog(R.id.cancel_tv, "取消");
        server.credit(phone, 8);
        // Signing in again after the credit of 8 lets the app see the new balance before the
        // second attempt.
        AppRun.signIn(phone, "123456");
        tap(shownRow(onShelf, 0).findViewById(R.id.one_tv));
        tapInDialog(R.id.ok_tv, "确定购买");
        // Row 0 is bound afresh from the adapter so the compensation mark is read from current
        // data, not a stale view.
        assertEquals(android.view.View.VISIBLE, onShelf.getAdapter().getView(0, null, onShelf).findViewById(R.id.error_tv).getVisibility());
        // 8 credited minus the 5 charged leaves a balance of 3, shown with two decimals.
        assertEquals("3.00", GoodsScreens.balance());
        // management: "到时不下线" switched on for all the owner's goods
        tap(rent.findViewById(R.id.gl_tv));
        GoodsManagerActivity manager = GoodsScreens.next(rent, GoodsManagerActivity.class);
        tap(worded(manager.findViewById(R.id.dsbxx_layout), "到时不下线"));
        tapInDialog(R.id.open_layout, "开启到时不下线");
        tapInDialog(R.id.save_tv, "保存");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Rebuilding row 0 shows the time-up marker on the goods once the setting is saved for all
        // of them.
        assertEquals(android.view.View.VISIBLE, onShelf.getAdapter().getView(0, null, onShelf).findViewById(R.id.dsbxx_layout).getVisibility());
    }

    @Test
    public void takenOffGoodsAreEditedAndPutOnShelfFromTheEditPage() throws Exception {
        GcServer server = AppRun.server();
        GoodsScreens.newUser();
        postGoods("和平精英", "QQ区/安卓", "hp_edit", "战神段位 满配枪械 可排位", false);
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        ListView onShelf = list(rent, 1);
        tap(shownRow(onShelf, 0).findViewById(R.id.more_tv));
        tapInDialog(R.id.one_tv, "下架");
        ((ViewPager) rent.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        AppRun.settle();
        ListView off = list(rent, 4);
        tap(shownRow(off, 0).findViewById(R.id.more_tv));
        tapInDialog(R.id.three_tv, "编辑");   // 编辑
        // Editing opens PostOneActivity filled from the goods, starting with its title.
        PostOneActivity one = GoodsScreens.next(rent, PostOneActivity.class);
        assertEquals("战神段位 满配枪械 可排位", ((android.widget.TextView) one.findViewById(R.id.goods_title_et)).getText().toString());
        // the owner's account, password and pictures filled from the stand-in (GetProductInfo, state 1)
        assertEquals("hp_edit pw123456 3", ((android.widget.EditText) one.findViewById(R.id.game_account_et)).getText() + " "
                + ((android.widget.EditText) one.findViewById(R.id.game_password_et)).getText() + " "
                + ((android.widget.GridView) one.findViewById(R.id.gridview)).getAdapter().getCount());   // 2 pictures + the add tile
        ((android.widget.EditText) one.findViewById(R.id.game_password_et)).setText("pw654321");
        // The password is changed before going on, so the sign-in step that follows must succeed
        // with the new one.
        tap(one.findViewById(R.id.next_tv));
        GeneratedNumberActivityTest.webSignIn(one, "hp_edit", "pw654321");   // 和平精英 (one-click login): the new password signed in first
        PostTwoActivity two = GoodsScreens.next(one, PostTwoActivity.class);
        assertEquals("30", ((android.widget.EditText) two.findViewById(R.id.day_time_et)).getText().toString());   // its prices
        ((android.widget.EditText) two.findViewById(R.id.qz_time_tv)).setText("1");
        ((android.widget.EditText) two.findViewById(R.id.hour_tiem_et)).setText("6");
        tap(two.findViewById(R.id.post_tv));   // 确认修改
        // The edit request sends the value typed into hour_tiem_et as Price and the changed
        // password as Passed.
        assertEquals("6 pw654321", server.lastParams("/api/P_ProductInfo/ProductEdit").get("Price") + " "
                + server.lastParams("/api/P_ProductInfo/ProductEdit").get("Passed"));
        tapInDialog(R.id.ok_tv, "是的");   // 立即上架
        // Answering yes to putting it on shelf finishes the second page.
        assertTrue(two.isFinishing());
        // Handing RESULT_OK back to the owner's screen makes it reload: the taken-off tab empties
        // and the goods return to the on-shelf tab.
        GoodsScreens.result(rent, 1, android.app.Activity.RESULT_OK, null);
        assertEquals(0, off.getCount());
        ((ViewPager) rent.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        AppRun.settle();
        // The on-shelf row shows both the on-shelf state and the new price.
        assertTrue(row(onShelf, 0), row(onShelf, 0).contains("上架成功") && row(onShelf, 0).contains("6"));
    }

    @Test
    public void searchFindsTheOwnersGoodsByAccountAndAnEmptySearchIsRefused() throws Exception {
        GoodsScreens.newUser();
        postGoods("王者荣耀", "QQ区/安卓", "cf_find_me", "英雄级武器 十把 可排位", false);
        postGoods("王者荣耀", "QQ区/安卓", "cf_other", "英雄级武器 两把 可排位", false);
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        tap(rent.findViewById(R.id.search_img));
        GoogsSearchActivity search = GoodsScreens.next(rent, GoogsSearchActivity.class);
        tap(search.findViewById(R.id.search_tv));
        // An empty box is refused with a toast; the list is read only after a real query.
        assertEquals("请输入商品编号或账号", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) search.findViewById(R.id.edit)).setText("find_me");
        tap(search.findViewById(R.id.search_tv));
        ListView found = search.findViewById(R.id.listview);
        assertEquals(1, found.getCount());
        // Part of an account is enough: find_me matches cf_find_me, and cf_other is left out.
        assertTrue(row(found, 0), row(found, 0).contains("游戏账号：cf_find_me"));
    }

    @Test
    public void theOlderEditPageOpensTheGoodsAndRefusesAnEmptyPassword() throws Exception {
        GoodsScreens.newUser();
        postGoods("和平精英", "微信区/苹果", "hp_old", "王牌段位 满配枪械 可排位", false);
        RentGoodsActivity rent = start(RentGoodsActivity.class, bundle("index", 1));
        // The product and game ids come from the first on-shelf item, the only goods this user
        // has.
        cc.rs.gc.response.GoodsItemData item = (cc.rs.gc.response.GoodsItemData) list(rent, 1).getAdapter().getItem(0);
        // nothing in the program opens it: started by the Intent its older callers built
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                cc.gc.Four.activity.GoodsEditActivity.class).putExtra("productID", item.getProductID()).putExtra("GameID", item.getGameID());
        // Built through an ActivityController so the page can be paused, stopped and destroyed at
        // the end.
        org.robolectric.android.controller.ActivityController<cc.gc.Four.activity.GoodsEditActivity> page =
                org.robolectric.Robolectric.buildActivity(cc.gc.Four.activity.GoodsEditActivity.class, i).setup();
        cc.gc.Four.activity.GoodsEditActivity edit = page.get();
        // Settling lets the goods details load into the fields before they are read.
        AppRun.settle();
        assertEquals("王牌段位 满配枪械 可排位", ((android.widget.EditText) edit.findViewById(R.id.title_et)).getText().toString());
        assertEquals("hp_old pw123456", ((android.widget.EditText) edit.findViewById(R.id.account_et)).getText() + " "
                + ((android.widget.EditText) edit.findViewById(R.id.password_et)).getText());
        ((android.widget.EditText) edit.findViewById(R.id.password_et)).setText("");
        tap(edit.findViewById(R.id.post_tv));
        // An empty password is refused with a toast.
        assertEquals("请输入游戏密码", ShadowToast.getTextOfLatestToast());
        // The page is torn down explicitly because it was built outside GoodsScreens.
        page.pause().stop().destroy();
    }

    /**
     * Walks the fragments the activity holds and returns the RentGoodsFragment whose "flag"
     * argument equals flag, skipping fragments of other types; when none matches, the test fails
     * with an AssertionError naming the flag.
     */
    static RentGoodsFragment tab(RentGoodsActivity rent, int flag) {
        for (android.support.v4.app.Fragment f : rent.getSupportFragmentManager().getFragments()) {
            if (f instanceof RentGoodsFragment && f.getArguments().getInt("flag") == flag) return (RentGoodsFragment) f;
        }
        throw new AssertionError("no tab " + flag);
    }

    /**
     * The tab's view must already exist, so the pager must have created that page; this is why the
     * tests settle after switching tabs before calling it.
     */
    static ListView list(RentGoodsActivity rent, int flag) {
        return tab(rent, flag).getView().findViewById(R.id.listview);
    }
}
