/*
 * Reads code, message and a long "result" into a new GiftNewStatusResult, using the same bean type
 * and parsing rules as the gift new-status response; getData returns it.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.GiftNewStatusResult;

import org.json.JSONObject;

/**
 * 描述：兑换码的消息解析
 */
public class GiftSerialNewStatusResponse extends BaseResponse<GiftNewStatusResult> {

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
        // A missing result becomes 0, since optLong falls back to 0.
        mResponse.setResult(jsonObject.optLong("result"));
    }
}
