/*
 * Connects LiveDialogFragment to the preview layout. Location, light and beauty are stored in
 * fields and also forward their clicks. Camera is stored as a field only, while exit, the four
 * share icons and start forward clicks without fields. Each listener calls the same
 * target.onClick, which dispatches on view id, and the share icons are then gathered a second time
 * into ivShareChannel. Views that carry listeners are kept here so that unbind, which must run
 * exactly once, can detach them.
 */
package com.zalveren.miaolive.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.shejiao.liveup.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveDialogFragment_ViewBinding implements Unbinder {
    private LiveDialogFragment target;

    /**
     * One field per view with a listener. Each anonymous listener captures target, so unbind
     * clears it through these references.
     */
    private View locationView;
    private View lightView;
    private View facebookView;
    private View instagramView;
    private View googleView;
    private View startView;
    private View twitterView;
    private View beautyView;
    private View exitView;

    public LiveDialogFragment_ViewBinding(final LiveDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the quoted description if the id is absent, and castView
        // throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
        target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // camera gets a field but no listener from this binding.
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.light, "field 'ivLight' and method 'onClick'");
        target.ivLight = Utils.castView(view, R.id.light, "field 'ivLight'", ImageView.class);
        lightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.beauty, "field 'ivBeauty' and method 'onClick'");
        target.ivBeauty = Utils.castView(view, R.id.beauty, "field 'ivBeauty'", ImageView.class);
        beautyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The share views get listeners here and are looked up again below for the array. Both
        // lookups use the same ids in source.
        view = Utils.findRequiredView(source, R.id.facebook, "method 'onClick'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.instagram, "method 'onClick'");
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.twitter, "method 'onClick'");
        twitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.google, "method 'onClick'");
        googleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.start, "method 'onClick'");
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The order facebook, instagram, twitter, google fixes array indices 0 to 3, which the
        // fragment uses as channel - 1. Each lookup is required, so none is null and
        // arrayFilteringNull keeps all four in that order.
        target.ivShareChannel = Utils.arrayFilteringNull(new ImageView[]{
                Utils.findRequiredViewAsType(source, R.id.facebook, "field 'ivShareChannel'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.instagram, "field 'ivShareChannel'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.twitter, "field 'ivShareChannel'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.google, "field 'ivShareChannel'", ImageView.class)});
    }

    @Override
    public void unbind() {
        LiveDialogFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivLocation = null;
        target.camera = null;
        target.ivLight = null;
        target.ivBeauty = null;
        // The whole array reference is dropped, so after unbind the fragment's share-channel field
        // is null.
        target.ivShareChannel = null;

        // Detaching the listeners releases the captured target from views that may outlive this
        // binding.
        locationView.setOnClickListener(null);
        locationView = null;
        lightView.setOnClickListener(null);
        lightView = null;
        beautyView.setOnClickListener(null);
        beautyView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        twitterView.setOnClickListener(null);
        twitterView = null;
        googleView.setOnClickListener(null);
        googleView = null;
        startView.setOnClickListener(null);
        startView = null;
    }
}
