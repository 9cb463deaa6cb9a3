/*
 * Reports the named event to the Umeng MobclickAgent under Constant.NetworkID, with attributes
 * from MapUtils.getMap.
 */
package cc.gc.utils;

import cc.gc.base.MyApplication;
import cc.gc.http.Constant;

import com.umeng.analytics.MobclickAgent;

/**
 * 描述：友盟采集
 */
public class UmengUtils {

    //    友盟
    public static void onEvent(String event) {
        MobclickAgent.onEvent(MyApplication.getInstance(), Constant.NetworkID, MapUtils.getMap(event));
    }

}
