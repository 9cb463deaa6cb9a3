/*
 * Holds payment-method settings: PayMethods, DefaultPay and ClosedPay as strings, plus PayName and
 * a Boolean flag set through constructors or setters. getclazz1 reads the object under
 * "AppPayMethod" in a response string and maps it onto one PayType with Gson, returning null for a
 * null or "null" input, an empty value or any failure.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

//判断支付方式
public class PayType {

    private String PayMethods;
    private String DefaultPay;
    private String ClosedPay;

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String payName) {
        PayName = payName;
    }

    private String PayName;

    public Boolean getFlag() {
        return isFlag;
    }

    public void setFlag(Boolean flag) {
        isFlag = flag;
    }

    /**
     * Has no default, so getFlag can return null; unboxing that into a boolean throws
     * NullPointerException.
     */
    private Boolean isFlag;

    /**
     * With no no-arg constructor, Gson creates instances without running either constructor, so
     * fields absent from the JSON stay null.
     */
    public PayType(String payMethods, String payName, Boolean isFlag) {
        PayMethods = payMethods;
        PayName = payName;
        this.isFlag = isFlag;
    }

    /**
     * The only constructor that sets DefaultPay; ClosedPay is set only through its setter.
     */
    public PayType(String payMethods, String defaultPay, String payName, Boolean isFlag) {
        PayMethods = payMethods;
        DefaultPay = defaultPay;
        PayName = payName;
        this.isFlag = isFlag;
    }

    public String getPayMethods() {
        return PayMethods;
    }

    public void setPayMethods(String payMethods) {
        PayMethods = payMethods;
    }

    public String getDefaultPay() {
        return DefaultPay;
    }

    public void setDefaultPay(String defaultPay) {
        DefaultPay = defaultPay;
    }

    public String getClosedPay() {
        return ClosedPay;
    }

    public void setClosedPay(String closedPay) {
        ClosedPay = closedPay;
    }

    public static PayType getclazz1(String StringResult) {

        if (StringResult == null || TextUtils.equals(StringResult, "null")) {
            return null;
        }
        try {
            // Example: {"AppPayMethod":{"PayMethods":"a"}} gives a PayType whose PayMethods is "a"
            // and whose other fields are null.
            String jsonData = new JSONObject(StringResult).getString("AppPayMethod");
            if (TextUtils.isEmpty(jsonData)) {
                return null;
            }
            return new Gson().fromJson(jsonData, PayType.class);

        } catch (Exception e) {
            // Errors are only logged, so a failed parse and a missing key both end as null.
            e.printStackTrace();

        }
        return null;
    }
}
