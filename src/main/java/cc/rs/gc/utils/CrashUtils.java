/*
 * Replaces the callback on ActivityThread's internal handler mH so that lifecycle messages are run
 * inside a try/catch, and finishes the affected activity through the ActivityKiller when one
 * throws. It also installs a default uncaught-exception handler that logs every crash. That
 * handler passes only main-thread crashes on to the handler that was there before. Calls to
 * install after the first are ignored.
 */
package cc.rs.gc.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cc.rs.gc.CrashUtils.compat.ActivityKiller;
import cc.rs.gc.CrashUtils.compat.IActivityKiller;

import java.lang.reflect.Field;

/**
 * 防崩溃：
 * 1. 页面生命周期（启动、恢复、暂停、停止）里抛出的异常只关闭出错的页面，不让整个程序退出；
 *    做法是给主线程 ActivityThread 的消息处理 mH 挂上回调，出错时由 IActivityKiller 关闭该页面。
 * 2. 子线程的未捕获异常只记日志，主线程的其他异常仍交给系统原来的处理（程序退出）。
 */
public class CrashUtils {

    private static final String TAG = "CrashUtils";

    // ActivityThread.H 的消息（API 28 以前）
    private static final int LAUNCH_ACTIVITY = 100;
    private static final int PAUSE_ACTIVITY = 101;
    private static final int PAUSE_ACTIVITY_FINISHING = 102;
    private static final int STOP_ACTIVITY_SHOW = 103;
    private static final int STOP_ACTIVITY_HIDE = 104;
    private static final int RESUME_ACTIVITY = 107;
    // API 28 起生命周期都经由这一条消息
    private static final int EXECUTE_TRANSACTION = 159;

    /**
     * Checked and set inside the synchronized install, so the hook and the handler are put in
     * place at most once per process.
     */
    private static boolean installed = false;
    private static IActivityKiller activityKiller;

    public static synchronized void install(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        activityKiller = new ActivityKiller();
        hookActivityThread();

        // Captured before it is replaced, so the earlier handler still decides what happens to
        // main-thread crashes.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "uncaught exception in thread " + t.getName(), e);
                // Crashes on other threads stop here after logging; that thread ends, but the
                // process keeps running.
                if (t == Looper.getMainLooper().getThread() && previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    private static void hookActivityThread() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
            if (activityThread == null) {
                return;
            }
            Field mHField = activityThreadClass.getDeclaredField("mH");
            mHField.setAccessible(true);
            final Handler mH = (Handler) mHField.get(activityThread);
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            // A callback already set on mH is kept and gets the first look at each message.
            final Handler.Callback origin = (Handler.Callback) callbackField.get(mH);
            callbackField.set(mH, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // If the earlier callback consumed the message, it is not run a second time
                    // here.
                    if (origin != null && origin.handleMessage(msg)) {
                        return true;
                    }
                    return handleLifecycle(mH, msg);
                }
            });
        } catch (Throwable e) {
            // A reflection failure only skips the lifecycle guard; install still sets up the
            // uncaught-exception handler afterwards.
            Log.w(TAG, "lifecycle guard not installed: " + e);
        }
    }

    /**
     * 生命周期消息由这里交给 mH 处理并接住异常，返回 true；其他消息返回 false 照常处理
     */
    private static boolean handleLifecycle(Handler mH, Message msg) {
        int kind;
        // From API 28, every EXECUTE_TRANSACTION is treated as a launch, so any failure in it goes
        // to finishLaunchActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            kind = msg.what == EXECUTE_TRANSACTION ? LAUNCH_ACTIVITY : -1;
        } else {
            kind = msg.what;
        }
        switch (kind) {
            case LAUNCH_ACTIVITY:
            case RESUME_ACTIVITY:
            case PAUSE_ACTIVITY:
            case PAUSE_ACTIVITY_FINISHING:
            case STOP_ACTIVITY_SHOW:
            case STOP_ACTIVITY_HIDE:
                break;
            default:
                return false;
        }
        try {
            // Runs the normal framework handling inside this try. Returning true afterwards tells
            // Handler.dispatchMessage not to run handleMessage again.
            mH.handleMessage(msg);
        } catch (Throwable e) {
            Log.e(TAG, "activity lifecycle failed, finishing the activity", e);
            if (kind == LAUNCH_ACTIVITY) {
                activityKiller.finishLaunchActivity(msg);
            } else if (kind == RESUME_ACTIVITY) {
                activityKiller.finishResumeActivity(msg);
            } else if (kind == PAUSE_ACTIVITY || kind == PAUSE_ACTIVITY_FINISHING) {
                activityKiller.finishPauseActivity(msg);
            } else {
                activityKiller.finishStopActivity(msg);
            }
        }
        return true;
    }
}
