/*
 * Holds one record of phone number, order number, type, creation time and user id as text, with
 * plain getters and setters and no checks. Unlike several sibling response classes it is not
 * Serializable. A phone number stored here keeps any leading zeros or plus sign, because it is
 * never converted to a number.
 */
package cc.rs.gc.response;

public class Mylahei {
    private String Phone;//手机号
    private String OrderNumber;//订单编号
    private String Type;//拉黑
    private String CreateTime;//加入时间
    private String TenantUserID;//用户id

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTenantUserID() {
        return TenantUserID;
    }

    public void setTenantUserID(String tenantUserID) {
        TenantUserID = tenantUserID;
    }
}
