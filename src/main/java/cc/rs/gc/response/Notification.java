/*
 * Holds one notification message as text fields plus a selection flag, with plain getters and
 * setters. The flag starts true for each instance created through the constructor, and it is the
 * only field that is not a String.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 我的通知消息
 *
 */
public class Notification implements Serializable {
    private String MsgID; //消息id（新规值为空）
    private String MsgType;//消息类型（消息类型）
    private String MsgTitle;//消息标题（通知类的标题）
    private String MsgContext;//消息内容（如类型是通知类，显示全部内容。如类型是挂单成功等带有附件的，显示标题。）
    private String MsgAnnex;//消息附件（跟随消息类型，类型为订单类，显示订单编号；类型为挂单成功类，显示商品编号）
    /**
     * This is a Boolean wrapper, so setChecked(null) stores null. Unboxing the result of
     * getChecked, as in if (n.getChecked()), then throws NullPointerException.
     */
    private Boolean IsChecked = true;//选中状态
    private String CreateTime;//创建时间

    public String getMsgID() {
        return MsgID;
    }

    public void setMsgID(String msgID) {
        MsgID = msgID;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        MsgTitle = msgTitle;
    }

    public String getMsgContext() {
        return MsgContext;
    }

    public void setMsgContext(String msgContext) {
        MsgContext = msgContext;
    }

    public String getMsgAnnex() {
        return MsgAnnex;
    }

    public void setMsgAnnex(String msgAnnex) {
        MsgAnnex = msgAnnex;
    }

    /**
     * The accessor names drop the Is prefix of the field: they are getChecked and setChecked, not
     * getIsChecked.
     */
    public Boolean getChecked() {
        return IsChecked;
    }

    public void setChecked(Boolean isChecked) {
        this.IsChecked = isChecked;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
