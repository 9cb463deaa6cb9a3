// Stand-in for the Qiyu (NetEase) customer-service SDK: the chat screen's title bar settings (plain field holder).
package com.qiyukf.unicorn.api.customization.title_bar;

public class TitleBarConfig {

    /** Drawable id of the "human agent" button on the right of the title bar. */
    public int titleBarRightHumanBtnBack;
}
