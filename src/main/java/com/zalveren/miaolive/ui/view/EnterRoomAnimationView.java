/*
 * Queues users entering a room and shows them one at a time as sliding banners. enqueueUser adds a
 * user and re-sorts the queue; playNext takes the head, and showEnterView builds the banner view
 * for that user's level, adds it as a child and starts the slide. prepareAnimations must run
 * first, because it creates the three animators that showEnterView starts. The animators are
 * chained through end listeners: slide in, hold, slide out, then playNext, so the queue drains by
 * itself until it is empty. The stopping flag lets stopAnimations cancel that chain without
 * triggering its next step.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.RoomUser;

import java.util.Collections;
import java.util.LinkedList;

import app.util3.DeviceUtils;
import app.util3.FragmentUtil;

public class EnterRoomAnimationView extends ConstraintLayout {
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator holdAnimator;
    private ObjectAnimator slideOutAnimator;
    /**
     * True from the moment a banner is added until the queue runs dry or stopAnimations runs.
     */
    private boolean showing;
    /**
     * Set only while stopAnimations cancels the animators; cancelling still reaches
     * onAnimationEnd, and the listeners check this flag so they neither start the next animator
     * nor advance the queue.
     */
    private boolean stopping;
    private LinkedList<RoomUser> pendingUsers;
    /**
     * The banner child now attached, removed before the next one is added.
     */
    private ConstraintLayout currentView;
    private boolean animationsPrepared = false;
    private Context context;
    private int measuredWidth = 0;

    public EnterRoomAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Removes and returns the head of the queue, which after sortQueue is the best-ranked user, or
     * null when the queue is null or empty.
     */
    private RoomUser getNextVipUser() {
        LinkedList<RoomUser> list = pendingUsers;
        if (FragmentUtil.isEmptyList(list)) return null;
        return list.remove(0);
    }

    /**
     * Orders by level descending, then grand level descending, then idx ascending; when either
     * user has level 130, only idx decides. For example, with u1 at level 32 and u2 at level 35,
     * compare(35, 32) gives 1, so the level 35 user sorts first.
     */
    private static int compareUsers(RoomUser u1, RoomUser u2) {
        int r = 0;
        if (u1.getLevel() == 130 || u2.getLevel() == 130) {
            // level 130 users are ordered by idx only
        } else {
            r = Integer.compare(u2.getLevel(), u1.getLevel());
            if (r == 0) r = Integer.compare(u2.getGrandLevel(), u1.getGrandLevel());

        }
        // The idx is narrowed to int before comparing, and this tie-break also decides every pair
        // involving level 130.
        if (r == 0) r = Integer.compare((int) u1.getIdx(), (int) u2.getIdx());

        return r;
    }

    /**
     * Only levels 11, 15, 30, 31, 32, 34, 35 and 39 have a banner; any other level leaves
     * currentView null and moves straight on to playNext, so such users are never shown.
     */
    private void showEnterView(RoomUser roomUser) {
        currentView = null;
        if (roomUser.getLevel() == 11 || roomUser.getLevel() == 15 || roomUser.getLevel() == 30) {
            EnterRoomFrontThreeAnimation enterView = new EnterRoomFrontThreeAnimation(context);
            enterView.bindUser(roomUser);
            currentView = enterView;
        }else if (roomUser.getLevel() == 31) {
            EnterRoomAnimation31 enterView = new EnterRoomAnimation31(context);
            enterView.bindUser(roomUser);
            currentView = enterView;
        } else if (roomUser.getLevel() == 32) {
            EnterRoomAnimation32 enterView = new EnterRoomAnimation32(context);
            enterView.bindUser(roomUser);
            currentView = enterView;
        } else if (roomUser.getLevel() == 34) {
            EnterRoomAnimation34 enterView = new EnterRoomAnimation34(context);
            enterView.bindUser(roomUser);
            currentView = enterView;
        } else if (roomUser.getLevel() == 35) {
            EnterRoomAnimation35 enterView = new EnterRoomAnimation35(context);
            enterView.bindUser(roomUser);
            currentView = enterView;
        } else if (roomUser.getLevel() == 39) {
            EnterRoomAnimation39 enterView = new EnterRoomAnimation39(context);
            enterView.bindUser(roomUser);
            currentView = enterView;
        }
        if (currentView != null) {
            addView(currentView);
            showing = true;
            slideInAnimator.start();
        } else {
            playNext();
        }
    }

    /**
     * A user the queue already contains is not added twice; each add re-sorts, so the best-ranked
     * user is next.
     */
    public void enqueueUser(RoomUser roomUser) {
        if (pendingUsers == null) pendingUsers = new LinkedList<>();
        if (!pendingUsers.contains(roomUser)) {
            pendingUsers.add(roomUser);
            sortQueue();
        }
    }

    public void clearAll() {
        if (pendingUsers.size() > 0) {
            pendingUsers.clear();
        }
        // The queue is emptied first; stopAnimations then ends the current banner without
        // advancing the queue.
        stopAnimations();
    }

    /**
     * Runs once; later calls return at once. Starting one screen width off to the right, the
     * container moves to translationX 100 in 500 ms, creeps to 0 over 3000 ms, then leaves to
     * minus one screen width in 500 ms, so a banner is visible for about four seconds.
     */
    public void prepareAnimations() {
        if (animationsPrepared) return;
        animationsPrepared = true;

        final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        setTranslationX(DeviceUtils.getAppScreenWidth());
        slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", 100f);
        slideInAnimator.setDuration(500);
        slideInAnimator.setInterpolator(linearInterpolator);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (holdAnimator != null && !stopping) holdAnimator.start();
            }
        });
        holdAnimator = ObjectAnimator.ofFloat(this, "translationX", 0);
        holdAnimator.setDuration(3000);
        holdAnimator.setInterpolator(linearInterpolator);
        holdAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (slideOutAnimator != null && !stopping) slideOutAnimator.start();
            }
        });
        slideOutAnimator = ObjectAnimator.ofFloat(this, "translationX", -DeviceUtils.getAppScreenWidth());
        slideOutAnimator.setDuration(500);
        slideOutAnimator.setInterpolator(linearInterpolator);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!stopping) playNext();
            }
        });
    }

    /**
     * With an empty queue it only clears showing; otherwise it drops the previous banner child and
     * shows the next user.
     */
    public void playNext() {
        if (pendingUsers.size() == 0) {
            showing = false;
            return;
        }
        RoomUser nextVipUser = getNextVipUser();
        if (nextVipUser != null) {
            if (currentView != null) removeView(currentView);
            showEnterView(nextVipUser);
        }
    }

    /**
     * Collections.sort is stable, so users that compare equal keep their arrival order.
     */
    public void sortQueue() {
        if (pendingUsers != null && pendingUsers.size() > 0) {
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            Collections.sort(pendingUsers, (u1, u2) -> compareUsers(u1, u2));
        }
    }

    /**
     * Starts the slide-out; stopAnimations removes any post of it still waiting on this view's
     * queue.
     */
    Runnable slideOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (slideOutAnimator != null)
                slideOutAnimator.start();
        }
    };

    /**
     * stopping is raised around the three cancels so their end callbacks neither chain nor call
     * playNext, then lowered so the next banner can chain normally. The container is then parked
     * one screen width plus 50 dp to the left.
     */
    public void stopAnimations() {
        stopping = true;
        if (slideInAnimator != null) slideInAnimator.cancel();
        if (holdAnimator != null) holdAnimator.cancel();
        if (slideOutAnimator != null) slideOutAnimator.cancel();
        stopping = false;
        if (currentView != null) removeView(currentView);
        showing = false;
        // translate to invisible position.
        setX(-(DeviceUtils.getScreenWidth(AppHolder.getInstance()) + DeviceUtils.dpToPxApp(50)));
        removeCallbacks(slideOutRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the banner and its animator chain when the view leaves the window.
        super.onDetachedFromWindow();
        stopAnimations();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }
}
