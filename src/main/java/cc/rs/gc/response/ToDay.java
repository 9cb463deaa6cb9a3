/*
 * Three public String fields for an order count, a date and a bill.
 */
package cc.rs.gc.response;

/**
 * 今日
 */

public class ToDay {
    public String OrderCount;
    public String ToDayDate;
    public String ToDayBill;
}
