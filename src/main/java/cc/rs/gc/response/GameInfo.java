/*
 * Wraps a GameInfoData record with extra page-level values such as images, login options and
 * authentication state. Fields are public and also have plain accessors, so both routes read and
 * write the same storage.
 */
package cc.rs.gc.response;

import java.io.Serializable;

public class GameInfo implements Serializable {
    //商品的基本信息
    public GameInfoData resultpinfo;
    //卖家信誉
    public String RealNameNumber;
    public String DefaultImage;
    public String QzTime;
    public String QQLoginUrl;
    /**
     * Starts false; the accessor pair is getAuthentication/setAuthentication, so bean-style tools
     * see a property named authentication, not isAuthentication.
     */
    public Boolean isAuthentication = false;
    /**
     * Primitive int defaulting to 0, so an unset value cannot be told apart from an explicit 0.
     */
    public int SpeedierLogin = 0;
    public String attributeState;

    public String getQQLoginUrl() {
        return QQLoginUrl;
    }

    public void setQQLoginUrl(String QQLoginUrl) {
        this.QQLoginUrl = QQLoginUrl;
    }

    public String getRealNameNumber() {
        return RealNameNumber;
    }

    public void setRealNameNumber(String realNameNumber) {
        RealNameNumber = realNameNumber;
    }

    public String getDefaultImage() {
        return DefaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        DefaultImage = defaultImage;
    }

    public int getSpeedierLogin() {
        return SpeedierLogin;
    }

    public void setSpeedierLogin(int speedierLogin) {
        SpeedierLogin = speedierLogin;
    }

    /**
     * Separate from GameInfoData's QZTime; neither class copies one into the other.
     */
    public String getQzTime() {
        return QzTime;
    }

    public void setQzTime(String qzTime) {
        QzTime = qzTime;
    }

    public String getAttributeState() {
        return attributeState;
    }

    public void setAttributeState(String attributeState) {
        this.attributeState = attributeState;
    }

    public GameInfoData getResultpinfo() {
        return resultpinfo;
    }

    public void setResultpinfo(GameInfoData resultpinfo) {
        this.resultpinfo = resultpinfo;
    }

    public Boolean getAuthentication() {
        return isAuthentication;
    }

    public void setAuthentication(Boolean authentication) {
        isAuthentication = authentication;
    }
}
