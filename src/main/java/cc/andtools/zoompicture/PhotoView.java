package cc.andtools.zoompicture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：enable() 之后支持双指缩放、拖动、双击放大/还原、双指旋转（松手对齐到 90°）。
 * 图片先按 setScaleType 给出的方式（FIT_*，其它按居中适应）放进控件，再叠加手势的变换。
 * 放在 ViewPager 里时，图片还能往某边拖动就不翻页。
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private boolean zoomEnabled;
    private ScaleType fitType = ScaleType.FIT_CENTER;
    /** 图片适应控件的变换 */
    private final Matrix baseMatrix = new Matrix();
    /** 手势叠加的缩放、平移、旋转 */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF displayRect = new RectF();
    /** 手势累计旋转的角度 */
    private float rotation;

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private final RotateGestureDetector rotateDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                suppMatrix.postTranslate(-distanceX, -distanceY);
                fitBounds();
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                if (scale > 1.01f) {
                    // 还原大小，保留旋转
                    suppMatrix.reset();
                    suppMatrix.postRotate(rotation, getWidth() / 2f, getHeight() / 2f);
                } else {
                    float factor = DOUBLE_TAP_SCALE / scale;
                    suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                }
                fitBounds();
                applyMatrix();
                return true;
            }
        });
        rotateDetector = new RotateGestureDetector(new OnRotateListener() {
            @Override
            public void onRotate(float rotateDegree, float pivotX, float pivotY) {
                suppMatrix.postRotate(rotateDegree, pivotX, pivotY);
                rotation += rotateDegree;
                applyMatrix();
            }
        });
    }

    /**
     * 打开缩放等手势
     */
    public void enable() {
        if (!zoomEnabled) {
            fitType = getScaleType();
        }
        zoomEnabled = true;
        super.setScaleType(ScaleType.MATRIX);
        resetMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (zoomEnabled) {
            fitType = scaleType;
            resetMatrix();
        } else {
            super.setScaleType(scaleType);
        }
    }

    /**
     * 设置图片，缩放、旋转复位
     */
    public void setImgDrawable(Drawable drawable) {
        setImageDrawable(drawable);
        resetMatrix();
    }

    private void resetMatrix() {
        suppMatrix.reset();
        rotation = 0;
        updateBaseMatrix();
        applyMatrix();
    }

    private int contentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int contentHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || contentWidth() <= 0 || contentHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, contentWidth(), contentHeight());
        Matrix.ScaleToFit fit;
        switch (fitType) {
            case FIT_START:
                fit = Matrix.ScaleToFit.START;
                break;
            case FIT_END:
                fit = Matrix.ScaleToFit.END;
                break;
            case FIT_XY:
                fit = Matrix.ScaleToFit.FILL;
                break;
            default:
                fit = Matrix.ScaleToFit.CENTER;
                break;
        }
        baseMatrix.setRectToRect(src, dst, fit);
    }

    private void applyMatrix() {
        if (!zoomEnabled) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /** 手势叠加的缩放倍数 */
    private float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** 图片当前显示的区域，没有图片时为 null */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /** 图片比控件小的方向居中，比控件大的方向不留空白 */
    private void fitBounds() {
        RectF r = getDisplayRect();
        if (r == null) {
            return;
        }
        float dx = offset(r.left, r.right, contentWidth());
        float dy = offset(r.top, r.bottom, contentHeight());
        suppMatrix.postTranslate(dx, dy);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    /** 松手后：旋转对齐到最近的 90°，缩小到原大以下的还原 */
    private void settle() {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float target = Math.round(rotation / 90f) * 90f;
        suppMatrix.postRotate(target - rotation, cx, cy);
        rotation = target;
        float scale = getScale();
        if (scale < 1f) {
            suppMatrix.postScale(1f / scale, 1f / scale, cx, cy);
        }
        fitBounds();
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // 双指操作时不让 ViewPager 等父控件抢走
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        rotateDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            settle();
        }
        return true;
    }

    /**
     * 图片在该方向还有未显示的部分时可以拖动（ViewPager 据此决定是否翻页）
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!zoomEnabled) {
            return super.canScrollHorizontally(direction);
        }
        RectF r = getDisplayRect();
        if (r == null) {
            return false;
        }
        return direction > 0 ? r.right > contentWidth() + 0.5f : r.left < -0.5f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomEnabled) {
            updateBaseMatrix();
            fitBounds();
            applyMatrix();
        }
    }
}
