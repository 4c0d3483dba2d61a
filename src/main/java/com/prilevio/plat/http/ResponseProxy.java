/*
 * Wraps a parsed BaseResponse and lets observers follow a request's status. getResponse returns
 * this same proxy, and setStatus passes the int to each observer as a boxed Integer.
 */
package com.prilevio.plat.http;

import com.prilevio.plat.http.response.BaseResponse;

import java.util.Observable;

/**
 * Carries a request's parsed response; observers hear each status change.
 */
public class ResponseProxy extends Observable
{
    private BaseResponse<?> baseResponseBean;

    public BaseResponse<?> getBaseResponseBean()
    {
        return baseResponseBean;
    }

    public void setBaseResponseBean(BaseResponse<?> baseResponseBean)
    {
        this.baseResponseBean = baseResponseBean;
    }

    public ResponseProxy getResponse()
    {
        return this;
    }

    public void setStatus(int status)
    {
        // Observable only notifies once its changed flag is set and clears the flag as it
        // notifies, so each setStatus call needs this line to reach observers, even when the value
        // repeats.
        setChanged();
        notifyObservers(status);
    }
}
