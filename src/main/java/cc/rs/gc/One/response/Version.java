/*
 * Holds the fields of a version-update reply as plain strings, with one getter and one setter per
 * field and no other logic. Flags such as IsEnforced, HongBaoOpen and OpenBrowser stay strings, so
 * comparing them against a flag value is left to whoever reads them.
 */
package cc.rs.gc.One.response;

/**
 * 版本更新实体
 */
public class Version {
    /**
     * Version : 版本号
     * Describe : 版本描述
     * Url : 浏览主网址
     * IsEnforced : 是否強制更新
     * AlertImage : 弹窗图片
     * HongBaoOpen : 红包开关
     * Button : 提交按钮下方文字
     * VersionNum : 提供用户查看本地版本号
     * OpenBrowser : 默认打开浏览器 去更新新版本
     */
    private String Version;
    /**
     * The fields start with a capital letter, so a mapper that matches JSON keys to field names
     * exactly would need keys spelled the same way, e.g. "IsEnforced".
     */
    private String Describe;
    private String Url;
    private String IsEnforced;
    private String AlertImage;
    private String HongBaoOpen;
    private String Button;
    private String VersionNum;
    private String OpenBrowser;

    public String getOpenBrowser() {
        return OpenBrowser;
    }

    public void setOpenBrowser(String openBrowser) {
        OpenBrowser = openBrowser;
    }

    public String getVersionNum() {
        return VersionNum;
    }

    public void setVersionNum(String versionNum) {
        VersionNum = versionNum;
    }

    public String getButton() {
        return Button;
    }

    public void setButton(String button) {
        Button = button;
    }

    public String getHongBaoOpen() {
        return HongBaoOpen;
    }

    public void setHongBaoOpen(String hongBaoOpen) {
        HongBaoOpen = hongBaoOpen;
    }

    public String getAlertImage() {
        return AlertImage;
    }

    public void setAlertImage(String alertImage) {
        AlertImage = alertImage;
    }

    public String getIsEnforced() {
        return IsEnforced;
    }

    public void setIsEnforced(String isEnforced) {
        IsEnforced = isEnforced;
    }

    public String getVersion() {
        return Version;
    }

    /**
     * Here and in setDescribe and setUrl the parameter shares the field's name, so this. is needed
     * to reach the field; the setters above take a lowercase parameter and can assign directly.
     */
    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getDescribe() {
        return Describe;
    }

    public void setDescribe(String Describe) {
        this.Describe = Describe;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}
