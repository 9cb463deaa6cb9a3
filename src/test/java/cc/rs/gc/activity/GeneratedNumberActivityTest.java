/*
 * Tests two screens that use one goods account: generating a login code for an owner's own goods,
 * and taking over an account on the QQ web sign-in page, which then starts the game with the
 * returned tokens. The helpers tap with the app's one-second guard respected, fetch list rows as
 * actually laid out, and play the sign-in page. webSignIn feeds the page's WebViewClient the same
 * callbacks a real WebView would make while loading, redirecting and finishing. Each test closes
 * its screens afterwards.
 */
package cc.rs.gc.activity;

import static cc.rs.gc.activity.RentOrderActivityTest.dialogView;
import static cc.rs.gc.activity.RentOrderActivityTest.goods;
import static cc.rs.gc.activity.RentOrderActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.rs.gc.AppRun;
import cc.rs.gc.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import server.GcServer;

/** The owner's login code for his own goods (GeneratedNumberActivity), taking over his account (DhActivity). */
@RunWith(RobolectricTestRunner.class)
public class GeneratedNumberActivityTest {
    private GcServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void closeScreens() throws Exception {
        // Closes the screens the test opened, so none stay around into the next test.
        GoodsScreens.closeAll();
    }

    @Test
    public void aMerchantGetsTheLoginCodeOfHisGoodsFromItsMenuOnceTheHoursAreRight() throws Exception {
        AppRun.signIn("13800000003", "123456");   // the seeded merchant with his real name and a PC goods
        RentGoodsActivity rent = GoodsScreens.start(RentGoodsActivity.class, GoodsScreens.bundle("index", 1));
        tap(shown(RentGoodsActivityTest.list(rent, 1), 0).findViewById(R.id.more_tv));   // 更多 on the row, on shelf
        TextView generate = (TextView) dialogView(R.id.two_tv);
        assertEquals("生成号", generate.getText().toString());
        tap(generate);
        GeneratedNumberActivity page = GoodsScreens.next(rent, GeneratedNumberActivity.class);
        // The page loads the goods' minimum rental time asynchronously. Waiting for it ensures the
        // limits below are in force.
        AppRun.waitFor(() -> "起租时间：1小时".equals(((TextView) page.findViewById(R.id.qztime_tv)).getText().toString()));
        EditText hours = page.findViewById(R.id.time_tv);
        int before = server.requests().size();
        // Each input and the toast it must produce: empty; a ten-digit value and 1000, both above
        // the 999-hour limit; and 0, below the 1-hour minimum.
        String[][] refused = {{"", "租赁时长不能为空"}, {"9999999999", "租号时间不能大于999小时"},
                {"1000", "租号时间不能大于999小时"}, {"0", "起租时间不能小于1小时"}};
        for (String[] r : refused) {
            hours.setText(r[0]);
            tap(page.findViewById(R.id.sure_bt));
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        // All four refusals happen on the page without contacting the server.
        assertEquals(before, server.requests().size());
        hours.setText("2");
        tap(page.findViewById(R.id.sure_bt));
        // The success screen is started only after the order request answers, so the test waits
        // for it.
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Map<String, String> posted = server.lastParams("/api/P_Orderform/CreateOrder_Token");
        // Two hours on this goods are posted as ProductID and Count.
        assertEquals(goods("大师段位 全英雄 八十皮肤") + " 2", posted.get("ProductID") + " " + posted.get("Count"));
        CreateSucceedActivity done = GoodsScreens.next(page, CreateSucceedActivity.class);
        TextView code = done.findViewById(R.id.shm_tv);
        // The code arrives asynchronously and must be exactly eight digits.
        AppRun.waitFor(() -> code.getText().toString().matches("\\d{8}"));
        assertEquals("上号码", ((TextView) done.findViewById(R.id.sh_type_tv)).getText().toString());
    }

    @Test
    public void takingOverMyAccountSignsInOnTheQqPageAndStartsTheGameWithItsTokens() throws Exception {
        AppRun.signIn("13800000000", "123456");
        DhActivity page = open(DhActivity.class, null);   // nothing in the app opens it: by Intent
        tap(page.findViewById(R.id.two_layout));   // 所有游戏: the games whose accounts can be taken over
        ListView games = (ListView) dialogView(R.id.listView);
        assertEquals("所有游戏 | 和平精英", AppRun.texts(games));
        // Position 1 is the second entry, after the all-games choice.
        games.performItemClick(null, 1, 1);
        tap(dialogView(R.id.ok_tv));
        ListView rows = page.findViewById(R.id.listview);
        // Confirming the filter reloads the list, which should then hold the one matching goods.
        AppRun.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("和平精英", ((TextView) page.findViewById(R.id.two_tv)).getText().toString());
        TextView start = shown(rows, 0).findViewById(R.id.start_tv);
        assertTrue(AppRun.texts(shown(rows, 0)), AppRun.texts(shown(rows, 0)).contains("M416 满配 战神段位"));
        assertEquals("启动游戏", start.getText().toString());
        tap(start);
        tap(dialogView(R.id.ok_tv));   // 继续顶号

        // Registers the game's main activity with a launcher filter, so the package manager can
        // resolve the launch the app makes after sign-in.
        ShadowPackageManager apps = shadowOf(page.getPackageManager());
        ComponentName game = new ComponentName("com.tencent.tmgp.pubgmhd", "com.tencent.tmgp.pubgmhd.Main");
        apps.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(game, launcher);
        Intent signedIn = webSignIn(page, "gc20200003", "pw20200003");   // the goods' account, as posted
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("com.tencent.tmgp.pubgmhd", started.getComponent().getPackageName());
        // The app forwards the web page's OpenId and aToken to the game under lower-case extra
        // names.
        assertEquals(signedIn.getStringExtra("OpenId"), started.getStringExtra("openid"));
        assertEquals(signedIn.getStringExtra("aToken"), started.getStringExtra("atoken"));
        // The takeover loaded its sign-in data for this goods.
        assertEquals(goods("M416 满配 战神段位"), server.lastParams("/api/P_Orderform/GetSpeedierLoginDataByPID").get("productId"));
    }

    /** A tap as a user makes it (AppRun.tap), a second after the last one (the app ignores quicker taps). */
    static void tap(View view) throws Exception {
        // Also settles afterwards, so the tap's asynchronous work has finished before the test
        // goes on.
        Thread.sleep(1100);
        AppRun.tap(view);
        AppRun.settle();
    }

    /** The list's row at the position as the list shows it, scrolled to. */
    static View shown(ListView list, int position) {
        // Scrolling makes the row be laid out. Children are indexed from the first visible
        // position: for example, position 5 with row 3 first visible is child 2.
        list.setSelection(position);
        AppRun.idleFor(100);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Signs in on the QQ web page that the app opened last (OneLoginWebActivity), as its WebView and the user do: the
     * page is loaded from the stand-in; the app's script fills in its form (checked against the account and password
     * given), which is sent; each redirect goes to the app's WebViewClient until it takes the page for the success
     * page. The web page's answer is handed back to the app, and returned.
     */
    static Intent webSignIn(Activity app, String account, String password) throws Exception {
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OneLoginWebActivity.class.getName(), open.getComponent().getClassName());
        // The Intent the app started is replayed to build the sign-in page.
        OneLoginWebActivity page = Robolectric.buildActivity(OneLoginWebActivity.class, open).setup().get();
        WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.web_layout)).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppRun.server().url() + "/app/web/qqlogin", url);
        // The page's HTML is fetched separately, because the WebView here does not load it. The
        // form is read from this copy.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        client.onPageFinished(web, url);
        String script = shadowOf(web).getLastLoadedUrl();   // javascript:(function(a,p){...})("account","password");
        // The arguments of the injected call are cut out between the last "})(" and the last ");"
        // and read as a JSON array. For example, ("acc","pw") becomes ["acc","pw"].
        JSONArray filled = new JSONArray("[" + script.substring(script.lastIndexOf("})(") + 3, script.lastIndexOf(");")) + "]");
        assertEquals(account + " " + password, filled.getString(0) + " " + filled.getString(1));

        // The form's action is needed to know where the filled form posts.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(html);
        assertTrue(html, form.find());
        StringBuilder body = new StringBuilder();
        Matcher input = Pattern.compile("<input type=\"(\\w+)\" name=\"(\\w+)\"").matcher(html);
        while (input.find()) {
            // Password fields get the second argument and every other input gets the first, as the
            // app's script fills them.
            String value = "password".equals(input.group(1)) ? filled.getString(1) : filled.getString(0);
            body.append(body.length() == 0 ? "" : "&").append(input.group(2)).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        // A relative action is resolved against the page URL.
        String next = new URL(new URL(url), form.group(1)).toString();
        client.onPageStarted(web, next, null);   // the form sent (a post: the client is not asked first)
        while (true) {
            HttpURLConnection c = (HttpURLConnection) new URL(next).openConnection();
            c.setInstanceFollowRedirects(false);
            // The body goes with the first request only. It is then nulled, so the following hops
            // are plain requests.
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                body = null;
            }
            // Every hop must be a redirect. Any other status fails with the URL that gave it.
            assertEquals(next, 302, c.getResponseCode());
            next = new URL(new URL(next), c.getHeaderField("Location")).toString();
            c.getInputStream().close();
            // The loop ends when the client claims a URL, which is the client treating it as the
            // success page. Until then each hop is reported as a new page start.
            if (client.shouldOverrideUrlLoading(web, next)) break;
            client.onPageStarted(web, next, null);
        }
        Intent answer = shadowOf(page).getResultIntent();
        // The page's result is handed to the app under the original Intent, so the app continues
        // as after a real sign-in.
        shadowOf(app).receiveResult(open, shadowOf(page).getResultCode(), answer);
        AppRun.settle();
        return answer;
    }
}
