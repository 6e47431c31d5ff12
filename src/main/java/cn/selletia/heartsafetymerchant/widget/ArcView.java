/*
 * Paints a solid shape behind the TextView's text: a band over the top four fifths of the view,
 * with a triangle below it pointing down to the bottom centre, both in one fill colour. onDraw
 * draws the shape first and then calls the superclass, so the text lands on top. setColorBg
 * changes that colour and redraws. Unless the parent gives an exact size, each dimension defaults
 * to 300 pixels, shrunk to fit an at-most limit.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

@SuppressLint("AppCompatCustomView")
public class ArcView extends TextView {
    /**
     * Holds a resolved colour value, not a resource id.
     */
    private int colorBg = getResources().getColor(R.color.green1);
    private Path path;
    private RectF arcRect;
    private Paint paint;

    /**
     * Takes a colour resource id, resolves it and invalidates so the next onDraw paints with it.
     */
    public void setColorBg(int colorBg) {
        this.colorBg = getResources().getColor(colorBg);
        invalidate();
    }

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @SuppressLint("ResourceAsColor")
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(colorBg);
        // For a 200 by 100 view the band covers y 0 to 80, and the triangle joins (0,80), (200,80)
        // and (100,100).
        canvas.drawRect(0,0, getWidth(), getHeight()* 4 / 5, paint);
        if (arcRect == null) {
            arcRect = new RectF(0, 0, getWidth(), getHeight());
        }

        path.reset();
        path.moveTo(0, getHeight()* 4 / 5);
        path.lineTo(getWidth(), getHeight()* 4 / 5);
        path.lineTo(getWidth()/2, getHeight());
        path.close();

        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        int height = measureSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY returns the given size. AT_MOST 200 gives 200 and AT_MOST 500 gives 300, while
     * UNSPECIFIED gives 300.
     */
    private int measureSize(int wh) {
        int size = MeasureSpec.getSize(wh);
        int mode = MeasureSpec.getMode(wh);
        if (mode == MeasureSpec.EXACTLY){
            return size;
        }
        int result = 300;
        if (mode == MeasureSpec.AT_MOST){
            result = Math.min(size,result);
        }
        return result;
    }
}
