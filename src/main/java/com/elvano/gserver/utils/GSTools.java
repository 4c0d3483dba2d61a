/*
 * Builds the shared request field and the JSON body of the role calls. completeRequest adds the
 * app id to a request, and completeRoles turns a role list into JSON array text by passing each
 * role through roleJson in list order.
 */
package com.elvano.gserver.utils;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.gserver.GSConfig;
import com.elvano.gserver.entity.GSDBRole;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The role calls' common fields and the role JSON. */
public class GSTools {

    public static void completeRequest(RequestParams params) {
        params.addBodyParameter(Constant.APP_ID, GSConfig.getInstance().getAppId());
    }

    /** The roles as a JSON array. */
    public static String completeRoles(List<GSDBRole> roles) {
        JSONArray array = new JSONArray();
        // A null list is treated like an empty one, so both give "[]".
        for (int i = 0; roles != null && i < roles.size(); i++) {
            array.put(roleJson(roles.get(i)));
        }
        return array.toString();
    }

    /** The role's fields under the server's names. */
    public static JSONObject roleJson(GSDBRole role) {
        try {
            // Android's org.json drops a key whose value is null, so unset role fields are left
            // out of the object.
            return new JSONObject().put(Constant.GAME_ID, role.getGameId()).put(Constant.OP_ID, role.getOpId())
                    .put(Constant.USER_ID, role.getUserId()).put(Constant.SERVER_ID, role.getServerId())
                    .put(Constant.ROLE_ID, role.getRoleId()).put(Constant.ROLE_NAME, role.getRoleName())
                    .put(Constant.GRADE, role.getRoleLevel()).put(Constant.VIP_GRADE, role.getRoleVip())
                    .put(Constant.LOGIN_TIME, role.getLoginTime()).put(Constant.CREATE_TIME, role.getCreateTime())
                    .put(Constant.MODIFY_TIME, role.getModifyTime());
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
