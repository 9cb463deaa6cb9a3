/*
 * Holds a response built by Gson in getclazz1: an OrderItemData in orderInfo plus string fields
 * such as RealNameText, SHCode, HttpUrl, code, q and bz, each bound to the JSON key spelled
 * exactly like the field. Every field other than orderInfo is a String, so flags and times arrive
 * as text.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Implementing Serializable means orderInfo's type must also be Serializable whenever it is
 * non-null, or writing a GoodsInfo throws NotSerializableException.
 */
public class GoodsInfo implements Serializable {
    public OrderItemData orderInfo;

    public String getRealNameText() {
        return RealNameText;
    }

    public void setRealNameText(String realNameText) {
        RealNameText = realNameText;
    }

    private String RealNameText;

    public String getSHCode() {
        return SHCode;
    }

    public void setSHCode(String SHCode) {
        this.SHCode = SHCode;
    }

    private String SHCode;

    public String getIsSpeedierLogin() {
        return IsSpeedierLogin;
    }

    public void setIsSpeedierLogin(String isSpeedierLogin) {
        IsSpeedierLogin = isSpeedierLogin;
    }

    /**
     * A String here, while GameInfo and GameItemData hold SpeedierLogin as an int; these are
     * separate keys, and this one needs text comparison.
     */
    private String IsSpeedierLogin;

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    private String help;

    public String getActivePicture() {
        return activePicture;
    }

    public void setActivePicture(String activePicture) {
        this.activePicture = activePicture;
    }

    private String activePicture;

    public String getHttpUrl() {
        return HttpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        HttpUrl = httpUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    private String HttpUrl;
    private String ImgUrl;

    public String getBailTuiHuanTime() {
        return BailTuiHuanTime;
    }

    public void setBailTuiHuanTime(String bailTuiHuanTime) {
        BailTuiHuanTime = bailTuiHuanTime;
    }

    private String BailTuiHuanTime;

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    private String bz;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    private String code;
    private String q;

    //解析返回的json
    public static GoodsInfo getclazz1(String str) {
        GoodsInfo msg=null;
        if (str != null && !TextUtils.equals(str, "null")) {
            try {
                Gson gson = new Gson();
                msg = gson.fromJson(str, GoodsInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return msg;
        }
        return msg;
    }
}
