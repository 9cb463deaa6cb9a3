/*
 * Holds one saved product entry as text fields behind plain getters and setters: listing identity,
 * game area and server, prices, deposit, state and two time values. Nothing is parsed or checked.
 * Each setter stores exactly what it receives, including null, and each getter returns it
 * unchanged. Price and VipPrice are separate strings, so any choice between them, or any
 * comparison of the two, happens outside this class after parsing.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 我的收藏
 *
 */

public class MyCollection implements Serializable {
    /**
     * This is the only field here without a description. It is kept apart from ProductNumber, and
     * nothing in this class ties the two together or keeps them consistent.
     */
    private String ProductID;
    private String ProductNumber;//产品编号
    private String Description;//描述
    private String GameName;//游戏名称
    private String GameClassNameQ;//区
    private String GameClassNameF;//服
    private String ProductName;//账号名称
    /**
     * Comparing two prices as strings orders them by characters, not by value. For example, "9"
     * sorts after "10" because '9' is greater than '1'.
     */
    private String Price;//单价
    private String VipPrice;//VIP用户价
    private String Bail;//保证
    private String States;//产品状态
    private String QzTime;//到账时间
    private String ShengyuTime;//收入时间
    private String GameImg;//图片
    /**
     * With no declared serialVersionUID, the serialized form follows the class shape, so changing
     * the set of fields makes earlier serialized copies unreadable.
     */
    private String TimeOverGameNotOver;

    public String getVipPrice() {
        return VipPrice;
    }

    public void setVipPrice(String vipPrice) {
        VipPrice = vipPrice;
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

    public String getGameClassNameQ() {
        return GameClassNameQ;
    }

    public void setGameClassNameQ(String gameClassNameQ) {
        GameClassNameQ = gameClassNameQ;
    }

    public String getGameClassNameF() {
        return GameClassNameF;
    }

    public void setGameClassNameF(String gameClassNameF) {
        GameClassNameF = gameClassNameF;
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

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getQzTime() {
        return QzTime;
    }

    public void setQzTime(String qzTime) {
        QzTime = qzTime;
    }

    public String getShengyuTime() {
        return ShengyuTime;
    }

    public void setShengyuTime(String shengyuTime) {
        ShengyuTime = shengyuTime;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    public String getTimeOverGameNotOver() {
        return TimeOverGameNotOver;
    }

    public void setTimeOverGameNotOver(String timeOverGameNotOver) {
        TimeOverGameNotOver = timeOverGameNotOver;
    }
}
