/*
 * Pairs a display text with an int resource value, set once through the constructor and changeable
 * through the setters.
 */
package cc.rs.gc.Two.response;

public class NewMy_Icon {

    public NewMy_Icon(String text, int resource) {
        Text = text;
        Resource = resource;
    }

    private String Text;
    private int Resource;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public int getResource() {
        return Resource;
    }

    public void setResource(int resource) {
        Resource = resource;
    }
}
