/*
 * Wraps a server time and a list of rack entries parsed together from one JSON object. getclazz1
 * maps the whole object with Gson, so "resultList" becomes the nested list of Shelves with no
 * second parsing step. Shelves holds one entry's rack id, type, state, source, count, total,
 * creation, start and end times, product and user ids, game name, account number, price, sort
 * type, hot flag, days and description, each as a String. Both classes implement Serializable, so
 * a parsed result can be serialized as a unit.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MyShelves implements Serializable {

	/**
	 * Sent with the list so callers can compare entry times against the server's time rather than
	 * the device clock.
	 */
	private String ServerTime;
	private List<Shelves> resultList;

	public String getServerTime() {
		return ServerTime;
	}

	public void setServerTime(String serverTime) {
		ServerTime = serverTime;
	}

	public List<Shelves> getResultList() {
		return resultList;
	}

	public void setResultList(List<Shelves> resultList) {
		this.resultList = resultList;
	}

	/**
	 * Returns null for null or "null" input or any parse error; a missing "resultList" leaves that
	 * list null.
	 */
	public static MyShelves getclazz1(String content){
		if(content!=null &&!TextUtils.equals(content,"null")){
			try {
				Gson gosn=new Gson();
				MyShelves result=gosn.fromJson(content,MyShelves.class);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	/**
	 * A non-static inner class, so each instance holds a reference to an enclosing MyShelves, and
	 * Java serialization writes that reference along with the entry.
	 */
	public class Shelves implements Serializable {

		private String GoodsRackID;
		private String Type;
		private String State;
		private String Source;
		/**
		 * Count, Total, Price and Days are text, so a caller must convert them before doing
		 * arithmetic.
		 */
		private String Count;
		private String Total;
		private String CreateTime;
		private String StartTime;
		private String EndTime;
		private String ProductID;
		private String UserID;
		private String GameName;
		private String AccountNumber;
		private String Price;
		private String SortType;
		private String Hot;
		private String Days;
		private String Description;

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		public String getDays() {
			return Days;
		}

		public void setDays(String days) {
			Days = days;
		}

		public String getHot() {
			return Hot;
		}

		public void setHot(String hot) {
			Hot = hot;
		}

		public String getSortType() {
			return SortType;
		}

		public void setSortType(String sortType) {
			SortType = sortType;
		}

		public String getPrice() {
			return Price;
		}

		public void setPrice(String price) {
			Price = price;
		}

		public String getGameName() {
			return GameName;
		}

		public void setGameName(String gameName) {
			GameName = gameName;
		}

		public String getAccountNumber() {
			return AccountNumber;
		}

		public void setAccountNumber(String accountNumber) {
			AccountNumber = accountNumber;
		}

		public String getGoodsRackID() {
			return GoodsRackID;
		}

		public void setGoodsRackID(String GoodsRackID) {
			this.GoodsRackID = GoodsRackID;
		}

		public String getType() {
			return Type;
		}

		public void setType(String Type) {
			this.Type = Type;
		}

		public String getState() {
			return State;
		}

		public void setState(String State) {
			this.State = State;
		}

		public String getSource() {
			return Source;
		}

		public void setSource(String Source) {
			this.Source = Source;
		}

		public String getCount() {
			return Count;
		}

		public void setCount(String Count) {
			this.Count = Count;
		}

		public String getTotal() {
			return Total;
		}

		public void setTotal(String Total) {
			this.Total = Total;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String CreateTime) {
			this.CreateTime = CreateTime;
		}

		public String getStartTime() {
			return StartTime;
		}

		public void setStartTime(String StartTime) {
			this.StartTime = StartTime;
		}

		public String getEndTime() {
			return EndTime;
		}

		public void setEndTime(String EndTime) {
			this.EndTime = EndTime;
		}

		public String getProductID() {
			return ProductID;
		}

		public void setProductID(String ProductID) {
			this.ProductID = ProductID;
		}

		public String getUserID() {
			return UserID;
		}

		public void setUserID(String UserID) {
			this.UserID = UserID;
		}
	}
}
