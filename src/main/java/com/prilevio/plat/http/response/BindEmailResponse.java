/*
 * Turns a bind-email JSON reply into a BindEmailResult. setValues copies the top-level code and
 * message, then the email fields from the nested "data" object. getData hands back the bean built
 * by the latest call.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.BindEmailResult;

import org.json.JSONObject;

/**
 * @类名 BindEmailResponse
 * @描述 绑定邮箱响应数据的转换
 */

public class BindEmailResponse extends BaseResponse<BindEmailResult> {
    /**
     * Stays null until setValues runs, and each call replaces it with a new bean.
     */
    private BindEmailResult bindEmailResult;

    @Override
    public BindEmailResult getData() {
        return bindEmailResult;
    }

    @Override
    public void setValues(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        bindEmailResult = new BindEmailResult();

        bindEmailResult.setCode(jsonObject.optString("code"));
        bindEmailResult.setMessage(jsonObject.optString("message"));
        // An absent or null "data" leaves email fields at bean defaults.
        if (jsonObject.optJSONObject("data") != null){
            JSONObject jsonResult = jsonObject.optJSONObject("data");
            bindEmailResult.setEmail(jsonResult.optString("email"));
            bindEmailResult.setOrgEmail(jsonResult.optString("orgEmail"));
            bindEmailResult.setAuthEmail(jsonResult.optBoolean("isAuthEmail"));
        }
    }
}
