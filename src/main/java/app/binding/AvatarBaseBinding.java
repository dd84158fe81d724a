/*
 * Holds a data-binding view holder whose single public view is a CircleImageView, stored once by
 * the constructor for subclasses and callers to use.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.CircleImageView;

public abstract class AvatarBaseBinding extends ViewDataBinding {

  public final CircleImageView avatar;

  protected AvatarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }
}
