/*
 * A RecyclerView adapter base that counts its items from one data list and leaves building and
 * binding item views to the two abstract methods a subclass supplies. onCreateViewHolder and
 * onBindViewHolder only forward to those methods, so every item's layout and binding lives in the
 * subclass.
 */
package com.prilevio.plat.support;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prilevio.plat.support.callback.RecylerViewItemClickListener;

import java.util.ArrayList;

/**
 * A list adapter over one data list; subclasses make and bind the item views.
 */
public abstract class EEEBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList dataList;
    private RecylerViewItemClickListener recylerViewItemClickListener;

    /**
     * Both arguments are ignored; the adapter keeps no reference to the activity or the fragment.
     */
    public EEEBaseAdapter(Activity activity, Fragment fragment) {
    }

    public ArrayList getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList dataList) {
        // Only the reference is replaced and the RecyclerView is not notified, so a caller has to
        // signal the change before the new count is read.
        this.dataList = dataList;
    }

    public RecylerViewItemClickListener getRecylerViewItemClickListener() {
        return recylerViewItemClickListener;
    }

    public abstract ItemViewHolder getItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onEEEBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onEEEBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any data is set.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * A non-static inner class, so a holder can only be made from an adapter instance, such as
     * inside a subclass's getItemViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
