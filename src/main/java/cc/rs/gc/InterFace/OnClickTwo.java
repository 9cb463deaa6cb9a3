package cc.rs.gc.InterFace;

/**OnClickTwo
 * 描述: 点击事件
 */
public interface OnClickTwo {
    /**
     * Passes a single string back to the listener. Its meaning depends on the caller.
     */
    void onClick(String str);
}
