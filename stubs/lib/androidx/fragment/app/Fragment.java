// Stand-in for androidx.fragment.app.Fragment (AndroidX fragment AAR is not served here): a piece of
// an activity's screen whose view and lifecycle its FragmentManager drives.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Bundle mArguments;
    Bundle mSavedState;
    String mTag;
    int mContainerId;
    ViewGroup mContainer;
    View mView;
    boolean mAdded;
    boolean mHidden;
    boolean mDetached;
    boolean mCalled;
    boolean mHasMenu;
    boolean mUserVisibleHint = true;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final Bundle requireArguments() {
        if (mArguments == null) throw new IllegalStateException("Fragment " + this + " has no arguments.");
        return mArguments;
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final String getTag() {
        return mTag;
    }

    public final int getId() {
        return mContainerId;
    }

    public View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        return mFragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(this);
            if (mHost != null) mChildFragmentManager.attach(mHost);
            mChildFragmentManager.mCurState = mState;
        }
        return mChildFragmentManager;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        // Only records the flag here; AndroidX also asks the host to redraw its options menu when
        // the fragment is added and not hidden.
        mHasMenu = hasMenu;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public void registerForContextMenu(View view) {
        view.setOnCreateContextMenuListener(this::onCreateContextMenu);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(requireContext());
    }

    // ---- callbacks ----

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onDetach() {
        mCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        requireActivity().onCreateContextMenu(menu, v, menuInfo);
    }

    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    // ---- driven by FragmentManager ----

    void performAttach(FragmentActivity host) {
        mHost = host;
        if (mChildFragmentManager != null) mChildFragmentManager.attach(host);
    }

    void performCreate() {
        onCreate(mSavedState);
        mState = CREATED;
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(CREATED);
    }

    void performCreateView() {
        LayoutInflater inflater = onGetLayoutInflater(mSavedState);
        mView = onCreateView(inflater, mContainer, mSavedState);
        if (mView != null) {
            if (mContainer != null) {
                if (mView.getParent() == null) mContainer.addView(mView);
                if (mHidden) mView.setVisibility(View.GONE);
            }
            onViewCreated(mView, mSavedState);
        }
        onActivityCreated(mSavedState);
        mState = VIEW_CREATED;
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(VIEW_CREATED);
    }

    void performStart() {
        onStart();
        mState = STARTED;
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(STARTED);
    }

    void performResume() {
        onResume();
        mState = RESUMED;
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(RESUMED);
    }

    void performPause() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(STARTED);
        onPause();
        mState = STARTED;
    }

    void performStop() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(VIEW_CREATED);
        onStop();
        mState = VIEW_CREATED;
    }

    void performDestroyView() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(CREATED);
        onDestroyView();
        if (mView != null && mContainer != null) mContainer.removeView(mView);
        mView = null;
        mState = CREATED;
    }

    void performDestroy() {
        if (mChildFragmentManager != null) mChildFragmentManager.moveToState(INITIALIZING);
        onDestroy();
        mState = INITIALIZING;
    }

    void performDetach() {
        onDetach();
        mHost = null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mTag != null ? " tag=" + mTag : "") + "}";
    }
}
