/*
 * Tests the complaint flows on an order, end to end: the renter's and the owner's complaint forms,
 * the other side agreeing or refusing, withdrawing a complaint, appealing a settled complaint to
 * arbitration with a picture, and the appeals list. The static helpers post straight to the
 * server, switch the signed-in user, and start screens with the "bundle" extra the app reads.
 * Other test classes reuse them. Tests build a whole flow in order, so each step depends on the
 * server state the previous one left. Taps wait out the app's click guards before firing.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.usutils.MemberInfo;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Complaints on an order, the other side's answer, withdrawal, appeals to arbitration. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    /**
     * Login state is held statically, so signing out after each test keeps it from leaking into
     * the next.
     */
    @After
    public void signOut() {
        MemberInfo.Login_Out();
    }
    /**
     * The seeded owner whose goods the orders are placed on. The flows sign in as this account to
     * answer or appeal.
     */
    public static final String OWNER = "13800000000";
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    /** Registers a renter through the stand-in's sign-up paths, as the sign-up page posts them. */
    public static void register(String phone) throws Exception {
        GcServer server = AppRun.server();
        // The code must be requested first: Register is posted with whatever code the server
        // recorded as sent to that phone.
        post(server, "/api/SYS_APP_UserInfo/SendVerifyCode", "Phone=" + phone);
        post(server, "/api/SYS_APP_UserInfo/Register", "phone=" + phone + "&code=" + server.sentCode(phone)
                + "&Password=" + URLEncoder.encode(GcServer.aesEncode("123456"), "UTF-8"));
    }

    public static void post(GcServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST carrying the form body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream forces the exchange. The answer body is discarded, and an HTTP
        // error status makes this throw and fail the test.
        c.getInputStream().close();
    }

    public static void signIn(String phone) throws Exception {
        // Signing out first lets a second sign-in replace the current user instead of stacking on
        // it.
        MemberInfo.Login_Out();
        AppRun.signIn(phone, "123456");
    }

    /** The id of a seeded goods of the owner, by its description. */
    public static String goodsId(String description) {
        // A name-based UUID, so the same description always yields the same id. This is how tests
        // refer to seeded goods without looking them up.
        return UUID.nameUUIDFromBytes(("goods:" + description).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Starts a screen with the "bundle" extra, as BaseActivity.startActivity does. */
    static <T extends Activity> T start(Class<T> screen, Bundle bundle) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("bundle", bundle);
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        AppRun.settle();
        return page;
    }

    /** Starts the screen that the page asked for last, with the Intent it built. */
    static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails early if the page asked for a different screen than the test expects.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        AppRun.settle();
        return page;
    }

    /** Taps the confirming button of the dialog shown last (its guard drops a tap within a second of the last). */
    static void confirm() throws Exception {
        // Waiting 1100 ms is over the one-second guard, so the confirm tap is not dropped.
        Thread.sleep(1100);
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.ok_tv));
    }

    static void waitForToast(String text) throws Exception {
        // Polls until the latest toast matches exactly, because the toast follows an asynchronous
        // server answer.
        AppRun.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps again after xUtils' guard against quick repeated clicks (300 ms) has passed. */
    static void tap(View view) throws Exception {
        Thread.sleep(350);
        AppRun.tap(view);
    }

    /** Taps the control that reads the word. */
    static void tap(View view, String word) throws Exception {
        // Checks the label first, so a test never taps a control that shows other text than it
        // expects.
        assertEquals(word, AppRun.texts(view));
        tap(view);
    }

    static Bundle bundle(String... kv) {
        Bundle b = new Bundle();
        // Keys and values alternate. An odd number of arguments makes kv[i + 1] run past the end
        // and throw.
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
    }

    @Test
    public void aRenterComplainsTheOwnerAgreesAndThenAppealsToArbitration() throws Exception {
        String renter = "13900001801";
        register(renter);
        String order = server.order(renter, goodsId("国服韩信 荣耀王者"), 2);
        signIn(renter);
        // from the renter's order list: type, its solution, then the reason
        ComplaintOneActivity one = start(ComplaintOneActivity.class,
                bundle("Type", "1", "OrderformID", order, "OrderType", "1", "GameType", "2"));
        ListView types = one.findViewById(R.id.listview);
        assertEquals(3, types.getAdapter().getCount());
        // Position 2 is the third of the three types. The form later posts it as ComplainType 3.
        types.performItemClick(null, 2, 0);
        ComplaintTwoActivity two = next(one, ComplaintTwoActivity.class);
        assertTrue(AppRun.texts(two.getWindow().getDecorView()).contains("号主顶号 | 请截图游戏内被顶号提示\n申请售后退还租金"));
        tap(two.findViewById(R.id.next_tv), "下一步");
        ComplaintActivity form = next(two, ComplaintActivity.class);
        // With the reason empty, the refusal toast appears and the request count stays the same,
        // so nothing was sent.
        int before = server.requests().size();
        tap(form.findViewById(R.id.commit_tv));
        assertEquals("请填写售后原因", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
        ((EditText) form.findViewById(R.id.cause_et)).setText("刚登录就被顶号");
        tap(form.findViewById(R.id.commit_tv));
        waitForToast("提交成功");
        Map<String, String> posted = server.lastParams("/api/SYS_Complain/SubmitComplain");
        assertEquals("3", posted.get("ComplainType"));
        // The renter's solution chosen on the second page is posted as RefundType "1,2".
        assertEquals("1,2", posted.get("RefundType"));

        // the owner sees it from his order list and agrees
        signIn(OWNER);
        PlayerLookActivity look = start(PlayerLookActivity.class, bundle("Type", "2", "OrderformID", order));
        String shown = AppRun.texts(look.getWindow().getDecorView());
        // Each part must appear on the owner's view page. The failure message is the whole page
        // text, so a mismatch shows what was displayed.
        for (String part : new String[]{"号主顶号", "刚登录就被顶号", "押金10元", "租金6.00元"}) {
            assertTrue(shown, shown.contains(part));
        }
        tap(look.findViewById(R.id.ok_tv), "同意");
        tap(look.findViewById(R.id.post_tv), "提交");
        confirm();
        waitForToast("提交成功");

        // the settled complaint: the owner appeals from its result page, with a picture
        Bundle over = bundle("OrderformID", order);
        // The result page reads Type as an int, unlike the string Type the other pages take, so it
        // is put separately.
        over.putInt("Type", 2);
        PlayerLookOverActivity result = start(PlayerLookOverActivity.class, over);
        View appeal = result.findViewById(R.id.start_ss_tv);
        assertEquals(View.VISIBLE, appeal.getVisibility());
        tap(appeal, "开始申诉");
        ArbitrationComplaintActivity arbitration = next(result, ArbitrationComplaintActivity.class);
        ((EditText) arbitration.findViewById(R.id.cause_et)).setText("租客并未被顶号");
        ((EditText) arbitration.findViewById(R.id.phone_et)).setText(OWNER);
        tap(arbitration.findViewById(R.id.ok_tv), "提交");
        assertEquals("请填写联系QQ", ShadowToast.getTextOfLatestToast());
        ((EditText) arbitration.findViewById(R.id.qq_et)).setText("10001");
        // A small file starting with the PNG signature bytes serves as the picture. Its compress
        // path is set too, and the page uploads from that path.
        File picture = File.createTempFile("appeal", ".png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia(picture.getPath());
        media.setCompressPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's answer is delivered straight to the page in the shape the picture library
        // returns: a selection list under its extra key.
        arbitration.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        tap(arbitration.findViewById(R.id.ok_tv));
        waitForToast("申诉已提交，请等待客服处理");
        result = start(PlayerLookOverActivity.class, over);
        // The page opened again hides the appeal button once an appeal is pending.
        assertEquals(View.GONE, result.findViewById(R.id.start_ss_tv).getVisibility());
        assertTrue(AppRun.texts(result.getWindow().getDecorView()).contains("申诉中"));
        Map<String, String> appealed = server.lastParams("/api/SYS_Complain/SubmitArbitrationAppeal");
        assertEquals("租客并未被顶号", appealed.get("Describe"));
        // The uploaded picture, fetched back from ImgUrls, must match the file byte for byte.
        try (java.io.InputStream served = new URL(appealed.get("ImgUrls")).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(picture.toPath()), served.readAllBytes());
        }

        // my appeals: being handled, the order's price and deposit, the goods' own setting; its progress page
        String reach = "UserID=" + Constant.UserID + "&productid=" + goodsId("国服韩信 荣耀王者") + "&type=";
        // The goods' setting is set to 1 before the appeals list loads and set back to 0 after its
        // row is shown. The row still showing the type-1 text proves it keeps the value loaded
        // with the list.
        post(server, "/api/P_ProductInfo/ProductReachTimeNew", reach + "1");
        MyAppealActivity appeals = Robolectric.buildActivity(MyAppealActivity.class).setup().get();
        AppRun.settle();
        ListView list = appeals.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = RentOrderActivityTest.shown(list, 0);
        post(server, "/api/P_ProductInfo/ProductReachTimeNew", reach + "0");
        shown = AppRun.texts(row);
        // ¥16.00 is the order total including the 10 yuan deposit named beside it.
        assertTrue(shown, shown.contains("申诉订单:" + order) && shown.contains("¥16.00") && shown.contains("（含押金10元）"));
        assertEquals("到时不下线", AppRun.texts(row.findViewById(R.id.dsbxx_layout)));
        // The check button uses a one-second guard, so the shorter tap helper's 350 ms wait is not
        // enough here.
        Thread.sleep(1100);
        AppRun.tap(row.findViewById(R.id.check_tv));
        AppealStatesActivity states = next(appeals, AppealStatesActivity.class);
        shown = AppRun.texts(states.getWindow().getDecorView());
        assertTrue(shown, shown.contains("受理中，请耐心等待！"));
        assertTrue(shown, shown.contains("租客并未被顶号"));
        // The progress page's grid holds the one uploaded picture.
        assertEquals(1, ((GridView) states.findViewById(R.id.gridview)).getAdapter().getCount());
    }

    @Test
    public void theOwnersComplaintIsWithdrawnOrRefusedWithAReason() throws Exception {
        String renter = "13900001802";
        register(renter);
        String order = server.order(renter, goodsId("钻石 全英雄 120皮肤"), 1);
        signIn(OWNER);
        // from the owner's order list; a type must be chosen first
        Bundle hz = bundle("Type", "2", "OrderformID", order, "OrderType", "1", "GameType", "2");
        ComplaintHzActivity form = start(ComplaintHzActivity.class, hz);
        ((EditText) form.findViewById(R.id.cause_et)).setText("改了绑定手机");
        tap(form.findViewById(R.id.commit_tv));
        // Submitting with a reason but no type is refused.
        assertEquals("请选择异常类型", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.type_layout), "选择异常类型");
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        tap(form.findViewById(R.id.commit_tv));
        waitForToast("提交成功");
        assertEquals("1", server.lastParams("/api/SYS_Complain/SubmitComplain").get("RefundType"));

        // its maker withdraws it while it is unanswered
        Bundle ing = bundle("OrderformID", order, "ComplainUserID", Constant.UserID);
        ing.putInt("Type", 2);
        ing.putBoolean("ComplainUser_IsMe", true);
        PlayerLookIngActivity mine = start(PlayerLookIngActivity.class, ing);
        tap(mine.findViewById(R.id.cx_tv), "撤销");
        confirm();
        waitForToast("提交成功");

        // complained again: one complaint an order stands at a time
        for (String toast : new String[]{"提交成功", "该订单已有售后申请"}) {
            form = start(ComplaintHzActivity.class, hz);
            tap(form.findViewById(R.id.type_layout));
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 0);
            ((EditText) form.findViewById(R.id.cause_et)).setText("开了外挂");
            tap(form.findViewById(R.id.commit_tv));
            waitForToast(toast);
        }

        // the renter refuses; a reason is needed
        signIn(renter);
        PlayerLookActivity look = start(PlayerLookActivity.class, bundle("Type", "1", "OrderformID", order));
        assertTrue(AppRun.texts(look.getWindow().getDecorView()).contains("租客使用外挂"));
        tap(look.findViewById(R.id.no_tv), "不同意");
        tap(look.findViewById(R.id.post_tv));
        // Choosing disagreement makes a reason required, and an empty one is refused.
        assertEquals("请填写不同意理由", ShadowToast.getTextOfLatestToast());
        ((EditText) look.findViewById(R.id.no_cause_et)).setText("没有用外挂");
        tap(look.findViewById(R.id.post_tv));
        waitForToast("提交成功");

        // the owner sees the answer; an answered complaint can no longer be withdrawn
        signIn(OWNER);
        mine = start(PlayerLookIngActivity.class, ing);
        String shown = AppRun.texts(mine.getWindow().getDecorView());
        assertTrue(shown, shown.contains("没有用外挂") && shown.contains("租客回复:"));
        // After the renter's answer, the withdraw button is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.cx_tv).getVisibility());
    }
}
