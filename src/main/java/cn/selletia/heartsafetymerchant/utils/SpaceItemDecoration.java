/*
 * Spaces RecyclerView items through getItemOffsets, in one of two modes chosen by the constructor.
 * The grid mode gives every cell a bottom gap, plus a left gap for every column but the first. The
 * linear mode applies leftRight and topBottom by orientation, and can skip the top gap for a
 * header at adapter position 0.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int leftRight;
    private int topBottom;
    private boolean hasHead = false;

    private int spanCount;
    private int space;
    private boolean isGridLayoutManager = false;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight=leftRight;
        this.topBottom=topBottom;
    }
    public SpaceItemDecoration(int leftRight, int topBottom,boolean b) {
        this.leftRight=leftRight;
        this.topBottom=topBottom;
        hasHead=b;
    }

    /**
     * Only this constructor sets isGridLayoutManager. The first two leave it false, so they need a
     * LinearLayoutManager for the cast below.
     */
    public SpaceItemDecoration(int space, boolean isGridLayoutManager, int spanCount) {
        this.spanCount=spanCount;
        this.space=space;
        this.isGridLayoutManager=isGridLayoutManager;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    if(isGridLayoutManager) {

        // With spanCount 3, positions 0, 3 and 6 get left 0, while 1, 2, 4 and 5 get space.
        outRect.bottom = space;
        // 每行第一列不加左间距
        if (parent.getChildLayoutPosition(view) %spanCount == 0) {
            outRect.left = 0;
        } else {
            outRect.left = space;
        }

    }else {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            int position = parent.getChildAdapterPosition(view);
            int itemCount = layoutManager.getItemCount();

            //如果有头部第一个不加间距
            if (!hasHead || parent.getChildAdapterPosition(view) != 0)
                outRect.top = topBottom;

            outRect.right = outRect.left = leftRight;
        } else {
            // Every item gets a left gap and only the last gets a right one, so each gap between
            // items is leftRight wide, not doubled.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1)//设置尾部间距
                outRect.right = leftRight;
            outRect.top=outRect.bottom = topBottom;
            outRect.left = leftRight;
        }
    }


    }

}
