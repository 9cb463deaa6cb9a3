/*
 * Serializable holder for fourteen String fields with one getter and setter each. Nothing is
 * parsed or checked: times, price and ids stay as received and any of them can be null.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it and previously serialized copies then fail to deserialize.
 */
public class AccountTop implements Serializable {
    private     String    Id  ;
    private     String    State;
    /**
     * EndTime and ShowEndTime are independent strings; setting one never updates the other.
     */
    private     String    EndTime ;
    private     String    ShowEndTime   ;
    private     String    Description  ;
    private     String     GameName    ;
    private     String    QFuName  ;
    private     String    QuName  ;
    private     String    ProductID   ;
    private     String    ProductNumber       ;
    /**
     * TopTime and BuyTime are kept as raw strings with no format enforced here.
     */
    private     String    TopTime        ;
    private     String    BuyTime;
    /**
     * Price is text, so any arithmetic needs parsing by the caller, which must handle null or
     * non-numeric values.
     */
    private     String    Price  ;
    private     String    Remark    ;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getShowEndTime() {
        return ShowEndTime;
    }

    public void setShowEndTime(String showEndTime) {
        ShowEndTime = showEndTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getQFuName() {
        return QFuName;
    }

    /**
     * The parameter shares the field's name, hence this.; the other setters use lower-case
     * parameters and assign directly.
     */
    public void setQFuName(String QFuName) {
        this.QFuName = QFuName;
    }

    public String getQuName() {
        return QuName;
    }

    public void setQuName(String quName) {
        QuName = quName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getTopTime() {
        return TopTime;
    }

    public void setTopTime(String topTime) {
        TopTime = topTime;
    }

    public String getBuyTime() {
        return BuyTime;
    }

    public void setBuyTime(String buyTime) {
        BuyTime = buyTime;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
