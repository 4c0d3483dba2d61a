/*
 * Reads the float-button reply from the JSONObject that BaseResponse.pares builds, so it must be
 * parsed with rawText false. setValues sets the open flag and builds a fresh FloatButtons list,
 * one FloatItemBean per array entry in order. Because the list is created even when the array is
 * missing, getData is non-null after any successful parse, so pares marks the reply as having data
 * even with no buttons.
 */
package com.prilevio.plat.http.response;

import com.prilevio.floatview.window.bean.FloatItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 浮标按钮: {"code","isOpen":bool,"buttons":[{itemName,itemType,webUrl,iconUrl,fullHiddenType:int}]}
 */
public class FloatingResponse extends BaseResponse<FloatingResponse.FloatButtons> {

	private boolean open;
	private FloatButtons buttons;

	public boolean isOpen() {
		return open;
	}

	@Override
	public FloatButtons getData() {
		return buttons;
	}

	@Override
	public void setValues(Object object) {
		JSONObject jsonObject = (JSONObject) object;
		// optBoolean gives false when isOpen is absent or not a boolean, so a reply without the
		// key reads as closed.
		open = jsonObject.optBoolean("isOpen");
		// A new holder on each call, so calling setValues twice replaces the earlier buttons
		// instead of appending to them.
		buttons = new FloatButtons();
		JSONArray jsonArray = jsonObject.optJSONArray("buttons");
		// A missing or non-array buttons value leaves the list empty; the null check sits in the
		// loop condition so no separate branch is needed.
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			JSONObject item = jsonArray.optJSONObject(i);
			FloatItemBean bean = new FloatItemBean();
			bean.setItemName(item.optString("itemName"));
			bean.setItemType(item.optString("itemType"));
			bean.setWebUrl(item.optString("webUrl"));
			bean.setIconUrl(item.optString("iconUrl"));
			// Absent keys become empty strings for the text fields and 0 for fullHiddenType, so,
			// for example, an item holding only itemName yields a bean with that name, blank URLs
			// and hidden type 0.
			bean.setFullHiddenType(item.optInt("fullHiddenType"));
			buttons.list.add(bean);
		}
	}

	public static class FloatButtons {
		private ArrayList<FloatItemBean> list = new ArrayList<FloatItemBean>();

		public ArrayList<FloatItemBean> getButtons() {
			return list;
		}
	}
}
