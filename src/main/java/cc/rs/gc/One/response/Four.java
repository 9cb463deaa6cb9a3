/*
 * Carries three strings, AdvertUrl, ImgPath and Name, through plain getters and setters that store
 * and return values unchanged, with no defaults.
 */
package cc.rs.gc.One.response;

public class Four {

    private String AdvertUrl;

    private String ImgPath;
    private String Name;

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getAdvertUrl() {
        return AdvertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        AdvertUrl = advertUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
