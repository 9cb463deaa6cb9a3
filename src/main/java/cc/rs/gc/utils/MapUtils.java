/*
 * Helpers for request maps: one signs a parameter map with the shared key, the other wraps a name
 * into a one-entry event map.
 */
package cc.rs.gc.utils;

import cc.gc.utils.SignUtils;
import cc.rs.gc.usutils.Constant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数工具：Gsign 签名和友盟事件参数。
 */
public class MapUtils {

    /**
     * 请求签名 Gsign：参数名排序后把非空的"名+值"依次拼接，前后各加 Constant.gg_key，
     * 取 MD5 的大写十六进制（见 SignUtils.signTopRequest 的 MD5 方式）。
     */
    public static String getmap(Map<String, String> map) {
        try {
            return SignUtils.signTopRequest(map, Constant.gg_key, "MD5");
        } catch (IOException e) {
            Logs.show(1, "签名失败===" + e.getMessage());
            // On a signing failure the empty string is returned, so the caller gets an empty
            // signature instead of an exception.
            return "";
        }
    }

    /**
     * 友盟事件参数：出错的接口名
     */
    public static Map<String, String> getMap(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        return map;
    }
}
