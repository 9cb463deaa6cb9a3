/*
 * Single-method callback that passes one int to its implementer.
 */
package cc.rs.gc.ViewUtils;

public interface OnClick {
    void onclik(int i);
}
