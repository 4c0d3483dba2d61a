package com.prilevio.plat.support.gif;

import android.os.Bundle;

import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.support.PlatWebViewActivity;

/**
 * The gif menu item's page: the web page of the item tapped.
 */
public class PlatGifActivity extends PlatWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be in place before super.onCreate, because that is where they are read.
        FloatItemBean item = PlatDataManager.getInstanse().getCurrentFloatItemBean();
        getIntent().putExtra(TITLE, item.getItemName()).putExtra(URL, item.getWebUrl());
        super.onCreate(savedInstanceState);
    }
}
