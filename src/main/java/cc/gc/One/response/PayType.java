/*
 * Describes a payment option through its method list, default method and closed methods, plus a
 * display name and a Boolean flag. The two constructors build entries directly, while getclazz1
 * turns a response holding an AppPayMethod object into one PayType using org.json and Gson.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import org.json.JSONObject;

public class PayType {
    public String getPayName() {
        return PayName;
    }

    public void setPayName(String PayName) {
        this.PayName = PayName;
    }

    public PayType(String payMethods, String payName, Boolean flag) {
        PayMethods = payMethods;
        PayName = payName;
        isFlag = flag;
    }

    public PayType(String payMethods, String defaultPay, String payName, Boolean flag) {
        PayMethods = payMethods;
        DefaultPay = defaultPay;
        PayName = payName;
        isFlag = flag;
    }

    public Boolean getFlag() {
        return isFlag;
    }

    public void setFlag(Boolean flag) {
        isFlag = flag;
    }

    /*"AppPayMethod": {
        "PayMethods": "ALI_Pay,WX_Pay,UNION_Pay",
                "DefaultPay": "ALI_Pay"
    }*/

    public static PayType getclazz1(String json) {
        PayType clazz = null;
        try {
            // Input that is null or the literal text null skips parsing and reaches the final
            // return with clazz still null. An empty string or other malformed text makes
            // JSONObject throw, and the catch turns that into null.
            if (json != null && !TextUtils.equals(json, "null")) {
                JSONObject jsonObject = new JSONObject(json);
                // A missing AppPayMethod key throws and ends in null. On Android, a nested object
                // comes back as its JSON text, which is what Gson parses next.
                String res = jsonObject.getString("AppPayMethod");
                if (TextUtils.isEmpty(res)) return null;
                Gson gson = new Gson();
                // PayType has no no-argument constructor, so Gson creates it without running
                // either constructor. It fills fields by matching JSON keys to field names
                // exactly, and PayName and isFlag stay null unless the object carries those keys.
                clazz = gson.fromJson(res, PayType.class);
                return clazz;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return clazz;
    }

    /**
     * 获取到支付方式
     */
    public String getPayMethods() {
        return PayMethods;
    }

    public void setPayMethods(String PayMethods) {
        this.PayMethods = PayMethods;
    }

    /**
     * 获取到默认的支付方式。
     */
    public String getDefaultPay() {
        return DefaultPay;
    }

    public void setDefaultPay(String DefaultPay) {
        this.DefaultPay = DefaultPay;
    }

    public String getClosedPay() {
        return ClosedPay;
    }

    public void setClosedPay(String ClosedPay) {
        this.ClosedPay = ClosedPay;
    }

    /**
     * 支付方式。
     */
    private String PayMethods;
    /**
     * 默认的支付方式。
     */
    private String DefaultPay;
    /**
     * 被拒绝的支付方式。
     */
    private String ClosedPay;
    private String PayName;
    private Boolean isFlag;
}
