/*
 * Shows a queue of game-win banners one after another. addBarrage fills a FIFO queue, and
 * showNextWinInfo takes the oldest entry and fills both banners. Each banner slides in over 300
 * ms, holds for 5000 ms, then slides out off-screen to the left, and the slide-out end shows the
 * next one while showing is true. init must run before showNextWinInfo, and addBarrage before it
 * too, because the views and animators are made in init and the queue in addBarrage.
 * stopAnimations, also called on detach, ends the chain.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.GameConfigCache;
import app.util3.DeviceUtils;
import app.util3.FragmentUtil;
import app.util3.ResourceUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.GameBarrage;
import com.zalveren.miaolive.model.LiveRoomGame;

import java.util.LinkedList;
import java.util.List;

/**
 * func: 游戏弹幕
 */
public class LiveRoomGameLayout extends RelativeLayout {

    private GradeLevelView gradeLevelView;
    private GradeLevelView gradeLevelViewBig;
    private TextView winInfoText;
    private TextView winInfoTextBig;

    /**
     * Guards init so that the views are found and the animators built only once.
     */
    private boolean initialized = false;

    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    private LinkedList<GameBarrage> barrageQueue;
    /**
     * Set by showWinInfo. It is cleared when the queue runs dry or stopAnimations runs, and the
     * slide-out listener reads it to decide whether to go on.
     */
    private boolean showing;

    private Context context;

    private RelativeLayout rootView;
    private ImageView headIcon;
    private RelativeLayout rootViewBig;
    private int measuredWidth = 0;
    private GameClickListener gameClickListener;
    private int gameId;
    private String gameUrl;
    private int rewardType;
    /**
     * Holds the pending 5000 ms hold timer, which stopAnimations removes.
     */
    private final Handler handler = new Handler();

    public LiveRoomGameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomGameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void init() {
        if (initialized) return;
        initialized = true;
        gradeLevelView = (GradeLevelView) findViewById(R.id.user_grade_level);
        winInfoText = (TextView) findViewById(R.id.tv_game_win_info);
        gradeLevelViewBig = (GradeLevelView) findViewById(R.id.user_grade_level_big);
        winInfoTextBig = (TextView) findViewById(R.id.tv_game_win_info_big);
        gradeLevelView = (GradeLevelView) findViewById(R.id.user_grade_level);
        findViewById(R.id.tv_play_game).setOnClickListener((view) -> onPlayClick(view));
        findViewById(R.id.tv_play_game_big).setOnClickListener((view) -> onPlayClickBig(view));

        rootView = (RelativeLayout)findViewById(R.id.rl_root);
        headIcon = (ImageView)findViewById(R.id.sd_head);
        rootViewBig = (RelativeLayout)findViewById(R.id.rl_root_big);
        DecelerateInterpolator decelerator = new DecelerateInterpolator();
        AccelerateInterpolator accelerator = new AccelerateInterpolator();

        // With a single value the animator runs from the current translationX to 0, so each banner
        // slides back from where the slide-out left it.
        slideInAnimator = ObjectAnimator.ofFloat(this, "translationX", 0);
        slideInAnimator.setDuration(300);
        slideInAnimator.setInterpolator(decelerator);
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // After the slide-in ends, the banner stays 5000 ms before the slide-out starts.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(slideOutAnimator!=null) {
                            slideOutAnimator.start();
                        }
                    }
                }, 5000);
            }
        });

        // The target is the screen width plus 200 dp to the left, fully off-screen. On a 1080 px
        // screen at density 3 that is -(1080 + 600) = -1680.
        slideOutAnimator = ObjectAnimator.ofFloat(LiveRoomGameLayout.this, "translationX", -(DeviceUtils.getScreenWidth(getContext()) + DeviceUtils.dpToPxApp(200.0F)));
        slideOutAnimator.setDuration(300);
        slideOutAnimator.setInterpolator(accelerator);
        slideOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Cancelling an ObjectAnimator also calls onAnimationEnd, so this check keeps
                // stopAnimations from starting the next banner.
                if (!showing) {
                    return;
                }
                showNextWinInfo();
            }
        });
    }

    private void onPlayClickBig(View view) {
        // Taps do nothing until the current banner has matched a configured game with a non-empty
        // url.
        if(gameClickListener==null || gameId==0 || TextUtils.isEmpty(gameUrl)){
            return;
        }

        gameClickListener.onGameClick(gameId,gameUrl,rewardType);
    }

    private void onPlayClick(View view) {
        if(gameClickListener==null || gameId==0 || TextUtils.isEmpty(gameUrl)){
            return;
        }

        gameClickListener.onGameClick(gameId,gameUrl,rewardType);
    }

    public void stopAnimations() {
        showing = false;
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }
        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }
        // A null token removes every pending runnable, including the hold timer.
        handler.removeCallbacksAndMessages(null);
    }

    public void addBarrage(GameBarrage barrage) {
        if (barrageQueue == null) {
            barrageQueue = new LinkedList<>();
        }

        // Duplicates are skipped by GameBarrage equality, so an entry already waiting is not
        // queued twice.
        if (!barrageQueue.contains(barrage)) {
            barrageQueue.add(barrage);
        }
    }

    //    函数说明：从游戏弹幕队列中取出下一条游戏弹幕用于显示
    private GameBarrage getNextGameWinInfo() {
        if (FragmentUtil.isEmptyList(barrageQueue)) {
            return null;
        }
        // Removing index 0 takes the oldest entry, so banners appear in the order they were added.
        return barrageQueue.remove(0);
    }

    public void showNextWinInfo() {
        // An empty queue ends the cycle. With showing false, the next external call starts a fresh
        // one.
        if (barrageQueue.size() == 0) {
            showing = false;
            return;
        }
        GameBarrage gameBarrage = getNextGameWinInfo();
        if (gameBarrage != null) {
            showWinInfo(gameBarrage);
        }
    }

    private void showWinInfo(GameBarrage barrage) {
        showing = true;
        List<LiveRoomGame> games = GameConfigCache.getInstance().getAllGames();
        String gameName = "";
        // If no configured game matches, gameId, gameUrl and rewardType stay cleared and the
        // name stays empty.
        gameId = 0;
        gameUrl = null;
        rewardType = 0;
        for (int i = 0; i < games.size(); i++) {
            if (barrage.getGameID()==(games.get(i).getGameID())) {
                gameId = (games.get(i).getGameID());
                gameUrl = (games.get(i).getGameUrl());
                rewardType = barrage.getRewardType();
                gameName = games.get(i).getGameName();
                break;
            }
        }


        // Fifteen spaces are prepended to the formatted message, and the result is shown in both
        // text views.
        String str = "               " + ResourceUtil.getFormattedString(R.string.game_win_info1, barrage.getNickname(), barrage.getCoin(), gameName);

        // Only the small banner is made visible. The big one is hidden but still gets the same
        // level and text.
        rootView.setVisibility(VISIBLE);
        rootViewBig.setVisibility(GONE);

        headIcon.setBackgroundResource(R.drawable.icon_game_win);

        gradeLevelView.setLevel(barrage.getVipLevel(), barrage.getGradeLevel());
        winInfoText.setText(str);


        gradeLevelViewBig.setLevel(barrage.getVipLevel(), barrage.getGradeLevel());
        winInfoTextBig.setText(str);
        // Starting the slide-in is what arms the hold timer and the slide-out that follows.
        slideInAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach means no animator or handler callback touches the view after removal.
        stopAnimations();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
    }

    public void setLiveRoomGameClick(GameClickListener listener){
        gameClickListener = listener;
    }

    public interface GameClickListener{
        void onGameClick(int gameId, String gameUrl, int rewardType);
    }
}
