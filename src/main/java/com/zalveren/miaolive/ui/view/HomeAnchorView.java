/*
 * A frame layout that, once its children have been inflated, looks up a video texture view and a
 * head image view by id and keeps them in fields; it adds no drawing or touch handling of its own.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.shejiao.liveup.R;

public class HomeAnchorView extends FrameLayout {
    private PLVideoTextureView videoView;
    private SimpleDraweeView headView;

    public HomeAnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        videoView = findViewById(R.id.videoView);
        headView = findViewById(R.id.sd_head);
    }
}
