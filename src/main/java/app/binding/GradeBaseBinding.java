/*
 * Holds the views of a user grade row: two icons, a layout, the root ConstraintLayout, a marquee
 * name view and a GradeLevelView, each stored once in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.MarqueeTextView;

public abstract class GradeBaseBinding extends ViewDataBinding {

  public final ImageView vipIcon;

  public final ImageView weibaIcon;

  public final LinearLayout layout;

  /**
   * This field is the bound ConstraintLayout. It is separate from the constructor's _root
   * parameter, which goes to the base class.
   */
  public final ConstraintLayout root;

  public final MarqueeTextView nameView;

  public final GradeLevelView gradeLevelView;

  protected GradeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView vipIcon, ImageView weibaIcon, LinearLayout layout, ConstraintLayout root,
      MarqueeTextView nameView, GradeLevelView gradeLevelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipIcon = vipIcon;
    this.weibaIcon = weibaIcon;
    this.layout = layout;
    this.root = root;
    this.nameView = nameView;
    this.gradeLevelView = gradeLevelView;
  }
}
