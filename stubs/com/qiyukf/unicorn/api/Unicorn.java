// Stand-in for the Qiyu (NetEase) customer-service SDK: the entry point. The online service itself can't be had,
// so init and setUserInfo only keep what they are given, and openServiceActivity opens no chat screen.
package com.qiyukf.unicorn.api;

import android.content.Context;

public final class Unicorn {

    private static Context appContext;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    public static void init(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        appContext = context.getApplicationContext();
        appKey = key;
        options = ysfOptions != null ? ysfOptions : new YSFOptions();
        imageLoader = loader;
    }

    /** The online service is not available here: no chat screen is opened. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void logout() {
        userInfo = null;
    }
}
