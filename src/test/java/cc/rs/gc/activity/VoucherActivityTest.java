/*
 * Tests the coupons pages: a renter's vouchers, an owner's CDK codes and the CDK chooser. Each
 * test signs a user in through ComplaintActivityTest's helpers and builds VoucherActivity
 * directly. After it settles, the test reads the adapters of the voucher or CDK lists. Copying a
 * code goes through the system clipboard, and choosing one is read from the chooser's result code
 * and intent. signOut runs after every test, so a signed-in user does not carry over into the next
 * one.
 */
package cc.rs.gc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;
import cc.rs.gc.usutils.MemberInfo;
import cc.rs.gc.response.CdkList;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Vouchers and CDK codes (the "my" page's coupons entry), choosing a CDK for goods. */
@RunWith(RobolectricTestRunner.class)
public class VoucherActivityTest {

    @After
    public void signOut() {
        // Signed-in state is kept in static fields such as Constant.Token, so it is cleared after
        // every test.
        MemberInfo.Login_Out();
    }

    @Test
    public void theRentersVouchersAreListedAsUsableOrInTheHistory() throws Exception {
        AppRun.server();
        ComplaintActivityTest.signIn("13900000000");   // the seeded renter, with two vouchers (used once he rents with one)
        VoucherActivity page = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        AppRun.settle();
        ListView usable = page.findViewById(R.id.voucher_list);
        ComplaintActivityTest.tap(page.findViewById(R.id.look_history_voucher), "查看历史代金券");
        VoucherHistoryActivity history = ComplaintActivityTest.next(page, VoucherHistoryActivity.class);
        ListView old = history.findViewById(R.id.voucher_list);
        StringBuilder shown = new StringBuilder();
        // Rows from both lists are joined. The total of 2 on the next line holds whether or not a
        // voucher has already moved to the history.
        for (ListView list : new ListView[]{usable, old}) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) shown.append(AppRun.texts(list.getAdapter().getView(i, null, list)));
        }
        assertEquals(2, usable.getAdapter().getCount() + old.getAdapter().getCount());
        assertTrue(shown.toString(), shown.indexOf("新人代金券") >= 0 && shown.indexOf("王者荣耀专享券") >= 0);
    }

    @Test
    public void theOwnerSeesHisCdkCodesCopiesOneAndChoosesOne() throws Exception {
        AppRun.server();
        ComplaintActivityTest.signIn(ComplaintActivityTest.OWNER);
        VoucherActivity page = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        AppRun.settle();
        ListView unused = page.findViewById(R.id.un_listview), used = page.findViewById(R.id.use_listview);
        assertEquals(2, unused.getAdapter().getCount());
        assertEquals(1, used.getAdapter().getCount());
        View first = unused.getAdapter().getView(0, null, unused);
        String row = AppRun.texts(first);
        assertTrue(row, row.contains("货架CDK") && row.contains("有效时长: 30天"));
        assertTrue(AppRun.texts(used.getAdapter().getView(0, null, used)).contains("已使用"));
        ComplaintActivityTest.tap(((TabLayout) page.findViewById(R.id.tablayout)).getTabAt(1).view, "CDK兑换码");
        // Lets the pager's slide run for a second, so the CDK tab ends up in place.
        AppRun.idleFor(1000);   // the pager slides to the tab, its scroll moving as it is drawn
        // Drawing the decor view onto a 480 by 800 bitmap makes the page lay out and draw, so the
        // tab's list has child rows that can be found and tapped.
        page.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        View copy = RentOrderActivityTest.shown(unused, 0).findViewById(R.id.use_tv);
        assertEquals("复制激活码", AppRun.texts(copy));
        RentOrderActivityTest.tap(copy);
        // The expected code is read from the adapter's item, not from the screen, so the clipboard
        // is compared with the row's data.
        String code = ((CdkList.CdkType) unused.getAdapter().getItem(0)).getCdkCode();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the goods pages hand their unused codes to the chooser, which answers the one tapped
        List<CdkList.CdkType> codes = new ArrayList<>();
        for (int i = 0; i < unused.getAdapter().getCount(); i++) {
            CdkList.CdkType cdk = (CdkList.CdkType) unused.getAdapter().getItem(i);
            // Each code has its flag cleared before it is handed to the chooser.
            cdk.setFlag(false);
            codes.add(cdk);
        }
        Bundle bundle = new Bundle();
        // The cast works because codes really is an ArrayList. putSerializable needs a
        // Serializable list.
        bundle.putSerializable("list", (ArrayList<CdkList.CdkType>) codes);
        SelectCdkActivity choose = ComplaintActivityTest.start(SelectCdkActivity.class, bundle);
        ((ListView) choose.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(1, shadowOf(choose).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void aUserWithoutCodesSeesNone() throws Exception {
        AppRun.server();
        // A newly registered phone holds no vouchers or codes, so both empty states show.
        ComplaintActivityTest.register("13900001901");
        ComplaintActivityTest.signIn("13900001901");
        VoucherActivity page = Robolectric.buildActivity(VoucherActivity.class).setup().get();
        AppRun.settle();
        assertEquals(View.GONE, page.findViewById(R.id.scroll).getVisibility());
        // Fragment index 1 is taken to be the CDK tab's fragment.
        View cdks = page.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.VISIBLE, cdks.findViewById(R.id.nodata_layout).getVisibility());
    }
}
