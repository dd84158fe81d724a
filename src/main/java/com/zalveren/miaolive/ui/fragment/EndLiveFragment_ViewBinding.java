/*
 * Binds EndLiveFragment's cover image and four stat views by id, and routes taps on the stay and
 * end buttons to target.onClick. The two buttons are kept here so that unbind can remove their
 * listeners. unbind runs once and clears both the fragment's fields and the two listeners.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.TwoLineTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EndLiveFragment_ViewBinding implements Unbinder {
    private EndLiveFragment target;

    /**
     * The buttons are bound for clicks only. The fragment holds no field for them, so these are
     * the only references unbind can use.
     */
    private View stayRoomView;
    private View endRoomView;

    public EndLiveFragment_ViewBinding(final EndLiveFragment target, View source) {
        this.target = target;

        View view;
        target.anchorCover = Utils.findRequiredViewAsType(source, R.id.anchor_cover, "field 'anchorCover'", SimpleDraweeView.class);
        target.tvCharm = Utils.findRequiredViewAsType(source, R.id.tv_charm, "field 'tvCharm'", TwoLineTextView.class);
        target.tvLiveLen = Utils.findRequiredViewAsType(source, R.id.tv_live_length, "field 'tvLiveLen'", TwoLineTextView.class);
        target.tvViewer = Utils.findRequiredViewAsType(source, R.id.tv_viewers, "field 'tvViewer'", TwoLineTextView.class);
        target.tvFanGrowth = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFanGrowth'", TwoLineTextView.class);
        // Both buttons forward to the same onClick, which dispatches on bt_stay_room versus
        // bt_end_room.
        view = Utils.findRequiredView(source, R.id.bt_stay_room, "method 'onClick'");
        stayRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_end_room, "method 'onClick'");
        endRoomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        EndLiveFragment target = this.target;
        // A repeated unbind throws, because the first call clears target before anything else.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.anchorCover = null;
        target.tvCharm = null;
        target.tvLiveLen = null;
        target.tvViewer = null;
        target.tvFanGrowth = null;

        stayRoomView.setOnClickListener(null);
        stayRoomView = null;
        endRoomView.setOnClickListener(null);
        endRoomView = null;
    }
}
