package cc.rs.gc.activity;

import static cc.rs.gc.activity.RentOrderActivityTest.goods;
import static cc.rs.gc.activity.RentOrderActivityTest.open;
import static cc.rs.gc.activity.RentOrderActivityTest.tap;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Job 17: the owner's login code for his own account (GeneratedNumberActivity), and the page that shows it. */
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
        AppRun.waitFor(() -> server.lastParams("/api/P_Orderform/CreateOrder_Token") != null);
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
}
