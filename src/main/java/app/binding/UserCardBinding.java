/*
 * Finds the fourteen views of the user card layout, the root by tag and thirteen others by id. It
 * casts each array slot to its type and hands the views to UserCardBaseBinding. No variables are
 * bound, so markDirty sets a single pending flag and executeBindings only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.shejiao.liveup.R;

public class UserCardBinding extends UserCardBaseBinding {
    /**
     * Id-to-slot table read by mapBindings. The slot numbers here must match the indexes cast in
     * the constructor below, or a view lands in the wrong field or fails its cast with a
     * ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    private long mDirtyFlags = -1L;
    
    static {
        sViewsWithIds.put(R.id.ll_content_bg, 1);
        sViewsWithIds.put(R.id.iv_content_bg1, 2);
        sViewsWithIds.put(R.id.iv_content_bg2, 3);
        sViewsWithIds.put(R.id.iv_content_bg3, 4);
        sViewsWithIds.put(R.id.iv_content, 5);
        sViewsWithIds.put(R.id.iv_up_light, 6);
        sViewsWithIds.put(R.id.iv_weiba, 7);
        sViewsWithIds.put(R.id.iv_vip, 8);
        sViewsWithIds.put(R.id.iv_star1, 9);
        sViewsWithIds.put(R.id.iv_star2, 10);
        sViewsWithIds.put(R.id.ll_layout, 11);
        sViewsWithIds.put(R.id.user_grade_level, 12);
        sViewsWithIds.put(R.id.tv_name, 13);
    }
    public UserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Fourteen slots: 0 is the root, and 1 to 13 come from the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private UserCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order differs from slot order. For example, contentImage is slot 5
        // (iv_content), and the grade view is slot 12 but is passed last.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zalveren.miaolive.ui.view.MarqueeTextView) bindings[13]
            , (com.zalveren.miaolive.ui.view.GradeLevelView) bindings[12]
            );
        // Clears the tag that mapBindings used to find the root.
        this.root.setTag(null);
        setRootTag(root);
        markDirty();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push to the views; the pass just ends the pending state.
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
