/*
 * Declares the views of a product item with a countdown timer: a play button container and icon, a
 * logo, two tag images in a tags layout, name and price text, a using label and a
 * CountDownTimerTextView. The constructor stores each one in a public final field, after
 * ViewDataBinding has recorded the component and root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CountDownTimerTextView;

public abstract class TimerProductBaseBinding extends ViewDataBinding {

  public final FrameLayout playButtonContainer;

  public final ImageView logo;

  public final ImageView playIcon;

  public final ImageView tag1;

  public final ImageView tag2;

  public final LinearLayout tagsLayout;

  public final TextView nameView;

  public final TextView priceView;

  public final TextView usingLabel;

  public final CountDownTimerTextView validityTimeView;

  /**
   * ProductItemBinding passes slots in this exact parameter order, so reordering these parameters
   * means changing its casts as well.
   */
  protected TimerProductBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout playButtonContainer, ImageView logo, ImageView playIcon, ImageView tag1,
      ImageView tag2, LinearLayout tagsLayout, TextView nameView, TextView priceView,
      TextView usingLabel, CountDownTimerTextView validityTimeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playButtonContainer = playButtonContainer;
    this.logo = logo;
    this.playIcon = playIcon;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tagsLayout = tagsLayout;
    this.nameView = nameView;
    this.priceView = priceView;
    this.usingLabel = usingLabel;
    this.validityTimeView = validityTimeView;
  }
}
