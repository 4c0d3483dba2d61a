/*
 * Reads a code string and an integer count from a JSON reply into a new NewReplyBean for getData;
 * a missing count becomes 0 via optInt, and a missing code becomes an empty string.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.cs.bean.NewReplyBean;

import org.json.JSONObject;

/**
 * 描述：客服，新的回复的解析
 */
public class CsReplyStatusResponse extends BaseResponse<NewReplyBean> {


    private NewReplyBean mResponse;

    @Override
    public NewReplyBean getData() {
        return mResponse;
    }

    @Override
    public void setValues(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        mResponse = new NewReplyBean();

        mResponse.setCode(jsonObject.optString("code"));
        mResponse.setCount(jsonObject.optInt("count"));

    }
}
