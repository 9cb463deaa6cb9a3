/*
 * Public String fields for one certification record: certificate data, image, type, times, file
 * name and suffix, real name and IDs.
 */
package cc.rs.gc.response;

/**
 * 认证图片
 */

public class UserCertification {
    public String Certificate;
    public String CertificateImg;
    public String CertificateType;
    public String CreateTime;
    public String EditTime;
    public String FileName;
    public String FileSuffix;
    public String RealName;
    public String UserCertificationID;
    public String UserID;
}
