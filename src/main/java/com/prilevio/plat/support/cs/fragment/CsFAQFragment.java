/*
 * Shows a static FAQ screen. Its layout and title are found by resource name, and create adds no
 * behavior to the inflated view.
 */
package com.prilevio.plat.support.cs.fragment;

import android.os.Bundle;
import android.view.View;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.base.BaseFragment;

public class CsFAQFragment extends BaseFragment {
    @Override
    protected int LayoutId() {
        return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_cs_faq");
    }

    @Override
    protected void create(View view, Bundle savedInstanceState) {

    }

    @Override
    protected String initTitle() {
        return ResUtil.findStringByName(getActivity(), "cs_title_nav_saq");
    }
}
