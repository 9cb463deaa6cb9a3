/*
 * Parses a reply into a member-status flag and a list of vouchers, using the keys "IsMember" and
 * "UserReceiveVoucher", which match the field names.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class Valid {
	private Boolean IsMember;
	private List<Voucher>UserReceiveVoucher;
	public Boolean getIsMember() {
		return IsMember;
	}
	public void setIsMember(Boolean isMember) {
		IsMember = isMember;
	}

	public List<Voucher> getUserReceiveVoucher() {
		return UserReceiveVoucher;
	}

	public void setUserReceiveVoucher(List<Voucher> userReceiveVoucher) {
		UserReceiveVoucher = userReceiveVoucher;
	}

	/**
	 * 抵用券
	 *
	 */
	public class Voucher{
		private String Money; //抵用券面值
		private String Rules; //抵用券使用规则

		public String getMoney() {
			return Money;
		}

		public void setMoney(String money) {
			Money = money;
		}

		public String getRules() {
			return Rules;
		}

		public void setRules(String rules) {
			Rules = rules;
		}
	}
	/**
	 * Returns null for null input, the text "null" or unreadable JSON. When the key is absent,
	 * IsMember stays null, not false.
	 */
	public static Valid getclazz1(String str) {
		if (str != null && !TextUtils.equals(str, "null")) {
			try {
				Valid v = new Gson().fromJson(str, Valid.class);
				return v;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}else{
			return null;
		}
	}

}
