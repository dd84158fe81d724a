/*
 * ButterKnife Unbinder for the HomeLatestAdapter$ItemViewHolder type. The constructor requires a
 * SimpleDraweeView with id user_head in source, without storing it, and unbind always throws
 * IllegalStateException.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class HomeLatestAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    public HomeLatestAdapter$ItemViewHolder_ViewBinding(HomeLatestAdapter$ItemViewHolder target, View source) {
        // ButterKnife throws IllegalStateException naming 'userHead' when the id is missing or is
        // not a SimpleDraweeView.
        Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", SimpleDraweeView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
