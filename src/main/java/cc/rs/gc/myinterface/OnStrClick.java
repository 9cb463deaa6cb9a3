/*
 * Click callback carrying a single String value to its implementer.
 */
package cc.rs.gc.myinterface;

public interface OnStrClick {
    void onClick(String value);
}
