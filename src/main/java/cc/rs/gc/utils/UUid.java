/*
 * Derives a device identifier from build properties and ANDROID_ID and combines them into a UUID
 * string.
 */
package cc.rs.gc.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备编号
 */
public class UUid {

    /**
     * 由设备硬件信息和 ANDROID_ID 生成的设备编号；同一设备每次得到同一个值，不需要任何权限。
     */
    public static String getUniquePsuedoID(Context context) {
        // The result is "35" plus twelve digits, each the length of one Build field modulo 10. A
        // 7-character BOARD adds '7', and a 12-character MODEL adds '2'.
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing or empty ANDROID_ID falls back to a fixed string, so such devices differ only
        // through the build digits.
        if (TextUtils.isEmpty(androidId)) {
            androidId = "serial";
        }
        // Each int hash is widened to a long, so in each 64-bit half of the UUID the top 32 bits
        // are either all zero or all one.
        return new UUID(devIDShort.hashCode(), androidId.hashCode()).toString();
    }
}
