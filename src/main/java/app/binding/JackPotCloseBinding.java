/*
 * Binds a ConstraintLayout root that holds a jackpot image and a close button. iv_jack_pot goes to
 * photo as a SimpleDraweeView, and iv_close goes to image as a plain ImageView. The constructor
 * passes slot 2 before slot 1, so the argument order, not the slot number, decides which field
 * gets which view. There are no variables, so a pass only clears the dirty flag.
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;

public class JackPotCloseBinding extends AvatarImageBinding {

    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.iv_jack_pot, 1);
        sViewIds.put(R.id.iv_close, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public JackPotCloseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 3 covers the root at slot 0 plus the two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    private JackPotCloseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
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

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

}
