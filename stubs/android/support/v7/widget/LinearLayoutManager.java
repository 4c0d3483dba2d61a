/*
 * Replacement for the support library's LinearLayoutManager (not served here): the orientation
 * the stand-in RecyclerView lays its items in, and which item is first shown whole.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    final int mOrientation;
    /** Items to a row: 1 here, spanCount in a grid. */
    int mSpanCount = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; the library lays items out reversed when it is true.
        mOrientation = orientation;
    }

    public int findFirstCompletelyVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        if (rv == null) {
            return -1;
        }
        Rect bounds = new Rect(0, 0, rv.getWidth(), rv.getHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View c = rv.getChildAt(i);
            if (bounds.contains(c.getLeft(), c.getTop(), c.getRight(), c.getBottom())) {
                return i * mSpanCount;
            }
        }
        return -1;
    }
}
