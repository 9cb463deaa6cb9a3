/*
 * Three String fields with plain getters and setters. The values are kept as given and never
 * parsed, so IntoSum must be converted to a number before it is summed or compared.
 */
package cc.rs.gc.response;

public class ShouRuMX {

    /**
     * CreateDate 时间
     * OrderNo 订单
     * IntoSum 收益
     */

    // 付款时间
    private String CreateDate;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    // 付款编号
    private String OrderNo;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    // 收益金额
    private String IntoSum;

    public String getIntoSum() {
        return IntoSum;
    }

    public void setIntoSum(String intoSum) {
        IntoSum = intoSum;
    }
}
