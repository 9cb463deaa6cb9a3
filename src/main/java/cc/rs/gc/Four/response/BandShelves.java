/*
 * Holds one product entry (account number, game name, F, Q, product id) with a local selection
 * flag, and parses a list of them from the resultList key of a JSON object. It implements
 * Serializable with a fixed serialVersionUID, so the stream version does not change when the class
 * is recompiled.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class BandShelves implements Serializable{

	private static final long serialVersionUID = -436035691774740107L;
	private String AccountNumber;
	private String GameName;
	/**
	 * Starts false and is changed by the parser only if the JSON carries a flag key.
	 */
	private Boolean flag = false;
	private String F;
	private String Q;
	private String ProductID;

	public Boolean getFlag() {
		return flag;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String gameName) {
		GameName = gameName;
	}

	public String getF() {
		return F;
	}

	public void setF(String f) {
		F = f;
	}

	public String getQ() {
		return Q;
	}

	public void setQ(String q) {
		Q = q;
	}

	public static List<BandShelves> getclazz2(String json) {
		// Besides null and the text null, an empty object {} is rejected before any parsing and
		// yields null.
		if (json != null && !TextUtils.equals(json, "null") && !TextUtils.equals(json, "{}")) {
			try {
				JSONObject jsono = new JSONObject(json);
				String response = jsono.getString("resultList");
				if (TextUtils.isEmpty(response)) {
					return null;
				}
				Gson gson = new Gson();
				return gson.fromJson(response, new TypeToken<List<BandShelves>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}
}
