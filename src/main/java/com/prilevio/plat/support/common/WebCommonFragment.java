/*
 * A fragment that shows one page in a PlatformWebView and can refresh the user's stored point
 * total. The constructor stores a page type and a URL. create looks up the web view and progress
 * dialog by resource name, links them and loads the URL. initTitle maps the type to a title
 * string. updatePointInfo builds a type-21 request from the shared PlatDataManager user data and
 * hands it to the inherited requestData. onSuccess saves the returned sum back into
 * PlatDataManager.
 */
package com.prilevio.plat.support.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.core.base.utils.ResUtil;
import com.core.base.utils.ScreenHelper;
import com.prilevio.plat.base.BaseFragment;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.request.PlaformPointRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.PlatformPointResponse;
import com.prilevio.plat.support.person.bean.PlatformPointBean;
import com.prilevio.plat.support.widget.PlatformWebView;
import com.prilevio.plat.utils.CustomProgressDialog;

public class WebCommonFragment extends BaseFragment{
	private PlatformWebView mWebView;
	private String urlStr;
	/**
	 * 网页的类型，决定标题（常见问题，系統公告等）
	 */ 
	private int type;
	ProgressBar webviewLoadProgressBar;
	ScreenHelper screenHelper;
	private CustomProgressDialog customProgressDialog;

	/**
	 * Both values are read later: create reads urlStr and initTitle reads type, so they must be
	 * set before the view is created.
	 */
	public WebCommonFragment(int type, String urlStr) {
		super();
		this.type = type;
		this.urlStr = urlStr;
	}

	/**
	 * Leaves type at 0 and urlStr null, so initTitle matches no case and returns the empty string,
	 * and create passes null to loadPlatUrl.
	 */
	public WebCommonFragment() {
		super();
	}
	
	@Override
	protected int LayoutId() {
		return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_common_js_web");
	}
	
	@Override
	protected void create(View view, Bundle savedInstanceState) {
		screenHelper = new ScreenHelper(getActivity());
		mWebView = (PlatformWebView) view.findViewById(ResUtil.findViewIdByName(getActivity(),
				"js_web"));
		customProgressDialog = (CustomProgressDialog) view.findViewById(ResUtil
				.findViewIdByName(getActivity(), "efun_pd_custom_progress_dialog_id"));

		mWebView.setCustomProgressDialog(customProgressDialog);
		mWebView.loadPlatUrl(urlStr);
	}

	@Override
	protected String initTitle() {
		String title = "";
		// Types 100 to 105 each pick a title resource; any other value, such as the 0 left by the
		// no-arg constructor, keeps the empty title.
		switch(type){
		case 100:
			title = ResUtil.findStringByName(getActivity(), "web_title_shop");
			break;
		case 101:
			title = ResUtil.findStringByName(getActivity(), "web_title_sys");
			break;
		case 102:
			title = ResUtil.findStringByName(getActivity(), "web_title_saq");
			break;
		case 103:
			title = ResUtil.findStringByName(getActivity(),
					"web_title_cs_online");
			break;
		case 104:
			title = ResUtil.findStringByName(getActivity(), "web_title_summary");
			break;
		case 105:
			title = ResUtil.findStringByName(getActivity(), "web_title_limited_activity");
			break;
		}
		return title;
	}
	
	/**
	 * 更新点数
	 */
	public void updatePointInfo(){
		requestData(createPlatformPointsReq());
	}
	
	/**
	 * 向服务器请求遊戲點數請求数据。
	 */
	private PlaformPointRequest createPlatformPointsReq() {
		PlaformPointRequest request = new PlaformPointRequest(PlatDataManager.getInstanse()
				.getUserData().getUserInfo().getUid(), "false", PlatDataManager
				.getInstanse().getUserData().getSign(), PlatDataManager.getInstanse()
				.getUserData().getTimestamp());
		// onSuccess switches on type 21 to recognise the response to this request.
		request.setReqType(21);

		return request;
	}
	/**
	 * 数据请求成功后会回调该函数，可以在这里更新界面。
	 * @param requestType 与回调函数对应的请求类型
	 * @param baseResponse 服务器发给客户端的数据封装类。相应的，您也可以将它转换为对应子类来使用。
	 */
	@Override
	public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
		super.onSuccess(requestType, baseResponse);
		switch (requestType) {
		case 21:
			// The cast relies on type-21 requests producing a PlatformPointResponse.
			PlatformPointResponse response = (PlatformPointResponse)baseResponse;
			PlatformPointBean mPointBean = response.getData();
			// Only code "0000" stores the new sum; any other code leaves the saved total
			// unchanged.
			if (mPointBean.getCode().equals("0000")) {
				PlatDataManager.getInstanse().setSumPoint(mPointBean.getSumPoint());
			} 
			break;
		}
	}
}
