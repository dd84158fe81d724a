/*
 * Gives access to the iv_jack_pot image, which is passed to ImageBaseBinding as a
 * SimpleDraweeView, and keeps the ConstraintLayout root in a private field.
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;

/**
 * Binds one image view under a ConstraintLayout root. It has no variables, so executeBindings() only clears the
 * dirty flag.
 */
public class JackPotBinding extends ImageBaseBinding {

    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.iv_jack_pot, 1);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public JackPotBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 2 covers the root at slot 0 and iv_jack_pot at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewIds));
    }
    private JackPotBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The constructor calls this, so the all-ones start value of mDirtyFlags becomes 0x1. Both
     * values are nonzero, so a binding pass is pending until executeBindings() runs.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings() pass, and again after
        // each invalidateAll().
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

}
