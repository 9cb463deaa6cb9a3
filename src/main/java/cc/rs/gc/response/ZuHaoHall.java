/*
 * Holds one rental hall listing as a Serializable bean, so an instance can be written and read
 * back by Java serialization as a whole. Every field is a String, including prices, counts and
 * flags. Each field has a plain getter and setter with no checks, parsing or defaults, so a field
 * that was never set reads back as null. Callers convert values such as Price, VipPrice or Bail to
 * numbers themselves.
 */
package cc.rs.gc.response;

import java.io.Serializable;

/**
 * 租号大厅
 * 
 */
public class ZuHaoHall implements Serializable {


	//区服名称
	private String QFName;
	private String QZTime;
	private String HasCertificate;
	//价格
	private String Price;
	//价格标准(点天)
	private String xt;
	//商品ID
	private String ProductID;
	//商品缩略图
	private String productimage;
	/**
	 * This flag is stored as a String, so its accepted values depend on whoever fills it, not on
	 * this class.
	 */
	private String IsSeller;
	//接单时间
	private String ReachTime;
	//接单时间（今日、明日、后日）
	private String IsReachTime;
	/**
	 * IsSong, Song and SongStr are separate fields with independent setters, so nothing keeps them
	 * consistent with each other.
	 */
	private String IsSong;
	private String Song;
	private String SongStr;
	/**
	 * The count is held as text and must be parsed before any arithmetic.
	 */
	private String OrderCount;
	//保证金（押金）
	private String Bail;
	//是否新用户专享
	private String NewUserExclusive;
	//角色描述
	private String Description;
	//最近在玩(游戏 角色名称)
	private String RecentlyPlaying;





	//附加赔偿
	private String ErrorReparation;
	//VIP专享价格
	private String VipPrice;

	public String getVipPrice() {
		return VipPrice;
	}

	public void setVipPrice(String vipPrice) {
		VipPrice = vipPrice;
	}

	public String getBail() {
		return Bail;
	}

	public void setBail(String bail) {
		Bail = bail;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getErrorReparation() {
		return ErrorReparation;
	}

	public void setErrorReparation(String errorReparation) {
		ErrorReparation = errorReparation;
	}

	public String getHasCertificate() {
		return HasCertificate;
	}

	public void setHasCertificate(String hasCertificate) {
		HasCertificate = hasCertificate;
	}

	public String getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(String orderCount) {
		OrderCount = orderCount;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductimage() {
		return productimage;
	}

	public void setProductimage(String productimage) {
		this.productimage = productimage;
	}

	public String getIsSeller() {
		return IsSeller;
	}

	public void setIsSeller(String isSeller) {
		IsSeller = isSeller;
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

	public String getSongStr() {
		return SongStr;
	}

	public void setSongStr(String songStr) {
		SongStr = songStr;
	}

	public String getQFName() {
		return QFName;
	}

	public void setQFName(String QFName) {
		// The parameter has the same name as the field, so this. is needed; without it the
		// assignment would write the parameter back to itself.
		this.QFName = QFName;
	}

	public String getQZTime() {
		return QZTime;
	}

	public void setQZTime(String QZTime) {
		this.QZTime = QZTime;
	}

	/**
	 * The field name is lowercase, unlike its neighbours, so the bean-style accessors come out as
	 * getXt and setXt.
	 */
	public String getXt() {
		return xt;
	}

	public void setXt(String xt) {
		this.xt = xt;
	}

	public String getNewUserExclusive() {
		return NewUserExclusive;
	}

	public void setNewUserExclusive(String newUserExclusive) {
		NewUserExclusive = newUserExclusive;
	}

	public String getRecentlyPlaying() {
		return RecentlyPlaying;
	}

	public void setRecentlyPlaying(String recentlyPlaying) {
		RecentlyPlaying = recentlyPlaying;
	}
}
