/*
 * Wraps an org.json array. Only code in this package can build one.
 */
package com.elvano.android.framework.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A JSON array over org.json; each element's toString is its JSON text.
 */
public class JSONArray implements Iterable<Object> {
    private final org.json.JSONArray mJson;

    JSONArray(org.json.JSONArray json) {
        mJson = json;
    }

    public int size() {
        return mJson.length();
    }

    public Object get(int index) {
        // opt returns null for an index out of range instead of throwing.
        return mJson.opt(index);
    }

    @Override
    public Iterator<Object> iterator() {
        // Iteration runs over a copy of the elements taken when iterator() is called.
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < mJson.length(); i++) {
            items.add(mJson.opt(i));
        }
        return items.iterator();
    }

    @Override
    public String toString() {
        return mJson.toString();
    }
}
