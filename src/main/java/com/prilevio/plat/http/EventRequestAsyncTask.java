/*
 * Fills an event bean with the app's version name, OS version and device type from ApkInfoUtil,
 * then works out a log base URL to which the bean's fields would be posted as a form map under
 * "statistic/click". The stamping runs on the background thread inside doInBackground, and only
 * when both the bean and the context are non-null.
 */
package com.prilevio.plat.http;

import android.content.Context;
import android.text.TextUtils;

import com.core.base.http.HttpRequest;
import com.core.base.request.SRequestAsyncTask;
import com.core.base.utils.ApkInfoUtil;
import com.prilevio.plat.http.request.EventRequestBean;
import com.prilevio.plat.utils.UrlUtils;

import java.util.Map;

public class EventRequestAsyncTask extends SRequestAsyncTask
{
    private Context context;

    private EventRequestBean eventRequestBean;

    public EventRequestAsyncTask(Context context, EventRequestBean eventRequestBean)
    {
        this.context = context;
        this.eventRequestBean = eventRequestBean;
    }

    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    protected String doInBackground(String... par)
    {
        if (null != eventRequestBean && null != context)
        {
            // The version name string, not a numeric code, goes into the version-code field.
            eventRequestBean.setVersionCode(ApkInfoUtil.getVersionName(context));
            eventRequestBean.setSystemVersion(ApkInfoUtil.getOsVersion());
            eventRequestBean.setDeviceType(ApkInfoUtil.getDeviceType());
        }
        String mLogUrl = "";
        if (TextUtils.isEmpty(mLogUrl))
        {
            return "";
        }
        UrlUtils.checkUrl(mLogUrl);
        Map<String, String> httpMap = eventRequestBean.buildPostMapInField();
        String url = mLogUrl + "statistic/click";
        HttpRequest.post(url, httpMap);
        return null;
    }
}
