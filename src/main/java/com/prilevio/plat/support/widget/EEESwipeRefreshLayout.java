/*
 * Pull-to-refresh RecyclerView widget that adds nothing to PullToRefreshRecyclerView beyond its
 * context and XML-attribute constructors, so layouts can use it under this package's name.
 */
package com.prilevio.plat.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.priraren.lhhptrrvlibrary.PullToRefreshRecyclerView;

public class EEESwipeRefreshLayout extends PullToRefreshRecyclerView {
    private static final String TAG = "swipe";

    public EEESwipeRefreshLayout(Context context) {
        super(context);
    }

    public EEESwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
