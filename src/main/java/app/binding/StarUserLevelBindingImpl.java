/*
 * Builds the star level binding from an inflated view tree. mapBindings fills a 20-slot array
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

public class StarUserLevelBindingImpl extends StarUserLevelBinding {

    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 19 come from these IDs, and slot 0 is the root, cast to ConstraintLayout for
        // rootLayout. The count 20 passed to mapBindings must stay one more than the highest slot.
        VIEW_IDS.put(R.id.ll_content_bg, 1);
        VIEW_IDS.put(R.id.iv_content_bg1, 2);
        VIEW_IDS.put(R.id.iv_content_bg2, 3);
        VIEW_IDS.put(R.id.iv_content_bg3, 4);
        VIEW_IDS.put(R.id.iv_content, 5);
        VIEW_IDS.put(R.id.iv_sao, 6);
        VIEW_IDS.put(R.id.iv_weiba, 7);
        VIEW_IDS.put(R.id.iv_leidian_left, 8);
        VIEW_IDS.put(R.id.iv_leidian_right, 9);
        VIEW_IDS.put(R.id.iv_vip, 10);
        VIEW_IDS.put(R.id.iv_star0, 11);
        VIEW_IDS.put(R.id.iv_star1, 12);
        VIEW_IDS.put(R.id.iv_star4, 13);
        VIEW_IDS.put(R.id.iv_xuanzhangxingguang, 14);
        VIEW_IDS.put(R.id.iv_center_star, 15);
        VIEW_IDS.put(R.id.iv_big_star, 16);
        VIEW_IDS.put(R.id.ll_layout, 17);
        VIEW_IDS.put(R.id.user_grade_level, 18);
        VIEW_IDS.put(R.id.tv_name, 19);
    }

    public StarUserLevelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, VIEW_IDS));
    }

    private StarUserLevelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the base parameter order: slot 16 (iv_big_star) is bigStar, slot
        // 15 is centerStar, and slots 11, 12 and 13 fill star0, star1 and star4.
        super(bindingComponent, root, 0, (ImageView) bindings[16], (ImageView) bindings[15], (SimpleDraweeView) bindings[5], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (SimpleDraweeView) bindings[8], (SimpleDraweeView) bindings[9], (ImageView) bindings[6], (ImageView) bindings[11], (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[10], (SimpleDraweeView) bindings[7], (ImageView) bindings[14], (ConstraintLayout) bindings[1], (LinearLayout) bindings[17], (ConstraintLayout) bindings[0], (MarqueeTextView) bindings[19], (GradeLevelView) bindings[18]);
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
