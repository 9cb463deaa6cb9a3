/*
 * Carries one advert record with its placement, picture, target link and product or game data, and
 * parses a JSON array of such records with Gson. Gson fills each field from the JSON key of the
 * same name, and the class is Serializable so a record can travel as one object through Java
 * serialization.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 广告
 */

public class Advert implements Serializable {
    /**
     * Gson matches keys to these field names exactly and case-sensitively, so renaming a field
     * stops its key from being read; keys absent from the JSON leave the field null.
     */
    private String Type;
    private String GameId;
    private String CategoryName;
    private String GameName;
    private String ProductName;
    private String ProductCode;
    private String LocationName;
    private String AppName;
    private String Id; //标识符
    private String Name; //名称
    private String Location; //位置（Banner，Header等）
    private String PictureUrl; //图片
    /**
     * Returned as stored: unlike AdPagerItemData.getAdvertUrl, no backslashes are stripped.
     */
    private String ActionUrl; //跳转地址
    private String Words; //文字
    private Boolean Enable; //是否可用
    /**
     * Both times stay the raw strings the server sent; no date parsing happens here.
     */
    private String CreatedTime; //创建时间
    private String ReleaseTime; //发布时间
    private String Description; //简介
    private String AppId; //应用标识
    private String ProductCategoryId; //标签标识

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public String getActionUrl() {
        return ActionUrl;
    }

    public void setActionUrl(String actionUrl) {
        ActionUrl = actionUrl;
    }

    public String getWords() {
        return Words;
    }

    public void setWords(String words) {
        Words = words;
    }

    /**
     * Can return null when the JSON had no Enable key, and unboxing that straight into a boolean
     * would throw.
     */
    public Boolean getEnable() {
        return Enable;
    }

    public void setEnable(Boolean enable) {
        Enable = enable;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getProductCategoryId() {
        return ProductCategoryId;
    }

    public void setProductCategoryId(String productCategoryId) {
        ProductCategoryId = productCategoryId;
    }

    /**
     * 解析广告列表
     */
    public static List<Advert> getclazz2(String str) {
        if (str == null && TextUtils.equals(str, "null")) {
            return null;
        }
        // Reads str as a top-level JSON array; any Gson failure, such as an object where an array
        // is expected, is printed and gives null.
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the element type List<Advert> at run time,
            // which a plain List.class could not give Gson.
            List<Advert> list = gson.fromJson(str, new TypeToken<List<Advert>>() {
            }.getType());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
