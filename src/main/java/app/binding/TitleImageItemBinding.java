/*
 * Binds a title item whose LinearLayout root becomes container; a CircleImageView and a title text
 * are found by the ids imageView and tv_title. There are no variables, so executeBindings() only
 * clears the dirty flag set by invalidateAll().
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;

public class TitleImageItemBinding extends CircleHeadItemBinding {

    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.imageView, 1);
        sViewIds.put(R.id.tv_title, 2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public TitleImageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 3 covers the root at slot 0 plus the two id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewIds));
    }
    private TitleImageItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.CircleImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // container is the root view from slot 0, so this clears the root's marker.
        this.container.setTag(null);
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
        // True from construction until the first executeBindings() pass, and again after each
        // invalidateAll().
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

}
