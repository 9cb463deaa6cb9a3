/*
 * Pairs a text string with an int Resource, both public fields set by the constructor.
 */
package cc.rs.gc.One.response;

public class Tenant {

    public int Resource;
    public String Text;

    public Tenant(String Text, int Resource) {
        this.Text = Text;
        this.Resource = Resource;
    }
}
