/*
 * Starts one request or an array of requests, and as each callback arrives, stores the response
 * and pushes it through two status changes, with the shared observer attached between them. The
 * single and batch paths mirror each other: execute uses mRequest and fills mResponse, while
 * executeAll uses mRequests and fills mResponses slot by slot.
 */
package com.prilevio.plat.http;

import android.content.Context;

import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.support.callback.StatusObserver;

/**
 * 网络请求的控制器，可以控制一个或多个网络请求
 * 
 */
public class HttpController
{
    private Context mContext;

    // 一个请求
    private RequestProxy mRequest;

    private RequestProxy[] mRequests;

    private ResponseProxy mResponse;

    private ResponseProxy[] mResponses;

    private StatusObserver mObserver;

    public HttpController(Context context)
    {
        this.mContext = context;
    }

    public HttpController(Context context, StatusObserver observer)
    {
        this.mContext = context;
        this.mObserver = observer;
    }

    public HttpController(Context context, RequestProxy request, StatusObserver observer)
    {
        this.mContext = context;
        this.mRequest = request;
        this.mObserver = observer;
    }

    public HttpController(Context context, RequestProxy[] request, StatusObserver observer)
    {
        this.mContext = context;
        this.mRequests = request;
        this.mObserver = observer;
    }

    /**
     * A null argument keeps the array given to the constructor, so one of the two must be
     * non-null; each call replaces any earlier response array with a fresh one of the same length.
     */
    public void executeAll(RequestProxy[] request)
    {
        if (request != null)
        {
            this.mRequests = request;
        }
        this.mResponses = new ResponseProxy[mRequests.length];
        for (int i = 0; i < mRequests.length; i++)
        {
            // Copied into a final local so each callback writes its own slot; with three requests,
            // the second request's callback fills mResponses[1] whatever order the replies arrive
            // in.
            final int index = i;
            mRequests[i].execute(new HttpRequestCallback()
            {
                @Override
                public void cmdCallBack(ResponseProxy res)
                {
                    mResponses[index] = res.getResponse();
                    // The status goes to -1 before the observer is added and to the request type
                    // after, so the observer is registered only for that second change.
                    mResponses[index].setStatus(-1);
                    if (mObserver != null)
                    {
                        mResponses[index].addObserver(mObserver);
                    }
                    mResponses[index].setStatus(mRequests[index].getRequestBean().getReqType());
                }
            });
        }

    }

    public void execute()
    {
        // Needs mRequest to be set, which only the constructor taking a single RequestProxy does.
        mRequest.execute(new HttpRequestCallback()
        {
            @Override
            public void cmdCallBack(ResponseProxy res)
            {
                mResponse = res.getResponse();
                mResponse.setStatus(-1);
                if (mObserver != null)
                {
                    mResponse.addObserver(mObserver);
                }
                mResponse.setStatus(mRequest.getRequestBean().getReqType());
            }
        });
    }

    public RequestProxy getRequest()
    {
        return mRequest;
    }

    public RequestProxy[] getRequests()
    {
        return mRequests;
    }

    public ResponseProxy getResponse()
    {
        return mResponse;
    }
}
