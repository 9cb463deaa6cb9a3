/*
 * Carries one order line as plain String fields, along with a nested ProductInfo object for the
 * goods and a nested Json type for single attribute entries. The class holds no logic beyond
 * accessors. OrderItemData, ProductInfo and Json all implement Serializable, so Java serialization
 * can write the whole graph, including itemproductInfo and the Json items in its jsonList. Raw
 * text fields such as ProductInfo and imgJson sit beside ready-made containers (itemproductInfo,
 * jsonList, json, imageurl) that start empty. Nothing here links the raw text to those containers,
 * so whoever parses one must also fill the other.
 */
package cc.gc.One.response;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderItemData implements Serializable {

    /**
     * Fixed so that serialized OrderItemData objects still read back after compatible edits. The
     * nested Json and ProductInfo classes declare none, so the JVM derives theirs from their
     * members. Adding, removing or retyping a member there changes that derived value, and older
     * serialized forms then fail to load.
     */
    private static final long serialVersionUID = 3105916515186558802L;

    /**
     * 订单列表ID
     */
    private String OrderformListID;
    /**
     * 商品ID
     */
    private String ProductID;
    /**
     * UserId
     */
    private String UserID;
    /**
     * 价格
     */
    private String Price;
    /**
     * 数量
     */
    private String Count;
    /**
     * 商品内容 json字符串
     */
    private String ProductInfo;
    /**
     * 订单类型 0交易 1发布 2.续费 3.保证金
     */
    private String OrderType;
    /**
     * 买号金额
     */
    private String BuyAmount;
    /**
     * 第几次取走商品
     */
    private String TakeGoodsPutNum;
    /**
     * 订单列表编号
     */
    private String OrderformID;
    /**
     * 应付金额
     */
    private String ShouldRMB;
    /**
     * 实付金额
     */
    private String RealRMB;
    /**
     * 用户币种表ID
     */
    private String UserKimVolumeID;
    /**
     * 状态
     */
    private String States;
    /**
     * 订单时间
     */
    private String OrderDataTime;
    /**
     * 创建时间
     */
    private String CreateDate;
    /**
     * 更新时间
     */
    private String UpdateDate;
    /**
     * 创建人
     */
    private String CreateBy;

    /**
     * The three FrozenHandle values are declared after their accessors rather than in the top
     * field block. Java lets methods use fields declared later, so moving them changes only
     * layout.
     */
    public String getFrozenHandleTimer() {
        return FrozenHandleTimer;
    }

    public void setFrozenHandleTimer(String FrozenHandleTimer) {
        this.FrozenHandleTimer = FrozenHandleTimer;
    }

    private String FrozenHandleTimer;

    public String getFrozenHandleRemark() {
        return FrozenHandleRemark;
    }

    public void setFrozenHandleRemark(String FrozenHandleRemark) {
        this.FrozenHandleRemark = FrozenHandleRemark;
    }

    private String FrozenHandleRemark;

    public String getFrozenHandleResult() {
        return FrozenHandleResult;
    }

    public void setFrozenHandleResult(String FrozenHandleResult) {
        this.FrozenHandleResult = FrozenHandleResult;
    }

    private String FrozenHandleResult;

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String OrderType) {
        this.OrderType = OrderType;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String Bail) {
        this.Bail = Bail;
    }

    private String Bail;

    public ArrayList<String> getImageurl() {
        return imageurl;
    }

    public void setImageurl(ArrayList<String> imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * Public and set to an empty list, so callers may add to it directly, and a read before any
     * setter sees an empty list rather than null. setImageurl stores the list it is given, not a
     * copy, so later changes by the caller show through here. It also accepts null, after which
     * direct use of the field would throw.
     */
    public ArrayList<String> imageurl = new ArrayList<>();

    public String getOrderDataTime() {
        return OrderDataTime;
    }

    public void setOrderDataTime(String OrderDataTime) {
        this.OrderDataTime = OrderDataTime;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String States) {
        this.States = States;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String OrderformID) {
        this.OrderformID = OrderformID;
    }

    /**
     * ShouldRMB, RealRMB, Price, Count and BuyAmount are all Strings, so any arithmetic, such as
     * comparing the due amount with the paid amount, needs parsing by the caller, which must
     * handle null or non-numeric text. For example, "10.00" and "10" differ as strings although
     * they are equal as numbers.
     */
    public String getShouldRMB() {
        return ShouldRMB;
    }

    public void setShouldRMB(String ShouldRMB) {
        this.ShouldRMB = ShouldRMB;
    }

    public String getRealRMB() {
        return RealRMB;
    }

    public void setRealRMB(String RealRMB) {
        this.RealRMB = RealRMB;
    }

    public String getUserKimVolumeID() {
        return UserKimVolumeID;
    }

    public void setUserKimVolumeID(String UserKimVolumeID) {
        this.UserKimVolumeID = UserKimVolumeID;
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

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String CreateBy) {
        this.CreateBy = CreateBy;
    }

    public String getOrderformListID() {
        return OrderformListID;
    }

    public void setOrderformListID(String OrderformListID) {
        this.OrderformListID = OrderformListID;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String Count) {
        this.Count = Count;
    }

    /**
     * Returns the String field ProductInfo, not the nested ProductInfo object. Java keeps field
     * names and type names apart, so ProductInfo in a type position, as in the declaration of
     * itemproductInfo, means the nested class, while this getter reads raw text.
     */
    public String getProductInfo() {
        return ProductInfo;
    }

    public void setProductInfo(String ProductInfo) {
        this.ProductInfo = ProductInfo;
    }

    public String getBuyAmount() {
        return BuyAmount;
    }

    /**
     * The parameter name differs from the field only in case, which is what lets the bare
     * assignment reach the field. setTakeGoodsPutNum below works the same way. Naming the
     * parameter BuyAmount would make this line assign the parameter to itself.
     */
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
     * json解析
     */
    public ProductInfo itemproductInfo = new ProductInfo();
    /**
     * Implements Serializable because ProductInfo keeps both a list of these and a single
     * instance. Serializing an OrderItemData reaches them through itemproductInfo, and a
     * non-serializable member there would raise NotSerializableException.
     */
    public static class Json implements Serializable{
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
    /**
     * 商品信息
     */
    public static class ProductInfo implements Serializable{
        /**
         * 商品ID
         */
        private String ProductID;
        /**
         * 用户ID
         */
        private String UserID;
        /**
         * ProductInfo keeps its own Price, States, CreateDate and UpdateDate, separate from the
         * OrderItemData fields of the same names, and nothing here keeps the two sets in step.
         */
        private String GameType;

        public String getGameType() {
            return GameType;
        }

        public void setGameType(String gameType) {
            GameType = gameType;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        private String Phone;
        /**
         * 用户头像
         */
        private String UserLogo;

        public String getUserLogo() {
            return UserLogo;
        }

        public void setUserLogo(String userLogo) {
            UserLogo = userLogo;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        private String UserName;
        public String getGameName() {
            return GameName;
        }

        public void setGameName(String gameName) {
            GameName = gameName;
        }

        private String GameName;
        public String getGameClassName() {
            return GameClassName;
        }

        public void setGameClassName(String gameClassName) {
            GameClassName = gameClassName;
        }

        private String GameClassName;
        public String getProductTypeName() {
            return ProductTypeName;
        }

        public void setProductTypeName(String productTypeName) {
            ProductTypeName = productTypeName;
        }

        private String ProductTypeName;
        /**
         * HasCertificate, LikeCount and ProductMessageCount are Strings like the rest, so flags
         * and counts arrive as text that the caller must interpret and parse.
         */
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

        private String LikeCount;
        private String ProductMessageCount;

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

        public String getOrderCount() {
            return OrderCount;
        }

        public void setOrderCount(String orderCount) {
            OrderCount = orderCount;
        }

        public String getStates() {
            return States;
        }

        public void setStates(String states) {
            States = states;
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

        /**
         * Returns the String field Json. In type positions such as ArrayList<Json> below, the same
         * name means the nested Json class, because Java resolves field names and type names
         * separately.
         */
        public String getJson() {
            return Json;
        }

        /**
         * Only stores text and does not rebuild jsonList or json, so after a change those parsed
         * entries keep their old values until they are refreshed separately.
         */
        public void setJson(String json) {
            Json = json;
        }

        public String getImgJson() {
            return imgJson;
        }

        /**
         * imgJson stays raw text; OrderItemData.imageurl is a separate list and nothing here fills
         * it from this value.
         */
        public void setImgJson(String imgJson) {
            this.imgJson = imgJson;
        }

        /**
         * 游戏ID
         */
        private String GameID;
        /**
         * 游戏区ID
         */
        private String GameClassID;
        /**
         * 商品类型ID
         */
        private String ProductTypeID;
        /**
         * 商品名称
         */
        private String ProductName;
        /**
         * 商品价格
         */
        private String Price;
        /**
         * 浏览量
         */
        private String LookNumber;
        /**
         * 库存
         */
        private String AccountNumber;
        /**
         * 审核状态 1待审核，2审核未通过，3审核通过，4封号
         */
        private String Passed;
        /**
         * 描述
         */
        private String Description;
        /**
         * 备用（审核不通过原因）
         */
        private String Reserve1;
        /**
         * 订单成交量
         */
        private String OrderCount;
        /**
         * 状态 0：启用 1：游戏下架 2：违规下架
         */
        private String States;
        /**
         * 创建日期
         */
        private String CreateDate;
        /**
         * 修改日期
         */
        private String UpdateDate;
        /**
         * json字段
         */
        private String Json;
        /**
         * 商品截图
         */
        private String imgJson;

        /**
         * Starts as an empty list, so reads before any assignment see no entries instead of null.
         * It is public with no accessors, so it is filled or replaced through direct field access.
         */
        public ArrayList<Json> jsonList = new ArrayList<>();
        /**
         * A single Json instance whose fields stay null until set. It is independent of the
         * entries held in jsonList.
         */
        public Json json = new Json();

    }
}
