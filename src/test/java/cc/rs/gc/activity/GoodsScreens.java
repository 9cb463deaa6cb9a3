/*
 * Collects the steps the goods-for-rent tests repeat: tapping as a user does, opening the next
 * activity from a recorded intent, handing back results and reading list rows. It also calls the
 * GcServer over HTTP to register users or post goods. Every tap goes through afterGuard, whose
 * single timestamp is shared by all tests and keeps taps at least 1050 ms apart. Activities opened
 * through open are recorded so that closeAll can destroy them, newest first. Methods that open or
 * tap settle the app afterwards, so callers can read the screen at once.
 */
package cc.rs.gc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import cc.rs.gc.AppRun;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the goods-for-rent screens: taps past the app's one-second click guard, dialogs, results. */
final class GoodsScreens {

    /**
     * Wall-clock time of the last counted tap, zero before the first one; shared by tap, tapItem,
     * tapInDialog and closeAll.
     */
    private static long lastTap;
    /**
     * Controllers of the activities opened through open, oldest first, emptied by closeAll.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private GoodsScreens() {
    }

    /** The app drops a tap within a second (wall clock) of the one before. */
    private static void afterGuard() throws InterruptedException {
        // Sleeps out what remains of 1050 ms since the last tap, 50 ms more than the app's guard.
        // A tap 300 ms after the previous one sleeps 750 ms, and one that comes 2 s later does not
        // sleep at all.
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        // The time is taken after the sleep, so the next guard counts from this tap.
        lastTap = System.currentTimeMillis();
    }

    /** Taps a view as a user does, a moment after the previous tap (the app drops taps within a second). */
    static void tap(View v) throws Exception {
        afterGuard();
        AppRun.tap(v);
        AppRun.settle();
    }

    static void tapItem(AdapterView<?> list, int position) throws Exception {
        afterGuard();
        // The row view is built from the adapter rather than taken from the screen, and the
        // position is passed as both position and id to the list's item listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRun.settle();
    }

    private static <T extends Activity> T open(org.robolectric.android.controller.ActivityController<T> c) {
        opened.add(c);
        // setup runs create, start, post-create, resume and visible; the controller is kept so
        // that closeAll can tear the activity down.
        return c.setup().get();
    }

    /** Closes the screens a test opened (they leave the event bus), so that none answers another test's events;
     *  and lets the app's one-second tap guard run out, so that the next test's first tap counts. */
    static void closeAll() throws InterruptedException {
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        // Going newest first undoes the screens in the reverse of the order they were opened.
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                // A failure on one controller does not stop the others from being closed.
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed
            }
        }
        opened.clear();
    }

    /** The main screen as the welcome page opens it (no goods to show). */
    static MainActivity main() throws Exception {
        cc.andtools.utils.SPUtils.putBoolean("Rule", true);   // agreed on the first start
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bundle", new android.os.Bundle());
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class, i));
        AppRun.settle();
        return main;
    }

    /** Reads the word of the view with the id in the dialog shown last, then taps it as a user does (AppRun.tap). */
    static void tapInDialog(int id, String word) throws Exception {
        View v = ShadowDialog.getLatestDialog().findViewById(id);
        // The text must equal the word exactly, unlike worded, which accepts any text that starts
        // with it.
        org.junit.Assert.assertEquals(word, AppRun.texts(v));
        afterGuard();
        AppRun.tap(v);
        AppRun.settle();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or when a different activity was; the recorded intent is
        // consumed either way, so a second call looks at the one after it.
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + i);
        }
        // The intent is copied first, so the new activity cannot share extra objects with the one
        // that started it.
        T t = open(Robolectric.buildActivity(type, copy(i)));
        AppRun.settle();
        return t;
    }

    /** An intent as another activity receives it: through a parcel, so it holds copies of the extras. */
    private static Intent copy(Intent i) {
        android.os.Parcel p = android.os.Parcel.obtain();
        try {
            i.writeToParcel(p, 0);
            // The read position has to go back to the start after writing, or createFromParcel
            // would read from the end.
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** Hands a result to the activity (a device's picker or a finished screen answering it). */
    static void result(Activity a, int requestCode, int resultCode, Intent data) throws Exception {
        // onActivityResult is protected on Activity, so it is reached by reflection; invoking it
        // on the instance runs the subclass override.
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        // A null data stays null; any other data is copied through a parcel, as a delivered result
        // would be.
        m.invoke(a, requestCode, resultCode, data == null ? null : copy(data));
        AppRun.settle();
    }

    /** The row at the position as the list shows it on screen (the one a finger taps). */
    static View shownRow(AdapterView<?> list, int position) {
        AppRun.idleFor(0);
        // Child indexes count from the first visible row, so position 5 with row 3 at the top is
        // child 2; a row that is off screen gives null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) throw new AssertionError("row " + position + " not shown");
        return row;
    }

    /** The control, after checking that it reads the word (its shown texts start with it), as a user finds it. */
    static View worded(View control, String word) {
        String shown = AppRun.texts(control);
        if (!shown.startsWith(word)) throw new AssertionError("expected \"" + word + "\", reads \"" + shown + "\"");
        return control;
    }

    /** The texts a list row shows once laid out (nested lists fill only then). */
    static String row(AdapterView<?> list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        // The width is fixed at exactly 480 and the height left unspecified, so the row grows to
        // its full content height before layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 480, v.getMeasuredHeight());
        return AppRun.texts(v);
    }

    /** A stand-in id as the stand-in seeds it (GcState.id): games "game:NAME", zones and servers "class:GAME/ZONE[/SERVER]". */
    static String seedId(String name) {
        // nameUUIDFromBytes always gives the same name-based UUID for the same bytes, so an id can
        // be worked out without asking the server.
        return java.util.UUID.nameUUIDFromBytes(name.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }

    /** Posts goods for the signed-in user straight to the stand-in (as another device of the user would). */
    static String postGoods(String game, String zoneServer, String account, String title, boolean template) throws Exception {
        // The template flag goes as SaveMuBan 1 or 0, and the images are two paths on the server's
        // own URL joined by a comma. The method returns the server's raw answer.
        return call("/api/P_ProductInfo/ProductInsert", "UserID", cc.rs.gc.usutils.Constant.UserID, "GameID", seedId("game:" + game),
                "GameClassID", seedId("class:" + game + "/" + zoneServer), "AccountNumber", account, "Passed", "pw123456",
                "ProductName", "号主", "Price", "2", "Description", title, "Description1", "好号", "BaoYePrice", "8",
                "BaoTimePrice", "15", "BaoDayPrice", "30", "BaoWeekPrice", "150", "RiseRentCount", "0",
                "json", "{\"json\":[]}", "SaveMuBan", template ? "1" : "0",
                "ProductImage", AppRun.server().url() + "/img/t1.png," + AppRun.server().url() + "/img/t2.png");
    }

    private static int users;

    /** Registers a new phone with the stand-in (as the sign-up page does) and signs in with it; answers the phone. */
    static String newUser() throws Exception {
        // Microseconds plus the user counter, taken mod 10000000 and padded to seven digits,
        // follow 1370 to make an 11-digit phone; for example 12345 gives 13700012345. The counter
        // keeps two calls in the same microsecond apart.
        String phone = "1370" + String.format("%07d", (System.nanoTime() / 1000 + users++) % 10000000);
        call("/api/SYS_APP_UserInfo/SendVerifyCode", "Phone", phone);
        // The code the server recorded for the phone is read back from it, and the password is
        // sent through GcServer.aesEncode.
        call("/api/SYS_APP_UserInfo/Register", "phone", phone, "code", AppRun.server().sentCode(phone),
                "Password", server.GcServer.aesEncode("123456"));
        AppRun.signIn(phone, "123456");
        return phone;
    }

    /** The signed-in user's balance as the stand-in tells the app (member info). */
    static String balance() throws Exception {
        // After aesDecode, Content and then SYS_APP_UserInfo are each JSON held as a string, so
        // each level is parsed again before Balance is read.
        String answer = server.GcServer.aesDecode(call("/api/SYS_APP_UserInfo/GetMemberInfoByToken", "Token", cc.rs.gc.usutils.Constant.Token));
        return new org.json.JSONObject(new org.json.JSONObject(new org.json.JSONObject(answer).getString("Content"))
                .getString("SYS_APP_UserInfo")).getString("Balance");
    }

    /** Starts the activity with the "bundle" extra its callers put in. */
    static <T extends Activity> T start(Class<T> type, android.os.Bundle bundle) throws Exception {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type).putExtra("bundle", bundle);
        T t = open(Robolectric.buildActivity(type, i));
        AppRun.settle();
        return t;
    }

    static android.os.Bundle bundle(Object... kv) {
        android.os.Bundle b = new android.os.Bundle();
        for (int i = 0; i < kv.length; i += 2) {
            // Arguments are key then value. An Integer goes in with putInt, any other Serializable
            // except a String with putSerializable, and the rest as a String. A value of any other
            // type throws ClassCastException, and an odd count of arguments runs past the array.
            if (kv[i + 1] instanceof Integer) {
                b.putInt((String) kv[i], (Integer) kv[i + 1]);
            } else if (kv[i + 1] instanceof java.io.Serializable && !(kv[i + 1] instanceof String)) {
                b.putSerializable((String) kv[i], (java.io.Serializable) kv[i + 1]);
            } else {
                b.putString((String) kv[i], (String) kv[i + 1]);
            }
        }
        return b;
    }

    /** The stand-in's answer to a form post. */
    static String call(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // Values are URL-encoded as UTF-8 and keys are not; no & goes before the first pair.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(AppRun.server().url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // getInputStream throws on a status HttpURLConnection treats as an error, so a refused
        // call fails the test.
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The shown fragment of the type among the activity's fragments and theirs. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments are searched depth first, each before its children, and the first match
            // wins; null means none of the type is attached.
            T t = find(f, type);
            if (t != null) return t;
        }
        return null;
    }

    private static <T extends Fragment> T find(Fragment f, Class<T> type) {
        if (type.isInstance(f)) return type.cast(f);
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            T t = find(c, type);
            if (t != null) return t;
        }
        return null;
    }
}
