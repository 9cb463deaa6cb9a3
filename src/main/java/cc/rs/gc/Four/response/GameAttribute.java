/*
 * Holds one selectable value of a game attribute (its id, its value text and UpdwonValue) and
 * parses a list of them.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class GameAttribute implements Serializable {

	private String GameAttributeValueID, GameAttributeValue, UpdwonValue;

	public String getGameAttributeValueID() {
		return GameAttributeValueID;
	}

	public String getGameAttributeValue() {
		return GameAttributeValue;
	}

	public void setGameAttributeValueID(String gameAttributeValueID) {
		GameAttributeValueID = gameAttributeValueID;
	}

	public void setGameAttributeValue(String gameAttributeValue) {
		GameAttributeValue = gameAttributeValue;
	}

	public String getUpdwonValue() {
		return UpdwonValue;
	}

	public void setUpdwonValue(String updwonValue) {
		UpdwonValue = updwonValue;
	}

	/**
	 * Unlike the keyed parsers in the other response classes, this one expects the JSON text
	 * itself to be an array; for example, [{"GameAttributeValueID":"1"}] gives one element. Null,
	 * the text null or a parse failure return null.
	 */
	public static List<GameAttribute> getclazz(String json) {
		if (json != null && !TextUtils.equals(json, "null")) {
			try {
				Gson gson = new Gson();
				return gson.fromJson(json, new TypeToken<List<GameAttribute>>() {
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
