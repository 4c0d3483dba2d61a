/*
 * Copies a flat gift-reward JSON reply, with no nested objects or arrays, field by field into a
 * new GetGiftRewardResult that getData returns.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.GetGiftRewardResult;

import org.json.JSONObject;

/**
 * @描述 礼包码获取接口的响应解析
 */
public class GetGiftRewardResponse extends BaseResponse<GetGiftRewardResult> {

    private GetGiftRewardResult mResponse;

    @Override
    public GetGiftRewardResult getData() {
        return mResponse;
    }

    @Override
    public void setValues(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        mResponse = new GetGiftRewardResult();
        mResponse.setCode(jsonObject.optString("code"));
        mResponse.setMessage(jsonObject.optString("message"));
        // Numeric fields use optInt and default to 0 when absent, so a missing addGold cannot be
        // told apart from an explicit 0.
        mResponse.setAddExp(jsonObject.optInt("addExp"));
        mResponse.setAddGold(jsonObject.optInt("addGold"));
        mResponse.setAwardDesc(jsonObject.optString("awardDesc"));
        mResponse.setChangeGold(jsonObject.optInt("changeGold"));
        mResponse.setGoldValue(jsonObject.optInt("goldValue"));
        // hasGotGift defaults to false when absent, and isSerial is kept as a string rather than
        // parsed as a boolean.
        mResponse.setHasGotGift(jsonObject.optBoolean("hasGotGift"));
        mResponse.setIsSerial(jsonObject.optString("isSerial"));
        mResponse.setLastCount(jsonObject.optInt("lastCount"));
        mResponse.setNeedGold(jsonObject.optInt("needGold"));
        mResponse.setSerial(jsonObject.optString("serial"));
    }
}
