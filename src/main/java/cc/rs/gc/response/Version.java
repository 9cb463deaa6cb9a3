/*
 * Public String fields for an upgrade notice, with flags such as IsEnforced and OpenBrowser kept
 * as text.
 */
package cc.rs.gc.response;

/***
 * 版本升级信息
 */

public class Version {
    public String Url;
    public String Version;
    public String VersionNum;
    public String Describe;
    public String IsEnforced;
    public String Button;
    public String OpenBrowser;
    public String HongBaoOpen;
    public String AlertImage;
}
