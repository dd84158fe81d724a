/*
 * Implements the result layout binding, whose only bound effect is hiding the container when
 * visible is true. setVisible and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits under a lock, and applies visibility only if bit
 * 1 or bit 4 was set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.shejiao.liveup.R;

public class RecyclerResultBindingImpl extends RecyclerResultBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private final FrameLayout frameContainer;
    private long mDirtyFlags = -1L;

    static {
        // Only slots 2 and 3 are found by view ID. Slots 0 and 1 are filled by mapBindings from
        // the views' tags, which is why the constructor clears both tags.
        VIEW_IDS.put(R.id.tv_result, 2);
        VIEW_IDS.put(R.id.activity_recycler, 3);
    }

    public RecyclerResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private RecyclerResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (LinearLayout) bindings[1], (TextView) bindings[2]);
        container.setTag(null);

        frameContainer = (FrameLayout) bindings[0];
        frameContainer.setTag(null);

        setRootTag(root);
        // Sets the flags to 4, so the first executeBindings applies the default visible of false
        // and shows the container.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        boolean visible = this.visible;
        // visible 为 true 时隐藏 container
        int visible2 = View.VISIBLE;
        // Bit 1 comes from setVisible and bit 4 from invalidateAll, so mask 5 catches either.
        // Example: setVisible(true) leaves the flags at 1, and 1 & 5 is non-zero, so the container
        // becomes GONE.
        if ((dirtyFlags & 5L) != 0L) {
            if ((dirtyFlags & 5L) != 0L) {
                if (visible) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if (visible) {
                visible2 = View.GONE;
            }
        }
        if ((dirtyFlags & 5L) != 0L) {
            container.setVisibility(visible2);
        }
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setVisible(boolean visible) {

        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
