/*
 * Describes one bank card of a user (ids, bank, card number and holder name, type, opening branch,
 * times and default marker) and parses a list of cards from the "appUserBankList" entry of a JSON
 * object with Gson.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 银行卡实体类
 */

public class BankCard implements Serializable {

    /**
     * Fixed, so BankCard objects serialized earlier stay readable after compatible changes to the
     * class; changing the value makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -3809646578659505140L;

    private String UserID;
    private String UserBankID;
    private String BankName;
    private String CardNum;
    private String CardName;
    private String BankType;
    private String OpenBank;
    private String CreateTime;
    private String EditTime;
    /**
     * The default marker is kept as the raw string the server sent, not as a boolean.
     */
    private String HasDefault;


    public String getUserBankID() {
        return UserBankID;
    }

    public void setUserBankID(String UserBankID) {
        this.UserBankID = UserBankID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getBankType() {
        return BankType;
    }

    public void setBankType(String BankType) {
        this.BankType = BankType;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String CardNum) {
        this.CardNum = CardNum;
    }

    public String getCardName() {
        return CardName;
    }

    public void setCardName(String CardName) {
        this.CardName = CardName;
    }

    public String getOpenBank() {
        return OpenBank;
    }

    public void setOpenBank(String OpenBank) {
        this.OpenBank = OpenBank;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String EditTime) {
        this.EditTime = EditTime;
    }

    public String getHasDefault() {
        return HasDefault;
    }

    public void setHasDefault(String hasDefault) {
        HasDefault = hasDefault;
    }

	/**
	 * 解析银行卡
	 * @param json 含appUserBankList的Json数据
	 * @return 银行卡列表，解析失败返回null
	 */
	public static List<BankCard> getclazz2(String json) {
		if (json != null && !TextUtils.equals(json, "null")) {
			try {
				// Text that is not a JSON object throws here, and the catch turns that into null.
				JSONObject jsonObject = new JSONObject(json);
				// A missing key throws and yields null; a JSON array value comes back as its text
				// for Gson to read.
				String content = jsonObject.getString("appUserBankList");
				// Only an empty string returns null here; a value of "[]" passes on and gives an
				// empty list.
				if (TextUtils.isEmpty(content)) {
					return null;
				}
				Gson gson = new Gson();
				// The TypeToken keeps the List<BankCard> element type at run time; each array item
				// becomes one BankCard, with missing keys left null.
				List<BankCard> list = gson.fromJson(content, new TypeToken<List<BankCard>>() {
				}.getType());
				return list;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

    /**
     * Gives callers the constant; it plays no part in parsing.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
