/*
 * Keeps final references to a circular avatar view, a LinearLayout container and a name TextView.
 * TitleImageItemBinding passes its root view as container. The constructor arguments are
 * positional and must come in the order avatar, container, nameText.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class CircleHeadItemBinding extends ViewDataBinding {
  public final CircleImageView avatar;

  public final LinearLayout container;

  public final TextView nameText;

  protected CircleHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, LinearLayout container, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.container = container;
    this.nameText = nameText;
  }
}
