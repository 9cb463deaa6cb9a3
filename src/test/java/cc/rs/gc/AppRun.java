/*
 * Collects the helpers the Robolectric tests share. server starts one test server per JVM and
 * rewrites the app's static addresses. waitFor and settle pump the main looper, where the app's
 * HTTP answers arrive, until a condition holds or the server goes quiet. signIn and tap act as a
 * user would, while texts and screenshot read what a screen shows. settle and signIn read the
 * static server field, so server must be called first.
 */
package cc.rs.gc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.rs.gc.activity.LoginActivity;
import cc.rs.gc.usutils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import server.GcServer;

/** Test helper: the server stand-in (one per JVM), waiting on the app's HTTP calls, reading and drawing screens. */
public final class AppRun {
    private static GcServer server;

    private AppRun() {
    }

    /** Starts the stand-in once on a free port and points the app's addresses at it. */
    public static synchronized GcServer server() throws Exception {
        // Port 0 lets the system pick a free port, and synchronized keeps concurrent callers from
        // starting two servers.
        if (server == null) {
            server = new GcServer(0);
            server.start();
        }
        // These are assigned on every call, so whatever the static fields held before, the app's
        // next request goes to the test server.
        Constant.HttpUrl = server.url();
        Constant.NewHttpUrl = server.url();
        Constant.VipURL = server.url() + "/app/web/vip";   // the web pages' addresses, built from HttpUrl at class load
        Constant.QQLoginAuthCodeUrl = server.url() + "/app/web/qqlogin/authcode";
        Constant.QQLoginSucceedUrl = server.url() + "/app/web/qqlogin/succeed";
        return server;
    }

    /** Runs the main looper (xUtils answers arrive there from its worker threads) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait allows twenty seconds of wall-clock time, polled every 20 ms.
        // Boolean.TRUE.equals treats a null answer as "not yet". The condition is checked after
        // each idle, so work already queued counts.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Runs the main looper until the stand-in has had no new request for half a second (pages loaded). */
    public static void settle() throws Exception {
        // seen starts at -1, so the first count always registers as a change and restarts the
        // quiet clock. For example, with counts 3, 3, 3, it returns once more than 500 ms pass
        // with 3 unchanged. Unlike waitFor, it returns silently after twenty seconds even if
        // requests keep coming.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            // Each round also moves the looper clock on by 100 ms, so delayed posts in the app
            // fire while waiting.
            idleFor(100);
            int now = server.requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Signs in through the app's login page, as a user does. */
    public static void signIn(String phone, String password) throws Exception {
        Thread.sleep(1100); // the login button ignores a tap less than a second after the last one (SingleClick)
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        // If a token is already set, this wait passes at once without proving the new login.
        waitFor(() -> !TextUtils.isEmpty(Constant.Token));
        settle();
    }

    /**
     * Fails unless a user can tap the view: it is shown, has a size, shows a word or an image, and lies in its
     * window once its scrolling parents are scrolled to it (as a finger scrolls). Then taps it.
     */
    public static void tap(View view) {
        assertTrue("not shown: " + name(view), view.isShown());
        // idleFor(0) runs queued tasks without moving the clock, letting layout finish before the
        // scroll request and again after it.
        idleFor(0);
        // immediate=true asks scrolling parents to jump rather than animate, so the visibility
        // check below sees the final position.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idleFor(0);
        assertTrue("no size: " + name(view), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("off screen: " + name(view), view.getGlobalVisibleRect(new Rect()));
        assertTrue("no word: " + name(view), showsSomething(view));
        view.performClick();
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }

    private static boolean showsSomething(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // && binds tighter than ||, so this holds for an ImageView with a drawable, or for a leaf
        // view with a background that is not a TextView. A background on a TextView or a ViewGroup
        // does not count.
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null || view.getBackground() != null
                && !(view instanceof TextView) && !(view instanceof ViewGroup)) {
            return true;
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim().length() > 0;
        }
        // A ViewGroup shows something only through a visible descendant, so an empty or all-hidden
        // group fails.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the main looper's clock run on, e.g. past a splash page's delay. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the shown TextViews under a view, in layout order, joined by " | ". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is INVISIBLE or GONE drops its whole subtree. Only each view's own flag is
        // checked, not its ancestors above the starting view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                // Walks depth-first in child order and puts the separator only between entries;
                // "取消" then "确定" give "取消 | 确定". EditText and Button are TextViews, so their text
                // is included too.
                sb.append(sb.length() == 0 ? "" : " | ").append(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** Draws a view (laid out at 480x800 when it has no size yet) into a PNG file. */
    public static File screenshot(View view, String name) throws Exception {
        // Only a view with no size yet is laid out here; a view already laid out is drawn at its
        // own size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 800);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory. mkdirs creates the folder when missing,
        // and try-with-resources closes the stream even if compress throws.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
