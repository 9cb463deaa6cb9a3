/*
 * Holds a user account's data as parsed from one JSON reply. getclazz1 hands the whole text to
 * Gson, which matches JSON keys to field names exactly (for example "SYS_APP_UserInfo", "IsSeller"
 * or "ToDayIncome"), not to getter names. The top-level fields carry account-wide values, while
 * the inner classes group the profile, today's income, product and order state counts,
 * account-management counts and one bank card. Gson builds User through its no-argument
 * constructor, so each nested object field starts as an empty instance. A key missing from the
 * reply therefore leaves a blank object instead of null.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class User {
	/**
	 * Public, and also wrapped by a getter and setter. It starts as a fresh UserInfo, so the
	 * Balance "0" and VouchCount "0" defaults apply when the reply has no "SYS_APP_UserInfo" key.
	 */
	public UserInfo SYS_APP_UserInfo = new UserInfo();
	private String registerGifts;
	private String LoginLuckyDraw;
	private String bail;
	/**
	 * Amounts such as bail and FrozenBalance are kept as strings exactly as sent; nothing here
	 * parses them.
	 */
	private String FrozenBalance;
	/**
	 * Primitive int, so an absent "UnreadCount" key reads back as 0.
	 */
	private int UnreadCount;
	private String tips;//签到信息
	/**
	 * Boxed, with a false default. Gson binds the key "IsSeller" while the accessors are named
	 * getSeller and setSeller, so renaming the accessors does not affect parsing but renaming the
	 * field does.
	 */
	private Boolean IsSeller = false;
	/**
	 * Stays false when the reply omits "OpenSellerRebate".
	 */
	private Boolean OpenSellerRebate = false;
	private String SellerEndTime;
	private String SellerRebateUrl;

	public Boolean getOpenSellerRebate() {
		return OpenSellerRebate;
	}
	public void setOpenSellerRebate(Boolean openSellerRebate) {
		OpenSellerRebate = openSellerRebate;
	}
	public String getSellerRebateUrl() {
		return SellerRebateUrl;
	}
	public void setSellerRebateUrl(String sellerRebateUrl) {
		SellerRebateUrl = sellerRebateUrl;
	}
	public String getSellerEndTime() {
		return SellerEndTime;
	}

	public void setSellerEndTime(String sellerEndTime) {
		SellerEndTime = sellerEndTime;
	}

	/**
	 * Accessor pair for userBank, declared before the field itself; field order matters neither to
	 * Java nor to Gson's key matching.
	 */
	public Bank getUserBank() {
		return userBank;
	}

	public void setUserBank(Bank userBank) {
		this.userBank = userBank;
	}

	public UserInfo getSYS_APP_UserInfo() {
		return SYS_APP_UserInfo;
	}

	public void setSYS_APP_UserInfo(UserInfo sYS_APP_UserInfo) {
		SYS_APP_UserInfo = sYS_APP_UserInfo;
	}

	/**
	 * These public fields are pre-built, so code can read nested counts right after parsing
	 * without null checks when the keys are absent. A setter given null replaces them with null.
	 */
	public ToDay ToDayIncome = new ToDay();
	public MyProduct MyProductStates = new MyProduct();
	public Zhgl ZHGuanLi = new Zhgl();
	public MyOrder MyOrderStates = new MyOrder();
	/**
	 * Its JSON key is "userBank" with a lower-case u, unlike the other nested keys.
	 */
	public Bank userBank = new Bank();

	public String getRegisterGifts() {
		return registerGifts;
	}

	public void setRegisterGifts(String registerGifts) {
		this.registerGifts=registerGifts;
	}

	public String getLoginLuckyDraw() {
		return LoginLuckyDraw;
	}
	public void setLoginLuckyDraw(String loginLuckyDraw) {
		LoginLuckyDraw = loginLuckyDraw;
	}
	public Boolean getSeller() {
		return IsSeller;
	}
	public void setSeller(Boolean isSeller) {
		IsSeller = isSeller;
	}
	public String getFrozenBalance() {
		return FrozenBalance;
	}
	public void setFrozenBalance(String frozenBalance) {
		FrozenBalance = frozenBalance;
	}
	public int getUnreadCount() {
		return UnreadCount;
	}
	public void setUnreadCount(int unreadCount) {
		UnreadCount = unreadCount;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
	public String getBail() {
		return bail;
	}
	public void setBail(String bail) {
		this.bail = bail;
	}
	/**
	 * Explicit no-argument constructor; Gson uses it, and that is what runs the field initializers
	 * above.
	 */
	public User(){
	}
	public ToDay getToDayIncome() {
		return ToDayIncome;
	}
	public void setToDayIncome(ToDay toDayIncome) {
		ToDayIncome = toDayIncome;
	}
	public MyProduct getMyProductStates() {
		return MyProductStates;
	}
	public void setMyProductStates(MyProduct myProductStates) {
		MyProductStates = myProductStates;
	}
	public Zhgl getZHGuanLi() {
		return ZHGuanLi;
	}
	public void setZHGuanLi(Zhgl zHGuanLi) {
		ZHGuanLi = zHGuanLi;
	}
	public MyOrder getMyOrderStates() {
		return MyOrderStates;
	}
	public void setMyOrderStates(MyOrder myOrderStates) {
		MyOrderStates = myOrderStates;
	}

	/**
	 * Non-static inner class holding the profile. Each String keeps the server's text unchanged,
	 * including dates like RegTime and the password fields. The public UserCertification list is
	 * filled by Gson from a JSON array of certification records.
	 */
	public class UserInfo {
		private String UserID;
		private String UserNumber;//用户编号
		private String Name;//真实姓名
		private String NickName;//昵称
		/**
		 * Starts at "0", so a UserInfo built by its constructor shows a zero balance instead of
		 * null.
		 */
		private String Balance = "0";//可用余额
		private String BalanceCount;//总消费
		private String Phone;
		private String Email;//邮箱
		private String UserType;//会员类型
		private String MembersType;//会员等级
		private String MemberNumber;//会员编号
		private String RegTime;//注册时间
		private String PassWord;
		private String PayPassWord;
		private String Integral;//信用积分
		private String VouchCount = "0";//抵用券
		private String Sex;//性别
		private String HeadImg;
		private String Birthday;
		private String Constellation;//星座
		private String Certificate;//凭证号码
		private String CertificateType;//凭证类型
		private String RealName;
		private String HasCertificate;//是否认证
		/**
		 * Primitive boolean, read through isBeater and written through setIsBeater; Gson still
		 * binds the key "IsBeater" by field name.
		 */
		private boolean IsBeater = false;//是否被邀请
		private String Address;//详细地址
		private String HomeTown;//家乡信息
		private String Introduction;//个人简介
		private String Signature;//手机签名
		private String Equipment;//登录设备唯一标示
		/**
		 * Boxed Boolean defaulting to false, so reading it before parsing gives false rather than
		 * null.
		 */
		private Boolean EquipmentStatus = false;
		private String QQ;//QQ
		private String QQOpenID;
		private String WeiBo;
		private String WeiBoOpenID;
		private String WeiXin;//微信
		private String WeiBinOpenID;
		private String ZhiFuBao;//支付宝
		private String ZhiFuBaoOpenID;

		/**
		 * Public and without an initializer, so it stays null when the reply has no such array;
		 * check before iterating.
		 */
		public List<UserCertification> UserCertification;

		private String EditTime;
		private String BankCount;//银行卡数量
		private String States;
		private String CertificateImg;//身份证地址URL

		private String DefLotteryTotal;
		/**
		 * Keys must match case, so a JSON key spelled "token" would not fill this field.
		 */
		private String Token;

		public String getToken() {
			return Token;
		}

		public void setToken(String token) {
			Token = token;
		}

		public String getDefLotteryTotal() {
			return DefLotteryTotal;
		}

		public void setDefLotteryTotal(String defLotteryTotal) {
			DefLotteryTotal = defLotteryTotal;
		}

		public Boolean getEquipmentStatus() {
			return EquipmentStatus;
		}
		public void setEquipmentStatus(Boolean equipmentStatus) {
			EquipmentStatus = equipmentStatus;
		}
		public String getUserID() {
			return UserID;
		}
		public void setUserID(String userID) {
			UserID = userID;
		}
		public String getUserNumber() {
			return UserNumber;
		}
		public void setUserNumber(String userNumber) {
			UserNumber = userNumber;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
		public String getNickName() {
			return NickName;
		}

		public void setNickName(String nickName) {
			NickName = nickName;
		}

		public String getBalanceCount() {
			return BalanceCount;
		}

		public void setBalanceCount(String balanceCount) {
			BalanceCount = balanceCount;
		}

		public String getPhone() {
			return Phone;
		}

		public void setPhone(String phone) {
			Phone = phone;
		}

		public String getEmail() {
			return Email;
		}

		public void setEmail(String email) {
			Email = email;
		}

		public String getUserType() {
			return UserType;
		}

		public void setUserType(String userType) {
			UserType = userType;
		}

		public String getMembersType() {
			return MembersType;
		}

		public void setMembersType(String membersType) {
			MembersType = membersType;
		}

		public String getMemberNumber() {
			return MemberNumber;
		}

		public void setMemberNumber(String memberNumber) {
			MemberNumber = memberNumber;
		}

		public String getRegTime() {
			return RegTime;
		}

		public void setRegTime(String regTime) {
			RegTime = regTime;
		}

		public String getPassWord() {
			return PassWord;
		}
		public void setPassWord(String passWord) {
			PassWord = passWord;
		}
		public String getPayPassWord() {
			return PayPassWord;
		}
		public void setPayPassWord(String payPassWord) {
			PayPassWord = payPassWord;
		}
		public String getIntegral() {
			return Integral;
		}
		public void setIntegral(String integral) {
			Integral = integral;
		}
		public String getBalance() {
			return Balance;
		}
		public void setBalance(String balance) {
			Balance = balance;
		}
		public String getVouchCount() {
			return VouchCount;
		}
		public void setVouchCount(String vouchCount) {
			VouchCount = vouchCount;
		}
		public String getSex() {
			return Sex;
		}
		public void setSex(String sex) {
			Sex = sex;
		}

		public String getHeadImg() {
			return HeadImg;
		}

		public void setHeadImg(String headImg) {
			HeadImg = headImg;
		}

		public String getBirthday() {
			return Birthday;
		}

		public void setBirthday(String birthday) {
			Birthday = birthday;
		}

		public String getConstellation() {
			return Constellation;
		}

		public void setConstellation(String constellation) {
			Constellation = constellation;
		}

		public String getCertificate() {
			return Certificate;
		}

		public void setCertificate(String certificate) {
			Certificate = certificate;
		}

		public String getCertificateType() {
			return CertificateType;
		}

		public void setCertificateType(String certificateType) {
			CertificateType = certificateType;
		}

		public String getRealName() {
			return RealName;
		}

		public void setRealName(String realName) {
			RealName = realName;
		}

		public String getHasCertificate() {
			return HasCertificate;
		}

		public void setHasCertificate(String hasCertificate) {
			HasCertificate = hasCertificate;
		}

		public boolean isBeater() {
			return IsBeater;
		}

		public void setIsBeater(boolean isBeater) {
			IsBeater = isBeater;
		}

		public String getAddress() {
			return Address;
		}

		public void setAddress(String address) {
			Address = address;
		}

		public String getHomeTown() {
			return HomeTown;
		}

		public void setHomeTown(String homeTown) {
			HomeTown = homeTown;
		}

		public String getIntroduction() {
			return Introduction;
		}

		public void setIntroduction(String introduction) {
			Introduction = introduction;
		}

		public String getSignature() {
			return Signature;
		}

		public void setSignature(String signature) {
			Signature = signature;
		}

		public String getEquipment() {
			return Equipment;
		}

		public void setEquipment(String equipment) {
			Equipment = equipment;
		}

		public String getQQ() {
			return QQ;
		}

		public void setQQ(String qQ) {
			QQ = qQ;
		}

		public String getQQOpenID() {
			return QQOpenID;
		}

		public void setQQOpenID(String qQOpenID) {
			QQOpenID = qQOpenID;
		}

		public String getWeiBo() {
			return WeiBo;
		}

		public void setWeiBo(String weiBo) {
			WeiBo = weiBo;
		}

		public String getWeiBoOpenID() {
			return WeiBoOpenID;
		}

		public void setWeiBoOpenID(String weiBoOpenID) {
			WeiBoOpenID = weiBoOpenID;
		}

		public String getWeiXin() {
			return WeiXin;
		}

		public void setWeiXin(String weiXin) {
			WeiXin = weiXin;
		}

		public String getWeiBinOpenID() {
			return WeiBinOpenID;
		}

		public void setWeiBinOpenID(String weiBinOpenID) {
			WeiBinOpenID = weiBinOpenID;
		}

		public String getZhiFuBao() {
			return ZhiFuBao;
		}

		public void setZhiFuBao(String zhiFuBao) {
			ZhiFuBao = zhiFuBao;
		}

		public String getZhiFuBaoOpenID() {
			return ZhiFuBaoOpenID;
		}

		public void setZhiFuBaoOpenID(String zhiFuBaoOpenID) {
			ZhiFuBaoOpenID = zhiFuBaoOpenID;
		}

		public String getEditTime() {
			return EditTime;
		}

		public void setEditTime(String editTime) {
			EditTime = editTime;
		}

		public String getBankCount() {
			return BankCount;
		}

		public void setBankCount(String bankCount) {
			BankCount = bankCount;
		}

		public String getStates() {
			return States;
		}

		public void setStates(String states) {
			States = states;
		}

		public String getCertificateImg() {
			return CertificateImg;
		}

		public void setCertificateImg(String certificateImg) {
			CertificateImg = certificateImg;
		}

		public List<cc.rs.gc.One.response.UserCertification> getUserCertification() {
			return UserCertification;
		}

		public void setUserCertification(List<cc.rs.gc.One.response.UserCertification> userCertification) {
			UserCertification = userCertification;
		}
	}
	/**
	 * 今日收入
	 */
	public class ToDay{
		/**
		 * All three values arrive as strings, so counts and amounts are not checked as numbers
		 * here.
		 */
		private String ToDayBill;//今日帐单金额
		private String OrderCount;//今日成功订单数
		private String ToDayDate;//今日帐单日期

		public String getToDayDate() {
			return ToDayDate;
		}
		public void setToDayDate(String toDayDate) {
			ToDayDate = toDayDate;
		}
		public String getOrderCount() {
			return OrderCount;
		}
		public void setOrderCount(String orderCount) {
			OrderCount = orderCount;
		}
		public String getToDayBill() {
			return ToDayBill;
		}
		public void setToDayBill(String toDayBill) {
			ToDayBill = toDayBill;
		}

	}
	/**
	 * 我的商品
	 */
	public class MyProduct{
		/**
		 * The same four keys appear in MyOrder. The two are separate types, so the product counts
		 * (MyProductStates) and the order counts (MyOrderStates) parse independently from their
		 * own JSON objects.
		 */
		private String zuhaozhong;
		private String zuhaoover;
		private String tousuzhong;
		private String tousuover;
		public String getZuhaozhong() {
			return zuhaozhong;
		}
		public void setZuhaozhong(String zuhaozhong) {
			this.zuhaozhong = zuhaozhong;
		}
		public String getZuhaoover() {
			return zuhaoover;
		}
		public void setZuhaoover(String zuhaoover) {
			this.zuhaoover = zuhaoover;
		}
		public String getTousuzhong() {
			return tousuzhong;
		}
		public void setTousuzhong(String tousuzhong) {
			this.tousuzhong = tousuzhong;
		}
		public String getTousuover() {
			return tousuover;
		}
		public void setTousuover(String tousuover) {
			this.tousuover = tousuover;
		}

	}
	/**
	 * 账户管理
	 */
	public class Zhgl{
		/**
		 * Each count is a string. User's ZHGuanLi field binds the JSON object under key "ZHGuanLi"
		 * to this class.
		 */
		private String weitongguo;//未通过
		private String daishenhe;//待审核
		private String yishangjia;//已上架
		private String yixiajia;//已下架
		public String getWeitongguo() {
			return weitongguo;
		}
		public void setWeitongguo(String weitongguo) {
			this.weitongguo = weitongguo;
		}
		public String getDaishenhe() {
			return daishenhe;
		}
		public void setDaishenhe(String daishenhe) {
			this.daishenhe = daishenhe;
		}
		public String getYishangjia() {
			return yishangjia;
		}
		public void setYishangjia(String yishangjia) {
			this.yishangjia = yishangjia;
		}
		public String getYixiajia() {
			return yixiajia;
		}
		public void setYixiajia(String yixiajia) {
			this.yixiajia = yixiajia;
		}
	}
	/**
	 * 我的订单
	 */
	public class MyOrder{
		/**
		 * Shares its field names with MyProduct, so a change to one set of keys may need the same
		 * change in the other.
		 */
		private String zuhaozhong;
		private String zuhaoover;
		private String tousuzhong;
		private String tousuover;
		public String getZuhaozhong() {
			return zuhaozhong;
		}
		public void setZuhaozhong(String zuhaozhong) {
			this.zuhaozhong = zuhaozhong;
		}
		public String getZuhaoover() {
			return zuhaoover;
		}
		public void setZuhaoover(String zuhaoover) {
			this.zuhaoover = zuhaoover;
		}
		public String getTousuzhong() {
			return tousuzhong;
		}
		public void setTousuzhong(String tousuzhong) {
			this.tousuzhong = tousuzhong;
		}
		public String getTousuover() {
			return tousuover;
		}
		public void setTousuover(String tousuover) {
			this.tousuover = tousuover;
		}
	}
	/**
	 * 银行卡信息
	 */
	public class Bank{
		/**
		 * Each field maps to the same-named key inside the "userBank" object of the reply.
		 */
		private String UserBankID;//银行卡ID
		private String BankType;//银行卡类型
		private String BankName;//银行名称
		private String CardNum;//银行卡号
		private String CardName;//银行卡姓名
		private String OpenBank;//开户银行预留手机号

		public String getUserBankID() {
			return UserBankID;
		}

		public void setUserBankID(String userBankID) {
			UserBankID = userBankID;
		}

		public String getBankType() {
			return BankType;
		}

		public void setBankType(String bankType) {
			BankType = bankType;
		}

		public String getBankName() {
			return BankName;
		}

		public void setBankName(String bankName) {
			BankName = bankName;
		}

		public String getCardNum() {
			return CardNum;
		}

		public void setCardNum(String cardNum) {
			CardNum = cardNum;
		}

		public String getCardName() {
			return CardName;
		}

		public void setCardName(String cardName) {
			CardName = cardName;
		}

		public String getOpenBank() {
			return OpenBank;
		}

		public void setOpenBank(String openBank) {
			OpenBank = openBank;
		}
	}



	/**
	 * Returns null when the input is null or the literal text "null", or when Gson cannot read the
	 * JSON (the exception is printed and swallowed). Otherwise it returns a User whose absent keys
	 * keep the defaults set above.
	 */
	public static User getclazz1(String str) {
		if (str != null && !TextUtils.equals(str, "null")) {
			try {
				// Gson maps the whole reply onto User. For example,
				// {"UnreadCount":3,"IsSeller":true} gives getUnreadCount() 3 and getSeller() true,
				// with every other field at its default.
				User user = new Gson().fromJson(str, User.class);
				return user;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}else{
			return null;
		}
	}
}
