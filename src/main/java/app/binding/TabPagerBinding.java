/*
 * Binds a pager screen to MagicPagerBindingBase. The ConstraintLayout root becomes clRoot, and the
 * top bar, indicator and pager come from sViewIds. With no variables, executeBindings() only
 * clears the flag that invalidateAll() set to 0x1.
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;

public class TabPagerBinding extends MagicPagerBindingBase {

    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.cl_top, 1);
        sViewIds.put(R.id.indicator, 2);
        sViewIds.put(R.id.viewPager, 3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public TabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 4 covers the root at slot 0 plus the id slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewIds));
    }
    private TabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (cl_top) comes first and slot 0, the root, third, following the base
        // constructor's order: clTop, indicator, clRoot, viewPager.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zalveren.miaolive.ui.view.RtlViewPager) bindings[3]
            );
        // clRoot is the root view from slot 0, so this clears the root's marker.
        this.clRoot.setTag(null);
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
