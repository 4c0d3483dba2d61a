/*
 * Keeps one process-wide store of the session's user-centre data: the member reply, config list,
 * float items, the chosen float item, phone area text, point sum and four new-item flags. Screens
 * write through the setters and read back through the getters. Uid, game code, role id and server
 * code are not stored here but fetched on each call from the PlatformData that PlatformManager
 * holds, while sign and timestamp come from the stored UserData.
 */
package com.prilevio.plat.bean;

import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.entrance.PlatformManager;

import java.util.ArrayList;

/**
 * What the user centre keeps for the session: the member, the configs, the float items and the
 * new-item flags the screens set.
 */
public class PlatDataManager {
	/**
	 * Built when the class loads, so getInstanse returns this same object on every call and
	 * nothing is ever reset.
	 */
	private static final PlatDataManager instance = new PlatDataManager();

	/**
	 * Null until setUserData runs; getSign and getTimestamp read through it, so calling them
	 * earlier throws a NullPointerException.
	 */
	private UserData userData;
	private ArrayList<ConfigInfoBean> configInfos;
	private ArrayList<FloatItemBean> floatItemBeanArrayList;
	private FloatItemBean currentFloatItemBean;
	private String phoneAreas;
	private String sumPoint;
	/**
	 * The four flags start false and change only through their setters; no getter reads them back
	 * here.
	 */
	private boolean newCsReplyStatus;
	private boolean newGiftStatus;
	private boolean newStatusOfGiftSelf;
	private boolean newSysInfoStatus;

	public static PlatDataManager getInstanse() {
		return instance;
	}

	public UserData getUserData() { return userData; }
	public void setUserData(UserData userData) { this.userData = userData; }
	public ArrayList<ConfigInfoBean> getConfigInfos() { return configInfos; }
	public void setConfigInfos(ArrayList<ConfigInfoBean> configInfos) { this.configInfos = configInfos; }
	public ArrayList<FloatItemBean> getFloatItemBeanArrayList() { return floatItemBeanArrayList; }
	public void setFloatItemBeanArrayList(ArrayList<FloatItemBean> list) { this.floatItemBeanArrayList = list; }
	public FloatItemBean getCurrentFloatItemBean() { return currentFloatItemBean; }
	public void setCurrentFloatItemBean(FloatItemBean bean) { this.currentFloatItemBean = bean; }
	public void setPhoneAreas(String phoneAreas) { this.phoneAreas = phoneAreas; }
	public void setSumPoint(String sumPoint) { this.sumPoint = sumPoint; }
	public void setNewCsReplyStatus(boolean status) { this.newCsReplyStatus = status; }
	public void setNewGiftStatus(boolean status) { this.newGiftStatus = status; }
	public void setNewStatusOfGiftSelf(boolean status) { this.newStatusOfGiftSelf = status; }
	public void setNewSysInfoStatus(boolean status) { this.newSysInfoStatus = status; }

	/** The host's login and role, as given to startPlatform. */
	private PlatformData data() {
		// Looked up fresh on each call rather than cached, so a new PlatformData given to
		// PlatformManager shows up at once in the getters below.
		return PlatformManager.getInstance().getPlatformData();
	}

	/**
	 * Comes from the host's PlatformData, not from the uid in userData's MemberUserInfo, so the
	 * two can differ.
	 */
	public String getUid() { return data().getUserId(); }
	public String getGameCode() { return data().getGameCode(); }
	public String getRoleId() { return data().getRoleId(); }
	public String getServerCode() { return data().getServerCode(); }
	public String getSign() { return userData.getSign(); }
	public String getTimestamp() { return userData.getTimestamp(); }
}
