/*
 * Holds one saved bank card of a user, with owner, bank, card number, holder name, opening bank,
 * times and a default marker, and parses the user's card list out of a server JSON object.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 银行卡
 */
public class BankCard implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized cards readable across builds while field types
     * stay compatible; changing it makes older serialized cards unreadable.
     */
    private static final long serialVersionUID = -3809646578659505140L;
    private String UserBankID;
    private String UserID;
    private String BankType;
    private String BankName;     //发卡行
    private String CardNum;
    private String CardName;     //姓名
    private String OpenBank;
    private String CreateTime;
    private String EditTime;
    /**
     * HasDefault is kept as text rather than as a boolean.
     */
    private String HasDefault;


    public String getUserBankID() {
        return UserBankID;
    }

    public void setUserBankID(String userBankID) {
        UserBankID = userBankID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getBankType() {
        return BankType;
    }

    public void setBankType(String bankType) {
        BankType = bankType;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String cardNum) {
        CardNum = cardNum;
    }

    public String getCardName() {
        return CardName;
    }

    public void setCardName(String cardName) {
        CardName = cardName;
    }

    public String getOpenBank() {
        return OpenBank;
    }

    public void setOpenBank(String openBank) {
        OpenBank = openBank;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getEditTime() {
        return EditTime;
    }

    public void setEditTime(String editTime) {
        EditTime = editTime;
    }

    public String getHasDefault() {
        return HasDefault;
    }

    public void setHasDefault(String hasDefault) {
        HasDefault = hasDefault;
    }

    /**
     * Reads the "appUserBankList" entry and hands it to Gson as a list. Null input, the literal
     * "null", a missing key (getString throws), an empty value or bad JSON all return null, so
     * callers cannot tell these cases apart from the result.
     */
    public static List<BankCard> getclazz2(String s) {
        if (null == s || TextUtils.equals(s, "null")) return null;
        try {
            JSONObject object = new JSONObject(s);
            String string = object.getString("appUserBankList");
            if (TextUtils.isEmpty(string)) return null;
            Gson gson = new Gson();
            List<BankCard> list = gson.fromJson(string, new TypeToken<List<BankCard>>() {
            }.getType());
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static accessor for the serial version constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
