package com.prilevio.plat.support;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.base.utils.ScreenHelper;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.sdk.R;

import java.util.ArrayList;

/**
 * Frame of the user centre's screens: a title with a close button, the nav row, a second nav row
 * and the body that the screen fills.
 */
public class EBaseActivity extends FragmentActivity {
    public TextView plat_titleLayout;
    protected View view;
    protected LinearLayout navLayout;
    protected LinearLayout secondNavLayout;
    protected ViewGroup bodyLayout;
    protected ScreenHelper screenHelper;

    public interface ItemOnClickListener {
        void itemOnClick(int position, View itemView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // screenHelper stays null until onCreate runs, and setRecyclerOrientation needs it.
        screenHelper = new ScreenHelper(this);
        // Inflated with a null parent, so the root's layout params are dropped and setContentView
        // supplies its own.
        view = getLayoutInflater().inflate(R.layout.efun_pd_base_activity, null);
        setContentView(view);
        plat_titleLayout = (TextView) view.findViewById(R.id.plat_title);
        navLayout = (LinearLayout) view.findViewById(R.id.plat_nav);
        secondNavLayout = (LinearLayout) view.findViewById(R.id.plat_second_nav);
        bodyLayout = (ViewGroup) view.findViewById(R.id.plat_body);
        view.findViewById(R.id.title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Shows v as the second nav; null leaves it empty. */
    public void changeView(View v) {
        // Any earlier second nav is removed, so only one shows at a time.
        secondNavLayout.removeAllViews();
        if (v != null) {
            // A view still attached elsewhere must be detached first; addView throws
            // IllegalStateException for a view that has a parent.
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            secondNavLayout.addView(v);
        }
    }

    /** The second nav runs along the screen in portrait, down it in landscape. */
    public void setRecyclerOrientation(RecyclerView recyclerView) {
        // false keeps the items in normal order, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, screenHelper.isPortrait()
                ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
    }

    /** Videos asked for by a screen's fragment; a screen that lists videos takes them. */
    public void onRequestCallBack(String result, ArrayList<VideoInfoBean> videoInfoBeans) {
    }
}
