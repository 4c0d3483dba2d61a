/*
 * Parses a paged gift-pack list into a GiftListResult. The top-level paging counters are copied
 * first, then each object in the "result" array becomes a GiftItemBean appended in array order.
 * getData returns the bean from the latest setValues call, and null before the first one.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.GiftItemBean;
import com.prilevio.plat.support.person.bean.GiftListResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：获取游戏礼包列表解析器
 */
public class GiftListResponse extends BaseResponse<GiftListResult> {


    private GiftListResult giftListResult;

    @Override
    public GiftListResult getData() {
        return giftListResult;
    }

    @Override
    public void setValues(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        giftListResult = new GiftListResult();
        // Paging values default to 0 when absent; for example {"total":5} gives total 5 and
        // pageIndex, pageSize and totalPage 0.
        giftListResult.setPageIndex(jsonObject.optInt("pageIndex"));
        giftListResult.setPageSize(jsonObject.optInt("pageSize"));
        giftListResult.setTotal(jsonObject.optInt("total"));
        giftListResult.setTotalPage(jsonObject.optInt("totalPage"));

        // Without an array under "result", getGiftItemBeans is never assigned.
        if (jsonObject.optJSONArray("result") != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            ArrayList<GiftItemBean> giftItemBeans = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Overwriting jsonObject is fine here because the top-level reads are already
                // done.
                jsonObject = jsonArray.optJSONObject(i);
                GiftItemBean bean = new GiftItemBean();
                bean.setActiveEndTime(jsonObject.optString("activeEndTime"));
                bean.setAwardDesc(jsonObject.optString("awardDesc"));
                bean.setAwardRule(jsonObject.optString("awardRule"));
                bean.setCategory(jsonObject.optString("category"));
                bean.setGoodsGame(jsonObject.optString("goodsGame"));
                bean.setGameName(jsonObject.optString("gameName"));
                bean.setGoodsName(jsonObject.optString("goodsName"));
                bean.setGoodsType(jsonObject.optString("goodsType"));
                bean.setGoodsTypeName(jsonObject.optString("goodsTypeName"));
                // hasUse and total are read as integers and usePercent as a string, while
                // userHasGot is false when absent.
                bean.setHasUse(jsonObject.optInt("hasUse"));
                bean.setIcon(jsonObject.optString("icon"));
                bean.setId(jsonObject.optString("id"));
                // This is the per-item total, separate from the list-level total read above.
                bean.setTotal(jsonObject.optInt("total"));
                bean.setUsePercent(jsonObject.optString("usePercent"));
                bean.setUserHasGot(jsonObject.optBoolean("userHasGot"));
                giftItemBeans.add(bean);
            }
            giftListResult.setGiftItemBeans(giftItemBeans);
        }
    }
}
