/*
 * Converts JSON text into model objects, lists and field values with Gson; getclazz4 to getclazz6
 * first use org.json to pull out one named field. Every method returns null for null input, and
 * all except getclazz5 also return null for the literal text "null". Parse failures are printed
 * and become null, while getclazz5 follows its own rule.
 */
package cc.gc.utils;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ResponseUtils
 */
public class ResponseUtils {

    /**
     * json转对象
     *
     * @param jsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getclazz1(String jsonString, Class<T> cls) {
        // A null input or the text "null" returns null before Gson runs. Any exception from Gson
        // is printed and also gives null. A new Gson is built on each call.
        if ((jsonString == null) || TextUtils.equals(jsonString, "null")) {
            return null;
        }
        T t = null;
        try {
            Gson gson = new Gson();
            t = gson.fromJson(jsonString, cls);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return t;
    }


    /**
     * 集合的转换
     *
     * @param jsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> getclazz2(String jsonString, Class<T> cls) {
        List<T> list = null;
        if (jsonString == null || TextUtils.equals(jsonString, "null")) {
            return null;
        }
        try {
            Gson gson = new Gson();

            // 转换为数组
            Type type = new TypeToken<List<JsonObject>>() {
            }.getType();
            // The array is first read as generic JsonObject items, and each item is then mapped to
            // cls, so every element must be a JSON object. One bad element throws away the whole
            // list and returns null rather than a partial list.
            List<JsonObject> jsonObj = gson.fromJson(jsonString, type);

            list = new ArrayList<T>();
            for (JsonObject jsonElement : jsonObj) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return list;
    }

    /**
     * 集合的转换
     *
     * @param jsonString
     * @return
     */
    public static List<String> getclazz3(String jsonString) {
        List<String> list = null;
        if (jsonString == null || TextUtils.equals(jsonString, "null")) {
            return null;
        }
        try {
            Gson mGson = new Gson();

            Type type = new TypeToken<List<String>>() {
            }.getType();
            // Expects a JSON array of strings; on failure the list stays null.
            list = mGson.fromJson(jsonString, type);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    /**
     * 直接 解析出对象，截取
     *
     * @param jsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> List<T> getclazz4(String jsonString, Class<T> cls, String Type) {
        List<T> list = null;
        if (jsonString == null || TextUtils.equals(jsonString, "null")) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // getString returns the field as text, so a nested array comes back as its JSON text
            // and is parsed below. A missing key throws and becomes null, and so does an empty
            // field. For example, {"Data":[{"id":1}]} with Type "Data" yields a one-element list.
            String str = json.getString(Type);
            if (TextUtils.isEmpty(str)){
                return null;
            }
            Gson gson = new Gson();

            // 转换为数组
            Type type = new TypeToken<List<JsonObject>>() {
            }.getType();
            List<JsonObject> jsonObj = gson.fromJson(str, type);

            list = new ArrayList<T>();
            for (JsonObject jsonElement : jsonObj) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return list;
    }

    /**
     * 直接 解析出对象，截取
     *
     * @param jsonString
     * @param type
     * @return
     */
    public static String getclazz5(String jsonString, String type) {
        // Any JSON error, missing key or null input yields an empty string, never null.
        String str = "";
        if (jsonString == null) {
            return str;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // A non-string field, such as a number or a nested object, comes back in its text
            // form.
            str = json.getString(type);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return str;
    }

    /**
     * 直接 解析出对象，截取
     *
     * @param jsonString
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T getclazz6(String jsonString, Class<T> cls, String Type) {
        T t = null;
        if (jsonString == null || TextUtils.equals(jsonString, "null")) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            // Same field extraction as getclazz4, but the text is mapped to a single cls object;
            // an empty field returns null.
            String str = json.getString(Type);
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            Gson mGson = new Gson();
            t = mGson.fromJson(str, cls);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return t;
    }
}
