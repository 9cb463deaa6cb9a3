/*
 * Holds one product listing or rental item: ids, names, price, deposit, counts, seller details,
 * attribute and image JSON text, login options and UI state flags. Nearly all values are Strings,
 * including prices and counts, so callers parse them before arithmetic or comparison. The int
 * fields (islook, NeedVerifyAccount, SpeedierLogin, LoginWay, One_Type, Two_Type) read 0 until
 * set, and the Boolean flags flag, isSelect and isOpen start false. Each setter writes only its
 * own field, and nothing is derived or checked.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class GoodsItemData implements Serializable {
    /**
     * ProductID : 修改未出售的商品ID
     * UserID : 会员ID (会员ID)
     * GameID : 游戏ID (游戏名称ID)
     * GameClassID : 大区ID (大人区)
     * ProductTypeID : 账号类型ID (账号类型ID)
     * ProductName : 商品名称 (商品名称)
     * Price : 0 (价格)
     * Description : 商品详情 (商品详情)
     * Json:[{"AttributeID":"属性ID（目前无法提供）","Value":"属性选择的值"}] (属性动态数组)
     */
    public Long id;


    private String ProductID;
    private String UserID;

    private String CXPrice;

    private String Bail; //押金


    /**
     * Held as the text "1" or "2", so compare it with equals on strings rather than as a number.
     * It is null when never set.
     */
    private String EditState;//判断修改商品时状态   1待修改  2  已修改

    private String GameID;
    private String GameClassID;
    private String ProductTypeID;
    private String ProductName;
    /**
     * Text, like CXPrice and Bail, so parse it before computing totals; it is null until set.
     */
    private String Price;
    private String LookNumber;
    private String AccountNumber; //账号
    private String Passed;
    private String Description;
    private String States;
    private String CreateDate;
    private String UpdateDate;
    private String UserName;
    private String UserLogo;
    private String Phone;
    private String GameName;
    private String GameClassName;
    private String HasCertificate;
    private String LikeCount;
    private String ProductTypeName;
    private String ProductMessageCount;
    private String Miaoshu;
    /**
     * Stored as raw JSON text that this class never parses, so callers decode it themselves; the
     * same holds for imgJson.
     */
    private String Json;
    private String imgJson;
    /**
     * Primitive int that starts at 0, so unlike the String fields it is never null.
     */
    private int islook = 0;

    private Boolean isFlag = false;
    private String ProductNumber; //商品订单号
    private String ErrorReparation;

    private String BuyCount; //销量
    private String Reserve1;
    private String picture;
    private String IsLike;
    private String IsSeller;
    private String productimage;
    /**
     * ReachTime and IsReachTime are stored separately; nothing here computes the timeout flag from
     * the time.
     */
    private String ReachTime; //求租 到期时间


    private String Song;  //是否送号
    private String SongStr; //送号

    private String QZTime; //求租时间

    private String GameImg;


    /**
     * IsReachTime is declared after this method. Java resolves fields regardless of their textual
     * order, so moving the declaration changes nothing.
     */
    public String getIsReachTime() {
        return IsReachTime;
    }

    public void setIsReachTime(String isReachTime) {
        IsReachTime = isReachTime;
    }

    private String IsReachTime; //是否超时


    /**
     * IsSong and Song are separate fields, and setting one leaves the other untouched, so fill
     * both if both are read.
     */
    public String getIsSong() {
        return IsSong;
    }

    public void setIsSong(String isSong) {
        IsSong = isSong;
    }

    private String IsSong;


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

    public String getQZTime() {
        return QZTime;
    }

    public void setQZTime(String QZTime) {
        this.QZTime = QZTime;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    /**
     * Starts at 0, which by the getter's comment means no account details are needed, so an item
     * never set reads as not needing them.
     */
    private int NeedVerifyAccount = 0;

    private int SpeedierLogin = 0;

    private int LoginWay = 0;

    /**
     * Same name and type as the field in GameItemData; the two objects are not linked.
     */
    private String QQLoginUrl;

    public int getSpeedierLogin() {
        return SpeedierLogin;
    }

    public void setSpeedierLogin(int speedierLogin) {
        SpeedierLogin = speedierLogin;
    }

    public int getLoginWay() {
        return LoginWay;
    }

    public void setLoginWay(int loginWay) {
        LoginWay = loginWay;
    }

    public String getQQLoginUrl() {
        return QQLoginUrl;
    }

    public void setQQLoginUrl(String QQLoginUrl) {
        this.QQLoginUrl = QQLoginUrl;
    }

    //     是否需要填写账号信息0不需要，1需要
    public int getNeedVerifyAccount() {
        return NeedVerifyAccount;
    }

    public void setNeedVerifyAccount(int needVerifyAccount) {
        NeedVerifyAccount = needVerifyAccount;
    }

    /**
     * id is public and boxed, so it can be read or written directly and may be null; unboxing a
     * null result into long throws.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIsLike() {
        return IsLike;
    }

    public void setIsLike(String isLike) {
        IsLike = isLike;
    }

    public String getReserve1() {
        return Reserve1;
    }

    public void setReserve1(String reserve1) {
        Reserve1 = reserve1;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        // The parameter has the field's name, so this. is required. A bare ProductID = ProductID
        // would assign the parameter to itself and leave the field null.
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

    public String getStates() {
        return States;
    }

    public void setStates(String States) {
        this.States = States;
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

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setProductTypeName(String ProductTypeName) {
        this.ProductTypeName = ProductTypeName;
    }

    public String getProductMessageCount() {
        return ProductMessageCount;
    }

    public void setProductMessageCount(String ProductMessageCount) {
        this.ProductMessageCount = ProductMessageCount;
    }

    public String getMiaoshu() {
        return Miaoshu;
    }

    public void setMiaoshu(String Miaoshu) {
        this.Miaoshu = Miaoshu;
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

    public int getIslook() {
        return islook;
    }

    public void setIslook(int islook) {
        this.islook = islook;
    }

    /**
     * OrderCount, ProductCount and BuyCount are Strings that stay null until set, so treat null as
     * missing rather than as zero.
     */
    private String OrderCount;


    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }


    private String ProductCount;

    public String getProductCount() {
        return ProductCount;
    }

    public void setProductCount(String productCount) {
        ProductCount = productCount;
    }

    public String getCXPrice() {
        return CXPrice;
    }

    public void setCXPrice(String CXPrice) {
        this.CXPrice = CXPrice;
    }

    public String getBail() {
        return this.Bail;
    }

    public void setBail(String bail) {
        this.Bail = bail;
    }

    public String getEditState() {
        return this.EditState;
    }

    public void setEditState(String editState) {
        this.EditState = editState;
    }

    /**
     * Boxed Boolean that starts false. setFlag(null) stores null, and an if on getFlag() would
     * then throw on unboxing.
     */
    private Boolean flag = false;

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    /**
     * getSelect/setSelect make the bean property select; it starts false and accepts null, like
     * flag.
     */
    private Boolean isSelect = false;

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    public String getBuyCount() {
        return BuyCount;
    }

    public void setBuyCount(String buyCount) {
        BuyCount = buyCount;
    }


    /**
     * Bean property open, with the same false default and null behaviour as isSelect.
     */
    private Boolean isOpen = false;

    public Boolean getOpen() {
        return isOpen;
    }

    public void setOpen(Boolean open) {
        isOpen = open;
    }

    public String getIsSeller() {
        return IsSeller;
    }

    public void setIsSeller(String isSeller) {
        IsSeller = isSeller;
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


    private String GameTypeID;
    /**
     * One_Type and Two_Type are primitive ints that start at 0. That is neither value listed for
     * Two_Type (1 retail, 2 buy request), so an unset item matches neither case.
     */
    private int One_Type;
    private String GoodsRackID; //商品ID
    private int Two_Type; //1 零售 2 求购


    public String getGoodsRackID() {
        return GoodsRackID;
    }

    public void setGoodsRackID(String goodsRackID) {
        GoodsRackID = goodsRackID;
    }

    public String getGameTypeID() {
        return GameTypeID;
    }

    public void setGameTypeID(String gameTypeID) {
        GameTypeID = gameTypeID;
    }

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
}
