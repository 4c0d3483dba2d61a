/*
 * Replacement for the support library's FragmentActivity (not served here): an Activity with a
 * FragmentManager whose fragments resume, pause and are destroyed with it.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this, null);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.dispatchResume(true);
    }

    @Override
    protected void onPause() {
        mFragments.dispatchResume(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatchDestroy();
        super.onDestroy();
    }
}
