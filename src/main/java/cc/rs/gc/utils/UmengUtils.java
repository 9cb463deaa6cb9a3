/*
 * Sends an analytics event through MobclickAgent under the fixed Constant.NetworkID event ID, with
 * attributes that MapUtils.getMap builds from str.
 */
package cc.rs.gc.utils;

import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.Constant;

import com.umeng.analytics.MobclickAgent;

public class UmengUtils {

    /**
     * 通过ID 比对上传
     * @param str
     */
    public static void onEvent(String str) {
        MobclickAgent.onEvent(MyApplication.getInstance(), Constant.NetworkID, MapUtils.getMap(str));
    }

}
