/*
 * Places every child on a ring around the layout's centre at equal angles, using each child's
 * measured size and ignoring RelativeLayout's rules.
 */
package com.prilevio.floatview.window.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/** Lays its children out evenly on a circle around its centre, the first one at the top. */
public class CircleRelativeLayout extends RelativeLayout {

    public CircleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        int childSize = 0;
        for (int i = 0; i < n; i++) {
            // Takes the largest measured side of any child so that one ring fits them all.
            childSize = Math.max(childSize, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
        }
        // The radius keeps half the largest child inside the bounds: a 400x300 layout with 60px
        // children gives cx=200, cy=150 and radius 150-30=120.
        int radius = Math.min(cx, cy) - childSize / 2;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            // Subtracting π/2 starts at the top, and since y grows downward the ring runs
            // clockwise: with n=4, i=1 gets angle 0, on the right.
            double angle = 2 * Math.PI * i / n - Math.PI / 2;
            int x = cx + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int y = cy + (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
