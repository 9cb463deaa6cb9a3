/*
 * Serializable record of one complaint with nine String fields and a list of image URL strings,
 * each with a plain getter and setter. Values are stored as received; status, phone and times are
 * not checked or parsed, so callers handle null and formatting themselves.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.List;

public class AppealStates implements Serializable{
    private String AppeaID;//投诉ID
    private String OrderNo;//投诉单号
    private String Describe;//投诉描述
    private String UserPhone;//投诉手机
    private String UserQQ;//投诉QQ
    /**
     * The setter keeps the caller's list itself; for serialization that list must be a
     * serializable implementation.
     */
    private List<String>ImgUrls;//介绍图片
    /**
     * Status is free text; no set of allowed values is enforced in this class.
     */
    private String AppeaStatus;//投诉状态
    private String Remark;//内容描述
    /**
     * AddTime and HandleTime are unrelated strings here; no order between them is checked.
     */
    private String AddTime;//发起时间
    private String HandleTime;//处理时间

    public String getAppeaID() {
        return AppeaID;
    }

    public void setAppeaID(String appeaID) {
        AppeaID = appeaID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String describe) {
        Describe = describe;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getUserQQ() {
        return UserQQ;
    }

    public void setUserQQ(String userQQ) {
        UserQQ = userQQ;
    }

    public String getAppeaStatus() {
        return AppeaStatus;
    }

    public void setAppeaStatus(String appeaStatus) {
        AppeaStatus = appeaStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getHandleTime() {
        return HandleTime;
    }

    public void setHandleTime(String handleTime) {
        HandleTime = handleTime;
    }

    public List<String> getImgUrls() {
        return ImgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        ImgUrls = imgUrls;
    }
}
