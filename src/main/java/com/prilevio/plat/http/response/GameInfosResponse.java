/*
 * Parses a game-info JSON reply into a GameInfoBean holding the code, game name and server name,
 * plus a list of RoleBean entries built in order from the "list" array.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.cs.bean.GameInfoBean;
import com.prilevio.plat.support.cs.bean.RoleBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameInfosResponse extends BaseResponse<GameInfoBean> {

  private GameInfoBean mResponse;

  @Override
  public GameInfoBean getData() {
    return mResponse;
  }

  @Override
  public void setValues(Object object) {
    JSONObject jsonObject = (JSONObject) object;
    mResponse = new GameInfoBean();
    mResponse.setCode(jsonObject.optString("code"));
    mResponse.setGameName(jsonObject.optString("gameName"));
    mResponse.setServerName(jsonObject.optString("serverName"));
    JSONArray jsonArray = jsonObject.optJSONArray("list");

    // The role list is always set, and stays empty when "list" is missing or not an array, so
    // callers get an empty list rather than null.
    ArrayList<RoleBean> roles = new ArrayList<RoleBean>();
    if (jsonArray != null) {
      for (int i = 0; i < jsonArray.length(); i++) {
        RoleBean role = new RoleBean();
        jsonObject = jsonArray.optJSONObject(i);
        role.setLevel(jsonObject.optString("level"));
        role.setName(jsonObject.optString("name"));
        role.setRoleid(jsonObject.optString("roleid"));
        roles.add(role);
      }
    }

    mResponse.setRoles(roles);
  }
}
