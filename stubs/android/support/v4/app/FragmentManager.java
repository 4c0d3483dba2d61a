/*
 * Replacement for the support library's FragmentManager (not served here): keeps the added
 * fragments and the back stack, brings fragments up into their container (looked up in the
 * activity, or in the parent fragment's view for a child manager) and down again, and passes the
 * host's resume, pause and destroy on. Transactions run on the main looper after the caller returns.
 */
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity mHost;
    private final Fragment mParent;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    boolean mResumed;
    private boolean mDestroyed;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            if (mAdded.get(i).mTag != null && mAdded.get(i).mTag.equals(tag)) {
                return mAdded.get(i);
            }
        }
        for (FragmentTransaction t : mBackStack) {
            for (Fragment f : t.mRemoved) {
                if (f.mTag != null && f.mTag.equals(tag)) {
                    return f;
                }
            }
        }
        return null;
    }

    public void popBackStack() {
        post(() -> {
            if (!mBackStack.isEmpty()) {
                mBackStack.remove(mBackStack.size() - 1).undo();
            }
        });
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mDestroyed) {
                r.run();
            }
        });
    }

    void add(Fragment f) {
        // Adding a fragment that is already added is silently ignored in this stub, unlike the
        // library, which throws IllegalStateException.
        if (mAdded.contains(f)) {
            return;
        }
        mAdded.add(f);
        // A child manager waits for its parent's view; bringUp of the parent brings it up then.
        if (mParent == null || mParent.mView != null) {
            bringUp(f);
        }
    }

    void remove(Fragment f, boolean destroy) {
        mAdded.remove(f);
        bringDown(f, destroy);
    }

    /**
     * Only onCreate, onCreateView, onViewCreated, onActivityCreated and onResume run here, unlike
     * the library, which also calls onAttach and onStart. onCreate always gets null, because
     * nothing is saved; onSaveInstanceState is never called.
     */
    private void bringUp(Fragment f) {
        f.mActivity = mParent == null ? mHost : mParent.mActivity;
        if (!f.mCreated) {
            f.mCreated = true;
            f.onCreate(null);
        }
        ViewGroup container = mParent == null ? mHost.findViewById(f.mContainerId) : mParent.mView.findViewById(f.mContainerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.mContainerId) + " for " + f);
        }
        f.mView = f.onCreateView(LayoutInflater.from(f.mActivity), container, null);
        if (f.mView != null) {
            container.addView(f.mView);
            f.onViewCreated(f.mView, null);
        }
        f.onActivityCreated(null);
        if (f.mChild != null) {
            for (Fragment c : new ArrayList<>(f.mChild.mAdded)) {
                f.mChild.bringUp(c);
            }
        }
        setResumed(f, mResumed);
    }

    private void bringDown(Fragment f, boolean destroy) {
        if (f.mActivity == null) {
            return;
        }
        setResumed(f, false);
        if (f.mChild != null) {
            for (Fragment c : new ArrayList<>(f.mChild.mAdded)) {
                f.mChild.bringDown(c, destroy);
            }
        }
        if (f.mView != null) {
            f.onDestroyView();
            if (f.mView.getParent() != null) {
                ((ViewGroup) f.mView.getParent()).removeView(f.mView);
            }
            f.mView = null;
        }
        if (destroy) {
            f.onDestroy();
            f.mChild = null;
            f.mCreated = false;
        }
        f.mActivity = null;
    }

    private void setResumed(Fragment f, boolean on) {
        if (f.mResumed == on) {
            return;
        }
        f.mResumed = on;
        if (on) {
            f.onResume();
        }
        if (f.mChild != null) {
            f.mChild.dispatchResume(on);
        }
        if (!on) {
            f.onPause();
        }
    }

    /**
     * Pausing and resuming are the only host changes passed on; the library also passes start and
     * stop.
     */
    void dispatchResume(boolean on) {
        mResumed = on;
        for (Fragment f : new ArrayList<>(mAdded)) {
            if (f.mActivity != null) {
                setResumed(f, on);
            }
        }
    }

    void dispatchDestroy() {
        mDestroyed = true;
        for (Fragment f : new ArrayList<>(mAdded)) {
            remove(f, true);
        }
    }
}
