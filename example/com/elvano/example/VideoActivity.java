package com.elvano.example;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.PlatWebViewActivity;
import com.prilevio.plat.support.Video.adapter.HotVideoAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.Video.fragment.HotVideoFragment;
import com.prilevio.plat.support.callback.RecylerViewItemClickListener;
import com.prilevio.sdk.R;

import java.util.ArrayList;

/**
 * The video grid (HotVideoFragment) of one ConfigInfoBean whose URL is the stand-in server's list of hot videos;
 * a tapped video opens its page, and the video the page hands back plays in the user centre's floating player.
 */
public class VideoActivity extends EBaseActivity implements RecylerViewItemClickListener {
    private HotVideoFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConfigInfoBean config = new ConfigInfoBean();
        // The base URL is the SDK string "pd_url_base". When that string is missing,
        // findStringByName gives "" and only the relative path remains.
        config.setUrl(ResUtil.findStringByName(this, "pd_url_base") + "video_list.app?type=hot");
        fragment = new HotVideoFragment();
        fragment.setConfigInfoBean(config);
        // The adapter is overridden only so that taps on the grid reach this activity's
        // onItemClick.
        fragment.setRecylerViewAdapter(new HotVideoAdapter(this, fragment) {
            @Override
            public RecylerViewItemClickListener getRecylerViewItemClickListener() {
                return VideoActivity.this;
            }
        });
        // The fragment goes into plat_body under the tag "video".
        getSupportFragmentManager().beginTransaction().add(R.id.plat_body, fragment, "video").commit();
    }

    /** EEEReuqestDao hands the videos to the activity; the grid takes them. */
    @Override
    public void onRequestCallBack(String result, ArrayList<VideoInfoBean> videos) {
        fragment.onRequestCallBack(result, videos);
    }

    /** A video page's result (201 with the video URL) goes on to the user centre, as the game's activity does. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlatformManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, View view) {
        // The cast holds because the only adapter set is a HotVideoAdapter whose list holds
        // VideoInfoBean items.
        VideoInfoBean video = (VideoInfoBean) ((HotVideoAdapter) adapter).getDataList().get(position);
        // The page opens with the video's title and URL.
        PlatWebViewActivity.startPlatWebViewActivity(this, video.getVideoTitle(), video.getVideoUrl());
    }
}
