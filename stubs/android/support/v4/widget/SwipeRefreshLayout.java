/*
 * Replacement for the support library's SwipeRefreshLayout (not served here): holds one child; a
 * downward pull while the child is at its top (and the layout enabled) calls onRefresh and marks
 * it refreshing until setRefreshing(false). No spinner is drawn.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private float mDownY;
    private final int mSlop;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
    }

    private boolean pulled(MotionEvent ev) {
        // Any pull past the touch slop refreshes; the library needs a much longer drag.
        return isEnabled() && !mRefreshing && ev.getY() - mDownY > mSlop
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulled(ev)) {
            mRefreshing = true;
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return true;
    }
}
