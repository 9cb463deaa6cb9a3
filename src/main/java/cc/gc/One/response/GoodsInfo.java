/*
 * Holds the result of publishing goods as Gson reads it: two URLs, a bail-refund day count,
 * several short text fields and an order record. getclazz1 parses the whole string as one object
 * and returns null for null input, the text "null" or a parse failure, printing the stack trace in
 * the last case.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 发布商品
 */
public class GoodsInfo implements Serializable {

    private String HttpUrl;//url
    private String  ImgUrl;//图片url
    /**
     * Kept as text, so a day count like "7" must be parsed by the caller before any date
     * arithmetic.
     */
    private  String   BailTuiHuanTime;//保证金退换天数
    private  String  bz;
    private  String  code;//检测标号
    private  String  q;//区
    /**
     * Public, unlike the other fields, so it is read and written directly; it has no accessors,
     * and Gson fills it from the "orderInfo" key.
     */
    public   OrderItemData  orderInfo;//订单
    private String activePicture;


    public String getActivePicture() {
        return activePicture;
    }

    public void setActivePicture(String activePicture) {
        this.activePicture = activePicture;
    }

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

    public String getBailTuiHuanTime() {
        return BailTuiHuanTime;
    }

    public void setBailTuiHuanTime(String bailTuiHuanTime) {
        BailTuiHuanTime = bailTuiHuanTime;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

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

    public static GoodsInfo getclazz1(String val) {
        if (val == null || TextUtils.equals(val, "null"))
            return null;
        try {
            return new Gson().fromJson(val, GoodsInfo.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
