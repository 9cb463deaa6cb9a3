/*
 * Holds eleven String fields for one game account entry, each behind a getter/setter pair that
 * only reads or writes its field. There is no constructor and no checking, so every field stays
 * null until its setter runs, and values pass through unchanged.
 */
package cc.rs.gc.response;

public class SouRu {
   private String GameName;
    private String AccountNumber;
    private String ProductNumber;
    /**
     * IntoSum is stored as text, so any arithmetic on it needs parsing by the caller, and a null
     * or non-numeric value fails at that point, not here.
     */
    private String IntoSum;
    private String Description;
    private String ProductID;
    private String QuName;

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

    public String getIntoSum() {
        return IntoSum;
    }

    public void setIntoSum(String intoSum) {
        IntoSum = intoSum;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getQFuName() {
        return QFuName;
    }

    public void setQFuName(String QFuName) {
        this.QFuName = QFuName;
    }

    /**
     * Declared below its accessors; Java resolves fields by name wherever they sit in the class,
     * so this placement has no effect on the methods.
     */
    private String QFuName;

    public String getQuName() {
        return QuName;
    }

    public void setQuName(String quName) {
        QuName = quName;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    private String GameID;

    public String getOverTimeNotOffLine() {
        return OverTimeNotOffLine;
    }

    public void setOverTimeNotOffLine(String overTimeNotOffLine) {
        OverTimeNotOffLine = overTimeNotOffLine;
    }

    /**
     * Kept as a String like every other field here; any flag or time meaning must be parsed by the
     * caller.
     */
    private String OverTimeNotOffLine;

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    private String GameImg;
}
