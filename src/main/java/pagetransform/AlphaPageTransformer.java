/*
 * Fades ViewPager pages by their distance from the center, after the inherited delegate has run.
 * Alpha runs linearly from 1 at position 0 down to minAlpha at ±1, and stays at minAlpha beyond
 * that.
 */
package pagetransform;

import android.annotation.TargetApi;
import android.view.View;

public class AlphaPageTransformer extends DelegatingPageTransformer {

    private float minAlpha = 0.5f;

    @Override
    @TargetApi(11)
    public void applyTransform(View view, float position) {
        view.setScaleX(0.999f);
        if (position < -1) {
            view.setAlpha(minAlpha);
        } else if (position <= 1) {
            if (position < 0) {
                // For example, position -0.5 gives 0.5 + 0.5 × 0.5 = 0.75; position 0.5 gives the
                // same value through the branch below.
                float factor = minAlpha + (1 - minAlpha) * (1 + position);
                view.setAlpha(factor);
            } else {
                float factor = minAlpha + (1 - minAlpha) * (1 - position);
                view.setAlpha(factor);
            }
        } else {
            view.setAlpha(minAlpha);
        }
    }
}
