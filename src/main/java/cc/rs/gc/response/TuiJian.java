/*
 * Holds one recommended game's product ID, description, price, bail, error reparation, server and
 * area names, game name and image as Strings, each behind a plain getter/setter pair.
 */
package cc.rs.gc.response;

/**
 * 推荐游戏列表
 */

public class TuiJian {
    /**
     * No constructor sets anything, so every field reads null until its setter runs.
     */
    private String ProductID;
    private String Description;
    /**
     * Price and Bail are stored as text, so comparisons or sums need parsing first, and a null or
     * non-numeric value fails there rather than here.
     */
    private String Price;
    private String Bail;
    private String ErrorReparation;
    private String ServerName;
    private String AreaName;
    private String GameName;
    private String GameImg;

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

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String serverName) {
        ServerName = serverName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }
}
