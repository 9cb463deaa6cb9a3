/*
 * Serializable holder for one message: ID, type, title, content, image address, checked state and
 * creation time, all as Strings with plain accessors and no logic.
 */
package cc.rs.gc.One.response;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape; adding or removing a
 * field changes it and makes older serialized copies fail to read.
 */
public class Notification implements Serializable {


    private String MsgID;//String	信息ID
    private String MsgType;//String	信息类型
    private String MsgTitle;//String	标题
    private String MsgContext;//String	内容
    private String MsgAnnex;//String	图片地址
    /**
     * A String, not a boolean, so any test of the checked state compares text, and null means the
     * value was never set.
     */
    private String IsChecked;//String	是否查看
    private String CreateTime;//String	发表时间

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

    public String getIsChecked() {
        return IsChecked;
    }

    public void setIsChecked(String isChecked) {
        IsChecked = isChecked;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
