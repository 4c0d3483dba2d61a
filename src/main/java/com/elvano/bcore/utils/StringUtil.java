package com.elvano.bcore.utils;

public class StringUtil {

    /** The text of o; null for null. */
    public static String toString(Object o) {
        // Unlike String.valueOf, a null stays null instead of becoming "null".
        return o == null ? null : o.toString();
    }
}
