/*
 * Runs a repeating marquee of a text label from right to left, once per photo waiting in the
 * shared BarragePhotoCache. Each pass takes the first cached photo when it starts and keeps it, so
 * a tap on the text reports that photo to the PhotoClickListener. Each pass ends with a 500 ms
 * delay, then the view hides and startScroll runs again. The loop stops once the cache is empty.
 * Detaching cancels a running pass, its pending restart and the cache.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.BarragePhotoInfo;

import app.manager.BarragePhotoCache;
import app.util3.DeviceUtils;

public class RoomPhotoView extends LinearLayout {
    private TextView textView;
    private ObjectAnimator scrollAnimator;
    /**
     * True from the start of a pass until its delayed restart, which stops startScroll from
     * starting a second pass while one is running.
     */
    private boolean isShowing = false;
    private int textWidth;
    private Context context;
    private BarragePhotoInfo photoInfo;
    private Handler handler = new Handler();
    private PhotoClickListener clickListener;

    public RoomPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.room_photo_layout, this);
        textView = (TextView) view.findViewById(R.id.tv_content);
        textView.setOnClickListener(this::onTextClick);
        measureWidth();
    }

    private void onTextClick(View view) {
        if (clickListener != null && photoInfo != null) {
            clickListener.onPhotoClick(photoInfo);
        }
    }

    public void measureWidth() {
        // Text width plus 90 dp. It is read only when the animator is first built, so later calls
        // do not change an animator that already exists.
        textWidth = (int) textView.getPaint().measureText(textView.getText().toString()) + DeviceUtils.dpToPx(context, 90.0F);

    }

    public void startScroll() {
        // Without photos there is nothing to show, so no pass starts.
        if (isShowing || BarragePhotoCache.getInstance().getPhotos().size() == 0) {
            return;
        }
        this.setVisibility(VISIBLE);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (scrollAnimator == null) {
            // The start and end values and the duration are fixed at the first call, from the
            // screenWidth and textWidth of that moment.
            scrollAnimator = ObjectAnimator.ofFloat(this, "translationX", screenWidth, -textWidth);
            scrollAnimator.setDuration(1000 + textWidth * 5);
            scrollAnimator.setInterpolator(new LinearInterpolator());
            scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isShowing = true;
                    if (BarragePhotoCache.getInstance().getPhotos().size() != 0) {
                        // Removes the photo from the cache, so each pass uses up one photo and the
                        // loop ends when the cache runs dry.
                        photoInfo = BarragePhotoCache.getInstance().pollPhoto(0);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Posted on the handler so onDetachedFromWindow can remove it.
                    handler.postDelayed(this::restartScroll, 500);
                }

                private void restartScroll() {
                    isShowing = false;
                    setVisibility(GONE);
                    startScroll();
                }
            });
        }
        scrollAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            // cancel() calls onAnimationEnd, which posts a restart, so the callbacks are removed
            // after cancel and never before it.
            scrollAnimator.cancel();
            handler.removeCallbacksAndMessages(null);
            isShowing = false;
        }
        BarragePhotoCache.getInstance().clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an exact width of 1000 px whatever the parent offers.
        super.onMeasure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    /**
     * An overload that takes a PhotoClickListener, separate from View.setOnClickListener; clicks
     * come only from the text view.
     */
    public void setOnClickListener(PhotoClickListener listener) {
        clickListener = listener;
    }

    public interface PhotoClickListener {
        void onPhotoClick(BarragePhotoInfo photo);
    }
}
