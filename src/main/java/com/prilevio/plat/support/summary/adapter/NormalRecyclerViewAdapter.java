/*
 * Backs a RecyclerView of navigation rows, one per LimitedItemBean, each showing the activity name
 * and drawn selected when its isSelect flag is 1. A list passed to setLimitedItemBeanArrayList
 * gets its first entry preselected. A row tap goes to the listener registered with
 * setItemOnClickListener, and then every row is rebound so it picks up any flags the listener
 * changed. The adapter keeps the caller's list by reference, so flag changes made elsewhere on
 * those beans show up on the next bind.
 */
package com.prilevio.plat.support.summary.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.summary.bean.LimitedItemBean;
import com.prilevio.sdk.R;

import java.util.ArrayList;

public class NormalRecyclerViewAdapter extends RecyclerView.Adapter<NormalRecyclerViewAdapter.NormalTextViewHolder> {
    ArrayList<LimitedItemBean> limitedItemBeanArrayList;
    private final EBaseActivity eBaseActivity;
    private final LayoutInflater mLayoutInflater;
    private LinearLayout secNavViewLayout;
    EBaseActivity.ItemOnClickListener itemOnClickListener;
    private FragmentManager manager;


    /**
     * Optional; when it is unset, a tap only triggers a rebind.
     */
    public void setItemOnClickListener(EBaseActivity.ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public NormalRecyclerViewAdapter(EBaseActivity eBaseActivity, FragmentManager fragmentManager) {
        this.eBaseActivity = eBaseActivity;
        mLayoutInflater = LayoutInflater.from(eBaseActivity);
        this.manager = fragmentManager;
    }

    /**
     * Clears every flag and then sets only index 0, so a list of three reads 1,0,0 afterwards; a
     * null or empty list is stored unchanged and yields zero rows.
     */
    public void setLimitedItemBeanArrayList(ArrayList<LimitedItemBean> limitedItemBeanArrayList) {
        if (limitedItemBeanArrayList != null && !limitedItemBeanArrayList.isEmpty()) {
            for (LimitedItemBean infoBean : limitedItemBeanArrayList) {
                infoBean.setIsSelect(0);
            }
            limitedItemBeanArrayList.get(0).setIsSelect(1);
        }
        this.limitedItemBeanArrayList = limitedItemBeanArrayList;
    }

    @Override
    public NormalTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("efun", "onCreateViewHolder");
        return new NormalTextViewHolder(mLayoutInflater.inflate(R.layout.efun_pd_summary_nav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NormalTextViewHolder holder, int position) {
        holder.mTextView.setText(limitedItemBeanArrayList.get(position).getActivityName());
        if (limitedItemBeanArrayList != null) {
            // Both branches are needed because a recycled holder keeps the selected state of the
            // row it showed before.
            if (limitedItemBeanArrayList.get(position).getIsSelect() == 1) {
                holder.itemParentView.setSelected(true);
            } else {
                holder.itemParentView.setSelected(false);
            }
            Log.d("efun", "onBindViewHolder position:" + position);
        }

    }

    @Override
    public int getItemCount() {
        Log.d("efun", "getItemCount");
        // A null list counts as empty, so the RecyclerView shows no rows before data is set.
        return limitedItemBeanArrayList == null ? 0 : limitedItemBeanArrayList.size();
    }


    public class NormalTextViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        View itemParentView;

        public NormalTextViewHolder(View itemView) {
            super(itemView);
            itemParentView = itemView;
            // The title view is found by its resource name through ResUtil rather than through a
            // generated id constant.
            mTextView = (TextView) itemView.findViewById(ResUtil.findViewIdByName(eBaseActivity, "summary_nav_title"));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("plat", "getLayoutPosition:" + getLayoutPosition());
                    if (itemOnClickListener != null) {
                        // getLayoutPosition gives the row's position as currently laid out, which
                        // is the index into the list.
                        itemOnClickListener.itemOnClick(getLayoutPosition(), itemView);
                    }
                    // Runs whether or not a listener exists; this adapter never changes isSelect
                    // on a tap, so the highlight only moves if the listener updates the flags.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setSecNavRecyclerView(LinearLayout secNavRecyclerView) {
        this.secNavViewLayout = secNavRecyclerView;
    }
}
