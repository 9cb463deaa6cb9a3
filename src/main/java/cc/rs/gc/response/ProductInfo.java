/*
 * Holds one product listing as a mutable bean: identifiers, names, prices, counters, flags, seller
 * and game details, and image data. Each value sits behind a getter and setter that read or assign
 * the field directly, with no checks, conversion or copying. Every field is a String except
 * LoginWay, an int that starts at 1, and imgJsonNew, a List of ImgJson. Numbers and flags are
 * therefore plain text that callers must parse themselves, and any field that was never set stays
 * null. Because the class is Serializable, serializing it also writes every field, including the
 * image list.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes that value, and instances serialized before the change can no longer be
 * read back into the new class.
 */
public class ProductInfo implements Serializable {
    /**
     * The key is stored as text, so comparing two products needs equals rather than ==, and null
     * means it was never assigned.
     */
    private String ProductID;

    private String UserID;

    private String GameID;

    private String GameClassID;

    /**
     * The codes are strings, so compare them as strings, for example
     * "4".equals(getProductTypeID()). An int 4 would never match.
     */
    private String ProductTypeID;//1代表新手，2代表老手，3代表大佬，4库存租，5实时租

    private String ProductName;

    /**
     * Price and CXPrice are text, so arithmetic needs parsing first, as in new
     * BigDecimal(getPrice()). A non-numeric value makes that throw NumberFormatException, and null
     * throws NullPointerException.
     */
    private String Price;

    private String CXPrice;

    /**
     * LookNumber and the other count fields below, such as ProductCount, LikeCount,
     * ProductMessageCount and OrderCount, hold text. This class neither parses them nor keeps them
     * numeric or non-negative.
     */
    private String LookNumber;

    /**
     * AccountNumber is independent of AccountNumberNew further down. Setting one leaves the other
     * unchanged, so a caller that fills both must set each one.
     */
    private String AccountNumber;

    /**
     * Passed is independent of PassedNew in the same way that AccountNumber is independent of
     * AccountNumberNew.
     */
    private String Passed;

    private String Description;

    private String Description1;

    private String Reserve1;

    private String States;

    private String ProductCount;

    /**
     * The field starts as null until it is set, and nothing in this class assigns "2" on its own.
     */
    private String IsLike;//1是关注,2是默认，单例租用则是1;

    private String CreateDate;

    private String UpdateDate;

    /**
     * Json is free text. The class stores it as given and does not parse it or check that it is
     * well-formed.
     */
    private String Json;
    /**
     * imgJson keeps image data as one string, while imgJsonNew keeps it as a list of ImgJson.
     * Nothing here converts one into the other, so each must be filled separately.
     */
    private String imgJson;
    /**
     * For Java serialization, the list's ImgJson elements must themselves be Serializable.
     * Otherwise writing this object fails with NotSerializableException.
     */
    private List<ImgJson> imgJsonNew;

    private String UserName;

    private String UserLogo;

    private String Phone;

    private String GameName;

    private String GameClassName;

    private String ProductTypeName;

    private String HasCertificate;

    private String LikeCount;

    private String ProductMessageCount;

    /**
     * Bail, the four Bao price fields and ErrorReparation are separate strings. No relation
     * between them, such as a day price against a week price, is computed or enforced here.
     */
    private String Bail;
    private String BaoYePrice;
    private String BaoTimePrice;
    private String BaoDayPrice;
    private String BaoWeekPrice;
    private String RiseRentCount;
    private String OrderCount;
    private String ErrorReparation;

    //商品编号
    private String ProductNumber;
    //预计到达时间
    private String ReachTime;
    //是否显示预计到达时间
    private String IsReachTime;
    /**
     * IsSong, Song and SongStr are stored separately. Setting IsSong neither fills nor clears Song
     * or SongStr, so nothing here keeps the three in step.
     */
    private String IsSong;
    private String Song;
    private String SongStr;
    private String QFName;
    private String QZTime;

    private String productimage; // 游戏轮播图

    private String IsSeller; // 是否是卖家;

    private String GameType; // 是否手游

    private String AccountNumberNew;
    private String PassedNew;

    /**
     * The three NewUserExclusive fields are stored independently, and none is derived from
     * another.
     */
    private String NewUserExclusive;

    private String NewUserExclusiveConfirm;

    private String NewUserExclusiveDefaultOption;

    public String getAccountNumberNew() {
        return AccountNumberNew;
    }

    public void setAccountNumberNew(String accountNumberNew) {
        AccountNumberNew = accountNumberNew;
    }

    public String getPassedNew() {
        return PassedNew;
    }

    public void setPassedNew(String passedNew) {
        PassedNew = passedNew;
    }

    /**
     * The field is public and is also exposed through getLoginWay and setLoginWay, so it can
     * change either way. As an int it starts at 1, not null, so an object that was never set
     * reports 1.
     */
    public int LoginWay = 1;//登录方式,1帐号密码,2扫码,3二维码
    private String GameImg;


    public int getLoginWay() {
        return LoginWay;
    }

    /**
     * Stores any int unchecked, including values outside the listed codes such as 0 or 4.
     */
    public void setLoginWay(int loginWay) {
        LoginWay = loginWay;
    }

    public String getProductID() {
        return ProductID;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field. Without it the parameter would only be assigned to itself.
     */
    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public String getGameClassID() {
        return GameClassID;
    }

    public void setGameClassID(String GameClassID) {
        this.GameClassID = GameClassID;
    }

    public String getProductTypeID() {
        return ProductTypeID;
    }

    public void setProductTypeID(String ProductTypeID) {
        this.ProductTypeID = ProductTypeID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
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

    public void setLookNumber(String LookNumber) {
        this.LookNumber = LookNumber;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public String getPassed() {
        return Passed;
    }

    public void setPassed(String Passed) {
        this.Passed = Passed;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getDescription1() {
        return Description1;
    }

    public void setDescription1(String Description1) {
        this.Description1 = Description1;
    }

    public String getReserve1() {
        return Reserve1;
    }

    public void setReserve1(String Reserve1) {
        this.Reserve1 = Reserve1;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String States) {
        this.States = States;
    }

    public String getProductCount() {
        return ProductCount;
    }

    public void setProductCount(String ProductCount) {
        this.ProductCount = ProductCount;
    }

    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String IsLike) {
        this.IsLike = IsLike;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String UpdateDate) {
        this.UpdateDate = UpdateDate;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String Json) {
        this.Json = Json;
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

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String UserLogo) {
        this.UserLogo = UserLogo;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String GameClassName) {
        this.GameClassName = GameClassName;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setProductTypeName(String ProductTypeName) {
        this.ProductTypeName = ProductTypeName;
    }

    public String getHasCertificate() {
        return HasCertificate;
    }

    public void setHasCertificate(String HasCertificate) {
        this.HasCertificate = HasCertificate;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String LikeCount) {
        this.LikeCount = LikeCount;
    }

    public String getProductMessageCount() {
        return ProductMessageCount;
    }

    public void setProductMessageCount(String ProductMessageCount) {
        this.ProductMessageCount = ProductMessageCount;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String Bail) {
        this.Bail = Bail;
    }

    public String getBaoYePrice() {
        return BaoYePrice;
    }

    public void setBaoYePrice(String BaoYePrice) {
        this.BaoYePrice = BaoYePrice;
    }

    public String getBaoTimePrice() {
        return BaoTimePrice;
    }

    public void setBaoTimePrice(String BaoTimePrice) {
        this.BaoTimePrice = BaoTimePrice;
    }

    public String getBaoDayPrice() {
        return BaoDayPrice;
    }

    public void setBaoDayPrice(String BaoDayPrice) {
        this.BaoDayPrice = BaoDayPrice;
    }

    public String getBaoWeekPrice() {
        return BaoWeekPrice;
    }

    public void setBaoWeekPrice(String BaoWeekPrice) {
        this.BaoWeekPrice = BaoWeekPrice;
    }

    public String getRiseRentCount() {
        return RiseRentCount;
    }

    public void setRiseRentCount(String RiseRentCount) {
        this.RiseRentCount = RiseRentCount;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String OrderCount) {
        this.OrderCount = OrderCount;
    }

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String ErrorReparation) {
        this.ErrorReparation = ErrorReparation;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String ProductNumber) {
        this.ProductNumber = ProductNumber;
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

    public String getIsSeller() {
        return IsSeller;
    }

    public void setIsSeller(String IsSeller) {
        this.IsSeller = IsSeller;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String GameType) {
        this.GameType = GameType;
    }

    /**
     * Returns the stored list itself, or null if none was set, so callers that iterate it need to
     * handle null.
     */
    public List<ImgJson> getImgJsonNew() {
        return imgJsonNew;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list, or to the
     * one returned by the getter, are seen by everyone holding this object.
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

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }
}
