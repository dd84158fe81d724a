/*
 * Holds final references to a top ConstraintLayout, a MagicIndicator, a root ConstraintLayout and
 * an RtlViewPager. The constructor takes clTop before clRoot. PagerTabBindingBase takes the same
 * types with clRoot first, so a subclass moved between the two must reorder its arguments.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.RtlViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class MagicPagerBindingBase extends ViewDataBinding {
  public final ConstraintLayout clRoot;

  public final ConstraintLayout clTop;

  public final MagicIndicator indicator;

  public final RtlViewPager viewPager;

  protected MagicPagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, MagicIndicator indicator, ConstraintLayout clRoot,
      RtlViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.indicator = indicator;
    this.clRoot = clRoot;
    this.viewPager = viewPager;
  }
}
