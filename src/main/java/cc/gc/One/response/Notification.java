/*
 * Holds one message record with seven String fields and plain accessors; nothing here checks or
 * converts values, so a setter stores exactly what it gets and a getter returns null until set.
 */
package cc.gc.One.response;

import java.io.Serializable;

/**
 * 消息
 */
public class Notification implements Serializable{

	private String MsgID ;//消息ID
	
	private String MsgType;//消息类型
	
	private String MsgTitle;//消息标题
	
	private String MsgContext;//消息内容
	
	private String MsgAnnex;//消息附件
	
	/**
	 * Kept as text rather than a boolean, so callers must compare it against exact string values;
	 * its format is not checked here.
	 */
	private String IsChecked;
	
	/**
	 * Stored unparsed, so any date format passes through unchanged.
	 */
	private String CreateTime;//时间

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
