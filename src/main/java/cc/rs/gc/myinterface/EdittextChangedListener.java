/*
 * Single-method callback that passes a changed text value to its implementer.
 */
package cc.rs.gc.myinterface;

public interface EdittextChangedListener {
    void onTextChanged(String text);
}
