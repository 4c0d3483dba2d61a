/*
 * Shows a grid of VideoInfoBean items, each cell displaying the item's title and loading its image
 * through ImageManager. Items come from the base adapter's data list. Each holder looks up its
 * views by resource name when it is built, and wires its play button to the base adapter's item
 * click listener. A click passes this adapter, the holder's layout position and the button to that
 * listener.
 */
package com.prilevio.plat.support.Video.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.image.ImageManager;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.sdk.R;

public class HotVideoAdapter extends EEEBaseAdapter {

    Activity activity;

    public HotVideoAdapter(Activity activity, Fragment fragment) {
        super(activity, fragment);
        this.activity = activity;
    }

    @Override
    public ItemViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the cell is built without the RecyclerView parent and uses
        // the activity's inflater.
        return new HotVideoAdapterHolder(activity.getLayoutInflater().inflate( R.layout.eee_grid_item , null));
    }

    @Override
    public void onEEEBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast requires every entry in the data list to be a VideoInfoBean; any other type
        // throws ClassCastException here.
        VideoInfoBean videoInfoBean = (VideoInfoBean) getDataList().get(position);
        ((HotVideoAdapterHolder)holder).titleTextView.setText(videoInfoBean.getVideoTitle());
        // The title is already set, so an image that fails to load is only logged and does not
        // stop the cell from binding.
        try {
            ImageManager.displayImage(videoInfoBean.getVideoImagePath(), ((HotVideoAdapterHolder)holder).bgImageView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public class HotVideoAdapterHolder extends ItemViewHolder{

        public TextView titleTextView;
        public ImageView bgImageView;
        public ImageView playImageView;

        public HotVideoAdapterHolder(View itemView) {
            super(itemView);
            // Ids are resolved by name at runtime through the outer adapter's activity, so the
            // holder is tied to the activity passed to the adapter's constructor.
            titleTextView = (TextView) itemView.findViewById(ResUtil.findViewIdByName(activity, "efun_eee_video_title"));
            bgImageView = (ImageView) itemView.findViewById(ResUtil.findViewIdByName(activity, "efun_eee_video_image"));
            playImageView = (ImageView) itemView.findViewById(ResUtil.findViewIdByName(activity,"efun_eee_video_button_play"));

            playImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until a listener has been registered on the base adapter.
                    if (getRecylerViewItemClickListener() != null){
                        getRecylerViewItemClickListener().onItemClick(HotVideoAdapter.this,getLayoutPosition() ,playImageView);
                    }
                }
            });
        }
    }
}
