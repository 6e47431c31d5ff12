/*
 * Brings a given row of the list to the top of the screen. smoothMoveToPosition picks one of three
 * moves depending on where the row sits relative to the visible range. A row below that range
 * takes two steps: first a jump, then pendingPosition carries the target into the next onScrolled
 * call, which scrolls the row up to the top.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 可把指定行滚到顶部的 XRecyclerView（用于字母索引跳转）。位置按列表里的行数计，含刷新头。
 */
public class MoveXRecyclerView extends XRecyclerView {

    /**
     * 目标行还在屏幕下方时先跳过去，等这次滚动结束后再把它顶到最上面
     */
    private int pendingPosition = -1;

    public MoveXRecyclerView(Context context) {
        super(context);
    }

    public MoveXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveXRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void smoothMoveToPosition(int position) {
        // Assumes the list uses a LinearLayoutManager; any other manager fails this cast.
        LinearLayoutManager m = (LinearLayoutManager) getLayoutManager();
        int first = m.findFirstVisibleItemPosition();
        int last = m.findLastVisibleItemPosition();
        if (position <= first) {
            // 在可见区上方：直接跳到该行，它会停在顶部
            scrollToPosition(position);
        } else if (position <= last) {
            // 已在可见区内：滚动到它的顶边
            smoothScrollBy(0, getChildAt(position - first).getTop());
        } else {
            // 在可见区下方：先跳到使它出现，再在 onScrolled 里顶到最上面
            scrollToPosition(position);
            // After the jump the row is only in view, usually at the bottom edge, so the target is
            // kept until the scroll has been reported.
            pendingPosition = position;
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (pendingPosition >= 0) {
            // k is the target's child index after the jump. pendingPosition is cleared before the
            // smooth scroll starts, so the onScrolled calls that this scroll produces do not act a
            // second time.
            int k = pendingPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            pendingPosition = -1;
            // If the target is not among the laid-out children, the request is dropped and the row
            // stays where the jump left it.
            if (k >= 0 && k < getChildCount()) {
                smoothScrollBy(0, getChildAt(k).getTop());
            }
        }
    }
}
