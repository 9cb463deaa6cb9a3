/*
 * Plain mutable holder for three strings, an image path, an advert URL and a name; the setters
 * store whatever they receive, and every field starts as null until set.
 */
package cc.gc.One.response;

public class Four {
    private String ImgPath;
    private String AdvertUrl;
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
