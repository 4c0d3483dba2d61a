package com.prilevio.floatview.window.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.prilevio.floatview.window.listener.FloatViewMoveListener;

/**
 * The floating button. While moving is allowed, a drag past the touch slop reports each step as a
 * delta and ends with isEndMove, where x is the absolute window x of the screen side the finger
 * is nearer to (the button docks there) and y is still a delta. A touch that is no drag stays a
 * click.
 */
public class FloatImageView extends ImageView {
    private FloatViewMoveListener moveListener;
    private boolean canMove = true;
    private boolean dragging;
    private int screenWidth;
    private float downX, downY, lastX, lastY;
    private final int touchSlop;

    public FloatImageView(Context context) {
        super(context);
        // The slop is scaled to the display density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSceenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** The height is not needed: y always moves by deltas, which the listener keeps on screen. */
    public void setSceenHeight(int screenHeight) {
    }

    public void allowMove(boolean allow) {
        canMove = allow;
    }

    public void setOnEfunMoveListener(FloatViewMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves while dragging.
                // View-relative ones would shift under the finger.
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canMove && moveListener != null
                        && Math.abs(x - downX) + Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    // The press ends here, so lifting the finger won't click.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // Only the whole pixels reported are added to lastX and lastY, so fractions
                    // carry over: moves of 0.6 and then 0.6 report 0, then 1.
                    int dx = (int) (x - lastX);
                    int dy = (int) (y - lastY);
                    lastX += dx;
                    lastY += dy;
                    moveListener.move(this, dx, dy, false);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // Docks on the half the finger is in. With width 1080 and a 120px button, x <
                    // 540 gives 0, otherwise 960. screenWidth must be set before a drag ends.
                    moveListener.move(this, x < screenWidth / 2f ? 0 : screenWidth - getWidth(), (int) (y - lastY), true);
                    return true;
                }
                break;
            default:
                // CANCEL and other actions end a drag without the isEndMove report.
                dragging = false;
        }
        return super.onTouchEvent(event);
    }
}
