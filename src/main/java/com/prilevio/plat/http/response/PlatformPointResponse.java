/*
 * Copies code, message and four point fields from a platform-point JSON reply into a new
 * PlatformPointBean on each setValues call; getData returns that bean, or null before the first
 * call.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.PlatformPointBean;

import org.json.JSONObject;

/**
 * @Description: 获取平台币信息
 */
public class PlatformPointResponse extends BaseResponse<PlatformPointBean> {
	
	private PlatformPointBean mResponse;
	
	@Override
	public void setValues(Object object) {
		JSONObject jObject = (JSONObject) object;
		
		mResponse = new PlatformPointBean();
		
		mResponse.setCode(jObject.optString("code"));
		mResponse.setMessage(jObject.optString("message"));
		// All point values are kept as strings, so a numeric 100 is stored as "100".
		mResponse.setFreePoint(jObject.optString("freePoint"));
		mResponse.setPoint( jObject.optString("point") );
		mResponse.setUid( jObject.optString("uid") );
		mResponse.setSumPoint( jObject.optString("sumPoint") );
		
	}
	
	@Override
	public PlatformPointBean getData() {
		return mResponse;
	}
}
