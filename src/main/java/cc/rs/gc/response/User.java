/*
 * Aggregates a UserInfo with seller, VIP, balance and counter fields and a ToDay income record,
 * all in public fields.
 */
package cc.rs.gc.response;

public class User {
    public UserInfo SYS_APP_UserInfo;
    /**
     * The two Boolean flags start false; every other field, including the nested objects, starts
     * null.
     */
    public Boolean IsSeller = false;
    public String SellerEndTime;
    public String FrozenBalance;
    public String VipDiscounts;
    public Boolean OpenSellerRebate = false;
    public String SellerRebateUrl;
    public String VipEndTime;
    public String tips;
    public String registerGifts;
    public String LoginLuckyDraw;
    public String UnreadCount;
    public String bail;
    public Bank userBank;
    public OrderNum chuzudehao;
    public OrderNum wozudehao;
    public ToDay ToDayIncome;
}
