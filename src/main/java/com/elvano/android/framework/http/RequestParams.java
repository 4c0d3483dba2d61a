/*
 * Ordered maps of form fields and headers, read by HttpUtils through the getters. Adding a name
 * again replaces its value but keeps its first position.
 */
package com.elvano.android.framework.http;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request's form fields and headers, in the order added. */
public class RequestParams {
    private final Map<String, String> mBody = new LinkedHashMap<String, String>();
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();

    public void addBodyParameter(String name, String value) {
        mBody.put(name, value);
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public Map<String, String> getBodyParams() {
        return mBody;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    @Override
    public String toString() {
        // Shows only the body fields, not the headers.
        return mBody.toString();
    }
}
