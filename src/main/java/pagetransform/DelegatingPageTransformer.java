/*
 * Runs an optional delegate transformer first and then the subclass's applyTransform on the same
 * page, so the subclass can overwrite any view property the delegate set.
 */
package pagetransform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class DelegatingPageTransformer implements ViewPager.PageTransformer {

    /**
     * Defaults to the shared ScalePageTransformer; a subclass may replace it, or set it to null to
     * skip delegation.
     */
    protected ViewPager.PageTransformer delegate = ScalePageTransformer.DEFAULT;//这可以为空。

    @Override
    public void transformPage(View page, float position) {
        if (delegate != null) {
            delegate.transformPage(page, position);
        }
        applyTransform(page, position);
    }

    protected abstract void applyTransform(View page, float position);
}
