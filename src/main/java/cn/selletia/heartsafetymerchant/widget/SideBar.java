/*
 * Draws 27 index labels stacked in equal slots over the padded height, and maps a touch's y
 * position to one of those slots. The same itemHeight drives both drawing and hit testing, so the
 * highlighted label always matches the one reported. The callback fires only when the touched slot
 * changes during a press. Lifting the finger clears the highlight without a callback.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import cn.selletia.heartsafetymerchant.R;

/**
 * 字母索引条：竖排 A–Z 和 #，手指按下或滑过某个字母时回调它的序号和字母。
 */
public class SideBar extends View {

    /**
     * 27 entries; the index given to the callback is the position in this array, so "#" is 26.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Shared by measuring and drawing. Its text size is set in the constructor, before onMeasure
     * reads it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no label is highlighted.
     */
    private int selected = -1;
    private ISideBarSelectCallBack callBack;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred width is two text sizes plus padding, and the height is one font spacing
        // per label. Example: 11sp at density 2 gives 22px text, so the width is 44px plus
        // padding.
        int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (paint.getFontSpacing() * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float itemHeight() {
        // Equal share of the padded height per label. Example: 540px with no padding gives 20px
        // per slot.
        return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            // Only the touched slot gets the theme colour; the others use the secondary text
            // colour.
            paint.setColor(getResources().getColor(i == selected ? R.color.theme : R.color.text2));
            // ascent is negative, so subtracting half of (ascent + descent) moves the baseline
            // down until the middle of the glyphs sits at the slot's centre.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                // Before layout, or when padding takes the whole height, itemHeight is 0 or less,
                // so the division is skipped and the touch is still consumed.
                if (itemHeight <= 0) {
                    return true;
                }
                // Example: with 20px slots and no padding, y = 95 gives 4, which is "E". Touches
                // above or below the strip are clamped to the first or last label.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Sliding within the same slot sends no repeated callbacks.
                if (index != selected) {
                    selected = index;
                    invalidate();
                    if (callBack != null) {
                        callBack.onSelectStr(index, LETTERS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the highlight is cleared; the callback is not told about the release.
                selected = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
