package com.prilevio.plat.support.widget;

import android.widget.AbsListView;

import com.prilevio.plat.support.callback.OnPagingListener;

/**
 * The paging rule of PagingListView and GridListView: onPaging once the last item shows, while
 * enabled; again only after completePaging().
 */
class Pager implements AbsListView.OnScrollListener {
    OnPagingListener listener;
    boolean enable;
    /**
     * Set when onPaging fires and cleared only by completePaging. It blocks repeat calls while a
     * page loads.
     */
    boolean paging;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once per reach of the end. For example, first 15, visible 5, total 20 gives 20 >=
        // 20. An empty list (total 0) never pages.
        if (enable && !paging && listener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            paging = true;
            listener.onPaging();
        }
    }
}
