/*
 * Draws a ring progress indicator. onMeasure asks for 48 dp unless the parent dictates the size.
 * onDraw fits a circle inside the smaller side, draws the full gray ring, overlays the
 * theme-colored arc for the clamped progress and writes the raw number in the center.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cn.selletia.heartsafetymerchant.R;

/**
 * 圆环进度条：灰色底环上按 progress/max 画出主题色圆弧，中间写出进度数值。
 */
public class CustomCircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    /**
     * Fixed at 100 with no setter, so progress is read as a percentage.
     */
    private final int max = 100;
    private int progress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = dp(4);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(getResources().getColor(R.color.text1));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Any int is accepted. The arc is clamped to 0..max, but the text shows the value as given, so
     * 150 draws a full ring labeled 150.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under an EXACTLY spec the given size wins. Under AT_MOST the result is the smaller of 48
        // dp and the limit.
        int size = (int) dp(48);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on the path, so subtracting its width keeps it inside the view. A
        // 48 px view with a 4 px stroke gives a 44 px circle whose stroke reaches exactly the
        // edges.
        float diameter = Math.min(getWidth(), getHeight()) - strokeWidth;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        ringPaint.setColor(getResources().getColor(R.color.hui));
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        // For progress 25, the sweep is 360 * 25 / 100 = 90 degrees. The max <= 0 guard avoids
        // division by zero.
        float sweep = max <= 0 ? 0 : 360f * Math.max(0, Math.min(progress, max)) / max;
        ringPaint.setColor(getResources().getColor(R.color.theme));
        // Starting at -90 degrees begins the arc at twelve o'clock, and it runs clockwise.
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        // ascent is negative, so shifting the baseline by half of descent plus ascent centers the
        // glyphs vertically on cy.
        canvas.drawText(String.valueOf(progress), cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
