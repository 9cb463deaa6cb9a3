// Stand-in for the Qiyu (NetEase) customer-service SDK: the options given to Unicorn.init (plain field holder).
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;

    public TitleBarConfig titleBarConfig;
}
