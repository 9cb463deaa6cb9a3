/*
 * Holds one record of tenant user ID, phone, order number, type and creation time, all as strings,
 * and turns a JSON response into a list of such records. getclazz2 takes the text stored under the
 * "data" key and hands it to Gson as a list of this class, so the field names must match the JSON
 * keys exactly.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Mylahei {
    private String TenantUserID;
    private String Phone;
    private String OrderNumber;
    private String Type;
    private String CreateTime;

    public String getTenantUserID() {
        return TenantUserID;
    }

    public void setTenantUserID(String tenantUserID) {
        TenantUserID = tenantUserID;
    }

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

    @SuppressWarnings("all")
    public static List<Mylahei> getclazz2(String json) {
        // Both a null reference and the literal text "null" count as no response and give null,
        // not an empty list.
        if (json != null && !TextUtils.equals(json, "null")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing "data" key throws inside the try, so it ends in the catch and returns
                // null like any other parse failure.
                String str = jsonObject.getString("data");
                if (TextUtils.isEmpty(str))
                    return null;
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<Mylahei> type at runtime
                // so Gson builds Mylahei elements rather than maps.
                List<Mylahei> commentlist = gson.fromJson(str, new TypeToken<List<Mylahei>>() {
                }.getType());
                return commentlist;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
