/*
 * Base for platform fragments: it inflates a subclass layout once and keeps it across view
 * recreation, runs the subclass's one-time create hook, and routes network results to typed
 * callbacks. onCreateView caches childView and sets isAgain when the cached view is reused, and
 * onActivityCreated calls create only after a fresh inflate. requestData wraps requests in
 * RequestProxy objects and runs them through an HttpController. That controller's
 * FragmentStatusObserver feeds each response to completedResponse, which picks a callback from the
 * response code. The callbacks are empty here so subclasses can override them.
 */
package com.prilevio.plat.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.http.HttpController;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.callback.ExecuteResult;
import com.prilevio.plat.support.callback.StatusObserver;

import java.util.Observable;

/**
 * 作用：Fragment基类
 */
@SuppressLint("NewApi")
public abstract class BaseFragment extends Fragment implements ExecuteResult {
    protected View childView;
    protected FrameLayout containerView;
    protected Bundle mBundle;
    /**
     * True when onCreateView returned a view that was already initialised, so onActivityCreated
     * must not run create again.
     */
    @SuppressLint("NewApi")
    protected boolean isAgain;
    /**
     * Rebuilt in every onActivityCreated with the application context; it is null before the first
     * call.
     */
    public PlatGoogleAnalytics platGoogleAnalytics;
    /**
     * 返回布局id
     */
    protected abstract int LayoutId();

    /**
     * 初始化函数
     */
    protected abstract void create(@Nullable View childView,
                                   Bundle savedInstanceState);

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only on the first view creation. The arguments are captured into
        // mBundle at the same moment and are later handed to create.
        if (childView == null) {
            if (getArguments() != null) {
                mBundle = getArguments();
            }
            childView = inflater.inflate(LayoutId(), container, false);
            isAgain = false;
        } else {
            // A reused view was already initialised.
            isAgain = true;
        }
        // A reused view may still be attached to its previous parent. Android refuses to add a
        // view that already has a parent, so it is detached here.
        ViewGroup parentView = (ViewGroup) childView.getParent();
        if (parentView != null) {
            parentView.removeView(childView);
            isAgain = true;
        }

        // The host activity must be an EBaseActivity. If it has a title layout, the title is reset
        // from initTitle on every view creation, including reuse, and the default initTitle gives
        // an empty string.
        if (((EBaseActivity)getActivity()).plat_titleLayout != null) {
            ((EBaseActivity)getActivity()).plat_titleLayout.setText(initTitle());
        }


        return childView;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        platGoogleAnalytics=new PlatGoogleAnalytics(getContext().getApplicationContext());
        if (!isAgain) {
            // create receives mBundle, which holds the fragment arguments rather than the saved
            // state; it is null when no arguments were set.
            create(childView, mBundle);
        }
    }

    /**
     * 返回标题
     *
     * @return
     */
    protected String initTitle() {
        return "";
    }

    /**
     * 回调成功
     *
     * @param baseResponse
     */
    private void completedResponse(BaseResponse<?> baseResponse) {
        // Only codes 1, -1, 0 and 2 lead to a callback; any other code reaches none. For example,
        // code 1 with isHasNoData true calls onNoData with the original request bean rather than
        // onSuccess.
        int requestType = baseResponse.getRequestBean().getReqType();
        if (baseResponse.getEfunCode() == 1) {// 服务器请求正常，返回数据
            /**
             * 如果查看正确但没有数据，则回调onNoData
             */
            if (baseResponse.isHasNoData())
                onNoData(requestType, baseResponse.getRequestBean());
                /**
                 * 如果正常返回数据，则回调onSuccess
                 */
            else
                onSuccess(requestType, baseResponse);
        } else if (baseResponse.getEfunCode() == -1) {// 请求发生错误，服务器和本地通信出现错误
            onFailure(requestType, baseResponse.getRequestBean());
        } else if (baseResponse.getEfunCode() == 0) {// 连接超时
            onTimeout(requestType, baseResponse.getRequestBean());
        } else if (baseResponse.getEfunCode() == 2) {// 网络不可用
            unConnected(requestType, baseResponse.getRequestBean());
        }
    }

    /**
     * 主动去请求数据，可以多个，框架会按先后顺序请求得到结果
     *
     * @param requestBeans
     */
    @SuppressLint("NewApi")
    public void requestData(PlatBaseRequest requestBeans[]) {
        // Each bean gets its own RequestProxy bound to the activity, keeping the array order; an
        // empty array leads to executeAll with no proxies.
        RequestProxy reqs[] = new RequestProxy[requestBeans.length];
        for (int i = 0; i < reqs.length; i++) {
            reqs[i] = new RequestProxy(getActivity()).setRequestBean
                    (requestBeans[i]);
        }
        HttpController mHttpController;
        // Each call builds a new controller and observer, so separate requestData calls report
        // through separate observers into the same completedResponse.
        mHttpController = new HttpController(getActivity(),
                new FragmentStatusObserver());
        mHttpController.executeAll(reqs);
    }


    /**
     * 主动去请求数据
     *
     * @param requestBeans
     */
    public void requestData(PlatBaseRequest requestBeans) {
        // Wraps the single bean in a one-element array.
        requestData(new PlatBaseRequest[]{requestBeans});
    }


    /**
     * No-op defaults; subclasses override only the outcomes they handle.
     */
    @Override
    public void onSuccess(int requestType, BaseResponse<?> baseResponse) {

    }

    @Override
    public void onFailure(int requestType, PlatBaseRequest requestBean) {

    }

    @Override
    public void onTimeout(int requestType, PlatBaseRequest requestBean) {

    }

    @Override
    public void onNoData(int requestType, PlatBaseRequest requestBean) {

    }

    @Override
    public void unConnected(int requestType, PlatBaseRequest requestBean) {

    }

    /**
     * 观察者
     */
    protected class FragmentStatusObserver extends StatusObserver {
        @SuppressLint("NewApi")
        @Override
        public void update(Observable observable, Object data) {
            if (getActivity() == null) {// 避免调用onDestroy之后再次请求
                return;
            }
            // 执行结果
            BaseResponse<?> baseResponse = ((ResponseProxy) observable)
                    .getBaseResponseBean();
            // The observable is cast to ResponseProxy above, so this observer works only with
            // ResponseProxy observables. The result then passes through the same code dispatch as
            // every other request.
            completedResponse(baseResponse);
        }
    }


}
