package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.MarqueeTextView;

public class UserGradeBinding extends GradeBaseBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 come from ids and slot 0 is the root ConstraintLayout.
    sViewsWithIds.put(R.id.ll_layout, 1);
    sViewsWithIds.put(R.id.user_grade_level, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.iv_vip, 4);
    sViewsWithIds.put(R.id.iv_weiba, 5);
  }

  private long mDirtyFlags = -1L;

  public UserGradeBinding(DataBindingComponent bindingComponent, View root) {
    // 6 is the root plus five mapped ids. Keep it in step with the table.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private UserGradeBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passed in parameter order. For example, slot 4 (iv_vip) becomes vipIcon and slot 0 becomes
    // root.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (MarqueeTextView) bindings[3]
        , (GradeLevelView) bindings[2]
        );
    // root is slot 0 of the bindings array.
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
