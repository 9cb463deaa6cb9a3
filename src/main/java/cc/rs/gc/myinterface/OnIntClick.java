/*
 * Click callback that passes one int, named size, to its implementer.
 */
package cc.rs.gc.myinterface;

public interface OnIntClick {
    void onClick(int size);
}
