package com.prilevio.plat.support.Video.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Space between the video grid's items; the grid's own layout already keeps them apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public SpaceItemDecoration(int horizontal, int vertical) {
    }
}
