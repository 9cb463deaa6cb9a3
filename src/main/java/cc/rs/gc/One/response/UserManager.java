/*
 * Stores login details (user ID, token, phone, password value and device status) through SPUtils
 * under fixed keys, and reads them back as "" or false when nothing is stored. getUserid and
 * getUserInfo copy these values out of a User reply, turning null or empty strings into "".
 * getUserInfo also rewrites the CertificateImg and Birthday of the object it is passed.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import cc.andtools.utils.SPUtils;
import cc.rs.gc.response.User;

public class UserManager {
	private String Token;
	private String PassWordAes;
	private String Phone;
	private String UserID;
	private Boolean EquipmentStatus;
	/**
	 * Each getter reads the same key its setter writes; the instance fields above play no part in
	 * storage.
	 */
	public static String getToken() {
		return SPUtils.getString("Token", "");
	}
	public static void setToken(String token) {
		SPUtils.putString("Token", token);
	}
	public static String getPassWordAes() {
		return SPUtils.getString("PassWordAes","");
	}
	public static void setPassWordAes(String passWordAes) {
		SPUtils.putString("PassWordAes", passWordAes);
	}
	public static String getPhone() {
		return SPUtils.getString("Phone","");
	}
	public static void setPhone(String phone) {
		SPUtils.putString("Phone", phone);
	}
	public static String getUserID() {
		return SPUtils.getString("UserID",  "");
	}
	public static void setUserID(String userID) {
		SPUtils.putString("UserID", userID);
	}
	public static Boolean getEquipmentStatus() {
		Boolean EquipmentStatus = SPUtils.getBoolean("EquipmentStatus",
				false);
		return EquipmentStatus;
	}
	public static void setEquipmentStatus(Boolean equipmentStatus) {
		SPUtils.putBoolean("EquipmentStatus", equipmentStatus);
	}

	/**
	 * 保存用户ID、令牌、设备状态、手机号和密码
	 * @param user
	 */
	public static void getUserid(User user,String phone,String pass){
		// Phone and password come from the arguments rather than from the User; a null user stores
		// nothing.
		if (user!=null){
			setUserID(TextUtils.isEmpty(user.SYS_APP_UserInfo.UserID)?"":user.SYS_APP_UserInfo.UserID);
			setToken(TextUtils.isEmpty(user.SYS_APP_UserInfo.Token)?"":user.SYS_APP_UserInfo.Token);
			setEquipmentStatus(user.SYS_APP_UserInfo.EquipmentStatus);
			setPhone(TextUtils.isEmpty(phone)?"":phone);
			setPassWordAes(TextUtils.isEmpty(pass)?"":pass);
		}
	}

	public static void getUserInfo(User user) {
		if (user == null) {
			return;
		}
		setUserID(TextUtils.isEmpty(user.SYS_APP_UserInfo.UserID)?"":user.SYS_APP_UserInfo.UserID);
		// Phone is trimmed before storing, unlike the other values.
		setPhone(TextUtils.isEmpty(user.SYS_APP_UserInfo.Phone)?"":user.SYS_APP_UserInfo.Phone.toString().trim());
		setPassWordAes(TextUtils.isEmpty(user.SYS_APP_UserInfo.PassWord)?"":user.SYS_APP_UserInfo.PassWord);
		setToken(TextUtils.isEmpty(user.SYS_APP_UserInfo.Token)?"":user.SYS_APP_UserInfo.Token);
		setEquipmentStatus(user.SYS_APP_UserInfo.EquipmentStatus);
		if (user.SYS_APP_UserInfo.UserCertification != null
				&& user.SYS_APP_UserInfo.UserCertification.size() > 0) {
			// Joins every non-empty CertificateImg with commas, so ["a.jpg","b.jpg"] gives
			// "a.jpg,b.jpg". The result overwrites the profile's CertificateImg but is not stored.
			String str = "";
			for (int i = 0; i < user.SYS_APP_UserInfo.UserCertification.size(); i++) {
				if (!TextUtils.isEmpty(user.SYS_APP_UserInfo.UserCertification.get(i).CertificateImg)) {
					if (i == (user.SYS_APP_UserInfo.UserCertification.size() - 1)) {
						str += user.SYS_APP_UserInfo.UserCertification.get(i).CertificateImg;
					} else {
						str += user.SYS_APP_UserInfo.UserCertification.get(i).CertificateImg + ",";
					}
				}
			}
			user.SYS_APP_UserInfo.CertificateImg = str;
		}
		if (TextUtils.isEmpty(user.SYS_APP_UserInfo.Birthday)) {
			user.SYS_APP_UserInfo.Birthday = "";
		} else {
			// 只保留日期部分
			String[] birth = user.SYS_APP_UserInfo.Birthday.split("T");
			// With "1990-05-01T00:00:00" this keeps "1990-05-01"; text without a T is kept whole.
			user.SYS_APP_UserInfo.Birthday = birth[0];
		}
	}

}
