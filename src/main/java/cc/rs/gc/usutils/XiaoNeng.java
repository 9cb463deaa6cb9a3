/*
 * Wraps the Unicorn customer-service SDK to open a support conversation, reopen it from a
 * notification intent, and log users in and out. Login attaches the user's phone as a one-item
 * JSON array, with each item built by userInfoDataItem.
 */
package cc.rs.gc.usutils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cc.rs.gc.base.MyApplication;
import cc.rs.gc.utils.Logs;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开客服工具类
 */
public class XiaoNeng {

	/**
	 * @param a 上下文
	 * @param ID 服务接入组ID
	 */
	public static void Unicorn(Activity a, long ID) {
		// Records an analytics event before opening the service screen. The session starts in the
		// given group, with the robot answering first.
		MobclickAgent.onEvent(MyApplication.getInstance(), "Online-service");
		ConsultSource source = new ConsultSource(null, null, null);
		source.groupId = ID;
		source.faqGroupId = 2878515;
		source.robotFirst = true;
		Unicorn.openServiceActivity(a, AppTypeUtils.setAppName(), source); // 开始咨询服务
	}

	public static void parseIntent(Activity a, long ID) {
		// When the activity was started with this extra, the conversation opens and the intent is
		// replaced with an empty one, so a later call does not open it again.
		if (a.getIntent().hasExtra(
				"com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
			Unicorn(a, ID);
			a.setIntent(new Intent());
		}
	}

	/**
	 * 网易七鱼在线客服注销
	 */
	public static void Unicorn_logout() {
		Unicorn.logout();
	}

	/**
	 * 网易七鱼在线客服登录
	 * 
	 * @param id
	 *            用户ID
	 * @param phone
	 *            电话
	 */
	public static void Unicorn_Login(String id, String phone) {
		YSFUserInfo userInfo = new YSFUserInfo();
		String userInfoData = userInfoData(phone).toString();
		Logs.show("e", "网易七鱼=====" + userInfoData);
		userInfo.userId = id;
		userInfo.data = userInfoData;
		Unicorn.setUserInfo(userInfo);
	}

	private static JSONArray userInfoData(String phone) {
		JSONArray array = new JSONArray();

		// An index of -1 and a null label and href leave those fields out of the item.
		array.put(userInfoDataItem("mobile_phone", phone, false, -1, null, null));
		return array;
	}

	private static JSONObject userInfoDataItem(String key, Object value,
			boolean hide, int index, String label, String href) {
		JSONObject item = new JSONObject();
		try {
			item.put("key", key);
			item.put("value", value);
			// Optional fields are written only when set: hidden only when true, index only when
			// non-negative, label and href only when non-empty. On a JSONException the trace is
			// printed and the item is returned with whatever fields were put before it.
			if (hide) {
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
