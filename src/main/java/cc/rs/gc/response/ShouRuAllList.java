package cc.rs.gc.response;

/**
 * One summary row; amounts and counts are text.
 */
public class ShouRuAllList {

    /**
     * PayDate 付款时间
     * IntoSum 收入金额
     * OrderCount 订单数
     * AccountNumber 交易帐号
     * ProductNumber 商品类型 游戏名字
     */

    public String PayDate;
    public String IntoSum;
    public String OrderCount;
    public String AccountNumber;
    public String ProductNumber;
}
