// Stand-in for Umeng share/sign-in (com.umeng.socialize.PlatformConfig): the app ids for WeChat and QQ (kept only).
package com.umeng.socialize;

public final class PlatformConfig {

    private static String sWeixinId;
    private static String sWeixinSecret;
    private static String sQQId;
    private static String sQQKey;

    private PlatformConfig() {
    }

    /**
     * These ids and secrets are only stored; nothing in this stub reads them back.
     */
    public static void setWeixin(String appId, String appSecret) {
        sWeixinId = appId;
        sWeixinSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        sQQId = appId;
        sQQKey = appKey;
    }
}
