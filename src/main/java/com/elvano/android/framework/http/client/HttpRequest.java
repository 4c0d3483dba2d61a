/*
 * Names the HTTP method; POST is its only value.
 */
package com.elvano.android.framework.http.client;

public class HttpRequest {
    public enum HttpMethod {
        POST
    }
}
