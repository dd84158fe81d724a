/*
 * Floating live-preview window that the user can drag and fling around the screen. It shows the
 * anchor's head image and, when a config switch is on, a small video stream. Touches feed a
 * GestureDetector: drags move the view by translation, and a release above fling speed starts an
 * OverScroller whose positions computeScroll applies frame by frame. When a fling stops with the
 * view fully off screen, the listener is notified, the video stops and the view turns invisible.
 * reset returns it to its layout position. lastX/lastY hold touch coordinates while dragging and
 * screen coordinates while flinging.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import app.manager.ConfigManager;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;
import app.util3.TextFormatter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.SwitchId;

public class AnchorView extends FrameLayout {

    private PLVideoTextureView videoView;
    private SimpleDraweeView headView;

    /**
     * downX/downY mark where the current gesture began. lastX/lastY hold the previous position, so
     * each step moves the view by a delta rather than to an absolute point.
     */
    private float downX, downY, lastX, lastY;
    private GestureDetector gestureDetector;

    private OverScroller scroller;
    private int screenWidth, screenHeight;
    private int viewWidth, viewHeight;
    /**
     * outOfScreen stays true after a fling carries the view away until reset clears it.
     */
    private boolean outOfScreen;
    /**
     * Limits computeScroll to applying scroller output only during a fling started by this view.
     */
    private boolean flinging;

    private int minFlingVelocity;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnOutScreenListener outScreenListener;

    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Each gesture starts the tracker at the down event, so the velocity later read in
            // onFling covers the whole drag.
            velocityTracker.addMovement(e);
            downX = lastX = e.getX();
            downY = lastY = e.getY();
            // Touching the view during a fling stops it where it is. The next computeScroll then
            // sees a finished scroller and runs the off-screen check at that position.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            performClick();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            // Event coordinates are relative to the view, which has already moved by the drag so
            // far. Adding (lastX - downX, lastY - downY) converts them back into the view's
            // original frame. Example: down at x=10 and a move to 30 translates the view by 20.
            // The next raw x of 15 becomes 35, giving a delta of 5.
            e2.offsetLocation(lastX - downX, lastY - downY);
            velocityTracker.addMovement(e2);
            float currentX = e2.getX();
            float currentY = e2.getY();

            float deltaX = currentX - lastX;
            float deltaY = currentY - lastY;
            translateBy(deltaX, deltaY);
            lastX = currentX;
            lastY = currentY;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is measured in pixels per second (units of 1000) and capped at the system
            // maximum. It comes from the tracker fed with the adjusted coordinates. Clearing the
            // tracker afterwards lets the next gesture start from zero.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float vX = velocityTracker.getXVelocity();
            float vY = velocityTracker.getYVelocity();
            velocityTracker.clear();
            fling(vX, vY);
            return true;
        }
    };

    public AnchorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The fling thresholds are density-scaled system values. The screen size is read only here, so
     * the fling bounds keep these values for the life of the view.
     */
    public AnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, gestureListener);
        velocityTracker = VelocityTracker.obtain();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        scroller = new OverScroller(context, interpolator);
        screenWidth = DeviceUtils.getScreenWidth(context);
        screenHeight = DeviceUtils.getScreenHeight(context);
    }

    /**
     * 惯性滑动view
     */
    private void fling(float vX, float vY) {
        // A slow release, under the minimum on both axes, leaves the view where the drag ended and
        // does not start a fling.
        if (Math.abs(vX) < minFlingVelocity && Math.abs(vY) < minFlingVelocity) {
            return;
        }
        // The fling runs in screen coordinates. lastX/lastY switch from touch positions to the
        // view's on-screen top-left, so the deltas in computeScroll match the scroller's
        // positions.
        int[] location = new int[2];
        getLocationOnScreen(location);
        int startX = location[0];
        int startY = location[1];
        lastX = startX;
        lastY = startY;
        flinging = true;
        // the view may fly until it is fully off any screen edge
        scroller.fling(startX, startY, (int) vX, (int) vY, -viewWidth, screenWidth, -viewHeight, screenHeight);
        postInvalidate();
    }

    /**
     * Adds to the current translation, so drags and flings accumulate on the existing offset. Only
     * reset returns the translation to zero.
     */
    private void translateBy(float x, float y) {
        setTranslationX(getTranslationX() + x);
        setTranslationY(getTranslationY() + y);
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        // Each frame applies the change in scroller position since the last frame, then requests
        // another frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            int currY = scroller.getCurrY();
            float deltaX = currX - lastX;
            float deltaY = currY - lastY;
            translateBy(deltaX, deltaY);
            lastX = currX;
            lastY = currY;
            postInvalidate();
        } else {
            flinging = false;
            int[] location = new int[2];
            getLocationOnScreen(location);
            // The view counts as fully off screen only when an edge is at or past the bound. For a
            // 200px-wide view, x=-200 counts, but x=-199 still leaves one pixel column visible and
            // does not.
            if (location[0] <= -viewWidth || location[0] >= screenWidth || location[1] <= -viewHeight || location[1] >= screenHeight) {
                outOfScreen = true;
                if (outScreenListener != null) {
                    outScreenListener.onOutScreen();
                }
                stopVideo();
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * The head image is always loaded and shown. The stream starts only when the
     * SHOW_PUBLIC_ANCHOR switch is enabled. In that case user parameters are appended to the URL,
     * and any stream already playing is stopped before the new path is set.
     */
    public void showPreview(String url, String head) {

        FrescoImages.loadUrl(head, headView);
        headView.setVisibility(VISIBLE);
        // 是否显示 公播间小窗口视频
        if (ConfigManager.getInstance().isEnabled(SwitchId.SHOW_PUBLIC_ANCHOR)) {
            String url_h = TextFormatter.appendUserParams(url);
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            videoView.setVideoPath(url_h);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Playback is stopped when the view leaves the window.
        stopVideo();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // showPreview and stopVideo dereference these children, so the inflated layout must
        // contain both ids.
        videoView = (PLVideoTextureView) findViewById(R.id.sv_video);
        headView = (SimpleDraweeView) findViewById(R.id.sd_head);
    }

    @Override

    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // The cached size sets the fling bounds and the off-screen test, so both stay at zero
        // until the first layout.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps scrolling parents from taking over the drag once it starts.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean actionUp = event.getAction() == MotionEvent.ACTION_UP;
        if (!gestureDetector.onTouchEvent(event)) {
            if (actionUp) {
                velocityTracker.clear();
            }
        }
        // Every event is consumed, so the view receives the whole gesture through to the up event.
        return true;
    }

    public boolean isOutOfScreen() {
        return outOfScreen;
    }

    /**
     * Clears the off-screen flag and the translation but does not change visibility. Callers must
     * make the view visible again themselves.
     */
    public void reset() {
        outOfScreen = false;
        setTranslationX(0);
        setTranslationY(0);
    }

    public void setOnOutScreenListener(OnOutScreenListener outScreenListener) {
        this.outScreenListener = outScreenListener;
    }

    public void stopVideo() {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    public interface OnOutScreenListener {
        void onOutScreen();
    }
}
