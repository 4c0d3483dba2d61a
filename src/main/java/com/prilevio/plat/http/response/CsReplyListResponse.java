/*
 * Parses a paged list of customer-service question records into a CsReplyListResult. The paging
 * numbers pageIndex, pageSize, total and totalPage are read first, then each object in the
 * "result" array becomes a CsReplyItemBean. getData returns the bean from the most recent
 * setValues call, or null before any.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.cs.bean.CsReplyItemBean;
import com.prilevio.plat.support.cs.bean.CsReplyListResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：我的客服，申请(历史提问)记录的解析
 */
public class CsReplyListResponse extends BaseResponse<CsReplyListResult> {

    private CsReplyListResult mResponse;

    @Override
    public CsReplyListResult getData() {
        return mResponse;
    }

    @Override
    public void setValues(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        mResponse = new CsReplyListResult();
        // optInt yields 0 for a missing key, so an empty object gives all four paging values as 0.
        mResponse.setPageIndex(jsonObject.optInt("pageIndex"));
        mResponse.setPageSize(jsonObject.optInt("pageSize"));
        mResponse.setTotal(jsonObject.optInt("total"));
        mResponse.setTotalPage(jsonObject.optInt("totalPage"));

        // When "result" is absent, null or not an array the item list is never set.
        if (jsonObject.optJSONArray("result") != null) {

            JSONArray jsonArray = jsonObject.optJSONArray("result");
            ArrayList<CsReplyItemBean> replyItemBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // The loop overwrites jsonObject, which works only because every top-level field
                // was read before the loop.
                jsonObject = jsonArray.optJSONObject(i);
                CsReplyItemBean bean = new CsReplyItemBean();
                bean.setCreateTime(jsonObject.optString("createTime"));
                bean.setGameCode(jsonObject.optString("gameCode"));
                bean.setGameName(jsonObject.optString("gameName"));
                bean.setHasNew(jsonObject.optString("hasNew"));
                bean.setModifiedTime(jsonObject.optString("modifiedTime"));
                bean.setQuestionsTitle(jsonObject.optString("questionsTitle"));
                bean.setReplyStatus(jsonObject.optString("replyStatus"));
                bean.setScore(jsonObject.optString("score"));
                // The server key "aqId" is stored through setTgppid, so the JSON key and the bean
                // property name differ here.
                bean.setTgppid(jsonObject.optString("aqId"));
                bean.setTheQuestions(jsonObject.optString("theQuestions"));
                replyItemBeans.add(bean);
            }
            mResponse.setCsReplyItemBeans(replyItemBeans);
        }

    }
}
