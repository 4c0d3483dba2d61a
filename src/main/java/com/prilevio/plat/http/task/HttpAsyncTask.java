/*
 * asyncExcute starts a new thread on each call, builds a fresh RequestManager with the stored
 * context, and runs the stored proxy's request on it. The resulting ResponseProxy is posted to the
 * main looper, where the callback taken from the proxy receives it. Each call is independent:
 * calling twice runs the request twice and gives the callback two responses.
 */
package com.prilevio.plat.http.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.dao.RequestManager;

/**
 * Runs one request on its own thread and hands the response to the proxy's callback on the UI thread.
 */
public class HttpAsyncTask
{
    /**
     * Bound to the main looper once per class, so posts from any worker thread run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context mContext;
    private RequestProxy mProxy;

    public HttpAsyncTask(Context context, RequestProxy proxy)
    {
        this.mContext = context;
        this.mProxy = proxy;
    }

    public void asyncExcute()
    {
        // Read on the calling thread before the worker starts, so a callback set on the proxy
        // afterwards is not used for this run.
        final HttpRequestCallback callback = mProxy.getHttpRequestCallback();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Runs on the worker thread, keeping the request's work off the UI thread.
                final ResponseProxy response = new RequestManager(mContext).request(mProxy);
                MAIN.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // With no callback, the request still runs and its response is dropped.
                        if (callback != null)
                        {
                            callback.cmdCallBack(response);
                        }
                    }
                });
            }
        }).start();
    }
}
