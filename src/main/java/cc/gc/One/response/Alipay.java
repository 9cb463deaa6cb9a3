/*
 * Holds an order code and a token parsed from one server JSON object.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Alipay
 */
public class Alipay {
    private String OrderCode;
    private String Token;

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

    /**
     * Returns null for null, the literal text "null" or JSON Gson cannot parse (the error is
     * printed); otherwise fields are filled by matching key names.
     */
    public static Alipay getclazz1(String s) {
        if (null != s && !TextUtils.equals(s, "null")) {
            try {
                Gson gson = new Gson();
                Alipay baseResponse = gson.fromJson(s, Alipay.class);
                return baseResponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
