/*
 * Holds one entry of creation date, order number and amount, all kept as strings, and parses a
 * JSON response into a list of entries. getclazz2 follows the same steps as the other response
 * parsers but reads the "list" key instead of "data".
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ShouRuMX {
    private String CreateDate ;
    private String OrderNo ;
    private String IntoSum;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getIntoSum() {
        return IntoSum;
    }

    public void setIntoSum(String intoSum) {
        IntoSum = intoSum;
    }

    @SuppressWarnings("all")
    public static List<ShouRuMX> getclazz2(String json) {
        // A null input or the text "null" returns null without parsing.
        if (json != null && !TextUtils.equals(json, "null")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A response without a "list" key throws here and is turned into a null result by
                // the catch below.
                String str = jsonObject.getString("list");
                if (TextUtils.isEmpty(str))
                    return null;
                Gson gson = new Gson();
                // Gson matches each JSON key to the field of the same name, so renaming a field
                // drops that value from parsed entries.
                List<ShouRuMX> commentlist = gson.fromJson(str, new TypeToken<List<ShouRuMX>>() {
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
