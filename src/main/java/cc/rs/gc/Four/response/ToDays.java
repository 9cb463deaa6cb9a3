/*
 * Holds a day's earnings summary: the total earned and the total order count as text, plus a list
 * of per-order entries, each holding an order number and an amount.
 */
package cc.rs.gc.Four.response;

import java.util.List;

/**ToDays
 * 描述: 今日收益
 */
public class ToDays {
    private String totalRarnings;
    private String totalOrder;

    /**
     * Null until setRarnings is called, because no default list is assigned.
     */
    private List<ToDaysList> rarnings;

    public String getTotalRarnings() {
        return totalRarnings;
    }

    public void setTotalRarnings(String totalRarnings) {
        this.totalRarnings = totalRarnings;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }

    public List<ToDaysList> getRarnings() {
        return rarnings;
    }

    public void setRarnings(List<ToDaysList> rarnings) {
        this.rarnings = rarnings;
    }
 /**
  * Non-static, so each ToDaysList is tied to a ToDays instance and is built in code as summary.new
  * ToDaysList().
  */
 public class ToDaysList{
    private String OrderNo;
    private String Balance;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }
}
}
