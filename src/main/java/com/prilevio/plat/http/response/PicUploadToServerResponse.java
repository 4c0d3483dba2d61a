/*
 * Parses an image-upload reply into a PicUpload that getData returns, taking the image address
 * from "imgUrl" and falling back to "url" when that is empty.
 */
package com.prilevio.plat.http.response;

import com.core.base.utils.SStringUtil;
import com.prilevio.plat.support.cs.bean.PicUpload;

import org.json.JSONObject;

/**
 * 描述: 上传图片到服务器上面
 */
public class PicUploadToServerResponse extends BaseResponse<PicUpload> {

	private PicUpload mResponse;
	
	@Override
	public void setValues(Object object) {
		JSONObject jObject = (JSONObject) object;
		
		mResponse = new PicUpload();
		
		mResponse.setCode(jObject.optString("code"));
		String imgUrl=jObject.optString("imgUrl");
		
		// If both keys are missing, the stored address is the empty string that optString returns.
		if (SStringUtil.isEmpty(imgUrl)) {
			imgUrl=jObject.optString("url");
		}
		mResponse.setImgUrl(imgUrl);
		mResponse.setMessage(jObject.optString("message"));
	}

	@Override
	public PicUpload getData() {
		return mResponse;
	}

}
