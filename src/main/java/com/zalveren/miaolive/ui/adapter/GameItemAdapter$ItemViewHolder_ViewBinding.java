/*
 * ButterKnife Unbinder for the GameItemAdapter$ItemViewHolder type. The constructor requires a
 * SimpleDraweeView with id iv_cover in source, without storing it, and unbind always throws
 * IllegalStateException.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class GameItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    public GameItemAdapter$ItemViewHolder_ViewBinding(GameItemAdapter$ItemViewHolder target, View source) {
        // ButterKnife throws IllegalStateException naming 'ivCover' when the id is missing or has
        // another type.
        Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", SimpleDraweeView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
