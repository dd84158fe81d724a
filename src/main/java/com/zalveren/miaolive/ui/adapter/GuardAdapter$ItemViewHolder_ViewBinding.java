/*
 * ButterKnife Unbinder for the GuardAdapter$ItemViewHolder type. The constructor requires a
 * SimpleDraweeView with id iv_head in source, without storing it, and unbind always throws
 * IllegalStateException.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class GuardAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    public GuardAdapter$ItemViewHolder_ViewBinding(GuardAdapter$ItemViewHolder target, View source) {
        // ButterKnife throws IllegalStateException naming 'sdHead' when the id is missing or has
        // another type.
        Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'sdHead'", SimpleDraweeView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
