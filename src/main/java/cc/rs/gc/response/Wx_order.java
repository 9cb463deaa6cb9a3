/*
 * Holder for an order result: an order code plus a nested Wx object carrying the six string values
 * used to start a WeChat app payment, each exposed by a getter.
 */
package cc.rs.gc.response;

/***
 * 微信支付下单结果：Token 为微信 App 支付参数
 */

public class Wx_order {
    private String OrderCode;
    private Wx Token;

    public Wx getToken() {
        return Token;
    }

    /**
     * 微信 App 支付参数（字段名与微信统一下单返回一致）
     */
    public static class Wx {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
