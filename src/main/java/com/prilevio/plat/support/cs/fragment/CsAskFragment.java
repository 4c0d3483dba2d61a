/*
 * Builds the question form of the customer-service screen. When the view is created it requests
 * the player's game info (type 50) and shows the game, server and role names on one line. A picked
 * picture comes back through onActivityResult, where uploadPicked from the base class returns its
 * bytes for the preview. The upload's response (type 91) stores the returned URL in filePath and
 * shows the preview. Submitting sends the form with filePath (type 51) and clears the form once
 * done() accepts the reply.
 */
package com.prilevio.plat.support.cs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.bean.ComonStatusBean;
import com.prilevio.plat.http.request.CsAskRequest;
import com.prilevio.plat.http.request.GameInfosRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.GameInfosResponse;
import com.prilevio.plat.http.response.PicUploadToServerResponse;
import com.prilevio.plat.support.cs.bean.GameInfoBean;
import com.prilevio.plat.support.cs.bean.PicUpload;
import com.prilevio.plat.support.cs.bean.RoleBean;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.ToastUtils;
import com.prilevio.sdk.R;

/**
 * Ask tab: shows the game and role (50), uploads a picked picture (91) and sends the question
 * with the picture's URL as filePath (51).
 */
public class CsAskFragment extends ControlBaseFragment {
    /** One of the request codes CsFragmentActivity forwards to this fragment. */
    private static final int PICK_PIC = 711;
    private TextView game;
    private EditText title, content, phone, email;
    private ImageView pic;
    /**
     * These are the bytes of the last picked picture. They are filled in onActivityResult and
     * decoded in the type-91 branch, so that branch needs them to be set.
     */
    private byte[] picked;
    /**
     * filePath stays empty until an upload succeeds, so a question sent without a picture carries
     * an empty filePath. It is reset to empty after a successful submit.
     */
    private String filePath = "";

    @Override
    protected int LayoutId() {
        return R.layout.efun_pd_cs_ask;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.cs_title_nav_ask);
    }

    @Override
    public boolean loadImmediately() {
        return true;
    }

    @Override
    public boolean autoControlDoor() {
        return true;
    }

    @Override
    public void initView(View view) {
        game = (TextView) view.findViewById(R.id.cs_ask_game);
        title = (EditText) view.findViewById(R.id.cs_ask_title);
        content = (EditText) view.findViewById(R.id.cs_ask_content);
        phone = (EditText) view.findViewById(R.id.cs_ask_phone);
        email = (EditText) view.findViewById(R.id.cs_ask_email);
        pic = (ImageView) view.findViewById(R.id.cs_ask_pic);
        GameInfosRequest request = new GameInfosRequest(getActivity());
        // Each type number set in this class selects its branch in onSuccess; 50 leads to the
        // game-info branch.
        request.setReqType(50);
        requestData(request);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initListeners() {
        childView.findViewById(R.id.cs_ask_pic_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started from the activity rather than the fragment. Its result
                // therefore arrives at the activity's onActivityResult and reaches this fragment
                // only if it is passed on.
                getActivity().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PIC);
            }
        });
        childView.findViewById(R.id.cs_ask_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and content are required, while phone and email may be empty. Text is not
                // trimmed, so a title of only spaces counts as filled.
                if (TextUtils.isEmpty(title.getText()) || TextUtils.isEmpty(content.getText())) {
                    ToastUtils.toast(getActivity(), getString(R.string.cs_ask_empty));
                    return;
                }
                // The field text is sent as typed, and the second argument is always an empty
                // string.
                CsAskRequest request = new CsAskRequest(getActivity(), "", title.getText().toString(),
                        content.getText().toString(), phone.getText().toString(), email.getText().toString(), filePath);
                request.setReqType(51);
                requestDataWithDoor(request);
            }
        });
    }

    @Override
    public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
        // The base class sees the response first, and then the branches below pick their work by
        // the request type set when the request was sent.
        super.onSuccess(requestType, baseResponse);
        if (requestType == 50) {
            GameInfoBean info = ((GameInfosResponse) baseResponse).getData();
            // The names are joined with spaces: game A, server S1 and roles R1 and R2 give "A S1
            // R1 R2". A null name prints as the word null, and a null role list throws in the
            // loop.
            String text = info.getGameName() + " " + info.getServerName();
            for (RoleBean role : info.getRoles()) {
                text += " " + role.getName();
            }
            game.setText(text);
        } else if (requestType == 91) {
            PicUpload upload = ((PicUploadToServerResponse) baseResponse).getData();
            // The URL and the preview change only when done() accepts the code. On a failed
            // re-upload, filePath keeps the earlier picture's URL.
            if (done(upload.getCode(), upload.getMessage())) {
                filePath = upload.getImgUrl();
                // decodeByteArray returns null for bytes it cannot decode, and that clears the
                // preview.
                pic.setImageBitmap(BitmapFactory.decodeByteArray(picked, 0, picked.length));
            }
        } else if (requestType == 51) {
            ComonStatusBean status = ((CommonStatusResponse) baseResponse).getData();
            // A successful submit clears the title, content and picture, while phone and email
            // stay filled for the next question.
            if (done(status.getCode(), status.getMessage())) {
                title.setText("");
                content.setText("");
                filePath = "";
                pic.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a content Uri are all ignored.
        if (requestCode != PICK_PIC || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            // If uploadPicked throws, picked keeps the previous picture's bytes and the error is
            // only logged.
            picked = uploadPicked(data.getData());
        } catch (Exception e) {
            Lg.e("pick picture: " + e);
        }
    }
}
