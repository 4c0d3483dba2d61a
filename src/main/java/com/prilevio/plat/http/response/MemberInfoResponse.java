/*
 * Turns a member-info JSON reply into a UserData that getData hands back. setValues builds a fresh
 * UserData on each call and copies code and message from the reply. It takes token and timestamp
 * from the platform data held by the PlatformManager singleton rather than from the reply. Under
 * "result" it reads three optional parts, "memberInfo", "userInfo" and "shareInfo", each into its
 * own bean. Nested blocks that are absent are skipped, so those bean fields keep their defaults.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.bean.MemberBaseInfo;
import com.prilevio.plat.bean.MemberShareInfo;
import com.prilevio.plat.bean.MemberUserInfo;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.entrance.PlatformManager;

import org.json.JSONObject;

/**
 * @Description: 获取用户信息
 */
public class MemberInfoResponse extends BaseResponse<UserData> {
	
	/**
	 * Replaced on every setValues call, and null before the first one, so getData returns null
	 * until then.
	 */
	private UserData mUserData;
	
	@Override
	public UserData getData() {
		return mUserData;
	}

	@Override
	public void setValues(Object object) {
		// The caller must pass a JSONObject; any other type fails here with a ClassCastException.
		JSONObject jObject = (JSONObject) object;
		
		mUserData = new UserData();
		mUserData.setCode(jObject.optString("code"));
		mUserData.setMessage(jObject.optString("message"));
		// token, sign and timestamp are those of the login the user centre was started with
		PlatformData login = PlatformManager.getInstance().getPlatformData();
		// With no platform data yet, token, sign and timestamp stay unset on the UserData.
		if (login != null) {
			mUserData.setToken(login.getLoginToken());
			mUserData.setSign(login.getLoginToken());
			mUserData.setTimestamp(login.getLoginTimestamp());
		}
		
		// Without a "result" object, the UserData carries only code, message and the login values;
		// base, user and share info are not set.
		if(jObject.optJSONObject("result") != null)
		{
			JSONObject resultJO = jObject.optJSONObject("result");
			if(resultJO.optJSONObject("memberInfo") != null)
			{
				JSONObject memberInfoJO = resultJO.optJSONObject("memberInfo");
				// Created and attached even when none of its four nested blocks is present, so a
				// bare "memberInfo": {} yields a MemberBaseInfo whose fields all hold defaults.
				MemberBaseInfo memberInfoBean = new MemberBaseInfo();
				
				if(memberInfoJO.optJSONObject("dailyLoginInfo") != null)
				{
					JSONObject dailyLoginInfoJO = memberInfoJO.optJSONObject("dailyLoginInfo");
					
					// Missing keys give optInt 0, optBoolean false and optString an empty string,
					// so an absent field cannot be told apart from a real zero or false.
					memberInfoBean.setGotExp(dailyLoginInfoJO.optInt("gotExp"));
					memberInfoBean.setGotGold(dailyLoginInfoJO.optInt("gotGold"));
					memberInfoBean.setGetSigninGift(dailyLoginInfoJO.optBoolean("isGetSigninGift"));
					// Read as text, unlike the other is-flags in this block, so the server value
					// is kept in string form, e.g. true becomes "true".
					memberInfoBean.setIsSendLoginAward(dailyLoginInfoJO.optString("isSendLoginAward"));
					memberInfoBean.setSignin(dailyLoginInfoJO.optBoolean("isSignin"));
					memberInfoBean.setTodayHasSigninGift(dailyLoginInfoJO.optBoolean("isTodayHasSigninGift"));
					memberInfoBean.setLastSigninDay(dailyLoginInfoJO.optString("lastSigninDay"));
					memberInfoBean.setNextGotExp(dailyLoginInfoJO.optInt("nextGotExp"));
					memberInfoBean.setNextGotGold(dailyLoginInfoJO.optInt("nextGotGold"));
					memberInfoBean.setSigninDays(dailyLoginInfoJO.optInt("signinDays"));
				}
				
				if(memberInfoJO.optJSONObject("memberLevelInfo") != null)
				{
					JSONObject memberLevelInfoJO = memberInfoJO.optJSONObject("memberLevelInfo");
					
					memberInfoBean.setCurrentExp(memberLevelInfoJO.optInt("currentExp"));
					// optInt truncates a fractional number, so 62.9 is stored as 62.
					memberInfoBean.setExpPercentage(memberLevelInfoJO.optInt("expPercentage"));
					memberInfoBean.setExperienceValue(memberLevelInfoJO.optInt("experienceValue"));
					memberInfoBean.setGoldValue(memberLevelInfoJO.optInt("goldValue"));
					memberInfoBean.setLevelupExp(memberLevelInfoJO.optInt("levelupExp"));
					memberInfoBean.setMemberLevel(memberLevelInfoJO.optInt("memberLevel"));
					memberInfoBean.setRango(memberLevelInfoJO.optString("rango"));
					memberInfoBean.setRangoIcon(memberLevelInfoJO.optString("rangoIcon"));
				}
				
				if(memberInfoJO.optJSONObject("memberStatusInfo") != null)
				{
					JSONObject memberStatusInfoJO = memberInfoJO.optJSONObject("memberStatusInfo");
					
					memberInfoBean.setCsReplyCount(memberStatusInfoJO.optInt("csReplyCount"));
					memberInfoBean.setFinishedCompInfo(memberStatusInfoJO.optBoolean("isFinishedCompInfo"));
					memberInfoBean.setFinishedVipCompInfo(memberStatusInfoJO.optBoolean("isFinishedVipCompInfo"));
					memberInfoBean.setGetBindPhoneAward(memberStatusInfoJO.optBoolean("isGetBindPhoneAward"));
					memberInfoBean.setGetBindPhoneGift(memberStatusInfoJO.optBoolean("isGetBindPhoneGift"));
					memberInfoBean.setGetCompInfoAward(memberStatusInfoJO.optBoolean("isGetCompInfoAward"));
					memberInfoBean.setSettedSecurityAnswers(memberStatusInfoJO.optBoolean("isSettedSecurityAnswers"));
					memberInfoBean.setSettedSecurityPassword(memberStatusInfoJO.optBoolean("isSettedSecurityPassword"));
					memberInfoBean.setVip(memberStatusInfoJO.optBoolean("isVip"));
					memberInfoBean.setUnreadMsgCount(memberStatusInfoJO.optInt("unreadMsgCount"));
					memberInfoBean.setBindPhoneGiftCode(memberStatusInfoJO.optString("bindPhoneGiftCode"));
					memberInfoBean.setBindPhoneGiftName(memberStatusInfoJO.optString("bindPhoneGiftName"));
				}
				
				if(memberInfoJO.optJSONObject("securityInfo") != null)
				{
					JSONObject securityInfoJO = memberInfoJO.optJSONObject("securityInfo");
					
					memberInfoBean.setSecurityAnswers(securityInfoJO.optString("securityAnswers"));
				}
				
				mUserData.setBaseInfo(memberInfoBean);
			}
			
			if(resultJO.optJSONObject("userInfo") != null)
			{
				JSONObject userInfoJO = resultJO.optJSONObject("userInfo");
				
				MemberUserInfo userInfoBean = new MemberUserInfo();
				
				// These top-level user fields are read as soon as "userInfo" is an object; the
				// address, email and phone blocks and statusInfo below are each optional.
				userInfoBean.setAccountName(userInfoJO.optString("accountName"));
				userInfoBean.setBirthday(userInfoJO.optString("birthday"));
				userInfoBean.setFavoriteGames(userInfoJO.optString("favoriteGames"));
				userInfoBean.setHobby(userInfoJO.optString("hobby"));
				userInfoBean.setIcon(userInfoJO.optString("icon"));
				userInfoBean.setIdCard(userInfoJO.optString("idCard"));
				userInfoBean.setLine(userInfoJO.optString("line"));
				userInfoBean.setProfession(userInfoJO.optString("profession"));
				userInfoBean.setRealName(userInfoJO.optString("realName"));
				userInfoBean.setSex(userInfoJO.optString("sex"));
				userInfoBean.setUid(userInfoJO.optString("uid"));
				userInfoBean.setUsername(userInfoJO.optString("username"));
				userInfoBean.setWechat(userInfoJO.optString("wechat"));
				userInfoBean.setRegistPlatform(userInfoJO.optString("registPlatform"));
				
				if(userInfoJO.optJSONObject("addressInfo") != null)
				{
					JSONObject addressInfoJO = userInfoJO.optJSONObject("addressInfo");
					
					userInfoBean.setAddress(addressInfoJO.optString("address"));
					userInfoBean.setArea(addressInfoJO.optString("area"));
					userInfoBean.setCity(addressInfoJO.optString("city"));
				}
				
				if(userInfoJO.optJSONObject("emailInfo") != null)
				{
					JSONObject emailInfoJO = userInfoJO.optJSONObject("emailInfo");
					
					userInfoBean.setEmail(emailInfoJO.optString("email"));
					userInfoBean.setOrgEmail(emailInfoJO.optString("orgEmail"));
					userInfoBean.setAuthEmail(emailInfoJO.optBoolean("isAuthEmail"));
				}
				
				if(userInfoJO.optJSONObject("phoneInfo") != null)
				{
					JSONObject phoneInfoJO = userInfoJO.optJSONObject("phoneInfo");
					
					userInfoBean.setAreaCode(phoneInfoJO.optString("areaCode"));
					userInfoBean.setPhone(phoneInfoJO.optString("phone"));
					userInfoBean.setOrgPhone(phoneInfoJO.optString("orgPhone"));
					userInfoBean.setTelecomOperator(phoneInfoJO.optString("telecomOperator"));
					userInfoBean.setAuthPhone(phoneInfoJO.optBoolean("isAuthPhone"));
					// Set first from the server's flag, then possibly overridden just below.
					userInfoBean.setBindPhone(phoneInfoJO.optBoolean("isBindPhone"));
					
					// 手机已验证即视为已绑定
					if (userInfoBean.isAuthPhone()) {
						userInfoBean.setBindPhone(true);
					}
				}
				
				if(userInfoJO.optJSONObject("statusInfo") != null)
				{
					// If statusInfo is absent, neither the bound flag nor the guest flag is set
					// here.
					JSONObject statusInfoJO = userInfoJO.optJSONObject("statusInfo");
					userInfoBean.setBindGamaAccount(statusInfoJO.optBoolean("isBindGamaAccount"));
					// A bound account is never marked as a guest, even when "isVisitorLogin" is
					// true; only unbound accounts take the visitor flag.
					if (userInfoBean.isBindGamaAccount()) {
						userInfoBean.setGuestUser(false);
					}else {
						userInfoBean.setGuestUser(statusInfoJO.optBoolean("isVisitorLogin"));
					}
				}
				mUserData.setUserInfo(userInfoBean);
			}
			
			// Checked with has rather than an object test, so a key whose value is null or not an
			// object still attaches an empty MemberShareInfo, e.g. "shareInfo": "" gives one with
			// no fields set.
			if(resultJO.has("shareInfo")){
				JSONObject shareInfo = resultJO.optJSONObject("shareInfo");
				
				MemberShareInfo memberShareInfo = new MemberShareInfo();
				if(shareInfo != null){
					// Each value falls back to an empty string when its key is missing.
					memberShareInfo.setShareGiftCode(shareInfo.optString("shareGiftCode", ""));
					memberShareInfo.setShareGiftName(shareInfo.optString("shareGiftName", ""));
					memberShareInfo.setShareLinks(shareInfo.optString("shareLinks", ""));
				}
				mUserData.setMemberShareInfo(memberShareInfo);
				
			}
		}

	}
	
}
