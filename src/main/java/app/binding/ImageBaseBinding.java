/*
 * Holds a data-binding view holder that exposes a single SimpleDraweeView, stored once by the
 * constructor in a public final field for callers.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ImageBaseBinding extends ViewDataBinding {

  public final SimpleDraweeView imageView;

  protected ImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
