/*
 * Builds the condition text and its argument list side by side, one "?" per value, so toString and
 * getArgs stay aligned.
 */
package com.elvano.android.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND; each value is bound as a parameter (a boolean as 1 or 0). */
public class WhereBuilder {
    private final StringBuilder mSql = new StringBuilder();
    private final List<String> mArgs = new ArrayList<String>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public WhereBuilder and(String column, String op, Object value) {
        mSql.append(mSql.length() > 0 ? " AND " : "").append(column).append(' ').append(op).append(" ?");
        // For example, and("sent","=",false).and("type","=",3) gives "sent = ? AND type = ?" with
        // args {"0","3"}. A null value becomes the text "null".
        mArgs.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public String[] getArgs() {
        return mArgs.toArray(new String[mArgs.size()]);
    }

    @Override
    public String toString() {
        return mSql.toString();
    }
}
