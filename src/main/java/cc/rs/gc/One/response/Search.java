/*
 * Serializable holder of game-related settings: system, IsSteam, before- and after-discount
 * prices, bail and error-payment options, sort, game IDs, name, image, states and a Boolean flag
 * starting false. All values except the flag are Strings with plain accessors, and no logic links
 * them.
 */
package cc.rs.gc.One.response;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so adding or removing a field changes the computed one and older
 * serialized copies stop reading.
 */
public class Search implements Serializable {

    /**
     * Inside this class the field name System hides java.lang.System, so a call such as
     * System.currentTimeMillis() added here must be written as java.lang.System.
     */
    private String System;
    private String IsSteam;


    public String getSystem() {
        return System;
    }

    public void setSystem(String system) {
        System = system;
    }

    public String getIsSteam() {
        return IsSteam;
    }

    public void setIsSteam(String isSteam) {
        IsSteam = isSteam;
    }

    public String getLowestPrice() {
        return LowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        LowestPrice = lowestPrice;
    }

    private String LowestPrice;//折前价


    public String getOpenLowestPrice() {
        return OpenLowestPrice;
    }

    public void setOpenLowestPrice(String openLowestPrice) {
        OpenLowestPrice = openLowestPrice;
    }

    private String OpenLowestPrice;//折后价

    public String getIsWeaponry() {
        return IsWeaponry;
    }

    public void setIsWeaponry(String isWeaponry) {
        IsWeaponry = isWeaponry;
    }

    private String IsWeaponry;//是否枪械
    /**
     * GameID here and GameId below are two independent fields with separate accessors; setting one
     * never updates the other, and a case-sensitive mapper fills them from different keys.
     */
    private String GameID;
    private String ProductType;

    public String getErrorPayment() {
        return ErrorPayment;
    }

    public void setErrorPayment(String errorPayment) {
        ErrorPayment = errorPayment;
    }

    public String getIsBail() {
        return IsBail;
    }

    public void setIsBail(String isBail) {
        IsBail = isBail;
    }

    public String getBailFanWei() {
        return BailFanWei;
    }

    public void setBailFanWei(String bailFanWei) {
        BailFanWei = bailFanWei;
    }

    public String getXt() {
        return xt;
    }

    public void setXt(String xt) {
        this.xt = xt;
    }

    private String xt;
    private String IsBail;//是否有保证金
    private String ErrorPayment;//出错赔付
    private String BailFanWei;//保证金范围


    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    private String Sort;//排序


    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }


    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public String getGameTypeId() {
        return GameTypeId;
    }

    public void setGameTypeId(String gameTypeId) {
        GameTypeId = gameTypeId;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    private String GameId;
    private String GameTypeId;
    private String GameName;
    private String Image;//图标
    private String States;
    /**
     * Starts false, so getFlag returns false rather than null on a new object; setFlag can still
     * store null.
     */
    private Boolean isFlag=false;
    public Boolean getFlag() {
        return isFlag;
    }

    public void setFlag(Boolean flag) {
        isFlag = flag;
    }
}
