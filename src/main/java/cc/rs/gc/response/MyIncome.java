/*
 * Holds one day's income summary as three text fields behind plain accessors. It does not
 * implement Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package cc.rs.gc.response;

/**
 * 我的累计收入
 */

public class MyIncome {

    private String ToDayDate;//时间日期
    private String OrderCount;//订单数量
    private String ToDayBill;//今日收益

    public String getToDayDate() {
        return ToDayDate;
    }

    public void setToDayDate(String toDayDate) {
        ToDayDate = toDayDate;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getToDayBill() {
        return ToDayBill;
    }

    public void setToDayBill(String toDayBill) {
        ToDayBill = toDayBill;
    }
}
