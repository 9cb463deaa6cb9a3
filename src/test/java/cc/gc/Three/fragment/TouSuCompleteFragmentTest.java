/*
 * Drives after-sales fragments and pages against the test server. The first test builds a settled
 * complaint through the API, first as renter and then as owner. It shows the owner's list fragment
 * in a bare host activity and follows a row's menu to the detail page and then to the deduction
 * list. The second test only starts two pages and reads their titles.
 */
package cc.gc.Three.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.gc.Two.activity.LaheiGoActivity;
import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.Three.activity.CdkListActivity;
import cc.rs.gc.Two.fragment.JianFenFragment;
import cc.rs.gc.activity.ComplaintActivityTest;
import cc.rs.gc.activity.PlayerLookActivity;
import cc.rs.gc.usutils.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.GcServer;

/** The older after-sales screens, started as their hosts would: finished complaints, credit deductions, two title pages. */
@RunWith(RobolectricTestRunner.class)
public class TouSuCompleteFragmentTest {

    @After
    public void signOut() {
        // Sign-in state lives in static fields shared by every test in the JVM, so it is cleared
        // after each one.
        MemberInfo.Login_Out();
    }

    private static FragmentActivity host(Fragment fragment) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is non-null as soon as this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    @Test
    public void theOwnerListsHisSettledComplaintsAndTheirDeductions() throws Exception {
        GcServer server = AppRun.server();
        String renter = "13900001803";
        ComplaintActivityTest.register(renter);
        String order = server.order(renter, ComplaintActivityTest.goodsId("钻石 全英雄 120皮肤"), 1);
        // The complaint is filed as the renter, so Constant.UserID names the renter at this point.
        // The confirmation below needs the owner's session and token.
        ComplaintActivityTest.signIn(renter);
        ComplaintActivityTest.post(server, "/api/SYS_Complain/SubmitComplain", "OrderNo=" + order + "&ComplainUser="
                + Constant.UserID + "&ComplainType=1&ComplainDescribe=x&RefundType=1");
        ComplaintActivityTest.signIn(ComplaintActivityTest.OWNER);
        ComplaintActivityTest.post(server, "/api/SYS_Complain/SubmitComplainConfirmNew", "orderNo=" + order + "&UserId="
                + Constant.UserID + "&Token=" + Constant.Token);

        TouSuCompleteFragment list = new TouSuCompleteFragment();
        Bundle args = new Bundle();
        args.putString("WherePager", "出租的号");
        list.setArguments(args);
        FragmentActivity host = host(list);
        // Marks the fragment visible as a pager host would; settle then waits until its requests
        // to the test server stop.
        list.setUserVisibleHint(true);
        AppRun.settle();
        ListView rows = list.getView().findViewById(R.id.listView);
        assertTrue(rows.getAdapter().getCount() >= 1);
        // Scrolling to position 0 makes the first laid-out child the first adapter row, which is
        // the row checked below.
        rows.setSelection(0);
        View row = rows.getChildAt(0);
        assertEquals(order, ((TextView) row.findViewById(R.id.order_number_tv)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.goods_number_tv)).getText().toString().matches("\\d{8}"));
        AppRun.tap(row.findViewById(R.id.yongyi_tv));
        assertEquals("查看售后 | 拉黑 | 查看截图 | 取消", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.one_tv).performClick();   // not AppRun.tap: Robolectric leaves this bottom sheet (y = screen height) below the screen, Android keeps it on
        // The first menu entry starts the detail page, carrying the order number under
        // "OrderformID" inside the "bundle" extra.
        Intent look = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayerLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(order, look.getBundleExtra("bundle").getString("OrderformID"));

        JianFenFragment minus = new JianFenFragment();
        // The deduction list runs in a host of its own, under the same owner session.
        host(minus);
        AppRun.settle();
        ListView records = minus.getView().findViewById(R.id.listview);
        // The row is built straight from the adapter, so the check does not depend on the ListView
        // having laid out any children.
        assertTrue(AppRun.texts(records.getAdapter().getView(0, null, records)).contains("订单" + order + "售后成立"));
    }

    @Test
    public void theOlderTitlePagesShowTheirTitles() {
        assertEquals("选择cdk", AppRun.texts(Robolectric.buildActivity(CdkListActivity.class).setup().get().findViewById(R.id.tv_title)));
        assertEquals("拉黑用户", AppRun.texts(Robolectric.buildActivity(LaheiGoActivity.class).setup().get().findViewById(R.id.tv_title)));
    }
}
