/*
 * Adds no fields or constructors to PlatBaseRequest.
 */
package com.prilevio.plat.http.request;

public class ConfigInfoRequest extends PlatBaseRequest {
}
