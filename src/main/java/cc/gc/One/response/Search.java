/*
 * Holds one game's attributes as String fields, plus a Boolean flag that starts false and sits
 * apart from that data. The class has accessors only. It implements Serializable with no explicit
 * serialVersionUID, so adding or removing fields changes the derived identifier and older
 * serialized forms stop loading.
 */
package cc.gc.One.response;

import java.io.Serializable;

public class Search implements Serializable {
    public Boolean getFlag() {
        return isFlag;
    }

    public void setFlag(Boolean flag) {
        isFlag = flag;
    }

    /**
     * Set to false so getFlag returns false rather than null on a fresh object. Only setFlag(null)
     * can make it null, and unboxing that in a condition would throw NullPointerException.
     */
    private Boolean isFlag=false;
    /**
     * GameID : 1
     * GameName : 英雄联盟
     * Image : Update/Images/78b7a906-a3c2-4d0e-ab52-bd3e9c2bfd3b.png
     * States : 0
     * Sort : null
     * Xt : null
     * IsBail : null
     * BailFanWei : null
     * ErrorPayment : null
     */

    private String GameID;
    /**
     * GameID and GameId are two distinct fields, and names match case-sensitively. A record may
     * therefore fill one and leave the other null, so code reading a game ID may need to check
     * both.
     */
    private String GameId;
    private String GameTypeId;
    private String GameName;
    private String Image;
    private String States;
    private String ProductType;
    private String Sort;
    private String xt;
    private String IsBail;
    private String BailFanWei;
    private String ErrorPayment;
    private String IsWeaponry;
    private String OpenLowestPrice;

    public String getOpenLowestPrice() {
        return OpenLowestPrice;
    }

    public void setOpenLowestPrice(String openLowestPrice) {
        OpenLowestPrice = openLowestPrice;
    }

    public String getLowestPrice() {
        return LowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        LowestPrice = lowestPrice;
    }

    /**
     * Stored as a String, so a caller treating LowestPrice as a number must parse it and handle
     * null. OpenLowestPrice is stored independently, and this getter does not consult it.
     */
    private String LowestPrice;

    public String getSystem() {
        return System;
    }

    public void setSystem(String system) {
        System = system;
    }

    /**
     * A field named System hides java.lang.System inside this class. Code added here that writes
     * System.out or System.currentTimeMillis() fails to compile unless it spells out
     * java.lang.System in full.
     */
    private String System;

    public String getIsSteam() {
        return IsSteam;
    }

    public void setIsSteam(String isSteam) {
        IsSteam = isSteam;
    }

    private String  IsSteam;

    public String getIsWeaponry() {
        return IsWeaponry;
    }

    public void setIsWeaponry(String isWeaponry) {
        IsWeaponry = isWeaponry;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String GameId) {
        this.GameId = GameId;
    }

    public String getGameTypeId() {
        return GameTypeId;
    }

    public void setGameTypeId(String GameTypeId) {
        this.GameTypeId = GameTypeId;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String States) {
        this.States = States;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String ProductType) {
        this.ProductType = ProductType;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String Sort) {
        this.Sort = Sort;
    }

    public String getXt() {
        return xt;
    }

    public void setXt(String xt) {
        this.xt = xt;
    }

    public String getIsBail() {
        return IsBail;
    }

    public void setIsBail(String IsBail) {
        this.IsBail = IsBail;
    }

    public String getBailFanWei() {
        return BailFanWei;
    }

    public void setBailFanWei(String BailFanWei) {
        this.BailFanWei = BailFanWei;
    }

    public String getErrorPayment() {
        return ErrorPayment;
    }

    public void setErrorPayment(String ErrorPayment) {
        this.ErrorPayment = ErrorPayment;
    }
}
