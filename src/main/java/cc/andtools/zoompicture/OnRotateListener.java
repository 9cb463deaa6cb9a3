package cc.andtools.zoompicture;

/**
 * 图片旋转监听器
 *
 */
interface OnRotateListener {

    /**
     * 处理旋转事件
     *
     * @param rotateDegree 旋转角度，正数为顺时针，负数为逆时针
     * @param pivotX       旋转的中心点
     * @param pivotY       旋转的中心点
     */
    void onRotate(float rotateDegree, float pivotX, float pivotY);
}
