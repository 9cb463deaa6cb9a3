/*
 * Click callback that carries no value; implementers react through onClick alone.
 */
package cc.rs.gc.myinterface;

public interface OnClick {
    void onClick();
}
