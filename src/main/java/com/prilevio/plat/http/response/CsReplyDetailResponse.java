/*
 * Parses a reply-detail JSON reply into one ReplyDetailResult, with code and message from the top
 * level and one ReplyDetail per object in the "result" array, kept in array order. Unlike its
 * sibling parsers, it creates the result bean once per response object, so getData never returns
 * null and a second setValues call overwrites that same bean.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.cs.bean.ReplyDetail;
import com.prilevio.plat.support.cs.bean.ReplyDetailResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：我的客服，申请记录详情的解析
 */
public class CsReplyDetailResponse extends BaseResponse<ReplyDetailResult> {

    private ReplyDetailResult mReplyDetailResult;

    {
        mReplyDetailResult = new ReplyDetailResult();
    }

    @Override
    public void setValues(Object object) {
        JSONObject jsonObject = (JSONObject) object;

        mReplyDetailResult.setCode(jsonObject.optString("code"));
        mReplyDetailResult.setMessage(jsonObject.optString("message"));

        JSONArray jsonArray = jsonObject.optJSONArray("result");
        ArrayList<ReplyDetail> replyDetails = new ArrayList<>();
        // A missing or non-array "result" still stores an empty list, never null.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ReplyDetail bean = new ReplyDetail();
                // Reusing jsonObject is harmless because the top-level fields were already read
                // above.
                jsonObject = jsonArray.optJSONObject(i);
                bean.setContent(jsonObject.optString("content"));
                bean.setId(jsonObject.optString("id"));
                bean.setImg(jsonObject.optString("img"));
                bean.setReplyRole(jsonObject.optString("replyRole"));
                bean.setReplyTime(jsonObject.optString("replyTime"));
                bean.setScore(jsonObject.optInt("score"));
                bean.setIcon(jsonObject.optString("icon"));
                replyDetails.add(bean);
            }
        }


        mReplyDetailResult.setmDetails(replyDetails);
    }

    @Override
    public ReplyDetailResult getData() {
        return mReplyDetailResult;
    }
}
