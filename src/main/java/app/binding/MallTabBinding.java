/*
 * Binds a tab screen to MagicTabBindingBase. The ConstraintLayout root is used as clRoot, and five
 * child views are found through sViewIds. It holds no variables: invalidateAll() marks flag 0x1
 * and requests a pass, and executeBindings() only clears that flag.
 */
package app.binding;

import android.view.View;

import com.shejiao.liveup.R;

public class MallTabBinding extends MagicTabBindingBase {

    private static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.cl_top, 1);
        sViewIds.put(R.id.indicator, 2);
        sViewIds.put(R.id.viewPager, 3);
        sViewIds.put(R.id.ll_go_mall, 4);
        sViewIds.put(R.id.tv_go_mall, 5);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public MallTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 6 covers the root at slot 0 plus the ids at slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewIds));
    }
    private MallTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, so slot 4 (ll_go_mall) comes before
        // slot 0, the root, which becomes clRoot.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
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
