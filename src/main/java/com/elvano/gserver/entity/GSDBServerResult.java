package com.elvano.gserver.entity;

import com.elvano.android.framework.db.annotation.Id;

/** A cached server-list answer (Base64 of its JSON), keyed by the query's hash. */
public class GSDBServerResult {
    /**
     * The row's key, written through setTag; result_time comes from setResultTime and has no unit
     * fixed here.
     */
    @Id
    private String query_md5;
    private String result;
    private long result_time;

    public void setTag(String tag) { query_md5 = tag; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public long getResultTime() { return result_time; }
    public void setResultTime(long resultTime) { result_time = resultTime; }
}
