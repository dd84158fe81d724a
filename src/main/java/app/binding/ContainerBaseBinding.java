/*
 * Holds a data-binding view holder that exposes one LinearLayout, which the constructor stores in
 * a final field after the base class records the root and component.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {

  public final LinearLayout container;

  protected ContainerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
