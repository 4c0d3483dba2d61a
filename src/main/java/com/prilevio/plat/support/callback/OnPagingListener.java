/*
 * Callback with no arguments for a paging event; the listener has to track the current page
 * itself.
 */
package com.prilevio.plat.support.callback;

public interface OnPagingListener {
	void onPaging();
}
