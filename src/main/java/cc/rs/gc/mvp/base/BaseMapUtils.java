/*
 * Builds the key-value parameter maps that the app's network requests send, with one static
 * factory per request and a few that map form-field names to File objects for uploads. Many
 * builders read the signed-in user's id and token from the static Constant fields, and the channel
 * from the MyApplication singleton, at the moment they are called, so those values must be set
 * first; a later change only affects maps built afterwards. A signed builder fills its request
 * map, then calls a companion method that puts the same values under lowercase keys and hands them
 * to MapUtils.getmap, whose result is stored under Gsign or GSign. The class holds no fields, and
 * every map builder returns a new HashMap that the caller owns.
 */
package cc.rs.gc.mvp.base;

import android.os.Build;
import android.text.TextUtils;

import cc.andtools.utils.AES;
import cc.rs.gc.base.MyApplication;
import cc.rs.gc.usutils.Constant;
import cc.rs.gc.utils.MapUtils;
import cc.rs.gc.utils.VersionUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMapUtils {
    /**
     * Sends only the phone number, under the capitalised key Phone. HashMap accepts null values,
     * so a null phone is stored as a null entry rather than being left out.
     */
    public static HashMap<String,String> getMap01(final String phone){
        HashMap<String,String> params = new HashMap<>();
        params.put("Phone", phone);
        return params;
    }
    /**
     * Password-login request. The pwd is sent exactly as given, not run through AES as in getMap07
     * or getMap09, and the whole map is signed by getLoginGsin from the same arguments.
     */
    public static HashMap<String,String> getMap02(final String phone,final String pwd,final String deviceNum){
        // The clock is read once and the same string is passed to getLoginGsin, so TimeSpan and
        // the signed timespan are the same millisecond value. Reading the clock a second time
        // inside the signer could produce a different number.
        String timeSpan = System.currentTimeMillis()+"";
        HashMap<String,String> params = new HashMap<>();
        params.put("Phone", phone);//手机号码
        params.put("Password", pwd);//用户密码
        params.put("TimeSpan", timeSpan);//手机时间戳
        // The device label is the model, then _V, then the version code; for example, model M1
        // with version code 12 gives M1_V12. getLoginGsin builds the same string independently, so
        // both must keep this exact format.
        params.put("LoginDevice", Build.MODEL+"_V"+ VersionUtils.getVersionCode());//登录设备名称
        params.put("LoginDeviceNum",deviceNum );//手机设备编号
        params.put("LoginType", "2");//登录类型
        params.put("Sys", "Android");
        params.put("Gsign",getLoginGsin(phone,pwd,deviceNum,timeSpan));
        return params;
    }
    /**
     * Mirrors every getMap02 field except Gsign under lowercase keys, including the caller's
     * timeSpan, so the signed values equal the sent ones. A field added to getMap02 needs a
     * matching entry here, or it will not be covered by the signature.
     */
    public static String getLoginGsin(final String phone,final String pwd,final String deviceNum,String timeSpan){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("password", pwd);
        paramsMap.put("timespan", timeSpan);
        paramsMap.put("logindevice", Build.MODEL+"_V"+ VersionUtils.getVersionCode());
        paramsMap.put("logindevicenum", deviceNum);
        paramsMap.put("logintype", "2");
        paramsMap.put("sys", "Android");
        return MapUtils.getmap(paramsMap);
    }
    /**
     * Unsigned; the keys verifyCode and phone start lowercase, unlike the Phone key used by the
     * neighbouring builders.
     */
    public static HashMap<String,String> getMap03(final String phone,final String code){
        HashMap<String,String> params = new HashMap<>();
        params.put("verifyCode", code);
        params.put("phone", phone);
        return params;
    }
    /**
     * Signed request that carries a phone and a template id. getGsin signs the same two values
     * plus the fixed sys value.
     */
    public static HashMap<String,String> getMap04(final String phone,final String templateId){
        HashMap<String,String> params = new HashMap<>();
        params.put("Phone", phone);
        params.put("templateID", templateId);
        params.put("Sys", "Android");
        params.put("Gsign", getGsin(phone,templateId));
        return params;
    }
    /**
     * Keeps the three signed keys in step with getMap04; templateId is stored under the
     * all-lowercase key templateid.
     */
    private static String getGsin(String phone, String templateId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("templateid", templateId);
        paramsMap.put("sys", "Android");
        return MapUtils.getmap(paramsMap);
    }
    /**
     * Phone-plus-verification-code login that also carries registration fields. IsVerifyCode is
     * fixed at 0, and deviceNum is sent twice, as LoginDeviceNum and as Equipment.
     */
    public static HashMap<String,String> getParams05(final String phone,final String code,final String deviceNum){
        HashMap<String,String> params = new HashMap<>();
        // As in getMap02, one timestamp is shared by the request and getNoPassLoginGsin so both
        // carry the identical value.
        String timeSpan = System.currentTimeMillis()+"";
        params.put("Phone", phone);
        params.put("VerifyCode", code);
        params.put("TimeSpan", timeSpan);
        params.put("LoginDevice", Build.MODEL+"_V"+ VersionUtils.getVersionCode());//登录设备名称
        params.put("LoginDeviceNum", deviceNum);
        params.put("LoginType", "2");//登录类型
        params.put("RegisterFrom", "Android");
        params.put("UserType", "app");
        params.put("Equipment", deviceNum);//设备号
        // The channel comes from the application singleton at call time, so
        // MyApplication.getInstance() must already be initialised when this builder runs.
        params.put("AppSources", MyApplication.getInstance().Channel);
        params.put("IsVerifyCode", "0");
        params.put("Sys","Android");
        params.put("Gsign",getNoPassLoginGsin(phone,code,deviceNum,timeSpan));
        return params;
    }
    /**
     * Repeats all twelve request fields of getParams05 under lowercase keys with the same fixed
     * values ("2", "Android", "app", "0"); changing a constant in one method without the other
     * makes the signed and sent values differ.
     */
    private static String getNoPassLoginGsin(final String phone, final String code,final String deviceNum,String timeSpan) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("verifycode", code);
        paramsMap.put("timespan", timeSpan);
        paramsMap.put("logindevice", Build.MODEL+"_V"+ VersionUtils.getVersionCode());
        paramsMap.put("logindevicenum", deviceNum);
        paramsMap.put("logintype", "2");
        paramsMap.put("registerfrom", "Android");
        paramsMap.put("usertype", "app");
        paramsMap.put("equipment", deviceNum);
        paramsMap.put("appsources", MyApplication.getInstance().Channel);
        paramsMap.put("isverifycode", "0");
        paramsMap.put("sys", "Android");
        return MapUtils.getmap(paramsMap);
    }

    /**
     * Looks up by QQ open id together with the app channel; no user id or signature is included.
     */
    public static HashMap<String,String> getMap06(final String openId){
        HashMap<String,String> params = new HashMap<>();
        params.put("QQOpenId", openId);
        params.put("AppSources", MyApplication.getInstance().Channel);
        return params;
    }

    /**
     * The password is AES-encoded with Constant.gg_key before it is sent, while phone, code and
     * device number are sent as plain text. Note the lowercase keys phone and code.
     */
    public static HashMap<String,String> getMap07(final String phone,final String pwd,final String code,final String deviceNum){
        HashMap<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("Password", AES.encode(pwd,Constant.gg_key));
        params.put("RegisterFrom", "Android");
        params.put("Equipment", deviceNum);
        params.put("AppSources", MyApplication.getInstance().Channel);
        params.put("code", code);
        return params;
    }
    /**
     * Binds a phone to a QQ open id. PassWord is always present as an empty string, and no channel
     * is sent, unlike getMap06.
     */
    public static HashMap<String,String> getMap08(final String phone,final String openId,final String deviceNum){
        HashMap<String,String> params = new HashMap<>();
        params.put("QQOpenId", openId);
        params.put("Phone", phone);
        params.put("PassWord", "");
        params.put("RegisterFrom", "Android");
        params.put("Equipment", deviceNum);
        return params;
    }
    /**
     * Sends the new password AES-encoded with Constant.gg_key under Pass, along with the phone and
     * the SMS code.
     */
    public static HashMap<String,String> getMap09(final String phone,final String pwd,final String code){
        HashMap<String,String> params = new HashMap<>();
        params.put("Phone", phone);
        params.put("Pass", AES.encode(pwd,Constant.gg_key));
        params.put("Code", code);
        return params;
    }
    /**
     * AppSources is always sent. userId is added only when Constant.UserID is neither null nor
     * empty, so a signed-out user sends the channel alone.
     */
    public static HashMap<String,String> getMap10(){
        HashMap<String,String> params = new HashMap<>();
        params.put("AppSources", MyApplication.getInstance().Channel);
        if(!TextUtils.isEmpty(Constant.UserID)){
            params.put("userId", Constant.UserID);
        }
        return params;
    }
    /**
     * The page index arrives already formatted as a string, and the page size is fixed at 10.
     */
    public static HashMap<String,String> getMap11(final String page){
        HashMap<String,String> params = new HashMap<>();
        params.put("userID", Constant.UserID);
        params.put("appSources", MyApplication.getInstance().Channel);
        params.put("pageIndex", page);
        params.put("pageSize", "10");
        return params;
    }
    public static HashMap<String,String> getMap12(){
        HashMap<String,String> params = new HashMap<>();
        params.put("userID", Constant.UserID);
        return params;
    }
    /**
     * Unsigned phone-plus-code pair; the keys are lowercase.
     */
    public static HashMap<String,String> getMap13(final String phone,final String code){
        HashMap<String,String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        return params;
    }
    /**
     * Paged list for one game, with PageSize fixed at 10 and Sort fixed at 1. UserId is added only
     * when a user id is present, so the request also works while signed out.
     */
    public static HashMap<String,String> getMap14(final String id, final String page){
        HashMap<String,String> params = new HashMap<>();
        params.put("page", page);
        params.put("PageSize", "10");
        params.put("gameID", id);
        params.put("Sort", "1");
        params.put("appSources", MyApplication.getInstance().Channel);
        if(!TextUtils.isEmpty(Constant.UserID)){
            params.put("UserId", Constant.UserID);
        }
        return params;
    }
    /**
     * Sends the real name and ID card number with the current user id; there is no signature and
     * no emptiness check.
     */
    public static HashMap<String,String> getMap15(final String realName,final String idCard){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserId", Constant.UserID);
        params.put("Name", realName);
        params.put("CardNo", idCard);
        return params;
    }
    /**
     * Pairs the current user id with a template id.
     */
    public static HashMap<String,String> getMap16(String templateId){
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", Constant.UserID);
        params.put("TemplateId", templateId);
        return params;
    }
    /**
     * Sends only the current token from Constant.Token.
     */
    public static HashMap<String,String> getMap17(){
        HashMap<String,String> params = new HashMap<>();
        params.put("Token", Constant.Token);
        return params;
    }
    /**
     * Sends product id and state together with the current user id and the app channel.
     */
    public static HashMap<String,String> getMap18(String productId,String state){
        HashMap<String,String> params = new HashMap<>();
        params.put("productID", productId);
        params.put("state", state);
        params.put("userid", Constant.UserID);
        params.put("appSources", MyApplication.getInstance().Channel);
        return params;
    }
    /**
     * Purchase request. ShouldRMB and RealRMB are both filled from the same string, so they are
     * always equal; getXzMeSign signs the same amounts, count and pay info.
     */
    public static HashMap<String,String> getMap19(final String rmb, final String productCount,final String payInfo){
        HashMap<String,String> params = new HashMap<>();
        String rmb1 = String.valueOf(rmb);
        params.put("ShouldRMB", rmb1);
        params.put("RealRMB", rmb1);
        params.put("ProductCount", productCount);
        params.put("UserID", Constant.UserID);
        params.put("PayInfo", payInfo);
        params.put("SYS", "Android");
        params.put("Gsign", getXzMeSign(rmb,productCount,payInfo));
        return params;
    }
    /**
     * Mirrors getMap19's fields under lowercase keys. productCount+"" stores a null count as the
     * text null rather than as a null value.
     */
    private static String getXzMeSign(final String rmb, final String productCount,final String payInfo){
        Map<String, String> params = new HashMap<>();
        String rmb1 = String.valueOf(rmb);
        params.put("shouldrmb", rmb1);
        params.put("realrmb", rmb1);
        params.put("productcount", productCount+"");
        params.put("UserID", Constant.UserID);
        params.put("payinfo", payInfo);
        params.put("sys", "Android");
        return MapUtils.getmap(params);
    }
    /**
     * PayPassWord is always sent, even when empty, while getXzSign includes it only when
     * non-empty; an empty or null pay password therefore changes the set of signed keys but not
     * the request keys.
     */
    public static HashMap<String,String> getMap20(final String productCount, final String orderNo,final String payPass){
        HashMap<String,String> params = new HashMap<>();
        params.put("OrderNo", orderNo);
        params.put("ProductCount", productCount+"");
        params.put("Sys", "Android");
        params.put("PayPassWord", payPass);
        params.put("Gsign", getXzSign(orderNo,productCount,payPass));
        return params;
    }
    /**
     * productCount + "" turns null into the text "null" rather than leaving the value null.
     */
    private static String getXzSign(final String orderNo, final String productCount,final String payPass){
        Map<String, String> params = new HashMap<>();
        params.put("orderno", orderNo);
        params.put("sys", "Android");
        // TextUtils.isEmpty treats both null and "" as empty, so in either case paypassword is
        // left out of the signed map.
        if(!TextUtils.isEmpty(payPass)){
            params.put("paypassword", payPass);
        }
        params.put("productcount", productCount+"");
        return MapUtils.getmap(params);
    }
    /**
     * Sends the current user id and the pay password exactly as given, not encoded.
     */
    public static HashMap<String,String> getMap21(final String PayPass){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID",  Constant.UserID);
        params.put("PayPassWord", PayPass);
        return params;
    }
    /**
     * Top-up request signed by getChargeSign over the same user id, money, pay way, channel and
     * sys.
     */
    public static HashMap<String,String> getMap22(final String money, final String payWay){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserId", Constant.UserID);
        params.put("Money", money);
        params.put("PayWay", payWay);
        params.put("AppSources", MyApplication.getInstance().Channel);
        params.put("Sys", "Android");
        params.put("Gsign", getChargeSign(money,payWay));
        return params;
    }

    /**
     * Reads Constant.UserID and the channel again, not from getMap22's map, so both must stay
     * unchanged between the two reads for the signed and sent values to match.
     */
    private static String getChargeSign(final String money, final String payWay) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", Constant.UserID);
        params.put("money", money);
        params.put("payway", payWay);
        params.put("appsources", MyApplication.getInstance().Channel);
        params.put("sys", "Android");
        return MapUtils.getmap(params);
    }

    /**
     * appType is fixed at 0. UserId is sent only when a user id is present.
     */
    public static HashMap<String,String> getMap23(final String orderId){
        HashMap<String,String> params = new HashMap<>();
        params.put("orderID", orderId);
        params.put("appType", "0");
        params.put("appSources", MyApplication.getInstance().Channel);
        if(!TextUtils.isEmpty(Constant.UserID)){
            params.put("UserId", Constant.UserID);
        }
        return params;
    }
    /**
     * Maps the single upload field FileContent to the file at path. new File(path) throws
     * NullPointerException when path is null.
     */
    public static HashMap<String, File> getMap24(String path){
        HashMap<String,File> params = new HashMap<>();
        params.put("FileContent", new File(path));
        return params;
    }
    /**
     * Fixes the upload folder to ComplainImages for the current user.
     */
    public static HashMap<String,String> getMap25(){
        HashMap<String,String> params = new HashMap<>();
        params.put("Userid", Constant.UserID);
        params.put("folder", "ComplainImages");
        return params;
    }
    /**
     * CertificateType is fixed at 1; the ID card number and image reference are sent as given.
     */
    public static HashMap<String,String> getMap26(final String realName,final String idCard,final String idCardImg){
        HashMap<String,String> params = new HashMap<>();
        params.put("RealName", realName);
        params.put("CertificateType", "1");
        params.put("Certificate", idCard);
        params.put("CertificateImg", idCardImg);
        params.put("UserID", Constant.UserID);
        return params;
    }
    /**
     * Profile edit request. HomeTown and Introduction are always sent empty and are not part of
     * the signature; getEditGsin signs only the user-supplied fields that are non-empty.
     */
    public static HashMap<String,String> getMap27(String imgUrl,String sex,String birthday,String name){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("HeadImg", imgUrl);
        params.put("NickName", name);
        params.put("Sex", sex);
        params.put("Birthday", birthday);
        params.put("HomeTown", "");
        params.put("Introduction","");
        params.put("sys","Android");
        params.put("token",Constant.Token);
        params.put("Gsign",getEditGsin(imgUrl,sex,birthday,name));
        return params;
    }
    /**
     * Each of the four profile values joins the signed map only when non-empty. For example, with
     * only sex = "1" supplied, the signed map holds sex, userid, sys and token, while getMap27
     * still sends all keys.
     */
    public static String getEditGsin(String imgUrl,String sex,String birthday,String name){
        Map<String, String> params = new HashMap<>();
        if(!TextUtils.isEmpty(imgUrl))
            params.put("headimg",imgUrl);
        if(!TextUtils.isEmpty(sex))
            params.put("sex",sex);
        if(!TextUtils.isEmpty(birthday))
            params.put("birthday",birthday);
        if(!TextUtils.isEmpty(name))
            params.put("nickname",name);
        params.put("userid",Constant.UserID);
        params.put("sys","Android");
        params.put("token",Constant.Token);
        return MapUtils.getmap(params);
    }

    /**
     * Binds an Alipay account. The application's user object must already hold SYS_APP_UserInfo
     * with non-null Phone and RealName, and a non-null userBank, because these are dereferenced
     * directly. The pay password is AES-encoded, and BankType is fixed at 5.
     */
    public static HashMap<String,String> getMap28(String alipayNum,String payPass,String smsCode){
        HashMap<String,String> params = new HashMap<>();
        // trim() removes stray spaces around the stored phone number; a null Phone throws
        // NullPointerException here.
        params.put("Phone", MyApplication.getInstance().user.SYS_APP_UserInfo.Phone.trim());
        params.put("Code",smsCode);
        params.put("PayPass", AES.encode(payPass,Constant.gg_key));
        params.put("UserBankID", MyApplication.getInstance().user.userBank.UserBankID);
        params.put("UserID", Constant.UserID);
        params.put("BankType","5");
        params.put("BankName","支付宝");
        params.put("CardNum",alipayNum);
        params.put("CardName",MyApplication.getInstance().user.SYS_APP_UserInfo.RealName.trim());
        params.put("OpenBank","支付宝");
        return params;
    }
    /**
     * Withdrawal request whose destination depends on layoutIndex; the same branch is repeated
     * inside getMySign so the request and the signature agree.
     */
    public static HashMap<String,String> getMap29(int layoutIndex, String bankNo, String alipayNum, String bankID,
                                                  String num, String tipFee, String payPass, String serviceFee, String realFee) {
        HashMap<String,String> params = new HashMap<>();
        // layoutIndex 0 selects the bank card (bankNo, bankID, type 4). Any other value selects
        // the Alipay account with UserBankID 0 and type 5; in that case bankNo and bankID are
        // ignored.
        if(layoutIndex==0){
            params.put("BankNum", bankNo);
            params.put("UserBankID", bankID);
            params.put("type", "4");
        }else{
            params.put("BankNum", alipayNum);
            params.put("UserBankID", "0");
            params.put("type", "5");
        }
        params.put("UserID", Constant.UserID);
        params.put("Balance", num);
        params.put("Kt", tipFee);
        params.put("PayPassWord", payPass);
        params.put("ShouXuFei", serviceFee);
        params.put("ShiJiDaoZhang", realFee);
        params.put("SYS", "Android");
        params.put("Gsign",getMySign(layoutIndex,bankNo,alipayNum,bankID,num,tipFee,payPass,serviceFee,realFee));
        return params;
    }
    /**
     * Mirrors getMap29's branch and fields under lowercase keys. paypassword is signed only when
     * non-empty, although PayPassWord is always sent.
     */
    private static String getMySign(int layoutIndex, String bankNo, String alipayNum, String bankID,
                                    String num, String tipFee, String payPass, String serviceFee, String realFee) {
        Map<String, String> params = new HashMap<>();
        if(layoutIndex==0){
            params.put("userbankid", bankID);
            params.put("type", "4");
            params.put("banknum", bankNo);
        }else{
            params.put("userbankid", "0");
            params.put("type", "5");
            params.put("banknum", alipayNum);
        }
        params.put("userid", Constant.UserID);
        params.put("sys", "Android");
        params.put("balance", num);
        params.put("kt", tipFee);
        if(!TextUtils.isEmpty(payPass))
            params.put("paypassword", payPass);
        params.put("shouxufei", serviceFee);
        params.put("shijidaozhang", realFee);
        return MapUtils.getmap(params);
    }
    /**
     * Feedback submission; ContactWay is fixed at 0.
     */
    public static HashMap<String,String> getMap30(String content,String opinionTitle){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("OpinionContent", content);
        params.put("OpinionTitle", opinionTitle);
        params.put("ContactWay", "0");
        return params;
    }
    /**
     * The page size is 20 here, not the 10 used by most paged builders; the int page becomes a
     * string, e.g. 3 → "3".
     */
    public static HashMap<String,String> getMap31(int page){
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", Constant.UserID);
        params.put("pageSize", "20");
        params.put("pageIndex", page+"");
        return params;
    }
    /**
     * Sends the current user id with a caller-chosen type; the key is all lowercase userid.
     */
    public static HashMap<String,String> getMap32(String type){
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", Constant.UserID);
        params.put("type", type);
        return params;
    }
    /**
     * accountNumber is always sent empty, so the list is filtered only by user; the page size is
     * 10.
     */
    public static HashMap<String,String> getMap33(int page){
        HashMap<String,String> params = new HashMap<>();
        params.put("userID", Constant.UserID);
        params.put("accountNumber", "");
        params.put("page", page+"");
        params.put("pageSize", "10");
        return params;
    }
    /**
     * Asks for state 1 in a single page of up to 1000 rows (pageIndex 1, pageSize 1000). getGsin34
     * signs the same constants plus user id, token and sys.
     */
    public static HashMap<String,String> getMap34(){
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", Constant.UserID);
        params.put("stateId", "1");
        params.put("pageIndex", "1");
        params.put("pageSize", "1000");
        params.put("Token",Constant.Token);
        params.put("Sys", "Android");
        params.put("Gsign",getGsin34());
        return params;
    }
    /**
     * These literal values must match getMap34 exactly, since the signature is computed from this
     * copy and not from the request map.
     */
    private static String getGsin34(){
        Map<String, String> params = new HashMap<>();
        params.put("userid",Constant.UserID);
        params.put("stateid","1");
        params.put("pageindex","1");
        params.put("pagesize","1000");
        params.put("token",Constant.Token);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }
    /**
     * Same shape as getMap34, but with state 2, a page size of 10 and a variable page. The page is
     * converted with ""+page here and page+"" in getGsin35; both give the same text, e.g. 4 → "4".
     */
    public static HashMap<String,String> getMap35(final int page) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", Constant.UserID);
        params.put("stateId", "2");
        params.put("pageIndex", ""+page);
        params.put("pageSize", "10");
        params.put("Token",Constant.Token);
        params.put("Sys", "Android");
        params.put("Gsign",getGsin35(page));
        return params;
    }

    private static String getGsin35(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userid",Constant.UserID);
        params.put("stateid","2");
        params.put("pageindex",page+"");
        params.put("pagesize","10");
        params.put("token",Constant.Token);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }

    /**
     * Phone change: carries the old phone, the new phone and the verification code for the current
     * user, without a signature.
     */
    public static HashMap<String,String> getMap36(String code,String phone,String newPhone){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserId", Constant.UserID);
        params.put("Code", code);
        params.put("Phone", phone);
        params.put("NewPhone", newPhone);
        return params;
    }
    /**
     * The free-text where filter and page go with the current user id; no page size is sent.
     */
    public static HashMap<String,String> getMap37(int page, String where) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userID", Constant.UserID);
        params.put("where", where);
        params.put("page", page+"");
        return params;
    }
    /**
     * Filters by product id and date for the current user, with the page converted from int.
     */
    public static HashMap<String,String> getMap38(int page, String productId, String date) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", Constant.UserID);
        params.put("productID", productId);
        params.put("page", page+"");
        params.put("date", date);
        return params;
    }
    /**
     * flag 3 or 4 selects type buytop; every other value, including 0 and negatives, selects
     * buycount.
     */
    public static HashMap<String,String> getMap39(int flag){
        HashMap<String,String> params = new HashMap<>();
        params.put("userID", Constant.UserID);
        if(flag==3||flag==4){
            params.put("type", "buytop");
        }else{
            params.put("type", "buycount");
        }
        return params;
    }
    /**
     * Sends only the fixed type 1.
     */
    public static HashMap<String,String> getMap40(){
        HashMap<String,String> params = new HashMap<>();
        params.put("type", "1");
        return params;
    }
    /**
     * Count and GoodsRackCount are both fixed at 1; the pay password is sent unencoded.
     */
    public static HashMap<String,String> getMap41(String type,String sortType,String pwd){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("Type", type);
        params.put("Count", "1");
        params.put("GoodsRackCount", "1");
        params.put("PayPassWord", pwd);
        params.put("SortType", sortType);
        return params;
    }
    /**
     * The int count is converted to text, e.g. 2 → "2", and sent with the rack id and pay
     * password.
     */
    public static HashMap<String,String> getMap42(int productCount, String rackNumber,String pwd){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("Count", productCount+"");
        params.put("PayPassWord", pwd);
        params.put("GoodsRackID", rackNumber);
        return params;
    }
    /**
     * Pairs a product with a goods rack for the current user.
     */
    public static HashMap<String,String> getMap43(String productId,String goodsRackId){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("ProductID", productId);
        params.put("GoodsRackID", goodsRackId);
        return params;
    }
    /**
     * Sends type, product id and CDK code with the current user id.
     */
    public static HashMap<String,String> getMap44(String type, String productId, String cdkCode) {
        HashMap<String,String> params = new HashMap<>();
        params.put("Type", type);
        params.put("UserId", Constant.UserID);
        params.put("ProductId", productId);
        params.put("CdkCode", cdkCode);
        return params;
    }
    /**
     * The startTime argument is sent under the key statTime; the page size is fixed at 10.
     */
    public static HashMap<String,String> getMap45(int index, String startTime, String endTime) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", Constant.UserID);
        params.put("pageindex", index+"");
        params.put("pagesize", "10");
        params.put("statTime", startTime);
        params.put("endTime", endTime);
        return params;
    }
    /**
     * The current user goes under loginUserID and the passed id under tenantUserID.
     */
    public static HashMap<String,String> getMap46(String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("loginUserID", Constant.UserID);
        params.put("tenantUserID", id);
        return params;
    }
    /**
     * Password change. Both the old and new passwords are sent as given, not AES-encoded.
     */
    public static HashMap<String,String> getMap47(String phone,String code,String oldPwd,String newPwd){
        HashMap<String,String> params = new HashMap<>();
        params.put("Phone", phone);
        params.put("Code", code);
        params.put("OldPass", oldPwd);
        params.put("Pass", newPwd);
        return params;
    }
    /**
     * Pairs the SHCode value with the current user id; getMap102 builds the same map from an
     * explicit user id.
     */
    public static HashMap<String,String> getMap48(String code) {
        HashMap<String,String> params = new HashMap<>();
        params.put("SHCode", code);
        params.put("userId", Constant.UserID);
        return params;
    }
    /**
     * Pairs an order number with the current user id and token; getMap104 takes those two values
     * as arguments instead.
     */
    public static HashMap<String,String> getMap49(final String orderNo) {
        HashMap<String,String> params = new HashMap<>();
        params.put("OrderNo",orderNo);
        params.put("UserId", Constant.UserID);
        params.put("Token", Constant.Token);
        return params;
    }
    /**
     * Carries only taskToken; getMap105 builds an identical map.
     */
    public static HashMap<String,String> getMap50(String token) {
        HashMap<String,String> params = new HashMap<>();
        params.put("taskToken", token);
        return params;
    }
    /**
     * Pairs the current user id with a time value under lowercase keys.
     */
    public static HashMap<String,String> getMap51(String time){
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", Constant.UserID);
        params.put("time", time);
        return params;
    }
    /**
     * state is always sent empty, with pages of 10 for the current user and channel.
     */
    public static HashMap<String,String> getMap52(int page){
        HashMap<String,String> map = new HashMap<>();
        map.put("state", "");
        map.put("pageIndex", page+"");
        map.put("pageSize", "10");
        map.put("userID", Constant.UserID);
        map.put("AppSources", MyApplication.getInstance().Channel);
        return map;
    }
    public static HashMap<String, String> getMap53(String productId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("ProductID", productId);
        return params;
    }
    /**
     * The state argument is sent under the key status.
     */
    public static HashMap<String,String> getMap54(String state,int page){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", Constant.UserID);
        map.put("status", state);
        map.put("pageIndex", page+"");
        map.put("pageSize", "10");
        return map;
    }
    /**
     * Sends the appeal id under the key appeaID as spelled here.
     */
    public static HashMap<String,String> getMap55(String appeaId){
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", Constant.UserID);
        map.put("appeaID", appeaId);
        return map;
    }
    /**
     * The date argument is sent under the key monthNumber.
     */
    public static HashMap<String,String> getMap56(String date){
        HashMap<String,String> map = new HashMap<>();
        map.put("monthNumber", date);
        map.put("UserID", Constant.UserID);
        return map;
    }
    /**
     * The user id key is spelled Userid here, and the page size is 10.
     */
    public static HashMap<String,String> getMap57(String state,int page){
        HashMap<String,String> map = new HashMap<>();
        map.put("Userid", Constant.UserID);
        map.put("state", state);
        map.put("page", page+"");
        map.put("pageSize", "10");
        return map;
    }
    /**
     * Takes the phone from the stored user info, which must be non-null, and trims it. The pay
     * password is passed through unchanged.
     */
    public static HashMap<String,String> getMap58(String code,String payPass){
        HashMap<String,String> params = new HashMap<>();
        params.put("Phone", MyApplication.getInstance().user.SYS_APP_UserInfo.Phone.trim());
        params.put("Code", code);
        params.put("PayPass", payPass);
        return params;
    }
    /**
     * Signed product operation; paypassword joins the signature only when non-empty, while
     * PayPassWord is always sent.
     */
    public static HashMap<String,String> getMap59(String productId,String pwd){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("ProductID", productId);
        params.put("token",Constant.Token);
        params.put("PayPassWord", pwd);
        params.put("sys", "Android");
        params.put("Gsign", getGsin59(productId,pwd));
        return params;
    }
    /**
     * Signs product id, user id and token, plus the optional pay password and sys, under lowercase
     * keys.
     */
    private static String getGsin59(String productId, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("productid",productId);
        params.put("userid",Constant.UserID);
        params.put("token",Constant.Token);
        if(!TextUtils.isEmpty(pwd))
            params.put("paypassword",pwd);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }
    /**
     * Page and sortPrice come from int arguments converted to text, e.g. sort 1 → "1".
     */
    public static HashMap<String,String> getMap60(int pageIndex,String where,int sort,String gameId){
        HashMap<String,String> params = new HashMap<>();
        params.put("Page", pageIndex+"");
        params.put("where", where);
        params.put("userID", Constant.UserID);
        params.put("sortPrice", sort+"");
        params.put("sortLook", "0");
        params.put("productType", "3");
        // GameId is sent only when gameId is non-empty. sortLook and productType are fixed at "0"
        // and "3".
        if(!TextUtils.isEmpty(gameId))
            params.put("GameId", gameId);
        params.put("appSources", MyApplication.getInstance().Channel);
        return params;
    }
    /**
     * Both branches send the same orderStates; only isFinish differs, with flag 0 giving "true"
     * and any other flag giving "false". The product number and time range are always sent empty.
     */
    public static HashMap<String,String> getMap61(int flag, String status,int page){
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", Constant.UserID);
        params.put("productNumber", "");
        params.put("beginTime", "");
        params.put("endtime", "");
        if(flag==0){
            params.put("orderStates", status);
            params.put("isFinish", "true");
        }else{
            params.put("orderStates", status);
            params.put("isFinish", "false");
        }
        params.put("pageindex", page+"");
        params.put("pagesize", "10");
        return params;
    }
    /**
     * Same empty product and time filters as getMap61, but it sends a where filter in place of
     * isFinish.
     */
    public static HashMap<String,String> getMap61_01(String where, String status,int page){
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", Constant.UserID);
        params.put("productNumber", "");
        params.put("beginTime", "");
        params.put("endtime", "");
        params.put("where", where);
        params.put("orderStates", status);
        params.put("pageindex", page+"");
        params.put("pagesize", "10");
        return params;
    }
    /**
     * Sends only the order id, under orderID.
     */
    public static HashMap<String,String> getMap62(final String orderId){
        HashMap<String,String> params = new HashMap<>();
        params.put("orderID", orderId);
        return params;
    }
    /**
     * Sends the current user id with the order number.
     */
    public static HashMap<String,String> getMap63(final String orderNumber) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("orderNumber", orderNumber);
        return params;
    }
    /**
     * Signed by getGsin64 over the order number, type, token and user id, plus sys.
     */
    public static HashMap<String,String> getMap64(String orderNo,String type){
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("OrderNo", orderNo);
        params.put("Type", type);
        params.put("Token", Constant.Token);
        params.put("sys", "Android");
        params.put("Gsign", getGsin64(orderNo,type));
        return params;
    }
    private static String getGsin64(String orderNo, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("orderno",orderNo);
        params.put("type",type);
        params.put("token",Constant.Token);
        params.put("userid",Constant.UserID);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }
    /**
     * Paged product list with productType fixed at 3 and a page size of 10. GameIds is sent only
     * when non-empty; where and TopCode are always sent, but getGsin65 signs them only when
     * non-empty.
     */
    public static HashMap<String,String> getMap65(int index, String productState,final String where, String topCode, String gameIds){
        HashMap<String,String> params = new HashMap<>();
        params.put("Page", index+"");
        params.put("productType", "3");
        params.put("productState", productState);
        params.put("pagesize", "10");
        params.put("UserID", Constant.UserID);
        params.put("where", where);
        params.put("TopCode", topCode);
        params.put("sys", "Android");
        if(!TextUtils.isEmpty(gameIds))
            params.put("GameIds", gameIds);
        params.put("Gsign", getGsin65(index,productState,where,topCode,gameIds));
        return params;
    }
    /**
     * Example: where empty, topCode "1", gameIds empty → the signed map holds page, producttype,
     * productstate, pagesize, topcode, userid and sys.
     */
    private static String getGsin65(int index, String productState, String where, String topCode, String gameIds) {
        Map<String, String> params = new HashMap<>();
        params.put("page",index+"");
        params.put("producttype","3");
        params.put("productstate",productState);
        params.put("pagesize","10");
        if(!TextUtils.isEmpty(where))
            params.put("where",where);
        if(!TextUtils.isEmpty(topCode))
            params.put("topcode",topCode);
        if(!TextUtils.isEmpty(gameIds))
            params.put("gameids",gameIds);
        params.put("userid",Constant.UserID);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }

    /**
     * Signed by getGsin66 over the product id, user id and token, plus sys.
     */
    public static HashMap<String,String> getMap66(String productId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("productID", productId);
        params.put("UserID", Constant.UserID);
        params.put("token",Constant.Token);
        params.put("sys", "Android");
        params.put("Gsign", getGsin66(productId));
        return params;
    }
    private static String getGsin66(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("productid",productId);
        params.put("userid",Constant.UserID);
        params.put("token",Constant.Token);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }

    /**
     * Adds states to the getMap66 shape; getGsin67 signs the same fields.
     */
    public static HashMap<String,String> getMap67(String productId, String states) {
        HashMap<String,String> params = new HashMap<>();
        params.put("productID", productId);
        params.put("states", states);
        params.put("UserID", Constant.UserID);
        params.put("token",Constant.Token);
        params.put("sys", "Android");
        params.put("Gsign", getGsin67(productId,states));
        return params;
    }
    private static String getGsin67(String productId, String states) {
        Map<String, String> params = new HashMap<>();
        params.put("states",states);
        params.put("productid",productId);
        params.put("userid",Constant.UserID);
        params.put("token",Constant.Token);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }

    /**
     * Sends a new password together with three login tokens for a product, unsigned.
     */
    public static HashMap<String,String> getMap68(String productId,String pwd,String aToken,String pToken,String openId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("productID", productId);
        params.put("UserId", Constant.UserID);
        params.put("NewPass", pwd);
        params.put("LoginAccessToken", aToken);
        params.put("LoginPayToken", pToken);
        params.put("LoginOpenId", openId);
        return params;
    }

    /**
     * productid is always sent, but getGsin69 signs it only when non-empty; isBatch and type are
     * always signed.
     */
    public static HashMap<String,String> getMap69(String productId, String type,String isBatch) {
        HashMap<String,String> params = new HashMap<>();
        params.put("type", type);
        params.put("productid", productId);
        params.put("IsBatch", isBatch);
        params.put("UserID", Constant.UserID);
        params.put("token",Constant.Token);
        params.put("sys", "Android");
        params.put("Gsign", getGsin69(productId,type,isBatch));
        return params;
    }

    /**
     * Signs productid only when non-empty, so a null or empty product id leaves just type,
     * isbatch, userid, token and sys in the signature.
     */
    private static String getGsin69(String productId, String type,String isBatch) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        if(!TextUtils.isEmpty(productId))
            params.put("productid",productId);
        params.put("isbatch",isBatch);
        params.put("userid",Constant.UserID);
        params.put("token",Constant.Token);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }

    /**
     * states is fixed at 1, and the pay password is sent as given.
     */
    public static HashMap<String,String> getMap70(String productId,String pwd) {
        HashMap<String,String> params = new HashMap<>();
        params.put("productID", productId);
        params.put("states", "1");
        params.put("PayPassWord", pwd);
        return params;
    }
    /**
     * Sends several product ids in one string under ProductIds; this method does not split or
     * check them.
     */
    public static HashMap<String,String> getMap71(String productIds,String states) {
        HashMap<String,String> params = new HashMap<>();
        params.put("ProductIds", productIds);
        params.put("States", states);
        params.put("UserId", Constant.UserID);
        return params;
    }
    /**
     * Pairs a type id with an order number.
     */
    public static HashMap<String,String> getMap72(String typeId, String orderNo) {
        HashMap<String,String> params = new HashMap<>();
        params.put("typeid", typeId);
        params.put("orderNo", orderNo);
        return params;
    }
    /**
     * Each selected item contributes its compressed-file path under the key FileContent plus its
     * index; for example, two items give FileContent0 and FileContent1. An empty list yields an
     * empty map.
     */
    public static HashMap<String, File> getMap73(ArrayList<LocalMedia> selectList){
        HashMap<String,File> params = new HashMap<>();
        for (int i = 0, size = selectList.size(); i < size; i++) {
            params.put("FileContent"+i,new File(selectList.get(i).getCompressPath()));
        }
        return params;
    }
    /**
     * Complaint submission. complainimages (lowercase key) and RefundType are sent only when
     * non-empty, and getMySign74 applies the same rule so both maps always hold the same optional
     * fields.
     */
    public static HashMap<String,String> getMap74(String orderNo ,String orderType,String complainType, String content,
                                                  String complainImages,String refundType){
        HashMap<String,String> params = new HashMap<>();
        params.put("OrderNo",orderNo);
        params.put("OrderType",orderType);
        params.put("ComplainUser", Constant.UserID);
        params.put("ComplainType", complainType);
        params.put("ComplainDescribe", content);
        if(!TextUtils.isEmpty(complainImages)){
            params.put("complainimages",complainImages);
        }
        if(!TextUtils.isEmpty(refundType)){
            params.put("RefundType",refundType);
        }
        // ComplainFrom and Sys use lowercase android, unlike the Android used by most other
        // builders; the signer repeats the lowercase value.
        params.put("ComplainFrom","android");
        params.put("Sys","android");
        params.put("GSign",getMySign74(orderNo,orderType,complainType,content,complainImages,refundType));
        return params;
    }

    /**
     * Mirrors all of getMap74's fields under lowercase keys with the same optional checks.
     */
    private static String getMySign74(String orderNo, String orderType, String complainType, String content,
                                      String complainImages,String refundType) {
        Map<String, String> params = new HashMap<>();
        params.put("orderno",orderNo);
        params.put("ordertype",orderType);
        params.put("complainuser", Constant.UserID);
        params.put("complaintype", complainType);
        params.put("complaindescribe", content);
        if(!TextUtils.isEmpty(complainImages)){
            params.put("complainimages",complainImages);
        }
        if(!TextUtils.isEmpty(refundType)){
            params.put("refundtype",refundType);
        }
        params.put("complainfrom","android");
        params.put("sys","android");
        return MapUtils.getmap(params);
    }

    /**
     * Purchase with a discount. The version code is converted to text and sent as AppVersions, and
     * Gsign comes from getMySigns75.
     */
    public static HashMap<String,String> getMap75(String mProductID,String pasWord,String discountType, String userKimVolumeId, String count){
        HashMap<String,String> params = new HashMap<>();
        params.put("ProductID", mProductID);
        params.put("passed", pasWord);
        params.put("Token",Constant.Token);
        params.put("Count",count);
        params.put("DiscountType",discountType);
        params.put("UserKimVolumeID",userKimVolumeId);
        params.put("AppSources", MyApplication.getInstance().Channel);
        params.put("AppVersions", VersionUtils.getVersionCode()+"");
        params.put("SYS","Android");
        params.put("Gsign",getMySigns75(mProductID,pasWord,discountType,userKimVolumeId,count));
        return params;
    }

    /**
     * passed is signed only when non-empty, although the request always sends it.
     */
    private static String getMySigns75(String mProductID, String pasWord, String discountType, String userKimVolumeId, String count) {
        Map<String, String> params = new HashMap<>();
        params.put("productid",mProductID);
        if(!TextUtils.isEmpty(pasWord)) {
            params.put("passed", pasWord);
        }
        params.put("userid",Constant.Token);
        params.put("count", count);
        params.put("discounttype",discountType);
        params.put("userkimvolumeid",userKimVolumeId);
        params.put("appsources", MyApplication.getInstance().Channel);
        params.put("appversions", VersionUtils.getVersionCode()+"");
        params.put("sys", "Android");
        return MapUtils.getmap(params);
    }

    /**
     * Product lookup with channel; UserId is added only when a user id is present.
     */
    public static HashMap<String,String> getMap76(String productId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("productid",productId);
        params.put("appSources", MyApplication.getInstance().Channel);
        if(!TextUtils.isEmpty(Constant.UserID)){
            params.put("UserId", Constant.UserID);
        }
        return params;
    }

    /**
     * The int type is converted to text, e.g. 2 → "2", and sent with the product id and txt.
     */
    public static HashMap<String, String> getMap77(String mProductID, int type, String txt) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userid", Constant.UserID);
        params.put("productID",mProductID);
        params.put("type",type+"");
        params.put("txt",txt);
        return params;
    }

    /**
     * Like getMap61, flag 0 gives isFinish "true" and any other flag gives "false". orderType is
     * fixed at 3, and the page goes under Page.
     */
    public static HashMap<String, String> getMap78(int flag, String status, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        if (flag == 0) {
            params.put("orderStates", status);
            params.put("isFinish", "true");
        } else {
            params.put("orderStates", status);
            params.put("isFinish", "false");
        }
        params.put("orderType", "3");
        params.put("Page", page + "");
        return params;
    }

    /**
     * orderStates is fixed at -1 and orderType at 3; the where filter replaces the isFinish
     * choice.
     */
    public static HashMap<String, String> getMap79(String where, int page) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID", Constant.UserID);
        params.put("where", where);
        params.put("orderType", "3");
        params.put("orderStates", "-1");
        params.put("Page", page + "");
        return params;
    }

    /**
     * Sends only the order number; getMap80_01 adds the current user id.
     */
    public static HashMap<String,String> getMap80(String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("orderNo",id);
        return params;
    }
    public static HashMap<String,String> getMap80_01(String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("orderNo",id);
        params.put("userId",Constant.UserID);
        return params;
    }
    /**
     * Signed by getGsin81 over the order number, token and user id, plus sys.
     */
    public static HashMap<String,String> getMap81(String orderNo) {
        HashMap<String,String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("UserId", Constant.UserID);
        params.put("Token", Constant.Token);
        params.put("Sys", "Android");
        params.put("Gsign",getGsin81(orderNo));
        return params;
    }
    private static String getGsin81(String orderNo) {
        Map<String, String> params = new HashMap<>();
        params.put("orderno",orderNo);
        params.put("token",Constant.Token);
        params.put("userid",Constant.UserID);
        params.put("sys","Android");
        return MapUtils.getmap(params);
    }
    /**
     * Complaint reply. complainUser comes from the caller, not Constant.UserID, and replyimages is
     * included only when non-empty, both here and in getMySign82.
     */
    public static HashMap<String,String> getMap82(String complainDetailId, String replyDescribe, String replyImages, String complainUser) {
        HashMap<String,String> params = new HashMap<>();
        params.put("ComplainDetailID",complainDetailId);
        params.put("ReplyDescribe",replyDescribe);
        if(!TextUtils.isEmpty(replyImages)){
            params.put("replyimages",replyImages);
        }
        params.put("ComplainUser",complainUser);
        params.put("Sys","android");
        params.put("GSign",getMySign82(complainDetailId,replyDescribe,replyImages,complainUser));
        return params;
    }

    /**
     * Mirrors getMap82's fields under lowercase keys, including the conditional replyimages.
     */
    private static String getMySign82(String complainDetailId, String replyDescribe, String replyImages, String complainUser) {
        Map<String, String> params = new HashMap<>();
        params.put("complaindetailid",complainDetailId);
        params.put("replydescribe",replyDescribe);
        if(!TextUtils.isEmpty(replyImages))
            params.put("replyimages",replyImages);
        params.put("complainuser",complainUser);
        params.put("sys","android");
        return MapUtils.getmap(params);
    }

    /**
     * Signed by getGSign83 over the order number and complaining user id, plus a lowercase sys.
     */
    public static HashMap<String,String> getMap83(String orderNo,String complainUserId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("OrderNo",orderNo);
        params.put("ComplainUserID",complainUserId);
        params.put("Sys","android");
        params.put("GSign",getGSign83(orderNo,complainUserId));
        return params;
    }

    private static String getGSign83(String orderNo, String complainUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderno",orderNo);
        params.put("complainuserid",complainUserId);
        params.put("sys","android");
        return MapUtils.getmap(params);
    }

    /**
     * Keys run File0, File1 and so on, in list order; each entry is a File built from the path
     * string.
     */
    public static HashMap<String, File> getMap84(List<String> photoArray) {
        HashMap<String,File> params = new HashMap<>();
        for (int i = 0, size = photoArray.size(); i < size; i++) {
            params.put("File"+i,new File(photoArray.get(i)));
        }
        return params;
    }

    /**
     * ImgUrls is sent only when non-empty, and getMySign85 applies the same rule; the phone and QQ
     * values are sent as given.
     */
    public static HashMap<String,String> getMap85(String mOrderId, String userMsg, String userPhone,
                                                  String userQq, String imgUrls) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserId",Constant.UserID);
        params.put("OrderNo",mOrderId);
        params.put("Describe",userMsg);
        params.put("UserPhone",userPhone);
        params.put("UserQQ",userQq);
        if(!TextUtils.isEmpty(imgUrls))
        params.put("ImgUrls",imgUrls);
        params.put("Sys","android");
        params.put("Gsign",getMySign85(mOrderId,userMsg,userPhone,userQq,imgUrls));
        return params;
    }
    private static String getMySign85(String mOrderId, String userMsg, String userPhone,
                                      String userQq, String imgUrls) {
        Map<String, String> params = new HashMap<>();
        params.put("userid",Constant.UserID);
        params.put("orderno",mOrderId);
        params.put("describe",userMsg);
        params.put("userphone",userPhone);
        params.put("userqq",userQq);
        if(!TextUtils.isEmpty(imgUrls))
            params.put("imgurls",imgUrls);
        params.put("sys","android");
        return MapUtils.getmap(params);
    }

    /**
     * isTab 1 selects type 1; any other value, including 0, selects type 2.
     */
    public static HashMap<String,String> getMap86(int isTab) {
        HashMap<String,String> params = new HashMap<>();
        if(isTab == 1){
            params.put("type","1");
        }else{
            params.put("type","2");
        }
        return params;
    }

    /**
     * Sends only the game id.
     */
    public static HashMap<String,String> getMap87(String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("GameID",id);
        return params;
    }

    /**
     * Adds the fixed ProductTypeID 3 to the game id.
     */
    public static HashMap<String,String> getMap88(String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("GameID", id);
        params.put("ProductTypeID", "3");
        return params;
    }

    /**
     * ProductID is always sent empty alongside the account and game id.
     */
    public static HashMap<String,String> getMap89(String accountNumber, String gameId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("AccountNumber",accountNumber);
        params.put("GameID",gameId);
        params.put("ProductID","");
        return params;
    }

    /**
     * Sends only the parent id.
     */
    public static HashMap<String,String> getMap90(String parentId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("ParentID",parentId);
        return params;
    }
    /**
     * Keys are 1-based numbers as text; for example, three paths give keys 1, 2 and 3. An empty
     * list yields an empty map.
     */
    public static HashMap<String, File> getMap91(List<String> mList) {
        HashMap<String,File> params = new HashMap<>();
        for (int i = 0, size = mList.size(); i < size; i++) {
            params.put((i+1)+"",new File(mList.get(i)));
        }
        return params;
    }
    public static HashMap<String,String> getMap92(String productId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("ProductID",productId);
        return params;
    }
    /**
     * Product submission. ProductCount is fixed at 1 and ProductTypeID at 3, and ProductImage is
     * sent only when non-empty. Every argument except productImage is sent as given, including
     * nulls.
     */
    public static HashMap<String,String> getMap93(String gameId, String gameClassId, String accountNumber, String passed,
                                                  String productId, String productName, String price, String description,
                                                  String bail, String paramsJson, String errorReparation, String dayPrice,
                                                  String timePrice, String weekPrice, String nightPrice, String riseRentCount,
                                                  String description1, String weaponryValue, String isSong, String song,
                                                  int loginWay, String saveMuBan, String productImage, String aToken,
                                                  String pToken, String openId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("GameID",gameId);
        params.put("GameClassID",gameClassId);
        params.put("AccountNumber",accountNumber);
        params.put("Passed", passed);
        params.put("ProductID", productId);
        params.put("ProductCount", "1");
        params.put("UserID", Constant.UserID);
        params.put("Sys", "Android");
        params.put("ProductName", productName);
        params.put("Price", price);
        params.put("Description", description);
        params.put("Bail", bail);
        params.put("json",paramsJson);
        params.put("ErrorReparation", errorReparation);
        params.put("ProductTypeID", "3");
        params.put("BaoDayPrice", dayPrice);
        params.put("BaoTimePrice", timePrice);
        params.put("BaoWeekPrice", weekPrice);
        params.put("BaoYePrice", nightPrice);
        params.put("RiseRentCount", riseRentCount);
        params.put("Description1",description1);
        params.put("WeaponryValue", weaponryValue);
        params.put("IsSong", isSong);
        params.put("Song", song);
        params.put("LoginWay",loginWay+"");
        params.put("SaveMuBan", saveMuBan);
        params.put("LoginAccessToken", aToken);
        params.put("LoginPayToken", pToken);
        params.put("LoginOpenId", openId);
        if(!TextUtils.isEmpty(productImage))
            params.put("ProductImage", productImage);
        params.put("Gsign",getSubmitSign93(gameId, gameClassId, accountNumber, passed, productId, productName, price,
                description, bail, paramsJson, errorReparation, dayPrice, timePrice, weekPrice, nightPrice, riseRentCount,
                description1, weaponryValue, isSong, song, loginWay, saveMuBan, productImage, aToken, pToken, openId));
        return params;
    }

    /**
     * Signs a subset of getMap93's fields. errorReparation, weaponryValue and saveMuBan are sent
     * but not signed. The token fields, song, description1 and productImage are signed only when
     * non-empty, under the same keys used in the request.
     */
    private static String getSubmitSign93(String gameId, String gameClassId, String accountNumber, String passed,
                                          String productId, String productName, String price, String description,
                                          String bail, String paramsJson, String errorReparation, String dayPrice,
                                          String timePrice, String weekPrice, String nightPrice, String riseRentCount,
                                          String description1, String weaponryValue, String isSong, String song,
                                          int loginWay, String saveMuBan, String productImage, String aToken,
                                          String pToken, String openId) {
        Map<String,String> params = new HashMap<>();
        params.put("userid",Constant.UserID);
        params.put("sys","Android");
        params.put("producttypeid","3");
        params.put("productname",productName);
        params.put("productid",productId);
        params.put("productcount","1");
        params.put("price",price);
        params.put("passed",passed);
        params.put("json",paramsJson);
        params.put("gameid",gameId);
        params.put("gameclassid",gameClassId);
        params.put("description",description);
        params.put("bail",bail);
        params.put("accountnumber",accountNumber);
        params.put("baodayprice",dayPrice);
        params.put("baotimeprice",timePrice);
        params.put("baoweekprice",weekPrice);
        params.put("baoyeprice",nightPrice);
        params.put("riserentcount",riseRentCount);
        // isSong+"" turns a null isSong into the text null before signing.
        params.put("issong",isSong+"");
        params.put("loginway",loginWay+"");
        if(!TextUtils.isEmpty(aToken))
            params.put("LoginAccessToken",aToken);
        if(!TextUtils.isEmpty(pToken))
            params.put("LoginPayToken",pToken);
        if(!TextUtils.isEmpty(openId))
            params.put("LoginOpenId",openId);
        if(!TextUtils.isEmpty(song))
            params.put("song",song);
        if(!TextUtils.isEmpty(description1))
            params.put("description1",description1);
        if(!TextUtils.isEmpty(productImage))
            params.put("ProductImage",productImage);
        return MapUtils.getmap(params);
    }

    /**
     * Edit form with the same product fields as getMap93, minus the game ids, count and type. It
     * sends IsSong as isSong+"" and has no signature.
     */
    public static HashMap<String,String> getMap94(String productId, String passed, String productName, String price,
                                                  String description, String bail, String paramsJson, String dayPrice,
                                                  String timePrice, String weekPrice, String nightPrice, String riseRentCount,
                                                  String description1, String accountNumber, String weaponryValue,
                                                  String isSong, String song, int loginWay, String saveMuBan,
                                                  String productImage, String aToken, String pToken, String openId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("ProductID",productId);
        params.put("Passed",passed);
        params.put("ProductName",productName);
        params.put("Price", price);
        params.put("Description", description);
        params.put("Bail", bail);
        params.put("Json", paramsJson);
        params.put("BaoDayPrice", dayPrice);
        params.put("BaoTimePrice", timePrice);
        params.put("BaoWeekPrice", weekPrice);
        params.put("BaoYePrice", nightPrice);
        params.put("RiseRentCount", riseRentCount);
        params.put("Description1",description1);
        params.put("AccountNumber", accountNumber);
        params.put("WeaponryValue", weaponryValue);
        params.put("IsSong",isSong+"");
        params.put("Song", song);
        params.put("LoginWay",loginWay+"");
        params.put("SaveMuBan", saveMuBan);
        params.put("LoginAccessToken", aToken);
        params.put("LoginPayToken",pToken);
        params.put("LoginOpenId", openId);
        if(!TextUtils.isEmpty(productImage))
            params.put("ProductImage", productImage);
        return params;
    }

    public static HashMap<String,String> getMap95(String orderId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("orderid",orderId);
        return params;
    }

    /**
     * The page size is 20; UserId is added only when a user id is present, so browsing also works
     * while signed out.
     */
    public static HashMap<String,String> getMap96(int page, String gameClassIdQ, String gameClassIdF, String gameId, String sort, String xt, String attribute) {
        HashMap<String,String> params = new HashMap<>();
        params.put("page",page+"");
        params.put("PageSize", "20");
        params.put("gameClassIDQ",gameClassIdQ);
        params.put("gameClassIDF",gameClassIdF);
        params.put("gameID",gameId);
        params.put("Sort",sort);
        params.put("xt",xt);
        params.put("Attribute",attribute);
        params.put("appSources",MyApplication.getInstance().Channel );
        if(!TextUtils.isEmpty(Constant.UserID))
            params.put("UserId", Constant.UserID);
        return params;
    }

    /**
     * Paged list filtered by the mention state, with a page size of 10.
     */
    public static HashMap<String,String> getMap97(String mentionStates, int page) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID",Constant.UserID);
        params.put("MentionStates",mentionStates);
        params.put("PageIndex",page+"");
        params.put("PageSize","10");
        return params;
    }

    /**
     * Sends only the app channel.
     */
    public static HashMap<String,String> getMap98() {
        HashMap<String,String> params = new HashMap<>();
        params.put("AppSources",MyApplication.getInstance().Channel);
        return params;
    }

    /**
     * Sends an order's state, tokens and error text for the current user; getMap103 does the same
     * with an explicit user id.
     */
    public static HashMap<String,String> getMap99(String orderformId, String states, String aToken, String pToken,
                                                  String openId, String errors) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserId",Constant.UserID);
        params.put("OrderformID",orderformId);
        params.put("States",states);
        params.put("AToken",aToken);
        params.put("PToken", pToken);
        params.put("OpenId",openId);
        params.put("Errors", errors);
        return params;
    }

    /**
     * This overload takes no arguments and sends just the current user id and channel.
     */
    public static HashMap<String,String> getMap99() {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserId",Constant.UserID);
        params.put("AppSources",MyApplication.getInstance().Channel );
        return params;
    }

    /**
     * Pairs the current user id with a product id.
     */
    public static HashMap<String, String> getMap100(String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserId",Constant.UserID);
        params.put("productId",id);
        return params;
    }

    /**
     * Sends the id under loginCode.
     */
    public static HashMap<String, String> getMap101(String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("loginCode",id);
        return params;
    }

    /**
     * Takes the user id as an argument instead of reading Constant.UserID, unlike getMap48.
     */
    public static HashMap<String, String> getMap102(String userId, String shCode) {
        HashMap<String,String> params = new HashMap<>();
        params.put("SHCode",shCode);
        params.put("userId",userId);
        return params;
    }
    /**
     * Same keys as the six-argument getMap99, with the user id passed in.
     */
    public static HashMap<String, String> getMap103(String userId, String orderId, String states, String aToken,
                                                    String pToken, String openId, String errors) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserId",userId);
        params.put("OrderformID",orderId);
        params.put("States",states);
        params.put("AToken",aToken);
        params.put("PToken", pToken);
        params.put("OpenId", openId);
        params.put("Errors", errors);
        return params;
    }
    /**
     * Same keys as getMap49, with the user id and token passed in rather than read from Constant.
     */
    public static HashMap<String, String> getMap104(String userId, String token, String orderNo) {
        HashMap<String,String> params = new HashMap<>();
        params.put("OrderNo", orderNo);
        params.put("UserId", userId);
        params.put("Token", token);
        return params;
    }
    /**
     * Carries only taskToken, the same map as getMap50.
     */
    public static HashMap<String, String> getMap105(String token) {
        HashMap<String,String> params = new HashMap<>();
        params.put("taskToken", token);
        return params;
    }
    /**
     * This overload carries a product id, the three login tokens and a RedirectUriKey for the
     * current user.
     */
    public static HashMap<String, String> getMap106(String id, String aToken, String pToken, String openId, String redirectUriKey) {
        HashMap<String,String> params = new HashMap<>();
        params.put("productId",id);
        params.put("userId",Constant.UserID);
        params.put("LoginOpenId",openId);
        params.put("LoginAccessToken",aToken );
        params.put("LoginPayToken", pToken);
        params.put("RedirectUriKey", redirectUriKey);
        return params;
    }
    /**
     * The paged message-list overload of getMap106. The page size is fixed at 10, and msgType goes
     * under isSystem.
     */
    public static HashMap<String, String> getMap106(int page,String msgType) {
        HashMap<String,String> params = new HashMap<>();
        // When no user id is set, the fixed constant string shown here is sent instead, so UserID
        // is never null or empty in this map.
        params.put("UserID",TextUtils.isEmpty(Constant.UserID)?"00000000-0000-0000-0000-000000000000":Constant.UserID);
        params.put("pageindex",page+"");
        params.put("pagesize","10");
        params.put("isSystem",msgType);
        return params;
    }
    /**
     * Sends the current user id and token only.
     */
    public static HashMap<String, String> getMap107() {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID",Constant.UserID);
        params.put("Token",Constant.Token);
        return params;
    }
    /**
     * Adds a message id to the user id and token.
     */
    public static HashMap<String, String> getMap108(String id) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID",Constant.UserID);
        params.put("Token",Constant.Token);
        params.put("MsgId",id);
        return params;
    }
    /**
     * Sends a page and a date for the current user, with the page converted from int.
     */
    public static HashMap<String, String> getMap109(int page,String date) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID",Constant.UserID);
        params.put("Token",Constant.Token);
        params.put("page",page+"");
        params.put("date",date);
        return params;
    }

    /**
     * The int flag is sent as the text OpenPayPass, e.g. 1 → "1". getMySign110 signs the same
     * value with the user id and token, plus a lowercase sys.
     */
    public static HashMap<String, String> getMap110(int flag) {
        HashMap<String,String> params = new HashMap<>();
        params.put("UserID",Constant.UserID);
        params.put("Token",Constant.Token);
        params.put("OpenPayPass",flag+"");
        params.put("Sys","android");
        params.put("Gsign",getMySign110(flag));
        return params;
    }

    private static String getMySign110(int flag) {
        Map<String, String> params = new HashMap<>();
        params.put("userid",Constant.UserID);
        params.put("token",Constant.Token);
        params.put("openpaypass",flag+"");
        params.put("sys","android");
        return MapUtils.getmap(params);
    }

    /**
     * Pairs a product id with a game id; there is no user id or signature.
     */
    public static HashMap<String, String> getMap111(String id, String gameId) {
        HashMap<String,String> params = new HashMap<>();
        params.put("productId",id);
        params.put("gameId",gameId);
        return params;
    }
}
