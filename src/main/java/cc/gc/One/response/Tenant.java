/*
 * Pairs a public String Text with a public int Resource, both set together.
 */
package cc.gc.One.response;

public class Tenant {

    public Tenant(String text, int resource) {
        Text = text;
        Resource = resource;
    }

    public String Text;
    public int Resource;
}
