package com.elvano.android.framework.exception;

/** A DbUtils call failed. */
public class DbException extends Exception {
    /**
     * Wraps any failure in a DbUtils call, reflection and SQL errors alike.
     */
    public DbException(Throwable cause) {
        super(cause);
    }
}
