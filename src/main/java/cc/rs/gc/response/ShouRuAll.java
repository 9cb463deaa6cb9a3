package cc.rs.gc.response;

/**
 * Public string fields; month and day figures come as text.
 */
public class ShouRuAll {

    /**
     * TotalIncome 本月总收入
     * Income 本日总收入
     * TotalOrderNumber 本月总单量
     * OrderNumber 本日总单量
     * TimeRange 本月 按时间
     */

    public String TotalIncome;
    public String Income;
    public String TotalOrderNumber;
    public String OrderNumber;
    public String TimeRange;
}
