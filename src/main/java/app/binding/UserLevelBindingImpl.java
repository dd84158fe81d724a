/*
 * Resolves a 14-slot view array for a user level layout and passes the slots to the
 * LiveCardBaseBinding constructor. No variables are bound: invalidateAll sets mDirtyFlags to 1 and
 * requests a rebind, and executeBindings clears it. hasPendingBindings reports whether the flag is
 * non-zero, and all three work under a lock on this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.MarqueeTextView;

public class UserLevelBindingImpl extends LiveCardBaseBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Thirteen view IDs fill slots 1 to 13, and slot 0 is taken from the root, which is why
        // mapBindings is asked for 14 slots.
        VIEW_IDS.put(R.id.ll_content_bg, 1);
        VIEW_IDS.put(R.id.iv_content_bg1, 2);
        VIEW_IDS.put(R.id.iv_content_bg2, 3);
        VIEW_IDS.put(R.id.iv_content_bg3, 4);
        VIEW_IDS.put(R.id.iv_content, 5);
        VIEW_IDS.put(R.id.iv_up_light, 6);
        VIEW_IDS.put(R.id.iv_bottom_light, 7);
        VIEW_IDS.put(R.id.iv_weiba, 8);
        VIEW_IDS.put(R.id.iv_vip, 9);
        VIEW_IDS.put(R.id.iv_big_star, 10);
        VIEW_IDS.put(R.id.ll_layout, 11);
        VIEW_IDS.put(R.id.user_grade_level, 12);
        VIEW_IDS.put(R.id.tv_name, 13);
    }

    public UserLevelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    private UserLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order: 10, 7, 5, 2,
        // 3, 4, 6, 9, 8, 1, 11, 0, 13, 12. A change to either order must be matched in the other.
        super(bindingComponent, root, 0, (ImageView) bindings[10], (ImageView) bindings[7], (SimpleDraweeView) bindings[5], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[9], (SimpleDraweeView) bindings[8], (ConstraintLayout) bindings[1], (LinearLayout) bindings[11], (ConstraintLayout) bindings[0], (MarqueeTextView) bindings[13], (GradeLevelView) bindings[12]);
        this.root.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
