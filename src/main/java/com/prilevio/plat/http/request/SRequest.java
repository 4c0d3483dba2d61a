package com.prilevio.plat.http.request;

import java.io.Serializable;

/**
 * Serializable; the getCompleteUrl shown here always returns null.
 */
public class SRequest implements Serializable {

	/** No request carries its own upload URL, so uploads go to the platform's path. */
	public String getCompleteUrl() {
		return null;
	}
}
