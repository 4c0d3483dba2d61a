/*
 * Holds a context, a request bean and the callback for one call. execute stores the callback and
 * then starts an HttpAsyncTask that is given this proxy, so the task can reach both the bean and
 * the callback through the getters.
 */
package com.prilevio.plat.http;

import android.content.Context;

import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.task.HttpAsyncTask;
import com.prilevio.plat.http.task.HttpRequestCallback;

public class RequestProxy
{
    private HttpRequestCallback httpRequestCallback;
    private PlatBaseRequest mReqBean;

    public Context mContext;

    public HttpRequestCallback getHttpRequestCallback()
    {
        return httpRequestCallback;
    }

    public RequestProxy(Context _mContext)
    {
        this.mContext = _mContext;
    }

    public Context getContext()
    {
        return mContext;
    }

    /**
     * Returns this so a bean can be set in the same expression that creates the proxy.
     */
    public RequestProxy setRequestBean(PlatBaseRequest bean)
    {
        this.mReqBean = bean;
        return this;
    }

    public PlatBaseRequest getRequestBean()
    {
        return mReqBean;
    }

    public void execute(HttpRequestCallback callback)
    {
        this.httpRequestCallback = callback;
        HttpAsyncTask task = new HttpAsyncTask(mContext, this);
        task.asyncExcute();
    }

}
