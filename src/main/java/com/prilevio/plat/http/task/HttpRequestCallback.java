/*
 * Receives a request's ResponseProxy; HttpAsyncTask calls it on the UI thread.
 */
package com.prilevio.plat.http.task;

import com.prilevio.plat.http.ResponseProxy;

public interface HttpRequestCallback
{
    void cmdCallBack(ResponseProxy responseProxy);
}
