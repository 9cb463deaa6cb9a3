/*
 * Models one row in a list of appeals: game and class names, order number, appeal and order
 * status, the two parties, count, bail, amount, image and appeal id. getclazz2 pulls the
 * "AppealResult" array out of a JSON object and converts it with Gson to a list of these rows. The
 * other members are plain accessors, and every value is a String, so numbers and times reach
 * callers unparsed.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class MyAppeal {

	private String AddTime;
	private String GameName;
	private String OrderNo;
	private String AppeaStatus;
	private String Status;
	private String ComplainUser;
	private String ProductUser;
	private String GameClassNameQ;
	private String GameClassNameF;
	/**
	 * Count, Bail and RealRMB stay as text; a caller that sums or compares them must convert them
	 * and handle null.
	 */
	private String Count;
	private String Bail;
	private String RealRMB;
	private String GameImg;
	private String AppeaID;
	private String TimeOverGameNotOver;

	public String getTimeOverGameNotOver() {
		return TimeOverGameNotOver;
	}

	public void setTimeOverGameNotOver(String TimeOverGameNotOver) {
		this.TimeOverGameNotOver = TimeOverGameNotOver;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String AddTime) {
		this.AddTime = AddTime;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String GameName) {
		this.GameName = GameName;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String OrderNo) {
		this.OrderNo = OrderNo;
	}

	public String getAppeaStatus() {
		return AppeaStatus;
	}

	public void setAppeaStatus(String AppeaStatus) {
		this.AppeaStatus = AppeaStatus;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public String getComplainUser() {
		return ComplainUser;
	}

	public void setComplainUser(String ComplainUser) {
		this.ComplainUser = ComplainUser;
	}

	public String getProductUser() {
		return ProductUser;
	}

	public void setProductUser(String ProductUser) {
		this.ProductUser = ProductUser;
	}

	public String getGameClassNameQ() {
		return GameClassNameQ;
	}

	public void setGameClassNameQ(String GameClassNameQ) {
		this.GameClassNameQ = GameClassNameQ;
	}

	public String getGameClassNameF() {
		return GameClassNameF;
	}

	public void setGameClassNameF(String GameClassNameF) {
		this.GameClassNameF = GameClassNameF;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String Count) {
		this.Count = Count;
	}

	public String getBail() {
		return Bail;
	}

	public void setBail(String Bail) {
		this.Bail = Bail;
	}

	public String getRealRMB() {
		return RealRMB;
	}

	public void setRealRMB(String RealRMB) {
		this.RealRMB = RealRMB;
	}

	public String getGameImg() {
		return GameImg;
	}

	public void setGameImg(String GameImg) {
		this.GameImg = GameImg;
	}

	public String getAppeaID() {
		return AppeaID;
	}

	/**
	 * The parameter name differs from the field only in case, so no this qualifier is used.
	 */
	public void setAppeaID(String appeaID) {
		AppeaID = appeaID;
	}

	/**
	 * Returns null for null or "null" input, for a missing or empty "AppealResult" key, and for
	 * any parse error, so callers need a null check.
	 */
	public static List<MyAppeal> getclazz2(String content){
		if(content!=null &&!TextUtils.equals(content,"null")){
			try {
				// This string is itself a JSON array text and is parsed a second time below.
				String AppealResult = new JSONObject(content).getString("AppealResult");
				if(TextUtils.isEmpty(AppealResult))
					return null;
				Gson gson=new Gson();
				// The TypeToken keeps the generic element type, so Gson builds MyAppeal objects
				// rather than generic maps.
				List<MyAppeal> myappeal=gson.fromJson(AppealResult,  new TypeToken<List<MyAppeal>>(){}.getType());
				return myappeal;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
