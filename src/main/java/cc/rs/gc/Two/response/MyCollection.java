/*
 * Describes one collected listing: description, game and class names, product name, price, bail,
 * state, time fields, product id and number, and game image. getclazz2 takes the "resultList"
 * array from a JSON object and maps it to a list of these with Gson. The accessors do no
 * conversion, so every value, including price and times, is handed back as the raw String the
 * server sent.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class MyCollection {

	private String Description;
	private String GameName;
	private String GameClassNameQ;
	private String GameClassNameF;
	private String ProductName;
	private String Price;
	private String Bail;
	/**
	 * Kept as text; no status values are checked in this class.
	 */
	private String States;
	private String QzTime;
	/**
	 * Kept as text; the class does not compute it from QzTime or any other field.
	 */
	private String ShengyuTime;
	private String ProductID;
	private String ProductNumber;
	private String GameImg;
	private String TimeOverGameNotOver;

	public String getTimeOverGameNotOver() {
		return TimeOverGameNotOver;
	}

	public void setTimeOverGameNotOver(String TimeOverGameNotOver) {
		this.TimeOverGameNotOver = TimeOverGameNotOver;
	}

	public String getGameImg() {
		return GameImg;
	}

	public void setGameImg(String GameImg) {
		this.GameImg = GameImg;
	}

	public String getShengyuTime() {
		return ShengyuTime;
	}

	public void setShengyuTime(String ShengyuTime) {
		this.ShengyuTime = ShengyuTime;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String ProductID) {
		this.ProductID = ProductID;
	}

	public String getProductNumber() {
		return ProductNumber;
	}

	public void setProductNumber(String ProductNumber) {
		this.ProductNumber = ProductNumber;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String GameName) {
		this.GameName = GameName;
	}

	public String getGameClassNameQ() {
		return GameClassNameQ;
	}

	public void setGameClassNameQ(String GameClassNameQ) {
		this.GameClassNameQ = GameClassNameQ;
	}

	public String getGameClassNameF() {
		return GameClassNameF;
	}

	public void setGameClassNameF(String GameClassNameF) {
		this.GameClassNameF = GameClassNameF;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String ProductName) {
		this.ProductName = ProductName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public String getBail() {
		return Bail;
	}

	public void setBail(String Bail) {
		this.Bail = Bail;
	}

	public String getStates() {
		return States;
	}

	public void setStates(String States) {
		this.States = States;
	}

	public String getQzTime() {
		return QzTime;
	}

	public void setQzTime(String QzTime) {
		this.QzTime = QzTime;
	}
	/**
	 * Returns null for null or "null" content, a missing or empty "resultList", or any parse
	 * error; a present but empty array gives an empty list.
	 */
	public static List<MyCollection> getclazz2(String content){
		if(content!=null &&!TextUtils.equals(content,"null")){
			try {
				// A missing key makes getString throw, and that is caught below as a null result.
				String resultList = new JSONObject(content).getString("resultList");
				if(TextUtils.isEmpty(resultList))
					return null;
				Gson gson=new Gson();
				// The TypeToken keeps the element type, so each item becomes a MyCollection.
				List<MyCollection> Collection=gson.fromJson(resultList,  new TypeToken<List<MyCollection>>(){}.getType());
				return Collection;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
