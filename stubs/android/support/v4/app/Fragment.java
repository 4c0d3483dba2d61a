/*
 * Replacement for the support library's Fragment (not served here): the lifecycle hooks its
 * FragmentManager drives, arguments, tag, host activity (null while not added) and child manager.
 */
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity mActivity;
    FragmentManager mChild;
    Bundle mArguments;
    String mTag;
    int mContainerId;
    View mView;
    boolean mCreated, mResumed;

    public Fragment() {
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public String getTag() {
        return mTag;
    }

    public FragmentManager getChildFragmentManager() {
        if (mChild == null) {
            mChild = new FragmentManager(null, this);
            mChild.mResumed = mResumed;
        }
        return mChild;
    }

    public Resources getResources() {
        // An unattached fragment gives a NullPointerException here, unlike the library's Fragment,
        // which throws IllegalStateException.
        return mActivity.getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public boolean isVisible() {
        // A parent is enough here, unlike the library, which also needs the view attached to a
        // window and the fragment not hidden.
        return mActivity != null && mView != null && mView.getParent() != null && mView.getVisibility() == View.VISIBLE;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
