/*
 * Shows gift packs, one row per GiftItemBean, each with a title, a description, a remaining-count
 * line and a reward button whose label, background and clickability follow the item's state.
 * Callers fill the list through appendGifts or replace it through refresh. Each tap on an enabled
 * reward button is passed back, as the row position, to the giftGetNowOnClick given at
 * construction.
 */
package com.prilevio.plat.support.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.support.person.bean.GiftItemBean;
import com.prilevio.sdk.R;

import java.util.ArrayList;

/**
 * 游戏礼包 adapter
 */
public class GameGiftAdapter extends BaseAdapter {
	
	
	private Context context;
	private giftGetNowOnClick mGetNowOnClick;
	/**
	 * The adapter owns this list and creates it here, so appendGifts copies entries into it
	 * instead of keeping the caller's list; getCount and getView read only this list.
	 */
	private ArrayList<GiftItemBean> gifts = new ArrayList<GiftItemBean>();
	
	public GameGiftAdapter(Context context,giftGetNowOnClick mGetNowOnClick){
		
		this.context = context;
		this.mGetNowOnClick = mGetNowOnClick;
		
	}
	
	public void appendGifts(ArrayList<GiftItemBean> gifts){
		
		if(this.gifts != null && gifts != null){
			
			this.gifts.addAll(gifts);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Clears first and then appends, so passing the entries already shown leaves exactly one copy
	 * of each; a null argument leaves the list empty and still notifies.
	 */
	public void refresh(ArrayList<GiftItemBean> gifts){
		
		this.gifts.clear();
		appendGifts(gifts);
		
	}

	@Override
	public int getCount() {
		
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			// Views are inflated only when no recycled row is offered; the holder is stored as the
			// tag so later binds reuse the four TextViews without looking them up again.
			convertView = LayoutInflater.from(context).inflate(ResUtil.findLayoutIdByName(context, "efun_pd_gift_item"), null);
			holder.giftTitle = (TextView) convertView.findViewById(ResUtil.findViewIdByName(context, "game_gift_title"));
			holder.giftDes = (TextView) convertView.findViewById(ResUtil.findViewIdByName(context, "game_gift_content"));
			holder.giftRemain = (TextView)convertView.findViewById(ResUtil.findViewIdByName(context, "game_gift_remain"));
			holder.giftReward = (TextView)convertView.findViewById(ResUtil.findViewIdByName(context, "game_gift_reward_btn"));
			convertView.setTag(holder);
			
		}else
			holder = (ViewHolder) convertView.getTag();

		// Row taps get an empty handler, so only the reward button reacts to the user.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
			}
		});
		
		GiftItemBean gift = gifts.get(position);
		holder.giftTitle.setText(gift.getGoodsTypeName());
		holder.giftDes.setText(gift.getAwardDesc());
		holder.giftRemain.setText(ResUtil.findStringByName(context, "efun_pd_gift_has_remain") +gift.getRemainGifts()+ResUtil.findStringByName(context, "efun_pd_gift_ge"));
		// Already-got takes priority over stock: a gift the user holds shows the has-got label on
		// grey even if some remain, and only an item neither held nor sold out gets the blue,
		// clickable button.
		if(gift.isUserHasGot()){
			holder.giftReward.setText(R.string.efun_pd_gift_gift_has_get);
			holder.giftReward.setClickable(false);
			holder.giftReward.setBackgroundResource(R.drawable.efun_pd_a6a6a6_rectangle_bg);
		}
		else if(!gift.hasRemainGifts()){
			holder.giftReward.setText(R.string.efun_pd_gift_gift_get);
			holder.giftReward.setClickable(false);
			holder.giftReward.setBackgroundResource(R.drawable.efun_pd_a6a6a6_rectangle_bg);
		}else{
			
			holder.giftReward.setText(R.string.efun_pd_gift_gift_get);
			holder.giftReward.setClickable(true);
			holder.giftReward.setBackgroundResource(R.drawable.efun_pd_00a0e9_rectangle_bg);
			holder.giftReward.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// position is captured as final, so the callback reports the index of the row
					// bound here; GiftCenterFragment uses it to pick the gift from its own list.
					mGetNowOnClick.onClickItem(position);
				}
			});
		}
		return convertView;
	}
	
	public static class ViewHolder{
		
		private TextView giftTitle;
		private TextView giftDes;
		private TextView giftRemain;
		private TextView giftReward;
		
	}
	
	public interface giftGetNowOnClick{
		
		void onClickItem(int postion);
		
	}

}
