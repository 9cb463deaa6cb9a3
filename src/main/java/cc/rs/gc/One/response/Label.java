/*
 * Holds one label entry (string fields plus a Boolean flag) and turns a server response string
 * into a list of such entries. Each static parser reads one key of the top-level JSON object,
 * "HotKeys" or "list", takes its value as JSON text and maps it to List<Label> with Gson. Both
 * return null for a null or "null" input, an empty value or any parse error, so callers must check
 * for null.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class Label {
    private String Type;
    private String Name;
    private String Value;
    private String ProductTypeID;
    private String KeyWordName;
    /**
     * Starts false, and a Gson parse leaves it false when the JSON has no "flag" key, because Gson
     * builds Label through the implicit no-arg constructor, which runs this initializer.
     */
    private Boolean flag = false;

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

    /**
     * Example: {"HotKeys":[{"Name":"a","Value":"1"}]} gives a one-element list with Name "a" and
     * Value "1"; a response without "HotKeys" makes getString throw, which ends in null.
     */
    public static List<Label> getclazz2(String StringResult) {
        if (StringResult == null || TextUtils.equals(StringResult, "null")) {
            return null;
        }
        try {
            // For an array value getString returns its JSON text, which Gson parses again into
            // typed objects.
            String jsonData = new JSONObject(StringResult).getString("HotKeys");
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }
            // The anonymous TypeToken subclass keeps the List<Label> element type that erasure
            // would drop, so Gson builds Label objects rather than maps.
            Type listType = new TypeToken<List<Label>>() {
            }.getType();
            return new Gson().fromJson(jsonData, listType);
        } catch (Exception e) {
            // Failures are only logged, so callers cannot tell bad input from an empty response.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as getclazz2; only the key read is "list".
     */
    public static List<Label> getclazz1(String StringResult) {
        if (StringResult == null || TextUtils.equals(StringResult, "null")) {
            return null;
        }
        try {
            String jsonData = new JSONObject(StringResult).getString("list");
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }
            Type listType = new TypeToken<List<Label>>() {
            }.getType();
            return new Gson().fromJson(jsonData, listType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
