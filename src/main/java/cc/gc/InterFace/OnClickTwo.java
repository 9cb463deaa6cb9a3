/*
 * Callback for a click that carries one string value.
 */
package cc.gc.InterFace;

public interface OnClickTwo {
    void onClick(String str);
}
