/*
 * Banner overlay for users entering a room. Its child views are looked up once in onFinishInflate,
 * so they exist only after the layout XML has been inflated. hideRunnable hides the container,
 * clears showing and any running animation, and tells the listener which user just finished. stop
 * cancels a pending hideRunnable and runs on detach, so no callback fires on a view that has left
 * the window.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;

import java.util.LinkedList;

import app.util3.FragmentUtil;

/**
 * - 在线用户播报
 */
public class ShowFullEnterView extends RelativeLayout {
    private Context context;
    private LinearLayout container;
    private TextView contentView;
    private TextView nameView;
    private GradeBigLevelView gradeLevelView;
    private ShowFullListener listener;
    /**
     * True while an entry is on screen; hideRunnable and stop reset it.
     */
    private boolean showing;
    /**
     * Users waiting to be announced; getNextVipUser takes them from the head, first in, first out.
     */
    private LinkedList<RoomUser> userQueue;
    /**
     * The user passed to onEnterFinished when hideRunnable runs.
     */
    private RoomUser currentUser;
    private Animation animation;

    public ShowFullEnterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowFullEnterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * stop removes this exact instance from the view's message queue, so it only cancels a hide
     * that was posted as this field.
     */
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            container.setVisibility(View.GONE);
            showing = false;
            if (listener != null) {
                listener.onEnterFinished(currentUser);

            }
            if (animation != null) {
                clearAnimation();
            }
            onAnimationDone();
        }
    };


    private void onAnimationDone() {
    }

    private RoomUser getNextVipUser() {
        LinkedList<RoomUser> users = userQueue;
        if (FragmentUtil.isEmptyList(users)) return null;
        // Removes and returns the head of the queue, or null when the queue is empty, so callers
        // must handle null.
        return users.remove(0);
    }


    public void setShowFullListener(ShowFullListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        container = findViewById(R.id.ll_full);
        gradeLevelView = findViewById(R.id.user_grade_level);
        nameView = findViewById(R.id.tv_inName);
        contentView = findViewById(R.id.tv_inContent);
    }


    public void stop() {
        onAnimationDone();
        removeCallbacks(hideRunnable);
        showing = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public interface ShowFullListener {
        void onEnterFinished(RoomUser user);
    }
}
