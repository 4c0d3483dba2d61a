/*
 * Runs the member profile page. It shows the name, level, points, sign-in state and bound phone
 * and email from the shared user data, and sends one request per button. Every request goes
 * through send, which tags it with a type number; onSuccess matches on that number, updates the
 * user data held by PlatDataManager and redraws through show. Two flows chain: a successful phone
 * bind (34) asks for the bind gift (35), and a picture upload (91) leads to the head change (31),
 * which then shows the picked bytes. Typed phone, code and account fields are saved to preferences
 * when tapped and restored when the page is built.
 */
package com.prilevio.plat.support.person.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.core.base.utils.SPUtil;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.bean.ComonStatusBean;
import com.prilevio.plat.bean.MemberUserInfo;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.http.request.BindEmailByVcodeRequest;
import com.prilevio.plat.http.request.BindPhoneRequest;
import com.prilevio.plat.http.request.GetGiftAfterBindRequest;
import com.prilevio.plat.http.request.GetSigninRewardRequest;
import com.prilevio.plat.http.request.MacBindEfunRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.request.SendVcodeByEmailRequest;
import com.prilevio.plat.http.request.SendVcodeByPhoneRequest;
import com.prilevio.plat.http.request.UpLoadPicRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.BindEmailResponse;
import com.prilevio.plat.http.response.BindPhoneResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.GetSigninRewardResponse;
import com.prilevio.plat.http.response.PicUploadToServerResponse;
import com.prilevio.plat.image.ImageManager;
import com.prilevio.plat.support.cs.bean.PicUpload;
import com.prilevio.plat.support.person.PersonFragmentActivity;
import com.prilevio.plat.support.person.bean.BindEmailResult;
import com.prilevio.plat.support.person.bean.BindPhoneResult;
import com.prilevio.plat.support.person.bean.GetGiftRewardResult;
import com.prilevio.plat.utils.ToastUtils;

/**
 * 个人资料: 会员信息, 签到, 绑定手机/邮箱, 游客绑定帐号, 上传头像
 */
public class PersonFragment extends ControlBaseFragment {

	private ImageView icon;
	private TextView name, level, points, signin, phoneBound, emailBound;
	/**
	 * email and emailVcode are never saved or restored, unlike the phone and account fields.
	 */
	private EditText areaCode, phone, phoneVcode, email, emailVcode, bindName, bindPwd;
	/**
	 * The picked head picture and its address on the server, kept between the upload (91) and the
	 * change of the user's head (31).
	 */
	private byte[] pic;
	private String imgUrl;

	@Override
	protected int LayoutId() {
		// Layouts, strings and ids are looked up by resource name through ResUtil, so a wrong name
		// shows up only at run time.
		return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_person_info");
	}

	@Override
	protected String initTitle() {
		return ResUtil.findStringByName(getActivity(), "person_title_info");
	}

	@Override
	public boolean loadImmediately() {
		return false;
	}

	@Override
	public boolean autoControlDoor() {
		return true;
	}

	/**
	 * Every view in this class is found through this method by resource name, including the
	 * buttons that initListeners wires.
	 */
	private View find(View view, String id) {
		return view.findViewById(ResUtil.findViewIdByName(getActivity(), id));
	}

	@Override
	public void initView(View view) {
		icon = (ImageView) find(view, "person_icon");
		name = (TextView) find(view, "person_name");
		level = (TextView) find(view, "person_level");
		points = (TextView) find(view, "person_points");
		signin = (TextView) find(view, "person_signin");
		phoneBound = (TextView) find(view, "person_phone_bound");
		emailBound = (TextView) find(view, "person_email_bound");
		areaCode = (EditText) find(view, "person_area_code");
		phone = (EditText) find(view, "person_phone");
		phoneVcode = (EditText) find(view, "person_phone_vcode");
		email = (EditText) find(view, "person_email");
		emailVcode = (EditText) find(view, "person_email_vcode");
		bindName = (EditText) find(view, "person_bind_name");
		bindPwd = (EditText) find(view, "person_bind_pwd");
		// 游客才能绑定帐号
		find(view, "person_guest_layout").setVisibility(getUser().getUserInfo().isGuestUser() ? View.VISIBLE : View.GONE);
		// 未提交的绑定资料, 关闭个人中心时清空
		phone.setText(SPUtil.getSimpleString(getActivity(), "platform.db", "phoneStr"));
		// Each value is read from the platform.db preferences under the key that save writes when
		// the matching button is tapped: phoneStr, bindEfunVcode, bindName and bindPwd.
		phoneVcode.setText(SPUtil.getSimpleString(getActivity(), "platform.db", "bindEfunVcode"));
		bindName.setText(SPUtil.getSimpleString(getActivity(), "platform.db", "bindName"));
		bindPwd.setText(SPUtil.getSimpleString(getActivity(), "platform.db", "bindPwd"));
		// show reads only from the user data in PlatDataManager, so it can run again after any
		// update without touching the input fields.
		show();
		ImageManager.displayImage(getUser().getUserInfo().getIcon(), icon);
	}

	@Override
	public void initDatas() {
	}

	@Override
	public void initListeners() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The token is read on each tap, so a token replaced after the page opened is
				// still the one sent.
				String token = getUser().getToken();
				int id = v.getId();
				// The icon and sign-in views are matched by reference, and the buttons by the id
				// found from their name. Any other view that reaches the listener falls through to
				// the account-bind branch.
				if (v == icon) {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
					// The picker is started from the activity, so the picked image reaches
					// onActivityResult here only if the activity passes its result on.
					getActivity().startActivityForResult(intent, CS_SELECT_UPLOAD_IMAGE_QUEST_CODE);
				} else if (v == signin) {
					send(new GetSigninRewardRequest(getContext(), token), 23);
				} else if (id == ResUtil.findViewIdByName(getActivity(), "person_phone_vcode_btn")) {
					// The number is saved before the code is requested, so it comes back when the
					// page is rebuilt. The area code is sent but never saved.
					save("phoneStr", phone);
					send(new SendVcodeByPhoneRequest(getContext(), token, text(phone), text(areaCode), "bindPhone",
							PlatDataManager.getInstanse().getGameCode()), 32);
				} else if (id == ResUtil.findViewIdByName(getActivity(), "person_bind_phone_btn")) {
					save("bindEfunVcode", phoneVcode);
					send(new BindPhoneRequest(getContext(), token, text(phone), text(areaCode), text(phoneVcode)), 34);
				} else if (id == ResUtil.findViewIdByName(getActivity(), "person_email_vcode_btn")) {
					// Unlike the phone flow, this branch saves nothing to preferences.
					send(new SendVcodeByEmailRequest(getContext(), token, text(email)), 33);
				} else if (id == ResUtil.findViewIdByName(getActivity(), "person_bind_email_btn")) {
					send(new BindEmailByVcodeRequest(getContext(), token, text(email), text(emailVcode)), 36);
				} else {
					save("bindName", bindName);
					save("bindPwd", bindPwd);
					send(new MacBindEfunRequest(getContext(), token, text(bindName), text(bindPwd)), 22);
				}
			}
		};
		icon.setOnClickListener(listener);
		signin.setOnClickListener(listener);
		// The account button has no branch of its own and reaches the final else of the listener.
		for (String id : new String[]{"person_phone_vcode_btn", "person_bind_phone_btn", "person_email_vcode_btn",
				"person_bind_email_btn", "person_bind_account_btn"}) {
			find(childView, id).setOnClickListener(listener);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes, cancelled picks and null data are ignored. A result that has data
		// but no Uri still goes on to uploadPicked.
		if (requestCode != CS_SELECT_UPLOAD_IMAGE_QUEST_CODE || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		try {
			// 先上传图片, 再以图片地址修改头像
			pic = uploadPicked(data.getData());
		} catch (Exception e) {
			// On failure the exception's message is shown as a toast, and pic keeps its earlier
			// bytes.
			ToastUtils.toast(getContext(), e.getMessage());
		}
	}

	@Override
	public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
		super.onSuccess(requestType, baseResponse);
		MemberUserInfo userInfo = getUser().getUserInfo();
		// Any CommonStatusResponse has to pass done() first, whatever its request type; if it
		// fails, none of the branches below run.
		if (baseResponse instanceof CommonStatusResponse) {
			ComonStatusBean status = ((CommonStatusResponse) baseResponse).getData();
			if (!done(status.getCode(), status.getMessage())) {
				return;
			}
		}
		if (requestType == 23) {
			GetGiftRewardResult result = ((GetSigninRewardResponse) baseResponse).getData();
			// Sign-in marks the user as signed and stores the returned gold value; show then
			// prints the points and disables the sign-in button.
			if (done(result.getCode(), result.getMessage())) {
				getUser().getBaseInfo().setSignin(true);
				getUser().getBaseInfo().setGoldValue(result.getGoldValue());
				show();
			}
		} else if (requestType == 34) {
			BindPhoneResult result = ((BindPhoneResponse) baseResponse).getData();
			if (done(result.getCode(), result.getMessage())) {
				userInfo.setPhone(result.getPhone());
				// show runs before the gift request is sent, so the bound phone is already
				// displayed whatever the gift request returns.
				show();
				// 绑定成功, 领取绑定礼包
				send(new GetGiftAfterBindRequest(getContext(), getUser().getToken(), PlatDataManager.getInstanse().getGameCode(),
						"bindPhone", getUser().getBaseInfo().getBindPhoneGiftCode()), 35);
			}
		} else if (requestType == 36) {
			BindEmailResult result = ((BindEmailResponse) baseResponse).getData();
			if (done(result.getCode(), result.getMessage())) {
				// Only the email is updated, and no gift request follows, unlike the phone bind.
				userInfo.setEmail(result.getEmail());
				show();
			}
		} else if (requestType == 22) {
			// Type 22 has no done() check of its own; it relies on the shared check above when its
			// response is a CommonStatusResponse. It clears the guest flag, sets the bound-account
			// flag and then calls macBindSucessTrans.
			userInfo.setGuestUser(false);
			userInfo.setBindGamaAccount(true);
			PersonFragmentActivity.macBindSucessTrans();
		} else if (requestType == 91) {
			PicUpload upload = ((PicUploadToServerResponse) baseResponse).getData();
			if (done(upload.getCode(), upload.getMessage())) {
				// imgUrl is kept so that the type-31 branch can write it into the user info once
				// the head change answers.
				imgUrl = upload.getImgUrl();
				send(new UpLoadPicRequest(getContext(), imgUrl), 31);
			}
		} else if (requestType == 31) {
			userInfo.setIcon(imgUrl);
			// The icon is drawn from pic, the bytes from the pick, instead of reloading imgUrl; an
			// undecodable array gives null, which clears the image.
			icon.setImageBitmap(BitmapFactory.decodeByteArray(pic, 0, pic.length));
		}
	}

	private void send(PlatBaseRequest request, int reqType) {
		// Every request this class sends goes through here, so each one carries the type that
		// onSuccess routes on.
		request.setReqType(reqType);
		requestDataWithDoor(request);
	}

	private void show() {
		UserData user = getUser();
		MemberUserInfo userInfo = user.getUserInfo();
		name.setText(userInfo.getUsername());
		// The level is shown as "Lv." followed by the member level; for example, level 5 gives
		// Lv.5.
		level.setText("Lv." + user.getBaseInfo().getMemberLevel());
		points.setText(String.valueOf(user.getBaseInfo().getGoldValue()));
		// Once the user is signed in, the label switches to person_signed and the button is
		// disabled, so sign-in cannot be sent again while the flag stays set.
		signin.setText(ResUtil.findStringByName(getActivity(), user.getBaseInfo().isSignin() ? "person_signed" : "person_signin"));
		signin.setEnabled(!user.getBaseInfo().isSignin());
		// Passing null to setText shows an empty field, which is what appears when nothing is
		// bound.
		phoneBound.setText(userInfo.getPhone());
		emailBound.setText(userInfo.getEmail());
	}

	private UserData getUser() {
		// The user data is fetched from the PlatDataManager singleton on each call, so every
		// method works on the current user object.
		return PlatDataManager.getInstanse().getUserData();
	}

	private String text(EditText editText) {
		// The text is returned as typed, without trimming.
		return editText.getText().toString();
	}

	private void save(String key, EditText editText) {
		// This writes to the same platform.db preferences store that initView reads back from.
		SPUtil.saveSimpleInfo(getActivity(), "platform.db", key, text(editText));
	}
}
