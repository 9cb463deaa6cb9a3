/*
 * Carries one rental order as shown to a user: product, order and account details, money amounts,
 * timestamps and status flags. Each value sits behind a direct getter and setter with no checks or
 * conversion. Most fields are Strings that stay null until set, while iscommit, OneclickType and
 * TwoclickType are ints that start at 0. ShouldRMB, RealRMB, Bail, ZuJin, Price and
 * VipDiscountAmount are independent text values, so no total, refund or discount is computed here.
 * No field is transient, so serializing an instance writes every one of them, ProductPassWord and
 * Phone included.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the value Java derives changes whenever the fields change.
 * Instances serialized before such a change then fail to deserialize.
 */
public class RentProduct implements Serializable {

    /**
     * Kept apart from ShouldRMB and RealRMB. This class never applies the discount to either
     * amount.
     */
    private String VipDiscountAmount;// 会员折扣

    /**
     * ProductNumber 商品编号
     * ProductName 商品名称
     * ProductCreateUser;//商品创建人
     * AccountNumber;//商品帐号密码
     * GameClassName;//商品类型
     * ShouldRMB 应付租金
     *  RealRMB 实付租金
     * Bail 押金
     * ZuJin 租金
     */
    private String ProductName;
    private String ProductNumber;
    private String OrderformID;
    /**
     * States, OrderStates and ProductStates are three separate status strings. Nothing here links
     * them, so reading one tells nothing about the others.
     */
    private String States;
    private String OrderStates;
    private String ProductStates;
    private String AccountNumber;
    private String GameClassName;
    /**
     * ShouldRMB and RealRMB are text, so compare them only after parsing. As strings,
     * "10.00".compareTo("9.00") is negative because '1' sorts before '9', which would wrongly make
     * 10 look smaller than 9.
     */
    private String ShouldRMB;
    private String RealRMB;
    private String Bail;
    private String ZuJin;
    private String OrderTimeLength;
    private String CreateDate;
    private String OrderCreateBy;
    private String OrderUpdateDate;
    private String ServerTime;
    private String GameType;

    /**
     * OrderNumber is set independently of OrderformID above, and neither is derived from the
     * other.
     */
    private String OrderNumber;
    private String Description;
    private String TuiDanReason;
    // 投诉成功
    private String ComplainUser;
    private String ComplainTime;
    // 承诺时间
    private String EstimateOverTime;
    // 是否点了确认还租吧
    private int iscommit = 0;
    // 挂机
    private String NotOffline;
    private String GameImg;

    public String getVipDiscountAmount() {
        return VipDiscountAmount;
    }

    public void setVipDiscountAmount(String vipDiscountAmount) {
        VipDiscountAmount = vipDiscountAmount;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getOrderStates() {
        return OrderStates;
    }

    public void setOrderStates(String orderStates) {
        OrderStates = orderStates;
    }

    public String getProductStates() {
        return ProductStates;
    }

    public void setProductStates(String productStates) {
        ProductStates = productStates;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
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

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getOrderTimeLength() {
        return OrderTimeLength;
    }

    public void setOrderTimeLength(String orderTimeLength) {
        OrderTimeLength = orderTimeLength;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getOrderCreateBy() {
        return OrderCreateBy;
    }

    public void setOrderCreateBy(String orderCreateBy) {
        OrderCreateBy = orderCreateBy;
    }

    public String getOrderUpdateDate() {
        return OrderUpdateDate;
    }

    public void setOrderUpdateDate(String orderUpdateDate) {
        OrderUpdateDate = orderUpdateDate;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public String getGameType() {
        return GameType;
    }

    public void setGameType(String gameType) {
        GameType = gameType;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTuiDanReason() {
        return TuiDanReason;
    }

    public void setTuiDanReason(String tuiDanReason) {
        TuiDanReason = tuiDanReason;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getComplainTime() {
        return ComplainTime;
    }

    public void setComplainTime(String complainTime) {
        ComplainTime = complainTime;
    }

    public String getEstimateOverTime() {
        return EstimateOverTime;
    }

    public void setEstimateOverTime(String estimateOverTime) {
        EstimateOverTime = estimateOverTime;
    }

    public int getIscommit() {
        return iscommit;
    }

    public void setIscommit(int iscommit) {
        this.iscommit = iscommit;
    }

    public String getNotOffline() {
        return NotOffline;
    }

    public void setNotOffline(String notOffline) {
        NotOffline = notOffline;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    /**
     * Both click types start at 0 and are independent ints. Their setters accept any value.
     */
    private int OneclickType = 0;
    private int TwoclickType = 0;

    public int getOneclickType() {
        return OneclickType;
    }

    public void setOneclickType(int oneclickType) {
        OneclickType = oneclickType;
    }

    public int getTwoclickType() {
        return TwoclickType;
    }

    public void setTwoclickType(int twoclickType) {
        TwoclickType = twoclickType;
    }

    /**
     * Stored as text, so ordering by it compares characters: "10" sorts before "9" unless the
     * value is parsed first.
     */
    private String NewSort;// 排序字段

    public String getNewSort() {
        return NewSort;
    }

    public void setNewSort(String newSort) {
        NewSort = newSort;
    }

    /**
     * Price holds its own value. It is not recomputed when Bail or ZuJin change, and no code here
     * keeps it equal to their sum or to either one.
     */
    private String Price; // 租金押金
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    private String QzTime;// 期租时间
    public String getQzTime() {
        return QzTime;
    }

    public void setQzTime(String qzTime) {
        QzTime = qzTime;
    }

    private String OrderType;
    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    private String ProductCreateUser;

    public String getProductCreateUser() {
        return ProductCreateUser;
    }

    public void setProductCreateUser(String productCreateUser) {
        ProductCreateUser = productCreateUser;
    }

    private String ProductPassWord;

    public String getProductPassWord() {
        return ProductPassWord;
    }

    public void setProductPassWord(String productPassWord) {
        ProductPassWord = productPassWord;
    }

    private String ProductType;

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    private String ProductID;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    // 押金类型
    private String BailType;

    public String getBailType() {
        return BailType;
    }

    public void setBailType(String bailType) {
        BailType = bailType;
    }

    // 计算是否举报超过最大数
    private String UserBlackState;

    public String getUserBlackState() {
        return UserBlackState;
    }

    public void setUserBlackState(String userBlackState) {
        UserBlackState = userBlackState;
    }


    // 这个是电话字段
    private String Phone;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    // 租主给客服发的信息
    private String ComplainReplyCount;

    /**
     * Holds whatever string is assigned. Despite the name, no count is kept or incremented here.
     */
    public String getComplainReplyCount() {
        return ComplainReplyCount;
    }

    public void setComplainReplyCount(String complainReplyCount) {
        ComplainReplyCount = complainReplyCount;
    }

    public String getZuJin() {
        return ZuJin;
    }

    public void setZuJin(String zuJin) {
        ZuJin = zuJin;
    }

}
