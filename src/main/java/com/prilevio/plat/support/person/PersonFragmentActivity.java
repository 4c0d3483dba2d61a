/*
 * Hosts a personal-center screen: a strip of five navigation tabs (person, gift center, gift
 * serial, shop, system info) above a body container that holds one fragment, tagged "stack", which
 * each tab click replaces. onCreate inflates the tabs, builds two recycler sub-menus from the shop
 * and system-info link lists, wires the listeners and then clicks the person tab, so a fragment is
 * in place from the start. onResume sends three status requests whose callbacks show red dots and
 * set flags in PlatDataManager, and clicking a tab hides its dot and clears its flag. Static tab
 * views let static methods switch or re-enable tabs from outside, acting on the views of the most
 * recently created instance.
 */
package com.prilevio.plat.support.person;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.core.base.utils.ResUtil;
import com.core.base.utils.SPUtil;
import com.core.base.utils.SStringUtil;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.base.StackFragment;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.CheckUnReadMsgRequest;
import com.prilevio.plat.http.request.GiftNewStatusRequest;
import com.prilevio.plat.http.request.GiftSerialNewStatusRequest;
import com.prilevio.plat.http.response.GiftNewStatusResponse;
import com.prilevio.plat.http.response.GiftSerialNewStatusResponse;
import com.prilevio.plat.http.response.SysInfoNewStatusResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.plat.support.person.adapter.SecRecyclerViewAdapter;
import com.prilevio.plat.support.person.fragment.GiftCenterFragment;
import com.prilevio.plat.support.person.fragment.GiftSerialFragment;
import com.prilevio.plat.support.person.fragment.PersonFragment;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.prilevio.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonFragmentActivity extends EBaseActivity {
    /**
     * Starts true and is read and written only through the accessor pair below; onBackPressed in
     * this class does not consult it.
     */
    private boolean isCanOnBack = true;

    public boolean isCanOnBack() {
        return isCanOnBack;
    }

    public void setCanOnBack(boolean canOnBack) {
        isCanOnBack = canOnBack;
    }

    private Bundle bundle = null;
    /**
     * Written into the saved-instance Bundle under "KEY_COLLECTION" by onSaveInstanceState.
     */
    private HashMap<String, Object> map;
    private FrameLayout container;
    private ImageView closeBtn;
    private Fragment personFragment;
    private FragmentManager manager;
    private String from;
    private View[] mShopViews;
    private View[] mSysInfoViews;
    private View shopView;
    private View sysInfoView;
    /**
     * Looks up the child with the given tag inside the child fragment manager of the fragment
     * tagged "stack". It returns true only when that child exists and is not visible, and false
     * when it is absent. It requires a fragment tagged "stack" to be present and to be a
     * StackFragment, because of the unchecked cast.
     */
    private boolean isHidden(String tag) {
        return ((StackFragment) manager.findFragmentByTag("stack")).getChildFragmentManager().findFragmentByTag(tag) != null
                ? !((StackFragment) manager.findFragmentByTag("stack")).getChildFragmentManager().findFragmentByTag(tag).isVisible()
                : false;
    }

    /**
     * Static so that simulateClickTrans and macBindSucessTrans can reach them without an instance;
     * each onCreate overwrites them, so they always refer to the latest activity's tabs.
     */
    private static LinearLayout navPersonLay;
    private static LinearLayout navGiftCenterLay;
    private static LinearLayout navGiftSerialLay;
    private static LinearLayout navShopLay;
    private static LinearLayout navSysInfoLay;

    //导航item 对应标签
    private static final String PERSON_NAV = "u_info";
    /**
     * Tag strings passed to cutoverFragment and compared with equals to pick which fragment to
     * load.
     */
    private static final String SHOP_NAV = "shop";
    private static final String SYS_INFO_NAV = "sys_info";
    private static final String GIFT_CENTER_NAV = "gift_center";
    private static final String GIFT_SERIAL_NAV = "gift_serial";
    PlatGoogleAnalytics platGoogleAnalytics;

    /**
     * Single fallback link, used by cutoverFragment only when shopInfos is null or empty.
     */
    private ConfigInfoBean shopBean;// 商城默认链接
    private ArrayList<ConfigInfoBean> shopInfos;// 商城list
    LinearLayout shopRecyclerLayout;
    RecyclerView shopRecyclerView;
    private String [] shopTitles;

    /**
     * Single fallback link, used by cutoverFragment only when sysInfos is null or empty.
     */
    private ConfigInfoBean sysInfoBean;// 系统消息默认链接
    private ArrayList<ConfigInfoBean> sysInfos;// 系统消息list
    LinearLayout sysRecyclerLayout;
    RecyclerView sysRecyclerView;
    private String[] sysInfoTitles;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Must be assigned before the performClick at the end of onCreate, because cutoverFragment
        // begins a transaction on it.
        manager = getSupportFragmentManager();
        shopBean = ProcessDatasUtils.getPersonShopInfo();
        sysInfoBean = ProcessDatasUtils.getPersonSysEmailInfo();
        shopInfos = ProcessDatasUtils.getShopFunctions();
        sysInfos = ProcessDatasUtils.getSysInfoFunctions();
        shopTitles = ProcessDatasUtils.getShopTitles();
        sysInfoTitles = ProcessDatasUtils.getSysInfoTitles();
        // 导航按钮
        if (screenHelper.isPortrait()) {
            navLayout.addView(
                    LayoutInflater.from(this).inflate(R.layout.efun_pd_person_nav, null),
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        } else {
            navLayout.addView(
                    LayoutInflater.from(this).inflate(R.layout.efun_pd_person_nav, null),
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Tabs and red dots are resolved by resource name through ResUtil, not by R.id constants,
        // so these names must exist in the inflated navigation layout or the casts receive null.
        navPersonLay = (LinearLayout) view
                .findViewById(ResUtil.findViewIdByName(this, "person_nav_person"));
        navGiftCenterLay = (LinearLayout) view
                .findViewById(ResUtil.findViewIdByName(this, "person_nav_giftcenter"));
        navGiftSerialLay = (LinearLayout) view
                .findViewById(ResUtil.findViewIdByName(this, "person_nav_giftserial"));
        navShopLay = (LinearLayout) view
                .findViewById(ResUtil.findViewIdByName(this, "person_nav_shop"));
        navSysInfoLay = (LinearLayout) view
                .findViewById(ResUtil.findViewIdByName(this, "person_nav_sysinfo"));
        giftRedPoint = (ImageView) view.findViewById(ResUtil.findViewIdByName(this, "item_giftcenter_red_point"));
        giftSerialRedPoint = (ImageView) view.findViewById(ResUtil.findViewIdByName(this, "item_giftserial_red_point"));
        sysInfoRedPoint = (ImageView) view.findViewById(ResUtil.findViewIdByName(this, "item_sysinfo_red_point"));
        closeBtn=(ImageView) view.findViewById(ResUtil.findViewIdByName(this, "title_close"));
        // The body container is created in code and given the "child_fragment" id; cutoverFragment
        // replaces into the id resolved from the same name, so both lookups must agree.
        container = new FrameLayout(this);
        container.setId(ResUtil.findViewIdByName(this, "child_fragment"));
        Log.e("platform", "id0:" + ResUtil.findViewIdByName(this, "child_fragment"));
        platGoogleAnalytics = new PlatGoogleAnalytics(this);
        RelativeLayout.LayoutParams paramsLandspace = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bodyLayout.addView(container, paramsLandspace);

        // The same recycler layout is inflated twice, giving independent view trees for shop and
        // system info, each with its own adapter, data list and item listener. shopView and
        // sysInfoView are handed to changeView only when their list has entries.
        shopRecyclerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.eee_nav_recycler,null);
        shopRecyclerView= (RecyclerView)shopRecyclerLayout.findViewById(R.id.eee_nav_recycler_view_id);
        setRecyclerOrientation(shopRecyclerView);
        SecRecyclerViewAdapter secRecyclerViewAdapter = new SecRecyclerViewAdapter(this,manager);
        secRecyclerViewAdapter.setItemData(shopInfos);
        secRecyclerViewAdapter.setItemOnClickListener(shopItemOnClickListener);
        shopRecyclerView.setAdapter(secRecyclerViewAdapter);
        shopView = shopRecyclerLayout;
        sysRecyclerLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.eee_nav_recycler,null);
        sysRecyclerView = (RecyclerView)sysRecyclerLayout.findViewById(R.id.eee_nav_recycler_view_id);
        setRecyclerOrientation(sysRecyclerView);
        SecRecyclerViewAdapter sysSecRecyclerViewAdapter = new SecRecyclerViewAdapter(this,manager);
        sysSecRecyclerViewAdapter.setItemData(sysInfos);
        sysSecRecyclerViewAdapter.setItemOnClickListener(sysItemOnClickListener);
        sysRecyclerView.setAdapter(sysSecRecyclerViewAdapter);
        sysInfoView = sysRecyclerLayout;


        // One proxy per request kind; all are created before addListeners and the initial click,
        // since the gift serial listener uses updateGiftSerialPro.
        newGiftStatuePro =new RequestProxy(this);
        newSysInfoStatuePro = new RequestProxy(this);
        newGiftSerialPro=new RequestProxy(this);
        updateGiftSerialPro=new RequestProxy(this);
        addListeners();
        // For a guest user only the person tab stays enabled; macBindSucessTrans turns the other
        // four back on after binding.
        if (PlatDataManager.getInstanse().getUserData() != null) {
            if (PlatDataManager.getInstanse().getUserData().getUserInfo()!=null&&PlatDataManager.getInstanse().getUserData().getUserInfo().isGuestUser()) {
                navPersonLay.setEnabled(true);
                navGiftCenterLay.setEnabled(false);
                navGiftSerialLay.setEnabled(false);
                navShopLay.setEnabled(false);
                navSysInfoLay.setEnabled(false);
            }
        }
        // Runs the person listener at once, loading PersonFragment into the container and marking
        // that tab selected, so the body is never empty after creation.
        navPersonLay.performClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(PlatDataManager.getInstanse().getUserData()!=null){
            // requestStatus reads the token from the user data, so it is only started when that
            // data exists; it runs again on every resume.
            requestStatus();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the same four "platform.db" keys as the close button, then finishes without
        // calling the superclass handler.
        SPUtil.saveSimpleInfo(this,
                "platform.db", "bindName", "");
        SPUtil.saveSimpleInfo(this,
                "platform.db", "bindPwd", "");
        SPUtil.saveSimpleInfo(this,
                "platform.db", "phoneStr", "");
        SPUtil.saveSimpleInfo(this, "platform.db",
                "bindEfunVcode", "");
       finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("platform", "ondestory=============");
        if (getIntent() != null) {
            getIntent().getBooleanExtra("isSingleBindPhone", false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("newConfig", "newConfig" + newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("platform", "======FragmentContainer:onSaveInstanceState");
        // Stores the map field as a Serializable in the saved state.
        outState.putSerializable("KEY_COLLECTION", map);
    }

    /**
     * Each tab listener first replaces the body fragment through cutoverFragment, then marks
     * exactly its own tab selected and the other four unselected.
     */
    private void addListeners() {
        navPersonLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cutoverFragment(PERSON_NAV, 0);
                navPersonLay.setSelected(true);
                navGiftCenterLay.setSelected(false);
                navGiftSerialLay.setSelected(false);
                navShopLay.setSelected(false);
                navSysInfoLay.setSelected(false);
            }
        });
        navGiftCenterLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cutoverFragment(GIFT_CENTER_NAV, 0);
                navPersonLay.setSelected(false);
                navGiftCenterLay.setSelected(true);
                navGiftSerialLay.setSelected(false);
                navShopLay.setSelected(false);
                navSysInfoLay.setSelected(false);
                // Hides the dot and stores the current time in milliseconds under the user's uid
                // key; requestStatus later compares the server's result against this stored time.
                giftRedPoint.setVisibility(View.GONE);
                SPUtil.saveSimpleInfo(PersonFragmentActivity.this, "platform.db",
                        PlatDataManager.getInstanse().getUid(), System.currentTimeMillis() + "");
                PlatDataManager.getInstanse().setNewGiftStatus(false);
            }
        });
        navGiftSerialLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cutoverFragment(GIFT_SERIAL_NAV, 0);
                navPersonLay.setSelected(false);
                navGiftCenterLay.setSelected(false);
                navGiftSerialLay.setSelected(true);
                navShopLay.setSelected(false);
                navSysInfoLay.setSelected(false);
                // Hides the dot, sends the "u" status request through querGiftSerialStaStus and
                // clears the gift serial flag in PlatDataManager.
                giftSerialRedPoint.setVisibility(View.GONE);
                querGiftSerialStaStus();
                PlatDataManager.getInstanse().setNewStatusOfGiftSelf(false);
            }
        });
        navShopLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cutoverFragment(SHOP_NAV, 0);
                navPersonLay.setSelected(false);
                navGiftCenterLay.setSelected(false);
                navGiftSerialLay.setSelected(false);
                navShopLay.setSelected(true);
                navSysInfoLay.setSelected(false);

            }
        });
        navSysInfoLay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cutoverFragment(SYS_INFO_NAV, 0);
                navPersonLay.setSelected(false);
                navGiftCenterLay.setSelected(false);
                navGiftSerialLay.setSelected(false);
                navShopLay.setSelected(false);
                navSysInfoLay.setSelected(true);
                sysInfoRedPoint.setVisibility(View.GONE);
                PlatDataManager.getInstanse().setNewSysInfoStatus(false);
            }
        });
        // Closing clears the stored bind name, password, phone and code values before finishing,
        // the same steps as onBackPressed.
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SPUtil.saveSimpleInfo(PersonFragmentActivity.this,
                        "platform.db", "bindName", "");
                SPUtil.saveSimpleInfo(PersonFragmentActivity.this,
                        "platform.db", "bindPwd", "");
                SPUtil.saveSimpleInfo(PersonFragmentActivity.this,
                        "platform.db", "phoneStr", "");
                SPUtil.saveSimpleInfo(PersonFragmentActivity.this, "platform.db",
                        "bindEfunVcode", "");
                finish();
            }
        });
    }

    /**
     * Builds a new fragment for the given tag and swaps it into the container under the "stack"
     * tag. The person, gift center and gift serial tabs call changeView with null. For shop (id
     * 100) and system info (id 101), a non-empty list wins: the loop keeps the last entry whose
     * isSelect is 1, so isSelect flags [0,1,1] pick the third URL. With no flagged entry the first
     * URL is used and the sub-menu view is passed to changeView. Otherwise the single fallback
     * bean's URL is used, and failing that a no-argument WebCommonFragment.
     */
    @SuppressWarnings("deprecation")
    private void cutoverFragment(String to, int position) {
        Fragment newFragment = null;
        if (to.equals(PERSON_NAV)) {
            newFragment = new PersonFragment();
            // Kept so onActivityResult can forward results; it still points at this PersonFragment
            // after another tab replaces it.
            personFragment = newFragment;
            changeView(null);
        } else if (to.equals(GIFT_CENTER_NAV)) {
            newFragment = new GiftCenterFragment();
            changeView(null);
        } else if (to.equals(GIFT_SERIAL_NAV)) {
            newFragment = new GiftSerialFragment();
            changeView(null);
        } else if (to.equals(SHOP_NAV)) {
            if (shopInfos != null && shopInfos.size() > 0 ) {
                for (ConfigInfoBean c : shopInfos) {
                    if (c.getIsSelect() == 1) {
                        // 默认选中
                        newFragment = new WebCommonFragment(100, c.getUrl());
                    }
                }
                if (newFragment == null) {
                    // 没有选中项时使用第一项
                    newFragment = new WebCommonFragment(100, shopInfos.get(0).getUrl());
                }
                changeView(shopView);
            } else if (shopBean !=null) {
                newFragment = new WebCommonFragment(100, shopBean.getUrl());
                changeView(null);
            } else {
                // 没有配置链接时使用默认页面
                newFragment = new WebCommonFragment();
                changeView(null);
            }

        } else if (to.equals(SYS_INFO_NAV)) {
            if (sysInfos != null && sysInfos.size() > 0 ) {
                for (ConfigInfoBean c : sysInfos) {
                    if (c.getIsSelect() == 1) {
                        // 默认选中
                        newFragment = new WebCommonFragment(101, c.getUrl());
                    }
                }
                if (newFragment == null) {
                    // 没有选中项时使用第一项
                    newFragment = new WebCommonFragment(101, sysInfos.get(0).getUrl());
                }
                changeView(sysInfoView);
            } else if (sysInfoBean != null) {
                newFragment = new WebCommonFragment(101, sysInfoBean.getUrl());
                changeView(null);
            } else {
                // 没有配置链接时使用默认页面
                newFragment = new WebCommonFragment();
                changeView(null);
            }
        }
        FragmentTransaction ft = manager.beginTransaction();
        // Reusing the "stack" tag is what lets getCurrentStackFragment and isHidden find the
        // current page. commit only schedules the transaction, so the new fragment is not findable
        // by tag until it executes.
        ft.replace(ResUtil.findViewIdByName(this, "child_fragment"), newFragment, "stack");
        ft.commit();
    }



    /**
     * Forwards every activity result to the last PersonFragment that was created, if any, after
     * the superclass has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("platform", "============caAcitivity:result");
        if (personFragment != null) {
            personFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Marks the view at index as selected and every other view unselected. An index outside the
     * array deselects all of them, and a null or empty array changes nothing.
     */
    private void changeNavBg(int index, View[] views){
        if(views!=null&&views.length>0){
            for(int i=0; i<views.length; i++){
                if(i==index){
                    views[i].setSelected(true);
                } else{
                    views[i].setSelected(false);
                }
            }
        }
    }

    /**
     * Returns null when no fragment carries the "stack" tag; the cast requires the tagged fragment
     * to be a StackFragment.
     */
    public StackFragment getCurrentStackFragment() {
        return (StackFragment) manager.findFragmentByTag("stack");
    }

    /**
     * Switches to the gift serial tab from outside the activity; this needs an instance to have
     * run onCreate first, because the static tab views are only assigned there.
     */
    public  static  void simulateClickTrans(){
        navGiftSerialLay.performClick();
    }

    /**
     * Re-enables the four tabs that onCreate disabled for guest users, then returns to the person
     * tab so the body reloads.
     */
    public static void macBindSucessTrans() {
        navGiftCenterLay.setEnabled(true);
        navGiftSerialLay.setEnabled(true);
        navShopLay.setEnabled(true);
        navSysInfoLay.setEnabled(true);
        navPersonLay.performClick();
    }


    /**
     * Static so that refreshGiftSerial can show it without an instance; the other two dots are
     * instance fields, set only by requests made in this activity.
     */
    private static ImageView giftSerialRedPoint;//礼品序列Indicates红点
    private ImageView giftRedPoint;//礼包中心Indicates红点
    private ImageView sysInfoRedPoint;//系統消息Indicates红点


    /**
     * Sets the gift serial flag in PlatDataManager even when no dot view exists yet; the dot is
     * shown only if an instance has assigned giftSerialRedPoint.
     */
    public static void refreshGiftSerial() {
        PlatDataManager.getInstanse().setNewStatusOfGiftSelf(true);
        if (giftSerialRedPoint != null) {
            giftSerialRedPoint.setVisibility(View.VISIBLE);
        }

    }

    private RequestProxy newGiftStatuePro;//礼包中心状态请求
    private RequestProxy newSysInfoStatuePro;//系统消息状态请求
    private RequestProxy newGiftSerialPro;//礼品序列红点请求
    /**
     * Sends three independent requests on separate proxies, and their callbacks may return in any
     * order. Each callback acts only when a response exists and its code equals "1000", and then
     * sets a PlatDataManager flag and shows the matching dot.
     */
    private void requestStatus() {//获取礼包中心消息状态
        GiftNewStatusRequest req = new GiftNewStatusRequest();
        req.setReqType(43);
        newGiftStatuePro.setRequestBean(req);
        newGiftStatuePro.execute(new HttpRequestCallback() {
            @Override
            public void cmdCallBack(ResponseProxy responseProxy) {
                ResponseProxy rp = responseProxy.getResponse();
                if (rp != null) {
                    GiftNewStatusResponse giftsStatusResponse = (GiftNewStatusResponse) rp.getBaseResponseBean();
                    if (giftsStatusResponse.getData() != null && giftsStatusResponse.getData().getCode().equals("1000")) {
                        String oldTimeStr = SPUtil.getSimpleString(PersonFragmentActivity.this, "platform.db"
                                , PlatDataManager.getInstanse().getUid());
                        // With no stored time, meaning the gift center tab was never opened for
                        // this uid, no dot is shown. With a stored time of 1000 and a result of
                        // 2000 the dot appears; a result of 1000 or less leaves it hidden.
                        if (!SStringUtil.isEmpty(oldTimeStr)) {//说明之前以前点开过礼包中心
                            long oldTime = Long.parseLong(oldTimeStr);
                            if (oldTime < giftsStatusResponse.getData().getResult()) {//说明当前有更新礼包消息
                                PlatDataManager.getInstanse().setNewGiftStatus(true);
                                if (giftRedPoint != null) {
                                    giftRedPoint.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        });

        // The system-info dot appears when any of the event, guide or notice counts is positive;
        // counts of event 0, guide 2 and notice 0 are enough.
        CheckUnReadMsgRequest unReadReq = new CheckUnReadMsgRequest(PlatDataManager.getInstanse().getUserData().getToken());
        unReadReq.setReqType(61);
        newSysInfoStatuePro.setRequestBean(unReadReq);
        newSysInfoStatuePro.execute(new HttpRequestCallback() {
            @Override
            public void cmdCallBack(ResponseProxy responseProxy) {
                ResponseProxy rp = responseProxy.getResponse();
                if (rp != null) {
                    SysInfoNewStatusResponse statusResponse = (SysInfoNewStatusResponse) rp.getBaseResponseBean();
                    if (statusResponse.getData().getCode().equals("1000")) {
                        if (statusResponse.getData().getEvent() > 0 || statusResponse.getData().getGuide() > 0 || statusResponse.getData().getNotice() > 0) {
                            PlatDataManager.getInstanse().setNewSysInfoStatus(true);
                            if (sysInfoRedPoint != null) {
                                sysInfoRedPoint.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
        // Uses the "q" argument, whereas the tab click sends the same request type with "u"; any
        // positive result shows the gift serial dot.
        GiftSerialNewStatusRequest newSerialReq = new GiftSerialNewStatusRequest(PlatDataManager.getInstanse().getUserData().getToken(), "q");
        newSerialReq.setReqType(63);
        newGiftSerialPro.setRequestBean(newSerialReq);
        newGiftSerialPro.execute(new HttpRequestCallback() {
            @Override
            public void cmdCallBack(ResponseProxy responseProxy) {
                ResponseProxy rp = responseProxy.getResponse();
                if (rp != null) {
                    GiftSerialNewStatusResponse serialNewStatusRes = (GiftSerialNewStatusResponse) rp.getBaseResponseBean();
                    if (serialNewStatusRes.getData().getCode().equals("1000")) {
                        if (serialNewStatusRes.getData().getResult() > 0) {
                            PlatDataManager.getInstanse().setNewStatusOfGiftSelf(true);
                            if (giftSerialRedPoint != null) {
                                giftSerialRedPoint.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

    }

    private RequestProxy updateGiftSerialPro;

    /**
     * Called from the gift serial tab listener; it needs user data with a token, since the token
     * is read from it directly.
     */
    private void querGiftSerialStaStus() {
        GiftSerialNewStatusRequest
                updateSerialReq = new GiftSerialNewStatusRequest(PlatDataManager.getInstanse().getUserData().getToken(), "u");
        updateSerialReq.setReqType(63);
        updateGiftSerialPro.setRequestBean(updateSerialReq);
        updateGiftSerialPro.execute(new HttpRequestCallback() {
            @Override
            public void cmdCallBack(ResponseProxy responseProxy) {
                ResponseProxy rp = responseProxy.getResponse();
                if (rp != null) {
                    GiftSerialNewStatusResponse baseResponseBean = (GiftSerialNewStatusResponse) rp.getBaseResponseBean();

                }
            }
        });
    }


    /**
     * Item positions index shopInfos, the same list given to the shop adapter in onCreate. The
     * handler reloads the shop page through cutoverFragment and logs the tapped item's name to
     * analytics.
     */
    EBaseActivity.ItemOnClickListener shopItemOnClickListener = new ItemOnClickListener() {
        @Override
        public void itemOnClick(int position, View itemView) {
            cutoverFragment(SHOP_NAV,position);
            platGoogleAnalytics.googleTrackerEvent_SHOP(shopInfos.get(position).getName());
        }
    };

    /**
     * Reloads the system-info page through cutoverFragment with the tapped position; unlike the
     * shop handler, it sends no analytics event.
     */
    EBaseActivity.ItemOnClickListener sysItemOnClickListener = new ItemOnClickListener() {
        @Override
        public void itemOnClick(int position, View itemView) {
            cutoverFragment(SYS_INFO_NAV,position);
        }
    };
}
