package cc.rs.gc.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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

    private static long lastTap;

    private GoodsScreens() {
    }

    /** The app drops a tap within a second (wall clock) of the one before. */
    private static void afterGuard() throws InterruptedException {
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) Thread.sleep(wait);
        lastTap = System.currentTimeMillis();
    }

    /** Taps a view as a user does, a moment after the previous tap (the app drops taps within a second). */
    static void tap(View v) throws Exception {
        afterGuard();
        v.performClick();
        AppRun.settle();
    }

    static void tapItem(AdapterView<?> list, int position) throws Exception {
        afterGuard();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppRun.settle();
    }

    /** The main screen as the welcome page opens it (no goods to show). */
    static MainActivity main() throws Exception {
        cc.andtools.utils.SPUtils.putBoolean("Rule", true);   // agreed on the first start
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("bundle", new android.os.Bundle());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        AppRun.settle();
        return main;
    }

    /** Taps the view with the id in the dialog shown last. */
    static void tapInDialog(int id) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(id));
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null || !type.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + i);
        }
        T t = Robolectric.buildActivity(type, i).setup().get();
        AppRun.settle();
        return t;
    }

    /** Hands a result to the activity (a device's picker or a finished screen answering it). */
    static void result(Activity a, int requestCode, int resultCode, Intent data) throws Exception {
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(a, requestCode, resultCode, data);
        AppRun.settle();
    }

    /** The shown fragment of the type among the activity's fragments and theirs. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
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
