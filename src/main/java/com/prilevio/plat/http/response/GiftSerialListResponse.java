/*
 * Parses a paged list of redeem-code records into a GiftSerialListResult. Paging counters come
 * from the top level, and each object in the "result" array becomes a GiftSerialItemBean in array
 * order. getData returns the bean from the latest setValues call, or null before the first.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.GiftSerialItemBean;
import com.prilevio.plat.support.person.bean.GiftSerialListResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：兑换码列表解析
 */
public class GiftSerialListResponse extends BaseResponse<GiftSerialListResult> {

    private GiftSerialListResult mResponse;

    @Override
    public GiftSerialListResult getData() {
        return mResponse;
    }

    @Override
    public void setValues(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        mResponse = new GiftSerialListResult();
        // All four paging values fall back to 0 when their keys are missing.
        mResponse.setPageIndex(jsonObject.optInt("pageIndex"));
        mResponse.setPageSize(jsonObject.optInt("pageSize"));
        mResponse.setTotal(jsonObject.optInt("total"));
        mResponse.setTotalPage(jsonObject.optInt("totalPage"));

        // A "result" that is absent, null or not an array leaves the item list unset.
        if (jsonObject.optJSONArray("result") != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            ArrayList<GiftSerialItemBean> giftItemBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Replacing jsonObject with the element works because the paging fields were read
                // first.
                jsonObject = jsonArray.optJSONObject(i);
                GiftSerialItemBean bean = new GiftSerialItemBean();
                bean.setActivityName(jsonObject.optString("activityName"));
                bean.setAwardDesc(jsonObject.optString("awardDesc"));
                bean.setCategory(jsonObject.optString("category"));
                // createdTime, modifiedTime and rewardTime are read as longs and become 0 when
                // absent.
                bean.setCreatedTime(jsonObject.optLong("createdTime"));
                bean.setGameCode(jsonObject.optString("gameCode"));
                bean.setGameName(jsonObject.optString("gameName"));
                bean.setGoodsId(jsonObject.optString("goodsId"));
                bean.setGoodsName(jsonObject.optString("goodsName"));
                bean.setGoodsType(jsonObject.optString("goodsType"));
                // Unlike the gift list parser, this one keeps hasUse and isNew as strings.
                bean.setHasUse(jsonObject.optString("hasUse"));
                bean.setIcon(jsonObject.optString("icon"));
                bean.setId(jsonObject.optString("id"));
                bean.setIsNew(jsonObject.optString("isNew"));
                bean.setModifiedTime(jsonObject.optLong("modifiedTime"));
                bean.setPlatform(jsonObject.optString("platform"));
                bean.setRewardTime(jsonObject.optLong("rewardTime"));
                bean.setSecretCode(jsonObject.optString("secretCode"));
                bean.setSerial(jsonObject.optString("serial"));
                bean.setTotal(jsonObject.optInt("total"));
                bean.setUid(jsonObject.optString("uid"));
                // useAmount and total default to 0 via optInt.
                bean.setUseAmount(jsonObject.optInt("useAmount"));
                // usePercent is the one double field, and optDouble gives NaN rather than 0 when
                // the key is missing; so {} yields NaN, while {"usePercent":0.25} yields 0.25.
                bean.setUsePercent(jsonObject.optDouble("usePercent"));
                giftItemBeans.add(bean);
            }
            mResponse.setGiftSerialItemBeans(giftItemBeans);
        }
    }
}
