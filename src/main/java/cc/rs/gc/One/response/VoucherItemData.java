/*
 * Holds one coupon record as string fields, plus two extra values, isUse and flag, that the
 * documented keys do not cover. The static getclazz2 turns a JSON reply into a list of these: it
 * reads the text under UserKimVolume and hands it to Gson, which fills each object by matching
 * keys to the capitalised field names. Every failure path, from null input to a missing key or bad
 * JSON, ends in a null return rather than an exception.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class VoucherItemData implements Serializable {
    /**
     * A fixed value means Java serialization does not derive one from the class shape; changing it
     * makes instances serialized earlier unreadable.
     */
    private static final long serialVersionUID = -8940983880650707542L;

    /*“UserKimVolumeID":优惠券id,”UserID":用户id,"FaceValue":面值,"VolumeNum":优惠券标识,
     * Rules":使用规则,"State“:使用状态,"BeginDate":开始时间,
     * UserCertification":使用人认证类型 0用户1官方,"EndDate":结束时间,
     * "UseUsableRange":使用可用范围 1平台租号 2.自定义,"Name":优惠券名称,
     * UserKimVolumeType":优惠类型 1指向性优惠券 2无门槛优惠券.*/

    private String UserKimVolumeID;
    private String UserID;
    private String BeginDate;
    private String EndDate;
    private String FaceValue;
    private String Name;
    private String VolumeNum;
    private String Rules;
    private String State;
    private String UserCertification;
    private String UserKimVolumeType;
    /**
     * Starts as false; a reply without an "isUse" key leaves it false, because Gson starts from an
     * instance built by the implicit no-arg constructor. Its accessors are named getUse and
     * setUse.
     */
    private Boolean isUse = false;

    private String UseUsableRange;

    public Boolean getUse() {
        return isUse;
    }

    public void setUse(Boolean use) {
        isUse = use;
    }

    public String getUseUsableRange() {
        return UseUsableRange;
    }

    public void setUseUsableRange(String UseUsableRange) {
        this.UseUsableRange = UseUsableRange;
    }

    /**
     * Starts at 0 and keeps that value unless the JSON carries a "flag" key.
     */
    private int flag = 0;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUserKimVolumeType() {
        return UserKimVolumeType;
    }

    public void setUserKimVolumeType(String UserKimVolumeType) {
        this.UserKimVolumeType = UserKimVolumeType;
    }

    public String getRules() {
        return Rules;
    }

    public void setRules(String Rules) {
        this.Rules = Rules;
    }


    public String getUserKimVolumeID() {
        return UserKimVolumeID;
    }

    public void setUserKimVolumeID(String UserKimVolumeID) {
        this.UserKimVolumeID = UserKimVolumeID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getVolumeNum() {
        return VolumeNum;
    }

    public void setVolumeNum(String VolumeNum) {
        this.VolumeNum = VolumeNum;
    }


    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }


    public String getUserCertification() {
        return UserCertification;
    }

    public void setUserCertification(String UserCertification) {
        this.UserCertification = UserCertification;
    }


    public String getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(String FaceValue) {
        this.FaceValue = FaceValue;
    }


    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }


    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    /**
     * 获取资源集合对象
     */
    public static List<VoucherItemData> getclazz2(String json) {
        // Stays null on every path except a successful Gson parse.
        List<VoucherItemData> dzxList = null;
        // Both a Java null and the literal text "null" skip parsing and give null.
        if (json != null && !TextUtils.equals(json, "null")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString throws when the key is absent, and the catch below turns that into
                // null. An array value comes back as its JSON text, e.g.
                // {"UserKimVolume":[{"Name":"A","FaceValue":"10"}]} yields a one-item list with
                // Name "A" and FaceValue "10".
                String content = jsonObject.getString("UserKimVolume");
                // An empty string under the key returns null, not an empty list.
                if (TextUtils.isEmpty(content)) {
                    return null;
                }
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<VoucherItemData> type,
                // which a plain class literal would lose to erasure.
                dzxList = gson.fromJson(content, new TypeToken<List<VoucherItemData>>() {
                }.getType());
                return dzxList;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
