/*
 * Holds four TextViews and a protected click listener that subclasses read when a view is clicked.
 * setListener() is abstract; ContentVipBinding implements it by storing the listener in mListener
 * and marking its dirty flag.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextActionBinding extends ViewDataBinding {
  public final TextView textFour;

  public final TextView textOne;

  public final TextView textThree;

  public final TextView textTwo;

  /**
   * Starts as null, and ContentVipBinding drops clicks while it stays null.
   */
  protected View.OnClickListener mListener;

  protected TextActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textFour, TextView textOne, TextView textThree, TextView textTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textFour = textFour;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  public abstract void setListener(View.OnClickListener listener);
}
