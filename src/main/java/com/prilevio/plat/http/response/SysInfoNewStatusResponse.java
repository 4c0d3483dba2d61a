package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.SysInfoNewStatusResult;

import org.json.JSONObject;

/**
 * @Description: 系统消息数量
 */
public class SysInfoNewStatusResponse extends BaseResponse<SysInfoNewStatusResult> {
	
	private SysInfoNewStatusResult mResponse;
	
	@Override
	public SysInfoNewStatusResult getData() {
		
		return mResponse;
	}

	@Override
	public void setValues(Object object) {
		JSONObject jObject = (JSONObject) object;
		
		// The cast needs a JSONObject, and each call replaces the previous result.
		mResponse = new SysInfoNewStatusResult();
		
		mResponse.setCode(jObject.optString("code"));
		mResponse.setMessage(jObject.optString("message"));
		// If result is absent or not an object, the three counts keep the bean's defaults. If
		// result is present, any missing count key reads as 0 through optInt.
		if(jObject.optJSONObject("result") != null){
			JSONObject resultJson = jObject.optJSONObject("result");
			mResponse.setEvent(resultJson.optInt("event"));
			mResponse.setGuide(resultJson.optInt("guide"));
			mResponse.setNotice(resultJson.optInt("notice"));
		}
		
	}
	
}
