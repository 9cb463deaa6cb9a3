/*
 * Holds the detail record of one product as Gson reads it from JSON, and is the type of GameInfo's
 * resultpinfo. Every scalar is a String, prices and counts included, so any arithmetic needs the
 * caller to parse them and to cope with null or non-numeric text. The class keeps images and
 * attributes in two forms: raw strings in Json and imgJson, and typed lists of the nested ImgJson
 * and Json classes. The nested classes are Serializable too, so serializing a record does not fail
 * on the list elements.
 */
package cc.gc.One.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson matches JSON keys to these field names, not to the getters, so renaming a field changes
 * which key fills it while renaming a getter or setter changes nothing in parsing.
 */
public class GameInfoData implements Serializable {
	/**
	 * IDs are kept as text, so they are compared as strings with equals; "12" and "012" are
	 * different values here.
	 */
	private String ProductID;
	private String UserID;
	private String GameID;
	private String GameClassID;
	private String ProductTypeID;
	private String ProductName;
	/**
	 * Price and CXPrice are separate text values and nothing here relates one to the other, so a
	 * difference or total, say from "30.00" and "25.00", must be computed by the caller after
	 * parsing both.
	 */
	private String Price;
	private String CXPrice;
	private String LookNumber;
	private String Passed;
	private String AccountNumber;
	private String Description;
	private String Reserve1;
	private String States;
	private String ProductCount;
	private String IsLike;
	/**
	 * One declaration gives two private fields; both keep the date text exactly as received, with
	 * no parsing or format check.
	 */
	private String CreateDate,UpdateDate;
	/**
	 * Raw text under the key "Json", separate from jsonList; nothing in this class converts one
	 * into the other, so changes to one are not seen in the other.
	 */
	private String Json;
	/**
	 * Same split for images: imgJson keeps the raw text while imgJsonNew holds the typed ImgJson
	 * list.
	 */
	private String imgJson;
	private String Bail;//保证金
	private String UserName;//玩家昵称
	private String UserLogo;// 玩家头像
	private String Phone;//玩家电话
	private String GameName;
	private String GameClassName;
	private String ProductTypeName;
	private String HasCertificate;
	private String RiseRentCount;//已出租 在出租中的商品 的单数
	private String LikeCount;//喜欢人数
	private String ProductMessageCount;
	/**
	 * A single declaration creates seven private String fields; the Chinese note after each name
	 * labels that field alone.
	 */
	private String BaoYePrice,//包夜价格
	BaoTimePrice,//包时价格
			BaoDayPrice,//包天
			BaoWeekPrice,//包周
			OrderCount ,//下单次数
			Description1,//APP 描述
			ErrorReparation;//申请赔偿次数
	private String ProductNumber;
	private String Song;
	private String IsSong;
	private String SongStr;
	private String ReachTime;
	private String IsReachTime;
	private String productimage;
	private String QFName;
	private String IsSeller;//是否为官方代售
	private String GameType;//游戏类型
	/**
	 * Distinct from GameInfo's QzTime: Gson matches keys case-sensitively, so "QZTime" fills this
	 * field and "QzTime" fills the one in GameInfo.
	 */
	private String QZTime;
	/**
	 * Has no initializer, so it stays null when the JSON lacks "imgJsonNew"; callers must
	 * null-check before iterating.
	 */
	private List<ImgJson> imgJsonNew;
	/**
	 * Unlike imgJsonNew, this list and jsonList start empty, so a record built with new, or parsed
	 * from JSON that omits the key, can be iterated without a null check.
	 */
	private List<String> imageurl = new ArrayList<>();
	private List<Json> jsonList = new ArrayList<>();

	public String getQZTime() {
		return QZTime;
	}

	public void setQZTime(String QZTime) {
		this.QZTime = QZTime;
	}

	/**
	 * Returns the stored list itself rather than a copy, so changes the caller makes show up in
	 * this record.
	 */
	public List<ImgJson> getImgJsonNew() {
		return imgJsonNew;
	}

	public void setImgJsonNew(List<ImgJson> imgJsonNew) {
		this.imgJsonNew = imgJsonNew;
	}

	public String getGameType() {
		return GameType;
	}

	public void setGameType(String gameType) {
		GameType = gameType;
	}

	public String getIsSeller() {
		return IsSeller;
	}

	public void setIsSeller(String isSeller) {
		IsSeller = isSeller;
	}

	public String getQFName() {
		return QFName;
	}

	public void setQFName(String QFName) {
		this.QFName = QFName;
	}

	public String getProductimage() {
		return productimage;
	}

	public void setProductimage(String productimage) {
		this.productimage = productimage;
	}

	public String getReachTime() {
		return ReachTime;
	}

	public void setReachTime(String reachTime) {
		ReachTime = reachTime;
	}

	public String getIsReachTime() {
		return IsReachTime;
	}

	public void setIsReachTime(String isReachTime) {
		IsReachTime = isReachTime;
	}

	public String getSongStr() {
		return SongStr;
	}

	public void setSongStr(String songStr) {
		SongStr = songStr;
	}

	public String getIsSong() {
		return IsSong;
	}

	public void setIsSong(String isSong) {
		IsSong = isSong;
	}

	public String getSong() {
		return Song;
	}

	public void setSong(String song) {
		Song = song;
	}

	public String getProductNumber() {
		return ProductNumber;
	}

	public void setProductNumber(String productNumber) {
		ProductNumber = productNumber;
	}

	public String getErrorReparation() {
		return ErrorReparation;
	}

	public void setErrorReparation(String errorReparation) {
		ErrorReparation = errorReparation;
	}

	public String getDescription1() {
		return Description1;
	}

	public void setDescription1(String description1) {
		Description1 = description1;
	}

	public String getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}

	public String getBaoYePrice() {
		return BaoYePrice;
	}

	public void setBaoYePrice(String baoYePrice) {
		BaoYePrice = baoYePrice;
	}

	public String getBaoTimePrice() {
		return BaoTimePrice;
	}

	public void setBaoTimePrice(String baoTimePrice) {
		BaoTimePrice = baoTimePrice;
	}

	public String getBaoDayPrice() {
		return BaoDayPrice;
	}

	public void setBaoDayPrice(String baoDayPrice) {
		BaoDayPrice = baoDayPrice;
	}

	public String getBaoWeekPrice() {
		return BaoWeekPrice;
	}

	public void setBaoWeekPrice(String baoWeekPrice) {
		BaoWeekPrice = baoWeekPrice;
	}

	public String getRiseRentCount() {
		return RiseRentCount;
	}

	public void setRiseRentCount(String riseRentCount) {
		RiseRentCount = riseRentCount;
	}

	public String getBail() {
		return Bail;
	}

	public void setBail(String bail) {
		Bail = bail;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getGameID() {
		return GameID;
	}

	public void setGameID(String gameID) {
		GameID = gameID;
	}

	public String getGameClassID() {
		return GameClassID;
	}

	public void setGameClassID(String gameClassID) {
		GameClassID = gameClassID;
	}

	public String getProductTypeID() {
		return ProductTypeID;
	}

	public void setProductTypeID(String productTypeID) {
		ProductTypeID = productTypeID;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getCXPrice() {
		return CXPrice;
	}

	public void setCXPrice(String cXPrice) {
		CXPrice = cXPrice;
	}

	public String getLookNumber() {
		return LookNumber;
	}

	public void setLookNumber(String lookNumber) {
		LookNumber = lookNumber;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		AccountNumber = accountNumber;
	}

	public String getPassed() {
		return Passed;
	}

	public void setPassed(String passed) {
		Passed = passed;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getReserve1() {
		return Reserve1;
	}

	public void setReserve1(String reserve1) {
		Reserve1 = reserve1;
	}

	public String getStates() {
		return States;
	}

	public void setStates(String states) {
		States = states;
	}

	public String getProductCount() {
		return ProductCount;
	}

	public void setProductCount(String productCount) {
		ProductCount = productCount;
	}

	public String getIsLike() {
		return IsLike;
	}

	public void setIsLike(String isLike) {
		IsLike = isLike;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getUpdateDate() {
		return UpdateDate;
	}

	public void setUpdateDate(String updateDate) {
		UpdateDate = updateDate;
	}

	public String getJson() {
		return Json;
	}

	public void setJson(String json) {
		Json = json;
	}

	public String getImgJson() {
		return imgJson;
	}

	public void setImgJson(String imgJson) {
		this.imgJson = imgJson;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserLogo() {
		return UserLogo;
	}

	public void setUserLogo(String userLogo) {
		UserLogo = userLogo;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String gameName) {
		GameName = gameName;
	}

	public String getGameClassName() {
		return GameClassName;
	}

	public void setGameClassName(String gameClassName) {
		GameClassName = gameClassName;
	}

	public String getProductTypeName() {
		return ProductTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		ProductTypeName = productTypeName;
	}

	public String getHasCertificate() {
		return HasCertificate;
	}

	public void setHasCertificate(String hasCertificate) {
		HasCertificate = hasCertificate;
	}

	public String getLikeCount() {
		return LikeCount;
	}

	public void setLikeCount(String likeCount) {
		LikeCount = likeCount;
	}

	public String getProductMessageCount() {
		return ProductMessageCount;
	}

	public void setProductMessageCount(String productMessageCount) {
		ProductMessageCount = productMessageCount;
	}

	/**
	 * Like getJsonList, hands back the live list, so adding to it changes this record.
	 */
	public List<String> getImageurl() {
		return imageurl;
	}

	/**
	 * Replaces the list wholesale; passing null drops the empty default, after which getImageurl
	 * returns null.
	 */
	public void setImageurl(List<String> imageurl) {
		this.imageurl = imageurl;
	}

	public List<Json> getJsonList() {
		return jsonList;
	}

	public void setJsonList(List<Json> jsonList) {
		this.jsonList = jsonList;
	}

	/**
	 * Static and Serializable, so instances exist without an outer GameInfoData and serialize
	 * along with it; each pairs a ProductDetailID with one Image string.
	 */
	public static class ImgJson implements Serializable{
		private String ProductDetailID;
		private String Image;

		public String getProductDetailID() {
			return ProductDetailID;
		}

		public void setProductDetailID(String productDetailID) {
			ProductDetailID = productDetailID;
		}

		public String getImage() {
			return Image;
		}

		public void setImage(String image) {
			Image = image;
		}
	}
	/**
	 * One attribute entry holding a GameID, an AttributeID, its name and its Value, all as text;
	 * in jsonList the name Json means this class even though a String field of the same name
	 * exists, because Java keeps type and field names apart.
	 */
	public static class Json implements Serializable{
		private String GameID;
		private String AttributeID;
		private String AttributeName;
		private String Value;

		public String getGameID() {
			return GameID;
		}

		public void setGameID(String gameID) {
			GameID = gameID;
		}

		public String getAttributeID() {
			return AttributeID;
		}

		public void setAttributeID(String attributeID) {
			AttributeID = attributeID;
		}

		public String getAttributeName() {
			return AttributeName;
		}

		public void setAttributeName(String attributeName) {
			AttributeName = attributeName;
		}

		public String getValue() {
			return Value;
		}

		public void setValue(String value) {
			Value = value;
		}
	}


}
