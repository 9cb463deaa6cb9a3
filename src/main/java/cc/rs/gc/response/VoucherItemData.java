/*
 * Describes one voucher: dates, face values, title, rules, owner and game IDs, counts, state and
 * type strings, plus an int flag and a Boolean use marker. Every String starts null, flag starts
 * at 0 and isUse at false. Accessors only read or write their field, and codes such as State and
 * UseUsableRange stay strings, so checks must compare text such as "2".
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure and any
 * field change alters it.
 */
public class VoucherItemData implements Serializable {


    private String BeginDate;
    private String EndDate;
    private String FaceValue;
    private String Name;//卡劵标题
    private String Rules;
    private String UserID;
    private String VolumeNum;//已经领取的券个数
    /**
     * Compare with equals("2"); == on Strings tests identity, not content.
     */
    private String State;//状态是启用还是禁用，如State=2则表示是禁用
    private String UserCertification;//是否大师认证，1是大师认证，0是普通
    private String UserKimVolumeID;

    /**
     * A second face value kept alongside FaceValue; the two are independent and neither is derived
     * from the other here.
     */
    private String FaceValueTwo;

    public String getFaceValueTwo() {
        return FaceValueTwo;
    }

    public void setFaceValueTwo(String faceValueTwo) {
        FaceValueTwo = faceValueTwo;
    }

    public String getUseGameId() {
        return UseGameId;
    }

    public void setUseGameId(String useGameId) {
        UseGameId = useGameId;
    }

    private String UseGameId;
    private String GameName;

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getUserKimVolumeID() {
        return UserKimVolumeID;
    }

    public void setUserKimVolumeID(String userKimVolumeID) {
        UserKimVolumeID = userKimVolumeID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getVolumeNum() {
        return VolumeNum;
    }

    public void setVolumeNum(String volumeNum) {
        VolumeNum = volumeNum;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getUserCertification() {
        return UserCertification;
    }

    public void setUserCertification(String userCertification) {
        UserCertification = userCertification;
    }

    public String getFaceValue() {
        return FaceValue;
    }

    public void setFaceValue(String faceValue) {
        FaceValue = faceValue;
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

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getUserKimVolumeType() {
        return UserKimVolumeType;
    }

    public void setUserKimVolumeType(String userKimVolumeType) {
        UserKimVolumeType = userKimVolumeType;
    }

    private String UserKimVolumeType;



    public String getRules() {
        return Rules;
    }

    public void setRules(String rules) {
        Rules = rules;
    }

    /**
     * Starts at 0; no code in this class reads it beyond the accessors, so any meaning comes from
     * the code that sets it.
     */
    private int flag = 0;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
    private String UseUsableRange;//适用范围，0是全部，1是指定游戏

    public String getUseUsableRange() {
        return UseUsableRange;
    }

    public void setUseUsableRange(String useUsableRange) {
        UseUsableRange = useUsableRange;
    }

    /**
     * Under JavaBeans naming, getUse and setUse expose a property called use, not isUse; it starts
     * false, so unboxing gives false unless setUse(null) has been called.
     */
    private Boolean isUse = false;
    public Boolean getUse() {
        return isUse;
    }

    public void setUse(Boolean use) {
        isUse = use;
    }
}
