package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.CircleImageView;

public class CampaignLogoBinding extends AvatarBaseBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 1 holds the avatar and slot 0 is the root, so the bindings array needs two entries.
    sViewsWithIds.put(R.id.iv_campaign_logo, 1);
  }

  /**
   * It starts at -1, which has every bit set, so a rebind counts as pending from construction.
   */
  private long mDirtyFlags = -1L;

  private final RelativeLayout mboundView0;

  public CampaignLogoBinding(DataBindingComponent bindingComponent, View root) {
    // The count 2 covers slot 0 (the root) and slot 1 (iv_campaign_logo). It must grow if ids are
    // added above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private CampaignLogoBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CircleImageView) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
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
      // Any nonzero value means pending, and executeBindings() resets it to 0 because this layout binds nothing.
      mDirtyFlags = 1;
    }
    requestRebind();
  }
}
