/*
 * Callback with no arguments, for a plain click notification.
 */
package cc.gc.InterFace;

public interface OnClick {
    void onClick();
}
