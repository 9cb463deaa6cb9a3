/*
 * Carries one rentable account listing as the server sends it: ids for product, user, game,
 * partition and type; prices and deposit; counters; account login details; status values;
 * timestamps; seller details; and a list of GameAttr entries, each with a plain getter and setter.
 * getclazz2 reads the "resultList" value of a JSON reply, and Gson fills a list of these objects
 * by exact field name. Every scalar field is a String, so numbers and flags from the server stay
 * as text and any parsing is left to callers. Because the class implements Serializable, an
 * instance can be written whole, textjson included.
 */
package cc.rs.gc.Four.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**OneRent
 * 描述:数据库租号统一实体类
 */
public class OneRent implements Serializable{

    /** 租号共有
     * 商品编号
     */
    private String ProductNumber;
    /**
     * Free-form JSON text carried with the listing; within this class only its getter and setter
     * touch it.
     */
    private String Json;
    /**
     * 商品编号
     */
    private String ProductID;
    /**
     * 用户ID
     */
    private String UserID;
    /**
     * 游戏编号
     */
    private String GameID;
    /**
     * 游戏分类
     */
    private String GameClassID;
    /**
     * 商品类型编号
     */
    private String ProductTypeID;
    /**
     * 商品名称
     */
    private String ProductName;
    /**
     * 价格
     */
    private String Price;
    /**
     * 促销价
     */
    private String CXPrice;
    /**
     * 保证金
     */
    private String Bail;
    /**
     * 查看次数
     */
    private String LookNumber;
    /**
     * 账号
     */
    private String AccountNumber;
    /**
     * 账号密码
     */
    private String Passed;
    /**
     * 商品介绍
     */
    private String Description;
    /**
     * 备注1
     */
    private String Reserve1;
    /**
     * 出租次数
     */
    private String OrderCount;
    /**
     * 状态
     */
    private String States;
    /**
     * 状态
     */
    private String State;
    /**
     * 库存
     */
    private String ProductCount;
    /**
     * 是否点赞
     */
    private String IsLike;
    /**
     * 发布时间
     */
    private String CreateDate;
    /**
     * 信息更新时间
     */
    private String UpdateDate;
    /**
     * 用户名
     */
    private String UserName;
    /**
     * 用户头像
     */
    private String UserLogo;
    /**
     * 手机号
     */
    private String Phone;
    /**
     * 游戏名称
     */
    private String GameName;
    /**
     * 分区分类名称
     */
    private String GameClassName;
    /**
     * 分类名称
     */
    private String ProductTypeName;
    /**
     * 是否包实名
     */
    private String HasCertificate;
    /**
     * 点赞数量
     */
    private  String LikeCount;
    /**
     * 留言数量
     */
    private String ProductMessageCount;
    /**
     * 是否赔偿
     */
    private String ErrorReparation;

    /**
     * Returned exactly as received; no conversion to a boolean is done for this or the other
     * yes/no fields such as IsLike and HasCertificate.
     */
    public String getErrorReparation() {
        return ErrorReparation;
    }

    public void setErrorReparation(String errorReparation) {
        ErrorReparation = errorReparation;
    }

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String productNumber) {
        ProductNumber = productNumber;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getGameClassID() {
        return GameClassID;
    }

    public void setGameClassID(String gameClassID) {
        GameClassID = gameClassID;
    }

    public String getProductTypeID() {
        return ProductTypeID;
    }

    public void setProductTypeID(String productTypeID) {
        ProductTypeID = productTypeID;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getPrice() {
        return Price;
    }

    /**
     * Numbers in the reply arrive as text: a JSON value 12.5 for "Price" is stored as the string
     * "12.5".
     */
    public void setPrice(String price) {
        Price = price;
    }

    public String getCXPrice() {
        return CXPrice;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would only change the parameter.
     */
    public void setCXPrice(String CXPrice) {
        this.CXPrice = CXPrice;
    }

    public String getBail() {
        return Bail;
    }

    public void setBail(String bail) {
        Bail = bail;
    }

    public String getLookNumber() {
        return LookNumber;
    }

    public void setLookNumber(String lookNumber) {
        LookNumber = lookNumber;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getPassed() {
        return Passed;
    }

    public void setPassed(String passed) {
        Passed = passed;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getReserve1() {
        return Reserve1;
    }

    public void setReserve1(String reserve1) {
        Reserve1 = reserve1;
    }

    public String getOrderCount() {
        return OrderCount;
    }

    public void setOrderCount(String orderCount) {
        OrderCount = orderCount;
    }

    /**
     * States and State are distinct fields filled from distinct keys, "States" and "State";
     * setting one never changes the other.
     */
    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getProductCount() {
        return ProductCount;
    }

    public void setProductCount(String productCount) {
        ProductCount = productCount;
    }

    public String getIsLike() {
        return IsLike;
    }

    /**
     * Same shadowing as in setCXPrice: this. targets the field, not the parameter.
     */
    public void setIsLike(String IsLike) {
        this.IsLike = IsLike;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String userLogo) {
        UserLogo = userLogo;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
    }

    public String getProductTypeName() {
        return ProductTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        ProductTypeName = productTypeName;
    }

    public String getHasCertificate() {
        return HasCertificate;
    }

    public void setHasCertificate(String hasCertificate) {
        HasCertificate = hasCertificate;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(String likeCount) {
        LikeCount = likeCount;
    }

    public String getProductMessageCount() {
        return ProductMessageCount;
    }

    public void setProductMessageCount(String productMessageCount) {
        ProductMessageCount = productMessageCount;
    }

    public String getJson() {
        return Json;
    }

    public void setJson(String json) {
        Json = json;
    }

    /**
     * Starts as an empty list, so a newly built instance never returns null from getTextjson. Gson
     * uses the no-argument constructor, so this default survives parsing unless the reply has a
     * "textjson" key, which replaces it.
     */
    private List<GameAttr> textjson=new ArrayList<>();

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<GameAttr> getTextjson() {
        return textjson;
    }

    /**
     * Keeps the caller's list rather than a copy, and passing null leaves textjson null.
     */
    public void setTextjson(List<GameAttr> textjson) {
        this.textjson = textjson;
    }

    /**获取集合的方法
     */
    public static List<OneRent> getclazz2(String responses){
        List<OneRent> clazz=null;
        // Stops early for a null reply or the literal text "null", returning null rather than an
        // empty list.
        if(responses==null||TextUtils.equals(responses,"null")){
            return null;
        }
        try {
            JSONObject jsonObject=new JSONObject(responses);
            // getString throws when "resultList" is absent, and the catch turns that into a null
            // result.
            String str=jsonObject.getString("resultList");
            if(TextUtils.isEmpty(str)){
                return null;
            }
            Gson gson=new Gson();
            // The TypeToken keeps the element type List<OneRent> at run time, so Gson builds
            // OneRent objects instead of generic maps.
            clazz=gson.fromJson(str, new TypeToken<List<OneRent>>() {}.getType());
        }catch (Exception e){
            // Any parse error is only printed; the caller gets null and must check for it.
            e.printStackTrace();
        }
        return clazz;
    }
}
