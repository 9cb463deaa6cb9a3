/*
 * Describes one game property with its id fields, value, fill value, type and id, plus the list of
 * GameAttribute options that belong to it. getclazz2 takes the array under the GameAttributeValue
 * key of a JSON object and lets Gson build the list, filling Attributelist from a nested array
 * whose key has the same name.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GameProperties implements Serializable{
	private static final long serialVersionUID = 731425471238680304L;
	private String GameID;
	private String AttributeID;
	private String AttributeName;
	private String Value;
	private String FillValue;
	private String type;
	/**
	 * Lower-case type and id map only to JSON keys spelled exactly type and id, since Gson matches
	 * field names case-sensitively.
	 */
	private String id;
	
	/**
	 * Package-private and returned without copying, so edits made through the getter change this
	 * object; Gson replaces it with the parsed list when the key is present.
	 */
	List<GameAttribute> Attributelist = new ArrayList<>();

	public List<GameAttribute> getAttributelist() {
		return Attributelist;
	}

	public void setAttributelist(List<GameAttribute> attributelist) {
		Attributelist = attributelist;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public String getGameID() {
		return GameID;
	}

	public String getAttributeID() {
		return AttributeID;
	}

	public String getAttributeName() {
		return AttributeName;
	}

	public void setGameID(String gameID) {
		GameID = gameID;
	}

	public void setAttributeID(String attributeID) {
		AttributeID = attributeID;
	}

	public void setAttributeName(String attributeName) {
		AttributeName = attributeName;
	}

	public String getFillValue() {
		return FillValue;
	}

	public void setFillValue(String fillValue) {
		FillValue = fillValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static List<GameProperties> getclazz2(String json) {
		if (json != null && !TextUtils.equals(json, "null")) {
			try {
				JSONObject jsono = new JSONObject(json);
				String response = jsono.getString("GameAttributeValue");
				if (TextUtils.isEmpty(response)) {
					return null;
				}
				Gson gson = new Gson();
				return gson.fromJson(response, new TypeToken<List<GameProperties>>() {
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
