/*
 * Holds one new order entry as eleven text fields that are public and also wrapped by getters and
 * setters. Because the fields are public, code can bypass the accessors. Both routes read and
 * write the same storage, so a direct assignment is seen by the getter at once. The accessors add
 * nothing beyond that and do no checks on null or format.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 求租新单
 */

public class NewOreder implements Serializable {
    public String OrderformID;
    /**
     * Spelled with a lowercase d, unlike ProductID in sibling classes. The accessor names follow
     * this spelling: getProductId.
     */
    public String ProductId;//商品ID
    public String GameImg;//图片URL
    public String GameID;//游戏ID
    public String QuName;//区
    public String Description;//描述
    public String GameName;//游戏名字
    public String FuName;//服
    /**
     * Time values are text. Working out the time left, for example EndTime minus CurrentTime,
     * requires parsing both with one agreed format first.
     */
    public String CurrentTime;//当前时间
    public String EndTime;//结束时间
    public String ProductUserId;

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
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

    public String getFuName() {
        return FuName;
    }

    public void setFuName(String fuName) {
        FuName = fuName;
    }

    public String getQuName() {
        return QuName;
    }

    public void setQuName(String quName) {
        QuName = quName;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getProductUserId() {
        return ProductUserId;
    }

    public void setProductUserId(String productUserId) {
        ProductUserId = productUserId;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }
}
