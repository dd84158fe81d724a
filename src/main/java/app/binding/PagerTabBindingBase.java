/*
 * Holds the root and top ConstraintLayouts, a MagicIndicator and an RtlViewPager as final fields.
 * The constructor order is clRoot, indicator, clTop, viewPager. Because clRoot and clTop share a
 * type, swapping them compiles and puts the wrong layout in each field.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.RtlViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class PagerTabBindingBase extends ViewDataBinding {
  public final ConstraintLayout clRoot;

  public final ConstraintLayout clTop;

  public final MagicIndicator indicator;

  public final RtlViewPager viewPager;

  protected PagerTabBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, MagicIndicator indicator, ConstraintLayout clTop,
      RtlViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.indicator = indicator;
    this.clTop = clTop;
    this.viewPager = viewPager;
  }
}
