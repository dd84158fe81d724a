/*
 * Binds a game-list layout. The constructor locates six views, wires a click dispatcher and marks
 * the binding dirty, and executeBindings later applies whatever mDirtyFlags records as pending.
 * Bit 0x1 comes from setChecked and bit 0x4 from markDirty. Both bits drive contentLayout's
 * visibility, but only 0x4 attaches the action view's click listener. onClick, the ClickCallback
 * method, forwards the clicked view to the inherited clickListener when one is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.shejiao.liveup.R;
import app.callback.ClickDispatcher;

public class GameListBinding extends GameListBaseBinding implements ClickDispatcher.ClickCallback {

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 to 5 are found by resource id. Slots 0 to 2 are not in this table, so they are
    // located through their layout tags, which the constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_back, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.game_recycler, 5);
  }

  private long mDirtyFlags = -1L;

  private final FrameLayout mboundView0;

  private final View.OnClickListener mCallback1;

  public GameListBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private GameListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The argument order must match the base constructor: bindings[1] is contentLayout and
    // bindings[2] is actionView, and both are tag-located.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[5]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    this.contentLayout.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.actionView.setTag(null);
    this.setRootTag(root);
    // listeners
    mCallback1 = new ClickDispatcher(this, 1);
    // rebind dirty flags
    markDirty();
  }

  /**
   * Applies the dirty bindings.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags;
    boolean checked;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    checked = this.checked;

    int checkedGoneView1 = 0;
    // Example: the first bind runs with 0x4, and 0x4 & 0x5 is nonzero, so visibility is computed
    // from the default false and comes out VISIBLE. A later setChecked(true) leaves 0x1, which
    // also passes the test and gives GONE.
    if ((dirtyFlags & 0x5L) != 0) {

      if ((dirtyFlags & 0x5L) != 0) {
        if (checked) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }

      // the content layout is hidden while checked
      checkedGoneView1 = ((checked) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.contentLayout.setVisibility(checkedGoneView1);
    }
    // Only the 0x4 bit from markDirty reattaches the listener, so setChecked on its own never
    // touches it.
    if ((dirtyFlags & 0x4L) != 0) {
      this.actionView.setOnClickListener(mCallback1);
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
   * Sets variable to value.
   * @param object value to be set
   */
  @Override
  public void setChecked(boolean object) {
    // The field is written before the flag is set, so the rebind that follows reads the new value.
    this.checked = object;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  /**
   * Declare that there are changes to the bindings.
   */
  public void markDirty() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final void onClick(int callbackId, View callbackArg_0) {
    // localize variables for thread safety
    View.OnClickListener clickListener = this.clickListener;
    // clickListener != null
    boolean clickListenerJavaLangObjectNull = false;



    // When no listener is set, the click is dropped without any effect.
    clickListenerJavaLangObjectNull = (clickListener) != (null);
    if (clickListenerJavaLangObjectNull) {


      clickListener.onClick(callbackArg_0);
    }
  }
}
