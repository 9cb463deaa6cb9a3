/*
 * Carries one advertising item, with name, jump data, image path and target link, and turns a
 * server JSON object into a list of such items.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class AdPagerItemData implements Serializable {
    private String Name;
    private String JumpJson;
    private String ImgPath;  //图片路径
    private String AdvertUrl; //跳转路径

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getJumpJson() {
        return JumpJson;
    }

    public void setJumpJson(String jumpJson) {
        JumpJson = jumpJson;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getAdvertUrl() {
        return AdvertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        AdvertUrl = advertUrl;
    }


    /**
     * Returns null for null input, the literal text "null", a missing "Advert" key (getString
     * throws and the catch returns null), an empty value or unparsable JSON. Otherwise Gson maps
     * each array element by field name, so JSON keys must match these field names exactly.
     */
    public static List<AdPagerItemData> getclazz2(String s) {
        if (null == s || TextUtils.equals(s, "null")) return null;
        try {
            JSONObject object = new JSONObject(s);
            String string = object.getString("Advert");
            if (TextUtils.isEmpty(string)) return null;
            Gson gson = new Gson();
            List<AdPagerItemData> list = gson.fromJson(string, new TypeToken<List<AdPagerItemData>>() {
            }.getType());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
