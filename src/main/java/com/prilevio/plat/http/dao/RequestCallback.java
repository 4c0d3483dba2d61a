/*
 * Turns a RequestProxy into the ResponseProxy that carries its result.
 */
package com.prilevio.plat.http.dao;

import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;

public interface RequestCallback {
	ResponseProxy request(RequestProxy proxy);
}
