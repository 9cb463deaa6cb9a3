/*
 * Wraps the Unicorn customer-service SDK to open the chat window, reopen it from a message
 * notification, log users in with a custom data array, and log them out. Unicorn_Login builds that
 * array through userInfoData and userInfoDataItem before passing it to Unicorn.setUserInfo.
 */
package cc.gc.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *描述:七鱼客服
 *
**/

public class XiaoNeng {

    public static void Unicorn(Activity context, long ko) {
        //ConsultSource 咨询的来源页面 Unicorn 初始接口
        ConsultSource source = new ConsultSource(null, null, null);
        //ko是用户进入公司客服聊天页面显示的 id
        source.groupId = ko;
        // groupId comes from the caller, but the FAQ group is the same on every call.
        source.faqGroupId = 2878515;
        //设置机器人优先
        source.robotFirst = true;
        //唤起聊天窗口
        Unicorn.openServiceActivity(context, AppTypeUtils.setAppName(), source);
    }

    //新消息到来时跳转客服页面
    public static void parseIntent(Activity context, long ko) {
        if (context.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            Unicorn(context, ko);

            // Replacing the intent drops the notification extra, so a second call on the same
            // activity does not open the chat again.
            context.setIntent(new Intent());
        }
    }

    //退出七鱼登录
    public static void Unicorn_logout() {
        Unicorn.logout();
    }

    //七鱼客服用户登陆信息
    public static void Unicorn_Login(String useid, String username) {
        YSFUserInfo ysfUserInfo = new YSFUserInfo();
        //用户自定义数据（主要显示自定义字段信息）
        ysfUserInfo.data = userInfoData(username).toString();
        Logs.show(1, "网易七鱼=====" + ysfUserInfo.data);
        ysfUserInfo.userId = useid;
        Unicorn.setUserInfo(ysfUserInfo);
    }

    //添加用户的自定义数据
    private static JSONArray userInfoData(String username) {
        JSONArray data = new JSONArray();
        // Passing false, -1 and two nulls leaves out hidden, index, label and href, so the item
        // holds only key and value.
        data.put(userInfoDataItem("mobile_phone", username, false, -1, null, null));

        return data;
    }

    private static JSONObject userInfoDataItem(String key, Object value, boolean hidden, int index, String label, String href) {

        JSONObject item = new JSONObject();

        try {
            item.put("key", key);
            item.put("value", value);

            // Optional fields are written only when set: hidden only if true, index only if zero
            // or more, label and href only if non-empty.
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
            // The exception is only printed, and the item is returned with whatever fields were
            // put before the failure.
            ThrowableExtension.printStackTrace(e);
        }

        return item;
    }
}
