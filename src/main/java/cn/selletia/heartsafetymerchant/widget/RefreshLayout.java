/*
 * Wraps one content view and a header placed just above it, and moves all children down together
 * by a shared offset while the user drags. A drag starts only when a downward move passes the
 * touch slop while the content is scrolled to its top. Finger travel maps to the offset, and on
 * release the view either starts a refresh or animates back to zero. mState goes RESET → PULL →
 * LOADING → COMPLETE → RESET, and the header hears of each step through RefreshHeaderListener. The
 * offset is applied as translationY, not through layout, so onLayout applies it again.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新容器：包住一个内容 View，内容已滚到顶时继续下拉会拉出头部（setRefreshHeader 设置），
 * 拉过头部高度松手即进入刷新并回调 OnRefreshListener，refreshComplete() 收起头部。
 * setEnabled(false) 时不响应下拉。
 */
public class RefreshLayout extends ViewGroup {

    /**
     * 手指移动距离与头部移动距离之比
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in milliseconds of each open and close animation.
     */
    private static final int ANIM_DURATION = 250;

    private View mHeader;
    private RefreshHeaderListener mHeaderListener;
    private OnRefreshListener mRefreshListener;
    /**
     * LOADING and COMPLETE block new pulls; PULL marks a drag in progress.
     */
    private State mState = State.RESET;
    /**
     * Current downward shift of every child in pixels: 0 when closed, the header height while
     * refreshing.
     */
    private int mOffset;
    /**
     * Percent sent in the previous onPositionChange call. It is passed back as lastPercent on the
     * next move and is not cleared between drags.
     */
    private float mLastPercent;
    private final int mTouchSlop;
    private float mDownY;
    /**
     * Y where the drag began. The offset is measured from here, not from the down point, so the
     * slop distance does not jump the header open.
     */
    private float mDragStartY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public <T extends View & RefreshHeaderListener> void setRefreshHeader(T header) {
        if (mHeader != null) {
            // Any old header is removed first, so content() never mistakes it for the content.
            removeView(mHeader);
        }
        mHeader = header;
        mHeaderListener = header;
        // The width given here is not used for measuring: onMeasure always measures the header to
        // exactly the inner width.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The new header receives the current offset at once, so it lines up with content that is
        // already shifted.
        applyOffset(mOffset);
    }

    /**
     * 进入刷新：展开头部并回调监听器。
     */
    public void autoRefresh() {
        // Calls during a running refresh are ignored, so onRefresh fires once per refresh.
        if (mState == State.LOADING) {
            return;
        }
        mState = State.LOADING;
        if (mHeaderListener != null) {
            mHeaderListener.refreshing();
        }
        // 头部可能还没量过高度，等布局后再展开
        post(new Runnable() {
            @Override
            public void run() {
                // Checks the state again because refreshComplete may run before this posted task,
                // and the header must not reopen after that.
                if (mState == State.LOADING) {
                    animateTo(headerHeight(), null);
                }
            }
        });
        // Runs synchronously, before the posted task opens the header.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * 刷新结束：头部显示完成并收起。
     */
    public void refreshComplete() {
        // COMPLETE blocks new pulls until the close animation ends and the end task sets RESET.
        mState = State.COMPLETE;
        if (mHeaderListener != null) {
            mHeaderListener.complete();
        }
        // The end task runs only if this animation is not canceled. If a new animateTo cancels it,
        // the state is left to whoever started the new animation.
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                mState = State.RESET;
                if (mHeaderListener != null) {
                    mHeaderListener.reset();
                }
            }
        });
    }

    public boolean isRefreshing() {
        return mState == State.LOADING;
    }

    /**
     * Returns the first child that is not the header. Every non-header child is measured and laid
     * out, but only this one is checked for scrolling.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        // Returns 0 before the header is measured or when there is none. That caps the drag offset
        // at 0 and stops a release from starting a refresh.
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                // The header is measured to exactly the inner width with an unbounded height, so
                // it takes its natural height. It adds nothing to this view's own size.
                int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
            }
        }
        // This view's size comes from the largest content child plus padding.
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                // The header sits directly above the top padding line, with its bottom edge on the
                // content's top. An offset equal to its height shows it in full.
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else if (child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        // Laying out resets positions but not translationY, and applying the offset again keeps
        // the header and content shifted together.
        applyOffset(mOffset);
    }

    private boolean canChildScrollUp() {
        View content = content();
        // canScrollVertically(-1) is true when the content is not yet at its top, and then the
        // pull is left to the content.
        return content != null && content.canScrollVertically(-1);
    }

    private boolean canPull() {
        return isEnabled() && mHeader != null && mState != State.LOADING && mState != State.COMPLETE && !canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Returning true once a drag starts takes the rest of the gesture from the content, which
        // then receives ACTION_CANCEL.
        return mDragging;
    }

    private void startDragIfNeeded(float y) {
        // Only downward movement past the slop counts, so an upward swipe never opens the header.
        if (!mDragging && y - mDownY > mTouchSlop && canPull()) {
            mDragging = true;
            mDragStartY = y;
            mState = State.PULL;
            if (mHeaderListener != null) {
                mHeaderListener.pull();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                // Claiming DOWN while enabled makes the following MOVE events arrive here when no
                // child took the touch.
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(event.getY());
                if (mDragging) {
                    // Half the finger travel, never negative, capped at three header heights.
                    // Example: with a 60px header, a 100px move gives offset 50 and percent 0.83;
                    // a 140px move gives 70 and 1.17; anything beyond 360px stops at 180.
                    int offset = (int) Math.max(0, (event.getY() - mDragStartY) * DRAG_RATE);
                    applyOffset(Math.min(offset, headerHeight() * 3));
                    float percent = headerHeight() == 0 ? 0 : (float) mOffset / headerHeight();
                    // isRefreshing is passed as false because canPull already excluded LOADING
                    // before the drag could start.
                    mHeaderListener.onPositionChange(percent, mLastPercent, headerHeight(), false, mState);
                    mLastPercent = percent;
                }
                // Moves are consumed even when no drag has started, so they are not handed to the
                // default View handling.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Releasing at or past the header height starts a refresh, and autoRefresh
                    // animates from the current offset back to exactly the header height. A
                    // shorter pull animates back to zero.
                    if (headerHeight() > 0 && mOffset >= headerHeight()) {
                        autoRefresh();
                    } else {
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                mState = State.RESET;
                                mHeaderListener.reset();
                            }
                        });
                    }
                }
                return true;
        }
        // Other actions, such as a second pointer going down, get the default View handling.
        return super.onTouchEvent(event);
    }

    private void animateTo(int target, final Runnable end) {
        if (mAnimator != null) {
            // Cancels any running animation so two animations never fight over the offset. The
            // canceled one skips its end task.
            mAnimator.cancel();
        }
        // When the offset is already at the target, nothing is animated and the end task runs
        // synchronously.
        if (mOffset == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // The flag belongs to this one listener, so it reflects only this animator's
            // cancellation.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void applyOffset(int offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // Shifts every child, the header included, so the header moves in step with the
            // content.
            getChildAt(i).setTranslationY(offset);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null && mAnimator.isStarted()) {
            // end() jumps to the final value and fires onAnimationEnd, so a pending close task
            // still runs before the view leaves the window.
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
