/*
 * Reads only the code and message of a JSON reply into a fresh ComonStatusBean, which getData
 * returns; before setValues runs, getData returns null.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.bean.ComonStatusBean;

import org.json.JSONObject;

/**
 * 描述：常用状态返回码和消息
 */
public class CommonStatusResponse extends BaseResponse<ComonStatusBean> {


    private ComonStatusBean comonStatusBean;

    @Override
    public void setValues(Object object) {
        JSONObject jsonObject = (JSONObject) object;

        comonStatusBean = new ComonStatusBean();

        // Missing keys become empty strings through optString.
        comonStatusBean.setCode(jsonObject.optString("code"));
        comonStatusBean.setMessage(jsonObject.optString("message"));
    }

    @Override
    public ComonStatusBean getData() {
        return comonStatusBean;
    }
}
