/*
 * Finds the views of the loading-screen layout and hands them to GradeLoadingBaseBinding. With no
 * variables to bind, its dirty state is a single flag: markDirty sets it and executeBindings
 * clears it. hasPendingBindings is therefore true only between those two calls.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.shejiao.liveup.R;

public class GradeLoadingBinding extends GradeLoadingBaseBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(R.id.iv_svga, 1);
        sViewsWithIds.put(R.id.tv_loading, 2);
        // This id comes from the Facebook library's resource class, not the app's, so the layout's
        // progress bar must carry that id for slot 3 to be found.
        sViewsWithIds.put(com.facebook.R.id.progress_bar, 3);
        sViewsWithIds.put(R.id.gl_view, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
    }
    public GradeLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root layout, and 1 to 5 come from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private GradeLoadingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.opensource.svgaplayer.SVGAImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.root.setTag(null);
        setRootTag(root);
        // Turns the initial -1 into 1 and schedules the first binding pass.
        markDirty();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push to the views; clearing the flag just ends the pending
            // state.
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
