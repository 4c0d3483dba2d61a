/*
 * Reads code, message and a long "result" from a JSON reply into a new GiftNewStatusResult for
 * getData; a missing result becomes 0 through optLong.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.GiftNewStatusResult;

import org.json.JSONObject;

public class GiftNewStatusResponse extends BaseResponse<GiftNewStatusResult> {

  private GiftNewStatusResult mResponse;

  @Override
  public GiftNewStatusResult getData() {
    return mResponse;
  }

  @Override
  public void setValues(Object object) {
    JSONObject jsonObject = (JSONObject) object;
    mResponse = new GiftNewStatusResult();
    mResponse.setCode(jsonObject.optString("code"));
    mResponse.setMessage(jsonObject.optString("message"));
    // optLong also accepts a numeric string, so "3" gives 3.
    mResponse.setResult(jsonObject.optLong("result"));
  }
}
