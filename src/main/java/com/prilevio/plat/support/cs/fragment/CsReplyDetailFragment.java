/*
 * Shows one support question as a thread of reply bubbles and lets the player ask again or score
 * each service reply. initView reads the question bean from the bundle and sends the detail
 * request (type 54). onSuccess builds the thread from the reply list, adds a player bubble after a
 * re-ask (type 55) and, after a score (type 56), runs the callback kept by showGradeDialog. The
 * create*Request helpers set the request types and onSuccess dispatches on them, so the two must
 * stay in step. The fields bean, mReplyContent, mEva and mOnEfunItemClickListener carry state from
 * a user action to its request and then to its response.
 */
package com.prilevio.plat.support.cs.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.core.base.utils.SStringUtil;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.request.CsQuestionDetailRequest;
import com.prilevio.plat.http.request.CsReplyReAskRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.request.PlayerScoreCsReplyRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.CsReplyDetailResponse;
import com.prilevio.plat.image.ImageManager;
import com.prilevio.plat.support.callback.OnEfunItemClickListener;
import com.prilevio.plat.support.cs.bean.CsReplyItemBean;
import com.prilevio.plat.support.cs.bean.ReplyDetail;
import com.prilevio.plat.support.widget.RatingBarView;
import com.prilevio.plat.utils.TimeFormatUtil;
import com.prilevio.plat.utils.ToastUtils;
import com.prilevio.plat.utils.ViewUtils;
import com.prilevio.sdk.R;

import java.util.ArrayList;

public class CsReplyDetailFragment extends ControlBaseFragment {
    /**
     * Item passed in under "KEY_COLLECTION"; its tgppid names the thread for both the detail
     * request and the re-ask request. It stays null when the fragment has no bundle.
     */
    private CsReplyItemBean bean;
    private TextView reAskBtn;
    /**
     * Stars picked in the open grade dialog, counted from 1, where 0 means none picked yet. It is
     * reset when a dialog opens, sent with the score request and read again when the score
     * succeeds to redraw the stars.
     */
    private int mEva=0;
    private LinearLayout replyContent;
    /**
     * Callback of the most recent grade dialog, run by onSuccess once the score request (type 56)
     * succeeds. Opening a new dialog replaces it.
     */
    private OnEfunItemClickListener mOnEfunItemClickListener;
    /**
     * Replies from the last successful detail response; a successful score writes its star count
     * back into the matching entry.
     */
    private ArrayList<ReplyDetail> replyDetails;
    /**
     * Text of the pending re-ask, set by the input dialog just before the request is built.
     */
    private String mReplyContent;
    private int replyIndex=-1;

    @Override
    protected int LayoutId() {
        return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_cs_reply_detail");
    }

    @Override
    protected String initTitle() {
        return ResUtil.findStringByName(getActivity(),"cs_title_nav_reply");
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
        Log.e("platform","----------------->create:mBundle:"+mBundle);
        // Without a bundle no detail request is sent and bean stays null.
        if (mBundle != null) {
            // The caller must put a CsReplyItemBean under this key, or the cast fails.
            bean = (CsReplyItemBean) mBundle.getSerializable("KEY_COLLECTION");
            requestData(createRequest(bean.getTgppid()));
        }

        reAskBtn=(TextView)view.findViewById(ResUtil.findViewIdByName(getContext(),"cs_reply_reask_btn"));
        replyContent=(LinearLayout) view.findViewById(ResUtil.findViewIdByName(getActivity(),"container"));
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initListeners() {
        reAskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // ViewUtils.createToast is given the edit-text dialog layout and the CS_Dialog
                // style, and onSelect receives a string back from it.
                ViewUtils.createToast(getContext(), ResUtil.findLayoutIdByName(getContext(),"efun_pd_common_dialog_with_edittext"),  ResUtil.findStyleIdByName(getContext(),"CS_Dialog"), new ViewUtils.OnDialogSelectStr() {
                    @Override
                    public void onSelect(String content) {
                        // Blank input sends nothing.
                        if (!TextUtils.isEmpty(content)){
                            // Stored in a field because createReAskRequest reads it from there.
                            mReplyContent=content;
                            requestData(createReAskRequest(bean.getTgppid()));
                        }
                    }
                });
            }
        });
    }

    /**
     * Dispatches on the request types set by createRequest (54), createReAskRequest (55) and
     * createPlayerScoreReq (56). Only a code of "1000" counts as success.
     */
    @Override
    public void onSuccess(int requestType, BaseResponse<?> baseResponse) {
        super.onSuccess(requestType, baseResponse);
        if (requestType==54){
            CsReplyDetailResponse mResponse= (CsReplyDetailResponse) baseResponse;
            // On any other code the thread stays empty and, unlike the other two types, no message
            // is shown.
            if (mResponse.getData().getCode().equals("1000")){
                replyDetails = mResponse.getData().getmDetails();
                createCsAndPlayerDialog(replyDetails);
            }
        }
       // A successful re-ask appends a player bubble locally instead of reloading the thread, so
       // it shows the text that its own request sent.
       if (requestType==55){
           CommonStatusResponse mResponse= (CommonStatusResponse) baseResponse;
           if (mResponse.getData().getCode().equals("1000")){
               View contentView = LayoutInflater.from(getActivity()).inflate(ResUtil.findLayoutIdByName(getActivity(),"efun_pd_cs_reply_player_item"), null);
               ImageView mIcon = (ImageView)contentView.findViewById(ResUtil.findViewIdByName(getActivity(),"cs_reply_detail_icon"));
               TextView mContent = (TextView)contentView.findViewById(ResUtil.findViewIdByName(getActivity(),"cs_reply_detail_content"));

               // Same avatar rule as player bubbles in createCsAndPlayerDialog: the user's icon
               // URL if set, else a default chosen by sex, where "0" gives the girl icon and any
               // other value the boy icon.
               if(SStringUtil.isEmpty(PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon())){
                   if(PlatDataManager.getInstanse().getUserData().getUserInfo().getSex().equals("0")){
                       mIcon.setImageResource(AndroidScape.E_drawable.efun_pd_default_round_user_girl_icon);
                   }else{
                       mIcon.setImageResource(AndroidScape.E_drawable.efun_pd_default_round_user_boy_icon);
                   }
               }else{
                   ImageManager.displayImage(PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon(), mIcon, ImageManager.IMAGE_SQUARE, getResources().getDimensionPixelSize(AndroidScape.E_dimens.e_corners_radius_80));
               }
               String sent = ((CsReplyReAskRequest) baseResponse.getRequestBean()).getContent();
               if (!TextUtils.isEmpty(sent)){
                   mContent.setText(sent);
               }
               replyContent.addView(contentView);
           }
           // The server message is shown whether or not the re-ask succeeded.
           ToastUtils.toast(getActivity(),mResponse.getData().getMessage());
       }

       if (requestType==56){
           CommonStatusResponse mResponse= (CommonStatusResponse) baseResponse;
           if (mResponse.getData().getCode().equals("1000")){
              // Runs the callback from showGradeDialog, which redraws that reply's stars grey and
              // records the score; that callback ignores the position argument.
              mOnEfunItemClickListener.onItemClick(0);
           }
           ToastUtils.toast(getActivity(),mResponse.getData().getMessage());
       }
    }

    /**
     * Failures and timeouts get only the base handling, so the thread, the pending re-ask text and
     * any chosen score stay as they were.
     */
    @Override
    public void onFailure(int requestType, PlatBaseRequest platBaseRequest) {
        super.onFailure(requestType, platBaseRequest);
    }

    @Override
    public void onTimeout(int requestType, PlatBaseRequest platBaseRequest) {
        super.onTimeout(requestType, platBaseRequest);
    }

    /**
     * Appends, in list order, one bubble per reply and, after each reply with role "cs", a score
     * row. The role "cs" uses the service item layout and "player" uses the player layout. Views
     * are added to the container, so each call adds to what is already shown.
     */
    private void createCsAndPlayerDialog(ArrayList<ReplyDetail> replyDetailss){
        for (int i=0;i<replyDetailss.size();i++){
            String replyRole=replyDetailss.get(i).getReplyRole();
            // This local shadows the field of the same name, so building the thread leaves the
            // pending re-ask text alone.
            String mReplyContent=replyDetailss.get(i).getContent();
            String imgIcon=replyDetailss.get(i).getIcon();
            String replyTime=replyDetailss.get(i).getReplyTime();
            int starCount = replyDetailss.get(i).getScore();
            String tcspid = replyDetailss.get(i).getId();
            int layoutId=0;
            // i changes each pass and is not effectively final, so this copy is what the click
            // callback below captures.
            int index=i;

            if (!TextUtils.isEmpty(replyRole)){

              if (replyRole.equals("cs")){
                   layoutId=ResUtil.findLayoutIdByName(getActivity(),"efun_pd_cs_reply_cs_item");
               }else if (replyRole.equals("player")){
                   layoutId=ResUtil.findLayoutIdByName(getActivity(),"efun_pd_cs_reply_player_item");
              }
            }
            View convertView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            ImageView mIcon = (ImageView)convertView.findViewById(ResUtil.findViewIdByName(getActivity(),"cs_reply_detail_icon"));
            TextView mContent = (TextView)convertView.findViewById(ResUtil.findViewIdByName(getActivity(),"cs_reply_detail_content"));
            TextView mTime = (TextView)convertView.findViewById(ResUtil.findViewIdByName(getActivity(),"reply_time"));
            // Service replies use the icon URL sent with the reply, or the default service icon
            // when it is empty; every other role gets the current user's avatar.
            if (replyRole.equals("cs")){
                if (TextUtils.isEmpty(imgIcon)){
                  mIcon.setImageResource(R.drawable.efun_pd_default_round_cs_icon);
                }else{
               ImageManager.displayImage(imgIcon,mIcon, ImageManager.IMAGE_SQUARE, getResources().getDimensionPixelSize(AndroidScape.E_dimens.e_corners_radius_80));
                }
            }else{
                if(SStringUtil.isEmpty(PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon())){
                    if(PlatDataManager.getInstanse().getUserData().getUserInfo().getSex().equals("0")){
                        mIcon.setImageResource(R.drawable.efun_pd_default_round_user_girl_icon);
                    }else{
                        mIcon.setImageResource(R.drawable.efun_pd_default_round_user_boy_icon);
                    }
                }else{
                    ImageManager.displayImage(PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon(), mIcon, ImageManager.IMAGE_SQUARE, getResources().getDimensionPixelSize(AndroidScape.E_dimens.e_corners_radius_80));
                }
            }

            if (!TextUtils.isEmpty(mReplyContent)){
                mContent.setText(mReplyContent);
            }

            // A missing time hides the time view rather than leaving it blank.
            if (!TextUtils.isEmpty(replyTime)){
               mTime.setText(TimeFormatUtil.StringFormatDate3(replyTime));
            }else {
                mTime.setVisibility(View.GONE);
            }
            replyContent.addView(convertView);

            // An unscored service reply (score 0) gets a tappable star row, and a tap opens
            // showGradeDialog for this reply's id.
            if (replyRole.equals("cs") && starCount==0) {
                final View starView = LayoutInflater.from(getActivity()).inflate(ResUtil.findLayoutIdByName(getActivity(),"efun_pd_cs_reply_score_item"), null);
                LinearLayout starLayout=(LinearLayout) starView.findViewById(ResUtil.findViewIdByName(getContext(),"reply_stars_layout"));
                final RatingBarView ratingBar=new RatingBarView(getContext());
                ratingBar.createdStarBar(null);
                starLayout.addView(ratingBar);
                starView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGradeDialog(tcspid, new OnEfunItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // This runs only after the score request succeeds, and mEva still
                                // holds the stars that were sent. For example, 4 draws four grey
                                // stars and stores 4 at this reply's index.
                                ratingBar.createdStarBarWidthGrey(mEva);
                                replyDetails.get(index).setScore(mEva);
                                // A scored reply is not scored again.
                                starView.setOnClickListener(null);
                            }
                        });
                    }
                });
                replyContent.addView(starView);
            }else if (replyRole.equals("cs") && starCount!=0){
                View starView = LayoutInflater.from(getActivity()).inflate(ResUtil.findLayoutIdByName(getActivity(),"efun_pd_cs_reply_score_item"), null);
                LinearLayout starLayout=(LinearLayout) starView.findViewById(ResUtil.findViewIdByName(getContext(),"reply_stars_layout"));
                final RatingBarView ratingBar=new RatingBarView(getContext());
                ratingBar.createdStarBarWidthGrey(starCount);
                starLayout.addView(ratingBar);
                replyContent.addView(starView);
            }

        }
    }

    /**
     * Detail request for the thread, tagged 54 so that onSuccess hands its response to
     * createCsAndPlayerDialog.
     */
    private CsQuestionDetailRequest createRequest(String tgppid) {
        CsQuestionDetailRequest questionDetailRequest = new CsQuestionDetailRequest(getActivity(), PlatDataManager.getInstanse().getUserData().getToken(), tgppid);
        questionDetailRequest.setReqType(54);
        return questionDetailRequest;
    }

    /**
     * Re-ask request carrying mReplyContent, tagged 55; onSuccess reads the content back from this
     * request to draw the new bubble.
     */
    private CsReplyReAskRequest createReAskRequest(String tgppid) {
        CsReplyReAskRequest reAskRequest = new CsReplyReAskRequest(getActivity(), PlatDataManager.getInstanse().getUserData().getToken(), tgppid,mReplyContent,"");
        reAskRequest.setReqType(55);
        return reAskRequest;
    }

    /**
     * Score request tagged 56; the score travels as a decimal string such as "3".
     */
    private PlayerScoreCsReplyRequest createPlayerScoreReq(String tcspid, String score) {
        PlayerScoreCsReplyRequest request = new PlayerScoreCsReplyRequest(PlatDataManager.getInstanse().getUserData().getToken(), tcspid, score);
        request.setReqType(56);
        return request;
    }

    /**
     * Stores the callback in the field for onSuccess and resets mEva, so a score left over from an
     * earlier dialog is never resent.
     */
    private void showGradeDialog(final String tcspid, OnEfunItemClickListener mOnEfunItemClickListener) {
        this.mOnEfunItemClickListener=mOnEfunItemClickListener;
        mEva = 0;
        final Dialog dialog = new Dialog(getContext(),ResUtil.findStyleIdByName(getContext(),"CS_Dialog"));
        dialog.setContentView(AndroidScape.E_layout.efun_pd_cs_reply_grade_dialog);
        TextView txtGrade= (TextView) dialog.findViewById(AndroidScape.E_id.txt_grade_question);
        RatingBarView ratingBar = (RatingBarView)dialog.findViewById(AndroidScape.E_id.ratingbar_grade_question);
        ratingBar.createdStarBar(new OnEfunItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Star positions count from 0, so tapping the third star gives mEva 3. A later tap
                // overwrites an earlier one.
                mEva=position + 1;
            }
        });


        txtGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until a star of this dialog is tapped.
                if (mEva > 0) {
                    requestData(createPlayerScoreReq(tcspid,mEva+""));
                }
                // The dialog closes even when no star was picked, and in that case the callback
                // never runs.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
