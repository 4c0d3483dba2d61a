package com.elvano.gserver.entity;

import java.util.List;

/** Answer of queryServerList: status 1 is success; data holds the total and this page's servers (JSON text each). */
public class GSRespServerResult {
    private int status;
    private String msg;
    private Data data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    /**
     * totalCount counts every server the query matches, while list holds only this page's share of
     * them.
     */
    public static class Data {
        private int totalCount;
        private List<String> list;

        public int getTotalCount() { return totalCount; }
        public List<String> getList() { return list; }
    }
}
