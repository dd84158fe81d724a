/*
 * Holds the app bar, tab indicator, luck-pan image, root layout and pager of a paged screen as
 * public final fields, so callers reach them without lookups. LuckPanPagerBinding finds the views
 * and passes them up through the protected constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zalveren.miaolive.ui.view.RtlViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class AppBarPagerBaseBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final MagicIndicator indicator;
    public final ImageView luckPanImage;
    public final ConstraintLayout root;
    public final RtlViewPager viewPager;
    /**
     * Each view argument is stored exactly as given. The subclass decides which found view fills
     * each slot, and the first three arguments go straight to ViewDataBinding.
     */
    protected AppBarPagerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBarLayout
        , MagicIndicator indicator
        , ImageView luckPanImage
        , ConstraintLayout root
        , RtlViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.indicator = indicator;
        this.luckPanImage = luckPanImage;
        this.root = root;
        this.viewPager = viewPager;
    }
}
