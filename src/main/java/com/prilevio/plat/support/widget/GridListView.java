/*
 * A GridView that installs its own Pager as its scroll listener when it is built. Enabling,
 * completing a page and setting the listener only write the pager's fields.
 */
package com.prilevio.plat.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.prilevio.plat.support.callback.OnPagingListener;

/** A GridView that calls onPaging once its last cell shows (see Pager). */
public class GridListView extends GridView {
    private final Pager pager = new Pager();

    public GridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any later setOnScrollListener call would replace the pager, and paging would stop.
        setOnScrollListener(pager);
    }

    public void setEnable(boolean enable) {
        pager.enable = enable;
    }

    /**
     * Must be called after each page load, or onPaging never fires again.
     */
    public void completePaging() {
        pager.paging = false;
    }

    public void setOnPagingListener(OnPagingListener onPagingListener) {
        pager.listener = onPagingListener;
    }
}
