/*
 * Holds customer service entries, an Android version object and a certification version string
 * parsed from one server JSON object.
 */
package cc.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * CustomerAndVersion
 */
public class CustomerAndVersion {
    /**
     * CustomService maps a JSON string array; the getter returns this same array, so edits through
     * it change this object.
     */
    private String[] CustomService;
    private Version AndroidVersion;
    private String CertificationVersion;

    public String getCertificationVersion() {
        return CertificationVersion;
    }

    public void setCertificationVersion(String certificationVersion) {
        CertificationVersion = certificationVersion;
    }

    public String[] getCustomService() {
        return CustomService;
    }

    public void setCustomService(String[] customService) {
        CustomService = customService;
    }

    public Version getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(Version androidVersion) {
        AndroidVersion = androidVersion;
    }

    /**
     * Returns null for null, the literal text "null" or unparsable JSON (the error is printed);
     * otherwise Gson fills the fields by name.
     */
    public static CustomerAndVersion getclazz1(String s) {
        if (null != s && !TextUtils.equals(s, "null")) {
            try {
                Gson gson = new Gson();
                CustomerAndVersion baseResponse = gson.fromJson(s, CustomerAndVersion.class);
                return baseResponse;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
