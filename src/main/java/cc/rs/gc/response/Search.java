/*
 * Describes one game entry together with the filter choices that go with a search: platform,
 * deposit, deposit range, error payout and lowest-price settings. Each is a String behind a plain
 * getter and setter. The only non-String field is the Boolean isFlag, which starts as false.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class Search implements Serializable {
    private String GameId;//游戏id

    private String GameTypeId;//游戏类型id

    private String GameName;//内容

    private String Image;//图标

    private String States;//状态1是有效，0是无效

    private String ProductType;//商品类型

    private String Sort;//排序

    /**
     * xt, System and IsSteam are stored separately. This class never derives one from another.
     */
    private String xt;//系统,0是全部，1是Steam,2是Origin,3是Uplay,4是Battle,5是EA,6是暴雪,7是腾讯

    private String IsBail;//1是小于10元免押金,0是全部

    private String BailFanWei;//押金范围,0是全部,1是1-5,2是5-10,3是10-20,4是20-50

    private String ErrorPayment;//错误赔付(天数)

    private String IsWeaponry;//是否是武器

    /**
     * LowestPrice is stored whatever this switch holds, and nothing here clears it when
     * OpenLowestPrice is "0".
     */
    private String OpenLowestPrice;//开启最低价，0是不开启,1是开启

    private String LowestPrice;//最低价

    /**
     * Inside this class the simple name System refers to this field, not java.lang.System. Any
     * call such as System.out here must therefore be written java.lang.System.out.
     */
    private String System;// 系统

    private String IsSteam;

    /**
     * GameID is separate from GameId above even though the names differ only in case. Each has its
     * own accessor (getGameId and getGameID), and setting one leaves the other unchanged.
     */
    private String GameID;//游戏ID 购买记录里面的 返回来的参数不一样

    /**
     * A boxed Boolean that starts at false. setFlag accepts null, after which getFlag returns
     * null, and unboxing it, as in if (s.getFlag()), throws NullPointerException.
     */
    private Boolean isFlag = false;// 标记是否点过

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

    public String getIsWeaponry() {
        return IsWeaponry;
    }

    public void setIsWeaponry(String IsWeaponry) {
        this.IsWeaponry = IsWeaponry;
    }

    public String getOpenLowestPrice() {
        return OpenLowestPrice;
    }

    public void setOpenLowestPrice(String OpenLowestPrice) {
        this.OpenLowestPrice = OpenLowestPrice;
    }

    public String getLowestPrice() {
        return LowestPrice;
    }

    public void setLowestPrice(String LowestPrice) {
        this.LowestPrice = LowestPrice;
    }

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

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public Boolean getFlag() {
        return isFlag;
    }

    public void setFlag(Boolean flag) {
        isFlag = flag;
    }
}
