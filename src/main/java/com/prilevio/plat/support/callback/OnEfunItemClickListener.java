/*
 * Callback that reports a tapped item by its position alone.
 */
package com.prilevio.plat.support.callback;

public interface OnEfunItemClickListener {
	void onItemClick(int position);
}
