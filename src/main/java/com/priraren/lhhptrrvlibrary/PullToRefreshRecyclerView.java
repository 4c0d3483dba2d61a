/*
 * Puts a RecyclerView and a hidden progress bar in a vertical layout inside a ScrollView, which
 * sits in this SwipeRefreshLayout. Scrolling the ScrollView to its bottom calls loadMore. loadMore
 * calls the listener once and sets loading, which stays true until onFinishLoading. If
 * onFinishLoading passes hasMore false, no further calls are made. Refresh is the inherited swipe
 * gesture, and setOnRefreshComplete only stops its spinner.
 */
package com.priraren.lhhptrrvlibrary;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

/**
 * A pull-to-refresh RecyclerView that also asks for more items once scrolled to its end. After a
 * load-more call it asks again only when onFinishLoading says there is more.
 */
public class PullToRefreshRecyclerView extends SwipeRefreshLayout {

    public interface PagingableListener {
        void onLoadMoreItems();
    }

    private final RecyclerView recyclerView;
    private final ProgressBar loadingView;
    private PagingableListener pagingableListener;
    /**
     * Starts true so that the first scroll to the end can load.
     */
    private boolean hasMore = true;
    private boolean loading;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outer ScrollView does the scrolling that paging watches, not the RecyclerView.
        recyclerView = new RecyclerView(context, null);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(recyclerView);
        content.addView(loadingView);
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // For example, a content bottom of 1200, a scroll offset of 400 and a height of
                // 800 give 1200 <= 1200, so the end is reached and loadMore runs.
                if (getChildAt(0).getBottom() <= t + getHeight()) {
                    loadMore();
                }
            }
        };
        scrollView.addView(content);
        addView(scrollView);
    }

    private void loadMore() {
        // The loading flag stops repeated scroll events at the bottom from calling the listener
        // again before onFinishLoading.
        if (hasMore && !loading && pagingableListener != null) {
            loading = true;
            loadingView.setVisibility(View.VISIBLE);
            pagingableListener.onLoadMoreItems();
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setSwipeEnable(boolean enable) {
        // Disabling the whole layout turns off the pull-to-refresh gesture.
        setEnabled(enable);
    }

    public void setPagingableListener(PagingableListener listener) {
        pagingableListener = listener;
    }

    /** Ends a load-more call; showLoading keeps the loading row shown at the end. */
    public void onFinishLoading(boolean hasMore, boolean showLoading) {
        this.hasMore = hasMore;
        loading = false;
        // With showLoading true, the progress bar stays visible even though loading has ended.
        loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
    }

    public void setOnRefreshComplete() {
        setRefreshing(false);
    }
}
