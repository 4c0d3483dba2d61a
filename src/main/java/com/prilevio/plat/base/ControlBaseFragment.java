/*
 * Extends BaseFragment by stacking a CustomProgressDialog over the subclass layout inside a
 * FrameLayout and driving that overlay from request outcomes. onCreateView builds the wrapper
 * once. create shows the overlay when loadImmediately() says so, then runs initView, initDatas and
 * initListeners in that order. Success hides the overlay if autoControlDoor() allows. Failure,
 * timeout, lost connection and empty data either hide it with a toast, for request types listed by
 * controllRequest(), or leave it showing the error text with tap-to-retry.
 */
package com.prilevio.plat.base;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.core.base.utils.ResUtil;
import com.elvano.android.framework.CryptUtils;
import com.elvano.bcore.base.BCoreHttp;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.request.UpLoadPicRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.callback.PageConfig;
import com.prilevio.plat.utils.CustomProgressDialog;
import com.prilevio.plat.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 作用：Fragment基类,带进度条控制
 */
public abstract class ControlBaseFragment extends BaseFragment implements
        PageConfig {

    /**
     * A field of its own, separate from BaseFragment's containerView; it holds the wrapper
     * returned as this fragment's view.
     */
    protected FrameLayout containerView;
    /**
     * Created along with containerView and reused with it; every overlay method here expects
     * onCreateView to have run first.
     */
    protected CustomProgressDialog dialog;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse is keyed on containerView rather than childView, so the layout and the overlay are
        // built together once.
        if (containerView == null) {
            if (getArguments() != null) {
                mBundle = getArguments();
            }
            childView = inflater.inflate(LayoutId(), container, false);
            containerView = new FrameLayout(getActivity());
            containerView.addView(childView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The loading text and frame animation are looked up by resource name. The overlay is
            // added after childView, so it draws on top of it.
            dialog =
                    new CustomProgressDialog(getContext(), ResUtil.findStringByName
                            (getContext(), "efun_pd_loading"), ResUtil.findAnimIdByName
                            (getContext(), "frame"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            containerView.addView(dialog, layoutParams);
            if (loadImmediately()) {
                dialog.setVisibility(View.VISIBLE);
            } else {
                dialog.setVisibility(View.GONE);
            }
            isAgain = false;
        }
        // isAgain becomes true here only when the cached wrapper still had a parent to detach
        // from.
        ViewGroup parentView = (ViewGroup) containerView.getParent();
        if (parentView != null) {
            parentView.removeView(containerView);
            isAgain = true;
        }


        if (((EBaseActivity) getActivity()).plat_titleLayout != null) {
            ((EBaseActivity) getActivity()).plat_titleLayout
                    .setText(initTitle());
        }

        return containerView;
    }

    @Override
    protected void create(@Nullable View childView,
                          Bundle savedInstanceState) {
        // Showing the overlay before initDatas means any request started there begins with it
        // visible.
        if (loadImmediately()) {
            dialog.setVisibility(View.VISIBLE);
        }
        // initView receives the inner layout, not the FrameLayout wrapper.
        initView(childView);
        initDatas();
        initListeners();
    }


    /**
     * 初始化页面视图
     *
     * @param headView
     */
    public abstract void initView(View headView);

    /**
     * 初始化数据
     */
    public abstract void initDatas();

    /**
     * 初始化监听器
     */
    public abstract void initListeners();

    /**
     * 回调成功
     *
     * @param requestType
     * @param responseBean
     */
    @Override
    public void onSuccess(int requestType, BaseResponse<?> responseBean) {
        // When autoControlDoor() is false, the overlay stays up after success and the subclass has
        // to hide it.
        if (autoControlDoor() && dialog.getVisibility() == View.VISIBLE) {
            dialog.setVisibility(View.GONE);

        }
    }

    /**
     * 回调失败
     *
     * @param requestType
     * @param requestBean
     */
    @Override
    public void onFailure(int requestType, PlatBaseRequest requestBean) {
        // Each failure callback picks its message by resource name and hands it to completeDoor;
        // the four differ only in that name.
        completeDoor(ResUtil.findStringIdByName(getActivity(),
                "efun_pd_request_error"), requestBean);
    }

    /**
     * 回调连接超时
     *
     * @param requestType
     * @param requestBean
     */
    @Override
    public void onTimeout(int requestType, PlatBaseRequest requestBean) {
        completeDoor(ResUtil.findStringIdByName(getActivity(),
                "efun_pd_timeout_error"), requestBean);
    }

    /**
     * 回调网络失败
     *
     * @param requestType
     * @param requestBean
     */
    @Override
    public void unConnected(int requestType, PlatBaseRequest requestBean) {
        completeDoor(ResUtil.findStringIdByName(getActivity(),
                "efun_pd_network_error"), requestBean);
    }

    /**
     * 回调没有数据
     *
     * @param requestType
     * @param requestBean
     */
    @Override
    public void onNoData(int requestType, PlatBaseRequest requestBean) {
        completeDoor(ResUtil.findStringIdByName(getActivity(),
                "efun_pd_empty_error"), requestBean);
    }

    /**
     * 自动收门
     *
     * @param resId
     * @param requestBean
     */
    private void completeDoor(int resId, PlatBaseRequest requestBean) {
        // Suppose controllRequest() returns {91} and a type-91 upload times out: the overlay is
        // hidden and the timeout text shows as a toast. A request of any other type keeps the
        // overlay and shows that text on it. With the default null array, every failure goes to
        // showNotify.
        int[] requests = controllRequest();
        if (requests != null) {
            for (int i = 0; i < controllRequest().length; i++) {
                // 不进行自动收门
                if (controllRequest()[i] == requestBean.getReqType()) {
                    if (dialog.getVisibility() == View.VISIBLE) {
                        dialog.setVisibility(View.GONE);
                    }
                    Toast.makeText(getActivity(), getString(resId), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // 自动收门
        showNotify(resId, requestBean);
    }


    /**
     * Fragment控制弹出提示dialog
     *
     * @param resId
     * @param requestBean
     */
    private void showNotify(int resId, final PlatBaseRequest requestBean) {
        // Does nothing when the overlay is hidden, so a failing request sent without the overlay
        // up shows no message.
        if (dialog.getVisibility() == View.VISIBLE) {
            dialog.setContent(getString(resId));
            // Tapping the overlay resends the same bean through requestData. The new listener
            // replaces any earlier one, and the tap itself does not hide the overlay.
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(requestBean);
                }
            });
        }
    }

    /**
     * 控制进度条的请求
     *
     * @return
     */
    @Override
    public int[] controllRequest() {
        // Null by default, so no request type takes the toast path in completeDoor.
        return null;
    }

    /**
     * 带进度条控制的请求，防止控制收不了进度条的情况
     * @param requestBean
     */
    public void requestDataWithDoor(PlatBaseRequest requestBean) {
        // Making the overlay visible before sending gives showNotify a visible overlay to write
        // its message and retry into if the request fails.
        if (dialog.getVisibility() == View.GONE) {
            dialog.setVisibility(View.VISIBLE);
        }
        requestData(requestBean);
    }

    /**
     * 拍照或照片选择(剪裁功能)
     */
    public void initCropPicByTakePhoto() {

    }

    /** Uploads the picked picture (request type 91) and gives its bytes. */
    protected byte[] uploadPicked(Uri picture) throws IOException {
        byte[] bytes;
        // try-with-resources closes the stream even when reading fails. An IOException from
        // opening or reading propagates before any request is sent.
        try (InputStream in = getActivity().getContentResolver().openInputStream(picture)) {
            bytes = BCoreHttp.readBytes(in);
        }
        // The server receives the Base64 text, while the caller gets back the raw bytes.
        UpLoadPicRequest request = new UpLoadPicRequest(getActivity(), CryptUtils.base64Encode(bytes));
        request.setReqType(91);
        requestDataWithDoor(request);
        return bytes;
    }

    /** Shows the server's message; true when the call succeeded (code 1000). */
    protected boolean done(String code, String message) {
        ToastUtils.toast(getContext(), message);
        // The message is shown whatever the code is; a null code returns false.
        return "1000".equals(code);
    }

    public static final int CS_SELECT_UPLOAD_IMAGE_QUEST_CODE = 4501;
}
