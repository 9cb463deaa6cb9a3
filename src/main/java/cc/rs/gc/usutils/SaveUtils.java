/*
 * Stores small pieces of app state as JSON strings in shared preferences through SPUtils and Gson,
 * one key per kind of data: the first advert, the signed-in user, a game list, several string
 * histories and a login history. Each Save method writes an empty string to clear its key. Each
 * Open method treats an empty string as absence and returns null, so callers must null-check what
 * they open. The string-list pairs all share one shape and differ only in key and log text.
 * SaveLogin alone reads before it writes, merging one account into the stored list.
 */
package cc.rs.gc.usutils;

import android.text.TextUtils;

import cc.andtools.utils.SPUtils;
import cc.rs.gc.response.Advater;
import cc.rs.gc.response.ChangeAccount;
import cc.rs.gc.response.User;
import cc.rs.gc.utils.Logs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开保存工具类
 */
@SuppressWarnings("unchecked")
public class SaveUtils {

	/**
	 * Returns null when nothing is stored or when SaveFristAdvert(null) cleared the key. Otherwise
	 * it rebuilds the Advater from its JSON.
	 */
	public static Advater OpenFristAdvert() {
		String json = SPUtils.getString("FristAdvert", "");
		Gson gson = new Gson();
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Advater list = gson.fromJson(json, Advater.class);
		return list;
	}

	public static void SaveFristAdvert(Advater list) {
		Gson gson = new Gson();
		// Null is stored as an empty string, which OpenFristAdvert reads back as null.
		if (list == null) {
			SPUtils.putString("FristAdvert", "");
		} else {
			String json = gson.toJson(list);
			SPUtils.putString("FristAdvert", json);
		}

	}

	public static void SaveUser(User user) {
		Gson g = new Gson();
		String json = "";
		// Null clears the stored user, so OpenUser returns null afterwards.
		if (user == null) {
			json = "";
		} else {
			json = g.toJson(user);
		}
		SPUtils.putString("User", json);
	}

	public static User OpenUser() {
		String json = SPUtils.getString("User", "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		Gson g = new Gson();
		User user = g.fromJson(json, User.class);
		return user;
	}

	// ---------------------------游戏-----------------
	public static List<String> Open() {

		// Reads the list that Save wrote under "Phone_GameList". An empty list was stored as an
		// empty string, so it comes back as null, not as an empty list.
		String json = SPUtils.getString("Phone_GameList", "");
		Logs.show("e", "手机上的游戏===" + json);
		Gson gson = new Gson();
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<String> list = gson.fromJson(json,
				new TypeToken<List<String>>() {
				}.getType());
		return list;
	}

	public static void Save(List<String> list) {
		Gson gson = new Gson();
		// Both null and an empty list clear the key.
		if (list == null || list.size() <= 0) {
			SPUtils.putString("Phone_GameList", "");
		} else {
			String json = gson.toJson(list);
			Logs.show("e", "手机上的游戏===" + json);
			SPUtils.putString("Phone_GameList", json);
		}

	}

	// ---------------------------打开登录历史记录------------------
	public static void SaveLogin(User user) {
		// Builds a history entry from the user's phone, password and head image. user and its
		// SYS_APP_UserInfo must be non-null, and Phone must be non-null for the trim below.
		ChangeAccount c = new ChangeAccount();
		c.Phone = user.SYS_APP_UserInfo.Phone;
		c.Pass = user.SYS_APP_UserInfo.PassWord;
		c.HearderImg = user.SYS_APP_UserInfo.HeadImg;
		String json = SPUtils.getString("LoginList", "");
		Gson gson = new Gson();
		// Keeps one entry per phone: any entry with the same trimmed phone is removed and the new
		// one is appended, so the latest login ends up last. Example: stored [A, B, C] with B
		// logging in again becomes [A, C, B].
		if (!TextUtils.isEmpty(json)) {
			List<ChangeAccount> list= gson.fromJson(json,
					new TypeToken<List<ChangeAccount>>() {
					}.getType());
			// When the stored JSON parses to null or to an empty list, nothing is written and the
			// stored value stays as it was.
			if (list!=null&&list.size()>0) {
				// If several entries match, state ends on the last match's index, so only that one
				// is removed.
				int state=-1;
				for(int i=0,len=list.size();i<len;i++){
					if (TextUtils.equals(c.Phone.trim(), list.get(i).Phone.trim())) {
						state=i;
					}
				}
				if (state>=0) {
					list.remove(state);
				}
				list.add(c);
				String json2 = gson.toJson(list);
				SPUtils.putString("LoginList", json2);
			}
		} else {
			List<ChangeAccount> list = new ArrayList<ChangeAccount>();
			list.add(c);
			String json2 = gson.toJson(list);
			SPUtils.putString("LoginList", json2);
		}

	}

	/**
	 * Returns null if no login was ever saved. Entries come back oldest first, in the order
	 * SaveLogin appended them.
	 */
	public static List<ChangeAccount> OpneLogin() {
		String json = SPUtils.getString("LoginList", "");
		Gson gson = new Gson();
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<ChangeAccount> list = gson.fromJson(json,
				new TypeToken<List<ChangeAccount>>() {
				}.getType());
		return list;
	}

	// ---------------------------------------------
	public static List<String> SpzdOpen() {

		// Counterpart of SpzdSave on the "SpzdSearch" key: returns null when the key is empty,
		// otherwise the strings in saved order.
		String json = SPUtils.getString("SpzdSearch", "");
		Logs.show("e", "账单历史记录===" + json);
		Gson gson = new Gson();
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<String> list = gson.fromJson(json,
				new TypeToken<List<String>>() {
				}.getType());
		return list;
	}

	public static void SpzdSave(List<String> list) {
		Gson gson = new Gson();
		if (list == null || list.size() <= 0) {
			SPUtils.putString("SpzdSearch", "");
		} else {
			String json = gson.toJson(list);
			Logs.show("e", "账单历史记录===" + json);
			SPUtils.putString("SpzdSearch", json);
		}

	}

	// -------------------------------历史---------------------------
	public static List<String> HistoryOpen() {

		// Counterpart of HistorySave on the "Label" key, with the same null-when-empty rule.
		String json = SPUtils.getString("Label", "");
		Logs.show("e", "历史记录===" + json);
		Gson gson = new Gson();
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<String> list = gson.fromJson(json,
				new TypeToken<List<String>>() {
				}.getType());
		return list;
	}

	public static void HistorySave(List<String> list) {
		Gson gson = new Gson();
		if (list == null || list.size() <= 0) {
			SPUtils.putString("Label", "");
		} else {
			String json = gson.toJson(list);
			Logs.show("e", "历史记录===" + json);
			SPUtils.putString("Label", json);
		}

	}

	// -------------------------------浏览-------------------------
	public static List<String> LookGoodsOpen() {

		// Counterpart of LookGoodsSave on the "LookGoods" key, with the same null-when-empty rule.
		String json = SPUtils.getString("LookGoods", "");
		Logs.show("e", "浏览商品记录===" + json);
		Gson gson = new Gson();
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<String> list = gson.fromJson(json,
				new TypeToken<List<String>>() {
				}.getType());
		return list;
	}

	public static void LookGoodsSave(List<String> list) {
		Gson gson = new Gson();
		if (list == null || list.size() <= 0) {
			SPUtils.putString("LookGoods", "");
		} else {
			String json = gson.toJson(list);
			Logs.show("e", "浏览商品记录===" + json);
			SPUtils.putString("LookGoods", json);
		}

	}
	// -------------------------------上号助手---------------------------
	public static List<String> SyOpen() {

		// Counterpart of SySave on the "Help" key, with the same null-when-empty rule.
		String json = SPUtils.getString("Help", "");
		Logs.show("e", "上号帮助===" + json);
		Gson gson = new Gson();
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		List<String> list = gson.fromJson(json,
				new TypeToken<List<String>>() {
				}.getType());
		return list;
	}

	public static void SySave(List<String> list) {
		Gson gson = new Gson();
		if (list == null || list.size() <= 0) {
			SPUtils.putString("Help", "");
		} else {
			String json = gson.toJson(list);
			Logs.show("e", "上号帮助===" + json);
			SPUtils.putString("Help", json);
		}

	}
}
