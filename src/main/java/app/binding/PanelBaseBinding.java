/*
 * Declares the views of a panel layout and a click listener variable. The constructor hands the
 * binding component, root and local field count to ViewDataBinding, then stores every view
 * argument in the public final field of the same name. A subclass must therefore pass views in
 * exactly the parameter order. The listener lives in a protected field and is set through the
 * abstract setClickListener, so each subclass decides when its views pick it up.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PanelBaseBinding extends ViewDataBinding {

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bodyLayout;

  public final FrameLayout frameContainer;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final ImageView imageThree;

  public final ImageView imageFour;

  public final ImageView imageFive;

  /**
   * dividerOne and dividerTwo are typed as plain View, so any view class from the layout can be
   * passed for them.
   */
  public final View dividerOne;

  public final View dividerTwo;

  public final LinearLayout infoLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView priceView;

  public final TextView originalPriceView;

  public final TextView discountView;

  public final TextView descView;

  public final TextView timeView;

  public final TextView countView;

  public final TextView statusView;

  public final TextView rankView;

  public final TextView nameView;

  public final TextView detailView;

  public final TextView extraView;

  public final TextView noteView;

  public final TextView footerView;

  /**
   * Null until it is assigned, so subclasses that read it must handle null.
   */
  protected View.OnClickListener clickListener;

  protected PanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerLayout, ConstraintLayout bodyLayout, FrameLayout frameContainer,
      ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour,
      ImageView imageFive, View dividerOne, View dividerTwo, LinearLayout infoLayout,
      TextView titleView, TextView subtitleView, TextView priceView, TextView originalPriceView,
      TextView discountView, TextView descView, TextView timeView, TextView countView,
      TextView statusView, TextView rankView, TextView nameView, TextView detailView,
      TextView extraView, TextView noteView, TextView footerView) {
    // The base constructor runs first, so no view field is assigned until ViewDataBinding has
    // recorded the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.frameContainer = frameContainer;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.infoLayout = infoLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
    this.originalPriceView = originalPriceView;
    this.discountView = discountView;
    this.descView = descView;
    this.timeView = timeView;
    this.countView = countView;
    this.statusView = statusView;
    this.rankView = rankView;
    this.nameView = nameView;
    this.detailView = detailView;
    this.extraView = extraView;
    this.noteView = noteView;
    this.footerView = footerView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
