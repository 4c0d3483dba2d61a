/*
 * Shows config entries as a list of selectable text rows and opens the tapped entry's page beside
 * it. The selected flag lives on each ConfigInfoBean, so setInfoBeanArrayList, onBindViewHolder
 * and the row click handler all read or change the same shared state. A tap does four things: it
 * records an analytics event with the entry name, moves the selection to that row, redraws the
 * list, and replaces the activity's "child_fragment" container with a web fragment for the entry's
 * URL.
 */
package com.prilevio.plat.support.cs.adapter;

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

public class CsSecNacRecyclerViewAdapter extends
        RecyclerView.Adapter<CsSecNacRecyclerViewAdapter.CsSecNavTextViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final EBaseActivity eBaseActivity;
    private FragmentManager manager;
    PlatGoogleAnalytics platGoogleAnalytics;

    public CsSecNacRecyclerViewAdapter(EBaseActivity activity, FragmentManager manager) {
        eBaseActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        this.manager = manager;
        platGoogleAnalytics = new PlatGoogleAnalytics(activity);
    }

    ArrayList<ConfigInfoBean> infoBeanArrayList;

    /**
     * Sets every flag to 0 and then marks the first bean 1, so a new list opens with its first row
     * highlighted. A null or empty list is stored unchanged, and the caller's list object is kept
     * and its beans are changed in place.
     */
    public void setInfoBeanArrayList(ArrayList<ConfigInfoBean> secTitleBeans) {
        if (secTitleBeans != null && !secTitleBeans.isEmpty()) {
            for (ConfigInfoBean infoBean : secTitleBeans) {
                infoBean.setIsSelect(0);
            }
            secTitleBeans.get(0).setIsSelect(1);
        }
        infoBeanArrayList = secTitleBeans;
    }

    @Override
    public CsSecNavTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("efun", "onCreateViewHolder");
        return new CsSecNavTextViewHolder(
                mLayoutInflater.inflate(
                        R.layout.eee_text_line,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(CsSecNavTextViewHolder holder, final int position) {
        holder.mTextView.setText(infoBeanArrayList.get(position).getName());
        if (infoBeanArrayList != null) {
            // Selection is shown through the row view's selected state. Both branches set it
            // because recycled holders can still carry the previous row's state.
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
        // A null list counts as zero rows, so nothing is bound before a list has been set.
        return infoBeanArrayList == null ? 0 : infoBeanArrayList.size();
    }

    public class CsSecNavTextViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        View itemParentView;

        public CsSecNavTextViewHolder(View itemView) {
            super(itemView);
            itemParentView = itemView;
            mTextView = (TextView) itemView.findViewById(R.id.eee_text_line_id);

            // The listener is attached once per holder. It reads getLayoutPosition when the click
            // happens, so it acts on whichever row the recycled holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("plat", "getLayoutPosition:" + getLayoutPosition());
                    platGoogleAnalytics.googleTrackerEvent_COMMON_PROBLEM(infoBeanArrayList.get(getLayoutPosition()).getName());

                    if (infoBeanArrayList != null) {
                        // Clearing every flag before setting the tapped one leaves a single
                        // selected row. notifyDataSetChanged then rebinds all rows so the old
                        // highlight disappears.
                        for (ConfigInfoBean configInfoBean : infoBeanArrayList) {
                            configInfoBean.setIsSelect(0);
                        }
                        infoBeanArrayList.get(getLayoutPosition()).setIsSelect(1);
                        notifyDataSetChanged();
                    }

                    Fragment mCsSecFagment;
                    if (infoBeanArrayList != null) {
                        mCsSecFagment = new WebCommonFragment(102, infoBeanArrayList.get(getLayoutPosition()).getUrl());
                    } else {
                        mCsSecFagment = new WebCommonFragment();
                    }
                    FragmentTransaction ft = manager.beginTransaction();
                    // The container id is looked up by resource name at run time. replace removes
                    // whatever fragment the container held, and no addToBackStack call is made, so
                    // Back does not return to it.
                    int child_fragment_id = ResUtil.findViewIdByName(eBaseActivity, "child_fragment");
                    ft.replace(child_fragment_id, mCsSecFagment, "stack");
                    ft.commit();
                }
            });
        }
    }
}
