/*
 * Models one game and turns server JSON into game lists: getclazz2 to getclazz5 each pull the
 * array under one key of a wrapping JSON object (GameInfoList, G_GameInfoList, SteamGames or
 * TVGames) and hand it to Gson, which fills fields whose names equal the JSON keys.
 * getNameFirstChar derives a single upper-case letter or "#" from GameName using pinyin4j.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONObject;

/**
 * 游戏列表
 */
public class GameItemData implements Serializable {
    /**
     * With this fixed, instances serialized earlier stay readable across compatible edits;
     * changing the number makes such data fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -8770392785005989378L;
    /**
     * Defaults to false, and SpeedierLogin to 0; Gson builds the object through the implicit
     * no-argument constructor, so these defaults survive when the JSON omits the keys.
     */
    private Boolean isPic=false;
    private String xt;
    private int SpeedierLogin = 0;

    public int getSpeedierLogin() {
        return SpeedierLogin;
    }

    public void setSpeedierLogin(int speedierLogin) {
        SpeedierLogin = speedierLogin;
    }

    public String getAndroidPackageName() {
        return AndroidPackageName;
    }

    public void setAndroidPackageName(String androidPackageName) {
        AndroidPackageName = androidPackageName;
    }

    //游戏包名
    private String AndroidPackageName;
    private String GameTag;
    private String Title;
    private String GameID;
    private String ParentID;
    private String GameClassID;
    private String GameClassName;
    private String GameTypeID;
    private String Image;
    private String GameName;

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

    public Boolean getIsPic() {
        return isPic;
    }

    public void setIsPic(Boolean isPic) {
        this.isPic = isPic;
    }

    public String getXt() {
        return xt;
    }

    public void setXt(String xt) {
        this.xt = xt;
    }

    public String getGameTag() {
        return GameTag;
    }

    public void setGameTag(String gameTag) {
        GameTag = gameTag;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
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

    private String States;
    private String ProductType;
    private String Sort;


    //解析游戏列表
    public static List<GameItemData> getclazz2(String str) {
        if (str == null || TextUtils.equals(str, "null")) {
            return null;//还是可以传空对象
        }
        try {
            JSONObject object = new JSONObject(str);
            String data = object.getString("GameInfoList");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            Gson gson = new Gson();
            List<GameItemData> msg = gson.fromJson(data, new TypeToken<List<GameItemData>>() {
            }.getType());
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //解析单机游戏
    public static List<GameItemData> getclazz3(String str) {
        if (str == null || TextUtils.equals(str, "null")) {
            return null;//还是可以传空对象
        }
        try {
            JSONObject object = new JSONObject(str);
            String data = object.getString("G_GameInfoList");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            Gson gson = new Gson();
            List<GameItemData> msg = gson.fromJson(data, new TypeToken<List<GameItemData>>() {
            }.getType());
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //解析steam游戏
    public static List<GameItemData> getclazz4(String str) {
        if (str == null || TextUtils.equals(str, "null")) {
            return null;//还是可以传空对象
        }
        try {
            JSONObject object = new JSONObject(str);
            String data = object.getString("SteamGames");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            Gson gson = new Gson();
            List<GameItemData> msg = gson.fromJson(data, new TypeToken<List<GameItemData>>() {
            }.getType());
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //解析TV游戏
    public static List<GameItemData> getclazz5(String str) {
        if (str == null || TextUtils.equals(str, "null")) {
            return null;//还是可以传空对象
        }
        try {
            JSONObject object = new JSONObject(str);
            String data = object.getString("TVGames");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            Gson gson = new Gson();
            List<GameItemData> msg = gson.fromJson(data, new TypeToken<List<GameItemData>>() {
            }.getType());
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取游戏名称的首个拼音字符
     *
     * @return A-Z or '#'
     */
    public String getNameFirstChar() {
        // GameName must be non-null and non-empty here, since getFirstChar reads its first
        // character.
        return getFirstChar(GameName);
    }

    /**
     * 获取一串字符串的首个拼音字符
     *
     * @param name 要处理的语句数据源文字
     * @return A-Z or '#'
     */
    public String getFirstChar(String name) {
        String pinyin = null;
        int ch = (int) name.charAt(0);
        // pinyin4j returns null for a character with no Hanyu Pinyin reading, such as a Latin
        // letter, digit or symbol, which sends control to the ASCII branch.
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray((char) ch);
        if (pinyins == null) {
            // Lower-case ASCII letters shift to upper case by adding 'A' - 'a' (-32): 'b' (98)
            // becomes 'B' (66); digits and other symbols fall through to "#".
            if (ch >= 'a' && ch <= 'z') {
                ch = ch + 'A' - 'a';
            }
            if (ch >= 'A' && ch <= 'Z') {
                pinyin = String.valueOf((char) ch);
            } else {
                pinyin = "#";
            }
        } else {
            // pinyin4j readings are lower-case letters followed by a tone digit, so subtracting 32
            // from the first letter upper-cases it; a character with several readings uses the
            // first, for example a reading "wang2" yields "W".
            char c = (char) (pinyins[0].charAt(0) - 32);
            pinyin = String.valueOf(c);
        }
        if (pinyin == null) {
            pinyin = "?";
        }
        return pinyin;
    }
}
