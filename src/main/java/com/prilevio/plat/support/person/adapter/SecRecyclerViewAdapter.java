/*
 * Feeds a RecyclerView with one text row per ConfigInfoBean and keeps a single selection: each
 * bean's isSelect flag is 1 for the selected row and 0 otherwise, and binding turns that flag into
 * the row view's selected state. setItemData selects the first entry, and a tap moves the
 * selection to the tapped row, reports it to the registered ItemOnClickListener and rebinds every
 * row.
 */
package com.prilevio.plat.support.person.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.sdk.R;

import java.util.ArrayList;

/**
 * 游戏专区适配器
 */
public class SecRecyclerViewAdapter extends RecyclerView.Adapter<SecRecyclerViewAdapter.SecNavViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private final EBaseActivity eBaseActivity;
    ArrayList<ConfigInfoBean> infoBeanArrayList;
    EBaseActivity.ItemOnClickListener itemOnClickListener;

    public void setItemOnClickListener(EBaseActivity.ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    private FragmentManager manager;

    public SecRecyclerViewAdapter(EBaseActivity activity, FragmentManager manager) {
        eBaseActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        this.manager = manager;
    }


    /**
     * The caller's list is kept by reference and its beans are changed in place; this method does
     * not notify observers, and a null or empty list is stored as it is.
     */
    public void setItemData(ArrayList<ConfigInfoBean> secTitleBeans) {
        // 默认选中第一项
        if (null != secTitleBeans && !secTitleBeans.isEmpty()) {
            for (ConfigInfoBean ib : secTitleBeans) {
                ib.setIsSelect(0);
            }
            secTitleBeans.get(0).setIsSelect(1);
        }
        infoBeanArrayList = secTitleBeans;
    }


    @Override
    public SecNavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //这里创建布局，获得view传给多视图的holder初始化
        Log.d("efun", "onCreateViewHolder");
        View view = mLayoutInflater.inflate(R.layout.eee_text_line, parent, false);
        return new SecNavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SecNavViewHolder holder, int position) {

        //游戏名字
        holder.mTextView.setText(infoBeanArrayList.get(position).getName());
        if (infoBeanArrayList != null) {
            //判断布局是否选取了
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
        // Null data counts as zero rows, so nothing is bound until setItemData supplies a list.
        return infoBeanArrayList == null ? 0 : infoBeanArrayList.size();
    }

    /**
     * Non-static inner class, so the click handler can reach the enclosing adapter's list,
     * listener and notifyDataSetChanged.
     */
    public class SecNavViewHolder extends RecyclerView.ViewHolder {
        View itemParentView;
        TextView mTextView;

        public SecNavViewHolder(final View itemView) {
            super(itemView);
            itemParentView = itemView;
            mTextView = (TextView) itemView.findViewById(R.id.eee_text_line_id);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击获得游戏的信息和数据
                    Log.d("plat", "getLayoutPosition:" + getLayoutPosition());
                    //设置点击背景颜色
                    if (infoBeanArrayList != null) {
                        // Clearing every flag before setting the tapped one keeps at most one bean
                        // selected; with three rows and the first selected, tapping the third
                        // leaves flags 0, 0, 1.
                        for (ConfigInfoBean bean : infoBeanArrayList) {
                            bean.setIsSelect(0);
                        }
                        infoBeanArrayList.get(getLayoutPosition()).setIsSelect(1);
                    }
                    if (itemOnClickListener != null) {
                        itemOnClickListener.itemOnClick(getLayoutPosition(), itemView);
                    }
                    // A full rebind is needed because both the old and the new selected rows
                    // change highlight; the listener has already been called, with the layout
                    // position and the tapped view.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
