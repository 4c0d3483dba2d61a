/*
 * Single-choice list of ConfigInfoBean names whose selection lives in each bean's isSelect flag, 1
 * for selected and 0 otherwise. setInfoBeanArrayList resets the flags and selects the first entry.
 * A click clears all flags, marks the clicked row, informs the listener, then redraws every row.
 * onBindViewHolder turns each flag into the row view's selected state. The list is kept by
 * reference, so these flag changes write into the caller's beans.
 */
package com.prilevio.plat.support.Video.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.callback.RecylerViewItemClickListener;
import com.prilevio.sdk.R;

import java.util.ArrayList;

public class VideoRecylerViewAdapter extends RecyclerView.Adapter<VideoRecylerViewAdapter.VideoRecylerViewHolder> {

    private final EBaseActivity eBaseActivity;
    private final LayoutInflater mLayoutInflater;

    private RecylerViewItemClickListener recylerViewItemClickListener;
    private FragmentManager manager;

    public VideoRecylerViewAdapter(EBaseActivity eBaseActivity, FragmentManager manager) {
        this.eBaseActivity = eBaseActivity;
        mLayoutInflater = LayoutInflater.from(eBaseActivity);
        this.manager = manager;
    }

    @Override
    public VideoRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoRecylerViewHolder(mLayoutInflater.inflate(
                R.layout.eee_text_line_video, parent, false));
    }

    private ArrayList<ConfigInfoBean> infoBeanArrayList;

    /**
     * A list of three beans ends as flags [1,0,0]; a null or empty list is stored unchanged. No
     * notify happens here, so the caller must refresh the view.
     */
    public void setInfoBeanArrayList(ArrayList<ConfigInfoBean> infoBeens) {
        if (infoBeens != null && !infoBeens.isEmpty()) {
            for (ConfigInfoBean infoBean : infoBeens) {
                infoBean.setIsSelect(0);
            }

            infoBeens.get(0).setIsSelect(1);
        }

        this.infoBeanArrayList = infoBeens;
    }

    @Override
    public void onBindViewHolder(VideoRecylerViewHolder holder, int position) {
        holder.mTextView.setText(infoBeanArrayList.get(position).getName());

        // Setting the row's selected state in both branches matters because rows are recycled and
        // could keep a stale state.
        if (infoBeanArrayList.get(position).getIsSelect() == 1) {
            holder.itemParentView.setSelected(true);
        } else {
            holder.itemParentView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return infoBeanArrayList == null ? 0 : infoBeanArrayList.size();
    }

    public class VideoRecylerViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        View itemParentView;

        public VideoRecylerViewHolder(View itemView) {
            super(itemView);
            itemParentView = itemView;
            mTextView = (TextView) itemView.findViewById(R.id.eee_video_text_line_id);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (infoBeanArrayList != null) {

                        for (ConfigInfoBean bean : infoBeanArrayList) {
                            bean.setIsSelect(0);
                        }

                        // The layout position indexes the list directly; clicking the third row
                        // gives flags [0,0,1]. A listener must be set before any click while the
                        // list is non-null.
                        infoBeanArrayList.get(getLayoutPosition()).setIsSelect(1);
                        recylerViewItemClickListener.onItemClick(VideoRecylerViewAdapter.this, getLayoutPosition(), itemView);
                    }
                    // A full refresh is needed because the previously selected row must be rebound
                    // too, to drop its selected state.
                    VideoRecylerViewAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public void setRecylerViewItemClickListener(RecylerViewItemClickListener recylerViewItemClickListener) {
        this.recylerViewItemClickListener = recylerViewItemClickListener;
    }
}
