/*
 * Subclasses implement the two-argument handleMessage. The framework's one-argument version
 * decides whether to call it and drops the message when the Activity is gone or finishing. The
 * handler always runs on the main looper, whatever thread constructs it.
 */
package cc.andtools.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler，只弱引用所在的 Activity，避免内存泄漏；
 * Activity 已回收或正在结束时不再分发消息。
 */
public abstract class BaseHandler extends Handler {

    private final WeakReference<Activity> activityRef;

    public BaseHandler(Activity activity) {
        super(Looper.getMainLooper());
        // Pending messages do not keep the Activity from being collected.
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            // Such messages are discarded, not retried.
            return;
        }
        handleMessage(msg, msg.what);
    }

    /**
     * @param msg  消息
     * @param what msg.what
     */
    public abstract void handleMessage(Message msg, int what);
}
