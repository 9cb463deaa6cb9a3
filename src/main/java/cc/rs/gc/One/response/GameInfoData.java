/*
 * Describes one product in detail, with nearly every value held as a String exactly as received,
 * LoginWay as an int, and three lists. Gson fills it by field name when GameInfo.getclazz1 parses
 * the nested resultpinfo object, so each field name is the JSON key it binds to, and renaming a
 * field silently leaves it unfilled. The nested Json and ImgJson classes type the list elements,
 * and every type in the graph is Serializable, so a GameInfo holding this object serializes whole.
 */
package cc.rs.gc.One.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing members changes it and breaks reading back instances serialized before the change.
 */
public class GameInfoData implements Serializable {
    private String EditState;

    public int getLoginWay() {
        return LoginWay;
    }

    public void setLoginWay(int loginWay) {
        LoginWay = loginWay;
    }

    /**
     * Defaults to 1: Gson builds instances through the implicit no-argument constructor, so the
     * initializer runs and 1 remains whenever the JSON omits LoginWay. The field is also public,
     * so code may bypass the accessors.
     */
    public int LoginWay=1;

    public String getEditState() {
        return EditState;
    }

    public void setEditState(String editState) {
        EditState = editState;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    private String GameImg;

    public String getNewUserExclusive() {
        return NewUserExclusive;
    }

    public void setNewUserExclusive(String newUserExclusive) {
        NewUserExclusive = newUserExclusive;
    }

    public String getNewUserExclusiveConfirm() {
        return NewUserExclusiveConfirm;
    }

    public void setNewUserExclusiveConfirm(String newUserExclusiveConfirm) {
        NewUserExclusiveConfirm = newUserExclusiveConfirm;
    }

    public String getNewUserExclusiveDefaultOption() {
        return NewUserExclusiveDefaultOption;
    }

    public void setNewUserExclusiveDefaultOption(String newUserExclusiveDefaultOption) {
        NewUserExclusiveDefaultOption = newUserExclusiveDefaultOption;
    }

    //是否是新人专享
    private String NewUserExclusive;
    //是否需要实名认证
    private String NewUserExclusiveConfirm;
    //是否可以修改
    private String NewUserExclusiveDefaultOption;

    public String getQZTime() {
        return QZTime;
    }

    public void setQZTime(String QZTime) {
        this.QZTime = QZTime;
    }

    //合伙人普通的情况下显示分钟数
    private String QZTime;
    private String QFName;
    private String productimage;
    //点开选择的时间
    private String ReachTime;
    //游戏是否有时租
    private String IsReachTime;
    //选项的字符串
    private String SongStr;
    private String IsSong;
    private String Song;
    private String ProductNumber;
    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    //用户的订单量
    private String OrderCount;

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    private String ErrorReparation;


    public String getDescription1() {
        return Description1;
    }

    public void setDescription1(String description1) {
        Description1 = description1;
    }

    private String Description1;

    public String getIsSeller() {
        return IsSeller;
    }

    public void setIsSeller(String isSeller) {
        IsSeller = isSeller;
    }

    private String IsSeller;

    public String getQFName() {
        return QFName;
    }

    public void setQFName(String QFName) {
        this.QFName = QFName;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    public String getReachTime() {
        return ReachTime;
    }

    public void setReachTime(String reachTime) {
        ReachTime = reachTime;
    }

    public String getIsReachTime() {
        return IsReachTime;
    }

    public void setIsReachTime(String isReachTime) {
        IsReachTime = isReachTime;
    }

    public String getSongStr() {
        return SongStr;
    }

    public void setSongStr(String songStr) {
        SongStr = songStr;
    }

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

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    /**
     * This field and those down to Bail have no initializer, so each stays null when the JSON
     * lacks its key; IDs are text, so compare them with equals, not ==.
     */
    private String ProductID;

    private String UserID;

    private String GameID;

    private String GameClassID;

    private String ProductTypeID;

    private String ProductName;

    /**
     * Price, like BaoYePrice, BaoTimePrice, BaoDayPrice, BaoWeekPrice and CXPrice, arrives as a
     * string; arithmetic needs parsing first, for example new BigDecimal("3.50"), which fails on
     * null or non-numeric text.
     */
    private String Price;
    private String BaoYePrice;
    private String BaoTimePrice;
    private String BaoDayPrice;
    private String BaoWeekPrice;
    private String RiseRentCount;


    private String CXPrice;

    private String LookNumber;

    private String AccountNumber;

    private String Passed;

    private String Description;

    private String Reserve1;

    private String States;

    private String ProductCount;

    private String IsLike;

    private String CreateDate;

    private String UpdateDate;

    /**
     * A String field sharing its name with the nested Json class; in List<Json> the name is read
     * as a type, so the two do not conflict, and getJson returns this raw string.
     */
    private String Json;

    /**
     * Raw string bound to the key imgJson; the parsed image list comes separately from imgJsonNew,
     * and neither is derived from the other inside this class.
     */
    private String imgJson;

    private String UserName;

    private String UserLogo;

    private String Phone;

    private String GameName;

    private String GameClassName;

    private String ProductTypeName;

    private String HasCertificate;

    private String LikeCount;

    private String ProductMessageCount;
    private String Bail;

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    /**
     * Starts as an empty ArrayList, so getImageurl gives an empty list rather than null when the
     * JSON has no imageurl key.
     */
    private List<String> imageurl = new ArrayList<>();
    /**
     * Same empty-list default; its elements are the nested Json type, each holding AttributeID,
     * AttributeName, Value and GameID.
     */
    private List<Json> jsonList = new ArrayList<>();

    /**
     * Unlike the two lists above it has no initializer, so it is null when absent and must be
     * checked before iterating.
     */
    private List<ImgJson> imgJsonNew;

    public List<ImgJson> getImgJsonNew() {
        return imgJsonNew;
    }

    public void setImgJsonNew(List<ImgJson> imgJsonNew) {
        this.imgJsonNew = imgJsonNew;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String gameType) {
        GameType = gameType;
    }

    private String GameType;

    public String getRiseRentCount() {
        return RiseRentCount;
    }

    public void setRiseRentCount(String riseRentCount) {
        RiseRentCount = riseRentCount;
    }

    public String getBaoYePrice() {
        return BaoYePrice;
    }

    public void setBaoYePrice(String baoYePrice) {
        BaoYePrice = baoYePrice;
    }

    public String getBaoTimePrice() {
        return BaoTimePrice;
    }

    public void setBaoTimePrice(String baoTimePrice) {
        BaoTimePrice = baoTimePrice;
    }

    public String getBaoDayPrice() {
        return BaoDayPrice;
    }

    public void setBaoDayPrice(String baoDayPrice) {
        BaoDayPrice = baoDayPrice;
    }

    public String getBaoWeekPrice() {
        return BaoWeekPrice;
    }

    public void setBaoWeekPrice(String baoWeekPrice) {
        BaoWeekPrice = baoWeekPrice;
    }



    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getGameClassID() {
        return GameClassID;
    }

    public void setGameClassID(String gameClassID) {
        GameClassID = gameClassID;
    }

    public String getProductTypeID() {
        return ProductTypeID;
    }

    public void setProductTypeID(String productTypeID) {
        ProductTypeID = productTypeID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCXPrice() {
        return CXPrice;
    }

    public void setCXPrice(String CXPrice) {
        this.CXPrice = CXPrice;
    }

    public String getLookNumber() {
        return LookNumber;
    }

    public void setLookNumber(String lookNumber) {
        LookNumber = lookNumber;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getPassed() {
        return Passed;
    }

    public void setPassed(String passed) {
        Passed = passed;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getReserve1() {
        return Reserve1;
    }

    public void setReserve1(String reserve1) {
        Reserve1 = reserve1;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getProductCount() {
        return ProductCount;
    }

    public void setProductCount(String productCount) {
        ProductCount = productCount;
    }

    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        IsLike = isLike;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    public String getImgJson() {
        return imgJson;
    }

    public void setImgJson(String imgJson) {
        this.imgJson = imgJson;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String userLogo) {
        UserLogo = userLogo;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        ProductTypeName = productTypeName;
    }

    public String getHasCertificate() {
        return HasCertificate;
    }

    public void setHasCertificate(String hasCertificate) {
        HasCertificate = hasCertificate;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getProductMessageCount() {
        return ProductMessageCount;
    }

    public void setProductMessageCount(String productMessageCount) {
        ProductMessageCount = productMessageCount;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * object.
     */
    public List<String> getImageurl() {
        return imageurl;
    }

    /**
     * Replaces the reference outright; passing null here removes the empty-list default.
     */
    public void setImageurl(List<String> imageurl) {
        this.imageurl = imageurl;
    }

    public List<Json> getJsonList() {
        return jsonList;
    }

    public void setJsonList(List<Json> jsonList) {
        this.jsonList = jsonList;
    }


    /**
     * Element type of jsonList; as a static nested class it needs no enclosing GameInfoData, and
     * it is Serializable because serializing the ArrayList writes each element.
     */
    public static class Json implements Serializable{
        private String AttributeID;
        private String AttributeName;
        private String Value;

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String gameID) {
            GameID = gameID;
        }

        /**
         * Bound from the element's own GameID key, independent of the outer GameID field.
         */
        private String GameID;

        public String getAttributeID() {
            return AttributeID;
        }

        public void setAttributeID(String attributeID) {
            AttributeID = attributeID;
        }

        public String getAttributeName() {
            return AttributeName;
        }

        public void setAttributeName(String attributeName) {
            AttributeName = attributeName;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }

    /**
     * Element type of imgJsonNew, pairing a ProductDetailID with an Image string; both stay null
     * if an element omits them.
     */
    public static class ImgJson implements Serializable {
        private String ProductDetailID;
        private String Image;

        public String getProductDetailID() {
            return ProductDetailID;
        }

        public void setProductDetailID(String productDetailID) {
            ProductDetailID = productDetailID;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }
    }

}
