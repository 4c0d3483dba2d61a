package com.elvano.gserver;

import java.util.List;

/** Answer of queryGameServers: the total count and the servers, each as its JSON text. */
public interface GServerCallBack {
    void onSuccess(int total, List<String> data);

    void onFailure(int code, String msg);
}
