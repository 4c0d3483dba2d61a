/*
 * Tap callback that passes the adapter, position and view, so one listener can serve several
 * lists.
 */
package com.prilevio.plat.support.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface RecylerViewItemClickListener {
	void onItemClick(RecyclerView.Adapter adapter, int position, View view);
}
