package com.zalveren.miaolive.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Gaps around list items in pixels: one gap after each item, or per side from a map with the
 * keys "left_decoration", "top_decoration", "right_decoration" and "bottom_decoration".
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int top;
    private int right;
    private int bottom;

    public SpaceItemDecoration(int space) {
        this.right = space;
    }

    public SpaceItemDecoration(Map<String, Integer> spaces) {
        left = valueOf(spaces, "left_decoration");
        top = valueOf(spaces, "top_decoration");
        right = valueOf(spaces, "right_decoration");
        bottom = valueOf(spaces, "bottom_decoration");
    }

    private static int valueOf(Map<String, Integer> spaces, String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
