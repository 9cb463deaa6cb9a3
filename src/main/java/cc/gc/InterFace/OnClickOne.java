/*
 * Callback for a click that carries one integer value.
 */
package cc.gc.InterFace;

public interface OnClickOne {
    void onClick(int num);
}
