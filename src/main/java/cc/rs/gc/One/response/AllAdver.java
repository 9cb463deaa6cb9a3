/*
 * Maps one large configuration answer onto a single object: advert slot lists, notices and FAQs,
 * contact strings, payment settings, withdrawal fee settings, an activity state and a refresh
 * timestamp. getclazz1 hands the whole JSON object to Gson, which fills each field from the key of
 * the same name, including the nested PayType, ActivityState, Txsxf and S_Advter objects and the
 * AdPagerItemData, Four and Gonggao items. Any key missing from the answer leaves its field null,
 * so every getter of AllAdver itself can return null and callers check before use.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import cc.andtools.scrolltext.Gonggao;

import com.google.gson.Gson;

import java.util.List;

/**
 * 广告
 */

public class AllAdver {
    /**
     * Each list is read straight from the JSON array under the same key; an empty array gives an
     * empty list, and a missing key gives null.
     */
    private List<AdPagerItemData> AppStartAdvert;       //开屏广告
    private List<AdPagerItemData> AppIndexAdverts;      //首页广告位
    /**
     * Gonggao items come from a library package and are filled the same way from their JSON
     * arrays.
     */
    private List<Gonggao> AppGongGaos;        //公告
    private List<Gonggao> AppChangJianWenTi;  //常见问题
    /**
     * Contact values stay plain strings exactly as sent.
     */
    private String QQGroupKeyAndroid;             //qq群
    private String CustomerServicePhone;          //客服电话
    private List<AdPagerItemData> dtAdvertNew1;       //通用信息广告位1
    private List<AdPagerItemData> dtAdvertNew2;       //通用信息广告位2
    private List<AdPagerItemData> dtAdvertNew3;       //通用信息广告位3
    private List<AdPagerItemData> dtAdvertNew4;       //通用信息广告位4
    private List<AdPagerItemData> dtAdvertNew5;       //通用信息广告位5
    private List<AdPagerItemData> dtAdvertNew6;       //通用信息广告位6
    private List<AdPagerItemData> dtAdvertNew7;       //通用信息广告位7
    /**
     * A single object, not a list like the numbered slots above, so the JSON value here must be an
     * object, or Gson fails and getclazz1 returns null.
     */
    private AdPagerItemData MessageRecallPrize;       //通用信息广告位8
    private String NativeMessage;
    private List<AdPagerItemData> IndexCertification;       //首页认证
    private List<AdPagerItemData> dtCenterAdvert;     //个人中心

    /**
     * Four is the element type of both this list and dtMenuAdvert, so both keys share one item
     * shape.
     */
    private List<Four> RestsAdvert;                   //其余广告位
    /**
     * Each payment config is one JSON object with APPID and APPKEY, read into PayType.
     */
    private PayType AndroidQPayConfig;                //QQ支付配置
    private PayType AndroidWXPayConfig;               //微信支付配置

    private Txsxf TiXianShouXuFei;                    //提现手续费
    /**
     * 手机已购买过的活动状态
     */
    private ActivityState PhoneActivityState;
    /**
     * The list length follows the JSON array; nothing here limits it to a fixed count.
     */
    private List<S_Advter>SuspensionAdvert;//控制4个悬浮广告位状态
    private List<Four> dtMenuAdvert;//菜单栏
    private List<AdPagerItemData> dtTaoHaoBangAdvert;//套号框
    private List<AdPagerItemData> dtGameAdvert;//游戏套号广告
    private List<AdPagerItemData> dtRechargeAdvert;//充值提款提示图
    /**
     * Kept as the raw string; nothing here compares or parses it.
     */
    private String TimeStamp;//刷新时间戳


    public List<AdPagerItemData> getIndexCertification() {
        return IndexCertification;
    }

    public void setIndexCertification(List<AdPagerItemData> indexCertification) {
        IndexCertification = indexCertification;
    }

    public String getNativeMessage() {
        return NativeMessage;
    }

    public void setNativeMessage(String nativeMessage) {
        NativeMessage = nativeMessage;
    }

    public List<AdPagerItemData> getDtAdvertNew6() {
        return dtAdvertNew6;
    }

    public void setDtAdvertNew6(List<AdPagerItemData> dtAdvertNew6) {
        this.dtAdvertNew6 = dtAdvertNew6;
    }

    public List<AdPagerItemData> getDtAdvertNew7() {
        return dtAdvertNew7;
    }

    public void setDtAdvertNew7(List<AdPagerItemData> dtAdvertNew7) {
        this.dtAdvertNew7 = dtAdvertNew7;
    }

    public AdPagerItemData getMessageRecallPrize() {
        return MessageRecallPrize;
    }

    public void setMessageRecallPrize(AdPagerItemData messageRecallPrize) {
        MessageRecallPrize = messageRecallPrize;
    }

    public List<AdPagerItemData> getDtAdvertNew1() {
        return dtAdvertNew1;
    }

    public void setDtAdvertNew1(List<AdPagerItemData> dtAdvertNew1) {
        this.dtAdvertNew1 = dtAdvertNew1;
    }

    public List<AdPagerItemData> getDtAdvertNew2() {
        return dtAdvertNew2;
    }

    public void setDtAdvertNew2(List<AdPagerItemData> dtAdvertNew2) {
        this.dtAdvertNew2 = dtAdvertNew2;
    }

    public List<AdPagerItemData> getDtAdvertNew3() {
        return dtAdvertNew3;
    }

    public void setDtAdvertNew3(List<AdPagerItemData> dtAdvertNew3) {
        this.dtAdvertNew3 = dtAdvertNew3;
    }

    public List<AdPagerItemData> getDtAdvertNew4() {
        return dtAdvertNew4;
    }

    public void setDtAdvertNew4(List<AdPagerItemData> dtAdvertNew4) {
        this.dtAdvertNew4 = dtAdvertNew4;
    }

    public List<AdPagerItemData> getDtAdvertNew5() {
        return dtAdvertNew5;
    }

    public void setDtAdvertNew5(List<AdPagerItemData> dtAdvertNew5) {
        this.dtAdvertNew5 = dtAdvertNew5;
    }

    public String getQQGroupKeyAndroid() {
        return QQGroupKeyAndroid;
    }

    public void setQQGroupKeyAndroid(String QQGroupKeyAndroid) {
        this.QQGroupKeyAndroid = QQGroupKeyAndroid;
    }

    public String getCustomerServicePhone() {
        return CustomerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        CustomerServicePhone = customerServicePhone;
    }

    public List<AdPagerItemData> getDtRechargeAdvert() {
        return dtRechargeAdvert;
    }

    public void setDtRechargeAdvert(List<AdPagerItemData> dtRechargeAdvert) {
        this.dtRechargeAdvert = dtRechargeAdvert;
    }

    public List<AdPagerItemData> getDtGameAdvert() {
        return dtGameAdvert;
    }

    public void setDtGameAdvert(List<AdPagerItemData> dtGameAdvert) {
        this.dtGameAdvert = dtGameAdvert;
    }

    public List<AdPagerItemData> getDtCenterAdvert() {
        return dtCenterAdvert;
    }

    public void setDtCenterAdvert(List<AdPagerItemData> dtCenterAdvert) {
        this.dtCenterAdvert = dtCenterAdvert;
    }

    public List<AdPagerItemData> getDtTaoHaoBangAdvert() {
        return dtTaoHaoBangAdvert;
    }

    public void setDtTaoHaoBangAdvert(List<AdPagerItemData> dtTaoHaoBangAdvert) {
        this.dtTaoHaoBangAdvert = dtTaoHaoBangAdvert;
    }

    public List<Four> getRestsAdvert() {
        return RestsAdvert;
    }

    public void setRestsAdvert(List<Four> RestsAdvert) {
        this.RestsAdvert = RestsAdvert;
    }

    public List<Four> getDtMenuAdvert() {
        return dtMenuAdvert;
    }

    public void setDtMenuAdvert(List<Four> dtMenuAdvert) {
        this.dtMenuAdvert = dtMenuAdvert;
    }

    public ActivityState getPhoneActivityState() {
        return PhoneActivityState;
    }

    public void setPhoneActivityState(ActivityState phoneActivityState) {
        PhoneActivityState = phoneActivityState;
    }

    public List<S_Advter> getSuspensionAdvert() {
        return SuspensionAdvert;
    }

    public void setSuspensionAdvert(List<S_Advter> suspensionAdvert) {
        SuspensionAdvert = suspensionAdvert;
    }

    public Txsxf getTiXianShouXuFei() {
        return TiXianShouXuFei;
    }

    public void setTiXianShouXuFei(Txsxf tiXianShouXuFei) {
        TiXianShouXuFei = tiXianShouXuFei;
    }

    public PayType getAndroidQPayConfig() {
        return AndroidQPayConfig;
    }

    public void setAndroidQPayConfig(PayType androidQPayConfig) {
        AndroidQPayConfig = androidQPayConfig;
    }

    public PayType getAndroidWXPayConfig() {
        return AndroidWXPayConfig;
    }

    public void setAndroidWXPayConfig(PayType androidWXPayConfig) {
        AndroidWXPayConfig = androidWXPayConfig;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public List<AdPagerItemData> getAppStartAdvert() {
        return AppStartAdvert;
    }

    public void setAppStartAdvert(List<AdPagerItemData> AppStartAdvert) {
        this.AppStartAdvert = AppStartAdvert;
    }

    public List<AdPagerItemData> getAppIndexAdverts() {
        return AppIndexAdverts;
    }

    public void setAppIndexAdverts(List<AdPagerItemData> AppIndexAdverts) {
        this.AppIndexAdverts = AppIndexAdverts;
    }

    public List<Gonggao> getAppGongGaos() {
        return AppGongGaos;
    }

    public void setAppGongGaos(List<Gonggao> AppGongGaos) {
        this.AppGongGaos = AppGongGaos;
    }

    public List<Gonggao> getAppChangJianWenTi() {
        return AppChangJianWenTi;
    }

    public void setAppChangJianWenTi(List<Gonggao> AppChangJianWenTi) {
        this.AppChangJianWenTi = AppChangJianWenTi;
    }

    /**
     * 解析各种广告
     */
    public static AllAdver getclazz1(String str) {
        // Null, the text "null" and malformed JSON all return null, so a null result does not tell
        // which case occurred.
        if (str != null && !TextUtils.equals(str, "null")) {
            Gson gson = new Gson();
            AllAdver info = null;
            try {
                //  将网络获取的Json数据转化成对象
                info = gson.fromJson(str, AllAdver.class);
                return info;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }else
        {
            return null;
        }
    }

    /**
     * Two string settings for one payment platform. As a non-static inner class, an instance made
     * in code needs an enclosing AllAdver.
     */
    public class PayType{
        private String APPID;
        private String APPKEY;

        public String getAPPID() {
            return APPID;
        }

        public void setAPPID(String APPID) {
            this.APPID = APPID;
        }

        public String getAPPKEY() {
            return APPKEY;
        }

        public void setAPPKEY(String APPKEY) {
            this.APPKEY = APPKEY;
        }
    }

    /**
     * The false start value of Open comes from the field initializer, so it applies whenever the
     * constructor runs.
     */
    public class ActivityState{

        /**
         * Boxed, so a JSON null sets it to null and callers unbox with care.
         */
        private Boolean Open = false;
        /**
         * Money stays a string; callers parse it when they need a number.
         */
        private String Money;


        public Boolean getOpen() {
            return Open;
        }

        public void setOpen(Boolean open) {
            Open = open;
        }

        public String getMoney() {
            return Money;
        }

        public void setMoney(String money) {
            Money = money;
        }
    }

    /**
     * 提现手续费
     */
    public class Txsxf{
        /**
         * All three are strings, so callers convert them before any arithmetic.
         */
        private String MentionMinShouXuFei;//最小手续费
        private String MentionShouXuFei;//手续费比例，0.02为2%
        private String MinTxBalance;//提现下限

        public String getMinTxBalance() {
            return MinTxBalance;
        }

        public void setMinTxBalance(String minTxBalance) {
            MinTxBalance = minTxBalance;
        }

        public String getMentionMinShouXuFei() {
            return MentionMinShouXuFei;
        }

        public void setMentionMinShouXuFei(String mentionMinShouXuFei) {
            MentionMinShouXuFei = mentionMinShouXuFei;
        }

        public String getMentionShouXuFei() {
            return MentionShouXuFei;
        }

        public void setMentionShouXuFei(String mentionShouXuFei) {
            MentionShouXuFei = mentionShouXuFei;
        }
    }

    /**
     * Unlike AdPagerItemData.getAdvertUrl, getAdvertUrl here returns the link as stored, with any
     * backslashes left in.
     */
    public class S_Advter{
        private String ImgPath;
        private String AdvertUrl;

        public String getImgPath() {
            return ImgPath;
        }
        public void setImgPath(String imgPath) {
            ImgPath = imgPath;
        }

        public String getAdvertUrl() {
            return AdvertUrl;
        }

        public void setAdvertUrl(String advertUrl) {
            AdvertUrl= advertUrl;
        }
    }
}
