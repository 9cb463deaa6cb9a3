/*
 * Holds one game entry for listing screens: ids, name, image, state, sort key, class and parent
 * ids, an Android package name and login options, each set and read through plain accessors. The
 * one computed value is the index letter of the name. getNameFirstChar passes GameName to
 * getFirstChar. That method asks pinyin4j for the first character's pinyin and upper-cases its
 * first letter, upper-cases Latin letters directly, and returns "#" for anything else.
 */
package cc.rs.gc.response;

import java.io.Serializable;

import net.sourceforge.pinyin4j.PinyinHelper;

public class GameItemData implements Serializable {

    private String GameID;
    private String GameTypeID;
    private String GameName;
    private String Image;
    private String States;
    private String ProductType;
    private String Sort;
    private String Title;
    private String GameTag;
    private String xt;
    private String GameClassID;
    private String ParentID;
    private String GameClassName;
    private String AndroidPackageName;
    /**
     * Boxed Boolean that starts false. setPic(null) makes getPic return null, and unboxing that to
     * boolean would throw. The accessors are named getPic/setPic, so JavaBean introspection sees
     * the property as pic.
     */
    private Boolean isPic = false;


    /**
     * Primitive int, so it reads 0 until set and can never be null.
     */
    private int SpeedierLogin = 0;

    private String QQLoginUrl;

    public String getQQLoginUrl() {
        return QQLoginUrl;
    }

    public void setQQLoginUrl(String QQLoginUrl) {
        this.QQLoginUrl = QQLoginUrl;
    }

    public int getSpeedierLogin() {
        return SpeedierLogin;
    }

    public void setSpeedierLogin(int speedierLogin) {
        SpeedierLogin = speedierLogin;
    }




    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getGameTypeID() {
        return GameTypeID;
    }

    public void setGameTypeID(String gameTypeID) {
        GameTypeID = gameTypeID;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getStates() {
        return States;
    }

    public void setStates(String states) {
        States = states;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getGameTag() {
        return GameTag;
    }

    public void setGameTag(String gameTag) {
        GameTag = gameTag;
    }

    public String getXt() {
        return xt;
    }

    public void setXt(String xt) {
        this.xt = xt;
    }

    public Boolean getPic() {
        return isPic;
    }

    public void setPic(Boolean pic) {
        isPic = pic;
    }

    public String getGameClassID() {
        return GameClassID;
    }

    public void setGameClassID(String gameClassID) {
        GameClassID = gameClassID;
    }

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getGameClassName() {
        return GameClassName;
    }

    public void setGameClassName(String gameClassName) {
        GameClassName = gameClassName;
    }

    public String getAndroidPackageName() {
        return AndroidPackageName;
    }

    public void setAndroidPackageName(String androidPackageName) {
        AndroidPackageName = androidPackageName;
    }

    /**
     * GameName must already be set and non-empty, because getFirstChar reads its first char
     * without a check; null or "" makes it throw.
     */
    public String getNameFirstChar() {
        return getFirstChar(this.getGameName());
    }


    /**
     * 获取字符串的首字母（汉字取拼音首字母，其他非字母返回 #）
     */
    public String getFirstChar(String word) {
        int codePointAt = word.charAt(0);
        // pinyin4j returns null for a char with no Hanyu reading, which sends Latin letters,
        // digits and symbols to the branch below.
        String[] array = PinyinHelper.toHanyuPinyinStringArray((char) codePointAt);
        String firstChar = "";
        if (array == null) {
            // Lower-case a to z (97 to 122) minus 32 lands on A to Z; for example 'g' (103)
            // becomes 71, which is 'G'.
            if (codePointAt >= 97 && codePointAt <= 122) {
                codePointAt -= 32;
            }
            // After folding, only A to Z (65 to 90) is kept; a digit such as '7' (55) or any
            // symbol yields "#".
            if (codePointAt >= 65 && codePointAt <= 90) {
                firstChar = String.valueOf((char) codePointAt);
            } else {
                firstChar = "#";
            }
        } else {
            // The first reading starts with a lower-case pinyin letter; for example "zhong1" gives
            // 'z' (122), and subtracting 32 gives 'Z' (90). Only the first reading is used for
            // characters that have several.
            char c = array[0].charAt(0);
            firstChar = String.valueOf((char) (c - 32));
        }
        return firstChar == null ? "?" : firstChar;
    }
}
