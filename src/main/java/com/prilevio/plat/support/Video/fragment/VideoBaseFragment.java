/*
 * Abstract base for a pull-to-refresh, two-column video grid. onCreateView inflates the layout,
 * finds the refresh layout and sets the host activity's title from initTitleName. onViewCreated
 * wires the grid manager, the paging and refresh listeners, the spacing and the adapter, then
 * calls onFragmentCreateView for the first data. Subclasses start requests in the three hooks and
 * get results through onRequestCallBack. They then call refreshFinish, loadMoreFinish or
 * noMoreLoad to reset the loading state. The adapter must be supplied through
 * setRecylerViewAdapter before the view is created, or none of this wiring happens.
 */
package com.prilevio.plat.support.Video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.core.base.utils.ResUtil;
import com.priraren.lhhptrrvlibrary.PullToRefreshRecyclerView;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.adapter.SpaceItemDecoration;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.widget.EEESwipeRefreshLayout;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.ToastUtils;
import com.prilevio.sdk.R;

import java.util.ArrayList;

public abstract class VideoBaseFragment extends Fragment{
    protected EEESwipeRefreshLayout eeeSwipeRefreshLayout;
    protected EEEBaseAdapter recylerViewAdapter;

    /**
     * Only stored and returned here; defaults to 0.
     */
    private int orderPosition = 0;

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int position) {
        this.orderPosition = position;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Lg.d("onCreateView");
        LinearLayout rootLinearLayout = (LinearLayout) inflater.inflate(R.layout.eee_swiperefresh_recycler, container, false);
        eeeSwipeRefreshLayout = (EEESwipeRefreshLayout) rootLinearLayout.findViewById(R.id.eee_swipelayout_recycler_view_id);
        // The host activity must be an EBaseActivity or this cast throws; the title is set only
        // when that title layout exists.
        if (((EBaseActivity)getActivity()).plat_titleLayout != null){
            ((EBaseActivity)getActivity()).plat_titleLayout.setText(initTitleName());
        }

        return rootLinearLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Lg.d("onViewCreated" + getTag());
        // Without an adapter or refresh layout, the grid is left unconfigured and
        // onFragmentCreateView never runs, so no first request is made.
        if (recylerViewAdapter != null && eeeSwipeRefreshLayout != null) {
            eeeSwipeRefreshLayout.setLayoutManager(new GridLayoutManager(getContext(), 2));
            eeeSwipeRefreshLayout.setSwipeEnable(true);
            // Both listeners pass the current fields, so each hook receives the same fragment,
            // layout and adapter.
            eeeSwipeRefreshLayout.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                @Override
                public void onLoadMoreItems() {
                    onLoadMoreData(VideoBaseFragment.this, eeeSwipeRefreshLayout, recylerViewAdapter);
                }
            });
            eeeSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onRecylerRefresh(VideoBaseFragment.this, eeeSwipeRefreshLayout, recylerViewAdapter);
                }
            });
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(30, 55);
            eeeSwipeRefreshLayout.addItemDecoration(itemDecoration);

            eeeSwipeRefreshLayout.setAdapter(recylerViewAdapter);
            // Passing true as the first argument, the opposite of noMoreLoad, leaves load-more
            // available from the start.
            eeeSwipeRefreshLayout.onFinishLoading(true, false);
            recylerViewAdapter.notifyDataSetChanged();
            Lg.d("setAdapter");

            // Called last so that subclass requests start only after the listeners and adapter are
            // in place.
            onFragmentCreateView(this, eeeSwipeRefreshLayout, recylerViewAdapter);
        }
    }

    /**
     * On Fragment create view , like init data
     *
     * @param videoBaseFragment
     * @param eeeSwipeRefreshLayout
     * @param recylerViewAdapter
     */
    protected abstract void onFragmentCreateView(VideoBaseFragment videoBaseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter);

    /**
     * * on Refresh action , like request network data
     */
    protected abstract void onRecylerRefresh(VideoBaseFragment videoBaseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter);

    /**
     * on load more data action
     *
     * @param videoBaseFragment
     * @param eeeSwipeRefreshLayout
     * @param recylerViewAdapter
     */
    protected abstract void onLoadMoreData(VideoBaseFragment videoBaseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter);


    /**
     * Request data callback
     *
     * @param videoInfoBeens
     */
    public abstract void onRequestCallBack(String s, ArrayList<VideoInfoBean> videoInfoBeens);

    /**
     * Must be called before onViewCreated for the grid to be wired.
     */
    public void setRecylerViewAdapter(EEEBaseAdapter recylerViewAdapter) {
        this.recylerViewAdapter = recylerViewAdapter;
    }

    /**
     * Refresh finish
     */
    public void refreshFinish() {
        // Redraws, stops the refresh indicator and re-enables paging; does nothing before the view
        // exists.
        if (recylerViewAdapter != null && eeeSwipeRefreshLayout != null) {
            recylerViewAdapter.notifyDataSetChanged();
            eeeSwipeRefreshLayout.setOnRefreshComplete();
            eeeSwipeRefreshLayout.onFinishLoading(true, false);
        }
    }

    /**
     * LoadMore finish
     */
    public void loadMoreFinish() {
        // Same as refreshFinish but leaves the refresh indicator alone, for replies that only
        // appended items.
        if (recylerViewAdapter != null && eeeSwipeRefreshLayout != null) {
            recylerViewAdapter.notifyDataSetChanged();
            eeeSwipeRefreshLayout.onFinishLoading(true, false);
        }
    }

    /**
     * no more load any
     */
    public void noMoreLoad() {
        // Shows a toast and passes false to turn paging off; it stays off until refreshFinish or
        // loadMoreFinish passes true again.
        if (eeeSwipeRefreshLayout != null) {
            ToastUtils.toast(getContext(), "no data any more");
            eeeSwipeRefreshLayout.onFinishLoading(false, false);
        }
    }

    public String initTitleName(){
        // The title string is looked up by resource name at runtime; subclasses can override this
        // to show another title.
        return ResUtil.findStringByName(getActivity(), "web_title_video");
    }
}
