/*
 * Holds the views of a tabbed pager layout with a top bar and a mall link row as public final
 * fields, set once through the protected constructor. MallTabPagerBinding locates the views and
 * supplies them.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zalveren.miaolive.ui.view.RtlViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPagerMallBaseBinding extends ViewDataBinding {
    public final ConstraintLayout clTop;
    public final MagicIndicator indicator;
    public final LinearLayout llGoMall;
    public final ConstraintLayout root;
    public final TextView tvGoMall;
    public final RtlViewPager viewPager;
    /**
     * Two ConstraintLayout parameters (clTop, root) share a type, so the compiler will not catch a
     * swap. The caller's order alone decides which view each field holds.
     */
    protected TabPagerMallBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clTop
        , MagicIndicator indicator
        , LinearLayout llGoMall
        , ConstraintLayout root
        , TextView tvGoMall
        , RtlViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clTop = clTop;
        this.indicator = indicator;
        this.llGoMall = llGoMall;
        this.root = root;
        this.tvGoMall = tvGoMall;
        this.viewPager = viewPager;
    }
}
