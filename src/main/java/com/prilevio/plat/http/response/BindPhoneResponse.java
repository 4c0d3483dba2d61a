/*
 * Converts a bind-phone JSON reply into a BindPhoneResult. Code and message come from the top
 * level, while phone, area code, org phone and the isAuthPhone flag come from the nested "data"
 * object. getData returns the bean from the last setValues call.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.BindPhoneResult;

import org.json.JSONObject;

/**
 * @类名 BindPhoneResponse
 * @描述 绑定手机响应数据的转换
 */

public class BindPhoneResponse extends BaseResponse<BindPhoneResult> {
    private BindPhoneResult bindPhoneResult;

    @Override
    public BindPhoneResult getData() {
        return bindPhoneResult;
    }

    @Override
    public void setValues(Object object) {
        // The argument must be a JSONObject; any other type makes this cast throw
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) object;

        bindPhoneResult = new BindPhoneResult();

        bindPhoneResult.setCode(jsonObject.optString("code"));
        bindPhoneResult.setMessage(jsonObject.optString("message"));
        // Same rule as the email response: an absent or null "data" leaves phone fields unset.
        if (jsonObject.optJSONObject("data") != null){
            JSONObject jsonResult = jsonObject.optJSONObject("data");
            bindPhoneResult.setPhone(jsonResult.optString("phone"));
            bindPhoneResult.setAreaCode(jsonResult.optString("areaCode"));
            bindPhoneResult.setOrgPhone(jsonResult.optString("orgPhone"));
            bindPhoneResult.setAuthPhone(jsonResult.optBoolean("isAuthPhone"));
        }
    }
}
