/*
 * Binds a layout whose root FrameLayout holds a swipe-refresh list and a content panel with an
 * action text. The hidden flag sets the panel's visibility, and a click on the action text goes to
 * whatever listener is set at that moment. Setters record a dirty bit under the lock and request a
 * rebind. executeBindings later takes and clears the bits in one step and updates only the views
 * those bits touch.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.callback.ClickDispatcher;

import com.shejiao.liveup.R;

public class DiscoveryRefreshBinding extends StickyRefreshBaseBinding implements ClickDispatcher.ClickCallback {
    /**
     * Views without an entry here (slots 0 to 2) are located through their layout tags, which the
     * constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    // bit 0: hidden, bit 1: click listener, bit 2: rebind everything
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;
    private final View.OnClickListener mCallback3;
    
    static {
        sViewsWithIds.put(R.id.swipeDiscoveryRefreshLayout, 3);
        sViewsWithIds.put(R.id.activity_recycler, 4);
    }
    public DiscoveryRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root, 1 content panel, 2 action text, 3 refresh layout, 4 sticky list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DiscoveryRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.app.ui.view.StickyRecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];;
        this.mboundView0.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ClickDispatcher(this, 1);
        // Replaces the initial -1 with the rebind-everything bit, so the first pass sets both the
        // panel visibility and the click listener.
        markDirty();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits together means a setter that runs during the view
            // update leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hidden = mHidden;
        boolean v0 = false;
        int v1 = 0;
        // Mask 5 is the hidden bit plus the rebind-everything bit. Example: after setHidden(true)
        // the bits are 1, so the panel gets 8 (View.GONE) and the listener is not attached again.
        // On the first pass the bits are 4 with hidden false, giving 0 (View.VISIBLE).
        long dirtyFlagsForHidden = dirtyFlags & 5L;
        if (dirtyFlagsForHidden != 0) {
            if (dirtyFlagsForHidden != 0) {
                if (hidden) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            v0 = hidden;
        }

        if ((dirtyFlags & 5L) != 0) {
            if (v0) {
                v1 = 8;
            } else {
                v1 = 0;
            }
            this.contentLayout.setVisibility(v1);
        }
        if ((dirtyFlags & 4L) != 0) {
            this.actionText.setOnClickListener(mCallback3);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // The new listener takes effect on the next click, because onClick reads this field then.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setHidden(boolean Hidden) {
        this.mHidden = Hidden;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Read once into a local, so the null check and the call use the same listener; with none
        // set, the click is dropped.
        android.view.View.OnClickListener clickListener = mClickListener;

        boolean clickListenerJavaLangObjectNull = false;


        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onClick(callbackArg_0);
        }
    }
}
