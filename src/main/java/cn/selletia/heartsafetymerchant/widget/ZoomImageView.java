/*
 * Shows a drawable through three matrices. baseMatrix fits it, centred, into the content area,
 * suppMatrix accumulates the user's zoom and pan, and drawMatrix is base followed by supp. Pinch
 * and double-tap post scales onto suppMatrix around the touch point, and drags post translations.
 * Every change goes through applyMatrix, which corrects the position with fix() and installs the
 * result. A new drawable or a new size rebuilds baseMatrix and discards any zoom.
 */
package cn.selletia.heartsafetymerchant.widget;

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
 * 可缩放的图片：图片先按控件大小居中完整显示，双指捏合缩放（1–4 倍），双击在原大和 2 倍之间切换，
 * 放大后可拖动查看；图片边缘不会被拖进控件内留出空白。
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required for setImageMatrix to have any effect on drawing.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // The requested total is clamped to 1..MAX_SCALE, and only its ratio to the
                // current scale is posted. For example, at 3.5 a factor of 1.5 asks for 5.25, so 4
                // / 3.5 ≈ 1.14 is applied.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2 it jumps to 2, otherwise back to 1. At 1.5 the posted factor is 2 / 1.5
                // ≈ 1.33, and at 3 it is 1 / 3.
                float target = scale < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At fit size any pan would only be undone by fix(), so the drag is not consumed.
                if (getScale() <= 1f) {
                    return false;
                }
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * 当前相对"完整显示"的放大倍数
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Valid because suppMatrix only ever receives uniform scales and translations, so its x
        // scale is the whole zoom.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        // 父类构造器里也会调 setImageDrawable，那时矩阵还没建好
        if (suppMatrix == null) {
            return;
        }
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a drawable, a laid-out view or intrinsic dimensions, baseMatrix stays identity.
        if (d != null && w > 0 && h > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, w, h);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 把图片拉回可见范围：比控件小的方向居中，比控件大的方向不露出空白。
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            int w = getWidth() - getPaddingLeft() - getPaddingRight();
            int h = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = fix(rect.left, rect.right, w);
            float dy = fix(rect.top, rect.bottom, h);
            // The correction is added to suppMatrix as well, so the next gesture starts from the
            // corrected position.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis. A span that fits is centred: 300 wide in 500 starting at
     * 50 moves by 200 / 2 - 50 = 50. A larger span is pulled back to the edge it left: 800 wide
     * ending at 400 in 500 moves by 100.
     */
    private static float fix(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // 放大时不让外层 ViewPager 抢走拖动
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        return true;
    }
}
