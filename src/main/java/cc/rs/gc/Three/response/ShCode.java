/*
 * Holds fourteen string values under the field names shown, each with a getter and setter, and
 * nothing else: no parsing, checks or conversions happen here, so whatever is set is returned
 * unchanged. Unlike the other classes in this package it is not Serializable and has no static
 * parser.
 */
package cc.rs.gc.Three.response;

/**
 * No field has an initializer, so every getter returns null until its setter runs.
 */
public class ShCode {
    private String gamedata;

    public String getGamedata() {
        return gamedata;
    }

    public void setGamedata(String gamedata) {
        this.gamedata = gamedata;
    }

    public String getAtoken() {
        return atoken;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }

    public String getFling_action_key() {
        return fling_action_key;
    }

    public void setFling_action_key(String fling_action_key) {
        this.fling_action_key = fling_action_key;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPreAct() {
        return preAct;
    }

    public void setPreAct(String preAct) {
        this.preAct = preAct;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    /**
     * These field declarations follow the accessors that use them; Java does not care about the
     * order, and the underscores and mixed case are part of each name as written.
     */
    private String  atoken;
    private String fling_action_key;
    private String openid;
    private String preAct;
    private String ptoken;
    private String fling_code_key;
    private String platformdata;
    private String preAct_time;
    private String launchfrom;
    private String current_uin;

    public String getFling_code_key() {
        return fling_code_key;
    }

    public void setFling_code_key(String fling_code_key) {
        this.fling_code_key = fling_code_key;
    }

    public String getPlatformdata() {
        return platformdata;
    }

    public void setPlatformdata(String platformdata) {
        this.platformdata = platformdata;
    }

    public String getPreAct_time() {
        return preAct_time;
    }

    public void setPreAct_time(String preAct_time) {
        this.preAct_time = preAct_time;
    }

    public String getLaunchfrom() {
        return launchfrom;
    }

    public void setLaunchfrom(String launchfrom) {
        this.launchfrom = launchfrom;
    }

    public String getCurrent_uin() {
        return current_uin;
    }

    public void setCurrent_uin(String current_uin) {
        this.current_uin = current_uin;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    private  String platform;

    public String getGamePackage() {
        return GamePackage;
    }

    public void setGamePackage(String gamePackage) {
        GamePackage = gamePackage;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    /**
     * GamePackage and GameName begin with a capital, unlike the other fields; their setters take
     * parameters spelled with a lowercase first letter.
     */
    private String GamePackage;
    private  String GameName;

}
