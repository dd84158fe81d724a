/*
 * Fills and clears the two view fields of a PhotoSendAdapter item holder. The constructor finds
 * the iv_logo SimpleDraweeView and the cb_sel_photo AppCompatCheckBox in source and assigns them
 * to the holder. unbind nulls them again.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;

import butterknife.internal.Utils;

public class PhotoSendAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Needed by unbind to reach the holder; becomes null after the first unbind.
     */
    private PhotoSendAdapter.ItemViewHolder target;

    public PhotoSendAdapter$ItemViewHolder_ViewBinding(PhotoSendAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing or the view's type
        // differs.
        target.sdLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'sdLogo'", SimpleDraweeView.class);
        target.cbSelPhoto = Utils.findRequiredViewAsType(source, R.id.cb_sel_photo, "field 'cbSelPhoto'", AppCompatCheckBox.class);
    }

    @Override
    public void unbind() {
        PhotoSendAdapter.ItemViewHolder target = this.target;
        // A repeated unbind throws here because the first one nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.sdLogo = null;
            target.cbSelPhoto = null;
        }
    }
}
