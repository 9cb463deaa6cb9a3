/*
 * Holds data for one goods or order view: the order as an OrderItemData, a list of login help
 * links, QQ login addresses and assorted text fields. Each member has a matching getter and
 * setter, and no method reads or changes another field, so values stay exactly as set. All fields
 * start null.
 */
package cc.rs.gc.response;

import java.io.Serializable;
import java.util.List;

public class GoodsInfo implements Serializable {

    /**
     * Has no initializer, unlike Attributelist in GameProperties, so getLoginHelpUrl returns null
     * until a list is set; check for null before iterating.
     */
    private List<String> LoginHelpUrl ;

    public List<String> getLoginHelpUrl() {
        return LoginHelpUrl;
    }

    public void setLoginHelpUrl(List<String> loginHelpUrl) {
        LoginHelpUrl = loginHelpUrl;
    }

    /**
     * The QQ addresses are stored exactly as given; no format check happens here.
     */
    private  String QQLoginAuthCodeUrl;
    private  String QQLoginSucceedUrl;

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


    private  String QQAuthenticationUrl;

    public String getQQAuthenticationUrl() {
        return QQAuthenticationUrl;
    }

    public void setQQAuthenticationUrl(String QQAuthenticationUrl) {
        this.QQAuthenticationUrl = QQAuthenticationUrl;
    }





    /**
     * Public and also wrapped by getOrderInfo/setOrderInfo, so a direct field write and the setter
     * change the same reference.
     */
    public OrderItemData orderInfo;

    private String bz;

    private String code;

    private String q;

    private String BailTuiHuanTime;//验号时间

    private String HttpUrl;

    private String ImgUrl;

    private String activePicture;

    private String help;

    public OrderItemData getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderItemData orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getBailTuiHuanTime() {
        return BailTuiHuanTime;
    }

    public void setBailTuiHuanTime(String bailTuiHuanTime) {
        BailTuiHuanTime = bailTuiHuanTime;
    }

    public String getHttpUrl() {
        return HttpUrl;
    }

    public void setHttpUrl(String httpUrl) {
        HttpUrl = httpUrl;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getActivePicture() {
        return activePicture;
    }

    public void setActivePicture(String activePicture) {
        this.activePicture = activePicture;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }


    /**
     * Stored as a String here, while GameItemData and GoodsItemData keep SpeedierLogin as an int,
     * so compare this one as text.
     */
    private String IsSpeedierLogin;

    public String getIsSpeedierLogin() {
        return IsSpeedierLogin;
    }

    public void setIsSpeedierLogin(String isSpeedierLogin) {
        IsSpeedierLogin = isSpeedierLogin;
    }

    private String SHCode;

    public String getSHCode() {
        return SHCode;
    }

    public void setSHCode(String SHCode) {
        this.SHCode = SHCode;
    }
}
