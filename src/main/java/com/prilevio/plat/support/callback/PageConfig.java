/*
 * Settings a page reports to its base: loadImmediately, autoControlDoor, and the request types
 * given by controllRequest.
 */
package com.prilevio.plat.support.callback;

public interface PageConfig {
	boolean loadImmediately();

	boolean autoControlDoor();

	int[] controllRequest();
}
