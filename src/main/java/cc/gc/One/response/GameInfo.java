/*
 * Turns a JSON string into a GameInfo with Gson, which fills attributeState, resultpinfo and
 * QzTime from keys of those exact names; getclazz1 returns null for null input, the text "null" or
 * any parse error.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 商品信息
 * 
 */
public class GameInfo implements Serializable{

	public String attributeState;
	public GameInfoData resultpinfo;
	public String QzTime;

	public static  GameInfo getclazz1(String val) {
		if (val == null || TextUtils.equals(val, "null"))
			return null;
		try {
			return new Gson().fromJson(val, GameInfo.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
