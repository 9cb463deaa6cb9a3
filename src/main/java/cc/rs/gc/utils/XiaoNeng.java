/*
 * Wraps the Unicorn customer-service SDK. It opens the service screen for a chosen group with the
 * robot answering first, and reopens that screen when an activity's intent carries the
 * notification extra. It also sets or clears the SDK user; Unicorn_Login sends the phone number as
 * a one-item JSON array built by userInfoData and userInfoDataItem.
 */
package cc.rs.gc.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaoNeng {
    /**
     * 启动咨询界面
     */
    public static void Unicorn(Activity activity,long GroupId) {

        // The source is built with null arguments; only the group, FAQ group and robot-first
        // fields are set on it afterwards.
        ConsultSource source = new ConsultSource(null, null, null);
        //启用指定客服组
        source.groupId=GroupId;
        //设置指定机器人后才生效
        source.faqGroupId = 2878515L;
        //机器人优先
        source.robotFirst=true;
        // 打开客服服务界面
        Unicorn.openServiceActivity(activity,AppTypeUtils.setAppName(), source);
    }

    /**
     * 解析当前intent
     */
    public static void parseIntent(Activity activity,long GroupId) {
        // 判断intent是否是“打开客服消息界面”
        if (activity.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            Unicorn(activity, GroupId);
            // 清除intent,避免重复打开
            activity.setIntent(new Intent());
        }
    }


    /**
     * 退出客服登录
     */
    public static void Unicorn_logout(){
        Unicorn.logout();
    }


    /**
     * 登录并初始化客服用户资料
     */
     public static void Unicorn_Login(String ID,String Phone){


         // ID becomes the SDK userId and data holds the JSON array text, shaped like
         // [{"key":"mobile_phone","value":...}], since userInfoData passes no hidden flag, index,
         // label or href.
         YSFUserInfo userInfo = new YSFUserInfo();
         String data = userInfoData(Phone).toString();
         Logs.show(1,"网易七鱼====="+data);
         userInfo.userId = ID;
         userInfo.data = data;
         Unicorn.setUserInfo(userInfo);
     }

    /**
     * 生成用户资料
     * @return
     */
    private static JSONArray userInfoData(String Phone) {
        JSONArray array = new JSONArray();
        array.put(userInfoDataItem("mobile_phone", Phone, false, -1, null, null));
        return array;
    }

    /**
     * Optional fields are added only when meaningful: hidden only when true, index only when zero
     * or more, label and href only when non-empty. A JSONException is printed and the partly
     * filled item is still returned.
     */
    private static JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {
        JSONObject item = new JSONObject();
        try {
            item.put("key", key);
            item.put("value", value);
            if (hidden) {
                item.put("hidden", true);
            }
            if (index >= 0) {
                item.put("index", index);
            }
            if (!TextUtils.isEmpty(label)) {
                item.put("label", label);
            }
            if (!TextUtils.isEmpty(href)) {
                item.put("href", href);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return item;
    }
}
