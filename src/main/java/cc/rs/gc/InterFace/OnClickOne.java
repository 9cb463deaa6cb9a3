package cc.rs.gc.InterFace;

/**OnClickOne
 * 描述: 点击事件，设置下标
 */
public interface OnClickOne {
    /**
     * The argument is the position of the clicked item, as set by the caller.
     */
    void onClick(int postion);
}
