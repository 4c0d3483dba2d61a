/*
 * Replacement for the support library's FragmentTransaction (not served here): add and replace
 * into a container id, run by commit on the main looper; one put on the back stack keeps the
 * fragments it replaced so popBackStack can undo it.
 */
package android.support.v4.app;

import java.util.ArrayList;

public class FragmentTransaction {
    private final FragmentManager mManager;
    private final ArrayList<Fragment> mAdds = new ArrayList<>();
    private final ArrayList<Boolean> mReplaces = new ArrayList<>();
    final ArrayList<Fragment> mRemoved = new ArrayList<>();
    private boolean mAddToBackStack, mCommitted;

    FragmentTransaction(FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
        return op(containerId, fragment, tag, false);
    }

    public FragmentTransaction replace(int containerId, Fragment fragment, String tag) {
        return op(containerId, fragment, tag, true);
    }

    private FragmentTransaction op(int containerId, Fragment fragment, String tag, boolean replace) {
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        mAdds.add(fragment);
        mReplaces.add(replace);
        return this;
    }

    /**
     * name is ignored in this stub, unlike the library, which keeps it as the back-stack entry's
     * name.
     */
    public FragmentTransaction addToBackStack(String name) {
        mAddToBackStack = true;
        return this;
    }

    public int commit() {
        if (mCommitted) {
            throw new IllegalStateException("commit already called");
        }
        mCommitted = true;
        mManager.post(this::run);
        // This always returns -1, even with addToBackStack, unlike the library, which then returns
        // the back-stack entry's id.
        return -1;
    }

    private void run() {
        for (int i = 0; i < mAdds.size(); i++) {
            Fragment f = mAdds.get(i);
            if (mReplaces.get(i)) {
                for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                    if (old != f && old.mContainerId == f.mContainerId) {
                        mManager.remove(old, !mAddToBackStack);
                        mRemoved.add(old);
                    }
                }
            }
            mManager.add(f);
        }
        if (mAddToBackStack) {
            mManager.mBackStack.add(this);
        }
    }

    void undo() {
        for (int i = mAdds.size() - 1; i >= 0; i--) {
            mManager.remove(mAdds.get(i), true);
        }
        for (Fragment f : mRemoved) {
            mManager.add(f);
        }
    }
}
