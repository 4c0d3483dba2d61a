/*
 * Backs a ListView of new replies with a list that only grows. appendDatas adds each batch to the
 * end. Each row shows the question title and a date that uses the modified time when present and
 * the creation time otherwise. Tapping a row opens a detail fragment that carries that reply bean;
 * the context must be a CsFragmentActivity because opening the detail casts it.
 */
package com.prilevio.plat.support.cs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.core.base.utils.SStringUtil;
import com.prilevio.plat.support.cs.CsFragmentActivity;
import com.prilevio.plat.support.cs.bean.CsReplyItemBean;
import com.prilevio.plat.support.cs.fragment.CsReplyDetailFragment;
import com.prilevio.plat.utils.TimeFormatUtil;
import com.prilevio.sdk.R;

import java.util.ArrayList;

/**
 * 获取回复数据的适配器
 */
public class ReplyNewAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and, cast to CsFragmentActivity, to add the detail fragment.
     */
    private Context context;
    /* 存放回复信息 */
    private ArrayList<CsReplyItemBean> csReplys;

    public ReplyNewAdapter(Context context) {
        csReplys = new ArrayList<>();
        this.context = context;

    }

    /**
     * 动态添加最新数据
     *
     * @param mCsReplys
     */
    public void appendDatas(ArrayList<CsReplyItemBean> mCsReplys) {
        // A null batch is ignored. Items are appended after the existing ones, so a repeated batch
        // appears twice.
        if (null != mCsReplys) {
            csReplys.addAll(mCsReplys);
            notifyDataSetChanged();
        }
    }

    /* 刷新数据源 */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return csReplys.size();
    }

    @Override
    public Object getItem(int position) {
        return csReplys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items before a row change.
        return position;
    }

    public static class ViewHolder {
        private TextView csReplyContent;
        private TextView csReplyTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and have their views looked up. Recycled rows take the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.efun_pd_cs_reply_new_item, null);
            holder.csReplyContent = (TextView) convertView.findViewById(R.id.cs_reply_content);
            holder.csReplyTime = (TextView) convertView.findViewById(R.id.cs_reply_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind so that the captured position matches the row
        // now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplydetail(position);
            }
        });
        CsReplyItemBean csReply = csReplys.get(position);
        holder.csReplyContent.setText(csReply.getQuestionsTitle());
        // An empty modified time falls back to the creation time; for example, modified "" with a
        // creation time set shows the creation date.
        holder.csReplyTime.setText(TimeFormatUtil.StringFormatDate2(SStringUtil.isNotEmpty(csReply.getModifiedTime())?csReply.getModifiedTime():csReply.getCreateTime()));
        return convertView;
    }

    /**
     * 打开回复详情页面
     *
     * @param position
     */
    private void openReplydetail(int position) {
        CsReplyDetailFragment mCsReplyDetailsFragment = new CsReplyDetailFragment();
        Bundle bundle = new Bundle();
        // The whole bean goes to the detail fragment under KEY_COLLECTION, which means the bean
        // type must be Serializable.
        bundle.putSerializable("KEY_COLLECTION", csReplys.get(position));
        mCsReplyDetailsFragment.setArguments(bundle);
        ((CsFragmentActivity) context).addFragment(mCsReplyDetailsFragment, "reply_detail");
    }


}
