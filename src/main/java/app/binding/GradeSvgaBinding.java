/*
 * Finds an SVGA animation view and a grade view under a root ConstraintLayout and passes them to
 * SvgaGradeBinding. Nothing is bound afterwards, so markDirty and executeBindings only set and
 * clear one pending flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.shejiao.liveup.R;

public class GradeSvgaBinding extends SvgaGradeBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(R.id.iv_svga, 1);
        sViewsWithIds.put(R.id.gl_view, 2);
    }
    public GradeSvgaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 root, 1 animation view, 2 grade view. The super call takes them in the
        // order 2, 1, 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private GradeSvgaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[2]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.clRoot.setTag(null);
        setRootTag(root);
        // Sets the flag to 1, so hasPendingBindings reports true until the first pass runs.
        markDirty();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass has no views to update; it only clears the flag.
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
