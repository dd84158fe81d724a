/*
 * ButterKnife Unbinder for the HotGuideAdapter$ItemViewHolder type. The constructor requires a
 * SimpleDraweeView with id icon_guide_head in source, without storing it, and unbind always throws
 * IllegalStateException.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class HotGuideAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    public HotGuideAdapter$ItemViewHolder_ViewBinding(HotGuideAdapter$ItemViewHolder target, View source) {
        // ButterKnife throws IllegalStateException naming 'userHead' when the id is missing or is
        // not a SimpleDraweeView.
        Utils.findRequiredViewAsType(source, R.id.icon_guide_head, "field 'userHead'", SimpleDraweeView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
