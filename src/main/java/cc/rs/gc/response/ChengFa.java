/*
 * Serializable credit record with five String fields, plus getclazz2, which reads a JSON body's
 * "list" member and hands it to Gson, returning null instead of throwing on any failure.
 */
package cc.rs.gc.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ChengFa implements Serializable {
    private     String    CreditID  ;//记录id
    private     String    Remark  ;//内容描述
    private     String    CretaTime   ;//发布时间
    private     String    UserID  ;//用户id
    private     String    Type ;//类型0-正面，1-负面

    public String getCreditID() {
        return CreditID;
    }

    public void setCreditID(String creditID) {
        CreditID = creditID;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCretaTime() {
        return CretaTime;
    }

    public void setCretaTime(String cretaTime) {
        CretaTime = cretaTime;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * Example: {"list":[{"CreditID":"7","Type":"1"}]} yields the array text, which Gson maps by
     * exact field name into one record with CreditID "7", Type "1" and the other three fields
     * null.
     */
    public static List<ChengFa> getclazz2(String content){
        if(content!=null &&!TextUtils.equals(content,"null")){
            try {
                String list= new JSONObject(content).getString("list");
                if(TextUtils.isEmpty(list))
                    return null;
                Gson gson=new Gson();
                // The TypeToken subclass keeps List<ChengFa> at runtime; with a raw List.class
                // Gson would build maps, not ChengFa objects.
                return gson.fromJson(list,  new TypeToken<List<ChengFa>>(){}.getType());
            } catch (Exception e) {
                // A missing "list" key or malformed JSON lands here and also yields null.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
