/*
 * Text view that shows an anchor's level as a background badge selected by setLevel.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.shejiao.liveup.R;

public class AnchorLevelView extends AppCompatTextView {

    private Context context;

    public AnchorLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Levels 1 to 5 each have their own drawable, and level 0 hides the view. Any other value,
     * such as 6, 12 or -1, gets the sixth badge.
     */
    public void setLevel(int grandLevel) {
        if (grandLevel == 0) {
            setVisibility(GONE);
        } else if (grandLevel == 1) {
            setBackgroundResource(R.drawable.sl_anchor_start1);
        } else if (grandLevel == 2) {
            setBackgroundResource(R.drawable.sl_anchor_start2);
        } else if (grandLevel == 3) {
            setBackgroundResource(R.drawable.sl_anchor_start3);
        } else if (grandLevel == 4) {
            setBackgroundResource(R.drawable.sl_anchor_start4);
        } else if (grandLevel == 5) {
            setBackgroundResource(R.drawable.sl_anchor_start5);
        } else {
            setBackgroundResource(R.drawable.sl_anchor_start6);
        }
    }
}
