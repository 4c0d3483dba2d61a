/*
 * Told which menu item bean was tapped.
 */
package com.prilevio.floatview.window.listener;

import com.prilevio.floatview.window.bean.FloatItemBean;

public interface FloatItemClickListener {
    void itemClicked(FloatItemBean bean);
}
