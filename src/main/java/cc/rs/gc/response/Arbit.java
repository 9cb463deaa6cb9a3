/*
 * Serializable summary of one complaint case: nine String fields with plain accessors and no
 * logic, so every value, including the two time fields, reaches callers as raw text that may be
 * null.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class Arbit implements Serializable{

    private String AddTime;//投诉时间
    private String GameName;//物品名字
    private String OrderNo;//投诉单号
    private String AppeaStatus;//投诉状态
    /**
     * ComplainUser and ProductUser are independent strings; nothing stops them being equal or
     * null.
     */
    private String ComplainUser;//申诉用户
    private String ProductUser;//被申诉用户
    private String Id;//申诉单Id
    /**
     * Z_Time and S_Time are strings; any countdown built from them must parse both and cope with
     * null or bad input.
     */
    private String Z_Time;//倒计时时间
    private String S_Time;

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getAppeaStatus() {
        return AppeaStatus;
    }

    public void setAppeaStatus(String appeaStatus) {
        AppeaStatus = appeaStatus;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getProductUser() {
        return ProductUser;
    }

    public void setProductUser(String productUser) {
        ProductUser = productUser;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Accessor names keep the underscore from the field, giving getZ_Time and setZ_Time.
     */
    public String getZ_Time() {
        return Z_Time;
    }

    public void setZ_Time(String z_Time) {
        Z_Time = z_Time;
    }

    public String getS_Time() {
        return S_Time;
    }

    public void setS_Time(String s_Time) {
        S_Time = s_Time;
    }
}
