/*
 * Three public strings, a name, a URL and a path, with no logic.
 */
package cc.gc.One.response;

public class Home_one {
    public String Name;
    public String Url;
    public String  path;
}
