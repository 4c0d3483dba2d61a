package com.elvano.gserver.entity;

import java.util.List;

/** Answer of the role calls: status 1 is success; data holds the user's roles where the call lists them. */
public class GSRespRoleResult {
    /**
     * These have no setters, so only parsing the answer fills them.
     */
    private int status;
    private String msg;
    private List<GSDBRole> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<GSDBRole> getData() { return data; }
}
