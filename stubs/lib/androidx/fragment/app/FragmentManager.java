// Stand-in for androidx.fragment.app.FragmentManager (AndroidX fragment AAR is not served here): holds
// an activity's (or a parent fragment's) fragments, runs their transactions and moves them through
// the host's lifecycle.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added fragments and a back stack of transactions, runs queued transactions from a
 * main-thread post, and walks each fragment up or down the lifecycle to match its host. Unlike
 * AndroidX, executePendingTransactions and popBackStackImmediate are package-private here.
 */
public class FragmentManager {

    FragmentActivity mHost;
    final Fragment mParent;
    int mCurState = Fragment.INITIALIZING;
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();
    private final ArrayList<FragmentTransaction> mPending = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecCommit = this::executePendingTransactions;

    FragmentManager(FragmentActivity host) {
        mHost = host;
        mParent = null;
    }

    FragmentManager(Fragment parent) {
        mParent = parent;
    }

    void attach(FragmentActivity host) {
        mHost = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        if (tag == null) return null;
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag.equals(f.mTag)) return f;
        }
        for (FragmentTransaction t : mBackStack) {
            for (FragmentTransaction.Op op : t.mOps) {
                if (tag.equals(op.fragment.mTag)) return op.fragment;
            }
        }
        return null;
    }

    public List<Fragment> getFragments() {
        return new ArrayList<>(mAdded);
    }

    /**
     * Stores the tag, or "#" plus the fragment's position in the added list (so "#-1" when it is
     * not added), where AndroidX stores the fragment's own internal id and throws for a fragment
     * this manager does not hold.
     */
    public void putFragment(Bundle bundle, String key, Fragment fragment) {
        bundle.putString(key, fragment.mTag != null ? fragment.mTag : "#" + mAdded.indexOf(fragment));
    }

    /**
     * An out-of-range "#" index or a tag that no longer resolves gives null here, whereas AndroidX
     * throws IllegalStateException when a saved reference cannot be found.
     */
    public Fragment getFragment(Bundle bundle, String key) {
        String ref = bundle.getString(key);
        if (ref == null) return null;
        if (ref.startsWith("#")) {
            int index = Integer.parseInt(ref.substring(1));
            return index >= 0 && index < mAdded.size() ? mAdded.get(index) : null;
        }
        return findFragmentByTag(ref);
    }

    boolean executePendingTransactions() {
        mHandler.removeCallbacks(mExecCommit);
        boolean did = false;
        while (!mPending.isEmpty()) {
            FragmentTransaction t = mPending.remove(0);
            t.executeOps();
            did = true;
        }
        return did;
    }

    boolean popBackStackImmediate() {
        executePendingTransactions();
        if (mBackStack.isEmpty()) return false;
        FragmentTransaction t = mBackStack.remove(mBackStack.size() - 1);
        t.executePopOps();
        return true;
    }

    void scheduleCommit(FragmentTransaction t) {
        mPending.add(t);
        mHandler.removeCallbacks(mExecCommit);
        mHandler.post(mExecCommit);
    }

    // ---- state ----

    void addFragment(Fragment f) {
        if (mAdded.contains(f)) return;
        mAdded.add(f);
        f.mFragmentManager = this;
        f.mAdded = true;
        f.mDetached = false;
        moveFragmentToState(f, mCurState);
    }

    void removeFragment(Fragment f) {
        if (!mAdded.remove(f)) return;
        moveFragmentToState(f, Fragment.INITIALIZING);
        f.mAdded = false;
        f.mFragmentManager = null;
    }

    void detachFragment(Fragment f) {
        if (f.mDetached) return;
        f.mDetached = true;
        if (!mAdded.contains(f)) return;
        moveFragmentToState(f, Fragment.CREATED);
        mAdded.remove(f);
        f.mAdded = false;
    }

    void attachFragment(Fragment f) {
        if (!f.mDetached) return;
        f.mDetached = false;
        if (mAdded.contains(f)) return;
        mAdded.add(f);
        f.mAdded = true;
        moveFragmentToState(f, mCurState);
    }

    void showHideFragment(Fragment f, boolean hide) {
        if (f.mHidden == hide) return;
        f.mHidden = hide;
        if (f.mView != null) f.mView.setVisibility(hide ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hide);
    }

    void moveToState(int state) {
        mCurState = state;
        for (Fragment f : new ArrayList<>(mAdded)) {
            moveFragmentToState(f, state);
        }
    }

    void moveFragmentToState(Fragment f, int state) {
        if (mHost == null && state > Fragment.INITIALIZING) return;
        if (f.mState < state) {
            if (f.mState == Fragment.INITIALIZING) {
                if (f.mHost == null) f.performAttach(mHost);
                f.performCreate();
            }
            if (state > Fragment.CREATED && f.mState == Fragment.CREATED) {
                f.mContainer = findContainer(f.mContainerId);
                f.performCreateView();
            }
            if (state > Fragment.VIEW_CREATED && f.mState == Fragment.VIEW_CREATED) f.performStart();
            if (state > Fragment.STARTED && f.mState == Fragment.STARTED) f.performResume();
        } else if (f.mState > state) {
            if (f.mState == Fragment.RESUMED) f.performPause();
            if (state < Fragment.STARTED && f.mState == Fragment.STARTED) f.performStop();
            if (state < Fragment.VIEW_CREATED && f.mState == Fragment.VIEW_CREATED) f.performDestroyView();
            if (state < Fragment.CREATED && f.mState == Fragment.CREATED) {
                f.performDestroy();
                f.performDetach();
            }
        }
    }

    private ViewGroup findContainer(int id) {
        if (id == 0) return null;
        View v = null;
        if (mParent != null) {
            if (mParent.mView != null) v = mParent.mView.findViewById(id);
        } else if (mHost != null) {
            v = mHost.findViewById(id);
        }
        if (v == null && id != 0) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id)
                    + " for fragment");
        }
        return (ViewGroup) v;
    }
}
