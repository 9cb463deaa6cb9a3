/*
 * Models one item record with dozens of string fields plus a few int, Boolean and list fields,
 * each reached through a plain getter and setter. getclazz2 turns a response whose "resultList"
 * member holds an array into a list of these records using Gson, which fills each field from the
 * JSON key spelled exactly like it, so renaming a field such as ProductID or productimage stops it
 * from being filled without any error. Nested attribute entries arrive as Attribute objects inside
 * texjson. Most values stay strings, including Price and the count fields, so any arithmetic needs
 * parsing by the caller.
 */
package cc.rs.gc.Three.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsItemData implements Serializable {
    /**
     * Fixed so that a serialized record keeps matching this class after fields are added or moved;
     * changing the number makes copies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -9202438570111332061L;
    /**
     * Public as well as exposed through getId and setId, so it can be written either way; as a
     * boxed Long it is null until something sets it.
     */
    public Long id;
    private String ProductID;
    private String UserID;
    private String GameID;
    private String GameClassID;
    private String Json;
private String SongStr;
/**
 * Returns the boxed value as stored, so a caller that unboxes it must allow for null if setOpen
 * was given null.
 */
public Boolean getOpen() {
    return isOpen;
}

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    /**
     * Defaults to false when the JSON lacks the key, because Gson builds this class through its
     * no-argument constructor and so runs field initializers.
     */
    private Boolean isOpen=false;
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    /**
     * Same default-false rule as isOpen, reached only through getSelect and setSelect.
     */
    private Boolean isSelect =false;
    private Boolean isFlag=false;
public String getGameTypeID() {
        return GameTypeID;
    }

    public void setGameTypeID(String gameTypeID) {
        GameTypeID = gameTypeID;
    }

    public String getGoodsRackID() {
        return GoodsRackID;
    }

    public void setGoodsRackID(String goodsRackID) {
        GoodsRackID = goodsRackID;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    private String GameTypeID;
    private String GoodsRackID;


    public String getQZTime() {
        return QZTime;
    }

    public void setQZTime(String QZTime) {
        this.QZTime = QZTime;
    }

    private String QZTime;
    private String GameImg;

    /**
     * Returns a primitive int, so an absent key reads as 0 rather than null.
     */
    public int getOne_Type() {
        return One_Type;
    }

    public void setOne_Type(int one_Type) {
        One_Type = one_Type;
    }

    public int getTwo_Type() {
        return Two_Type;
    }

    public void setTwo_Type(int two_Type) {
        Two_Type = two_Type;
    }

    /**
     * Primitive ints default to 0; a JSON value here that is not a number makes Gson fail, which
     * getclazz2 turns into a null result for the whole list.
     */
    private int One_Type;
    private int Two_Type;


    public String getIsSong() {
        return IsSong;
    }

    public void setIsSong(String isSong) {
        IsSong = isSong;
    }

    public String getSong() {
        return Song;
    }

    public void setSong(String song) {
        Song = song;
    }

    private String IsSong;
    private String Song;


    public String getSongStr() {
        return SongStr;
    }

    public void setSongStr(String songStr) {
        SongStr = songStr;
    }

    public String getReachTime() {
        return ReachTime;
    }

    public void setReachTime(String reachTime) {
        ReachTime = reachTime;
    }
    private String ReachTime;

    public String getIsReachTime() {
        return IsReachTime;
    }

    public void setIsReachTime(String isReachTime) {
        IsReachTime = isReachTime;
    }

    private String IsReachTime;
private String productimage;
    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getIsSeller() {
        return IsSeller;
    }

    public void setIsSeller(String isSeller) {
        IsSeller = isSeller;
    }

    public String getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(String buyCount) {
        BuyCount = buyCount;
    }

    private String  IsSeller;
    private String  BuyCount;

    public String getEditState() {
        return EditState;
    }

    public void setEditState(String editState) {
        EditState = editState;
    }

    private String  EditState;


    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    private String  ErrorReparation;


    public List<Attribute> getTexjson() {
        return texjson;
    }

    public void setTexjson(List<Attribute> texjson) {
        this.texjson = texjson;
    }

    /**
     * Starts as an empty list, so a response without a "texjson" key leaves an empty list instead
     * of null; a JSON null for the key still replaces it with null, so code iterating it should
     * allow for both.
     */
    private List<Attribute> texjson=new ArrayList<>();


    public List<String> getImglist() {
        return imglist;
    }

    public void setImglist(List<String> imglist) {
        this.imglist = imglist;
    }

    /**
     * Same empty-list default as texjson, holding plain strings.
     */
    private  List<String> imglist=new ArrayList<>();




    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    /**
     * Separate from isFlag: getFlag and setFlag read and write only this field.
     */
    private Boolean flag=false;
    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getCXPrice() {
        return CXPrice;
    }

    public void setCXPrice(String CXPrice) {
        this.CXPrice = CXPrice;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    private String OrderCount;
    private String CXPrice;
    private String ProductNumber;

    private String Bail;

    public int getIslook() {
        return islook;
    }

    public void setIslook(int islook) {
        this.islook = islook;
    }

    /**
     * Primitive int starting at 0, reached only through getIslook and setIslook.
     */
    private int islook=0;
    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        IsLike = isLike;
    }

    private String IsLike;
    public String getReserve1() {
        return Reserve1;
    }

    public void setReserve1(String reserve1) {
        Reserve1 = reserve1;
    }

private String Reserve1;
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    private String picture;

    public Long getId() {
        return id;
    }

    public String getProductID() {
        return ProductID;
    }

    public String getUserID() {
        return UserID;
    }

    public String getGameID() {
        return GameID;
    }

    public String getGameClassID() {
        return GameClassID;
    }

    public String getProductTypeID() {
        return ProductTypeID;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getPrice() {
        return Price;
    }

    public String getLookNumber() {
        return LookNumber;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getPassed() {
        return Passed;
    }

    public String getDescription() {
        return Description;
    }

    public String getStates() {
        return States;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public String getUserName() {
        return UserName;
    }

    public String getGameName() {
        return GameName;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public void setGameClassID(String gameClassID) {
        GameClassID = gameClassID;
    }

    public void setProductTypeID(String productTypeID) {
        ProductTypeID = productTypeID;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setLookNumber(String lookNumber) {
        LookNumber = lookNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setPassed(String passed) {
        Passed = passed;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setStates(String states) {
        States = states;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
    }

    public void setProductTypeName(String productTypeName) {
        ProductTypeName = productTypeName;
    }

    public String getProductCount() {
        return ProductCount;
    }

    public void setProductCount(String productCount) {
        ProductCount = productCount;
    }

    private String ProductName;
    private String Price;
    private String LookNumber;
    private String AccountNumber;
    private String Passed;
    private String Description;
    private String States;
    private String CreateDate;
    private String UpdateDate;
    private String UserName;
    private String GameName;
    private String GameClassName;
    private String ProductTypeID;
    private String ProductTypeName;
    private  String ProductCount;

    public String getJson() {
        return Json;
    }

    public String getImgJson() {
        return imgJson;
    }

    public void setJson(String json) {
        Json = json;
    }

    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }

    private  String imgJson;
    public String getHasCertificate() {
        return HasCertificate;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public String getProductMessageCount() {
        return ProductMessageCount;
    }

    public void setHasCertificate(String hasCertificate) {
        HasCertificate = hasCertificate;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public void setProductMessageCount(String productMessageCount) {
        ProductMessageCount = productMessageCount;
    }

    private String HasCertificate;
    private String LikeCount;
    private String ProductMessageCount;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    private  String Phone;
    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String userLogo) {
        UserLogo = userLogo;
    }

    private  String UserLogo;
    private  String Miaoshu;

    public String getMiaoshu() {
        return Miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        Miaoshu = miaoshu;
    }
    /**
     * Returns null when json is null, the literal "null", malformed, lacks "resultList" or holds
     * an empty string there; otherwise returns the decoded list. Exceptions are printed, never
     * rethrown.
     */
    public static List<GoodsItemData> getclazz2(String json) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            // Only the outer object is parsed with org.json; the inner array is handed to Gson
            // afterwards as text.
            JSONObject object = new JSONObject(json);
            // getString throws when the key is missing, which the catch below turns into null; an
            // array value comes back as its JSON text, so [{"ProductID":"7"}] stays that string
            // for Gson to parse.
            String resultListStr = object.getString("resultList");
            // Guards only against an empty string; a JSON null value arrives here as the text
            // "null", which Gson then decodes to a null list.
            if (!TextUtils.isEmpty(resultListStr)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds GoodsItemData objects rather than untyped maps.
                Type type = new TypeToken<List<GoodsItemData>>() {}.getType();
                return gson.fromJson(resultListStr, type);
            }

        } catch (Exception ex) {
            // Any failure, from org.json or Gson, is printed and swallowed, falling through to the
            // null return.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Static accessor for the constant above; reading it has no effect on serialization itself.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * One entry of texjson; Gson fills its four string fields from keys of the same names.
     * Declared as a non-static inner class, so Java serialization of an entry also writes its
     * enclosing GoodsItemData, which is Serializable too.
     */
    public class Attribute implements Serializable {
        public String getGameID() {
            return GameID;
        }

        public String getAttributeID() {
            return AttributeID;
        }

        public String getAttributeName() {
            return AttributeName;
        }

        public String getValue() {
            return Value;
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

        public void setValue(String value) {
            Value = value;
        }

        private  String GameID;
        private  String AttributeID;
        private  String AttributeName;
        private  String Value;
    }
}
