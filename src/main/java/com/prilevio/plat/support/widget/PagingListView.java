package com.prilevio.plat.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prilevio.plat.support.callback.OnPagingListener;

/**
 * A ListView that calls onPaging once its last row shows, while enabled; it calls again only
 * after completePaging().
 */
public class PagingListView extends ListView {
    private OnPagingListener onPagingListener;
    private boolean enable;
    private boolean paging;

    public PagingListView(Context context, AttributeSet attrs) {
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
