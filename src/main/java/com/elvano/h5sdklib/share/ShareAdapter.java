/*
 * Feeds a share grid. The constructor keeps the page's share type ids that ShareName knows, in the
 * order given. getView builds a labelled tile for each, and a tapped tile reports its channel name
 * to the listener set with setOnItemClickListener.
 */
package com.elvano.h5sdklib.share;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** One icon and label per share type id the page asks for; unknown ids are left out. */
public class ShareAdapter extends BaseAdapter {
    private static final int[] COLORS = {0xFF1AAD19, 0xFFF5A623, 0xFF12B7F5, 0xFFFECE00, 0xFFE6162D};
    private Activity activity;
    private List<Integer> types = new ArrayList<Integer>();
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String channel);
    }

    public ShareAdapter(Activity activity, JSONArray types) {
        this.activity = activity;
        // optInt gives 0 for an entry that is not a number, and 0 has no name. So such entries and
        // ids outside 1 to 5 are dropped, while duplicates are kept and show twice.
        for (int i = 0; i < types.length(); i++) {
            int type = types.optInt(i);
            if (ShareName.getTypeName(type) != null) {
                this.types.add(type);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String name = ShareName.getTypeName(types.get(position));
        Point size = SharePageSize.getShareItemSize(activity);
        // After the constructor's filter the ids here are 1 to 5, so type - 1 indexes one of the
        // five colours. A plain colour block sized by SharePageSize serves as the icon.
        ColorDrawable icon = new ColorDrawable(COLORS[types.get(position) - 1]);
        icon.setBounds(0, 0, size.x, size.y);
        TextView item = new TextView(activity);
        item.setCompoundDrawables(null, icon, null, null);
        item.setText(name);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        // A new view is built on every call without reusing convertView. The click passes the
        // channel name, which ShareName.getType maps back to the id.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(name);
            }
        });
        return item;
    }
}
