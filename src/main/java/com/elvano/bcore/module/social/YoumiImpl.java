/*
 * Connects a host-side command surface to the instant-messaging service (YIMService) and the voice
 * engine (api). attachBaseContext parses a JSON config into appkey, sercetKey, zone and language.
 * init then stores the activity and runs initIm before initTalk, because initTalk hands the voice
 * engine the callback object that initIm creates. Each YM-prefixed method takes a map of loosely
 * typed arguments and converts them with StringUtil.toString. It either forwards them to the IM
 * service or voice engine, or logs a parameter error and returns. Some voice calls report back
 * through SocialCallback.normal; the rest report through the registered YouMiIMCallback.
 */
package com.elvano.bcore.module.social;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.youme.imsdk.YIMService;
import com.youme.voiceengine.api;
import com.youme.voiceengine.mgr.YouMeManager;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YoumiImpl extends SocialBase {

    /**
     * Holder idiom: the JVM creates mInstance only when InstanceImpl is first loaded, which is the
     * first getInstance call, and class initialization makes that creation happen once even across
     * threads.
     */
    private static class InstanceImpl {
        private static final YoumiImpl mInstance = new YoumiImpl();
    }
    public static final YoumiImpl getInstance() {
        return InstanceImpl.mInstance;
    }

    private String sercetKey;
    private String appkey;
    /**
     * zone and language start as "0", so a config that fails to parse keeps these defaults. A
     * config lacking "zone" throws at that key, so appkey and sercetKey are already set while zone
     * and language stay "0".
     */
    private String zone = "0";
    private String language = "0";
    private Activity mActivity;
    /**
     * One callback object serves both services: initIm registers it for login, message, chat-room
     * and audio-play events, and initTalk sets it as the voice engine callback.
     */
    private YouMiIMCallback miIMCallback;

    @Override
    public void attachBaseContext(Application app, Context base, String config) {
        super.attachBaseContext(app, base, config);
        try {
            // Keys are read in order and the first missing key aborts the rest, so only the fields
            // before it get config values.
            JSONObject jsonObject = new JSONObject(config);
            appkey = jsonObject.getString("appkey");
            sercetKey = jsonObject.getString("secretkey");
            zone = jsonObject.getString("zone");
            language = jsonObject.getString("language");
            BCoreLog.d("appkey:" + appkey + "  serverZone:" + zone + "   language：" + language);
        } catch (JSONException e) {
            BCoreLog.d("im config error:" + e.getMessage());
        }
    }

    @Override
    public void init(Activity act, Map<String, String> params){
        super.init(act,params);
        mActivity = act;
        initIm();
        initTalk();
    }
    public void initIm(){
        miIMCallback = new YouMiIMCallback(mActivity);
        // zone must be a numeric string for Integer.valueOf. The init result is only logged, and
        // listener registration goes ahead whatever the result.
        int result = YIMService.getInstance().init(mActivity, appkey,sercetKey, Integer.valueOf(zone));
        BCoreLog.d("YoumiImpl :"+result);
        YIMService.getInstance().registerLoginListener(miIMCallback);
        YIMService.getInstance().registerMessageListener(miIMCallback);
        YIMService.getInstance().registerChatRoomListenr(miIMCallback);
        YIMService.getInstance().registerAudioPlayListener(miIMCallback);
        // Speech recognition language is optional; a non-numeric value or any SDK error is caught
        // and printed, so init still completes.
        if(language!=null && !language.isEmpty()){
            try {
                YIMService.getInstance().setSpeechRecognizeLanguage(Integer.valueOf(language));
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }
    public void initTalk(){
        //初始化游密语音
        YouMeManager.Init(mActivity);
        // The callback must be set before api.init so that events raised during engine
        // initialization reach miIMCallback. This relies on initIm having already assigned it.
        api.SetCallback(miIMCallback);
        // The engine gets the same key, secret and numeric zone as the IM service, plus a fixed
        // "cn" argument.
        api.init(appkey,sercetKey, Integer.valueOf(zone),"cn");
    }
    //----------------------------------------------登陆-----------------------------------------------
    /** 登录  user_id, password, token*/
    public void YMLogin(Map<String, Object> map){
        String user_id = StringUtil.toString(map.get("user_id"));
        String password = StringUtil.toString(map.get("password"));
        String token = StringUtil.toString(map.get("token"));
        // A null user_id or password is rejected; an empty string still goes through to login.
        if(user_id==null || password == null){
            BCoreLog.d("参数设置有误");
        }else {
            YIMService.getInstance().login(user_id, password, token);
        }
    }
    /** 退出登录*/
    public void YMLogout(Map<String, Object> map){
        YIMService.getInstance().logout();
    }
    /** 加入聊天室 room_id*/
    public void YMJoinChatRoom(Map<String, Object> map){
        String room_id = StringUtil.toString(map.get("room_id"));
        // TextUtils.isEmpty rejects both null and "", which is stricter than the null-only check
        // in YMLogin.
        if(TextUtils.isEmpty(room_id)){
            BCoreLog.d("参数设置有误");
        }else {
            YIMService.getInstance().joinChatRoom(room_id);
        }
    }
    /** 离开聊天室 room_id*/
    public void YMLeaveChatRoom(Map<String, Object> map){
        String room_id = StringUtil.toString(map.get("room_id"));
        if(TextUtils.isEmpty(room_id)){
            BCoreLog.d("参数设置有误");
        }else {
            YIMService.getInstance().leaveChatRoom(room_id);
        }
    }
    /** 获取频道内总人数 room_id*/
    public void YMGetRoomMemberCount(Map<String, Object> map){
        String room_id = StringUtil.toString(map.get("room_id"));
        if(TextUtils.isEmpty(room_id)){
            BCoreLog.d("参数设置有误");
        }else {
            YIMService.getInstance().getRoomMemberCount(room_id);
        }
    }
    //-------------------------------------消息部分-----------------------------------------------------
    /** 发送文本消息 receiver_id, chat_type(1 或 2), content*/
    public void YMSendTextMessage(Map<String, Object> map){
        String receiver_id = StringUtil.toString(map.get("receiver_id"));
        String chat_type = StringUtil.toString(map.get("chat_type"));
        String content = StringUtil.toString(map.get("content"));
        // The first check rejects any null value. The chat_type check below rejects an
        // out-of-range type, so Integer.valueOf there only ever sees "1" or "2".
        if(receiver_id ==null || chat_type==null || content == null){
            BCoreLog.d("参数设置有误");
        }else if(!"1".equals(chat_type) && !"2".equals(chat_type) ){
            BCoreLog.d("chat_type 参数设置有误");
        }else {
            // The trailing argument is always an empty string here.
            YIMService.getInstance().sendTextMessage(receiver_id, Integer.valueOf(chat_type), content, "");
        }
    }
    /** 开始录音（不进行翻译）receiver_id, chat_type(1 或 2)*/
    public void YMStartOnlyRecordAudioMessage(Map<String, Object> map){
        String receiver_id = StringUtil.toString(map.get("receiver_id"));
        String chat_type = StringUtil.toString(map.get("chat_type"));
        if(receiver_id ==null || chat_type==null){
            BCoreLog.d("参数设置有误");
        }else if(!"1".equals(chat_type) && !"2".equals(chat_type)){
            BCoreLog.d("chat_type 参数设置有误");
        }else {
            // Same validation as YMSendTextMessage minus content; the valid chat_type is converted
            // to 1 or 2.
            YIMService.getInstance().startOnlyRecordAudioMessage(receiver_id, Integer.valueOf(chat_type));
        }
    }
    /** 开始录音（进行翻译）receiver_id, chat_type(1 或 2)*/
    public void YMStartRecordAudioMessage(Map<String, Object> map){
        String receiver_id = StringUtil.toString(map.get("receiver_id"));
        String chat_type = StringUtil.toString(map.get("chat_type"));
        if(receiver_id ==null || chat_type==null){
            BCoreLog.d("参数设置有误");
        }else if(!"1".equals(chat_type) && !"2".equals(chat_type)){
            BCoreLog.d("chat_type 参数设置有误");
        }else {
            YIMService.getInstance().startRecordAudioMessage(receiver_id, Integer.valueOf(chat_type));
        }
    }
    /** 停止录音并发送 attach_msg*/
    public void YMStopAndSendAudioMessage(Map<String, Object> map){
        String attach_msg = StringUtil.toString(map.get("attach_msg"));
        // attach_msg is passed on without validation.
        YIMService.getInstance().stopAndSendAudioMessage(attach_msg);
    }
    /** 取消发送语音*/
    public void YMCancleAudioMessage(Map<String, Object> map){
        YIMService.getInstance().cancleAudioMessage();
    }

    /** 播放语音消息 path : 消息路径*/
    public void YMStartPlayAudio(Map<String, Object> map){
        // Playback is stopped before the path is checked, so a call with no path still stops
        // whatever is playing.
        YIMService.getInstance().StopPlayAudio();
        String path = StringUtil.toString(map.get("path"));
        if(path==null){
            BCoreLog.d("参数设置有误");
        }else {
            YIMService.getInstance().StartPlayAudio(path);
        }
    }
    /** 停止语音消息播放*/
    public void YMStopPlayAudio(Map<String, Object> map){
        YIMService.getInstance().StopPlayAudio();
    }
    //---------------------------------------------黑名单部分----------------------------------------------------------
    /** 屏蔽或解除屏蔽某个玩家 user_id, block(屏蔽=1，解除屏蔽=0)*/
    public void YMBlockUser(Map<String, Object> map){
        String user_id = StringUtil.toString(map.get("user_id"));
        String blockStr = StringUtil.toString(map.get("block"));
        // Only "0" and "1" are accepted; any other block value returns before blockUser, so the
        // block list is not changed.
        boolean block = false;
        if(user_id==null || blockStr ==null){
            BCoreLog.d("参数设置有误");
        }else{
            if("0".equals(blockStr)){
                block = false;
            }else if("1".equals(blockStr)){
                block = true;
            }else{
                BCoreLog.d("block 参数设置有误");
                return;
            }
            YIMService.getInstance().blockUser(user_id,block );
        }
    }

    /** 解除屏蔽所有玩家*/
    public void YMUnBlockAllUser(Map<String, Object> map){
        YIMService.getInstance().unBlockAllUser();
    }

    /** 获取屏蔽名单*/
    public void YMGetBlockUsers(Map<String, Object> map){
        YIMService.getInstance().getBlockUsers();
    }
    /** 举报*/
    public void YMAccusation(Map<String, Object> map){
        String userID = StringUtil.toString(map.get("user_id"));
        // The report source is read from the "chat_type" key.
        String source = StringUtil.toString(map.get("chat_type"));
        String reason = StringUtil.toString(map.get("reason"));
        String description = StringUtil.toString(map.get("description"));
        String nickname = StringUtil.toString(map.get("nickname"));
        String level = StringUtil.toString(map.get("level"));
        String vip_level = StringUtil.toString(map.get("vip_level"));
        try {
            // nickname, level and vip_level go into a JSON string passed as the report's extra
            // data.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nickname", nickname);
            jsonObject.put("level", level);
            jsonObject.put("vip_level", vip_level);
            // A missing or non-numeric chat_type or reason is caught below and only logged, as bad
            // arguments are elsewhere.
            YIMService.getInstance().accusation(userID, Integer.valueOf(source), Integer.valueOf(reason), description,jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the report is resent with "" in place of the extra data.
            YIMService.getInstance().accusation(userID,Integer.valueOf(source),Integer.valueOf(reason),description,"");
        } catch (NumberFormatException e) {
            BCoreLog.d("参数设置有误");
        }
    }


    //---------------------------游密语音---------------------------------------------------------------
    /** 加入频道(游密) user_id, room_id*/
    public void YMJoinChannelSingleMode(Map<String, Object> map){
        String user_id = StringUtil.toString(map.get("user_id"));
        String room_id = StringUtil.toString(map.get("room_id"));
        // Either ID being null rejects the call.
        if(user_id==null || room_id == null){
            BCoreLog.d("参数设置有误");
        }else {
            // Joins with fixed arguments 1 and false; only the user and room IDs come from the
            // caller.
            api.joinChannelSingleMode(user_id,room_id,1,false);
        }
    }
    /** 退出所有频道*/
    public void YMLeaveChannelAll(Map<String, Object> map){
        api.leaveChannelAll();
    }
    /** 设置是否使用扬声器播放 loudspeaker 0 扬声器播放, 其他 不使用扬声器*/
    public void YMsetOutputToSpeaker(Map<String, Object> map){
        String loudspeaker = StringUtil.toString(map.get("loudspeaker"));
        int resultcode = -1;
        // Only "0" selects the speaker; any other value, including a missing key, turns it off.
        if("0".equals(loudspeaker)){
            resultcode = api.setOutputToSpeaker(true);
        }else {
            resultcode = api.setOutputToSpeaker(false);
        }
        // The callback message is "code|text": result 0 reports status 1 with "0|切换成功", and any
        // other code such as -1 reports status -1 with "-1|切换失败".
        if(resultcode == 0){
            SocialCallback.normal("YMsetOutputToSpeaker", 1,resultcode+"|"+"切换成功");
        }else {
            SocialCallback.normal("YMsetOutputToSpeaker", -1,resultcode+"|"+"切换失败");
        }

    }
    /** 设置扬声器静音 mute 0 静音 , 1 取消静音*/
    public void YMsetSpeakerMute(Map<String, Object> map){
        String mute = StringUtil.toString(map.get("mute"));
        // "0" means mute and "1" means unmute, inverse to the numeric values; any other value
        // changes nothing.
        if("0".equals(mute)){
            api.setSpeakerMute(true);
        }else if("1".equals(mute)){
            api.setSpeakerMute(false);
        }else {
            BCoreLog.d("mute 参数设置有误");
        }
    }
    /** 打开或关闭麦克风 mute 0 关闭麦克风 , 1 打开*/
    public void YMsetMicrophoneMute(Map<String, Object> map){
        String mute = StringUtil.toString(map.get("mute"));
        // As in YMsetSpeakerMute, "0" mutes and "1" unmutes the microphone.
        if("0".equals(mute)){
            api.setMicrophoneMute(true);
        }else if("1".equals(mute)){
            api.setMicrophoneMute(false);
        }else {
            BCoreLog.d("mute 参数设置有误");
        }
    }

    /** 设置音量 volume*/
    public void YMSetVolume(Map<String,Object> map){
        String volume = StringUtil.toString(map.get("volume"));
        try {
            // Any failure is caught and logged, such as a NumberFormatException for "abc" or a
            // missing volume. No callback is sent in either case.
            api.setVolume(Integer.valueOf(volume));
        }catch (Exception e){
            BCoreLog.d("YMSetVolume 异常："+e.getMessage());
        }
    }

    /** 获取音量 volume*/
    public void YMGetVolume(Map<String,Object> map){
        // The volume is sent back wrapped as {"volume": n} with status 1. Only a JSON failure
        // sends status -1 instead.
        int volume =api.getVolume();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("volume", volume);
            SocialCallback.normal("YMGetVolume", 1,"获取音量成功",jsonObject);
        } catch (JSONException e) {
            BCoreLog.d("YMGetVolume 异常："+e.getMessage());
            SocialCallback.normal("YMGetVolume", -1,"获取音量失败");
        }
    }

    /** 设置静音时是否释放麦克风*/
    public void YMSetReleaseMicWhenMute(Map<String,Object> map){
        String value = StringUtil.toString(map.get("releasemic"));
        int result = -1;
       // "0" sets release to true; every other value, including a missing one, sets it to false.
       // Result 0 maps to status 1 and anything else to -1.
       if("0".equals(value)){
            result = api.setReleaseMicWhenMute(true);
        }else {
            result =api.setReleaseMicWhenMute(false);
        }
        if(result == 0){
            SocialCallback.normal("YMSetReleaseMicWhenMute", 1,"设置是否释放麦克风成功");
        }else {
            SocialCallback.normal("YMSetReleaseMicWhenMute", -1,"设置是否释放麦克风失败");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are passed only to the IM service; the voice engine is not paused here.
        YIMService.getInstance().onPause(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        YIMService.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the voice engine is uninitialized on destroy; the IM service gets no call here.
        api.unInit();
    }

    @Override
    public String getFuncPrefix() {
        // The command methods in this class all begin with this "YM" prefix.
        return "YM";
    }


    public void YMSetOnlyRecognizeSpeechText(Map<String, Object> map){
        String recognition = StringUtil.toString(map.get("recognition"));
        // Here "0" turns the setting off and "1" on, the opposite of the mute methods above; other
        // values are only logged.
        if("0".equals(recognition)){
            YIMService.getInstance().setOnlyRecognizeSpeechText(false);
        }else if("1".equals(recognition)){
            YIMService.getInstance().setOnlyRecognizeSpeechText(true);
        }else {
            BCoreLog.d("recognition 参数设置有误");
        }
    }
}
