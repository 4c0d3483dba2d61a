/*
 * Lists the user's gift serial codes, one row per GiftSerialItemBean, showing the goods name, the
 * serial and the award description, with a copy button on each row. Pressing copy puts that row's
 * serial on the clipboard, shows a toast and records an analytics event through the owning
 * GiftSerialFragment's platGoogleAnalytics, so the fragment passed to the constructor must be
 * non-null.
 */
package com.prilevio.plat.support.person.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.support.person.bean.GiftSerialItemBean;
import com.prilevio.plat.support.person.fragment.GiftSerialFragment;

import java.util.ArrayList;

public class GiftSerialAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<GiftSerialItemBean> giftSerials = new ArrayList<GiftSerialItemBean>();
	GiftSerialFragment giftSerialFragment;
	public GiftSerialAdapter(Context context,GiftSerialFragment giftSerialFragment){
		
		this.giftSerialFragment = giftSerialFragment;
		
		this.context = context;
		
	}
	
	/**
	 * Unlike GameGiftAdapter, a null batch is ignored without notifying; entries go into the
	 * adapter's own list after any already present.
	 */
	public void appendGifts(ArrayList<GiftSerialItemBean> giftSerials){
		
		if(giftSerials!=null){
			this.giftSerials.addAll(giftSerials);
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Only re-notifies observers; the backing list is left as it is, so rows are rebound from the
	 * entries already held.
	 */
	public void refresh(){
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		
		return giftSerials.size();
	}

	@Override
	public Object getItem(int position) {
		
		return giftSerials.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(ResUtil.findLayoutIdByName(context, "efun_pd_giftserial_item"), null);
			holder.serialType = (TextView)convertView.findViewById(ResUtil.findViewIdByName(context, "gift_serial_type"));
			holder.serialCode = (TextView)convertView.findViewById(ResUtil.findViewIdByName(context, "gift_serial_code"));
			holder.serialContent = (TextView)convertView.findViewById(ResUtil.findViewIdByName(context, "gift_serial_content"));
			holder.serialCopyBtn = (TextView)convertView.findViewById(ResUtil.findViewIdByName(context, "gift_serial_btn_copy"));
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
			}
		});
		

		final GiftSerialItemBean giftSerial = giftSerials.get(position);
		// The serial is captured as final so the copy listener set below copies this row's code;
		// the listener is replaced on every bind, so a reused row never keeps an earlier row's
		// serial.
		final String secret = giftSerial.getSerial();
		holder.serialType.setText(giftSerial.getGoodsName());
		holder.serialCode.setText(secret);
		holder.serialContent.setText(giftSerial.getAwardDesc());
		
		holder.serialCopyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				copy(secret);
				giftSerialFragment.platGoogleAnalytics.googleTrackerEvent_SERIALNUMBER_CENTER("複製");
			}
		});
		
		return convertView;
	}
	
	public static class ViewHolder{
		
		private TextView serialType;
		private TextView serialCode;
		private TextView serialContent;
		private TextView serialCopyBtn;
		
	}
	
	/**
	 * android.text.ClipboardManager.setText replaces the current clip with plain text, and a short
	 * toast then confirms the copy.
	 */
	private void copy(String content){
		
		ClipboardManager clip = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(content);
		Toast.makeText(context, "複製成功！", Toast.LENGTH_SHORT).show();
	}

}
