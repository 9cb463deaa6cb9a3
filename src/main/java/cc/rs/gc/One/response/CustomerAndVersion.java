/*
 * Holds a CertificationVersion string, a CustomService string array and an AndroidVersion object,
 * filled from JSON by getclazz1 through Gson, which matches JSON keys to these exact field names.
 */
package cc.rs.gc.One.response;

import android.text.TextUtils;

import com.google.gson.Gson;

public class CustomerAndVersion {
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

    private String[] CustomService;
    private Version AndroidVersion;

    //解析返回的json
    public static CustomerAndVersion getclazz1(String str) {
        CustomerAndVersion msg = null;
        if (str == null || TextUtils.equals(str, "null")) {
            return msg;
        }
        try {
            Gson gson = new Gson();
            msg = gson.fromJson(str, CustomerAndVersion.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

}
