/*
 * Customer-service screen that swaps FAQ, ask, reply and online pages in one container and flags
 * unread replies. onCreate adds a nav bar and a FrameLayout to layouts supplied by the base
 * activity. It also builds the FAQ sub-navigation list and the new/old reply tabs, shows only the
 * nav entries named by the configured menu, then simulates a click to open the first page. Each
 * nav click goes through cutoverFragment, which builds a fresh fragment, picks the secondary nav
 * via changeView and replaces the container content under the tag "stack". onResume queries the
 * reply-status service; a positive count shows the red dot and sets a shared flag, and opening the
 * reply tab clears both.
 */
package com.prilevio.plat.support.cs;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.base.StackFragment;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.CsReplyStatusRequest;
import com.prilevio.plat.http.response.CsReplyStatusResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.plat.support.cs.adapter.CsSecNacRecyclerViewAdapter;
import com.prilevio.plat.support.cs.fragment.CsAskFragment;
import com.prilevio.plat.support.cs.fragment.CsReplyNewFragment;
import com.prilevio.plat.support.cs.fragment.CsReplyOldFragment;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.prilevio.plat.utils.Transfer;
import com.prilevio.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客服界面
 */
public class CsFragmentActivity extends EBaseActivity {

	private FrameLayout container;
	private LinearLayout navFAQLay;
	private LinearLayout navAskLay;
	
	private LinearLayout navReplyLay;
	private ImageView csReplyRedPoint;
	
	private LinearLayout navOnlineLay;
	/**
	 * Only read and written through its accessors; onBackPressed finishes whatever its value.
	 */
	private boolean isCanOnBack = true;

	private FragmentManager manager;
	private StackFragment stack = null;
	private Bundle bundle = null;
	/**
	 * Filled by addFragment(String) and saved under KEY_COLLECTION in onSaveInstanceState.
	 */
	private HashMap<String, Object> map;
	private String from;
	
	/**
	 * Set only when the ask page is created, so onActivityResult can forward results to it;
	 * showing another page does not clear it.
	 */
	private Fragment csFragment;
	
	private RecyclerView secNavRecyclerView;
	CsSecNacRecyclerViewAdapter csSecNacRecyclerViewAdapter;
	private String[] csReplyTitles;
	private View replyView;
	private View SAQView;
	/**
	 * Reply tab views filled by createSecondNavTitle in title order, so index 0 is new replies and
	 * 1 old replies, the indices passed to changeNavBg.
	 */
	private View[] mCsReplyViews;
	private View[] mSAQViews;
	private ConfigInfoBean onlineBean;
	
	LinearLayout secNavLinearLayout;
	
	private ArrayList<ConfigInfoBean>  SAQBeans;
	
	private RequestProxy newReplyStatuePro;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// cutoverFragment checks both values for null or empty before using them.
		onlineBean = ProcessDatasUtils.getCsOnlineInfo();
		SAQBeans = ProcessDatasUtils.getCSSQAInfos();
		manager = getSupportFragmentManager();

		navLayout.addView(LayoutInflater.from(this).inflate(
				ResUtil.findLayoutIdByName(this, "efun_pd_cs_nav"), null),
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// These ids come from the efun_pd_cs_nav layout just added to navLayout.
		navFAQLay = (LinearLayout) view.findViewById(R.id.cs_nav_faq);
		navFAQLay.setVisibility(View.GONE);
		navAskLay = (LinearLayout) view.findViewById(R.id.cs_nav_ask);
		navReplyLay = (LinearLayout) view.findViewById(R.id.cs_nav_reply);
		navOnlineLay = (LinearLayout) view.findViewById(R.id.cs_nav_online);

		csReplyRedPoint = (ImageView) view.findViewById(R.id.item_cs_reply_red_point);
	
		// The container gets the child_fragment id so every replace below can target it.
		container = new FrameLayout(this);
		container.setId(ResUtil.findViewIdByName(this, "child_fragment"));
		RelativeLayout.LayoutParams paramsLandspace = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		bodyLayout.addView(container, paramsLandspace);
		
		// The order sets the tab indices: 0 is new replies, 1 is old replies.
		csReplyTitles = new String[]{ ResUtil.findStringByName(this,"efun_pd_cs_new_reply"), ResUtil.findStringByName(this,"efun_pd_cs_old_reply")};
		
		secNavLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.eee_nav_recycler, null);
		secNavRecyclerView = (RecyclerView) secNavLinearLayout.findViewById(R.id.eee_nav_recycler_view_id);
		setRecyclerOrientation(secNavRecyclerView);
		
		csSecNacRecyclerViewAdapter = new CsSecNacRecyclerViewAdapter(this, manager);
		csSecNacRecyclerViewAdapter.setInfoBeanArrayList(SAQBeans);
		secNavRecyclerView.setAdapter(csSecNacRecyclerViewAdapter);
		
		// Must run after csReplyTitles is assigned and be given that same array, because
		// createSecondNavTitle fills mCsReplyViews only for that instance.
		replyView = createSecondNavTitle(csReplyTitles);
		newReplyStatuePro = new RequestProxy(this);
		
		map = new HashMap<String, Object>();
		// Listeners must be attached before the performClick calls below, or no first page would
		// open.
		addListeners();
		ArrayList<ConfigInfoBean>  menuConfigInfoBeans = ProcessDatasUtils.getCsMenu();
		// With a non-empty menu only ids "3-1" (FAQ) and "3-2" (ask) are shown. With a null or
		// empty menu FAQ stays hidden as set above, and ask stays visible.
		if(menuConfigInfoBeans != null && !menuConfigInfoBeans.isEmpty()){
			navFAQLay.setVisibility(View.GONE);
			navAskLay.setVisibility(View.GONE);
			for(ConfigInfoBean configInfoBean : menuConfigInfoBeans){
				if ("3-1".equals(configInfoBean.getId())) {
					navFAQLay.setVisibility(View.VISIBLE);
				} else if ("3-2".equals(configInfoBean.getId())){
					navAskLay.setVisibility(View.VISIBLE);
				}
			}
		}
		
		// Opens FAQ when visible, otherwise ask, even if ask is hidden too. Example: a menu
		// holding only "3-2" hides FAQ, so ask is clicked.
		if(navFAQLay.getVisibility() == View.VISIBLE){
			navFAQLay.performClick();
		}else{
			navAskLay.performClick();
		}
		
		// The online entry is hidden in every case, though its listener stays attached.
		navOnlineLay.setVisibility(View.GONE);
	}
	
	/**
	 * Finishes the activity without consulting isCanOnBack or popping the fragment back stack.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	/**
	 * 是否能够按下返回按钮直接返回上一个界面
	 * 
	 * @return
	 */
	public boolean isCanOnBack() {
		return isCanOnBack;
	}

	/**
	 * 是否能够按下返回按钮直接返回上一个界面
	 * 
	 * @param isCanOnBack
	 */
	public void setCanOnBack(boolean isCanOnBack) {
		this.isCanOnBack = isCanOnBack;
	}

	/**
	 * Returns true only when a fragment with the tag exists in the child manager of the "stack"
	 * fragment and is not visible; an absent tag gives false.
	 */
	private boolean isHidden(String tag) {
		Fragment fragment = null;
		fragment = ((StackFragment) manager.findFragmentByTag("stack"))
				.getChildFragmentManager().findFragmentByTag(tag);
		if (fragment != null) {
			return !((StackFragment) manager.findFragmentByTag("stack"))
					.getChildFragmentManager().findFragmentByTag(tag)
					.isVisible();
		}
		return false;
	}

	/**
	 * 添加Fragment
	 * 
	 * @param fragment
	 */
	public void addFragment(Fragment fragment, String tag) {
		// Unlike cutoverFragment, this records the transaction on the back stack, then calls
		// Transfer.replaceFragment with this activity.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(ResUtil.findViewIdByName(this, "child_fragment"), fragment, tag);
		ft.addToBackStack(null);
		ft.commit();
		Transfer.replaceFragment(this);
	}
	
	public StackFragment getCurrentStackFragment() {
		// cutoverFragment tags every page it shows "stack", so this returns the most recently
		// shown of those.
		return (StackFragment)manager.findFragmentByTag("stack");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skipped when no user data is loaded, because requestStatus reads the token from it.
		if (PlatDataManager.getInstanse().getUserData() != null) {
			requestStatus();
		}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.i("platform", "======FragmentContainer:onSaveInstanceState");
		// Only the map is saved; onCreate here does not read it back from the restored bundle.
		outState.putSerializable("KEY_COLLECTION", map);
	}

	private void addListeners() {
		// Each nav listener opens its page, then selects only its own entry so exactly one nav
		// item is highlighted.
		navFAQLay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cutoverFragment("faq", 0);
				navFAQLay.setSelected(true);
				navAskLay.setSelected(false);
				navReplyLay.setSelected(false);
				navOnlineLay.setSelected(false);
			}
		});
		
		navAskLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cutoverFragment("ask", 0);
				navFAQLay.setSelected(false);
				navAskLay.setSelected(true);
				navReplyLay.setSelected(false);
				navOnlineLay.setSelected(false);
			}
		});
		
		navReplyLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cutoverFragment("reply_new", 0);
				navFAQLay.setSelected(false);
				navAskLay.setSelected(false);
				navReplyLay.setSelected(true);
				navOnlineLay.setSelected(false);
				
				// Opening replies clears both the red dot and the shared flag that requestStatus
				// sets.
				csReplyRedPoint.setVisibility(View.GONE);
				PlatDataManager.getInstanse().setNewCsReplyStatus(false);
			}
		});
		
		navOnlineLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cutoverFragment("online", 0);
				navFAQLay.setSelected(false);
				navAskLay.setSelected(false);
				navReplyLay.setSelected(false);
				navOnlineLay.setSelected(true);
			}
		});
	}

	private void addFragment(String to) {
		// Stores the target name in map and passes map to stack as its arguments. It then shows
		// stack under the tag "stack"; the bundle is created once and reused on later calls.
		map.put("KEY_TO_FRAGMENT", to);
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putSerializable("KEY_COLLECTION", map);
		stack.setArguments(bundle);
		Log.e("platform", "id1:"+ResUtil.findViewIdByName(this, "child_fragment"));
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(ResUtil.findViewIdByName(this, "child_fragment"), stack,
				"stack");
		ft.commit();
	}

	/**
	 * 切換Fragment
	 * 
	 * @param to
	 *            目標Fragment特徵(tag)
	 */
	private void cutoverFragment(String to, int i) {
		// Builds a new fragment for the target name and picks the matching secondary nav. The
		// replace at the end adds nothing to the back stack.
		Fragment newFragment = null;
		if (to.equals("faq")) {
			// Uses the URL of the last entry with isSelect 1, or the first entry if none is
			// selected. Example: entries A(0), B(1), C(1) load C's URL.
			if(SAQBeans != null && !SAQBeans.isEmpty()){
				for(ConfigInfoBean c : SAQBeans){
					if(c.getIsSelect() == 1){
						newFragment = new WebCommonFragment(102,c.getUrl());
					}
				}
				if(newFragment == null){
					newFragment = new WebCommonFragment(102,SAQBeans.get(0).getUrl());					
				}
			} else {
				// With no FAQ entries a WebCommonFragment with no URL and an empty title is shown.
				newFragment = new WebCommonFragment();
			}
			changeView(secNavLinearLayout);
		} else if (to.equals("ask")) {
			newFragment = new CsAskFragment();
			csFragment = newFragment;
			changeView(null);
		} else if (to.equals("reply_new")) {
			newFragment = new CsReplyNewFragment();
			// Highlights the new-replies tab; mCsReplyViews was filled when replyView was built in
			// onCreate.
			changeNavBg(0, mCsReplyViews);
			changeView(replyView);
		} else if (to.equals("reply_old")) {
			newFragment = new CsReplyOldFragment();
			changeNavBg(1, mCsReplyViews);
			changeView(replyView);
		} else if (to.equals("online")) {
			if(onlineBean != null){
				newFragment = new WebCommonFragment(103,onlineBean.getUrl());				
			} else {
				newFragment = new WebCommonFragment();
			}
			changeView(null);
		} else if (to.equals("web_common")) {
			// This name only switches the secondary nav; newFragment stays null when it reaches
			// the replace below.
			changeView(secNavLinearLayout);
		}

		// Every page shares the tag "stack", so getCurrentStackFragment and isHidden see whichever
		// page was shown last.
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(ResUtil.findViewIdByName(this, "child_fragment"), newFragment,
				"stack");
		ft.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("platform", "============caAcitivity:result");
		// Listed request codes, or result code 724 with any request code, go to the remembered ask
		// fragment; all other results stop here.
		if (requestCode == 711 || requestCode == 712 || requestCode == 714
				|| requestCode == 715 || requestCode == 716
				|| requestCode == 717 || requestCode == 718
				|| resultCode == 724
				) {
			if (csFragment != null) {
				csFragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * Builds a vertical, scrollable list of nav rows and appends it to navLayout; each row's click
	 * listener does nothing. Null or empty titles add nothing.
	 */
	private void createNavTitle(String[] titles) {
		if (null == titles || titles.length <= 0) {
			return;
		}

		ScrollView mScrollView = new ScrollView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mScrollView.setLayoutParams(params);
		LinearLayout mNavLayout;
		mNavLayout = new LinearLayout(this);
		ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mNavLayout.setOrientation(LinearLayout.VERTICAL);
		mScrollView.addView(mNavLayout, params1);

		for (int i = 0; i < titles.length; i++) {
			View view = LayoutInflater.from(this).inflate(
					ResUtil.findLayoutIdByName(this, "efun_pd_person_nav_base"), null);
			ImageView view1 = (ImageView) view.findViewById(ResUtil
					.findViewIdByName(this, "nav_item_icon"));

			TextView navTitle = (TextView) view.findViewById(ResUtil
					.findViewIdByName(this, "nav_item_title"));
			navTitle.setText(titles[i]);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			mNavLayout.addView(view);
		}
		navLayout.addView(mScrollView);
	}
	
	private View createSecondNavTitle(String[] titles) {
		// Returns null for null or empty titles; otherwise it builds a row of tabs in portrait or
		// a column in landscape.
		if (null == titles || titles.length <= 0) {
			return null;
		}
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setGravity(Gravity.CENTER);
		ViewGroup.LayoutParams params = null;
		
		if (screenHelper.isPortrait()) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		} else {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
		}
		linearLayout.setLayoutParams(params);
		
		// Array equals compares identity, so only the csReplyTitles instance itself fills
		// mCsReplyViews; an equal copy would leave it unset.
		if (titles.equals(csReplyTitles)) {
			mCsReplyViews= new View[csReplyTitles.length];
		} 

		for (int i = 0; i < titles.length; i++) {
			final int index = i;
			View view = LayoutInflater.from(this).inflate(R.layout.eee_text_line, null);
			TextView navTitle = (TextView) view.findViewById(R.id.eee_text_line_id);
			navTitle.setText(titles[i]);
			
			if (titles.equals(csReplyTitles)) {
				mCsReplyViews[i] = view;
			}
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PlatGoogleAnalytics platGoogleAnalytics = new PlatGoogleAnalytics(CsFragmentActivity.this);
					// The clicked tab is matched by its text against the string resources rather
					// than by index. It then switches page, highlights the tab and sends an
					// analytics event.
					if (titles[index].equals(ResUtil.findStringByName(
							CsFragmentActivity.this, "efun_pd_cs_new_reply"))) {
						cutoverFragment("reply_new", 0);
						changeNavBg(index, mCsReplyViews);
						platGoogleAnalytics.googleTrackerEvent_REPLY_LIST("最新回復");						
					} else if (titles[index].equals(ResUtil.findStringByName(
							CsFragmentActivity.this, "efun_pd_cs_old_reply"))) {
						cutoverFragment("reply_old", 0);
						changeNavBg(index, mCsReplyViews);
						platGoogleAnalytics.googleTrackerEvent_REPLY_LIST("歷史問題");
					}
				}
			});
			linearLayout.addView(view);
		}
		return linearLayout;
	}
	
	/**
	 * Selects the view at index and deselects the rest; an index outside the array deselects every
	 * view, and null or empty arrays are ignored.
	 */
	private void changeNavBg(int index, View[] views){
		if (null == views || views.length <= 0) {
			return;
		}
		for (int i = 0; i < views.length; i++) {
			if( i == index){
				views[i].setSelected(true);
			} else {
				views[i].setSelected(false);				
			}
		}
	}
	
	/**
	 * Opens the reply page as if its nav entry were tapped, which also clears the red dot and
	 * shared flag.
	 */
	public void simulateClickTrans() {
		navReplyLay.performClick();
	}
	
	private void requestStatus() {
		CsReplyStatusRequest request = new CsReplyStatusRequest(PlatDataManager.getInstanse().getUserData().getToken());
		
		// Request type 62 identifies this reply-status query.
		request.setReqType(62);
		newReplyStatuePro.setRequestBean(request);
		newReplyStatuePro.execute(new HttpRequestCallback() {
			
			@Override
			public void cmdCallBack(ResponseProxy responseProxy) {
				ResponseProxy response = responseProxy.getResponse();
				if (null != response) {
					CsReplyStatusResponse statusResponse = (CsReplyStatusResponse) response.getBaseResponseBean();
					// Only code "1000" with a positive count turns the indicator on; a zero count
					// does not turn it off here.
					if (null != statusResponse.getData() && statusResponse.getData().getCode().equals("1000")) {
						if (statusResponse.getData().getCount() > 0) {
							PlatDataManager.getInstanse().setNewCsReplyStatus(true);
							if (null != csReplyRedPoint) {
								csReplyRedPoint.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		});
	}
}
