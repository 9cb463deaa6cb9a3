/*
 * Reuses NotificationAdapter's rows and binding unchanged; only the constructor is declared,
 * passing both arguments straight through.
 */
package cc.rs.gc.adapter;

import android.app.Activity;

import cc.rs.gc.response.Notification;

import java.util.List;

/**
 * 消息列表：标题、内容、时间，未读显示红点（与平台公告列表相同）
 */
public class NotifitionAdapter extends NotificationAdapter {

    public NotifitionAdapter(Activity activity, List<Notification> list) {
        super(activity, list);
    }
}
