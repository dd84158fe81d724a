/*
 * Finds a top bar, a tab indicator, a pager, and a mall link row with its text under a root
 * ConstraintLayout, and passes them to TabPagerMallBaseBinding. No variables are bound.
 * hasPendingBindings reports only on one dirty flag, which markDirty sets and executeBindings
 * clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.shejiao.liveup.R;

public class MallTabPagerBinding extends TabPagerMallBaseBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.ll_go_mall, 4);
        sViewsWithIds.put(R.id.tv_go_mall, 5);
    }
    public MallTabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root, and 1 to 5 follow the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private MallTabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is top bar, indicator, link row, root, link text, pager, hence the slots
        // 1, 2, 4, 0, 5, 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (com.zalveren.miaolive.ui.view.RtlViewPager) bindings[3]
            );
        this.root.setTag(null);
        setRootTag(root);
        // Turns the initial -1 into 1 and schedules the first, empty binding pass.
        markDirty();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
