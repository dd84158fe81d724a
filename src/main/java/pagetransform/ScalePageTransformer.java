/*
 * Sets every page's horizontal scale to 0.999 regardless of position; DEFAULT is one shared
 * instance, which DelegatingPageTransformer uses as its delegate.
 */
package pagetransform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer DEFAULT = new ScalePageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}
