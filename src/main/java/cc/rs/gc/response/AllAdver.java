/*
 * Holds one payload of advert lists, URLs, messages, payment settings, a fee object and notice
 * lists, with one getter and setter per field. Nothing is computed: each getter returns the stored
 * reference and each setter stores the caller's reference, so a list can be null when the payload
 * lacked it, and later edits to a passed list show through the getter. Being Serializable, it can
 * only be serialized when every nested value (Advater, ActivityState, Txsxf, PayTypeID, Gonggao
 * and the List implementations) is serializable too.
 */
package cc.rs.gc.response;

import cc.andtools.scrolltext.Gonggao;

import java.io.Serializable;
import java.util.List;

/**
 * 所有广告
 */
public class AllAdver implements Serializable {
    /**
     * Every advert list holds Advater, so code reading ImgPath, AdvertUrl, JumpJson and Name works
     * on any of them.
     */
    private List<Advater> dtCenterAdvert;//广告_个人中心_数组
    private List<Advater> dtTaoHaoBangAdvert;//广告_套号帮_数组
    private List<Advater> dtGameAdvert;//广告_游戏_数组
    private List<Advater> dtRechargeAdvert;//广告_充值_数组
    /**
     * dtAdvertNew1 to dtAdvertNew8 share one type, so mixing up the number compiles fine yet reads
     * the wrong list; the field comments are the only key to which is which.
     */
    private List<Advater> dtAdvertNew1;//广告_派币广告_数组(招商广告,个人中心底部公司信息上)
    private List<Advater> dtAdvertNew2;//广告_发布帮助广告_数组(包赔提示)
    private List<Advater> dtAdvertNew3;//广告_保证金广告_数组(保证金/寄样押金图片)
    private List<Advater> dtAdvertNew4;//广告_充值中心_数组(钻石充值页)
    private List<Advater> dtAdvertNew5;//广告_也能交易广告_数组
    private List<Advater> dtAdvertNew6;//广告_交易提示广告_数组(包赔提示,购买果盘气泡)
    private List<Advater> dtAdvertNew7;//广告_隐藏信息广告_数组(冒泡气泡)
    private List<Advater> dtAdvertNew8;//广告_客服提示广告_数组(线上客服)

    /**
     * From here on field names start with a capital; under Gson's default mapping the incoming
     * keys must match that case exactly, e.g. QQLoginAuthCodeUrl, not qqLoginAuthCodeUrl.
     */
    private String QQLoginAuthCodeUrl;//QQ登录授权码页面
    /**
     * Both QQ login URLs are plain strings; nothing here validates or parses them.
     */
    private String QQLoginSucceedUrl;//QQ登录成功Url

    private String BuyVipUrl;//购买会员页面

    /**
     * Single nested object; null when absent, so check it before reading Money or Open.
     */
    private ActivityState PhoneActivityState;//手机活动状态
    private String NativeMessage;//消息
    private List<Advater> RestsAdvert;//广告_休息广告_数组
    private List<Advater> SuspensionAdvert;//广告_全局悬浮广告_组数
    /**
     * A single Advater rather than a list, unlike every other advert field.
     */
    private Advater MessageRecallPrize;  //消息撤回的奖励

    private List<Advater> IndexCertification;//广告_认证中心_数组

    /**
     * QQGroupKeyAndroid and CustomerServicePhone are kept verbatim as strings.
     */
    private String QQGroupKeyAndroid;//Android Q群KEY
    private String CustomerServicePhone;//客服电话
    /**
     * Stored and returned as given; this class applies no fee logic.
     */
    private Txsxf TiXianShouXuFei;//提现手续费
    private List<Advater> AppStartAdvert;//广告_APP启动页_数组
    private List<Advater> AppIndexAdverts;//广告_APP首页中部广告_数组（Banner）
    /**
     * Three fields share PayTypeID, so swapping the pay and withdraw configs compiles without
     * complaint.
     */
    private PayTypeID AndroidQPayConfig;//Android Q支付ID
    private PayTypeID AndroidWXPayConfig;//Android 微信支付ID
    private PayTypeID WechatWithdraw;//微信提现

    /**
     * Gonggao comes from cc.andtools.scrolltext, tying this class's serialization to that library
     * type.
     */
    private List<Gonggao> AppGongGaos;//APP公告数组
    private List<Gonggao> AppChangJianWenTi;//APP常见问题数组

    /**
     * Accessor order does not follow field order: dtAdvertNew8's pair comes first and New1 to New7
     * come near the end.
     */
    public List<Advater> getDtAdvertNew8() {
        return dtAdvertNew8;
    }

    public void setDtAdvertNew8(List<Advater> dtAdvertNew8) {
        this.dtAdvertNew8 = dtAdvertNew8;
    }

    public String getQQLoginAuthCodeUrl() {
        return QQLoginAuthCodeUrl;
    }

    public void setQQLoginAuthCodeUrl(String QQLoginAuthCodeUrl) {
        this.QQLoginAuthCodeUrl = QQLoginAuthCodeUrl;
    }

    public String getQQLoginSucceedUrl() {
        return QQLoginSucceedUrl;
    }

    public void setQQLoginSucceedUrl(String QQLoginSucceedUrl) {
        this.QQLoginSucceedUrl = QQLoginSucceedUrl;
    }

    public String getBuyVipUrl() {
        return BuyVipUrl;
    }

    public void setBuyVipUrl(String buyVipUrl) {
        BuyVipUrl = buyVipUrl;
    }

    /**
     * WechatWithdraw's accessors sit apart from the other two PayTypeID pairs below.
     */
    public PayTypeID getWechatWithdraw() {
        return WechatWithdraw;
    }

    public void setWechatWithdraw(PayTypeID wechatWithdraw) {
        WechatWithdraw = wechatWithdraw;
    }

    public List<Advater> getIndexCertification() {
        return IndexCertification;
    }

    public void setIndexCertification(List<Advater> indexCertification) {
        IndexCertification = indexCertification;
    }

    public String getNativeMessage() {
        return NativeMessage;
    }

    public void setNativeMessage(String nativeMessage) {
        NativeMessage = nativeMessage;
    }

    /**
     * Returns the nested ActivityState itself, so changes made through the returned object alter
     * this one.
     */
    public ActivityState getPhoneActivityState() {
        return PhoneActivityState;
    }

    public void setPhoneActivityState(ActivityState phoneActivityState) {
        PhoneActivityState = phoneActivityState;
    }

    public PayTypeID getAndroidQPayConfig() {
        return AndroidQPayConfig;
    }

    public void setAndroidQPayConfig(PayTypeID androidQPayConfig) {
        AndroidQPayConfig = androidQPayConfig;
    }

    public PayTypeID getAndroidWXPayConfig() {
        return AndroidWXPayConfig;
    }

    public void setAndroidWXPayConfig(PayTypeID androidWXPayConfig) {
        AndroidWXPayConfig = androidWXPayConfig;
    }

    public List<Advater> getSuspensionAdvert() {
        return SuspensionAdvert;
    }

    public void setSuspensionAdvert(List<Advater> suspensionAdvert) {
        SuspensionAdvert = suspensionAdvert;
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

    public Txsxf getTiXianShouXuFei() {
        return TiXianShouXuFei;
    }

    public void setTiXianShouXuFei(Txsxf tiXianShouXuFei) {
        TiXianShouXuFei = tiXianShouXuFei;
    }

    public List<Advater> getAppStartAdvert() {
        return AppStartAdvert;
    }

    public void setAppStartAdvert(List<Advater> appStartAdvert) {
        AppStartAdvert = appStartAdvert;
    }

    public List<Advater> getAppIndexAdverts() {
        return AppIndexAdverts;
    }

    public void setAppIndexAdverts(List<Advater> appIndexAdverts) {
        AppIndexAdverts = appIndexAdverts;
    }

    /**
     * Notice and question lists are typed List<Gonggao>, not Advater, so advert-reading code
     * cannot take them.
     */
    public List<Gonggao> getAppGongGaos() {
        return AppGongGaos;
    }

    public void setAppGongGaos(List<Gonggao> appGongGaos) {
        AppGongGaos = appGongGaos;
    }

    public List<Gonggao> getAppChangJianWenTi() {
        return AppChangJianWenTi;
    }

    public void setAppChangJianWenTi(List<Gonggao> appChangJianWenTi) {
        AppChangJianWenTi = appChangJianWenTi;
    }

    public List<Advater> getDtCenterAdvert() {
        return dtCenterAdvert;
    }

    /**
     * Setters assign the given list directly, with no copy or null check.
     */
    public void setDtCenterAdvert(List<Advater> dtCenterAdvert) {
        this.dtCenterAdvert = dtCenterAdvert;
    }

    public List<Advater> getDtTaoHaoBangAdvert() {
        return dtTaoHaoBangAdvert;
    }

    public void setDtTaoHaoBangAdvert(List<Advater> dtTaoHaoBangAdvert) {
        this.dtTaoHaoBangAdvert = dtTaoHaoBangAdvert;
    }

    public List<Advater> getDtGameAdvert() {
        return dtGameAdvert;
    }

    public void setDtGameAdvert(List<Advater> dtGameAdvert) {
        this.dtGameAdvert = dtGameAdvert;
    }

    public List<Advater> getDtRechargeAdvert() {
        return dtRechargeAdvert;
    }

    public void setDtRechargeAdvert(List<Advater> dtRechargeAdvert) {
        this.dtRechargeAdvert = dtRechargeAdvert;
    }

    public List<Advater> getDtAdvertNew1() {
        return dtAdvertNew1;
    }

    public void setDtAdvertNew1(List<Advater> dtAdvertNew1) {
        this.dtAdvertNew1 = dtAdvertNew1;
    }

    public List<Advater> getDtAdvertNew2() {
        return dtAdvertNew2;
    }

    public void setDtAdvertNew2(List<Advater> dtAdvertNew2) {
        this.dtAdvertNew2 = dtAdvertNew2;
    }

    public List<Advater> getDtAdvertNew3() {
        return dtAdvertNew3;
    }

    public void setDtAdvertNew3(List<Advater> dtAdvertNew3) {
        this.dtAdvertNew3 = dtAdvertNew3;
    }



    public List<Advater> getDtAdvertNew4() {
        return dtAdvertNew4;
    }

    public void setDtAdvertNew4(List<Advater> dtAdvertNew4) {
        this.dtAdvertNew4 = dtAdvertNew4;
    }

    public List<Advater> getDtAdvertNew5() {
        return dtAdvertNew5;
    }

    public void setDtAdvertNew5(List<Advater> dtAdvertNew5) {
        this.dtAdvertNew5 = dtAdvertNew5;
    }

    public List<Advater> getDtAdvertNew6() {
        return dtAdvertNew6;
    }

    public void setDtAdvertNew6(List<Advater> dtAdvertNew6) {
        this.dtAdvertNew6 = dtAdvertNew6;
    }

    public List<Advater> getDtAdvertNew7() {
        return dtAdvertNew7;
    }

    public void setDtAdvertNew7(List<Advater> dtAdvertNew7) {
        this.dtAdvertNew7 = dtAdvertNew7;
    }

    public List<Advater> getRestsAdvert() {
        return RestsAdvert;
    }

    public void setRestsAdvert(List<Advater> restsAdvert) {
        RestsAdvert = restsAdvert;
    }

    public Advater getMessageRecallPrize() {
        return MessageRecallPrize;
    }

    /**
     * Replacing the prize replaces the whole Advater; there is no field-level setter here.
     */
    public void setMessageRecallPrize(Advater messageRecallPrize) {
        MessageRecallPrize = messageRecallPrize;
    }
}
