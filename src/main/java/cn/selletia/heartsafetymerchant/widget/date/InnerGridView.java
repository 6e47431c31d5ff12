/*
 * GridView that reports its full content height, so an enclosing scroller shows every row.
 */
package cn.selletia.heartsafetymerchant.widget.date;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不自己滚动、按全部格子撑开高度的 GridView（日历里一周 7 列）。
 */
public class InnerGridView extends GridView {

    public InnerGridView(Context context) {
        this(context, null);
    }

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Seven columns is only a default, and an android:numColumns attribute in XML takes
        // precedence.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "numColumns") == null) {
            setNumColumns(7);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit. AT_MOST makes GridView add up the heights of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
