package cc.rs.gc.activity;

import static cc.rs.gc.activity.RentOrderActivityTest.dialogView;
import static cc.rs.gc.activity.RentOrderActivityTest.goods;
import static cc.rs.gc.activity.RentOrderActivityTest.open;
import static cc.rs.gc.activity.RentOrderActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.response.GoodsItemData;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Job 17: the owner's login code for his own account (GeneratedNumberActivity), the page that shows it, taking over his account (DhActivity). */
@RunWith(RobolectricTestRunner.class)
public class GeneratedNumberActivityTest {
    private static final String GOODS = "正版 带皮肤";   // 绝地求生 (PC, logged in with a login code), at least 1 hour
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.signIn("13800000000", "123456");
    }

    @Test
    public void theHoursAreCheckedBeforeTheOrderForTheCodeIsAskedFor() throws Exception {
        Bundle bundle = new Bundle();   // as the owner's goods list hands its row over
        bundle.putSerializable("item", new Gson().fromJson("{\"ProductID\":\"" + goods(GOODS) + "\",\"ProductNumber\":\"P1\"}",
                GoodsItemData.class));
        GeneratedNumberActivity page = open(GeneratedNumberActivity.class, bundle);
        AppRun.waitFor(() -> "起租时间：1小时".equals(((TextView) page.findViewById(R.id.qztime_tv)).getText().toString()));
        EditText hours = (EditText) page.findViewById(R.id.time_tv);
        int before = server.requests().size();
        String[][] refused = {{"", "租赁时长不能为空"}, {"1000", "租号时间不能大于999小时"}, {"0", "起租时间不能小于1小时"}};
        for (String[] r : refused) {
            hours.setText(r[0]);
            tap(page.findViewById(R.id.sure_bt));
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(before, server.requests().size());

        hours.setText("2");
        tap(page.findViewById(R.id.sure_bt));
        AppRun.waitFor(() -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.toLowerCase().contains("/api/p_orderform/createorder_token")));   // this page's order, not an earlier test's
        Map<String, String> posted = server.lastParams("/api/P_Orderform/CreateOrder_Token");
        assertEquals(goods(GOODS), posted.get("ProductID"));
        assertEquals("2", posted.get("Count"));
        AppRun.waitFor(() -> "您尚未实名认证!".equals(ShadowToast.getTextOfLatestToast()));   // the seeded owner is not verified
    }

    @Test
    public void theOrderPageShowsTheLoginCodeOfTheOwnersOrder() throws Exception {
        String id = server.order("13800000000", goods("钻石 全英雄 120皮肤"), 1);   // 英雄联盟, PC too
        Bundle bundle = new Bundle();   // as GeneratedNumberActivity opens it once the order is made
        bundle.putString("OrderformID", id);
        bundle.putInt("Hb_Type", 1);
        CreateSucceedActivity page = open(CreateSucceedActivity.class, bundle);
        TextView code = (TextView) page.findViewById(R.id.shm_tv);
        AppRun.waitFor(() -> code.getText().toString().matches("\\d{8}"));
        assertEquals("上号码", ((TextView) page.findViewById(R.id.sh_type_tv)).getText().toString());
        assertEquals(id, server.lastParams("/api/P_Orderform/GetOrderByOrderID").get("orderID"));
    }

    @Test
    public void takingOverMyAccountStartsTheGameWithTheSignInTheWebPageGave() throws Exception {
        DhActivity page = open(DhActivity.class, null);
        ListView rows = (ListView) page.findViewById(R.id.listview);
        AppRun.waitFor(() -> rows.getAdapter().getCount() > 0);
        int row = 0;
        while (!((GoodsItemData) rows.getAdapter().getItem(row)).getProductID().equals(goods("M416 满配 战神段位"))) row++;
        tap(rows.getAdapter().getView(row, null, rows).findViewById(R.id.start_tv));
        tap(dialogView(R.id.ok_tv));   // 继续顶号
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(OneLoginWebActivity.class.getName(), web.getComponent().getClassName());
        ShadowPackageManager apps = shadowOf(page.getPackageManager());
        ComponentName game = new ComponentName("com.tencent.tmgp.pubgmhd", "com.tencent.tmgp.pubgmhd.Main");
        apps.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(game, launcher);
        shadowOf(page).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("Type", 2)   // the QQ sign-in page's answer
                .putExtra("OpenId", "OPEN-1").putExtra("aToken", "AT-1").putExtra("pToken", "PT-1"));
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.tmgp.pubgmhd", started.getComponent().getPackageName());
        assertEquals("OPEN-1", started.getStringExtra("openid"));
        assertEquals("AT-1", started.getStringExtra("atoken"));
        assertEquals(goods("M416 满配 战神段位"), server.lastParams("/api/P_Orderform/GetSpeedierLoginDataByPID").get("productId"));

        shadowOf(page).receiveResult(web, Activity.RESULT_OK, new Intent().putExtra("Type", 1).putExtra("Err", "授权已取消"));
        assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
    }
}
