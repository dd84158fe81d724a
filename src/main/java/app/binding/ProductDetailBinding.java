/*
 * Binds a product detail layout and routes clicks on three views to a single listener. The
 * constructor maps 14 slots of the view tree and stores them in the base fields. It then creates
 * three ClickDispatcher instances with ids 1 to 3 and calls markDirty, so the first
 * executeBindings sees bit 0x2 and attaches them to actionIcon, buyButton and firstIcon.
 * setClickListener changes the stored listener and bit 0x1. Because onClick reads that field at
 * click time, a later listener takes effect without reattaching anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.CountDownTimerTextView;
import app.callback.ClickDispatcher;

public class ProductDetailBinding extends ProductDetailBaseBinding implements ClickDispatcher.ClickCallback {

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 4 to 13 are found by resource id, and slot 11 uses an id from the Facebook library's R
    // class. Slots 0 to 3 are located through layout tags, and their tags are cleared below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_logo_bg, 4);
    sViewsWithIds.put(R.id.iv_logo, 5);
    sViewsWithIds.put(R.id.tv_name, 6);
    sViewsWithIds.put(R.id.ll_view, 7);
    sViewsWithIds.put(R.id.ll_validity_time, 8);
    sViewsWithIds.put(R.id.tv_validity_time_title, 9);
    sViewsWithIds.put(R.id.tv_validity_time, 10);
    sViewsWithIds.put(com.facebook.R.id.line1, 11);
    sViewsWithIds.put(R.id.tv_des_title, 12);
    sViewsWithIds.put(R.id.tv_des_content, 13);
  }

  private long mDirtyFlags = -1L;

  private final ConstraintLayout mboundView0;

  private final View.OnClickListener mCallback3;

  private final View.OnClickListener mCallback2;

  private final View.OnClickListener mCallback1;

  public ProductDetailBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private ProductDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // These casts fix which slot feeds which field: bindings[1] is actionIcon, [2] is buyButton
    // and [3] is firstIcon.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[5]
        , (ImageView) bindings[4]
        , (ImageView) bindings[1]
        , (View) bindings[11]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[13]
        , (TextView) bindings[12]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        , (CountDownTimerTextView) bindings[10]
        , (TextView) bindings[9]
        );
    this.firstIcon.setTag(null);
    this.actionIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.buyButton.setTag(null);
    this.setRootTag(root);
    // listeners
    mCallback3 = new ClickDispatcher(this, 2);
    // Dispatcher ids do not follow the field names. mCallback3 carries id 2 and goes to buyButton,
    // while mCallback2 carries id 3 and goes to firstIcon.
    mCallback2 = new ClickDispatcher(this, 3);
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
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x2 comes from markDirty and is set after the constructor, so the first bind attaches
    // all three dispatchers. Bit 0x1 from setClickListener never reattaches them.
    if ((dirtyFlags & 0x2L) != 0) {

      this.firstIcon.setOnClickListener(mCallback2);
      this.actionIcon.setOnClickListener(mCallback1);
      this.buyButton.setOnClickListener(mCallback3);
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
  public void setClickListener(View.OnClickListener object) {
    // No view is updated here; onClick reads this stored field when a click arrives.
    this.clickListener = object;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  /**
   * Declare that there are changes to the bindings.
   */
  public void markDirty() {
    synchronized (this) {
      // Assigning 0x2 drops a pending 0x1, which is harmless because executeBindings() never tests 0x1.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * All three cases forward the clicked view to clickListener the same way, so behavior does not
   * depend on the id. An id outside 1 to 3 matches no case and is ignored.
   */
  @Override
  public final void onClick(int callbackId, View callbackArg_0) {
    // localize variables for thread safety
    switch(callbackId) {
        case 1: {
          View.OnClickListener clickListener = this.clickListener;
          // clickListener != null
          boolean clickListenerJavaLangObjectNull = false;



          clickListenerJavaLangObjectNull = (clickListener) != (null);
          // A null listener means the click is dropped.
          if (clickListenerJavaLangObjectNull) {


            clickListener.onClick(callbackArg_0);
          }
          break;
        }
        case 2: {
          View.OnClickListener clickListener = this.clickListener;
          // clickListener != null
          boolean clickListenerJavaLangObjectNull = false;



          clickListenerJavaLangObjectNull = (clickListener) != (null);
          if (clickListenerJavaLangObjectNull) {


            clickListener.onClick(callbackArg_0);
          }
          break;
        }
        case 3: {
          View.OnClickListener clickListener = this.clickListener;
          // clickListener != null
          boolean clickListenerJavaLangObjectNull = false;



          clickListenerJavaLangObjectNull = (clickListener) != (null);
          if (clickListenerJavaLangObjectNull) {


            clickListener.onClick(callbackArg_0);
          }
          break;
        }
    }
  }
}
