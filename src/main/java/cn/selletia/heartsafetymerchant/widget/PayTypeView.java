/*
 * Builds in code one horizontal row for a payment method: a colour square, the method's name, a
 * percentage and a count. The type attribute selects one index into the parallel NAMES and COLORS
 * arrays. After construction only the percentage and count change, through setText.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

/**
 * 一种支付方式的占比行：色块、名称、占比和笔数。
 * 方式由 MyView 的 type 属性选定：1 微信、2 支付宝、3 现金、4 银行转账（颜色与统计饼图一致），缺省为 1。
 */
public class PayTypeView extends LinearLayout {

    private static final String[] NAMES = {"微信", "支付宝", "现金", "银行转账"};
    /**
     * Parallel to NAMES: both arrays are indexed with type - 1.
     */
    private static final int[] COLORS = {R.color.theme, R.color.gold, R.color.blue, R.color.blue7};

    private final TextView ratio;
    private final TextView num;

    public PayTypeView(Context context) {
        this(context, null);
    }

    public PayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyView);
        // Type 1 is used when the attribute is absent.
        int type = array.getInteger(R.styleable.MyView_type, 1);
        array.recycle();
        // An out-of-range type falls back to 1, so the array index always stays between 0 and 3.
        if (type < 1 || type > NAMES.length) {
            type = 1;
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int dot = dp(10);
        int gap = dp(8);
        // 8dp of padding at the sides and 4dp at the top and bottom.
        setPadding(gap, gap / 2, gap, gap / 2);

        View color = new View(context);
        color.setBackgroundColor(getResources().getColor(COLORS[type - 1]));
        addView(color, new LayoutParams(dot, dot));

        TextView name = new TextView(context);
        name.setText(NAMES[type - 1]);
        name.setTextColor(getResources().getColor(R.color.text1));
        name.setPadding(gap, 0, gap, 0);
        // Width 0 with weight 1 gives the name all the leftover width, which pushes the percentage
        // and count to the right end.
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ratio = new TextView(context);
        ratio.setTextColor(getResources().getColor(R.color.text2));
        ratio.setPadding(gap, 0, gap, 0);
        addView(ratio, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        num = new TextView(context);
        num.setTextColor(getResources().getColor(R.color.text2));
        addView(num, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts with zero values so the row is never blank before data arrives.
        setText("0", "0");
    }

    private int dp(float value) {
        // Converts dp to pixels with the display metrics; the cast truncates the fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param ratio 占比（百分数，不带 %）
     * @param num   笔数
     */
    public void setText(String ratio, String num) {
        // Example: setText("12.5", "3") shows "12.5%" and "3笔".
        this.ratio.setText(ratio + "%");
        this.num.setText(num + "笔");
    }
}
