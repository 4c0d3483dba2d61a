/*
 * Replacement for the support library's RecyclerView (not served here): no recycling and no
 * scrolling of its own; on setAdapter and notifyDataSetChanged every item is created, bound and
 * laid out as a plain list in the LayoutManager's orientation (vertical without one), in rows of
 * spanCount items for a GridLayoutManager. Item decorations are not drawn.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter mAdapter;
    private LayoutManager mLayout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        populate();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        populate();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void addItemDecoration(ItemDecoration decoration) {
    }

    /** Nothing scrolls here: every item already sits in the view. */
    public void scrollToPosition(int position) {
    }

    @SuppressWarnings("unchecked")
    void populate() {
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        // With no LayoutManager, this stub still lays items out vertically; the library instead
        // skips layout and shows no items.
        int orientation = mLayout instanceof LinearLayoutManager ? ((LinearLayoutManager) mLayout).mOrientation : VERTICAL;
        int span = mLayout instanceof LinearLayoutManager ? ((LinearLayoutManager) mLayout).mSpanCount : 1;
        setOrientation(orientation);
        LinearLayout row = null;
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            // Every holder is created with view type 0, since this stub's Adapter has no
            // getItemViewType. The library passes the type the adapter gives for each position.
            ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
            holder.mPosition = i;
            // Every item is created and bound anew on each populate, unlike the library, which
            // binds only items on screen and reuses holders.
            mAdapter.onBindViewHolder(holder, i);
            if (span == 1) {
                addView(holder.itemView);
                continue;
            }
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(orientation == VERTICAL ? HORIZONTAL : VERTICAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            row.addView(holder.itemView, orientation == VERTICAL ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                mRecyclerView.populate();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return mPosition;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
    }

    public abstract static class ItemDecoration {
    }
}
