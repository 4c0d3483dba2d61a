/*
 * Replacement for the support library's GridLayoutManager (not served here): a vertical
 * LinearLayoutManager whose items the stand-in RecyclerView puts spanCount to a row.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // No check here; the library rejects a spanCount below 1.
        mSpanCount = spanCount;
    }
}
