/*
 * Holds one day's trade totals (date, order count and bill amount, all as text) and builds a list
 * of them from a server reply. getclazz2 reads the "ToDayIncome" value of the JSON object, and
 * Gson maps each array element onto the fields by exact key name.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**MyIncome
 * 描述: 当天交易total
 */
public class MyIncome {
    private String ToDayDate;
    private String OrderCount;
    private String ToDayBill;


    public String getToDayDate() {
        return ToDayDate;
    }

    public void setToDayDate(String toDayDate) {
        ToDayDate = toDayDate;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    public String getToDayBill() {
        return ToDayBill;
    }

    public void setToDayBill(String toDayBill) {
        ToDayBill = toDayBill;
    }

    /**获取集合的方法
     */
    public static List<MyIncome> getclazz2(String responses){
        List<MyIncome> clazz=null;
        // A null reply, or the literal text "null", gives null without any parsing.
        if(responses==null||TextUtils.equals(responses,"null")){
            return null;
        }
        try {
            JSONObject jsonObject=new JSONObject(responses);
            // A missing key makes getString throw, and the catch below then leaves clazz null.
            String str=jsonObject.getString("ToDayIncome");
            if(TextUtils.isEmpty(str)){
                return null;
            }
            Gson gson=new Gson();
            clazz=gson.fromJson(str, new TypeToken<List<MyIncome>>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return clazz;
    }
}
