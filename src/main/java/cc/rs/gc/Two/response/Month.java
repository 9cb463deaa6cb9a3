/*
 * Carries one month's amounts, income and spending as Strings. getclazz1 maps a JSON object onto
 * them with Gson and returns null for null, "null" or unparsable content.
 */
package cc.rs.gc.Two.response;

import android.text.TextUtils;

import com.google.gson.Gson;

public class Month {

	//我的号码金额
	private String UserZuHao;
	//交易提成金额
	private String UserTiCheng;
	//购买货架费用金额
	private String BuyGoodsrack;
	//购买保障金金额
	private String BuyOrder;
	//购买申请到期时间是金额
	private String BuyTop;
	//收入金额
	private String UserIncome;
	//支出金额
	private String UserPay;

	public String getUserZuHao() {
		return UserZuHao;
	}

	public void setUserZuHao(String UserZuHao) {
		this.UserZuHao = UserZuHao;
	}

	public String getUserTiCheng() {
		return UserTiCheng;
	}

	public void setUserTiCheng(String UserTiCheng) {
		this.UserTiCheng = UserTiCheng;
	}

	public String getBuyGoodsrack() {
		return BuyGoodsrack;
	}

	public void setBuyGoodsrack(String BuyGoodsrack) {
		this.BuyGoodsrack = BuyGoodsrack;
	}

	public String getBuyOrder() {
		return BuyOrder;
	}

	public void setBuyOrder(String BuyOrder) {
		this.BuyOrder = BuyOrder;
	}

	public String getBuyTop() {
		return BuyTop;
	}

	public void setBuyTop(String BuyTop) {
		this.BuyTop = BuyTop;
	}

	public String getUserIncome() {
		return UserIncome;
	}

	public void setUserIncome(String UserIncome) {
		this.UserIncome = UserIncome;
	}

	public String getUserPay() {
		return UserPay;
	}

	public void setUserPay(String UserPay) {
		this.UserPay = UserPay;
	}
	/**
	 * Reads the fields straight from the top-level object; any key absent from the JSON leaves
	 * that amount null.
	 */
	public static Month getclazz1(String content){
		if(content!=null &&!TextUtils.equals(content,"null")){
			try {
				Gson gson=new Gson();
				Month month=gson.fromJson(content,Month.class);
				return month;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
}
