/*
 * Drives the goods details page against the shared GcServer. setUp signs a user in, opens the page
 * for one seeded goods and waits for its description, so every test starts on a loaded page. The
 * tests read the texts shown and follow the activities the page starts by building them from the
 * intents Robolectric recorded. They check what the app sent by reading the server's last
 * parameters for an API path.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.SelGameActivityTest.bundle;
import static cc.rs.gc.activity.SelGameActivityTest.goodsId;
import static cc.rs.gc.activity.SelGameActivityTest.signIn;
import static cc.rs.gc.activity.SelGameActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.Four.activity.OneRentActivity;
import cc.rs.gc.R;
import cc.rs.gc.utils.OtherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** Goods details (images, attributes, choice list), collecting and reporting goods, the choice-goods page. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailsActivityTest {
    private static final String GOODS = "国服韩信 荣耀王者";   // 王者荣耀, QQ区/苹果, 3.00 an hour, deposit 10, rank 王者
    /**
     * Kept so that tests can read the form parameters the app posted to each path.
     */
    private GcServer server;
    private GoodDetailsActivity details;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        signIn("13900000000");
        // The page takes its goods id from a Bundle under the "bundle" extra, with the key GoodId.
        Intent intent = new Intent().putExtra("bundle", bundle("GoodId", goodsId(GOODS)));
        details = Robolectric.buildActivity(GoodDetailsActivity.class, intent).setup().get();
        // An empty description is taken to mean the details answer has not arrived yet; the wait
        // ends once text shows, and settle then lets the remaining work run before anything is
        // read.
        AppRun.waitFor(() -> ((TextView) details.findViewById(R.id.description_tv)).getText().length() > 0);
        AppRun.settle();
    }

    @Test
    public void theDetailsShowTheGoodsWithTheirChoiceListAndAPictureOpensZoomed() throws Exception {
        String shown = AppRun.texts(details.findViewById(R.id.scroll));
        // Each part is looked for anywhere in the joined texts of the scroll view, so the check
        // does not depend on which view shows it or in what order.
        for (String part : new String[]{GOODS, "QQ区/苹果", "苹果系统", "段位 | 王者", "押金10元", "号主小王", "V8 全英雄 多皮肤"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertTrue(((TextView) details.findViewById(R.id.price_tv)).getText().toString().contains("3.00"));
        assertEquals(View.GONE, details.findViewById(R.id.realname_layout).getVisibility());   // 李四 has his real name: no 立即认证

        // The first child of the picture layout holds the first picture; tapping its image should
        // start the zoom page rather than change this one.
        tap(((ViewGroup) details.findViewById(R.id.pic_layout)).getChildAt(0).findViewById(R.id.image));
        Intent zoom = shadowOf(details).getNextStartedActivity();
        assertEquals(ImgZoomActivity.class.getName(), zoom.getComponent().getClassName());
        ImgZoomActivity page = Robolectric.buildActivity(ImgZoomActivity.class, zoom).setup().get();
        // The counter reading 1/1 shows that the zoom page received a single picture and opened on
        // it.
        assertEquals("1/1", ((TextView) page.findViewById(R.id.nun_tv)).getText().toString());
    }

    @Test
    public void goodsAreCollectedAndUncollectedAndAReportNeedsAReasonAndAText() throws Exception {
        TextView collect = details.findViewById(R.id.collection_tv);
        tap(details.findViewById(R.id.collection_layout), "收藏");
        // The test watches the text colour, which turns to R.color.sc once the collect call has
        // been answered.
        AppRun.waitFor(() -> collect.getCurrentTextColor() == ContextCompat.getColor(details, R.color.sc));
        assertEquals(goodsId(GOODS), server.lastParams("/api/P_Like/DianZan").get("ProductID"));
        assertEquals(0, ShadowToast.shownToastCount());   // none of the Umeng SDK's (it has its asms module and a share SDK it takes)
        // A second tap on the same layout reverses it, and the colour returns to R.color.text_04.
        tap(details.findViewById(R.id.collection_layout));
        AppRun.waitFor(() -> collect.getCurrentTextColor() == ContextCompat.getColor(details, R.color.text_04));

        tap(details.findViewById(R.id.liuyan_layout), "留言");
        LiuYanActivity report = Robolectric.buildActivity(LiuYanActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Submitting with no reason chosen is refused with a toast before the text is looked at.
        tap(report.findViewById(R.id.commit_tv));
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        ViewGroup reasons = report.findViewById(R.id.listview);
        assertEquals("账号已封或冻结,无法使用", AppRun.texts(reasons.getChildAt(1)));
        // Tapping the image in row 1 selects that reason; the report still needs its text after
        // this.
        tap(reasons.getChildAt(1).findViewById(R.id.image));
        tap(report.findViewById(R.id.commit_tv));
        assertEquals("请输入具体留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.edittext)).setText("登录提示已封号");
        tap(report.findViewById(R.id.commit_tv));
        AppRun.waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reason chosen at list position 1 reaches the server as type 2.
        assertEquals("2", server.lastParams("/api/P_productinfo/ProductComplaint").get("type"));
    }

    @Test
    public void theChoiceRouteOpensTheChoiceGoodsOfThePopularGames() throws Exception {
        // setJump is called directly with code 102 and an empty second argument, so no advert has
        // to be on screen.
        OtherUtils.setJump(details, "102", "");   // an advert's route code 102
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(OneRentActivity.class.getName(), next.getComponent().getClassName());
        OneRentActivity page = Robolectric.buildActivity(OneRentActivity.class, next).setup().get();
        AppRun.settle();
        android.widget.GridView grid = page.findViewById(R.id.mygridview);
        assertEquals(2, grid.getAdapter().getCount());   // 王者荣耀's goods rented 10 times or more, most rented first
        assertTrue(AppRun.texts(grid).startsWith("V8 全英雄 多皮肤"));
        // The choice list is requested with type 1.
        assertEquals("1", server.lastParams("/api/P_ProductInfo/GetProductYiYuanOrJingPin").get("type"));
    }
}
