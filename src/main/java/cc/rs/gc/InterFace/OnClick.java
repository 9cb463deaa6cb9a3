package cc.rs.gc.InterFace;

/**OnClick
 * 描述: 点击事件
 */
public interface OnClick {
    /**
     * Callback with no arguments, for when the listener needs no data back.
     */
    void onClick();
}
