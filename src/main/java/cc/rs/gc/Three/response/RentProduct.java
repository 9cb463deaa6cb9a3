/*
 * Models one order record holding product, order, money, complaint and timing values, nearly all
 * as strings, plus three int fields, each with a getter and setter. getclazz2 decodes the
 * "resultList" array of a response into a list of these records with Gson, which fills each field
 * from the JSON key spelled exactly like it, so field names here double as the response's key
 * names. Money values such as ShouldRMB, RealRMB, ZuJin and Bail stay strings and must be parsed
 * by whoever computes with them.
 */
package cc.rs.gc.Three.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements Serializable without declaring a serialVersionUID, so Java derives one from the class
 * shape; adding or removing a member changes it and copies serialized before the change no longer
 * deserialize.
 */
public class RentProduct implements Serializable {
    /**
     * Capitalization must match the response exactly: a key "OrderformID" fills OrderformID, while
     * a key spelled "orderFormId" is ignored by Gson.
     */
    private String ProductID;
    private String Description;
    private String ProductNumber;
    private String GameClassName;
    private  String AccountNumber;
    private  String OrderformID;
    private  String OrderTimeLength;
    private  String OrderCreateBy;
    private  String OrderNumber;
    private  String ProductCreateUser;
    private  String ProductPassWord;
    private  String ProductType;
    private  String OrderType;
    private  String States;
    private  String ProductName;
    private  String OrderStates;
    private  String ProductStates;
    private  String Bail;
    private  String ShouldRMB;
    private  String RealRMB;
    private  String ZuJin;
    public String getGameType() {
        return GameType;
    }

    public void setGameType(String gameType) {
        GameType = gameType;
    }

    private  String GameType;
public int getIscommit() {
        return iscommit;
    }

    public void setIscommit(int iscommit) {
        this.iscommit = iscommit;
    }

    /**
     * Primitive int starting at 0; an absent key leaves 0, since Gson builds the object through
     * its no-argument constructor and keeps the initializer.
     */
    private  int iscommit=0;
    public String getComplainReplyCount() {
        return ComplainReplyCount;
    }

    public void setComplainReplyCount(String complainReplyCount) {
        ComplainReplyCount = complainReplyCount;
    }

    private String ComplainReplyCount;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    private String Phone;
    public String getUserBlackState() {

        return UserBlackState;
    }

    public void setUserBlackState(String userBlackState) {
        UserBlackState = userBlackState;
    }

    private String UserBlackState;

    public String getNewSort() {
        return NewSort;
    }

    public void setNewSort(String newSort) {
        NewSort = newSort;
    }

    private  String NewSort;
    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getQzTime() {
        return QzTime;
    }

    public void setQzTime(String qzTime) {
        QzTime = qzTime;
    }

    private  String Price;
    private  String QzTime;
    public int getOneclickType() {
        return OneclickType;
    }

    public void setOneclickType(int oneclickType) {
        OneclickType = oneclickType;
    }

    public int getTwoclickType() {
        return TwoclickType;
    }

    public void setTwoclickType(int twoclickType) {
        TwoclickType = twoclickType;
    }

    /**
     * Both start at 0 and, being primitive, never read as null; a non-numeric JSON value for
     * either makes the whole getclazz2 call return null.
     */
    private  int OneclickType=0;
    private  int TwoclickType=0;

    public String getGameImg() {
        return GameImg;
    }

    public void setGameImg(String gameImg) {
        GameImg = gameImg;
    }

    private  String GameImg;

    public String getNotOffline() {
        return NotOffline;
    }

    public void setNotOffline(String notOffline) {
        NotOffline = notOffline;
    }

    private  String NotOffline;
    private  String BailType;

    public String getBailType() {
        return BailType;
    }

    public void setBailType(String bailType) {
        BailType = bailType;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getTuiDanReason() {
        return TuiDanReason;
    }

    public void setTuiDanReason(String tuiDanReason) {
        TuiDanReason = tuiDanReason;
    }

    private String TuiDanReason;

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getProductCreateUser() {
        return ProductCreateUser;
    }

    public void setProductCreateUser(String productCreateUser) {
        ProductCreateUser = productCreateUser;
    }

    public String getProductPassWord() {
        return ProductPassWord;
    }

    public void setProductPassWord(String productPassWord) {
        ProductPassWord = productPassWord;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getOrderformID() {
        return OrderformID;
    }

    public void setOrderformID(String orderformID) {
        OrderformID = orderformID;
    }

    public String getOrderStates() {
        return OrderStates;
    }

    public void setOrderStates(String orderStates) {
        OrderStates = orderStates;
    }

    public String getProductStates() {
        return ProductStates;
    }

    public void setProductStates(String productStates) {
        ProductStates = productStates;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
    }

    public String getShouldRMB() {
        return ShouldRMB;
    }

    public void setShouldRMB(String shouldRMB) {
        ShouldRMB = shouldRMB;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getOrderTimeLength() {
        return OrderTimeLength;
    }

    public void setOrderTimeLength(String orderTimeLength) {
        OrderTimeLength = orderTimeLength;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getOrderCreateBy() {
        return OrderCreateBy;
    }

    public void setOrderCreateBy(String orderCreateBy) {
        OrderCreateBy = orderCreateBy;
    }

    public String getOrderUpdateDate() {
        return OrderUpdateDate;
    }

    public void setOrderUpdateDate(String orderUpdateDate) {
        OrderUpdateDate = orderUpdateDate;
    }

    public String getServerTime() {
        return ServerTime;
    }

    public void setServerTime(String serverTime) {
        ServerTime = serverTime;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getComplainUser() {
        return ComplainUser;
    }

    public void setComplainUser(String complainUser) {
        ComplainUser = complainUser;
    }

    public String getComplainTime() {
        return ComplainTime;
    }

    public void setComplainTime(String complainTime) {
        ComplainTime = complainTime;
    }

    public String getEstimateOverTime() {
        return EstimateOverTime;
    }

    public void setEstimateOverTime(String estimateOverTime) {
        EstimateOverTime = estimateOverTime;
    }
    /**
     * Date and time values are kept as raw strings; nothing in this class parses or compares them.
     */
    private  String CreateDate;
    private  String OrderUpdateDate;
    private  String ServerTime;
    private  String ComplainUser;
    private  String ComplainTime;
    private  String EstimateOverTime;
    public String getRealRMB() {
        return RealRMB;
    }

    public void setRealRMB(String realRMB) {
        RealRMB = realRMB;
    }

    public String getZuJin() {
        return ZuJin;
    }

    public void setZuJin(String zuJin) {
        ZuJin = zuJin;
    }



    /**
     * Follows the same contract as GoodsItemData.getclazz2: null for a null argument, the literal
     * "null", malformed input, a missing or empty "resultList", or any Gson failure, with
     * exceptions printed rather than rethrown.
     */
    public static List<RentProduct> getclazz2(String json) {
        if (json == null || TextUtils.equals(json, "null")) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // A missing key throws JSONException, caught below; an array value comes back as its
            // JSON text, and a JSON null as the text "null", which Gson decodes to a null list.
            String resultListStr = object.getString("resultList");
            if (!TextUtils.isEmpty(resultListStr)) {
                Gson gson = new Gson();
                // The TypeToken subclass preserves List<RentProduct> at runtime so elements become
                // RentProduct objects rather than maps.
                Type type = new TypeToken<List<RentProduct>>() {}.getType();
                return gson.fromJson(resultListStr, type);
            }

        } catch (Exception ex) {
            // Printed and swallowed; control falls through to the null return.
            ex.printStackTrace();
        }
        return null;
    }
}
