package com.elvano.gserver.entity;

import java.util.List;

/** Answer of queryAppointServer: status 1 is success; data holds the servers asked for (JSON text each, with server_id). */
public class GSRespServerAppointResult {
    /**
     * These have no setters, so only parsing the answer fills them.
     */
    private int status;
    private String msg;
    private List<String> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<String> getData() { return data; }
}
