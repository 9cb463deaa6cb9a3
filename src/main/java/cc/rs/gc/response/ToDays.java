/*
 * Holds two totals as strings and a list of ToDaysList entries, each pairing an order number with
 * a balance.
 */
package cc.rs.gc.response;

import java.util.List;

/**
 * 统计
 */

public class ToDays {
    private String totalRarnings;//总收益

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
     * Declared after the accessors that use it; placement within the class has no effect.
     */
    private String totalOrder;//总订单
    private List<ToDaysList> rarnings;//收益详情

    /**
     * A non-static inner class, so each instance needs an enclosing ToDays and is created as
     * toDays.new ToDaysList().
     */
    public class ToDaysList {
        private String OrderNo;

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

        private String Balance;//余额
    }
}
