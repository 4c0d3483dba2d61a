/*
 * Receives login, chat-room, message, audio, block-list, accusation and voice-channel events from
 * the YouMe IM and voice SDKs, and passes the ones it handles to SocialCallback.normal under a
 * YoumiConst function name. A handler maps an SDK code of 0 to status 1, with an optional
 * JSONObject or string payload, and any other code to status -1, usually with the code and a '|'
 * at the front of the message. The single field, the Context, is read only when naming files for
 * incoming voice messages. Many listener methods are empty and report nothing.
 */
package com.elvano.bcore.module.social;

import android.content.Context;

import com.youme.imsdk.ContactsSessionInfo;
import com.youme.imsdk.YIMExtraUserInfo;
import com.youme.imsdk.YIMForbiddenSpeakInfo;
import com.youme.imsdk.YIMHistoryMessage;
import com.youme.imsdk.YIMMessage;
import com.youme.imsdk.YIMMessageBodyAudio;
import com.youme.imsdk.YIMMessageBodyText;
import com.youme.imsdk.YIMService;
import com.youme.imsdk.internal.UserStatusInfo;
import com.youme.voiceengine.MemberChange;
import com.youme.voiceengine.YouMeCallBackInterface;
import com.youme.voiceengine.api;
import com.elvano.bcore.base.BCoreLog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName YouMiIMCallback.java
 * @Description: 语音回调
 */
public class YouMiIMCallback implements YIMService.LoginListener,
		YIMService.ChatRoomListener, YIMService.MessageListener,
		YIMService.ContactListener, YIMService.ReconnectListener,
        YIMService.AudioPlayListener,YouMeCallBackInterface {
	/**
	 * Read only in onRecvMessage, to find the app's external files directory when building the
	 * save path for a received voice message.
	 */
	private Context context;

	public YouMiIMCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onLogin(String userId, Integer errcode) {

		// A zero code means success. The payload carries user_id and is passed as a string through
		// toString(), for example {"user_id":"u1"} for userId u1. The other handlers pass the
		// JSONObject itself.
		if (errcode == 0) {
			try {
				JSONObject object = new JSONObject();
				object.put("user_id", userId);
				SocialCallback.normal(YoumiConst.FUNC_LOGIN, 1, userId
						+ "登录成功", object.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				// If building the payload throws, the login is reported with status -1 and a
				// message that begins "0|", although the SDK returned success.
				SocialCallback.normal(YoumiConst.FUNC_LOGIN, -1, errcode
						+ "|登录失败");
			}
		} else {
			SocialCallback.normal(YoumiConst.FUNC_LOGIN, -1, errcode + "|登录失败");
		}
		BCoreLog.d("YouMiIMCallback：onLogin");
	}

	@Override
	public void onLogout() {
		SocialCallback.normal(YoumiConst.FUNC_LOGOUT, 1, "退出账号成功");
	}

	@Override
	public void onJoinChatRoom(Integer errorcode, String roomID) {
		// On success the JSONObject itself is passed rather than its string form. Any non-zero
		// code reports -1 and no room ID.
		if (errorcode == 0) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("room_id", roomID);
				SocialCallback.normal(YoumiConst.FUNC_JOINICHATROOM, 1,
						"进入频道成功", jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				SocialCallback.normal(YoumiConst.FUNC_JOINICHATROOM, -1,
						errorcode + "|进入频道成功成功，解析数据失败");
			}

		} else {
			SocialCallback.normal(YoumiConst.FUNC_JOINICHATROOM, -1, errorcode
					+ "|进入频道失败");
		}
	}

	@Override
	public void onLeaveChatRoom(Integer errorcode, String roomID) {
		if (errorcode == 0) {
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("room_id", roomID);
				SocialCallback.normal(YoumiConst.FUNC_LEAVECHATROOM, 1,
						"离开房间成功", jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				SocialCallback.normal(YoumiConst.FUNC_LEAVECHATROOM, -1,
						errorcode + "|离开房间成功 ，解析错误");
			}

		} else {
			SocialCallback.normal(YoumiConst.FUNC_LEAVECHATROOM, -1, errorcode
					+ "|错误");

		}

	}

	@Override
	public void onUserJoinChatRoom(String userId, String roomID) {

	}

	@Override
	public void onUserLeaveChatRoom(String userId, String roomID) {

	}

	@Override
	public void OnGetRoomMemberCount(Integer errorcode, String chatRoomID,
			Integer count) {
		// The payload is built before the code is checked, but it is sent only for a zero code. A
		// non-zero code reports -1 with the message alone, so room_id and count are lost.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("room_id", chatRoomID);
			jsonObject.put("count", count);

			if (errorcode == 0) {
				SocialCallback.normal(YoumiConst.FUNC_GETROOMMEMBERCOUNT, 1,
						"获取房间人数成功", jsonObject);
			} else {
				SocialCallback.normal(YoumiConst.FUNC_GETROOMMEMBERCOUNT, -1,
						errorcode + "|获取房间人数失败");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			SocialCallback.normal(YoumiConst.FUNC_GETROOMMEMBERCOUNT, -1,
					errorcode + "|获取房间人数失败");
		}
	}

	@Override
	public void OnLeaveAllChatRooms(Integer errorcode) {

	}

	@Override
	public void onSendMessageStatus(Long requestID, Integer errorcode,
			Integer sendTime, Boolean isForbidRoom, Integer reasonType,
			Long forbidEndTime) {
		// All five send-status fields are packed first so that the success report can carry the
		// forbid details. A non-zero code sends only the code and a message, without this payload.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("forbid_end_time", forbidEndTime);
			jsonObject.put("message_id", requestID);
			jsonObject.put("is_forbid_room", isForbidRoom);
			jsonObject.put("send_time", sendTime);
			jsonObject.put("reason_type", reasonType);

			if (errorcode == 0) {
				SocialCallback.normal(YoumiConst.FUNC_SENDTEXTMESSAGE, 1,
						"发送文本信息成功", jsonObject);
			} else {
				SocialCallback.normal(YoumiConst.FUNC_SENDTEXTMESSAGE, -1,
						errorcode + "|发送文本信息成功，但是解析失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			SocialCallback.normal(YoumiConst.FUNC_SENDTEXTMESSAGE, -1,
					errorcode + "|发送文本信息失败");
		}

	}

	@Override
	public void onRecvMessage(YIMMessage yimMessage) {
		// Null messages are ignored. Of the message types, only text (1) and voice (5) are
		// forwarded, and any other type produces no report.
		if (yimMessage != null) {
			int msgType = yimMessage.getMessageType();
			// 1：文本消息
			if (1 == msgType) {
				try {
					JSONObject jsonObject = new JSONObject();
					// The body is cast to YIMMessageBodyText, so this branch needs type 1 messages
					// to carry a text body. A different body would throw ClassCastException, which
					// the JSONException catch does not handle.
					jsonObject
							.put("message_content",
									((YIMMessageBodyText) yimMessage
											.getMessageBody())
											.getMessageContent());
					jsonObject.put("distance", "0");
					jsonObject.put("message_id", yimMessage.getMessageID());
					jsonObject.put("message_type", msgType);
					jsonObject.put("create_time", yimMessage.getCreateTime());
					jsonObject.put("chat_type", yimMessage.getChatType());
					jsonObject
							.put("receiver_id", yimMessage.getReceiveID());
					jsonObject.put("sender_id", yimMessage.getSenderID());

					SocialCallback.normal(YoumiConst.FUNC_RECEIVEMESSAGE, 1,
							"收到文本消息成功", jsonObject);

				} catch (JSONException e) {
					e.printStackTrace();
					SocialCallback.normal(YoumiConst.FUNC_RECEIVEMESSAGE, -1,
							"收到文本消息错误");
				}
			// 5：语音消息
			} else if (5 == msgType) {

				try {
					YIMMessageBodyAudio audioMessage = (YIMMessageBodyAudio) yimMessage
							.getMessageBody();
					// The message ID serves as the file name, so each received voice message gets
					// its own file. For example, ID 42 becomes <external files dir>/im/42.wav.
					long mRecvAudioMsgId = yimMessage.getMessageID();
					JSONObject jsonObject = new JSONObject();
					// 设置保存路径 + 文件名

					String path = context.getExternalFilesDir(null)
							+ File.separator + "im" + File.separator
							+ mRecvAudioMsgId + ".wav";
					jsonObject.put("message_content", audioMessage.getText());
					jsonObject.put("distance", "0");
					jsonObject.put("message_id", mRecvAudioMsgId);
					jsonObject.put("message_type", msgType);
					// file_size is the fixed string "-1". path names a file that exists only after
					// the download requested at the end of this branch has finished.
					jsonObject.put("file_size", "-1");
					jsonObject
							.put("audio_time", audioMessage.getAudioTime());
					jsonObject.put("create_time", yimMessage.getCreateTime());
					jsonObject.put("path", path);
					jsonObject.put("chat_type", yimMessage.getChatType());
					jsonObject
							.put("receiver_id", yimMessage.getReceiveID());
					jsonObject.put("sender_id", yimMessage.getSenderID());
					// The receive event is reported before downloadAudioMessage is even called, so
					// the file at path may not exist yet when the payload is read.
					SocialCallback.normal(YoumiConst.FUNC_RECEIVEMESSAGE, 1,
							"success", jsonObject);
					YIMService.getInstance().downloadAudioMessage(
							mRecvAudioMsgId, path);

				} catch (JSONException e) {
					e.printStackTrace();
					SocialCallback.normal(YoumiConst.FUNC_RECEIVEMESSAGE, -1,
							"接收语音消息失败");
				}
			}
		}
	}

	@Override
	public void OnQueryHistoryMessage(Integer errorcode, YIMHistoryMessage historyMessage) {

	}

	@Override
	public void OnQueryRoomHistoryMessageFromServer(Integer errorcode, String roomID,
			Integer remain, ArrayList<YIMMessage> messageList) {

	}

	@Override
	public void OnRecvNewMessage(Integer chatType, String targetID) {

	}

	@Override
	public void onSendAudioMessageStatus(Long requestID, Integer errorcode,
			String strText, String strAudioPath, Integer audioTime,
			Integer sendTime, Boolean isForbidRoom, Integer reasonType,
			Long forbidEndTime) {

		// Besides the send-status fields, this payload carries the raw code, the text and the
		// local audio path. A JSON error is only printed and no report is sent.
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("message_id", requestID);
			jsonObject.put("code", errorcode);
			jsonObject.put("message_content", strText);
			jsonObject.put("path", strAudioPath);
			jsonObject.put("audio_time", audioTime);
			jsonObject.put("send_time", sendTime);
			jsonObject.put("is_forbid_room", isForbidRoom);
			jsonObject.put("reason_type", reasonType);
			jsonObject.put("forbid_end_time", forbidEndTime);

			if (errorcode == 0) {

				SocialCallback.normal(YoumiConst.FUNC_STOPANDSENDAUDIOMESSAGE,
						1, "", jsonObject);
			} else {
				SocialCallback.normal(YoumiConst.FUNC_STOPANDSENDAUDIOMESSAGE,
						-1, errorcode + "|失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStartSendAudioMessage(Long requestID, Integer errorcode,
			String strText, String strAudioPath, Integer audioTime) {
		try {

			JSONObject jsonObject = new JSONObject();
			// This payload labels the ID as requestId, not message_id as the send-status handlers
			// do.
			jsonObject.put("requestId", requestID);
			jsonObject.put("code", errorcode);
			jsonObject.put("message_content", strText);
			jsonObject.put("path", strAudioPath);
			jsonObject.put("audio_time", audioTime);
			if (errorcode == 0) {
				SocialCallback.normal(YoumiConst.FUNC_STARTRECORDAUDIOMESSAGE,
						1, "开始发送成功", jsonObject);
			} else {
				SocialCallback.normal(YoumiConst.FUNC_STARTRECORDAUDIOMESSAGE,
						-1, errorcode + "|开始发送语音成功，解析失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			SocialCallback.normal(YoumiConst.FUNC_STARTRECORDAUDIOMESSAGE, -1,
					errorcode + "|开始发送语音成功失败");
		}

	}

	@Override
	public void onDownload(Integer errorcode, YIMMessage message,
			String savePath) {
		try {
			JSONObject msgToJson = new JSONObject();
			msgToJson.put("code", errorcode);
			msgToJson.put("path", savePath);
			msgToJson.put("data", message);
			if (errorcode == 0) {
				// Only a zero code has an effect: it sets the IM service volume to 1.
				YIMService.getInstance().SetVolume(1);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadByUrl(Integer errorcode, String fromUrl,
			String savePath, int iTaskId) {
		try {
			JSONObject msgToJson = new JSONObject();
			msgToJson.put("code", errorcode);
			msgToJson.put("savePath", savePath);
			msgToJson.put("fromUrl", fromUrl);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnStopAudioSpeechStatus(Integer errorcode, Long iRequestID,
			String strDownloadURL, Integer iDuration, Integer iFileSize,
			String strLocalPath, String strText) {
		try {
			JSONObject msgToJson = new JSONObject();
			msgToJson.put("code", errorcode);
			msgToJson.put("iRequestID", iRequestID);
			msgToJson.put("strDownloadURL", strDownloadURL);
			msgToJson.put("iDuration", iDuration);
			msgToJson.put("iFileSize", iFileSize);
			msgToJson.put("strLocalPath", strLocalPath);
			msgToJson.put("strText", strText);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void OnTranslateTextComplete(Integer errorcode, Integer requestID,
			String text, Integer languageCode, Integer translateText) {

	}

	public void OnRecordVolume(Float currentVoulme) {

	}

	@Override
	public void onQueryUserStatus(Integer errorcode, UserStatusInfo status) {
		
		try {
			JSONObject msgToJson = new JSONObject();
			msgToJson.put("code", errorcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 被举报 结果通知
	 *
	 * @param result
	 *            举报结果
	 * @param beAccusationUserID
	 *            被举报者uid
	 * @param accusationTime
	 *            举报时间
	 */
	public void onAccusationResultNotify(Integer result,
			String beAccusationUserID, Integer accusationTime) {
		try {
			JSONObject jsonObj = new JSONObject();

			jsonObj.put("result", result);
			jsonObj.put("user_id", beAccusationUserID);

			jsonObj.put("accusation_time", accusationTime);
			// Every result value is reported with status 1, whether it is 0, 1 or anything else.
			// Only the message changes, with a leading '|' for values other than 0 and 1. Status
			// -1 happens only when building the JSON fails.
			if (result == 0) {
				SocialCallback.normal(YoumiConst.FUNC_YMACCUSATION, 1, "举报成功",
						jsonObj);
			} else if (result == 1) {
				SocialCallback.normal(YoumiConst.FUNC_YMACCUSATION, 1, "举报成功",
						jsonObj);
			} else {
				SocialCallback.normal(YoumiConst.FUNC_YMACCUSATION, 1, "|举报成功",
						jsonObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			SocialCallback.normal(YoumiConst.FUNC_YMACCUSATION, -1, "|举报失败");
		}

	}

	/**
	 * 通知开始重连
	 */
	public void OnStartReconnect() {

	}

	/**
	 * 收到重连结果
	 *
	 * @param errorcode
	 *            错误码
	 */
	public void OnRecvReconnectResult(Integer errorcode) {

		try {
			JSONObject msgToJson = new JSONObject();
			msgToJson.put("code", errorcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收到查询指定 user_id 的禁言信息回调，回调内会给出指定user_id 的禁言信息
	 *
	 * @param errorcode
	 *            错误码
	 * @param forbiddenSpeakInfos
	 *            指定查询的userid 禁言信息
	 */
	public void OnGetForbiddenSpeakInfo(Integer errorcode,
			ArrayList<YIMForbiddenSpeakInfo> forbiddenSpeakInfos) {

	}

	/**
	 * 收到语音消息识别回调
	 *
	 * @param errorcode
	 *            错误码
	 * @param message_id
	 *            消息ID
	 * @param text_str
	 *            识别结果
	 */
	public void OnGetRecognizeSpeechText(Integer errorcode, Long message_id,
			String text_str) {
		// Only a zero code builds and sends message_id together with the recognised text under
		// message_content. Any other code reports -1 with a fixed message. A JSON error reports
		// nothing.
		try {
			// 判断错误码
			if (errorcode == 0) {
				JSONObject msgToJson = new JSONObject();
				msgToJson.put("message_id", message_id);
				msgToJson.put("message_content", text_str);
				SocialCallback.normal(
						YoumiConst.FUNC_YMSETONLYRECOGNIZESPEECHTEXT, 1,
						"识别语音文字成功", msgToJson);
			} else {
				SocialCallback.normal(
						YoumiConst.FUNC_YMSETONLYRECOGNIZESPEECHTEXT, -1,
						"识别语音文字失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 被屏蔽 或者解除屏蔽用户消息回调
	 *
	 * @param errorcode
	 *            错误码
	 * @param user_id
	 *            用户ID
	 * @param is_block
	 *            是否被屏蔽
	 */
	public void OnBlockUser(Integer errorcode, String user_id,
			Boolean is_block) {
		// Only a zero code sends the user ID and the block flag. The key is written as uesr_id,
		// and readers must use that exact string.
		if (errorcode == 0) {
			JSONObject msgToJson = new JSONObject();
			try {
				msgToJson.put("uesr_id", user_id);
				msgToJson.put("block", is_block);
				// Block and unblock results share the FUNC_YMUNBLOCKALLUSER name with
				// OnUnBlockAllUser.
				SocialCallback.normal(YoumiConst.FUNC_YMUNBLOCKALLUSER, 1,
						" 屏蔽/解除屏蔽用户消息回调 成功", msgToJson);
			} catch (JSONException e) {
				e.printStackTrace();

				// A JSON error here still reports status 1, but with no payload.
				SocialCallback.normal(YoumiConst.FUNC_YMUNBLOCKALLUSER, 1,
						" 屏蔽/解除屏蔽用户消息回调成功，但参json时候出错");
			}
		} else {
			SocialCallback.normal(YoumiConst.FUNC_YMUNBLOCKALLUSER, -1,
					" 屏蔽/解除屏蔽用户消息回调 失败");
		}

	}

	/**
	 * 解除 所有被屏蔽用户的回调
	 *
	 * @param errorcode
	 *            错误码
	 */
	public void OnUnBlockAllUser(Integer errorcode) {

		// This uses the same function name as OnBlockUser, so a receiver can tell the two apart
		// only by the message text or by whether a payload is present.
		if (errorcode == 0) {
			SocialCallback.normal(YoumiConst.FUNC_YMUNBLOCKALLUSER, 1,
					" 解除所有已屏蔽用户回调 成功");
		} else {
			SocialCallback.normal(YoumiConst.FUNC_YMUNBLOCKALLUSER, -1,
					" 解除所有已屏蔽用户回调 失败");
		}

	}

	/**
	 * 获取被屏蔽用户 的回调
	 *
	 * @param errorcode
	 *            错误码
	 * @param user_list
	 *            回调后的被屏蔽用户id
	 */
	public void OnGetBlockUsers(Integer errorcode, ArrayList<String> user_list) {

		if (errorcode == 0) {
			try {
				// 生成json对象
				JSONObject msgToJson = new JSONObject();
				JSONArray jsonArray = new JSONArray();
				// The IDs are copied into a JSONArray by index, so list order is kept. An empty
				// list gives an empty user_list array that is still reported as success.
				for (int i = 0; i < user_list.size(); i++) {
					jsonArray.put(i, user_list.get(i));
				}
				msgToJson.put("user_list", jsonArray);
				SocialCallback.normal(YoumiConst.FUNC_YMGETBLOCKUSERS, 1,
						" 获取被屏蔽消息用户 成功", msgToJson);

			} catch (JSONException e) {
				e.printStackTrace();
				SocialCallback.normal(YoumiConst.FUNC_YMGETBLOCKUSERS, -1,
						" 获取被屏蔽消息成功,解析错误");

			}

		} else {
			SocialCallback.normal(YoumiConst.FUNC_YMGETBLOCKUSERS, -1,
					" 获取被屏蔽消息用户 失败");
		}

	}

	/**
	 * 语音播放完成回调
	 *
	 * @param errorCode
	 *            错误码
	 * @param path
	 *            语音文件路径
	 */
	public void onPlayCompletion(Integer errorCode, String path) {

		try {
			JSONObject msgToJson = new JSONObject();
			msgToJson.put("code", errorCode);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void onKickOff() {

	}

	/**
	 * 收到联系人列表回调
	 *
	 * @param contacts
	 *            联系人列表
	 */
	public void onGetContact(ArrayList<ContactsSessionInfo> contacts) {

	}

	/**
	 * 收到获取用户信息回调
	 *
	 * @param errocode
	 *            错误码
	 * @param userinfo
	 *            获取到的用户信息
	 */
	public void onGetUserInfo(Integer errocode, YIMExtraUserInfo userinfo) {

	}

	@Override
	public void onGetMicrophoneStatus(Integer status) {

	}

    @Override
    public void onEvent(int eventType, int errorCode, String roomId, Object param) {
        // Only three event codes are handled, following the inline labels: 2 for channel joined, 3
        // for join failed and 5 for all channels left. Every other event is ignored.
        switch (eventType) {
            // 进入频道成功
            case 2:

                SocialCallback.normal(YoumiConst.FUNC_JOINCHANNELSINGLEMODE,
                        1, "进入频道 success");
                // After a successful join, the microphone and the speaker are both unmuted, so the
                // channel starts with capture and playback on.
                api.setMicrophoneMute(false);
                api.setSpeakerMute(false);

                break;
            // 离开所有频道
            case 5:
                SocialCallback.normal(YoumiConst.FUNC_LEAVECHANNELALL, 1, "离开频道 success");
                break;
            // 进入频道失败
            case 3:
                // The code comes after the '|' here, the reverse of the "code|message" order used
                // by the IM handlers.
                SocialCallback.normal(YoumiConst.FUNC_JOINCHANNELSINGLEMODE,
                        -1, "进入频道失败|" + errorCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestRestAPI(int requestID, int errorCode, String query, String result) {

    }

    @Override
    public void onMemberChange(String channelID, MemberChange[] memberChanges, boolean isUpdate) {

    }

    @Override
    public void onBroadcast(int type, String channelID, String param1, String param2, String content) {

    }
}
