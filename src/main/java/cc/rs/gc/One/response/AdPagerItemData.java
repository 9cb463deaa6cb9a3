/*
 * Holds one advertising item (name, jump data, image path, link) that Gson maps from JSON, and
 * parses a list of these items out of the "Advert" entry of a JSON object.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class AdPagerItemData implements Serializable {

    private String Name;
    private String JumpJson;
    private String ImgPath;
    private String AdvertUrl;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getJumpJson() {
        return JumpJson;
    }

    public void setJumpJson(String JumpJson) {
        this.JumpJson = JumpJson;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String ImgPath) {
        this.ImgPath = ImgPath;
    }

    public String getAdvertUrl() {
        return AdvertUrl == null ? null : AdvertUrl.replaceAll("\\\\","");
    }

    public void setAdvertUrl(String AdvertUrl) {
        this.AdvertUrl = AdvertUrl;
    }

    public static List<AdPagerItemData> getclazz2(String str) {
        // Null input, the literal text "null", empty content and any parse failure all give null,
        // so callers must check for null rather than for an empty list.
        if (str != null && !TextUtils.equals(str, "null")) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                // getString throws when "Advert" is missing, and the catch turns that into null; a
                // JSON array value comes back as its text for Gson to read.
                String content = jsonObject.getString("Advert");
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                Gson gson = new Gson();
                List<AdPagerItemData> list = gson.fromJson(content, new TypeToken<List<AdPagerItemData>>() {
                }.getType());
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
