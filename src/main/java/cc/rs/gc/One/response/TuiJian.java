/*
 * Models one product entry (game, server, area, price and related texts) and turns a server reply
 * into a list of them. getclazz2 reads the reply as a JSON object, takes the text stored under
 * "PrimeProducts" and hands it to Gson. Gson fills each entry by matching JSON keys to field names
 * exactly, such as "GameImg" or "Price". The getters and setters only read and write those fields.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class TuiJian {
	private String GameImg ;
	private String GameName ;
	private String ProductID ;
	private String Description ;
	private String Price ;
	private String Bail ;
	private String ErrorReparation ;
	private String ServerName ;
	private String AreaName ;
	public String getGameImg() {
		return GameImg;
	}
	public void setGameImg(String gameImg) {
		GameImg = gameImg;
	}
	public String getGameName() {
		return GameName;
	}
	public void setGameName(String gameName) {
		GameName = gameName;
	}
	public String getProductID() {
		return ProductID;
	}
	public void setProductID(String productID) {
		ProductID = productID;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getBail() {
		return Bail;
	}
	public void setBail(String bail) {
		Bail = bail;
	}
	public String getErrorReparation() {
		return ErrorReparation;
	}
	public void setErrorReparation(String errorReparation) {
		ErrorReparation = errorReparation;
	}
	public String getServerName() {
		return ServerName;
	}
	public void setServerName(String serverName) {
		ServerName = serverName;
	}
	public String getAreaName() {
		return AreaName;
	}
	public void setAreaName(String areaName) {
		AreaName = areaName;
	}
	/**
	 * Returns null when the input is null or the literal text "null", when the key is missing or
	 * empty, or on any parse failure, so callers must null-check; otherwise it returns the list
	 * Gson built.
	 */
	public static List<TuiJian> getclazz2(String str){
		if (str != null && !TextUtils.equals(str, "null")) {
			try {
				JSONObject object = new JSONObject(str);
				// getString throws when "PrimeProducts" is absent, and the catch below turns that
				// into null.
				String string = object.getString("PrimeProducts");
				if (TextUtils.isEmpty(string)) {
					return null;
				} else {
					List<TuiJian> strs = new Gson().fromJson(string,
							new TypeToken<List<TuiJian>>() {
							}.getType());
					return strs;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
}
