/*
 * Holds one entry as sixteen Strings: an order ID, pay type and money, several times, order and
 * log numbers, an income type and name, a remark, a balance, and fill type and state with their
 * names. Each field sits just below its getter/setter pair and is only read or written there.
 * Nothing is parsed, so coded values stay text.
 */
package cc.rs.gc.response;

/**
 * 资金明细
 */

public class ZJMX {

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    private String OrderformID;//ID


    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    /**
     * Compare as text, e.g. "4".equals(getPayType()), which returns false rather than throwing
     * when the value is null.
     */
    private String PayType;//1 充值类  2收入类 3支出类 4提现类

    public String getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(String payMoney) {
        PayMoney = payMoney;
    }

    /**
     * The amount is a String, so summing entries means parsing each one; a null or malformed value
     * fails at parse time, not here.
     */
    private String PayMoney;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    private String CreateTime;//创建时间

    public String getOrderNO() {
        return OrderNO;
    }

    public void setOrderNO(String orderNO) {
        OrderNO = orderNO;
    }

    private String OrderNO;//订单号

    public String getShouRuType() {
        return ShouRuType;
    }

    public void setShouRuType(String shouRuType) {
        ShouRuType = shouRuType;
    }

    /**
     * ShouRuType and ShouRuTypeName are set separately; nothing here keeps the name in step with
     * the type.
     */
    private String ShouRuType;//收入类型

    public String getShouRuTypeName() {
        return ShouRuTypeName;
    }

    public void setShouRuTypeName(String shouRuTypeName) {
        ShouRuTypeName = shouRuTypeName;
    }

    private String ShouRuTypeName;//收入 类型名称

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    private String PayTime;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String Remark;//备注

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    /**
     * Balance is stored as given and never recomputed from PayMoney.
     */
    private String Balance;//余额

    public String getLogNum() {
        return LogNum;
    }

    public void setLogNum(String logNum) {
        LogNum = logNum;
    }

    /**
     * OrderNO and LogNum are separate fields; neither is copied from the other.
     */
    private String LogNum;//订单号

    public String getFillType() {
        return FillType;
    }

    public void setFillType(String fillType) {
        FillType = fillType;
    }

    /**
     * FillType with FillTypeName and FillState with FillStateName pair the same way, each half set
     * on its own.
     */
    private String FillType;

    public String getSuccessTime() {
        return SuccessTime;
    }

    public void setSuccessTime(String successTime) {
        SuccessTime = successTime;
    }

    private String SuccessTime;

    public String getFillState() {
        return FillState;
    }

    public void setFillState(String fillState) {
        FillState = fillState;
    }

    private String FillState;

    public String getFillTypeName() {
        return FillTypeName;
    }

    public void setFillTypeName(String fillTypeName) {
        FillTypeName = fillTypeName;
    }

    private String FillTypeName;

    public String getFillStateName() {
        return FillStateName;
    }

    public void setFillStateName(String fillStateName) {
        FillStateName = fillStateName;
    }

    private String FillStateName;

}
