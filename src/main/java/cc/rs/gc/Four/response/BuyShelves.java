/*
 * Holds one purchase option parsed from the list key of a JSON object; ShelvesCountAdapter shows
 * Count as the row text and uses flag to choose between its two icons. All values, counts and
 * prices included, stay strings as received, and flag is local state that starts false.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class BuyShelves {

	private String Count;
	private String Price;
	private String Type;
	private Boolean flag = false;
	private String Tian;
	private String Zhou;
	private String Yue;
	private String TimeType;

	public String getTimeType() {
		return TimeType;
	}

	public void setTimeType(String timeType) {
		TimeType = timeType;
	}

	public String getTian() {
		return Tian;
	}

	public void setTian(String tian) {
		Tian = tian;
	}

	public String getZhou() {
		return Zhou;
	}

	public void setZhou(String zhou) {
		Zhou = zhou;
	}

	public String getYue() {
		return Yue;
	}

	public void setYue(String yue) {
		Yue = yue;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	/**
	 * Returns null on null input, the text null, a missing or empty list value, or malformed JSON,
	 * so callers need a null check before iterating.
	 */
	public static List<BuyShelves> getclazz2(String json) {
		if (json != null && !TextUtils.equals(json, "null")) {
			try {
				JSONObject jsono = new JSONObject(json);
				String response = jsono.getString("list");
				if (TextUtils.isEmpty(response)) {
					return null;
				}
				Gson gson = new Gson();
				return gson.fromJson(response, new TypeToken<List<BuyShelves>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
}
