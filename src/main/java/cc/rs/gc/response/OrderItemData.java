/*
 * Holds one order line as flat text fields. These cover identifiers for the order, line, product
 * and users, amounts and discounts, status codes, several timestamps and freeze details. Every
 * value is a String with a plain getter and setter. Codes such as OrderType, States and
 * FrozenHandleResult, and every amount, are compared or parsed by the caller, and anything never
 * set reads back as null. The class keeps no relationships between fields; for example, nothing
 * checks that RealRMB agrees with Price, Count or the discounts.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 各种账号的数据
 *
 */

public class OrderItemData implements Serializable {
    /**
     * With no declared serialVersionUID, Java serialization derives one from the class shape.
     * Adding or removing any of these fields makes copies written earlier fail to read back with
     * InvalidClassException.
     */
    private String OrderformListID;//订单详细ID
    private String OrderformID;//订单ID
    private String ProductID;//商品ID
    private String UserID;//买家ID
    /**
     * Amounts here are text. Double.parseDouble(null) throws NullPointerException, while
     * Integer.parseInt(null) throws NumberFormatException, so a null check comes before either.
     */
    private String Price;//金额
    private String Count;//数量
    private String CreateDate;//创建时间
    private String UpdateDate;//修改时间
    private String ProductInfo;//订单商品信息
    private String Bail;//保证金
    /**
     * Held as text, so a check must compare with "2", not the integer 2. A value outside the
     * listed codes is stored without complaint.
     */
    private String OrderType;//1 为租号 2为求租、9:求租冻结解冻
    /**
     * Sorting these codes as text gives character order, not numeric order: "500" comes before "6"
     * because '5' is less than '6'. Parse to an int first when order matters; Integer.parseInt
     * throws NumberFormatException on null or empty values.
     */
    private String States;//:订单状态---0:系统超时锁定  1:等待发货 2:已收到出售者的货 3:已经确认并完成订单 4：已经取消的订单 500：交易完成
    private String BuyAmount;//交易流水
    /**
     * This spelling is kept in the accessor names, getCoupnAmmount and setCoupnAmmount, so callers
     * must use it exactly.
     */
    private String CoupnAmmount;//优惠券
    private String VipDiscountAmount;//VIP优惠
    private String TakeGoodsPutNum;//已收货出货
    private String ShouldRMB;//应该收入人民币:求租状态的时候为租金
    private String RealRMB;//实际收入人民币
    private String CreateBy;//创建人:求租状态的时候，为租户 ID
    private String OrderDataTime;//订单时间::求租状态下的，到期时间
    private String ComplainUser;//申诉
    private String ComplainReplyCount;//客服回复
    private String UserKimVolumeID; //优惠券id
    /**
     * Like OrderDataTime and FrozenHandleTimer, this is text. Working out a gap between two of
     * them means parsing both with one format first.
     */
    private String ServerTime;//服务器时间
    private String FrozenHandleTimer;//求租的预计解冻时间
    private String FrozenHandleRemark;//求租的冻结/解冻原因
    /**
     * Text codes: compare with "1" or "0". A null here means the value was never set, which
     * matches neither code.
     */
    private String FrozenHandleResult;//求租的冻结/解冻状态(求租)     1：冻结  0：解冻
    private String ProductCreateUser;//出租者id

    public String getCoupnAmmount() {
        return CoupnAmmount;
    }

    public void setCoupnAmmount(String coupnAmmount) {
        CoupnAmmount = coupnAmmount;
    }

    public String getVipDiscountAmount() {
        return VipDiscountAmount;
    }

    public void setVipDiscountAmount(String vipDiscountAmount) {
        VipDiscountAmount = vipDiscountAmount;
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

    public String getOrderDataTime() {
        return OrderDataTime;
    }

    public void setOrderDataTime(String orderDataTime) {
        OrderDataTime = orderDataTime;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public String getTakeGoodsPutNum() {
        return TakeGoodsPutNum;
    }

    public void setTakeGoodsPutNum(String takeGoodsPutNum) {
        TakeGoodsPutNum = takeGoodsPutNum;
    }

    public String getBuyAmount() {
        return BuyAmount;
    }

    public void setBuyAmount(String buyAmount) {
        BuyAmount = buyAmount;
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

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getComplainReplyCount() {
        return ComplainReplyCount;
    }

    public void setComplainReplyCount(String complainReplyCount) {
        ComplainReplyCount = complainReplyCount;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public String getProductCreateUser() {
        return ProductCreateUser;
    }

    public void setProductCreateUser(String productCreateUser) {
        ProductCreateUser = productCreateUser;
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
}
