package com.prilevio.plat.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

import com.prilevio.plat.support.callback.OnPagingListener;

/**
 * A GridView that calls onPaging once its last cell shows, while enabled; it calls again only
 * after completePaging().
 */
public class GridListView extends GridView {
    private OnPagingListener onPagingListener;
    private boolean enable;
    private boolean paging;

    public GridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (enable && !paging && onPagingListener != null && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    paging = true;
                    onPagingListener.onPaging();
                }
            }
        });
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void completePaging() {
        paging = false;
    }

    public void setOnPagingListener(OnPagingListener onPagingListener) {
        this.onPagingListener = onPagingListener;
    }
}
