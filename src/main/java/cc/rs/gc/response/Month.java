/*
 * Holds one month's money totals, as listed in its comment, each as a String with a plain getter
 * and setter. The amounts are text and start null, so callers must parse them and handle null
 * before adding or comparing; the class does no arithmetic.
 */
package cc.rs.gc.response;

public class Month {

    /**
     * UserIncome : 用户月收入
     * UserPay : 用户月支出
     * BuyGoodsrack : 求购总金额
     * BuyOrder : 零售总金额
     * BuyTop : 充值总金额
     * UserTiCheng：站内达人获取金额
     * UserZuHao：租号收入
     */

    private String UserIncome;
    private String UserPay;
    private String BuyGoodsrack;
    private String BuyOrder;
    private String BuyTop;
    private String UserTiCheng;
    private String UserZuHao;

    /**
     * Each getter returns exactly the string that was set, with no rounding, formatting or default
     * value.
     */
    public String getUserZuHao() {
        return UserZuHao;
    }

    public void setUserZuHao(String userZuHao) {
        UserZuHao = userZuHao;
    }

    public String getUserTiCheng() {
        return UserTiCheng;
    }

    public void setUserTiCheng(String userTiCheng) {
        UserTiCheng = userTiCheng;
    }

    public String getBuyGoodsrack() {
        return BuyGoodsrack;
    }

    public void setBuyGoodsrack(String buyGoodsrack) {
        BuyGoodsrack = buyGoodsrack;
    }

    public String getBuyOrder() {
        return BuyOrder;
    }

    public void setBuyOrder(String buyOrder) {
        BuyOrder = buyOrder;
    }

    public String getBuyTop() {
        return BuyTop;
    }

    public void setBuyTop(String buyTop) {
        BuyTop = buyTop;
    }

    public String getUserIncome() {
        return UserIncome;
    }

    public void setUserIncome(String userIncome) {
        UserIncome = userIncome;
    }

    public String getUserPay() {
        return UserPay;
    }

    public void setUserPay(String userPay) {
        UserPay = userPay;
    }
}
