/*
 * Pages through a video list fetched from the URL of its ConfigInfoBean, using one
 * VideoRequestBean as the paging cursor for every request. The first load starts when the view is
 * created, but only if setConfigInfoBean was called before then. Pull-to-refresh sets the page
 * back to 0 and requests again, while load-more requests with the current cursor. Results come
 * back through onRequestCallBack, which replaces the adapter's list on page 0 and appends to it
 * otherwise.
 */
package com.prilevio.plat.support.Video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priraren.request.EEEReuqestDao;
import com.priraren.request.VideoRequestBean;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.widget.EEESwipeRefreshLayout;
import com.prilevio.plat.utils.Lg;

import java.util.ArrayList;

public class HotVideoFragment extends VideoBaseFragment {
    VideoRequestBean hotVideoRequestBean = new VideoRequestBean();
    EEEReuqestDao eeeReuqestDao = new EEEReuqestDao();

    private ConfigInfoBean configInfoBean;

    @Override
    protected void onRecylerRefresh(VideoBaseFragment videoBaseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter) {
        Lg.d("OnRefresh");
        // With the page at 0, the callback treats the reply as a first page and replaces the list
        // instead of appending.
        hotVideoRequestBean.setCurrentPage(0);
        eeeReuqestDao.requestVideoTypeData((EBaseActivity) getActivity(), hotVideoRequestBean);
    }


    @Override
    protected void onLoadMoreData(VideoBaseFragment videoBaseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter) {
        Lg.d("OnLoadMoreData");
        // The page is not reset here, so the request uses the cursor as left by the previous
        // callback.
        eeeReuqestDao.requestVideoTypeData((EBaseActivity) getActivity(), hotVideoRequestBean);
    }

    @Override
    public void onRequestCallBack(String s, ArrayList<VideoInfoBean> videoInfoBeens) {
        Lg.d("fragment onRequestCallBack");
        // The refresh indicator is ended and paging re-enabled before the reply is examined,
        // whichever request produced it.
        refreshFinish();


        // The cursor decides replace versus append. For example, a first reply of 10 items
        // replaces the list; once the cursor has moved off 0, another 10 are appended, giving 20.
        if (hotVideoRequestBean.getCurrentPage() == 0) {
            // An empty first page leaves the current list untouched and, unlike later pages, does
            // not stop load-more.
            if (videoInfoBeens == null || videoInfoBeens.isEmpty()) {
            } else {
                hotVideoRequestBean.increasePage(videoInfoBeens.size());
                // The adapter adopts the reply list itself as its data list.
                recylerViewAdapter.setDataList(videoInfoBeens);
            }

        } else {
            if (videoInfoBeens == null || videoInfoBeens.isEmpty()) {
                // An empty later page means the end was reached, so further load-more is switched
                // off.
                noMoreLoad();
            } else {
                hotVideoRequestBean.increasePage(videoInfoBeens.size());

                // Items are added straight into the adapter's own list; if it has none yet, the
                // reply list is used instead.
                if (recylerViewAdapter.getDataList() != null) {
                    for (VideoInfoBean vf : videoInfoBeens) {
                        recylerViewAdapter.getDataList().add(vf);
                    }
                } else {
                    recylerViewAdapter.setDataList(videoInfoBeens);
                }
                loadMoreFinish();
            }
        }

        // A final redraw covers every branch, including the empty ones.
        recylerViewAdapter.notifyDataSetChanged();

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreateView(VideoBaseFragment videoBaseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter) {

        // Without a config nothing is requested and the grid stays empty.
        if (configInfoBean != null) {
            // The request URL is set only here, so refresh and load-more depend on this first step
            // having run with a config.
            hotVideoRequestBean.setRequestUrl(configInfoBean.getUrl());
            eeeReuqestDao.requestVideoTypeData((EBaseActivity) getActivity(), hotVideoRequestBean);
        }
    }

    public ConfigInfoBean getConfigInfoBean() {
        return configInfoBean;
    }

    public void setConfigInfoBean(ConfigInfoBean configInfoBean) {
        this.configInfoBean = configInfoBean;
    }
}
