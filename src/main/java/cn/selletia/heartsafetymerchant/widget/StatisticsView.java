/*
 * Shows three formatted amounts as tabs, where exactly one tab carries the selected background and
 * a visible indicator. A tap on a tab goes through onClick, which sets the label s, and then
 * setOnClick, which restyles all three tabs and reports the new index to the OnClickItem listener.
 * The tabs and indicators arrays are parallel, so index i in one matches index i in the other. The
 * fields choose and s stay readable by callers after each tap.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.utils.BigDecimalUtils;

/**
 * 数字统计
 */

public class StatisticsView extends FrameLayout implements View.OnClickListener{
    RelativeLayout l11;
    RelativeLayout l21;
    RelativeLayout l31;
    LinearLayout l12;
    LinearLayout l22;
    LinearLayout l32;
    TextView t1;
    TextView t2;
    TextView t3;
    /**
     * Parallel to indicators: tab i and indicator i are shown or hidden together.
     */
    public RelativeLayout[] tabs;
    public LinearLayout[] indicators;
    private OnClickItem onClickItem;
    /**
     * Label text for the selected tab: 应收金额 (amount receivable), 已收金额 (amount received) or 未收金额
     * (amount not yet received). It starts on the first tab's label to match choose = 0.
     */
    public String s = "应收金额";
    /**
     * Starts at 0, so the first tab counts as selected before any tap.
     */
    public int choose = 0;
    private int selectedBackground = R.drawable.bg64;
    private int unselectedBackground = R.drawable.bg74;

    public StatisticsView(@NonNull Context context) {
        this(context, null);
    }

    public StatisticsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public StatisticsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_statistics,null);
        t1 = ((TextView) view.findViewById(R.id.t1));
        t2 = ((TextView) view.findViewById(R.id.t2));
        t3 = ((TextView) view.findViewById(R.id.t3));
        l11 = ((RelativeLayout) view.findViewById(R.id.l11));
        l21 = ((RelativeLayout) view.findViewById(R.id.l21));
        l31 = ((RelativeLayout) view.findViewById(R.id.l31));
        tabs = new RelativeLayout[]{l11,l21,l31};
        l12 = ((LinearLayout) view.findViewById(R.id.l12));
        l22 = ((LinearLayout) view.findViewById(R.id.l22));
        l32 = ((LinearLayout) view.findViewById(R.id.l32));
        indicators = new LinearLayout[]{l12,l22,l32};
        l11.setOnClickListener(this);
        l21.setOnClickListener(this);
        l31.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.l11:
                // s is set before setOnClick, so it is updated even when the tap is on the already
                // selected tab and setOnClick returns early.
                s = "应收金额";
                setOnClick(0);
                break;
            case R.id.l21:
                s = "已收金额";
                setOnClick(1);
                break;
            case R.id.l31:
                s = "未收金额";
                setOnClick(2);
                break;
            default:
                break;
        }

    }

    /**
     * Each amount is formatted by BigDecimalUtils.decimalFormat and goes, in order, to t1, t2 and
     * t3.
     */
    public void setText(double t1,double t2,double t3){
        this.t1.setText(BigDecimalUtils.decimalFormat(t1));
        this.t2.setText(BigDecimalUtils.decimalFormat(t2));
        this.t3.setText(BigDecimalUtils.decimalFormat(t3));
    }

    private void setOnClick(int position){
        // Re-tapping the current tab changes nothing and does not notify the listener. Because
        // choose starts at 0, the first tap on tab 0 is also ignored.
        if(position == choose) return;
        for (int i = 0;i < tabs.length;i++){
            if(position == i){
                tabs[i].setBackground(getResources().getDrawable(selectedBackground));
                choose = position;
                indicators[i].setVisibility(VISIBLE);
            }else{
                tabs[i].setBackground(getResources().getDrawable(unselectedBackground));
                // INVISIBLE rather than GONE keeps each indicator's space, so the tab layout does
                // not shift.
                indicators[i].setVisibility(INVISIBLE);
            }
        }
        if(onClickItem != null){
            onClickItem.onClickItem(choose);
        }
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }
}
