/*
 * Binds a product item layout that has no binding variables. The constructor locates 11 views,
 * hands ten of them to TimerProductBaseBinding, keeps the root ConstraintLayout privately and
 * marks the binding dirty. executeBindings therefore only clears the pending flag.
 * hasPendingBindings reports true from construction or markDirty until that clear happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.CountDownTimerTextView;

public class ProductItemBinding extends TimerProductBaseBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 1 to 10 are found by resource id and slot 0 is the root, so only the root's tag is
    // cleared below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_using, 1);
    sViewsWithIds.put(R.id.ll_tags, 2);
    sViewsWithIds.put(R.id.iv_tag1, 3);
    sViewsWithIds.put(R.id.iv_tag2, 4);
    sViewsWithIds.put(R.id.iv_logo, 5);
    sViewsWithIds.put(R.id.fl_play, 6);
    sViewsWithIds.put(R.id.iv_play, 7);
    sViewsWithIds.put(R.id.tv_name, 8);
    sViewsWithIds.put(R.id.tv_price, 9);
    sViewsWithIds.put(R.id.tv_validity_time, 10);
  }

  /**
   * Starts at -1, so a binding is pending even before markDirty sets it to 1.
   */
  private long mDirtyFlags = -1L;

  private final ConstraintLayout mboundView0;

  public ProductItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
  }

  private ProductItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor expects play container, logo, play icon, tag1, tag2, tags layout, name,
    // price, using label and timer, so the slot order here is 6, 5, 7, 3, 4, 2, 8, 9, 1, 10.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[6]
        , (ImageView) bindings[5]
        , (ImageView) bindings[7]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (LinearLayout) bindings[2]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[1]
        , (CountDownTimerTextView) bindings[10]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.setRootTag(root);
    // rebind dirty flags
    markDirty();
  }

  /**
   * Clears the dirty flags; this layout binds no variables.
   */
  @Override
  protected void executeBindings() {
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
      // Any nonzero value marks a rebind as pending, and executeBindings() resets it to 0.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
