/*
 * A ViewPager whose swipe paging can be switched off: while canSlide is false it neither
 * intercepts nor handles touches, so its children still receive them and pages change only through
 * code.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager：setCanSlide(false) 后只能由代码（如标签页）切换页面。
 */
public class MyViewPager extends ViewPager {

    private boolean canSlide = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so when sliding is off the superclass never sees the event and cannot
        // start a drag.
        return canSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSlide && super.onTouchEvent(ev);
    }
}
