/*
 * Holds one product row as String fields with accessors. getclazz2 turns a response whose
 * PrimeProducts value is an array into a list of these rows using org.json and Gson, and returns
 * null on any failure.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class TuiJian{
    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String GameImg) {
        this.GameImg = GameImg;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String GameName) {
        this.GameName = GameName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String ProductID) {
        this.ProductID = ProductID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String Bail) {
        this.Bail = Bail;
    }

    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String ErrorReparation) {
        this.ErrorReparation = ErrorReparation;
    }

    public String getServerName() {
        return ServerName;
    }

    public void setServerName(String ServerName) {
        this.ServerName = ServerName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    /**
     * GameImg : Update/Images/a382a0bb-d4a6-4d8b-b688-bed1eb160a61.jpg
     * GameName : 剑灵
     * ProductID : 25971
     * ProductName : 剑灵高端交易稀有战盟范围昆仑族点卷保证金交易
     * Price : 10
     * Bail : 0
     * ErrorReparation : 1000
     * ServerName : 7区
     * AreaName : 全一区
     */

    private String GameImg;
    private String GameName;
    private String ProductID;
    private String Description;
    private String Price;
    private String Bail;
    private String ErrorReparation;
    private String ServerName;
    private String AreaName;




    public static List<TuiJian> getclazz2(String json)     {
        List<TuiJian> clazz=null;
        try {
            // Input that is null or the literal text null skips parsing and returns null at the
            // end. Empty or malformed text throws inside JSONObject, and the catch returns null
            // instead of rethrowing.
            if (json != null && !TextUtils.equals(json, "null")) {
                JSONObject jsonObject = new JSONObject(json);
                // A missing PrimeProducts key throws and yields null. On Android, a nested array
                // is returned as its JSON text for Gson to read.
                String res = jsonObject.getString("PrimeProducts");
                if (TextUtils.isEmpty(res)) return null;
                Gson gson = new Gson();
                // The anonymous TypeToken subclass captures List<TuiJian> at runtime, so Gson
                // builds TuiJian elements rather than generic maps. Keys with no matching field
                // are skipped, and an empty array [] gives an empty list, not null.
                clazz = gson.fromJson(res, new TypeToken<List<TuiJian>>() {
                }.getType());
                return clazz;
            }
        }catch (Exception e){
         ThrowableExtension.printStackTrace(e);
         return  null;
        }
        return  clazz;
    }
}
