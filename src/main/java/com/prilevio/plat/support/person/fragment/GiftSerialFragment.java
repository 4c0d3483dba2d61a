/*
 * Screen that lists the user's gift serial codes page by page. initView builds a GiftSerialAdapter
 * tied to this fragment and requests page 1 with type 44. Each later paging event requests
 * currentPage, and each successful response appends its entries to both giftSerials and the
 * adapter and then advances the page.
 */
package com.prilevio.plat.support.person.fragment;

import android.view.View;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.http.request.GiftSerialListRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.GiftSerialListResponse;
import com.prilevio.plat.support.callback.OnPagingListener;
import com.prilevio.plat.support.person.adapter.GiftSerialAdapter;
import com.prilevio.plat.support.person.bean.GiftSerialItemBean;
import com.prilevio.plat.support.widget.PagingListView;

import java.util.ArrayList;

/**
 * 礼包序列号列表
 */
public class GiftSerialFragment extends ControlBaseFragment {
	
	private PagingListView listView;
	private final int pageSize = 10;
	/**
	 * Advances only after a successful page, so after a failure or timeout the next paging event
	 * asks for the same page again.
	 */
	private int currentPage = 1;



	private GiftSerialAdapter adapter;
	private ArrayList<GiftSerialItemBean> giftSerials;
	
	@Override
	protected int LayoutId() {
		
		return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_person_giftserial");
	}

	@Override
	protected String initTitle() {
		
		return ResUtil.findStringByName(getActivity(), "person_title_gift_serial_list");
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
	public void initView(View view) {
		
		listView = (PagingListView) view.findViewById(AndroidScape.E_id.paging_listview);
		// The fragment passes itself so the adapter can log copy presses through
		// platGoogleAnalytics.
		adapter = new GiftSerialAdapter(getContext(),this);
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
		if(requestType == 44){
			GiftSerialListResponse response = (GiftSerialListResponse) baseResponse;
			if(giftSerials == null)
				giftSerials = response.getData().getGiftSerialItemBeans();
			else
				giftSerials.addAll(response.getData().getGiftSerialItemBeans());
			
			adapter.appendGifts(response.getData().getGiftSerialItemBeans());
			listView.completePaging();
			// With getTotalPage() at 2: page 1 moves the counter to 2 and paging continues; page 2
			// moves it to 3, above 2, so paging is disabled.
			currentPage ++;
			// Stops paging when the page about to load exceeds the total.
			if(currentPage > response.getData().getTotalPage())
				listView.setEnable(false);
		}
		
	}
	
	@Override
	public void onFailure(int requestType, PlatBaseRequest platBaseRequest) {
		
		super.onFailure(requestType, platBaseRequest);
		// Releases the list's loading state; nothing else changes, so scrolling can trigger a
		// retry.
		listView.completePaging();
	}
	
	@Override
	public void onTimeout(int requestType, PlatBaseRequest platBaseRequest) {
		
		super.onTimeout(requestType, platBaseRequest);
		listView.completePaging();
	}
	
	private GiftSerialListRequest createRequest(int currentPage){
		
		GiftSerialListRequest request = new GiftSerialListRequest(getContext(), 
				currentPage,pageSize);
		request.setReqType(44);
		return request;
	}
	
	
}
