/*
 * One ranked sales row: a numbered badge, a customer name, a percentage, an amount and a seek bar
 * filled to that percentage. The type attribute picks the badge background and text colour, and it
 * is also the number shown on the badge. refresh clears the row to placeholders, and setData fills
 * it from a CustomerSaleBean. The seek bar ignores touch, so only code sets its value.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerSaleBean;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

public class SaleView extends FrameLayout {

    SeekBar progressBar;
    TextView num;
    TextView name;
    TextView proportion;
    TextView amt;


    /**
     * These defaults stay in use when the type attribute is absent or outside 1 to 5.
     */
    int bg = R.drawable.bg70;
    int color = R.color.yellow;
    private int type = 1;

    public SaleView(@NonNull Context context) {
        this(context, null);
    }

    public SaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyView);
        // Read from index 1 of the MyView attributes, defaulting to 1. Type 3, for example, gives
        // the bg72 background, the js colour and a badge reading 3.
        type = array.getInteger(1, 1);


        switch (type) {
            case 1:
                bg = R.drawable.bg70;
                color = R.color.yellow;
                break;
            case 2:
                bg = R.drawable.bg71;
                color = R.color.blue7;

                break;
            case 3:
                bg = R.drawable.bg72;
                color = R.color.js;
                break;
            case 4:
                bg = R.drawable.bg73;
                color = R.color.green;
                break;
            case 5:
                bg = R.drawable.bg74;
                color = R.color.blue7;
                break;
        }
        init();

    }

    private void init() {
        // Inflated without a parent and added as the only child.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_sale, null);
        progressBar = (SeekBar) inflate.findViewById(R.id.progressBar);
        num = (TextView) inflate.findViewById(R.id.num);
        name = (TextView) inflate.findViewById(R.id.name);
        proportion = (TextView) inflate.findViewById(R.id.proportion);
        amt = (TextView) inflate.findViewById(R.id.amt);
        num.setBackgroundResource(bg);
        num.setTextColor(getResources().getColor(color));

        progressBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Consuming every touch keeps the user from dragging the seek bar.
                return true;
            }
        });
        num.setText(type + "");
        addView(inflate);
    }

    /**
     * Shows dashes for the name and amount, an empty percentage and an empty bar.
     */
    public void refresh() {
        name.setText("-");
        proportion.setText("");
        amt.setText("-");
        progressBar.setProgress(0);
    }

    public void setData(CustomerSaleBean customerSaleBean) {

        name.setText(StringUtil.setIsEmpty(customerSaleBean.customerName));
        proportion.setText(StringUtil.setIsEmpty(customerSaleBean.ratio) + "%");
        amt.setText("￥" + StringUtil.setIsEmpty(customerSaleBean.receivableAmt));
        // ratio is read as a number and truncated; an empty or unreadable value shows no progress.
        int progress = 0;
        if (customerSaleBean.ratio != null) {
            try {
                // A ratio of " 37.8 " is trimmed and truncated to 37.
                progress = (int) Double.parseDouble(customerSaleBean.ratio.trim());
            } catch (NumberFormatException e) {
                progress = 0;
            }
        }
        progressBar.setProgress(progress);

    }

}
