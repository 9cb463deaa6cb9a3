/*
 * Exposes three public string fields, path, Url and Name, without accessors.
 */
package cc.rs.gc.One.response;

public class Home_one {
    public String path;
    public String Url;
    public String Name;
}
