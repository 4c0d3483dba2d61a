/*
 * Lists the thirty calls the user centre can make: float control, member info, picture upload,
 * phone and e-mail codes and binding, points, guest binding, sign-in reward, gifts and their
 * serials, customer-service questions and replies, unread messages, game infos, text configs
 * (platform, phone area codes, player area) and limited activities. Each takes a PlatBaseRequest
 * and returns a BaseResponse of an unstated data type, so callers must cast or call getData to
 * read results. The interface defines only the shapes; how each call is sent and parsed rests with
 * its implementation.
 */
package com.prilevio.plat.http.dao;

import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;

public interface Request {
	BaseResponse<?> floatControl(PlatBaseRequest req);
	BaseResponse<?> MemberInfo(PlatBaseRequest req);
	BaseResponse<?> upLoadHeadPic(PlatBaseRequest req);
	BaseResponse<?> upLoadPicToServer(PlatBaseRequest req);
	BaseResponse<?> sendVcodeByPhone(PlatBaseRequest req);
	BaseResponse<?> sendVcodeByEmail(PlatBaseRequest req);
	BaseResponse<?> bindPhone(PlatBaseRequest req);
	BaseResponse<?> getGiftAfterBind(PlatBaseRequest req);
	BaseResponse<?> bindEmailByVcode(PlatBaseRequest req);
	BaseResponse<?> getPlatformPoint(PlatBaseRequest req);
	BaseResponse<?> macBindEfun(PlatBaseRequest req);
	BaseResponse<?> getSigninReward(PlatBaseRequest req);
	BaseResponse<?> getGiftList(PlatBaseRequest req);
	BaseResponse<?> getGiftSerial(PlatBaseRequest req);
	BaseResponse<?> giftNewStatus(PlatBaseRequest req);
	BaseResponse<?> giftSerialList(PlatBaseRequest req);
	BaseResponse<?> csAsk(PlatBaseRequest req);
	BaseResponse<?> newOrOldReplyList(PlatBaseRequest req);
	BaseResponse<?> csQuestionDetail(PlatBaseRequest req);
	BaseResponse<?> csReplyReAsk(PlatBaseRequest req);
	BaseResponse<?> playerScoreCsReply(PlatBaseRequest req);
	BaseResponse<?> checkUnReadMsg(PlatBaseRequest req);
	BaseResponse<?> csGameInfos(PlatBaseRequest req);
	BaseResponse<?> getPlatformConfigInfosOfText(PlatBaseRequest req);
	BaseResponse<?> getPhoneAreaCodeOfText(PlatBaseRequest req);
	BaseResponse<?> getPlayerAreaOfText(PlatBaseRequest req);
	BaseResponse<?> limitedActivity(PlatBaseRequest req);
	BaseResponse<?> giftSerialNewStatus(PlatBaseRequest req);
	BaseResponse<?> csNewReplyStatus(PlatBaseRequest req);
	BaseResponse<?> getGiftSingleItem(PlatBaseRequest req);
}
