/*
 * Holds one identity-certification record as a plain string bean. It is the element type of
 * UserInfo's public UserCertification list, which Gson fills by matching JSON keys to these field
 * names exactly.
 */
package cc.rs.gc.One.response;

/**
 * No parsing or validation happens here; the getters and setters only copy strings.
 */
public class UserCertification {
	private String UserCertificationID;//认证ID
	private String UserID;//用户ID
	private String RealName;//真实姓名
	private String CertificateType;//证件类型
	private String Certificate;//证件号码
	private String CertificateImg;//身份图片URL
	/**
	 * CreateTime and EditTime are kept as the server's text, not parsed into dates.
	 */
	private String CreateTime;//创建时间
	private String EditTime;//最后一次修改时间

	/**
	 * FileName and FileSuffix are stored apart; no method here combines them into a full file
	 * name.
	 */
	private String FileName;//身份证明照片名称
	private String FileSuffix;//身份证明照片后缀

	public String getUserCertificationID() {
		return UserCertificationID;
	}

	public void setUserCertificationID(String userCertificationID) {
		UserCertificationID = userCertificationID;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getCertificateType() {
		return CertificateType;
	}

	public void setCertificateType(String certificateType) {
		CertificateType = certificateType;
	}

	public String getCertificate() {
		return Certificate;
	}

	public void setCertificate(String certificate) {
		Certificate = certificate;
	}

	public String getCertificateImg() {
		return CertificateImg;
	}

	public void setCertificateImg(String certificateImg) {
		CertificateImg = certificateImg;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getEditTime() {
		return EditTime;
	}

	public void setEditTime(String editTime) {
		EditTime = editTime;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFileSuffix() {
		return FileSuffix;
	}

	public void setFileSuffix(String fileSuffix) {
		FileSuffix = fileSuffix;
	}

}
