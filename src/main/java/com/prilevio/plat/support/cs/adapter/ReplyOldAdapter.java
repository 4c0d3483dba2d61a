/*
 * Backs a ListView of older replies. It works like the new-reply adapter, with an append-only
 * list, a tap that opens a detail fragment, and a required CsFragmentActivity context. Each row
 * also gets an age label. The label comes from the time since the reply was last modified, or
 * created when no modified time is set, and picks a string resource for roughly half a month, one
 * month, two months, or otherwise a long time.
 */
package com.prilevio.plat.support.cs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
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

public class ReplyOldAdapter extends BaseAdapter {
    /**
     * Used for inflating, string lookups, and the cast that adds the detail fragment.
     */
    private Context context;
    /**
     * 存放回复信息
     */
    private ArrayList<CsReplyItemBean> csReplys;

    public ReplyOldAdapter(Context context) {
        csReplys = new ArrayList<>();
        this.context = context;
    }

    /**
     * 动态添加最新数据
     *
     * @param mCsReplys
     */
    public void appendDatas(ArrayList<CsReplyItemBean> mCsReplys) {
        // New items go after the existing ones; nothing is replaced or deduplicated.
        csReplys.addAll(mCsReplys);
        notifyDataSetChanged();
    }

    /**
     * 刷新数据源
     */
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
        return position;
    }

    /**
     * Holds three views: the title, the age label, and the formatted date of the row.
     */
    public static class ViewHolder {
        private TextView csReplyContent;
        private TextView csReplyTime;
        private TextView csReplyItemTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.efun_pd_cs_reply_history_item, null);
            holder.csReplyContent = (TextView) convertView.findViewById(R.id.cs_reply_old_content);
            holder.csReplyTime = (TextView) convertView.findViewById(R.id.cs_reply_old_time);
            holder.csReplyItemTime = (TextView) convertView.findViewById(R.id.cs_reply_history_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set again on every bind so the captured position follows the row being shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplydetail(position);
            }
        });
        CsReplyItemBean csReply = csReplys.get(position);
        holder.csReplyContent.setText(csReply.getQuestionsTitle());
        // The same modified-else-created time feeds both this date text and the age calculation
        // below.
        holder.csReplyItemTime.setText(TimeFormatUtil.StringFormatDate3(SStringUtil.isNotEmpty(csReply.getModifiedTime())?csReply.getModifiedTime():csReply.getCreateTime()));
        // A result of 0 is treated as no usable time, and the age label is then cleared.
        long time = TimeFormatUtil.StringFormatLong2(SStringUtil.isNotEmpty(csReply.getModifiedTime())?csReply.getModifiedTime():csReply.getCreateTime());
        /* 获得当前时间减去要比较的时间 */
        long timeCha = System.currentTimeMillis() - time;
        /* 当未请求到时间时，不显示时间提醒 */
        if (0 != time) {
            // All ranges are strict, so exactly 15, 30, 60 or 90 days fall through to the long
            // label. So do ages under 15 days and future times with a negative difference. For
            // example, 20 days is 1,728,000,000 ms, which is above 1,296,000,000 and below
            // 2,592,000,000, so it gets the half-month text. The 1000L factor makes the 90-day
            // bound of 7,776,000,000 a long.
            if (timeCha > 15 * 24 * 60 * 60 * 1000L && timeCha < 30 * 24 * 60 * 60 * 1000L) {
                holder.csReplyTime.setText(ResUtil.findStringByName(context, "efun_pd_reply_time_tips_half_month"));
            } else if (timeCha > 30 * 24 * 60 * 60 * 1000L && timeCha < 60 * 24 * 60 * 60 * 1000L) {
                holder.csReplyTime.setText(ResUtil.findStringByName(context, "efun_pd_reply_time_tips_one_month"));
            } else if (timeCha > 60 * 24 * 60 * 60 * 1000L && timeCha < 90 * 24 * 60 * 60 * 1000L) {
                holder.csReplyTime.setText(ResUtil.findStringByName(context, "efun_pd_reply_time_tips_two_month"));
            } else {
                holder.csReplyTime.setText(ResUtil.findStringByName(context, "efun_pd_reply_time_tips_long"));
            }
        } else {
            // Clearing the text matters because a recycled row could still show the previous row's
            // label.
            holder.csReplyTime.setText("");
        }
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
        // The whole bean goes to the detail fragment under KEY_COLLECTION, the same key the
        // new-reply adapter uses.
        bundle.putSerializable("KEY_COLLECTION", csReplys.get(position));
        mCsReplyDetailsFragment.setArguments(bundle);
        ((CsFragmentActivity) context).addFragment(mCsReplyDetailsFragment, "reply_detail");
    }


}
