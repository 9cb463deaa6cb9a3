/*
 * Holds the order code and token of a top-up order and parses them from a JSON object string with
 * Gson.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 支付宝支付
 */

public class Alipay {

    private String OrderCode;
    private String Token;

    /**
     * 订单号
     * @return 返回订单号
     */
    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String OrderCode) {
        this.OrderCode = OrderCode;
    }

    /**
     * Token
     * @return 返回Token
     */
    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * 解析充值金额订单
     */
    public static Alipay getclazz1(String str) {
        // Null, the text "null" and malformed JSON all end at the final return null, while a JSON
        // object lacking the keys gives an Alipay whose fields are null.
        if (str != null && !TextUtils.equals(str, "null")) {
            Gson gson = new Gson();
            Alipay info = null;
            try {
                //  将网络获取的Json数据转化成对象
                info = gson.fromJson(str, Alipay.class);
                return info;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
