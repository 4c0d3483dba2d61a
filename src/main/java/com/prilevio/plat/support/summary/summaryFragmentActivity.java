/*
 * Hosts a summary screen that shows web pages in a single fragment container, driven by two
 * navigation lists. onCreate builds the navigation: in portrait, a two-button bar whose
 * limited-activity button opens a popup list; in landscape, a vertical list whose first entry
 * stands for the summary. It then places a StackFragment carrying a target tag and starts a
 * request for limited-activity items. The request callback appends the returned items to the list
 * that the root adapter, the popup and the click handler all read, and every fragment swap goes
 * through changeFragment.
 */
package com.prilevio.plat.support.summary;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.base.StackFragment;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.LimitedActivityRequest;
import com.prilevio.plat.http.response.LimitedActivityResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.plat.support.summary.adapter.NormalRecyclerViewAdapter;
import com.prilevio.plat.support.summary.adapter.SecNacRecyclerViewAdapter;
import com.prilevio.plat.support.summary.bean.LimitedItemBean;
import com.prilevio.plat.utils.AppUtils;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.prilevio.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class summaryFragmentActivity extends EBaseActivity {
	private FrameLayout container;
	private FragmentManager manager;
	private boolean isCanOnBack = true;

	private StackFragment stack = null;
	private boolean isSingleBindPhone = false;

	/**
	 * Holds the target tag under KEY_TO_FRAGMENT; the same map goes into the StackFragment's
	 * arguments and into the saved state, both under KEY_COLLECTION.
	 */
	private HashMap<String,Object> map;
	private Bundle bundle = null;

	private  NormalRecyclerViewAdapter normalRecyclerViewAdapter;

	private  RecyclerView rootNavRecyclerView;
	private  RecyclerView secNavRecyclerView;
	LinearLayout rootNavLinearLayout;
	LinearLayout secNavLinearLayout;
	LinearLayout limitActivityView;

	PopupWindow pw;
	TextView summaryView;

	/**
	 * 获取攻略数据
	 */
	private ArrayList<LimitedItemBean> limitedItemBeanArrayList;
	/**
	 * Second-level summary entries from ProcessDatasUtils; goToSummary takes its URL from the
	 * entry marked selected, else from the first.
	 */
	private ArrayList<ConfigInfoBean>summarySecBeans;
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
	}

	@Override
	protected void onCreate(Bundle bundle)  {
		super.onCreate(bundle);
		if(getIntent()!=null){
			isSingleBindPhone = getIntent().getBooleanExtra("isSingleBindPhone", false);
		}

		manager = getSupportFragmentManager();
		summarySecBeans = ProcessDatasUtils.getSummaryFunctions();
		LinearLayout portraitNavLinearLayout = null;
		// Only portrait inflates the two-button bar, so limitActivityView and summaryView stay
		// null in landscape; initRootNav, which dereferences them, is called only in the portrait
		// branch below.
		if(screenHelper.isPortrait()){
			portraitNavLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResUtil.findLayoutIdByName(this, "efun_pd_summary_nav"), null);
			limitActivityView = (LinearLayout) portraitNavLinearLayout.findViewById(R.id.limit_nav_view_id);
			summaryView = (TextView) portraitNavLinearLayout.findViewById(R.id.summary_nav_view_id);
		}

		rootNavLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResUtil.findLayoutIdByName(this, "eee_nav_recycler"), null);
		rootNavRecyclerView = (RecyclerView)rootNavLinearLayout.findViewById(ResUtil.findViewIdByName(this, "eee_nav_recycler_view_id"));
		rootNavRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

		secNavLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResUtil.findLayoutIdByName(this, "eee_nav_recycler"), null);
		secNavRecyclerView = (RecyclerView) secNavLinearLayout.findViewById(ResUtil.findViewIdByName(this, "eee_nav_recycler_view_id"));
		setRecyclerOrientation(secNavRecyclerView);

		limitedItemBeanArrayList= new ArrayList<>();

		// In landscape the root list gets a placeholder at index 0 that has only a name.
		// itemOnClickListener treats landscape position 0 as the summary rather than a URL, and
		// server items follow from index 1.
		if(!screenHelper.isPortrait()){
			LimitedItemBean zixun = new LimitedItemBean();
			zixun.setActivityName(this.getResources().getString(R.string.efun_pd_summary_text));
			limitedItemBeanArrayList.add(zixun);
		}

		//初始化toolbar数据
		normalRecyclerViewAdapter = new NormalRecyclerViewAdapter(this, manager);
		normalRecyclerViewAdapter.setLimitedItemBeanArrayList(limitedItemBeanArrayList);
		rootNavRecyclerView.setAdapter(normalRecyclerViewAdapter);
		int scrollPosition = 0;
		if(rootNavRecyclerView.getLayoutManager()!=null){
			scrollPosition = (((LinearLayoutManager) rootNavRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
		}
		rootNavRecyclerView.scrollToPosition(scrollPosition);

		//初始化二级菜单
		SecNacRecyclerViewAdapter secNacRecyclerViewAdapter = new SecNacRecyclerViewAdapter(this, manager);
		secNacRecyclerViewAdapter.setInfoBeanArrayList(summarySecBeans);
		secNavRecyclerView.setAdapter(secNacRecyclerViewAdapter);

		// The root adapter gets the secondary nav layout, which is also added to secondNavLayout
		// just below.
		normalRecyclerViewAdapter.setSecNavRecyclerView(secNavLinearLayout);
		normalRecyclerViewAdapter.setItemOnClickListener(itemOnClickListener);
		secondNavLayout.addView(secNavLinearLayout);

		//加载toolbar /设置对应的点击事件
		if(screenHelper.isPortrait()){
			navLayout.addView(portraitNavLinearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			initRootNav();
		}else{
			navLayout.addView(rootNavLinearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}

			// The container's id is looked up by the name child_fragment, and changeFragment
			// replaces into the id found by that same name, so both must resolve to one view.
			container = new FrameLayout(this);
			container.setId(ResUtil.findViewIdByName(this, "child_fragment"));
			RelativeLayout.LayoutParams paramsLandspace = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			bodyLayout.addView(container, paramsLandspace);
			//加载攻略toolbar数据
			limitedReqPro = new RequestProxy(this);

		// map and stack must exist before addFragment, and limitedReqPro must exist before
		// requestLimited.
		map = new HashMap<>();
		stack = new StackFragment();
		addFragment("summary");
		//重新刷进来
		requestLimited();

	}
	/**
	 * Wires the portrait bar: the limited button toggles a popup listing the limited items, and
	 * the summary button loads the summary page. It must run after both views are inflated.
	 */
	private void initRootNav(){
		limitActivityView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Portrait adds no placeholder, so there is nothing to show until requestLimited
				// has appended at least one item.
				if(limitedItemBeanArrayList == null || limitedItemBeanArrayList.size() < 1){
					return;
				}

				limitActivityView.setSelected(true);
				summaryView.setSelected(false);

				if(pw == null){
					pw = new PopupWindow(summaryFragmentActivity.this);
				}
				if (pw.isShowing()) {
					pw.dismiss();
				} else {
					int[] l = new int[2];
					limitActivityView.getLocationOnScreen(l);
					pw.setOutsideTouchable(true);
					if (Build.VERSION.SDK_INT >= 21) {
						pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					} else {
						pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					}
					pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Clearing every isSelect flag on dismiss means no entry stays
							// highlighted when the popup reopens.
							for (LimitedItemBean bean : limitedItemBeanArrayList) {
								bean.setIsSelect(0);
							}

						}
					});
					rootNavLinearLayout.setBackgroundResource(R.drawable.efun_limit_bottom_bg);
					pw.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
					// Height grows with the item count: a measured button height of 40 gives
					// (40+30)*2 = 140 for one item and (40+60)*3 = 300 for three.
					if(limitedItemBeanArrayList.size() == 1){
						pw.setHeight((limitActivityView.getMeasuredHeight() + 30) * 2);
					}else{
						pw.setHeight((limitActivityView.getMeasuredHeight() + 60) * (limitedItemBeanArrayList.size()));
					}

					// The root nav layout becomes the popup content, so in portrait it appears
					// only inside this popup and is never added to navLayout.
					pw.setContentView(rootNavLinearLayout);

					Log.d("pw.getHeight()","pw.getHeight():"+rootNavRecyclerView.getHeight());
					// Places the popup above the button, 20 px right of its left edge, with its
					// bottom 20 px above the button's top, using the fixed height set just before.
					pw.showAtLocation(limitActivityView, Gravity.NO_GRAVITY, l[0] + 20, l[1] - pw.getHeight() - 20);
					pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
				}
			}
		});

		// Summary starts selected to match the initial StackFragment, which was added with the
		// "summary" target.
		summaryView.setSelected(true);
		summaryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				summaryView.setSelected(true);
				limitActivityView.setSelected(false);
				changeFragment(goToSummary(null));

			}
		});

	}
	@Override
	public void onBackPressed() {
		finish();
	}


	public boolean isCanOnBack() {
		return isCanOnBack;
	}

	public void setCanOnBack(boolean isCanOnBack) {
		this.isCanOnBack = isCanOnBack;
	}


	private boolean isHidden(String tag){
		if(((StackFragment)manager.findFragmentByTag("stack")).getChildFragmentManager().findFragmentByTag(tag)!=null){
			return !((StackFragment)manager.findFragmentByTag("stack")).getChildFragmentManager().findFragmentByTag(tag).isVisible();
		}else{
			return false;
		}
	}

	/**
	 * Returns whatever fragment currently sits in the container, because changeFragment tags every
	 * replacement "stack"; the cast assumes that fragment is a StackFragment.
	 */
	public StackFragment getCurrentStackFragment(){
		return (StackFragment)manager.findFragmentByTag("stack");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the popup so its window does not outlive the activity.
		if (pw != null) {
			pw.dismiss();
		}
		Lg.i("summaryFragmentAct-->destory");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i("platform", "======FragmentContainer:onSaveInstanceState");
		// Saves the tag map under the same KEY_COLLECTION key used for the StackFragment's
		// arguments.
		outState.putSerializable("KEY_COLLECTION", map);
	}







	/**
	 * Records the target in map, copies map into the reused bundle and sets that bundle as the
	 * StackFragment's arguments before swapping it in, since arguments must be set before the
	 * fragment is attached.
	 */
	private void addFragment(String to){
		map.put("KEY_TO_FRAGMENT", to);

		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putSerializable("KEY_COLLECTION", map);

		stack.setArguments(bundle);
		Log.e("platform","id1:"+ResUtil.findViewIdByName(this, "child_fragment"));
		changeFragment(stack);
	}


	/**
	 *以下为数据请求
	 */
	private RequestProxy limitedReqPro;
	/**
	 * Asks the server for limited-activity items with request type 95. On code "1000" with a
	 * non-empty result, it appends the items after any landscape placeholder and refreshes the
	 * root list. A null response, any other code or an empty result leaves the list unchanged.
	 */
	private void requestLimited(){

		LimitedActivityRequest request = new LimitedActivityRequest(
				PlatDataManager.getInstanse().getServerCode(),
				"103",
				PlatDataManager.getInstanse().getGameCode(),
				AppUtils.getAppVersionName(this),
				"tw");
		request.setReqType(95);
		limitedReqPro.setRequestBean(request);
		limitedReqPro.execute(new HttpRequestCallback() {
			@Override
			public void cmdCallBack(ResponseProxy responseProxy) {
				ResponseProxy response = responseProxy.getResponse();
				if(response != null){
					// The cast assumes that the response bean for request type 95 is a
					// LimitedActivityResponse.
					LimitedActivityResponse limitedResponse  = (LimitedActivityResponse)response.getBaseResponseBean();
					if(limitedResponse.getData().getCode().equals("1000")){
						ArrayList<LimitedItemBean>beanArrayList=limitedResponse.getData().getResults();
						if(beanArrayList!=null && !beanArrayList.isEmpty()){

							for(LimitedItemBean b :beanArrayList){
								limitedItemBeanArrayList.add(b);
							}
							normalRecyclerViewAdapter.notifyDataSetChanged();
						}

					}

				}

			}
		});

	}

	/**
	 * Handles taps on the root list: it marks only the tapped entry selected, then opens that
	 * entry's activity URL in a web fragment of type 105. Landscape position 0 is the exception:
	 * it is the placeholder and opens the summary instead. In landscape, position 2, for example,
	 * opens the URL of the second server item.
	 */
	EBaseActivity.ItemOnClickListener itemOnClickListener = new EBaseActivity.ItemOnClickListener() {
		@Override
		public void itemOnClick(int position, View itemView) {
			if(limitedItemBeanArrayList!=null){
				for (LimitedItemBean bean : limitedItemBeanArrayList) {
					bean.setIsSelect(0);
				}
				limitedItemBeanArrayList.get(position).setIsSelect(1);
			}
			Fragment newFragment = null;
			if(limitedItemBeanArrayList!=null){
				if(screenHelper.isPortrait() || position != 0){
					newFragment = new WebCommonFragment(105,limitedItemBeanArrayList.get(position).getActivityUrl());
				}else{
					newFragment = goToSummary(newFragment);
				}
			}else{
				newFragment = new WebCommonFragment();
				changeView(null);
			}
			changeFragment(newFragment);
		}
	};


	/**
	 * Replaces the container's content with the given fragment, always under the tag "stack". No
	 * back-stack entry is added, so the previous fragment is removed, not kept.
	 */
	private void changeFragment(Fragment newFragment){
		FragmentTransaction ft =manager.beginTransaction();
		ft.replace(ResUtil.findViewIdByName(this, "child_fragment"),newFragment,"stack");
		ft.commit();
	}

	/**
	 * Chooses the summary page by scanning every entry, where the last one with isSelect 1 wins:
	 * with flags 0,1,1 the third URL is used. With no entry selected, a non-null passed fragment
	 * is kept; both callers pass null, so the first entry's URL is used. changeView receives the
	 * secondary nav only when entries exist, and a null or empty list yields a plain
	 * WebCommonFragment.
	 */
	@NonNull
	private Fragment goToSummary(Fragment newFragment) {
		if(summarySecBeans!=null && !summarySecBeans.isEmpty()){
			for(ConfigInfoBean c :summarySecBeans){
				if(c.getIsSelect() == 1){
					newFragment= new WebCommonFragment(104,c.getUrl());
				}
			}
			if(newFragment == null){
				// Fallback when no second-level item is selected: the first summary item's URL.
				newFragment = new WebCommonFragment(104,summarySecBeans.get(0).getUrl());
			}
			changeView(secNavLinearLayout);
		}else{
			newFragment = new WebCommonFragment();
		}
		return newFragment;
	}

}
