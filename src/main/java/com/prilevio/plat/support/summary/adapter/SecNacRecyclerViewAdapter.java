/*
 * Backs a RecyclerView of secondary navigation rows, one per ConfigInfoBean, each showing the
 * bean's name and drawn selected when its isSelect flag is 1. Unlike the primary adapter it
 * handles taps itself. A tap reports the name to Google Analytics, moves the single selection to
 * the tapped row and rebinds all rows. It then swaps a WebCommonFragment for that row's URL into
 * the activity's child_fragment container, through the FragmentManager passed at construction.
 */
package com.prilevio.plat.support.summary.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.sdk.R;

import java.util.ArrayList;

public class SecNacRecyclerViewAdapter extends RecyclerView.Adapter<SecNacRecyclerViewAdapter.SecNavTextViewHolder> {
    ArrayList<ConfigInfoBean> infoBeanArrayList;
    private final EBaseActivity eBaseActivity;
    private final LayoutInflater mLayoutInflater;
    private FragmentManager manager;
    PlatGoogleAnalytics platGoogleAnalytics;


    public SecNacRecyclerViewAdapter(EBaseActivity eBaseActivity, FragmentManager fragmentManager) {
        this.eBaseActivity = eBaseActivity;
        mLayoutInflater = LayoutInflater.from(eBaseActivity);
        this.manager = fragmentManager;
        // One tracker per adapter, shared by the tap handlers of every row.
        platGoogleAnalytics = new PlatGoogleAnalytics(eBaseActivity);
    }

    /**
     * Resets the flags so only the first bean is selected, so three beans end as 1,0,0; the list
     * is kept by reference, so the caller sees the same flags.
     */
    public void setInfoBeanArrayList(ArrayList<ConfigInfoBean> infoBeanArrayList) {
        if (infoBeanArrayList != null && !infoBeanArrayList.isEmpty()) {
            for (ConfigInfoBean infoBean : infoBeanArrayList) {
                infoBean.setIsSelect(0);
            }
            infoBeanArrayList.get(0).setIsSelect(1);
        }
        this.infoBeanArrayList = infoBeanArrayList;
    }

    @Override
    public SecNavTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("efun", "onCreateViewHolder");
        return new SecNavTextViewHolder(mLayoutInflater.inflate(R.layout.eee_text_line, parent, false));
    }

    @Override
    public void onBindViewHolder(SecNavTextViewHolder holder, int position) {
        holder.mTextView.setText(infoBeanArrayList.get(position).getName());
        if (infoBeanArrayList != null) {
            // Both branches are needed since a recycled holder keeps the selected state of its
            // previous row.
            if (infoBeanArrayList.get(position).getIsSelect() == 1) {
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
        // A null list counts as empty, giving zero rows until data is set.
        return infoBeanArrayList == null ? 0 : infoBeanArrayList.size();
    }


    public class SecNavTextViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        View itemParentView;

        public SecNavTextViewHolder(View itemView) {
            super(itemView);
            itemParentView = itemView;
            // The text view is looked up by the resource name eee_text_line_id through ResUtil.
            mTextView = (TextView) itemView.findViewById(ResUtil.findViewIdByName(eBaseActivity, "eee_text_line_id"));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("plat", "getLayoutPosition:" + getLayoutPosition());
                    platGoogleAnalytics.googleTrackerEvent_SUMMARY(infoBeanArrayList.get(getLayoutPosition()).getName());
                    if (infoBeanArrayList != null) {
                        // Clears all flags and then sets the tapped one; tapping row 2 of three
                        // gives 0,0,1, and notifyDataSetChanged redraws the highlight.
                        for (ConfigInfoBean infoBean : infoBeanArrayList) {
                            infoBean.setIsSelect(0);
                        }
                        infoBeanArrayList.get(getLayoutPosition()).setIsSelect(1);
                        notifyDataSetChanged();
                    }

                    Fragment newFragment;
                    if (infoBeanArrayList != null) {
                        // The new fragment loads the tapped bean's URL.
                        newFragment = new WebCommonFragment(104, infoBeanArrayList.get(getLayoutPosition()).getUrl());
                    } else {
                        newFragment = new WebCommonFragment();
                    }
                    FragmentTransaction ft = manager.beginTransaction();
                    // replace removes whatever fragment sits in the child_fragment container; the
                    // transaction is not added to the back stack, so Back does not return to the
                    // previous page.
                    ft.replace(ResUtil.findViewIdByName(eBaseActivity, "child_fragment"), newFragment, "stack");
                    ft.commit();
                }
            });
        }
    }

}
