/*
 * Represents one credit record with an id, remark, creation time, user id and type. getclazz2
 * takes the "list" array from a JSON object and maps it to a list with Gson, returning null on any
 * failure.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class ChengFa {

	private String CreditID;
	private String Remark;
	/**
	 * The field name must match the JSON key spelling exactly, or Gson leaves the field null.
	 */
	private String CretaTime;
	private String UserID;
	private String Type;

	public String getCreditID() {
		return CreditID;
	}

	public void setCreditID(String CreditID) {
		this.CreditID = CreditID;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	public String getCretaTime() {
		return CretaTime;
	}

	public void setCretaTime(String CretaTime) {
		this.CretaTime = CretaTime;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public String getType() {
		return Type;
	}

	public void setType(String Type) {
		this.Type = Type;
	}
	public static List<ChengFa> getclazz2(String content){
		if(content!=null &&!TextUtils.equals(content,"null")){
			try {
				String list= new JSONObject(content).getString("list");
				// An empty value gives null rather than an empty list.
				if(TextUtils.isEmpty(list))
					return null;
				Gson gson=new Gson();
				List<ChengFa> chengFas=gson.fromJson(list,  new TypeToken<List<ChengFa>>(){}.getType());
				return chengFas;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
