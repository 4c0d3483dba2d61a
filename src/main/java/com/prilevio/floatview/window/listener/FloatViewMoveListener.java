/*
 * Receives FloatImageView drag steps and the final docking move.
 */
package com.prilevio.floatview.window.listener;

import com.prilevio.floatview.window.view.FloatImageView;

public interface FloatViewMoveListener {
    void move(FloatImageView view, int x, int y, boolean isEndMove);
}
