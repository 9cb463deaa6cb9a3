package cc.andtools.zoompicture;

import android.view.MotionEvent;

/**
 * 两指旋转手势：两指连线的角度变化交给 OnRotateListener
 */
class RotateGestureDetector {

    private final OnRotateListener listener;
    private float lastAngle;
    private boolean tracking;

    RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastAngle = angle(event);
                    tracking = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && event.getPointerCount() >= 2) {
                    float angle = angle(event);
                    float delta = angle - lastAngle;
                    // 跨越 ±180° 时取较小的那个转角
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    lastAngle = angle;
                    float pivotX = (event.getX(0) + event.getX(1)) / 2;
                    float pivotY = (event.getY(0) + event.getY(1)) / 2;
                    listener.onRotate(delta, pivotX, pivotY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                break;
        }
    }

    /** 两指连线与 x 轴的角度（度，顺时针为正） */
    private static float angle(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
}
