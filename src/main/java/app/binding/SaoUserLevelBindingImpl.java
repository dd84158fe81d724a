/*
 * Builds the level layout binding from an inflated view tree. mapBindings fills a 19-slot array
 * using VIEW_IDS, and the private constructor casts each slot and passes it to the base class in
 * field order. No variables are bound, so executeBindings only clears mDirtyFlags, while
 * invalidateAll and hasPendingBindings set and read the same flag under a lock on this.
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

public class SaoUserLevelBindingImpl extends SaoUserLevelBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 18 come from these IDs, and slot 0 is the root, cast to ConstraintLayout for
        // rootLayout. The count 19 passed to mapBindings must stay one more than the highest slot.
        VIEW_IDS.put(R.id.ll_content_bg, 1);
        VIEW_IDS.put(R.id.iv_content_bg1, 2);
        VIEW_IDS.put(R.id.iv_content_bg2, 3);
        VIEW_IDS.put(R.id.iv_content_bg3, 4);
        VIEW_IDS.put(R.id.iv_bottom_light, 5);
        VIEW_IDS.put(R.id.iv_content, 6);
        VIEW_IDS.put(R.id.iv_sao, 7);
        VIEW_IDS.put(R.id.iv_weiba, 8);
        VIEW_IDS.put(R.id.iv_leidian_left, 9);
        VIEW_IDS.put(R.id.iv_leidian_right, 10);
        VIEW_IDS.put(R.id.iv_vip, 11);
        VIEW_IDS.put(R.id.iv_star1, 12);
        VIEW_IDS.put(R.id.iv_xuanzhangxingguang, 13);
        VIEW_IDS.put(R.id.iv_center_star, 14);
        VIEW_IDS.put(R.id.iv_big_star, 15);
        VIEW_IDS.put(R.id.ll_layout, 16);
        VIEW_IDS.put(R.id.user_grade_level, 17);
        VIEW_IDS.put(R.id.tv_name, 18);
    }

    public SaoUserLevelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, VIEW_IDS));
    }

    private SaoUserLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the base parameter order: slot 15 (iv_big_star) goes first as
        // bigStar, slot 5 (iv_bottom_light) second, and slot 0 lands as rootLayout near the end.
        super(bindingComponent, root, 0, (ImageView) bindings[15], (ImageView) bindings[5], (ImageView) bindings[14], (SimpleDraweeView) bindings[6], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (SimpleDraweeView) bindings[9], (SimpleDraweeView) bindings[10], (ImageView) bindings[7], (ImageView) bindings[12], (ImageView) bindings[11], (SimpleDraweeView) bindings[8], (ImageView) bindings[13], (ConstraintLayout) bindings[1], (LinearLayout) bindings[16], (ConstraintLayout) bindings[0], (MarqueeTextView) bindings[18], (GradeLevelView) bindings[17]);
        rootLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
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
