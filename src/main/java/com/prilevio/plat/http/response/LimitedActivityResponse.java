/*
 * Parses a limited-time activity JSON reply into a LimitedResultBean with code, message and a list
 * of LimitedItemBean entries, one per object in the "result" array in array order. getData returns
 * the bean from the latest setValues call.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.summary.bean.LimitedItemBean;
import com.prilevio.plat.support.summary.bean.LimitedResultBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LimitedActivityResponse extends BaseResponse<LimitedResultBean> {

  /**
   * Java serialization uses this id to check class compatibility when instances are serialized and
   * read back.
   */
  private static final long serialVersionUID = 1L;
  private LimitedResultBean mResponse;
  @Override
  public void setValues(Object o) {
    JSONObject jsonObject = (JSONObject) o;
    mResponse = new LimitedResultBean();
    mResponse.setCode(jsonObject.optString("code"));
    mResponse.setMessage(jsonObject.optString("message"));
    JSONArray jsonArray = jsonObject.optJSONArray("result");
    // The list is set even when "result" is missing or not an array, in which case it stays empty.
    ArrayList<LimitedItemBean> mList = new ArrayList<>();
    if (jsonArray != null) {
      for(int i = 0; i < jsonArray.length(); i ++){
        LimitedItemBean bean = new LimitedItemBean();
        jsonObject = jsonArray.optJSONObject(i);
        bean.setActivityCode(jsonObject.optString("activityCode"));
        bean.setActivityName(jsonObject.optString("activityName"));
        bean.setActivityUrl(jsonObject.optString("activityUrl"));
        bean.setEndTime(jsonObject.optString("endTime"));
        bean.setGameCode(jsonObject.optString("gameCode"));
        bean.setIsOpen(jsonObject.optString("isOpen"));
        // isPayactivity is read as an int defaulting to 0, while isOpen stays a string.
        bean.setIsPayactivity(jsonObject.optInt("isPayactivity"));
        bean.setStartTime(jsonObject.optString("startTime"));
        mList.add(bean);
      }
    }

    mResponse.setResults(mList);
  }

  @Override
  public LimitedResultBean getData() {
    return mResponse;
  }


}
