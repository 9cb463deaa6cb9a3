/*
 * Top-level result holding a GameInfoData in resultpinfo plus a few flat public fields, built from
 * JSON by getclazz1 with Gson; being Serializable, it needs every held type to be Serializable
 * too.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class GameInfo implements Serializable {
    /**
     * 商品的详细信息
     */
    public GameInfoData resultpinfo;
    public String DefaultImage;
    public Boolean isAuthentication;

    public String QzTime;

    //解析返回的json
    public static GameInfo getclazz1(String str) {
        GameInfo msg = null;
        if (str == null || TextUtils.equals(str, "null")) {
            return msg;
        }
        try {
            Gson gson = new Gson();
            msg = gson.fromJson(str, GameInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public String RealNameNumber;
    public String attributeState;
    public int SpeedierLogin = 0;
}
