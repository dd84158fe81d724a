/*
 * Holds final references to a plain ImageView and a Fresco SimpleDraweeView. JackPotCloseBinding
 * passes its iv_close view as image and its iv_jack_pot view as photo.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class AvatarImageBinding extends ViewDataBinding {
  public final ImageView image;

  public final SimpleDraweeView photo;

  protected AvatarImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, SimpleDraweeView photo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.photo = photo;
  }
}
