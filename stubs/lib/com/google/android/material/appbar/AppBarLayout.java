// Stand-in for com.google.android.material.appbar.AppBarLayout (material AAR is not served here): a
// vertical LinearLayout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lacks the material class's scroll flags and coordinator behaviour; it only stacks children
 * vertically.
 */
public class AppBarLayout extends android.widget.LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public AppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
