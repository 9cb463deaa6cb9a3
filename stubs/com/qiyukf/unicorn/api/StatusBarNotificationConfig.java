// Stand-in for the Qiyu (NetEase) customer-service SDK: how message notifications look (plain field holder).
package com.qiyukf.unicorn.api;

import android.app.Activity;

public class StatusBarNotificationConfig {

    /** Drawable id of the notification's small icon. */
    public int notificationSmallIconId;

    /** The activity a tap on the notification opens. */
    public Class<? extends Activity> notificationEntrance;
}
