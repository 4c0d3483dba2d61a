/*
 * Runs a request bean's extra task, then routes it to the one RequestImpl method chosen by its
 * reqType and stores that method's result in a ResponseProxy, which it returns. The manager owns a
 * single ResponseProxy and reuses it for every call. A reqType that matches no case leaves that
 * proxy as the previous call left it, or as freshly constructed if nothing has been set yet.
 */
package com.prilevio.plat.http.dao;

import android.content.Context;

import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.PlatBaseRequest;

public class RequestManager implements RequestCallback {
	/**
	 * Created once per manager from the Context given to the constructor, and shared by every
	 * request this manager dispatches.
	 */
	private RequestImpl mImpl;
	/**
	 * The same instance is returned by every request call, so callers that keep a reference see it
	 * change on the next dispatch.
	 */
	protected ResponseProxy responseProxy;

	public RequestManager(Context context) {
		mImpl = new RequestImpl(context);
		responseProxy = new ResponseProxy();
	}

	@Override
	public ResponseProxy request(RequestProxy proxy) {
		PlatBaseRequest postDataBean = proxy.getRequestBean();
		// Runs before dispatch so a subclass can adjust its fields first; the base implementation
		// does nothing.
		postDataBean.executeExtraTask();
		// Reads the type from the same bean fetched above, so for example reqType 93 calls
		// getPhoneAreaCodeOfText and stores its result.
		switch (proxy.getRequestBean().getReqType()) {
		case 2: // 2.帐号信息
			responseProxy.setBaseResponseBean(mImpl.MemberInfo(postDataBean));
			break;
		case 9:
			responseProxy.setBaseResponseBean(mImpl.floatControl(postDataBean));
			break;
		case 93:
			responseProxy
					.setBaseResponseBean(mImpl.getPhoneAreaCodeOfText(postDataBean));
			break;
		case 94:
			responseProxy
					.setBaseResponseBean(mImpl.getPlayerAreaOfText(postDataBean));
			break;
			
		case 92:
			responseProxy
					.setBaseResponseBean(mImpl.getPlatformConfigInfosOfText(postDataBean));
			break;

		case 32:
			responseProxy
					.setBaseResponseBean(mImpl.sendVcodeByPhone(postDataBean));
			break;
		case 33:
			responseProxy
					.setBaseResponseBean(mImpl.sendVcodeByEmail(postDataBean));
			break;

		case 34:
			responseProxy.setBaseResponseBean(mImpl.bindPhone(postDataBean));
			break;
		case 35:
			responseProxy.setBaseResponseBean(mImpl
					.getGiftAfterBind(postDataBean));
			break;
		case 36:
			responseProxy.setBaseResponseBean(mImpl
					.bindEmailByVcode(postDataBean));
			break;

		case 41:
			responseProxy.setBaseResponseBean(mImpl.getGiftList(postDataBean));
			break;
		case 42:
			responseProxy.setBaseResponseBean(mImpl.getGiftSerial(postDataBean));
			break;
		case 43:
			responseProxy.setBaseResponseBean(mImpl.giftNewStatus(postDataBean));
			break;
		case 44:
			responseProxy.setBaseResponseBean(mImpl
					.giftSerialList(postDataBean));
			break;
		case 45:
			responseProxy.setBaseResponseBean(mImpl
					.getGiftSingleItem(postDataBean));
			break;

		case 50:
			responseProxy.setBaseResponseBean(mImpl.csGameInfos(postDataBean));
			break;
		case 51:// 3.有疑問
			responseProxy.setBaseResponseBean(mImpl.csAsk(postDataBean));
			break;
		case 53:// 最新／历史回覆列表
			responseProxy.setBaseResponseBean(mImpl
					.newOrOldReplyList(postDataBean));
			break;
		case 54:// 问题回覆详情
			responseProxy.setBaseResponseBean(mImpl
					.csQuestionDetail(postDataBean));
			break;
		case 55:// 回覆後再次詢問
			responseProxy.setBaseResponseBean(mImpl
					.csReplyReAsk(postDataBean));
			break;
		case 56:// 某一item回覆後玩家對此次客服回覆打分
			responseProxy.setBaseResponseBean(mImpl
					.playerScoreCsReply(postDataBean));
			break;
		case 91:
			responseProxy.setBaseResponseBean(mImpl.upLoadPicToServer(postDataBean));
			break;

            case 95:
                responseProxy.setBaseResponseBean(mImpl.limitedActivity(postDataBean));
                break;
		case 61:// 檢查是否有新的消息
			responseProxy.setBaseResponseBean(mImpl.checkUnReadMsg(postDataBean));
			break;
		case 62:
			responseProxy.setBaseResponseBean(mImpl.csNewReplyStatus(postDataBean));
			break;
		case 63:
			responseProxy.setBaseResponseBean(mImpl.giftSerialNewStatus(postDataBean));
			break;
			
		case 21:
			
			responseProxy.setBaseResponseBean(mImpl.getPlatformPoint(postDataBean));
			break;

        case 23:
            responseProxy.setBaseResponseBean(mImpl.getSigninReward(postDataBean));
            break;
		case 22:
			responseProxy.setBaseResponseBean(mImpl.macBindEfun(postDataBean));
			break;
		case 31:
			responseProxy.setBaseResponseBean(mImpl.upLoadHeadPic(postDataBean));
			break;
		// Unknown types skip setBaseResponseBean, so the proxy's earlier response bean stays in
		// place.
		default:
			break;
		}

		// Returns the shared proxy rather than a new one.
		return responseProxy;
	}
}
