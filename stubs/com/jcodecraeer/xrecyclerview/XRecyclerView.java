package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Stands in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry here serves: a
 * RecyclerView with a pull-to-refresh header and a load-more footer, wrapped around the caller's
 * adapter (the header is at position 0, the footer last). Load more fires when the list is
 * scrolled to its end. UpAndDownListener is the app's own extension: up()/down() while the list
 * scrolls towards its start/end, downOver() when a scroll towards the end comes to rest.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = 10000001;
    private static final int TYPE_FOOTER = 10000002;

    private final TextView headerView;
    private final TextView footerView;
    private final int headerHeight;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private UpAndDownListener upAndDownListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingData;
    private boolean noMore;
    private boolean lastScrollDown;
    private float lastY = -1;
    private String loadingText = "正在加载...";
    private String noMoreText = "没有更多了";

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        // The header and footer here are bare text rows that only change height, unlike
        // XRecyclerView's, which show an arrow and a progress indicator.
        headerView = makeTextView(context);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerView = makeTextView(context);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView makeTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(0xff999999);
        return textView;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setUpAndDownListener(UpAndDownListener listener) {
        upAndDownListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        updateFooter();
    }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
        updateFooter();
    }

    /**
     * Shows the header in its refreshing state and asks the listener for the first page.
     */
    public void refresh() {
        if (!pullRefreshEnabled || loadingListener == null) {
            return;
        }
        startRefresh();
    }

    private void startRefresh() {
        refreshing = true;
        noMore = false;
        loadingData = false;
        updateFooter();
        setHeaderHeight(headerHeight);
        headerView.setText("正在刷新...");
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        // The header collapses at once in this stub, while XRecyclerView's header first shows a
        // done state and then slides back.
        refreshing = false;
        setHeaderHeight(0);
        headerView.setText("");
    }

    public void loadMoreComplete() {
        loadingData = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingData = false;
        updateFooter();
    }

    /**
     * The footer shows the no-more text or, while a page loads, the loading text; otherwise it has
     * no height.
     */
    private void updateFooter() {
        boolean shown = loadingMoreEnabled && (noMore || loadingData);
        footerView.setText(noMore ? noMoreText : loadingText);
        setHeight(footerView, shown ? headerHeight : 0);
    }

    private void setHeaderHeight(int height) {
        setHeight(headerView, height);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = Math.max(0, height);
        view.setLayoutParams(params);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && !refreshing && loadingListener != null && isOnTop()
                        && (deltaY > 0 || headerView.getLayoutParams().height > 0)) {
                    // Pulled down at the top: the header grows with half the finger's travel.
                    setHeaderHeight(headerView.getLayoutParams().height + (int) (deltaY / 2));
                    headerView.setText(headerView.getLayoutParams().height > headerHeight ? "释放立即刷新" : "下拉刷新");
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && !refreshing && loadingListener != null && isOnTop()) {
                    if (headerView.getLayoutParams().height > headerHeight) {
                        startRefresh();
                    } else if (headerView.getLayoutParams().height > 0) {
                        refreshComplete();
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * The header is laid out and its top is at the list's top. (canScrollVertically(-1) cannot
     * tell: it estimates the offset from the first visible row, and the header, having no height,
     * is never visible, so a list with rows seems scrolled by one row.)
     */
    private boolean isOnTop() {
        return headerView.getParent() != null && getLayoutManager().getDecoratedTop(headerView) >= getPaddingTop();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            lastScrollDown = true;
            if (upAndDownListener != null) {
                upAndDownListener.down();
            }
            checkLoadMore();
        } else if (dy < 0) {
            lastScrollDown = false;
            if (upAndDownListener != null) {
                upAndDownListener.up();
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
            if (lastScrollDown && upAndDownListener != null) {
                upAndDownListener.downOver();
            }
        }
    }

    /**
     * Asks for the next page when the last row is in view and the list is longer than the screen.
     */
    private void checkLoadMore() {
        LayoutManager layoutManager = getLayoutManager();
        if (loadingListener == null || !loadingMoreEnabled || loadingData || noMore || refreshing
                || layoutManager == null || wrapAdapter == null) {
            return;
        }
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisible = positions[0];
            for (int position : positions) {
                lastVisible = Math.max(lastVisible, position);
            }
        } else {
            return;
        }
        int count = layoutManager.getItemCount();
        if (layoutManager.getChildCount() > 0 && lastVisible >= count - 2 && count > layoutManager.getChildCount()) {
            loadingData = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface UpAndDownListener {
        void up();

        void down();

        void downOver();
    }

    /**
     * The caller's adapter with the header before its rows and the footer after them; changes the
     * caller announces are passed on as they come (the callers count the header themselves).
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (position == 0 || position == getItemCount() - 1) {
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                detach(headerView);
                return new ViewHolder(headerView) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                detach(footerView);
                return new ViewHolder(footerView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        private void detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position == 0 || position == getItemCount() - 1) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position == 0 || position == getItemCount() - 1) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1, payloads);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            adapter.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        return type == TYPE_HEADER || type == TYPE_FOOTER ? grid.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                adapter.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type == TYPE_HEADER || type == TYPE_FOOTER) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_HEADER && type != TYPE_FOOTER) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }
    }
}
