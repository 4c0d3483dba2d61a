/*
 * Screen that lists gift packs page by page and lets the user claim one. List pages are requested
 * with type 41 and appended both to the fragment's gifts list and to the GameGiftAdapter. A tap on
 * a claim button stores the row index in current and sends a type 42 request built from that gift.
 * A success code on the claim marks the gift as got, shows the serial in a dialog that can copy
 * it, pushes the updated list back to the adapter and calls
 * PersonFragmentActivity.refreshGiftSerial.
 */
package com.prilevio.plat.support.person.fragment;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.request.GetGiftSerialRequest;
import com.prilevio.plat.http.request.GiftListRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.GetGiftRewardResponse;
import com.prilevio.plat.http.response.GiftListResponse;
import com.prilevio.plat.support.callback.OnPagingListener;
import com.prilevio.plat.support.person.PersonFragmentActivity;
import com.prilevio.plat.support.person.adapter.GameGiftAdapter;
import com.prilevio.plat.support.person.bean.GiftItemBean;
import com.prilevio.plat.support.widget.GridListView;
import com.prilevio.plat.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 礼包中心
 */
public class GiftCenterFragment extends ControlBaseFragment {
	
	private GridListView listView;
	private final int pageSize = 10;
	/**
	 * Next page to request; it starts at 1 and advances only in onSuccess, so a failed or
	 * timed-out page is asked for again on the next paging event.
	 */
	private int currentPage = 1;
	
	private GameGiftAdapter adapter;
	/**
	 * The fragment's copy of every loaded gift, indexed by the same positions as the adapter rows;
	 * claim requests and the update after a claim read from it.
	 */
	private ArrayList<GiftItemBean> gifts;
	/**
	 * Row index of the last claim tap, set before the request is sent and read back when its
	 * response arrives.
	 */
	private int current;

	@Override
	protected int LayoutId() {
		
		return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_person_giftcenter");
	}

	@Override
	public boolean loadImmediately() {
		
		return true;
	}
	
	@Override
	public boolean autoControlDoor() {
		
		return true;
	}
	
	@Override
	protected String initTitle() {
		
		return ResUtil.findStringByName(getActivity(), "person_title_gift_list");
	}

	@Override
	public void initView(View view) {
		
		listView = (GridListView) view.findViewById(AndroidScape.E_id.grid_listview);
		adapter = new GameGiftAdapter(getContext(), new GameGiftAdapter.giftGetNowOnClick() {
			
			@Override
			public void onClickItem(int position) {
				current = position;
				requestDataWithDoor(createGetGiftRequest(position));
				
				platGoogleAnalytics.googleTrackerEvent_GIT_CENTER("領取");
			}
		});
		currentPage = 1;
		listView.setEnable(true);
		listView.setAdapter(adapter);
		requestData(createRequest(currentPage));
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void initListeners() {
		
		listView.setOnPagingListener(new OnPagingListener() {
			
			@Override
			public void onPaging() {
				
				requestData(createRequest(currentPage));
			}
		});
	}

	@Override
	public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
		
		super.onSuccess(requestType, baseResponse);
		
		if(requestType == 41){
			GiftListResponse response = (GiftListResponse)baseResponse;
			if(gifts == null)
				gifts = response.getData().getGiftItemBeans();
			else
				gifts.addAll(response.getData().getGiftItemBeans());
			
			
			adapter.appendGifts(response.getData().getGiftItemBeans());
			listView.completePaging();
			// Paging stops when the page about to load exceeds the total.
			currentPage ++;
			// With getTotalPage() at 3: after page 1 the counter is 2 and paging stays on; after
			// page 3 it becomes 4, which exceeds 3, so the list stops asking for more.
			if(currentPage > response.getData().getTotalPage())
				listView.setEnable(false);
			
			
		}else if(requestType == 42){
			final GetGiftRewardResponse response = (GetGiftRewardResponse) baseResponse;
			Toast.makeText(getContext(), ""+response.getData().getMessage(), Toast.LENGTH_SHORT).show();
			// Only a response code of "1000" changes local state; any other code just shows the
			// server message in the toast above.
			if(response.getData().getCode().equals("1000")){
				int total = gifts.get(current).getTotal();
				total --;
				gifts.get(current).setTotal(total);
				
				
				ViewUtils.createGetGiftRewardToast(getContext(), response.getData().getSerial(), new ViewUtils.OnDialogSelect() {
					
					@Override
					public void onSelect(int postion) {
						
						switch (postion) {
						case 1:
							
							
							break;
							
						case 2:
							
							copy(response.getData().getSerial());
							
							
							break;

						default:
							break;
						}
					}
				});
				
				
				gifts.get(current).setUserHasGot(true);
				// refresh clears the adapter's list and re-adds every entry from gifts, so the
				// claimed row is rebound with the has-got label.
				adapter.refresh(gifts);
				
				PersonFragmentActivity.refreshGiftSerial();
				
			}

			
		}
		
	}

	@Override
	public void onFailure(int requestType, PlatBaseRequest platBaseRequest) {
		
		super.onFailure(requestType, platBaseRequest);
		// Ends the list's loading state so a further paging event can retry the same page; the
		// timeout path below does the same.
		listView.completePaging();
	}
	
	@Override
	public void onTimeout(int requestType, PlatBaseRequest platBaseRequest) {
		
		super.onTimeout(requestType, platBaseRequest);
		listView.completePaging();
	}
	
	private GiftListRequest createRequest(int currentPage){
		
		GiftListRequest request = new GiftListRequest(getContext(), 
				PlatDataManager.getInstanse().getUserData().getToken(), currentPage,pageSize, PlatDataManager.getInstanse().getGameCode(), 0);
		request.setReqType(41);
		return request;
	}
	
	private GetGiftSerialRequest createGetGiftRequest(int current){
		
		GetGiftSerialRequest request = new GetGiftSerialRequest(getContext(), 
				PlatDataManager.getInstanse().getUserData().getToken(),gifts.get(current).getCategory(), gifts.get(current).getGoodsType(),
				gifts.get(current).getGoodsGame());
		request.setReqType(42);
		return request;
	}
	
	private void copy(String content){
		
		ClipboardManager clip = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setText(content);
		Toast.makeText(getContext(), "複製成功！", Toast.LENGTH_SHORT).show();
	}
	
}
