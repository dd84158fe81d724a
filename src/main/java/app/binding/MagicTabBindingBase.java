/*
 * Holds the same top bar, indicator, root and pager as MagicPagerBindingBase, plus a LinearLayout
 * llGoMall and a TextView tvGoMall, and MallTabBinding fills them. The constructor order is clTop,
 * indicator, llGoMall, clRoot, tvGoMall, viewPager, which differs from the field order. The two
 * ConstraintLayout arguments share a type, so swapping them still compiles.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.RtlViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class MagicTabBindingBase extends ViewDataBinding {
  public final ConstraintLayout clRoot;

  public final ConstraintLayout clTop;

  public final MagicIndicator indicator;

  public final LinearLayout llGoMall;

  public final TextView tvGoMall;

  public final RtlViewPager viewPager;

  protected MagicTabBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, MagicIndicator indicator, LinearLayout llGoMall,
      ConstraintLayout clRoot, TextView tvGoMall, RtlViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.indicator = indicator;
    this.llGoMall = llGoMall;
    this.clRoot = clRoot;
    this.tvGoMall = tvGoMall;
    this.viewPager = viewPager;
  }
}
