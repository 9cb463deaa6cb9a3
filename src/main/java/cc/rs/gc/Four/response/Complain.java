/*
 * Parses a whole JSON object into two lists of ComplainType through Gson; a list stays null when
 * its key is absent, and null or unparseable input returns null.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class Complain {
	public List<ComplainType> ComplainType;
	public List<ComplainType> RefundType;

	public static Complain getclazz1(String json) {
		if (json != null && !TextUtils.equals(json, "null")) {
			try {
				Gson gson = new Gson();
				return gson.fromJson(json, Complain.class);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

}
