/*
 * Holds the full detail record of one listed product: identity, owner, game and type, prices,
 * counters, state codes, images, and several VIP and new-user options. Nearly every value is a
 * String, including prices and counts; only NeedVerifyAccount and LoginWay are ints. Each field
 * has a plain getter and setter with no checks, derivation or cross-field updates, so consistency
 * between related values such as Json and jsonList rests on whoever fills the object. GameInfo
 * wraps one instance of it.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * describe：商品的基本信息
 */

public class GameInfoData implements Serializable {

    /**
     * 是否要验证
     * 1是 0否
     */
    private int NeedVerifyAccount;
    /**
     * 剑网3点赞数
     */
    private String LikeCount;

    /**
     * 图片名称
     */
    private List<String> imageurl = new ArrayList<>();

    /**
     * Starts as an empty list, so getJsonList never returns null unless null is passed to
     * setJsonList; the getter returns this same list, so edits made through it change the object.
     */
    private List<Json> jsonList = new ArrayList<>();

    /**
     * 图片地址
     */
    private String productimage;

    /**
     * The plain String fields from here on default to null, not empty text, so callers must handle
     * null for any value the sender left out.
     */
    private String ProductID;
    private String UserID;
    private String GameID;
    private String QFName;
    private String GameName;
    private String ProductTypeID;
    private String SongStr;
    private String ProductName;
    /**
     * Prices are Strings, so convert them before arithmetic; new BigDecimal("19.90") keeps the two
     * decimals exactly, while sums of Double.parseDouble results can pick up binary rounding.
     */
    private String Price;
    private String CXPrice;
    private String LookNumber;
    private String Passed;
    private String CreateDate;
    private String UpdateDate;
    private String UserName;
    private String UserLogo;
    private String Phone;
    private String AccountNumber;
    private String IsSong;
    private String Song;
    private String ProductTypeName;
    private String HasCertificate;
    private String GameClassID;
    private String GameClassName;
    private String Description;
    private String IsLike;
    private String ProductCount;
    private String ProductMessageCount;
    private String Description1;
    private String Reserve1;
    private String States;
    /**
     * This String field shares its name with the Json element type of jsonList; Java keeps field
     * and type names apart, so both compile, but this field holds text, not a Json object.
     */
    private String Json;
    private String imgJson;
    private String QZTime;
    private String Bail;
    private String BaoYePrice;
    private String BaoTimePrice;
    private String BaoWeekPrice;
    private String BaoDayPrice;
    private String RiseRentCount;
    private String OrderCount;
    private String ErrorReparation;
    private String ProductNumber;
    private String IsReachTime;
    private String IsSeller;
    /**
     * Public and also wrapped by getLoginWay/setLoginWay, so direct writes bypass the setter; it
     * starts at 1, so an unset record reads as the first option in the trailing comment.
     */
    public int LoginWay = 1;//1快捷登陆 2账号密码登陆3手机验证码登陆
    private String VipDiscount;
    private String VipCoupn;
    private String VipOpeningAmountString;
    private String VipPrice;
    /**
     *商品类型
     */
    private String GameType;
    private String GameTypeID;

    /**
     * Unlike imageurl and jsonList, this list has no initializer, so getImgJsonNew returns null
     * until setImgJsonNew is called; check for null before iterating.
     */
    private List<ImgJson> imgJsonNew;

    /**
     * Three related new-user options, each stored independently; setting one does not change the
     * others.
     */
    private String NewUserExclusive;
    private String NewUserExclusiveConfirm;
    private String NewUserExclusiveDefaultOption;

    public String getGameTypeID() {
        return GameTypeID;
    }

    public void setGameTypeID(String gameTypeID) {
        GameTypeID = gameTypeID;
    }

    public String getVipDiscount() {
        return VipDiscount;
    }

    public void setVipDiscount(String vipDiscount) {
        VipDiscount = vipDiscount;
    }

    public String getVipCoupn() {
        return VipCoupn;
    }

    public void setVipCoupn(String vipCoupn) {
        VipCoupn = vipCoupn;
    }

    public String getVipOpeningAmountString() {
        return VipOpeningAmountString;
    }

    public void setVipOpeningAmountString(String vipOpeningAmountString) {
        VipOpeningAmountString = vipOpeningAmountString;
    }

    public String getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(String vipPrice) {
        VipPrice = vipPrice;
    }

    /**
     * Primitive int with default 0, so a record that never received this value reads as 0, the
     * same as an explicit 0 and the "no" case in the field's documentation.
     */
    public int getNeedVerifyAccount() {
        return NeedVerifyAccount;
    }

    public void setNeedVerifyAccount(int needVerifyAccount) {
        NeedVerifyAccount = needVerifyAccount;
    }

    /**
     * Returns the stored list itself; it starts empty and becomes null only if setImageurl(null)
     * is called.
     */
    public List<String> getImageurl() {
        return imageurl;
    }

    public void setImageurl(List<String> imageurl) {
        this.imageurl = imageurl;
    }

    public List<Json> getJsonList() {
        return jsonList;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list appear here, and passing
     * null makes getJsonList return null.
     */
    public void setJsonList(List<Json> jsonList) {
        this.jsonList = jsonList;
    }

    public int getLoginWay() {
        return LoginWay;
    }

    /**
     * Takes any int; nothing restricts it to the values listed on the field, so 0 or 4 would be
     * stored as is.
     */
    public void setLoginWay(int loginWay) {
        LoginWay = loginWay;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        this.ProductID = productID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        this.GameID = gameID;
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
        this.ProductTypeID = productTypeID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        this.ProductName = productName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    /**
     * CXPrice is kept apart from Price; no method compares them or derives one from the other.
     */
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
        this.LookNumber = lookNumber;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.AccountNumber = accountNumber;
    }

    public String getPassed() {
        return Passed;
    }

    public void setPassed(String passed) {
        this.Passed = passed;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getDescription1() {
        return Description1;
    }

    public void setDescription1(String description1) {
        this.Description1 = description1;
    }

    public String getReserve1() {
        return Reserve1;
    }

    public void setReserve1(String reserve1) {
        this.Reserve1 = reserve1;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        this.States = states;
    }

    public String getProductCount() {
        return ProductCount;
    }

    public void setProductCount(String productCount) {
        this.ProductCount = productCount;
    }

    /**
     * IsLike and LikeCount are independent Strings; changing one here does not adjust the other.
     */
    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        this.IsLike = isLike;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.UpdateDate = updateDate;
    }

    /**
     * Returns the raw text in the Json field; it is not parsed into jsonList here, so the two can
     * differ if only one is set.
     */
    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        this.Json = json;
    }

    /**
     * Likewise, imgJson is raw text, independent of imgJsonNew; setting either leaves the other
     * untouched.
     */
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
        this.UserName = userName;
    }

    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String userLogo) {
        this.UserLogo = userLogo;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        this.GameName = gameName;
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
        this.ProductTypeName = productTypeName;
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

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    /**
     * The four Bao price fields are separate Strings with no shared unit or derivation here; each
     * is returned exactly as stored.
     */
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

    /**
     * Counts such as this are Strings; Integer.parseInt("12") gives 12, but null or empty text
     * throws NumberFormatException.
     */
    public String getRiseRentCount() {
        return RiseRentCount;
    }

    public void setRiseRentCount(String riseRentCount) {
        RiseRentCount = riseRentCount;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    /**
     * Separate from ProductID; both are plain Strings and neither is derived from the other.
     */
    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    /**
     * ReachTime and IsReachTime are two separate fields; setting one never updates the other.
     */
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

    /**
     * Declared after its accessors; instance field order does not affect the methods above, which
     * read the field when called.
     */
    private String ReachTime;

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

    public String getSongStr() {
        return SongStr;
    }

    public void setSongStr(String songStr) {
        SongStr = songStr;
    }

    public String getQFName() {
        return QFName;
    }

    public void setQFName(String QFName) {
        this.QFName = QFName;
    }

    /**
     * Returns QZTime, which is separate from GameInfo's QzTime; the two names differ only in case
     * and are never synchronized.
     */
    public String getQZTime() {
        return QZTime;
    }

    public void setQZTime(String QZTime) {
        this.QZTime = QZTime;
    }

    public String getProductimage() {
        return productimage;
    }

    public void setProductimage(String productimage) {
        this.productimage = productimage;
    }

    /**
     * A String flag returned unparsed; callers decide which text means true.
     */
    public String getIsSeller() {
        return IsSeller;
    }

    public void setIsSeller(String isSeller) {
        IsSeller = isSeller;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String gameType) {
        GameType = gameType;
    }

    public List<ImgJson> getImgJsonNew() {
        return imgJsonNew;
    }

    /**
     * Stores the reference given, so the caller and this object share one list afterwards.
     */
    public void setImgJsonNew(List<ImgJson> imgJsonNew) {
        this.imgJsonNew = imgJsonNew;
    }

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

    /**
     * Declared among the accessors like ReachTime; it defaults to null like the other String
     * fields.
     */
    private String GameImg;

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    /**
     * Returns the state code as text; compare it with equals, for example
     * "5".equals(getEditState()), which also avoids a NullPointerException when the field is null.
     */
    public String getEditState() {
        return EditState;
    }

    public void setEditState(String editState) {
        EditState = editState;
    }

    /**
     * 0 编辑中，1已上架，5:已下架，7 已锁定， 9 已删除
     */
    private String EditState;
}
