/*
 * Binds a star card layout that has no binding variables. The constructor maps 22 slots of the
 * view tree and passes them to StarCardBaseBinding; slot 0 is the root ConstraintLayout and slots
 * 1 to 21 come from the id table. It then marks the binding dirty. executeBindings just clears the
 * flag that hasPendingBindings checks.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.MarqueeTextView;

public class StarCardBinding extends StarCardBaseBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to the slot index used in the constructor casts. Adding a view means extending
    // this table, the slot count of 22 passed to mapBindings, and the base constructor together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ll_content_bg, 1);
    sViewsWithIds.put(R.id.iv_content_bg1, 2);
    sViewsWithIds.put(R.id.iv_content_bg2, 3);
    sViewsWithIds.put(R.id.iv_content_bg3, 4);
    sViewsWithIds.put(R.id.iv_content, 5);
    sViewsWithIds.put(R.id.iv_sao, 6);
    sViewsWithIds.put(R.id.iv_weiba, 7);
    sViewsWithIds.put(R.id.iv_leidian_left, 8);
    sViewsWithIds.put(R.id.iv_leidian_right, 9);
    sViewsWithIds.put(R.id.iv_vip, 10);
    sViewsWithIds.put(R.id.iv_star0, 11);
    sViewsWithIds.put(R.id.iv_star1, 12);
    sViewsWithIds.put(R.id.iv_star2, 13);
    sViewsWithIds.put(R.id.iv_star3, 14);
    sViewsWithIds.put(R.id.iv_star4, 15);
    sViewsWithIds.put(R.id.iv_xuanzhangxingguang, 16);
    sViewsWithIds.put(R.id.iv_big_star, 17);
    sViewsWithIds.put(R.id.iv_center_star, 18);
    sViewsWithIds.put(R.id.ll_layout, 19);
    sViewsWithIds.put(R.id.user_grade_level, 20);
    sViewsWithIds.put(R.id.tv_name, 21);
  }

  /**
   * Starts at -1, so the binding counts as pending before markDirty first runs.
   */
  private long mDirtyFlags = -1L;

  public StarCardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
  }

  private StarCardBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The order follows the base parameters, not the slots: bigStar is slot 17, centerStar is 18,
    // content is 5, and bindings[0] arrives as the root field.
    super(bindingComponent, root, 0
        , (ImageView) bindings[17]
        , (ImageView) bindings[18]
        , (SimpleDraweeView) bindings[5]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (SimpleDraweeView) bindings[8]
        , (SimpleDraweeView) bindings[9]
        , (ImageView) bindings[6]
        , (ImageView) bindings[11]
        , (ImageView) bindings[12]
        , (ImageView) bindings[13]
        , (ImageView) bindings[14]
        , (ImageView) bindings[15]
        , (ImageView) bindings[10]
        , (SimpleDraweeView) bindings[7]
        , (ImageView) bindings[16]
        , (ConstraintLayout) bindings[1]
        , (LinearLayout) bindings[19]
        , (ConstraintLayout) bindings[0]
        , (MarqueeTextView) bindings[21]
        , (GradeLevelView) bindings[20]
        );
    // this.root is the inherited ConstraintLayout field filled from slot 0, whereas the bare root
    // on the next line is the constructor's View parameter.
    this.root.setTag(null);
    this.setRootTag(root);
    // rebind dirty flags
    markDirty();
  }

  /**
   * Clears the dirty flags; this layout binds no variables.
   */
  @Override
  protected void executeBindings() {
    // There is nothing to apply, so this only resets the flags that markDirty set to 1.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * @return <code>true</code> if rebinding is pending, otherwise <code>false</code>.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  /**
   * Declare that there are changes to the bindings.
   */
  public void markDirty() {
    synchronized (this) {
      // Any nonzero value marks a rebind as pending, and executeBindings() clears it back to 0.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
