/*
 * Models one order line: IDs, prices, counts, times, state, frozen-handling and complaint details,
 * and a list of image URLs, with nested ProductInfo describing the product and Json describing one
 * game attribute. All three classes are Serializable; the outer class pins serialVersionUID while
 * the nested ones rely on the computed default. Apart from imageurl, LoginWay and imgJsonNew,
 * every value is held as a String, so amounts, counts and times are never parsed or checked here
 * and callers must convert them. The constructor's only job is to make imageurl start as an empty
 * list rather than null.
 */
package cc.rs.gc.One.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mutable bean with a public no-arg constructor; every String field starts null and is filled only
 * by setters or a reflective mapper.
 */
public class OrderItemData implements Serializable {
    /**
     * Fixed version ID, so serialized copies stay readable across changes Java serialization
     * tolerates, such as added fields; changing it makes all earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 3105916515186558802L;

    /**
     * Gives imageurl an empty list so callers can add to it or loop over it without a null check.
     */
    public OrderItemData(){
        imageurl=new ArrayList<String>();
    }
    private String OrderformListID;
    private String CreateDate;
    private String UpdateDate;
    private String CreateBy;
    private String OrderformID;
    private String ProductID;
    private String UserID;
    private String Price;
    /**
     * Count, BuyAmount and TakeGoodsPutNum are text; arithmetic on them needs parsing first, and
     * Integer.parseInt throws on null or non-numeric text.
     */
    private String Count;
    /**
     * Shares its name with the nested ProductInfo class but is a plain String, so getProductInfo
     * returns text, not a ProductInfo object.
     */
    private String ProductInfo;
    private String BuyAmount;
    private String TakeGoodsPutNum;
    /**
     * OrderDataTime and ServerTime stay as strings in whatever format was supplied; no comparison
     * or elapsed time is computed here.
     */
    private String OrderDataTime;
    /**
     * Public and mutable, so it can be changed directly as well as through the accessors.
     */
    public ArrayList<String>imageurl;


    private String ServerTime;
    private String FrozenHandleResult;
    private String FrozenHandleRemark;
    private String FrozenHandleTimer;
    private String ComplainUser;//申请人
    /**
     * Held as free text; nothing here limits it to the two values listed in the comment.
     */
    private String OrderType;//订单类型：（Buy：买家订单, Sell:商家订单）

    private String States;



    private String RealRMB;//实付金额
    private String UserKimVolumeID;
    /**
     * Kept apart from RealRMB; no relation between the two amounts is computed or enforced in this
     * class.
     */
    private String ShouldRMB;

    public String getComplainReplyCount() {
        return ComplainReplyCount;
    }

    public void setComplainReplyCount(String complainReplyCount) {
        ComplainReplyCount = complainReplyCount;
    }

    /**
     * Declared after its accessors; like the other counts it is text and must be parsed before use
     * as a number.
     */
    private String ComplainReplyCount;

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    private String ProductCreateUser;

    public String getProductCreateUser() {
        return ProductCreateUser;
    }

    public void setProductCreateUser(String productCreateUser) {
        ProductCreateUser = productCreateUser;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }


    public String getFrozenHandleTimer() {
        return FrozenHandleTimer;
    }

    public void setFrozenHandleTimer(String frozenHandleTimer) {
        FrozenHandleTimer = frozenHandleTimer;
    }

    public String getFrozenHandleRemark() {
        return FrozenHandleRemark;
    }

    public void setFrozenHandleRemark(String frozenHandleRemark) {
        FrozenHandleRemark = frozenHandleRemark;
    }

    public String getFrozenHandleResult() {
        return FrozenHandleResult;
    }

    public void setFrozenHandleResult(String frozenHandleResult) {
        FrozenHandleResult = frozenHandleResult;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    private String Bail;

    /**
     * Returns the same list the object holds, so changes made through the result show up in this
     * order item.
     */
    public ArrayList<String> getImageurl() {
        return imageurl;
    }

    /**
     * Replaces the list reference outright; passing null undoes the constructor's empty default,
     * and later reads then return null.
     */
    public void setImageurl(ArrayList<String> imageurl) {
        this.imageurl = imageurl;
    }

    public String getOrderDataTime() {
        return OrderDataTime;
    }

    public void setOrderDataTime(String orderDataTime) {
        OrderDataTime = orderDataTime;
    }


    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getShouldRMB() {
        return ShouldRMB;
    }

    public void setShouldRMB(String shouldRMB) {
        ShouldRMB = shouldRMB;
    }

    public String getRealRMB() {
        return RealRMB;
    }

    public void setRealRMB(String realRMB) {
        RealRMB = realRMB;
    }

    public String getUserKimVolumeID() {
        return UserKimVolumeID;
    }

    public void setUserKimVolumeID(String userKimVolumeID) {
        UserKimVolumeID = userKimVolumeID;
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

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }



    public String getOrderformListID() {
        return OrderformListID;
    }

    public void setOrderformListID(String orderformListID) {
        OrderformListID = orderformListID;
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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(String productInfo) {
        ProductInfo = productInfo;
    }

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        BuyAmount = buyAmount;
    }

    public String getTakeGoodsPutNum() {
        return TakeGoodsPutNum;
    }

    public void setTakeGoodsPutNum(String takeGoodsPutNum) {
        TakeGoodsPutNum = takeGoodsPutNum;
    }


    /**
     * Static nested class, so it keeps no reference to an enclosing OrderItemData and can be
     * created and serialized on its own; with no serialVersionUID, any change to its fields
     * changes the computed one.
     */
    public static class ProductInfo implements Serializable {

        /**
         * ProductID, UserID, Price, States, CreateDate, UpdateDate and Bail repeat names found in
         * the outer class; the two sets of values are separate, and nothing keeps them equal.
         */
        private String ProductID;
        private String UserID;
        private String GameClassID;
        private String GameClassName;//游戏分类


        private String ProductTypeID;
        private String ProductTypeName;//游戏分类
        private String ProductName;
        private String Price;
        private String CXPrice;
        private String LookNumber;
        private String AccountNumber;
        /**
         * Passed and the Is... fields are Strings, not booleans, so checks on them compare text,
         * and null means the value was never set.
         */
        private String Passed;
        private String States;
        private String ProductCount;
        private String IsLike;
        private String CreateDate;
        private String UpdateDate;
        /**
         * Shares its name with the nested Json class but holds a raw String; nothing in this class
         * turns it into Json objects.
         */
        private String Json;
        private String GameID;
        private String GameName;
        private String UserName;//卖家
        private String Phone;//卖家
        private String LikeCount;//关注人数
        private String ProductNumber;//编号
        private String ProductMessageCount;//留言数量

        private String ErrorReparation;//出错赔偿
        private String Bail;//保证金
        private String OrderCount;//订单商品数
        private String ReachTime;//商品到达时间
        private String IsReachTime;//是否时间段抢购
        private String IsSong;//是不是赠品
        private String Song;//赠品
        private String SongStr;//赠品信息
        private String QFName;//前返名字
        private String QZTime;//前返倒计时

        public String getQFName() {
            return QFName;
        }

        public void setQFName(String qFName) {
            QFName = qFName;
        }

        public String getQZTime() {
            return QZTime;
        }

        public void setQZTime(String qZTime) {
            QZTime = qZTime;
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


        public String getIsReachTime() {
            return IsReachTime;
        }

        public void setIsReachTime(String isReachTime) {
            IsReachTime = isReachTime;
        }

        public String getReachTime() {
            return ReachTime;
        }

        public void setReachTime(String reachTime) {
            ReachTime = reachTime;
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

        public int getLoginWay() {
            return LoginWay;
        }

        public void setLoginWay(int loginWay) {
            LoginWay = loginWay;
        }

        /**
         * The only int field and the only one with a default, so a new ProductInfo reports 1 until
         * changed; being public, it can be set without the setter.
         */
        public int LoginWay=1;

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

        //小时
        private String BaoTimePrice;
        /**
         * BaoTimePrice, BaoDayPrice, BaoWeekPrice and BaoYePrice are four independent strings;
         * none is derived from another, and each stays null unless set.
         */
        private String BaoDayPrice;
        private String BaoWeekPrice;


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

        /**
         * Description and Description1 are separate strings; setting one does not touch the other.
         */
        private String Description;

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getDescription1() {
            return Description1;
        }

        public void setDescription1(String description1) {
            Description1 = description1;
        }

        public String getReserve1() {
            return Reserve1;
        }

        public void setReserve1(String reserve1) {
            Reserve1 = reserve1;
        }

        private String Description1;
        private String Reserve1;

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

        /**
         * imgJson is a raw String while imgJsonNew is a typed List of GameInfoData.ImgJson;
         * nothing here converts one into the other or keeps them in step.
         */
        private String imgJson;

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

        private String UserLogo;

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

        //会员
        private String HasCertificate;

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

        private String RiseRentCount;//占用租赁数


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


        private String BaoYePrice;


        public String getIsSeller() {
            return IsSeller;
        }

        public void setIsSeller(String isSeller) {
            IsSeller = isSeller;
        }

        /**
         * Begins with a lower-case letter, unlike most neighbours; a name-matching JSON mapper
         * needs a key of exactly this spelling.
         */
        private String productimage;

        public String getProductimage() {
            return productimage;
        }

        public void setProductimage(String productimage) {
            this.productimage = productimage;
        }

        private String IsSeller;


        public String getGameType() {
            return GameType;
        }

        public void setGameType(String gameType) {
            GameType = gameType;
        }

        private String GameType;
        /**
         * Java serialization writes this list's elements as well, so writing a ProductInfo throws
         * NotSerializableException if an element's class is not Serializable.
         */
        private List<GameInfoData.ImgJson> imgJsonNew;

        public List<GameInfoData.ImgJson> getImgJsonNew() {
            return imgJsonNew;
        }

        public void setImgJsonNew(List<GameInfoData.ImgJson> imgJsonNew) {
            this.imgJsonNew = imgJsonNew;
        }

        /**
         * NewUserExclusive, NewUserExclusiveConfirm and NewUserExclusiveDefaultOption are three
         * plain strings; no check links them.
         */
        private String NewUserExclusive;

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

        private String NewUserExclusiveConfirm;
        private String NewUserExclusiveDefaultOption;
        /**
         * Declared with its accessors right after it; it holds the game image separately from any
         * outer-class value.
         */
        private String GameImg;
        public String getGameImg() {
            return GameImg;
        }
        public void setGameImg(String gameImg) {
            GameImg = gameImg;
        }
    }


    /**
     * Static nested class holding one attribute entry as four strings: game ID, attribute ID,
     * attribute name and value; it also declares no serialVersionUID.
     */
    public static class Json implements Serializable {

        private String GameID;
        private String AttributeID;
        private String AttributeName;
        private String Value;

        public String getGameID() {
            return GameID;
        }

        public void setGameID(String gameID) {
            GameID = gameID;
        }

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

}
