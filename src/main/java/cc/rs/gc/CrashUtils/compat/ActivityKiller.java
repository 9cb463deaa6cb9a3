/*
 * Closes an activity after one of its lifecycle messages has failed. Each finish entry point
 * passes the message to finish, which resolves the activity token from msg.obj by reflection and
 * then calls a matching finishActivity on the system activity service. Nothing is returned and no
 * error escapes. If the token or a suitable method cannot be found, the activity is simply left
 * alone.
 */
package cc.rs.gc.CrashUtils.compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Ends the activity named by a main-thread lifecycle message: takes the activity token out of the
 * message and asks the system activity manager to finish that activity (result RESULT_CANCELED).
 * <p>
 * Token: API 28+ the message holds a ClientTransaction (getActivityToken()); before that a launch
 * holds an ActivityClientRecord (field token), and pause/stop/resume hold the token itself or,
 * from API 24, a SomeArgs whose arg1 is the token.
 * Manager: ActivityTaskManager.getService() (29+), ActivityManager.getService() (26-28),
 * ActivityManagerNative.getDefault() (before 26); its finishActivity signature differs between
 * versions, so the arguments are filled by parameter type.
 */
public class ActivityKiller implements IActivityKiller {

    @Override
    public void finishLaunchActivity(Message msg) {
        finish(msg);
    }

    @Override
    public void finishResumeActivity(Message msg) {
        finish(msg);
    }

    @Override
    public void finishPauseActivity(Message msg) {
        finish(msg);
    }

    @Override
    public void finishStopActivity(Message msg) {
        finish(msg);
    }

    /**
     * Every Throwable, including reflection failures, is logged and swallowed, so this recovery
     * path never throws into its caller.
     */
    private void finish(Message msg) {
        try {
            IBinder token = getToken(msg.obj);
            if (token != null) {
                finishActivity(token);
            }
        } catch (Throwable e) {
            android.util.Log.e("ActivityKiller", "finish activity failed", e);
        }
    }

    private static IBinder getToken(Object obj) throws Exception {
        if (obj == null) {
            return null;
        }
        // Checked before the version branch because the message object may itself be the token.
        if (obj instanceof IBinder) {
            return (IBinder) obj;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Looks only at methods declared by obj's own class. A missing method throws
            // NoSuchMethodException, which finish logs.
            Method method = obj.getClass().getDeclaredMethod("getActivityToken");
            method.setAccessible(true);
            return (IBinder) method.invoke(obj);
        }
        // token is tried before arg1, so an ActivityClientRecord is read first and a SomeArgs only
        // when no class in its hierarchy declares token.
        Field field = findField(obj.getClass(), "token");
        if (field == null) {
            field = findField(obj.getClass(), "arg1");
        }
        if (field == null) {
            return null;
        }
        field.setAccessible(true);
        Object value = field.get(obj);
        // A field holding something other than a binder yields null, and finish then does nothing.
        return value instanceof IBinder ? (IBinder) value : null;
    }

    /**
     * getDeclaredField sees a single class, so the loop climbs through every superclass and
     * returns the first declaration found, or null after Object.
     */
    private static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Object getActivityManager() throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Class.forName("android.app.ActivityTaskManager").getDeclaredMethod("getService").invoke(null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return Class.forName("android.app.ActivityManager").getDeclaredMethod("getService").invoke(null);
        }
        return Class.forName("android.app.ActivityManagerNative").getDeclaredMethod("getDefault").invoke(null);
    }

    private static void finishActivity(IBinder token) throws Exception {
        Object manager = getActivityManager();
        // getMethods lists public methods, including inherited ones. The first finishActivity
        // whose first parameter is an IBinder is used; if none matches, the method returns without
        // finishing anything.
        for (Method method : manager.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals("finishActivity") || types.length == 0 || types[0] != IBinder.class) {
                continue;
            }
            Object[] args = new Object[types.length];
            boolean resultCodeSet = false;
            // Arguments are filled by type. For example, (IBinder, int, Intent, boolean) gets
            // token, RESULT_CANCELED, null, false, and (IBinder, int, Intent, int) gets token,
            // RESULT_CANCELED, null, 0. A parameter of any other type stays null.
            for (int i = 0; i < types.length; i++) {
                if (types[i] == IBinder.class) {
                    args[i] = token;
                } else if (types[i] == int.class) {
                    // the first int is the result code, a later one says not to finish the task
                    args[i] = resultCodeSet ? 0 : Activity.RESULT_CANCELED;
                    resultCodeSet = true;
                } else if (types[i] == boolean.class) {
                    args[i] = false;
                } else if (types[i] == Intent.class) {
                    args[i] = null;
                }
            }
            method.invoke(manager, args);
            return;
        }
    }
}
