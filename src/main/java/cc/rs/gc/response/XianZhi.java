/*
 * Holds one listing as seventeen Strings, each behind a getter/setter pair that only reads or
 * writes its field; there is no constructor or validation, so every field is null until set. Many
 * fields match SouRu's (game and account data, QFuName, QuName, GameID, OverTimeNotOffLine,
 * GameImg), but the two classes share no code, so a change to one does not reach the other.
 */
package cc.rs.gc.response;

/**
 * 我出租的
 */

public class XianZhi {
    private String GameName;
    private String AccountNumber;
    private String ProductNumber;
    /**
     * Type is free text; no set of allowed values is defined here.
     */
    private String Type;
    private String Remark;
    /**
     * StartTime and EndTime are unparsed strings; nothing here checks that either is a valid time
     * or that the start comes before the end.
     */
    private String StartTime;
    private String EndTime;
    private String Description;
    private String ProductName;
    private String QFuName;
    private String QuName;
    /**
     * Price and Bail are text too, so sums or comparisons need parsing, and null or non-numeric
     * values fail at that point, not here.
     */
    private String Price;
    private String Bail;
    private String GameID;
    /**
     * Kept as an unparsed String; no format is enforced here.
     */
    private String QzTime;
    private String OverTimeNotOffLine;
    private String GameImg;

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getQFuName() {
        return QFuName;
    }

    public void setQFuName(String QFuName) {
        this.QFuName = QFuName;
    }

    public String getQuName() {
        return QuName;
    }

    public void setQuName(String quName) {
        QuName = quName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getQzTime() {
        return QzTime;
    }

    public void setQzTime(String qzTime) {
        QzTime = qzTime;
    }

    public String getOverTimeNotOffLine() {
        return OverTimeNotOffLine;
    }

    public void setOverTimeNotOffLine(String overTimeNotOffLine) {
        OverTimeNotOffLine = overTimeNotOffLine;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }
}
