/*
 * Models one complaint-order record as eight strings with getters and setters. getclazz2 reads the
 * "ComplainOrderList" member of a response, not the "resultList" used by the other list parsers,
 * and decodes it with Gson into a list of these records, matching each field to the JSON key
 * spelled exactly like it. It returns null instead of throwing on any failure.
 */
package cc.rs.gc.Three.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class TouSuComplete {
    private  String OrderNo;
    private  String CreateOrderTimer;
    private String ComplainTimer;
    private String EstimateOverTime;
    private  String ComplainStatus;
    private  String OrderTimeLength;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getCreateOrderTimer() {
        return CreateOrderTimer;
    }

    public void setCreateOrderTimer(String createOrderTimer) {
        CreateOrderTimer = createOrderTimer;
    }

    public String getComplainTimer() {
        return ComplainTimer;
    }

    public void setComplainTimer(String complainTimer) {
        ComplainTimer = complainTimer;
    }

    public String getEstimateOverTime() {
        return EstimateOverTime;
    }

    public void setEstimateOverTime(String estimateOverTime) {
        EstimateOverTime = estimateOverTime;
    }

    public String getOrderTimeLength() {
        return OrderTimeLength;
    }

    public void setOrderTimeLength(String orderTimeLength) {
        OrderTimeLength = orderTimeLength;
    }

    public String getComplainStatus() {
        return ComplainStatus;
    }

    public void setComplainStatus(String complainStatus) {
        ComplainStatus = complainStatus;
    }

    private  String ProductNumber;
    private  String AccountNumber;

    /**
     * Returns null for a null argument, the literal "null", malformed JSON, a missing or empty
     * "ComplainOrderList", or a Gson error; a JSON null for that key arrives as the text "null"
     * and also yields null.
     */
    public static List<TouSuComplete> getclazz2(String json) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            String resultListStr = object.getString("ComplainOrderList");
            if (!TextUtils.isEmpty(resultListStr)) {
                Gson gson = new Gson();
                // The TypeToken keeps the element type at runtime so Gson creates TouSuComplete
                // objects rather than maps.
                Type type = new TypeToken<List<TouSuComplete>>() {}.getType();
                return gson.fromJson(resultListStr, type);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
