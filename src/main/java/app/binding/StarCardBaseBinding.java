/*
 * Declares the views of a star card layout as public final fields, each assigned once by the
 * constructor after ViewDataBinding records the component and root. The card mixes plain
 * ImageViews with SimpleDraweeViews for content, the two lightning views and weibaIcon. It also
 * has a MarqueeTextView name and a GradeLevelView, so casts in a subclass must match these exact
 * types.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.ui.view.MarqueeTextView;

public abstract class StarCardBaseBinding extends ViewDataBinding {

  public final ImageView bigStar;

  public final ImageView centerStar;

  public final SimpleDraweeView content;

  public final ImageView contentBg1;

  public final ImageView contentBg2;

  public final ImageView contentBg3;

  public final SimpleDraweeView leftLightning;

  public final SimpleDraweeView rightLightning;

  public final ImageView sweep;

  /**
   * star0 to star4 are five separate fields rather than an array, so code that loops over them
   * must list each one.
   */
  public final ImageView star0;

  public final ImageView star1;

  public final ImageView star2;

  public final ImageView star3;

  public final ImageView star4;

  public final ImageView vipIcon;

  public final SimpleDraweeView weibaIcon;

  public final ImageView xuanzhangLight;

  public final ConstraintLayout contentBgLayout;

  public final LinearLayout layout;

  /**
   * Named like the constructor's _root but distinct: this is the bound ConstraintLayout passed in
   * by the subclass, while _root goes to ViewDataBinding.
   */
  public final ConstraintLayout root;

  public final MarqueeTextView nameView;

  public final GradeLevelView gradeLevelView;

  /**
   * Arguments must be passed in parameter order. Most of them share the ImageView type, so a swap
   * still compiles but binds the wrong view.
   */
  protected StarCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bigStar, ImageView centerStar, SimpleDraweeView content, ImageView contentBg1,
      ImageView contentBg2, ImageView contentBg3, SimpleDraweeView leftLightning,
      SimpleDraweeView rightLightning, ImageView sweep, ImageView star0, ImageView star1,
      ImageView star2, ImageView star3, ImageView star4, ImageView vipIcon,
      SimpleDraweeView weibaIcon, ImageView xuanzhangLight, ConstraintLayout contentBgLayout,
      LinearLayout layout, ConstraintLayout root, MarqueeTextView nameView,
      GradeLevelView gradeLevelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigStar = bigStar;
    this.centerStar = centerStar;
    this.content = content;
    this.contentBg1 = contentBg1;
    this.contentBg2 = contentBg2;
    this.contentBg3 = contentBg3;
    this.leftLightning = leftLightning;
    this.rightLightning = rightLightning;
    this.sweep = sweep;
    this.star0 = star0;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.vipIcon = vipIcon;
    this.weibaIcon = weibaIcon;
    this.xuanzhangLight = xuanzhangLight;
    this.contentBgLayout = contentBgLayout;
    this.layout = layout;
    this.root = root;
    this.nameView = nameView;
    this.gradeLevelView = gradeLevelView;
  }
}
