/*
 * Describes one game entry and parses lists of them from a JSON object. The four static getclazz
 * methods share one path: read a named key of the top-level object as text, then hand that text to
 * Gson as a List<GameItemData>; they differ only in the key ("GameInfoList", "G_GameInfoList",
 * "SteamGames", "TVGames"). Each returns null on null input, the text "null", an empty value, a
 * missing key or a parse error. getNameFirstChar reduces the game name to a single uppercase
 * letter or "#".
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONObject;

/**
 * 游戏实体类
 * 
 * 
 */
public class GameItemData implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable across builds; changing it makes Java
	 * reject previously serialized objects with InvalidClassException.
	 */
	private static final long serialVersionUID = -8770392785005989378L;

	private String GameID;

	private String GameTypeID;

	private String GameName;

	private String Image;

	private String States;

	private String Sort;

	private String ProductType;

	private String Title;

	private String GameTag;

	private String xt;

	/**
	 * Defaults to false rather than null, so getIsPic can be unboxed safely unless it is
	 * explicitly set to null.
	 */
	private Boolean isPic = false;


	private String GameClassID;

	private String ParentID;

	private String GameClassName;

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

	public void setGameID(String GameID) {
		this.GameID = GameID;
	}

	public String getGameTypeID() {
		return GameTypeID;
	}

	public void setGameTypeID(String GameTypeID) {
		this.GameTypeID = GameTypeID;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String GameName) {
		this.GameName = GameName;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}

	public String getStates() {
		return States;
	}

	public void setStates(String States) {
		this.States = States;
	}

	public String getProductType() {
		return ProductType;
	}

	public void setProductType(String ProductType) {
		this.ProductType = ProductType;
	}

	public String getSort() {
		return Sort;
	}

	public void setSort(String Sort) {
		this.Sort = Sort;
	}

	public static List<GameItemData> getclazz2(String val) {
		if (val == null || TextUtils.equals(val, "null"))
			return null;
		try {
			JSONObject jo = new JSONObject(val);
			// getString throws when the key is missing, which the catch turns into a null result;
			// an array value comes back as its JSON text, e.g. [{"GameID":"1"}], ready for Gson.
			String ret = jo.getString("GameInfoList");
			if (TextUtils.isEmpty(ret))
				return null;
			// Type类(泛型)
			Type type = new TypeToken<List<GameItemData>>() {
			}.getType();
			// 对象解析成list集合
			return new Gson().fromJson(ret, type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<GameItemData> getclazz3(String val) {
		if (val == null || TextUtils.equals(val, "null"))
			return null;
		try {
			JSONObject jo = new JSONObject(val);
			String ret = jo.getString("G_GameInfoList");
			if (TextUtils.isEmpty(ret))
				return null;
			// Type类(泛型)
			Type type = new TypeToken<List<GameItemData>>() {
			}.getType();
			// 对象解析成list集合
			return new Gson().fromJson(ret, type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<GameItemData> getclazz4(String val) {
		if (val == null || TextUtils.equals(val, "null"))
			return null;
		try {
			JSONObject jo = new JSONObject(val);
			String ret = jo.getString("SteamGames");
			if (TextUtils.isEmpty(ret))
				return null;
			// Type类(泛型)
			Type type = new TypeToken<List<GameItemData>>() {
			}.getType();
			// 对象解析成list集合
			return new Gson().fromJson(ret, type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static List<GameItemData> getclazz5(String val) {
		if (val == null || TextUtils.equals(val, "null"))
			return null;
		try {
			JSONObject jo = new JSONObject(val);
			String ret = jo.getString("TVGames");
			if (TextUtils.isEmpty(ret))
				return null;
			// Type类(泛型)
			Type type = new TypeToken<List<GameItemData>>() {
			}.getType();
			// 对象解析成list集合
			return new Gson().fromJson(ret, type);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Requires GameName to be non-null and non-empty, because getFirstChar reads its first
	 * character.
	 */
	public String getNameFirstChar() {
		return getFirstChar(GameName);
	}

	/**
	 * 获得拼音首字母 <br>
	 * 
	 * @param str
	 */
	public String getFirstChar(String str) {
		String s = null;
		// A null or empty str throws here, and nothing in this method catches it.
		char c = str.charAt(0);
		// pinyin4j returns null for characters that are not Chinese, which sends letters, digits
		// and symbols to the ASCII branch.
		String[] pyArray = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pyArray == null) {
			// Lowercase ASCII 97..122 is shifted down by 32 to uppercase, e.g. 'b' (98) becomes
			// 'B' (66).
			if (c > 96 && c < 123) {
				c -= 32;
			}
			// Only uppercase ASCII 65..90 becomes the result; anything else, such as '3' or a
			// space, maps to "#".
			if (c > 64 && c < 91) {
				s = String.valueOf((char) c);
			} else {
				s = "#";
			}
		} else {
			// Uppercases the first letter of the first reading by subtracting 32, e.g. "zhong1"
			// for 中 gives 'z' (122) minus 32, so 'Z'; for a character with several readings only
			// the first counts.
			s = String.valueOf((char) (pyArray[0].charAt(0) - 32));
		}

		if (s == null) {
			s = "?";
		}
		return s;
	}


}
