/*
 * Holds a query's entity class, its conditions and its order. DbUtils reads them through
 * getEntityType, toString and getArgs.
 */
package com.elvano.android.framework.db.sqlite;

/** A query of one entity class's table: its conditions and order. */
public class Selector {
    private final Class<?> mType;
    private WhereBuilder mWhere;
    private String mOrderBy = "";

    private Selector(Class<?> type) {
        mType = type;
    }

    public static Selector from(Class<?> type) {
        return new Selector(type);
    }

    public Selector where(WhereBuilder where) {
        mWhere = where;
        return this;
    }

    public Selector orderBy(String column, boolean desc) {
        mOrderBy = " ORDER BY " + column + (desc ? " DESC" : "");
        return this;
    }

    public Class<?> getEntityType() {
        return mType;
    }

    public String[] getArgs() {
        return mWhere == null ? null : mWhere.getArgs();
    }

    /** The SQL after the table name. */
    @Override
    public String toString() {
        // An empty WhereBuilder adds no WHERE. For example,
        // where(b().and("sent","=",false)).orderBy("time",true) gives " WHERE sent = ? ORDER BY
        // time DESC".
        return (mWhere == null || mWhere.toString().isEmpty() ? "" : " WHERE " + mWhere) + mOrderBy;
    }
}
