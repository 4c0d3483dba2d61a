/*
 * Container fragment that, on first creation, chooses a root child page from the KEY_TO_FRAGMENT
 * entry of its arguments. It adds that page, tagged with the same name, into the child_fragment
 * view of its layout. BaseFragmentActivity finds this fragment by the tag "stack" and checks its
 * children by those tags. That check decides whether the back key calls goBack or finishes the
 * activity.
 */
package com.prilevio.plat.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.plat.support.cs.fragment.CsFAQFragment;
import com.prilevio.plat.support.person.fragment.PersonFragment;
import com.prilevio.plat.utils.ProcessDatasUtils;

import java.util.HashMap;

public class StackFragment extends Fragment {

    /**
     * Stack depth, saved across recreation; goBack lowers it but never below 1.
     */
    int mStackLevel = 1;
    /**
     * Defaults to u_info when there are no arguments or no KEY_COLLECTION map; it also becomes the
     * child's tag.
     */
    String from = "u_info";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState == null) {
            if(getArguments() != null) {
                HashMap<String, String> map = (HashMap<String, String>) getArguments().getSerializable("KEY_COLLECTION");
                if (map != null) {
                    from = map.get("KEY_TO_FRAGMENT");
                }
            }
            Fragment newFragment=null;
            if (from.equals("u_info")) {
                newFragment = new PersonFragment();
            } else if (from.equals("faq")) {
                newFragment = new CsFAQFragment();
            }else if (from.equals("summary")) {
                if (ProcessDatasUtils.getSummaryFunctions()!=null && !ProcessDatasUtils.getSummaryFunctions().isEmpty()) {
                    // The summary page opens the first summary function's URL, or an empty URL
                    // when that list is null or empty.
                    newFragment = new WebCommonFragment(104,ProcessDatasUtils.getSummaryFunctions().get(0).getUrl());
                }else {
                    newFragment = new WebCommonFragment(104,"");
                }

            }
            if(getArguments() != null) {
                // The child gets the same argument bundle, so it sees the same KEY_COLLECTION map.
                newFragment.setArguments(getArguments());
            }
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            /**
             * 只在首次创建时添加子Fragment，
             * 恢复状态时由FragmentManager还原，避免重叠。
             */
            ft.add(ResUtil.findViewIdByName(getActivity(), "child_fragment"), newFragment, from).commit();
            Log.e("platform","id2:" + ResUtil.findViewIdByName(getActivity(), "child_fragment"));

        } else {
            mStackLevel = savedInstanceState.getInt("level");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e("platform", "============onCreateView");
        return inflater.inflate(ResUtil.findLayoutIdByName(getActivity(),"efun_pd_fragment_stack"), container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back into mStackLevel in onCreate when the fragment is recreated.
        outState.putInt("level", mStackLevel);
    }

    public void goBack() {
        // popBackStack is asynchronous, so the top child is still present when this method
        // returns.
        getChildFragmentManager().popBackStack();
        if(mStackLevel > 1) {
            mStackLevel--;
        }
    }
}
