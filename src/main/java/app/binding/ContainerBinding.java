package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ContainerBinding extends ContainerBaseBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
    // No ids are mapped. The only slot is the root, which is cast to LinearLayout.
    sViewsWithIds = null;
  }

  private long mDirtyFlags = -1L;

  public ContainerBinding(DataBindingComponent bindingComponent, View root) {
    // 1 covers slot 0 only, the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
  }

  private ContainerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        );
    // container is slot 0, the root of this layout.
    this.container.setTag(null);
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
