/*
 * Holds one record with buy time, price, remark, state, end times, description, game and product
 * identifiers and a top time, every value kept as a String. It is a plain bean: each field has a
 * getter and setter, with no logic or validation, so a field stays null until set. It implements
 * Serializable, so a whole instance with its fourteen fields can go through Java serialization.
 */
package cc.rs.gc.Two.response;

import java.io.Serializable;

public class AccountTop implements Serializable {

	/**
	 * Time values stay as text; nothing here parses or compares them.
	 */
	private String BuyTime;
	/**
	 * Price is text as well, so a caller doing arithmetic must convert it, which fails on null or
	 * non-numeric values.
	 */
	private String Price;
	private String Remark;
	private String Id;
	private String State;
	private String EndTime;
	/**
	 * Kept separate from EndTime; neither value is derived from the other in this class.
	 */
	private String ShowEndTime;
	private String Description;
	private String GameName;
	private String QFuName;
	private String QuName;
	private String ProductID;
	private String ProductNumber;
	private String TopTime;

	public String getBuyTime() {
		return BuyTime;
	}

	public void setBuyTime(String BuyTime) {
		this.BuyTime = BuyTime;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String Remark) {
		this.Remark = Remark;
	}

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

	public String getState() {
		return State;
	}

	public void setState(String State) {
		this.State = State;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public String getShowEndTime() {
		return ShowEndTime;
	}

	public void setShowEndTime(String ShowEndTime) {
		this.ShowEndTime = ShowEndTime;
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

	public String getQFuName() {
		return QFuName;
	}

	public void setQFuName(String QFuName) {
		this.QFuName = QFuName;
	}

	public String getQuName() {
		return QuName;
	}

	public void setQuName(String QuName) {
		this.QuName = QuName;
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

	public String getTopTime() {
		return TopTime;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this
	 * qualifier.
	 */
	public void setTopTime(String topTime) {
		TopTime = topTime;
	}
}
