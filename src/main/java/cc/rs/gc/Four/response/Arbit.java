/*
 * Models one appeal record as string fields and parses a list of them from a server response.
 * getclazz2 reads the text under the AppealResult key of a JSON object and hands it to Gson, which
 * fills each field whose name matches a JSON key exactly, case included.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class Arbit {

	private String AddTime;
	private String AppeaStatus;
	private String ComplainUser;
	private String GameName;
	private String Id;
	private String OrderNo;
	private String ProductUser;
	private String S_Time;
	private String Z_Time;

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

	/**
	 * Returns null for a null input, the literal text null, a missing AppealResult key (getString
	 * throws and the catch returns null), an empty value or any parse failure, so callers must
	 * check for null. Example: {"AppealResult":[{"Id":"5"}]} yields a one-element list whose Id is
	 * "5".
	 */
	public static List<Arbit> getclazz2(String json) {
		if (json != null && !TextUtils.equals(json, "null")) {
			try {
				JSONObject jsono = new JSONObject(json);
				String response = jsono.getString("AppealResult");
				if (TextUtils.isEmpty(response)) {
					return null;
				}
				Gson gson = new Gson();
				return gson.fromJson(response, new TypeToken<List<Arbit>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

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
