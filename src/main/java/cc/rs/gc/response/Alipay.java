/*
 * Holds an order code and a token with plain accessors; it is not Serializable, so it cannot
 * travel as a Serializable extra.
 */
package cc.rs.gc.response;

public class Alipay{

    private String OrderCode;
    private String Token;
    public Alipay() {
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
