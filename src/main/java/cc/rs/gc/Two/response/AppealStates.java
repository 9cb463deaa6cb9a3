/*
 * Describes the state of one appeal: order number, description, contact fields, status, remark,
 * add and handle times, and a list of image URLs. getclazz1 builds an instance from a JSON object
 * string with Gson, and the other members are plain accessors. Gson matches JSON keys to these
 * field names exactly, so the key casing must match.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class AppealStates{

	private String AppeaID;
	private String OrderNo;
	private String Describe;
	private String UserPhone;
	private String UserQQ;
	private String AppeaStatus;
	private String Remark;
	private String AddTime;
	private String HandleTime;
	/**
	 * Filled from a JSON array of strings; it stays null when the key is absent.
	 */
	private List<String> ImgUrls;

	public String getAppeaID() {
		return AppeaID;
	}

	public void setAppeaID(String AppeaID) {
		this.AppeaID = AppeaID;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String OrderNo) {
		this.OrderNo = OrderNo;
	}

	public String getDescribe() {
		return Describe;
	}

	public void setDescribe(String Describe) {
		this.Describe = Describe;
	}

	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String UserPhone) {
		this.UserPhone = UserPhone;
	}

	public String getUserQQ() {
		return UserQQ;
	}

	public void setUserQQ(String UserQQ) {
		this.UserQQ = UserQQ;
	}

	public String getAppeaStatus() {
		return AppeaStatus;
	}

	public void setAppeaStatus(String AppeaStatus) {
		this.AppeaStatus = AppeaStatus;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String AddTime) {
		this.AddTime = AddTime;
	}

	public String getHandleTime() { return HandleTime; }

    public void setHandleTime(String handleTime) {HandleTime = handleTime; }

	public List<String> getImgUrls() {
		return ImgUrls;
	}

	public void setImgUrls(List<String> ImgUrls) {
		this.ImgUrls = ImgUrls;
	}
	public static AppealStates getclazz1(String content){
		// Both null and the literal text "null" yield null without calling Gson.
		if(content!=null &&!TextUtils.equals(content,"null")){
			try {
				Gson gson=new Gson();
				AppealStates appealStates=gson.fromJson(content,AppealStates.class);
				return appealStates;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
