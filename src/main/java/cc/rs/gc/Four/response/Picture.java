/*
 * Plain holder for an image record with an id, a web address, a file name, a display name and a
 * path, all text, read and written only through its getters and setters.
 */
package cc.rs.gc.Four.response;

public class Picture {

    /**
     * Lower-case unlike the other fields, so a field-name mapping such as Gson's would match the
     * key "id", not "Id".
     */
    private String id;
    private String WUrl;
    private String FileName;
    private String Name;
    private String Path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWUrl() {
        return WUrl;
    }

    public void setWUrl(String WUrl) {
        this.WUrl = WUrl;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getName() {
        return Name;
    }

    public String getPath() {
        return Path;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPath(String path) {
        Path = path;
    }
}
