/*
 * Parses the config reply as raw text: pares must be called with rawText true so setValues gets a
 * String. getData returns the list HttpReponseDataParser builds.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.utils.HttpReponseDataParser;

import java.util.ArrayList;

/**
 * 平台功能配置: the text of a JSON array, read by HttpReponseDataParser.
 */
public class PlatformConfigInfosResponse extends BaseResponse<ArrayList<ConfigInfoBean>> {

	private ArrayList<ConfigInfoBean> configInfos;

	@Override
	public ArrayList<ConfigInfoBean> getData() {
		return configInfos;
	}

	@Override
	public void setValues(Object object) {
		// With rawText false, pares passes a JSONObject, this cast throws, pares catches it, and
		// efunCode stays -1.
		configInfos = HttpReponseDataParser.parserPlatformConfigData((String) object);
	}
}
