/*
 * Contract for finishing an activity at its launch, resume, pause or stop stage, given the
 * lifecycle Message.
 */
package cc.rs.gc.CrashUtils.compat;

import android.os.Message;

public interface IActivityKiller {

    void finishLaunchActivity(Message msg);

    void finishResumeActivity(Message msg);

    void finishPauseActivity(Message msg);

    void finishStopActivity(Message msg);
}
