/*
 * Turns JSON response text, passed in the parameter named Method, into model objects, lists or
 * strings with Gson. When the value sits under a named key, org.json reads that field first. Every
 * method except getclazz5 returns null for null input, the literal text "null", a missing key, an
 * empty field or any parse error, printing the stack trace in the error cases. getclazz5 returns
 * an empty string in those cases instead.
 */
package cc.rs.gc.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

    //解析数组类型
    public static <T> List<T> getclazz2(String Method, Class<T> Clazz) {
        if (Method == null || TextUtils.equals(Method, "null")) {
            return null;
        }
        try {
            // Elements are first read as JsonObject and then bound one by one to Clazz. An array
            // holding any non-object element therefore fails as a whole and returns null, while
            // "[]" gives an empty list rather than null.
            Type type = new TypeToken<List<JsonObject>>() {
            }.getType();
            List<JsonObject> list = new Gson().fromJson(Method, type);
            List<T> models = new ArrayList<>();
            //增强for循环
            for (JsonObject jsonObject : list) {
                T model2 = new Gson().fromJson(jsonObject, Clazz);
                models.add(model2);
            }
            return models;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //解析数组类型
    public static <T> List<T> getclazz4(String Method, Class<T> Clazz, String key) {
        if (Method == null || TextUtils.equals(Method, "null")) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(Method);
            // getString returns the field as text. For a nested array that is its JSON text, which
            // Gson then parses.
            String json = jsonObject.getString(key);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            Type type = new TypeToken<List<JsonObject>>() {
            }.getType();
            List<JsonObject> list = new Gson().fromJson(json, type);
            List<T> models = new ArrayList<>();
            //增强for循环
            for (JsonObject jsonObject2 : list) {
                T model2 = new Gson().fromJson(jsonObject2, Clazz);
                models.add(model2);
            }
            return models;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //解析字符串数组
    public static List<String> getclazz3(String Method) {
        if (Method == null || TextUtils.equals(Method, "null")) {
            return null;
        }
        try {
            // If any element cannot be read as a string, the whole call returns null.
            return new Gson().fromJson(Method, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //解析字段中的字符串数组
    public static List<String> getclazz7(String Method, String key) {
        if (Method == null || TextUtils.equals(Method, "null")) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(Method);
            String json = jsonObject.getString(key);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //解析类型
    public static <T> T getclazz1(String Method, Class<T> Clazz) {
        if (Method == null || TextUtils.equals(Method, "null")) {
            return null;
        }
        try {
            // A malformed input, or a value Gson cannot bind to Clazz, ends in the catch and falls
            // through to return null.
            return new Gson().fromJson(Method, Clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //解析类型
    public static <T> T getclazz6(String Method, Class<T> Clazz, String key) {
        if (Method == null || TextUtils.equals(Method, "null")) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(Method);
            String json = jsonObject.getString(key);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, Clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //解析类型 String
    public static String getclazz5(String Method, String key) {
        // Starts as "" so that null input or a JSONException, including a missing key, returns an
        // empty string rather than null.
        String json = "";
        if (Method == null) {
            return json;
        }
        try {
            JSONObject jsonObject = new JSONObject(Method);
            // getString turns a non-string value into text, e.g. the number 5 becomes "5".
            json = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
