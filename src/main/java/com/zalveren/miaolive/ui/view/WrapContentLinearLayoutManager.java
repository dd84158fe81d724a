/*
 * LinearLayoutManager whose layout pass logs and drops an IndexOutOfBoundsException instead of
 * letting it propagate; every other exception still propagates to the caller.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    // Swallows IndexOutOfBoundsException thrown while laying out children
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // After a swallowed exception, the children stay as far as super got in laying them
            // out, and nothing here retries the pass.
            e.printStackTrace();
        }
    }

}
