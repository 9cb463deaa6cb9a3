/*
 * Debounces clicks per proxy instance by comparing wall-clock time with the time of the last click
 * that was forwarded.
 */
package cc.rs.gc.utils;

import android.view.View;

/**
 * 点击代理：同一个代理 1000 毫秒内只放过一次点击，交给原来的监听处理
 */
public class ClickProxy implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    private View.OnClickListener origin;
    private long lastClickTime = 0;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click always passes, and dropped clicks don't
        // restart the window.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            origin.onClick(v);
        }
    }
}
