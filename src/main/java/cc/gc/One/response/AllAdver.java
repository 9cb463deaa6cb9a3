/*
 * Groups the app-wide data the server returns in one JSON object: start, carousel, floating and
 * section adverts, notices and common questions, menu entries, WeChat and QQ pay settings,
 * withdrawal fee settings, an activity state and a timestamp. getclazz1 builds the whole tree in
 * one Gson call, and the four inner classes describe the nested objects. Callers read the parts
 * through getters; nothing here checks or defaults them.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import cc.andtools.scrolltext.Gonggao;

import com.google.gson.Gson;

import java.util.List;

/**
 * 所有广告
 */
public class AllAdver {
    /**
     * Gson maps every field by its exact name, so each list or nested object stays null when its
     * key is absent.
     */
    private List<AdPagerItemData> AppStartAdvert;  // 开启广告
    private List<AdPagerItemData> AppIndexAdverts; // 轮播广告
    private List<Gonggao> AppGongGaos; // 轮播广告信息
    private List<S_Advter> SuspensionAdvert;  //左右悬浮广告
    /**
     * The four dt-prefixed lists reuse AdPagerItemData, so each entry has name, jump data, image
     * path and link.
     */
    private List<AdPagerItemData> dtRechargeAdvert;
    private List<AdPagerItemData> dtGameAdvert;
    private List<AdPagerItemData> dtCenterAdvert;
    private List<AdPagerItemData> dtTaoHaoBangAdvert;
    private List<Four> dtMenuAdvert;
    private List<Four> RestsAdvert;
    private List<Gonggao> AppChangJianWenTi;  //首页常见问题
    private PayType AndroidWXPayConfig;  //微信支付信息
    private PayType AndroidQPayConfig;  //qq支付信息
    private Txsxf TiXianShouXuFei;  //提现手续费
    private ActivityState PhoneActivityState;  //新增玩家渠道
    private String TimeStamp;       //时间戳

    /**
     * Getters return the stored lists themselves, so changes a caller makes to a returned list are
     * seen by every other holder of this object.
     */
    public List<Gonggao> getAppChangJianWenTi() {
        return AppChangJianWenTi;
    }

    public void setAppChangJianWenTi(List<Gonggao> appChangJianWenTi) {
        AppChangJianWenTi = appChangJianWenTi;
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

    public void setRestsAdvert(List<Four> restsAdvert) {
        RestsAdvert = restsAdvert;
    }

    public List<Four> getDtMenuAdvert() {
        return dtMenuAdvert;
    }

    public void setDtMenuAdvert(List<Four> dtMenuAdvert) {
        this.dtMenuAdvert = dtMenuAdvert;
    }

    /**
     * Shape of PhoneActivityState: Open is set to false by its declaration and Money holds an
     * amount as text.
     */
    public class ActivityState {
        private Boolean Open = false;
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

    public ActivityState getPhoneActivityState() {
        return PhoneActivityState;
    }

    public void setPhoneActivityState(ActivityState phoneActivityState) {
        PhoneActivityState = phoneActivityState;
    }

    /**
     * Element of SuspensionAdvert, carrying only an image path and a link, without the name or
     * jump data of AdPagerItemData.
     */
    public class S_Advter {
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
            AdvertUrl = advertUrl;
        }
    }

    public List<S_Advter> getSuspensionAdvert() {
        return SuspensionAdvert;
    }

    public void setSuspensionAdvert(List<S_Advter> suspensionAdvert) {
        SuspensionAdvert = suspensionAdvert;
    }

    /**
     * Shape of TiXianShouXuFei: three values kept as text, so any arithmetic on them must parse
     * them first.
     */
    public class Txsxf {
        private String MentionMinShouXuFei;
        private String MentionShouXuFei;
        private String MinTxBalance;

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
     * One shape serves both the WeChat and QQ pay configs: an app id and key, both read as text.
     */
    public class PayType {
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

    public void setAppStartAdvert(List<AdPagerItemData> appStartAdvert) {
        AppStartAdvert = appStartAdvert;
    }

    public List<AdPagerItemData> getAppIndexAdverts() {
        return AppIndexAdverts;
    }

    public void setAppIndexAdverts(List<AdPagerItemData> appIndexAdverts) {
        AppIndexAdverts = appIndexAdverts;
    }

    public List<Gonggao> getAppGongGaos() {
        return AppGongGaos;
    }

    public void setAppGongGaos(List<Gonggao> appGongGaos) {
        AppGongGaos = appGongGaos;
    }

    /**
     * Returns null for null, the literal text "null" or JSON Gson rejects (printed first);
     * otherwise one call fills every list and nested object present in the input, leaving missing
     * ones null.
     */
    public static AllAdver getclazz1(String s) {
        if (null != s && !TextUtils.equals(s, "null")) {
            try {
                Gson gson = new Gson();
                AllAdver baseResponse = gson.fromJson(s, AllAdver.class);
                return baseResponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
