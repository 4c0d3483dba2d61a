/*
 * Runs HTTP GET requests off the main thread through SRequestAsyncTask subclasses and routes the
 * parsed results. requestVideoTypeData builds a paged URL, parses the response body into
 * VideoInfoBean items in the background, and on completion hands the raw body and that list to the
 * calling EBaseActivity. requestConfig fetches a fixed JSON config document and stores the parsed
 * ConfigInfoBean list in the PlatDataManager singleton; it delivers no result to a caller.
 */
package com.priraren.request;

import android.text.TextUtils;

import com.core.base.http.HttpRequest;
import com.core.base.request.SRequestAsyncTask;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.utils.HttpReponseDataParser;
import com.prilevio.plat.utils.Lg;

import java.util.ArrayList;

/**
 * 数据请求处理类。
 */

public class EEEReuqestDao {

    /**
     * 请求接口
     */
    public void requestVideoTypeData(final EBaseActivity eBaseActivity, final VideoRequestBean videoRequestBean) {
        // Parameters are appended with "&", so the request URL must already carry a query string,
        // e.g. "...?type=1" becomes "...?type=1&pageSize=10&currentPage=2". Values are not
        // encoded.
        final String url = videoRequestBean.getRequestUrl() + "&pageSize=" + videoRequestBean.getPageSize() + "&currentPage=" + videoRequestBean.getCurrentPage();
        SRequestAsyncTask requestAsyncTask = new SRequestAsyncTask() {
            // Written in doInBackground and read in onPostExecute. It stays null when the response
            // is empty, so the activity then receives an empty string with a null list.
            ArrayList<VideoInfoBean> videoInfoBeens;

            @Override
            protected String doInBackground(String... params) {
                Lg.d(url);
                String videoResult = HttpRequest.get(url);
                Lg.d("videoResult:" + videoResult);
                // A null or empty body becomes an empty string, so the callback receives "" rather
                // than null as its result.
                if (!TextUtils.isEmpty(videoResult)) {
                    videoInfoBeens = HttpReponseDataParser.parserVideoInfo(videoResult);
                } else {
                    videoResult = "";
                }
                return videoResult;
            }

            @Override
            protected void onPostExecute(String result) {
                eBaseActivity.onRequestCallBack(result, videoInfoBeens);
            }
        };
        requestAsyncTask.asyncExcute();
    }

    public void requestConfig() {
        // There is no onPostExecute override here, so the only visible effect of this task is the
        // update to PlatDataManager.
        SRequestAsyncTask requestAsyncTask = new SRequestAsyncTask() {
            @Override
            protected String doInBackground(String... params) {
                String jsonUrl = "https://sdk.download.config.example/pfconfig/hkqmcs/v1/switchConfig.json";
                Lg.d(jsonUrl);
                String videoResult = HttpRequest.get(jsonUrl);
                Lg.d("videoResult:" + videoResult);
                // The stored config list is replaced only when a non-empty body arrives; after an
                // empty response, whatever PlatDataManager held before is kept.
                if (!TextUtils.isEmpty(videoResult)) {
                    ArrayList<ConfigInfoBean> configInfoBeens = HttpReponseDataParser.parserPlatformConfigData(videoResult);
                    PlatDataManager.getInstanse().setConfigInfos(configInfoBeens);
                } else {
                    videoResult = "";
                }
                return videoResult;
            }


        };
        requestAsyncTask.asyncExcute();
    }

}
