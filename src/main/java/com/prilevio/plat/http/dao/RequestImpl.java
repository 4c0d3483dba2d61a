/*
 * Sends each platform call to the server and wraps the reply in a typed response object. Most
 * methods follow one path: look up the endpoint path in a string resource by name, turn the
 * request into a parameter map, POST it to a base URL plus that path, then create a fresh
 * response, give it the Context and call pares with the original request and the raw reply text.
 * Base URLs are read from the PlatformManager singleton once, when the instance is built. Two
 * config texts are instead fetched by GET from an address held in app resources.
 */
package com.prilevio.plat.http.dao;

import android.content.Context;

import com.core.base.http.HttpRequest;
import com.core.base.utils.ResUtil;
import com.core.base.utils.SStringUtil;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.http.request.BindEmailByVcodeRequest;
import com.prilevio.plat.http.request.BindPhoneRequest;
import com.prilevio.plat.http.request.CheckUnReadMsgRequest;
import com.prilevio.plat.http.request.CsAskRequest;
import com.prilevio.plat.http.request.CsNewOrOldReplyRequest;
import com.prilevio.plat.http.request.CsQuestionDetailRequest;
import com.prilevio.plat.http.request.CsReplyReAskRequest;
import com.prilevio.plat.http.request.CsReplyStatusRequest;
import com.prilevio.plat.http.request.GameInfosRequest;
import com.prilevio.plat.http.request.GetGiftAfterBindRequest;
import com.prilevio.plat.http.request.GetGiftSerialRequest;
import com.prilevio.plat.http.request.GetSigninRewardRequest;
import com.prilevio.plat.http.request.GiftListRequest;
import com.prilevio.plat.http.request.GiftNewStatusRequest;
import com.prilevio.plat.http.request.GiftSerialListRequest;
import com.prilevio.plat.http.request.GiftSerialNewStatusRequest;
import com.prilevio.plat.http.request.GiftSingleRequest;
import com.prilevio.plat.http.request.LimitedActivityRequest;
import com.prilevio.plat.http.request.MacBindEfunRequest;
import com.prilevio.plat.http.request.PlaformPointRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.request.PlayerScoreCsReplyRequest;
import com.prilevio.plat.http.request.SendVcodeByEmailRequest;
import com.prilevio.plat.http.request.SendVcodeByPhoneRequest;
import com.prilevio.plat.http.request.UpLoadPicRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.BindEmailResponse;
import com.prilevio.plat.http.response.BindPhoneResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.CsReplyDetailResponse;
import com.prilevio.plat.http.response.CsReplyListResponse;
import com.prilevio.plat.http.response.CsReplyStatusResponse;
import com.prilevio.plat.http.response.FloatingResponse;
import com.prilevio.plat.http.response.GameInfosResponse;
import com.prilevio.plat.http.response.GetGiftRewardResponse;
import com.prilevio.plat.http.response.GetSigninRewardResponse;
import com.prilevio.plat.http.response.GetSpecialGiftRewardResponse;
import com.prilevio.plat.http.response.GiftListResponse;
import com.prilevio.plat.http.response.GiftNewStatusResponse;
import com.prilevio.plat.http.response.GiftSerialListResponse;
import com.prilevio.plat.http.response.GiftSerialNewStatusResponse;
import com.prilevio.plat.http.response.GiftSingleResponse;
import com.prilevio.plat.http.response.LimitedActivityResponse;
import com.prilevio.plat.http.response.MemberInfoResponse;
import com.prilevio.plat.http.response.PhoneAreaCodeResponse;
import com.prilevio.plat.http.response.PicUploadToServerResponse;
import com.prilevio.plat.http.response.PlatformConfigInfosResponse;
import com.prilevio.plat.http.response.PlatformPointResponse;
import com.prilevio.plat.http.response.SysInfoNewStatusResponse;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.UrlUtils;
import com.prilevio.sdk.R;

import java.util.Map;

/**
 * Package-private, so code outside com.prilevio.plat.http.dao can reach it only through the
 * Request interface. Each method blocks on HttpRequest and returns whatever response object it
 * built.
 */
class RequestImpl implements Request {

    /**
     * Used to look up endpoint paths and config URL resources, and handed to every response before
     * it parses. It is kept for the life of this object.
     */
    private Context mContext;
    //平台接口url
    private String mUrl = PlatformManager.getInstance().getUrlData().getPlatUrl();
    private String mFbUrl;
    /**
     * Holds the endpoint path found by the most recent POST-based call. Each of those methods
     * overwrites it before building its URL. The two GET-based text methods never touch it,
     * because they use their own locals.
     */
    private String mMethod;
    //游戏接口url
    private String mGameUrl = PlatformManager.getInstance().getUrlData().getGameUrl();
    //支付接口
    private String mPayUrl;

    private String mImgUpLoadUrl;

    /**
     * Set once in the constructor to the checked platform URL. limitedActivity is the only method
     * that reads it.
     */
    private String mActivityUrl;

    private String mCDNUrl;

    private String prefix;

    /**
     * The field initializers above have already read the plat and game URLs by the time this body
     * runs, so checkUrl normalizes real values before any path is appended. mPayUrl and
     * mActivityUrl take the platform URL; mFbUrl, mImgUpLoadUrl and mCDNUrl are not set here.
     */
    public RequestImpl(Context context) {
        // Replaces the raw value read by the field initializer with the result of
        // UrlUtils.checkUrl. This has to run before the next assignment, so that the pay and
        // activity URLs copy the checked value rather than the raw one.
        mUrl = UrlUtils.checkUrl(mUrl);
        // Chained assignment: mPayUrl and mActivityUrl get the same String as mUrl. No method
        // reassigns any of the three fields afterwards, so they stay equal for the life of the
        // instance.
        mPayUrl = mActivityUrl = mUrl;
        // The game base URL is checked separately from the platform one. csGameInfos is the only
        // method that posts to it.
        mGameUrl = UrlUtils.checkUrl(mGameUrl);
        // The Context is stored last because nothing above needs it: the base URLs come from
        // PlatformManager, not from resources.
        mContext = context;
    }

    private void checkMethod(String method) {
    }

    /**
     * 控制浮标按钮
     */
    @Override
    public BaseResponse<?> floatControl(PlatBaseRequest platBaseRequest) {
        // The path is looked up by resource name on every call rather than cached. It is written
        // into the shared mMethod field before the URL is built from it.
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_btn_control_url");
        // floatControl, MemberInfo and upLoadPicToServer build their parameter maps with
        // fieldValueToMap() and no request class. Every other POST method calls
        // buildPostParamsAfter6 with its own request class.
        Map<String, String> params = platBaseRequest.fieldValueToMap();
        // HttpRequest.post returns the reply body as a String. The URL is plain concatenation of
        // the checked platform base and the resource path, and nothing adds a separator here. Any
        // slash between them must already be in one of those two values.
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        FloatingResponse floatingResponse = new FloatingResponse();
        // setContext is called before pares, so the Context is already set while the reply is
        // parsed. Every method in this class keeps that order.
        floatingResponse.setContext(mContext);
        // The last argument is false for every POST-based call. It is true only in the two
        // GET-based text fetches.
        floatingResponse.pares(platBaseRequest, resultStr, false);
        return floatingResponse;
    }

    /**
     * efun_pd_method_user_info	获取用户信息
     */
    @Override
    public BaseResponse<?> MemberInfo(PlatBaseRequest platBaseRequest) {
        // Same flow as floatControl, including the fieldValueToMap parameter map, but the reply is
        // parsed into a MemberInfoResponse.
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_user_info");
        checkMethod(mMethod);
        Map<String, String> params = platBaseRequest.fieldValueToMap();
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        MemberInfoResponse memberInfoResponse = new MemberInfoResponse();
        memberInfoResponse.setContext(mContext);
        memberInfoResponse.pares(platBaseRequest, resultStr, false);
        return memberInfoResponse;
    }

    /**
     * efun_pd_method_user_header_with_url	修改用户头像
     */
    @Override
    public BaseResponse<?> upLoadHeadPic(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_user_header_with_url");
        checkMethod(mMethod);
        // From here on, each POST method passes its own request class to buildPostParamsAfter6,
        // paired with that method's endpoint resource. A new endpoint needs both a resource name
        // and a matching class.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(UpLoadPicRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        // CommonStatusResponse is the reply type for seven status-only calls: this upload, both
        // verification-code sends, the device bind call, csAsk, csReplyReAsk and
        // playerScoreCsReply.
        CommonStatusResponse commonResponse = new CommonStatusResponse();
        commonResponse.setContext(mContext);
        commonResponse.pares(platBaseRequest, resultStr, false);
        return commonResponse;
    }

    @Override
    public BaseResponse<?> upLoadPicToServer(PlatBaseRequest platBaseRequest) {
        // A complete URL carried by the request takes priority and is posted to as it is. Only
        // when SStringUtil.isEmpty reports it empty does the method fall back to the platform base
        // plus the resource path. Example: with a full upload address on the request, the post
        // goes there and mMethod keeps the value left by the previous call.
        String url = platBaseRequest.getCompleteUrl();
        if (SStringUtil.isEmpty(url)) {
            mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_upload_pic_to_server");
            checkMethod(mMethod);
            url = mUrl + mMethod;
        }
        // The parameters are built the same way in both branches; only the target URL differs.
        Map<String, String> params = platBaseRequest.fieldValueToMap();
        String resultStr = HttpRequest.post(url, params);
        PicUploadToServerResponse picUploadToServerResponse = new PicUploadToServerResponse();
        picUploadToServerResponse.setContext(mContext);
        picUploadToServerResponse.pares(platBaseRequest, resultStr, false);
        return picUploadToServerResponse;
    }

    @Override
    public BaseResponse<?> sendVcodeByPhone(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_phone_send_vcode");
        checkMethod(mMethod);
        // Same flow as upLoadHeadPic, with SendVcodeByPhoneRequest as the parameter class. The
        // reply carries only a status.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(SendVcodeByPhoneRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        CommonStatusResponse statusResponse = new CommonStatusResponse();
        statusResponse.setContext(mContext);
        statusResponse.pares(platBaseRequest, resultStr, false);
        return statusResponse;
    }

    @Override
    public BaseResponse<?> sendVcodeByEmail(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_send_vcode_to_email");
        checkMethod(mMethod);
        // Same flow as the phone variant but with its own endpoint resource and
        // SendVcodeByEmailRequest. The two sends share nothing except the response type.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(SendVcodeByEmailRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        CommonStatusResponse statusResponse = new CommonStatusResponse();
        statusResponse.setContext(mContext);
        statusResponse.pares(platBaseRequest, resultStr, false);
        return statusResponse;
    }

    @Override
    public BaseResponse<?> bindPhone(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_bind_phone");
        checkMethod(mMethod);
        // The bind result is parsed into BindPhoneResponse, not a status-only type. Callers can
        // therefore read more than success or failure from it.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(BindPhoneRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        BindPhoneResponse bindPhoneResponse = new BindPhoneResponse();
        bindPhoneResponse.setContext(mContext);
        bindPhoneResponse.pares(platBaseRequest, resultStr, false);
        return bindPhoneResponse;
    }

    @Override
    public BaseResponse<?> getGiftAfterBind(PlatBaseRequest platBaseRequest) {
        //绑定成功，领取礼包
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_get_bind_gift");
        checkMethod(mMethod);
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GetGiftAfterBindRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        // The reply is parsed into GetSpecialGiftRewardResponse. This is a different type from the
        // GetGiftRewardResponse that getGiftSerial uses, even though both calls hand out a gift.
        GetSpecialGiftRewardResponse bindGiftResponse = new GetSpecialGiftRewardResponse();
        bindGiftResponse.setContext(mContext);
        bindGiftResponse.pares(platBaseRequest, resultStr, false);
        return bindGiftResponse;
    }

    @Override
    public BaseResponse<?> bindEmailByVcode(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_bind_email_by_vcode");
        checkMethod(mMethod);
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(BindEmailByVcodeRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        // The email bind uses its own response type, BindEmailResponse, in parallel with
        // BindPhoneResponse for the phone bind.
        BindEmailResponse bindEmailResponse = new BindEmailResponse();
        bindEmailResponse.setContext(mContext);
        bindEmailResponse.pares(platBaseRequest, resultStr, false);
        return bindEmailResponse;
    }

    @Override
    public BaseResponse<?> getPlatformPoint(PlatBaseRequest platBaseRequest) {
        //获取平台币结果
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_person_point");
        checkMethod(mMethod);
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(PlaformPointRequest.class);
        // Posted to mPayUrl, which the constructor sets to the platform URL.
        String resultStr = HttpRequest.post(mPayUrl + mMethod, params);
        PlatformPointResponse platformPointResponse = new PlatformPointResponse();
        platformPointResponse.setContext(mContext);
        platformPointResponse.pares(platBaseRequest, resultStr, false);
        return platformPointResponse;
    }

    @Override
    public BaseResponse<?> macBindEfun(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_mac_bind_efun");
        checkMethod(mMethod);
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(MacBindEfunRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        // Despite the field-style m prefix, this is a local variable: a new CommonStatusResponse
        // is created on each call.
        CommonStatusResponse mMacBindEfunResponse = new CommonStatusResponse();
        mMacBindEfunResponse.setContext(mContext);
        mMacBindEfunResponse.pares(platBaseRequest, resultStr, false);
        return mMacBindEfunResponse;
    }


    @Override
    public BaseResponse<?> getSigninReward(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_get_signin_reward");
        checkMethod(mMethod);
        // GetSigninRewardRequest supplies the parameters and GetSigninRewardResponse holds the
        // parsed reply. Otherwise the flow matches the other POST methods.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GetSigninRewardRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        GetSigninRewardResponse getSigninRewardResponse = new GetSigninRewardResponse();
        getSigninRewardResponse.setContext(mContext);
        getSigninRewardResponse.pares(platBaseRequest, resultStr, false);
        return getSigninRewardResponse;
    }

    /**
     * 礼包列表
     */
    @Override
    public BaseResponse<?> getGiftList(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_gift_list");
        checkMethod(mMethod);
        // The list request goes to the platform base. The reply is a GiftListResponse, separate
        // from the single-item and serial list types further down.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GiftListRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        GiftListResponse giftListResponse = new GiftListResponse();
        giftListResponse.setContext(mContext);
        giftListResponse.pares(platBaseRequest, resultStr, false);
        return giftListResponse;
    }

    @Override
    public BaseResponse<?> getGiftSerial(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_get_gift_serial");
        checkMethod(mMethod);
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GetGiftSerialRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        // The call is named for a serial, but the reply is parsed into GetGiftRewardResponse, not
        // a serial-specific type.
        GetGiftRewardResponse getGiftSerialResponse = new GetGiftRewardResponse();
        getGiftSerialResponse.setContext(mContext);
        getGiftSerialResponse.pares(platBaseRequest, resultStr, false);
        return getGiftSerialResponse;
    }

    @Override
    public BaseResponse<?> giftNewStatus(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_new_gift_status");
        checkMethod(mMethod);
        // Checks for new gifts through its own endpoint. giftSerialNewStatus later does the same
        // for serials with a different resource, request and response.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GiftNewStatusRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        GiftNewStatusResponse giftNewStatusResponse = new GiftNewStatusResponse();
        giftNewStatusResponse.setContext(mContext);
        giftNewStatusResponse.pares(platBaseRequest, resultStr, false);
        return giftNewStatusResponse;
    }

    @Override
    public BaseResponse<?> giftSerialList(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_gift_self_list");
        checkMethod(mMethod);
        // The endpoint resource name and the request and response classes differ in wording. The
        // pairing is fixed here by code, not derived from the names.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GiftSerialListRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        GiftSerialListResponse giftSerialListResponse = new GiftSerialListResponse();
        giftSerialListResponse.setContext(mContext);
        giftSerialListResponse.pares(platBaseRequest, resultStr, false);
        return giftSerialListResponse;
    }

    @Override
    public BaseResponse<?> csAsk(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_cs_ask");
        checkMethod(mMethod);
        // Submits a customer-service question. Only a status comes back, parsed into
        // CommonStatusResponse.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(CsAskRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        CommonStatusResponse statusResponse = new CommonStatusResponse();
        statusResponse.setContext(mContext);
        statusResponse.pares(platBaseRequest, resultStr, false);
        return statusResponse;
    }

    @Override
    public BaseResponse<?> newOrOldReplyList(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_cs_new_or_old_reply_qs_list");
        checkMethod(mMethod);
        // One endpoint and one request class serve both the new and the old reply lists. Any
        // choice between them must be carried inside the request's own fields.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(CsNewOrOldReplyRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        CsReplyListResponse csReplyListResponse = new CsReplyListResponse();
        csReplyListResponse.setContext(mContext);
        csReplyListResponse.pares(platBaseRequest, resultStr, false);
        return csReplyListResponse;
    }

    @Override
    public BaseResponse<?> csQuestionDetail(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_cs_question_detail");
        checkMethod(mMethod);
        // The detail reply is parsed into CsReplyDetailResponse, the same family as
        // CsReplyListResponse and CsReplyStatusResponse used by the other customer-service calls.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(CsQuestionDetailRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);

        CsReplyDetailResponse csReplyDetailResponse = new CsReplyDetailResponse();
        csReplyDetailResponse.setContext(mContext);
        csReplyDetailResponse.pares(platBaseRequest, resultStr, false);
        return csReplyDetailResponse;
    }

    @Override
    public BaseResponse<?> csReplyReAsk(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_cs_reply_reask");
        checkMethod(mMethod);
        // A follow-up question on an existing reply. Like csAsk, it only returns a status.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(CsReplyReAskRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        CommonStatusResponse statusResponse = new CommonStatusResponse();
        statusResponse.setContext(mContext);
        statusResponse.pares(platBaseRequest, resultStr, false);
        return statusResponse;
    }

    @Override
    public BaseResponse<?> playerScoreCsReply(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_player_score_cs_reply");
        checkMethod(mMethod);
        // Rating a customer-service reply also returns just a status, through the shared
        // CommonStatusResponse type.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(PlayerScoreCsReplyRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        CommonStatusResponse statusResponse = new CommonStatusResponse();
        statusResponse.setContext(mContext);
        statusResponse.pares(platBaseRequest, resultStr, false);
        return statusResponse;
    }

    @Override
    public BaseResponse<?> checkUnReadMsg(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_check_unread_msg");
        checkMethod(mMethod);
        // Despite the request class name, the reply is parsed into SysInfoNewStatusResponse.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(CheckUnReadMsgRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        SysInfoNewStatusResponse sysInfoNewStatusResponse = new SysInfoNewStatusResponse();
        sysInfoNewStatusResponse.setContext(mContext);
        sysInfoNewStatusResponse.pares(platBaseRequest, resultStr, false);
        return sysInfoNewStatusResponse;
    }

    @Override
    public BaseResponse<?> csGameInfos(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_cs_get_gameInfos");
        checkMethod(mMethod);
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GameInfosRequest.class);
        // This is the only post to mGameUrl. Every other POST goes to the platform base or to
        // fields copied from it, so a different game URL affects just this call.
        String resultStr = HttpRequest.post(mGameUrl + mMethod, params);
        GameInfosResponse gameInfosResponse = new GameInfosResponse();
        gameInfosResponse.setContext(mContext);
        gameInfosResponse.pares(platBaseRequest, resultStr, false);
        return gameInfosResponse;
    }

    @Override
    public BaseResponse<?> getPlatformConfigInfosOfText(PlatBaseRequest platBaseRequest) {

        // This local mUrl shadows the field, so the platform base is neither used nor changed
        // here. The address is the pd_config_url resource followed by a method resource whose
        // format placeholders String.format fills with the current game code. For example, if that
        // resource holds one %s, the game code replaces it, giving one address per game.
        String mUrl = mContext.getString(R.string.pd_config_url) + String.format(mContext
                .getString(R.string.efun_pd_method_text_platform_config_infos), PlatformManager
                .getInstance().getPlatformData().getGameCode());
        // Logs the full GET address before the request is made.
        Lg.d(mUrl);
        // A GET with no parameters, so the request object is never sent. It is only passed to
        // pares together with the reply.
        String resultStr = HttpRequest.get(mUrl);
        PlatformConfigInfosResponse bulidListConfig = new PlatformConfigInfosResponse();
        bulidListConfig.setContext(mContext);
        bulidListConfig.pares(platBaseRequest, resultStr, true);
        return bulidListConfig;
    }

    @Override
    public BaseResponse<?> getPhoneAreaCodeOfText(PlatBaseRequest platBaseRequest) {
        // Built with getText().toString() and with no format step. The game code is not used, so
        // the address is the same for every game.
        String mUrl = mContext.getText(R.string.pd_config_url).toString() + mContext.getText(R
                .string.efun_pd_method_text_phone_area_code).toString();
        Lg.d(mUrl);
        String resultStr = HttpRequest.get(mUrl);
        PhoneAreaCodeResponse phoneAreaCodeResponse = new PhoneAreaCodeResponse();
        phoneAreaCodeResponse.setContext(mContext);
        // As with the platform config text, true is passed here, unlike in every POST method.
        phoneAreaCodeResponse.pares(platBaseRequest, resultStr, true);
        return phoneAreaCodeResponse;
    }

    @Override
    public BaseResponse<?> getPlayerAreaOfText(PlatBaseRequest platBaseRequest) {
        return null;
    }

    @Override
    public BaseResponse<?> limitedActivity(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_limited_activity");
        checkMethod(mMethod);
        // Parameters come from LimitedActivityRequest. The target base is the activity field
        // rather than mUrl, although the two hold the same value.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(LimitedActivityRequest.class);
        // Posted to mActivityUrl, which the constructor sets to the platform URL.
        String resultStr = HttpRequest.post(mActivityUrl + mMethod, params);
        LimitedActivityResponse limitedActivityResponse = new LimitedActivityResponse();
        limitedActivityResponse.setContext(mContext);
        limitedActivityResponse.pares(platBaseRequest, resultStr, false);
        return limitedActivityResponse;
    }

    @Override
    public BaseResponse<?> giftSerialNewStatus(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_new_gift_serial_status");
        checkMethod(mMethod);
        // This is separate from giftNewStatus: it has its own endpoint resource, request class and
        // response type, so the two status checks can be changed independently.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GiftSerialNewStatusRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        GiftSerialNewStatusResponse giftSerialNewStatusResponse = new GiftSerialNewStatusResponse();
        giftSerialNewStatusResponse.setContext(mContext);
        giftSerialNewStatusResponse.pares(platBaseRequest, resultStr, false);
        return giftSerialNewStatusResponse;
    }

    @Override
    public BaseResponse<?> csNewReplyStatus(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_method_new_reply_status");
        checkMethod(mMethod);
        // Checks for new customer-service replies and parses the result into
        // CsReplyStatusResponse.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(CsReplyStatusRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        CsReplyStatusResponse csReplyStatusResponse = new CsReplyStatusResponse();
        csReplyStatusResponse.setContext(mContext);
        csReplyStatusResponse.pares(platBaseRequest, resultStr, false);
        return csReplyStatusResponse;
    }


    @Override
    public BaseResponse<?> getGiftSingleItem(PlatBaseRequest platBaseRequest) {
        mMethod = ResUtil.findStringByName(mContext, "efun_pd_mothod_single_gift");
        checkMethod(mMethod);
        // Fetches a single gift through GiftSingleRequest and parses it into GiftSingleResponse,
        // apart from the list-based gift calls above.
        Map<String, String> params = platBaseRequest.buildPostParamsAfter6(GiftSingleRequest.class);
        String resultStr = HttpRequest.post(mUrl + mMethod, params);
        GiftSingleResponse giftSingleResponse = new GiftSingleResponse();
        giftSingleResponse.setContext(mContext);
        giftSingleResponse.pares(platBaseRequest, resultStr, false);
        return giftSingleResponse;
    }
}
