/*
 * A pull-to-refresh header built in code: a fixed-size indeterminate spinner followed by a status
 * line. RefreshLayout drives it through RefreshHeaderListener. It calls pull when a drag starts,
 * onPositionChange while dragging, refreshing when a refresh starts, then complete and reset as
 * the header closes. Only refreshing shows the spinner.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

/**
 * RefreshLayout 的下拉头：一个转圈和一行提示文字，随下拉状态换字。
 */
public class RefreshHeader extends LinearLayout implements RefreshHeaderListener {

    private final ProgressBar progressBar;
    private final TextView textView;

    public RefreshHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 16dp of vertical padding. Half of it is reused as the gap between the spinner and the
        // text.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.text3));
        textView.setPadding(padding / 2, 0, 0, 0);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts in the idle state with the spinner hidden.
        reset();
    }

    @Override
    public void onPositionChange(float currentPercent, float lastPercent, float refreshViewHeight, boolean isRefreshing, State state) {
        // While a refresh is running or the header is closing, drag progress is ignored, so the
        // "refreshing" or "done" text is not overwritten.
        if (isRefreshing || state == State.LOADING || state == State.COMPLETE) {
            return;
        }
        // 超过头部高度即可松手刷新
        if (currentPercent >= 1f) {
            textView.setText("松开立即刷新");
        } else {
            textView.setText("下拉刷新");
        }
    }

    @Override
    public void complete() {
        progressBar.setVisibility(GONE);
        textView.setText("刷新完成");
    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }

    @Override
    public void refreshing() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void pull() {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }
}
