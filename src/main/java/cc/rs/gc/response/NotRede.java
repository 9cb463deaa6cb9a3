/*
 * Holds one order's deposit details as six text fields with plain accessors and no checks.
 * BailTypeName and BailType are declared after the methods that use them. Java allows this for
 * fields, so the order of declarations has no effect.
 */
package cc.rs.gc.response;

/**
 * 未缴纳的保证金
 *
 */

public class NotRede {
    private String OrderformID;//订单id
    /**
     * An amount kept as text, so "50.00" stays exactly as set. Summing several entries requires
     * parsing each one first.
     */
    private String Bail;//保证金
    private String EstimateTime;//预计完成时间
    private String GameName;//游戏名称

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getEstimateTime() {
        return EstimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        EstimateTime = estimateTime;
    }

    private String BailTypeName;

    public String getBailTypeName() {
        return BailTypeName;
    }

    public void setBailTypeName(String bailTypeName) {
        BailTypeName = bailTypeName;
    }

    public String getBailType() {
        return BailType;
    }

    public void setBailType(String bailType) {
        BailType = bailType;
    }

    private String BailType;


}
