/*
 * Holds one keyword or tag entry and parses lists of them from a JSON object. getclazz2 reads the
 * key "HotKeys" and getclazz1 reads "list", each taking that value's text and handing it to Gson
 * as a List<Label>. Both return null for null input, the text "null", a missing or empty key, or a
 * parse error.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class Label {
	private String Name;
	private String Value;
	private String ProductTypeID;
	private String KeyWordName;
	/**
	 * Starts false and is tied to no other field; it changes only through setFlag or a "flag" key
	 * in the JSON.
	 */
	private Boolean flag = false;
	/**
	 * A field named Type does not clash with java.lang.reflect.Type in the parsers, because Java
	 * resolves a name in a type position to a type.
	 */
	private String Type;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getProductTypeID() {
		return ProductTypeID;
	}

	public void setProductTypeID(String productTypeID) {
		ProductTypeID = productTypeID;
	}

	public String getKeyWordName() {
		return KeyWordName;
	}

	public void setKeyWordName(String keyWordName) {
		KeyWordName = keyWordName;
	}

	public static List<Label> getclazz2(String val) {
		if (val == null || TextUtils.equals(val, "null"))
			return null;
		try {
			JSONObject jo = new JSONObject(val);
			String ret = jo.getString("HotKeys");
			if (TextUtils.isEmpty(ret))
				return null;
			// Type类(泛型)
			Type type = new TypeToken<List<Label>>() {
			}.getType();
			// 对象解析成list集合
			return new Gson().fromJson(ret, type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<Label> getclazz1(String val) {
		if (val == null || TextUtils.equals(val, "null"))
			return null;
		try {
			JSONObject jo = new JSONObject(val);
			String ret = jo.getString("list");
			if (TextUtils.isEmpty(ret))
				return null;
			// Type类(泛型)
			Type type = new TypeToken<List<Label>>() {
			}.getType();
			// 对象解析成list集合
			return new Gson().fromJson(ret, type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
