/*
 * Declares the views of a product detail layout and a click listener variable; the views include a
 * CountDownTimerTextView for the validity time. The constructor passes the component, root and
 * field count up, then stores each view in its public final field. Arguments must follow the
 * parameter order exactly, because several parameters share a type and a swap would still compile.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CountDownTimerTextView;

public abstract class ProductDetailBaseBinding extends ViewDataBinding {

  public final ImageView firstIcon;

  public final ImageView logoImage;

  public final ImageView logoBackground;

  public final ImageView actionIcon;

  public final View lineDivider;

  public final LinearLayout validityTimeLayout;

  public final LinearLayout contentLayout;

  public final TextView desContent;

  public final TextView desTitle;

  public final TextView nameView;

  public final TextView buyButton;

  public final CountDownTimerTextView validityTimeView;

  public final TextView validityTimeTitle;

  /**
   * ProductDetailBinding reads this field at click time rather than copying it into views, so a
   * new value applies from the next click onward.
   */
  protected View.OnClickListener clickListener;

  protected ProductDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, ImageView logoImage, ImageView logoBackground, ImageView actionIcon,
      View lineDivider, LinearLayout validityTimeLayout, LinearLayout contentLayout,
      TextView desContent, TextView desTitle, TextView nameView, TextView buyButton,
      CountDownTimerTextView validityTimeView, TextView validityTimeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.logoImage = logoImage;
    this.logoBackground = logoBackground;
    this.actionIcon = actionIcon;
    this.lineDivider = lineDivider;
    this.validityTimeLayout = validityTimeLayout;
    this.contentLayout = contentLayout;
    this.desContent = desContent;
    this.desTitle = desTitle;
    this.nameView = nameView;
    this.buyButton = buyButton;
    this.validityTimeView = validityTimeView;
    this.validityTimeTitle = validityTimeTitle;
  }

  /**
   * ProductDetailBinding implements this by storing the listener and setting dirty bit 0x1.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
