/*
 * Two-outcome callback: the caller reports either choice through Ok or No.
 */
package cc.rs.gc.myinterface;

public interface OnItemClick {
    void Ok();
    void No();
}
