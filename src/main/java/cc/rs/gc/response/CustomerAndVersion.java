package cc.rs.gc.response;

/**
 * Per its field comment, CertificationVersion is "1" for the certified version, and any other
 * value or an absent value means it is not.
 */
public class CustomerAndVersion {
    //是否认证版本 1 是 不填 否
    public String CertificationVersion;
    public Version AndroidVersion;
    /**
     * CustomService has no default, so it is null when the field is not set.
     */
    public String[] CustomService;
}
