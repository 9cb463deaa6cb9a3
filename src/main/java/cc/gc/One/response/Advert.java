/*
 * Holds one advertisement record as Gson fills it from server JSON, with text fields for identity,
 * placement, picture, link, product, category and game, plus an enable flag; getclazz2 turns a
 * JSON array into a list of these.
 */
package cc.gc.One.response;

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
     * Gson fills each field by its exact name, as none has a mapped name, so JSON keys must be
     * spelled as these fields are; renaming one leaves it null without any error.
     */
    private String Id;
    private String Name;
    private String Location;
    private String PictureUrl;
    private String ActionUrl;
    private String Words;
    /**
     * Enable is a boxed Boolean, so it stays null when the key is missing, and unboxing it to
     * boolean then throws.
     */
    private Boolean Enable;
    /**
     * Times are kept as the raw strings the server sends; nothing here parses them.
     */
    private String CreatedTime;
    private String ReleaseTime;
    private String Description;
    private String AppId;
    private String Type;      //类型
    private String ProductCategoryId;  //产品类别Id
    private String AppName;  // 栏目名称
    private String LocationName;  //  位置名称
    private String ProductCode;  //产品ID
    private String ProductName;  //产品名称
    private String CategoryName; //栏目名称
    private String GameId; //游戏Id
    private String GameName;  //游戏名称

    /**
     * Accessors only read and write the fields, with no checks or copies.
     */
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
     * Parses s as a JSON array of adverts with Gson; any parse failure, including a JSON object
     * where an array is expected, is printed and null is returned.
     */
    public static List<Advert> getclazz2(String s) {
        if (null != s || !TextUtils.equals(s, "null")) {
            try {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<Advert> type at runtime,
                // which List.class cannot carry, so elements come back as Advert objects rather
                // than generic maps.
                List<Advert> list = gson.fromJson(s, new TypeToken<List<Advert>>() {
                }.getType());
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
