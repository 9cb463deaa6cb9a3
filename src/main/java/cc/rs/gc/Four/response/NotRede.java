/*
 * Describes one entry in a list of unreturned deposits (order id, estimated time, game name,
 * deposit amount, and its type code and name) and builds that list from a server reply. getclazz1
 * reads the "OrderBailList" value of the top-level JSON object as text, and Gson maps each array
 * element onto these fields by exact key name, so a key spelled differently leaves its field null.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**NotRede
 * 描述: 未还列表
 */
public class NotRede {

    private String OrderformID;
    private String EstimateTime;
    private String GameName;
    private String Bail;
    /**
     * BailType and BailTypeName are kept as separate values, and each is filled only from its own
     * key.
     */
    private String BailType;
    private String BailTypeName;

    public String getBailTypeName() {
        return BailTypeName;
    }

    public String getBailType() {
        return BailType;
    }

    public void setBailType(String bailType) {
        BailType = bailType;
    }

    public void setBailTypeName(String bailTypeName) {
        BailTypeName = bailTypeName;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getEstimateTime() {
        return EstimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        EstimateTime = estimateTime;
    }

    /**获取集合的方法
     */
    public static List<NotRede> getclazz1(String responses){
        List<NotRede> clazz=null;
        if(responses==null||TextUtils.equals(responses,"null")){
            return null;
        }
        try {
            JSONObject jsonObject=new JSONObject(responses);
            String str=jsonObject.getString("OrderBailList");
            if(TextUtils.isEmpty(str)){
                return null;
            }
            Gson gson=new Gson();
            // For {"OrderBailList":[{"OrderformID":"7","Bail":"50"}]} this gives one NotRede with
            // OrderformID "7", Bail "50" and the other fields null. Malformed text throws here, is
            // caught, and the method returns null.
            clazz=gson.fromJson(str, new TypeToken<List<NotRede>>() {}.getType());
        }catch (Exception e){
            e.printStackTrace();
        }
        return clazz;
    }
}
