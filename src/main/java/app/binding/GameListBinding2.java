/*
 * Binds a list layout inside a root FrameLayout: the hidden flag shows or hides the content panel,
 * and clicks on the empty-state text go to the listener held in the base class. setHidden marks
 * bit 0 under the lock and markDirty sets the rebind-everything bit. executeBindings snapshots and
 * clears the bits before it touches any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.callback.ClickDispatcher;

import com.shejiao.liveup.R;

public class GameListBinding2 extends GameListBaseBinding2 implements ClickDispatcher.ClickCallback {
    /**
     * Only the recycler is found by id (slot 3); slots 0 to 2 come from layout tags, which the
     * constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    // bit 0: hidden, bit 2: rebind everything
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;
    private final View.OnClickListener mCallback4;
    
    static {
        sViewsWithIds.put(R.id.game_recycler, 3);
    }
    public GameListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root, 1 content panel, 2 empty text, 3 recycler.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private GameListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];;
        this.mboundView0.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new ClickDispatcher(this, 1);
        // Overwrites the initial -1 with bit 2, so the first pass shows the panel (hidden starts
        // false) and attaches the click dispatcher.
        markDirty();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under one lock, so a setHidden call that races with this pass
            // keeps its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hidden = mHidden;
        boolean v0 = false;
        int v1 = 0;
        // Mask 5 covers hidden and full rebind. Example: setHidden(true) leaves the bits at 1, so
        // the panel gets 8 (View.GONE) and the empty text's listener is left as it is.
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
            this.emptyText.setOnClickListener(mCallback4);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setHidden(boolean Hidden) {
        this.mHidden = Hidden;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // requestRebind schedules a pass rather than running one, so several setter calls fold
        // into one executeBindings.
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
        // If no listener has been set, the click does nothing.
        android.view.View.OnClickListener clickListener = this.mClickListener;

        boolean clickListenerJavaLangObjectNull = false;


        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onClick(callbackArg_0);
        }
    }
}
