package com.elvano.gserver;

import java.util.List;

/** Answer of queryGameRoles / queryLastLogin: the roles, each as its JSON text with its server's "serverInfo". */
public interface GSRolesCallBack {
    void onSuccess(List<String> roles);

    void onFailure(int code, String msg);
}
