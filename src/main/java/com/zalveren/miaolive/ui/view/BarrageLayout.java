/*
 * Shows one barrage at a time by inflating a view for the barrage type, binding the Barrage to it,
 * adding it as a child, and sliding it across the screen for ten seconds. showBarrage calls
 * addBarrage to build the child and then measureWidthForType to get the width that sets where the
 * slide ends. When the slide finishes, or is skipped because nothing can be shown,
 * removeViewsRunnable clears the children and calls OnBarrageEndListener, which marks the point
 * where the next barrage can be shown. The child layouts are created once and reused for later
 * barrages.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.Barrage;

public class BarrageLayout extends LinearLayout {

    /**
     * Last barrage passed to showBarrage; it stays set after its views are removed and is returned
     * by getBarrage.
     */
    private Barrage barrage;   //弹幕信息

    /**
     * Shared by types 2, 4, 8, 9 and 10; like the other child layouts it stays null until first
     * needed, and measureWidthForType treats null as width 0.
     */
    private BarrageWinLayout winLayout;

    private BarrageRoomGameLayout roomGameLayout;

    private BarrageChatLayout chatLayout;

    private BarrageUpgradeLayout upgradeLayout;

    private OnBarrageEndListener barrageEndListener;

    /**
     * Created on the first animated barrage and then reused, so its end listener is attached only
     * once.
     */
    private ObjectAnimator animator;  //动画

    private Context context; //上下文

    public BarrageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * Handed to the win and chat layouts only when they are first inflated, so it must be set
     * before the first barrage of those types to reach them.
     */
    private BarrageLayout.OnBarrageListener barrageListener;

    public Barrage getBarrage() {
        return barrage;
    }

    /**
     * 取消动画
     */
    public void cancelAnimation() { //动画取消
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 显示弹幕布局
     */
    public void showBarrage(Barrage barrage) {
        if (barrage == null) {
            return;
        }
        this.barrage = barrage;
        addBarrage(barrage);
        // Uses the same type grouping as addBarrage so the width comes from the view that was just
        // bound.
        int measuredWidth = (int) measureWidthForType(barrage.getType());   //根据弹幕类型测得的宽度

        // Zero means the layout for this type was never inflated or its text is empty; the method
        // then ends the barrage without animating, as it does when no child was added.
        if (measuredWidth == 0 || getChildCount() == 0) {
            post(removeViewsRunnable);
            return;
        }

        // The slide starts just beyond the right screen edge, so the view begins fully hidden.
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;

        if (animator == null) {
            animator = new ObjectAnimator();
            animator.setDuration(10 * 1000);
            animator.setPropertyName("translationX");
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    post(removeViewsRunnable);
                }
            });
        }
        // removeViewsRunnable clears every child at the end of each barrage, so when showBarrage
        // follows the end callback, the view added above is child 0.
        animator.setTarget(getChildAt(0));
        // Ends once the right edge of the content has passed the left screen edge. With a 1080 px
        // screen and a 600 px content width, the view travels 1680 px in 10 s, about 168 px per
        // second; wider content moves faster.
        animator.setFloatValues(screenWidth,-measuredWidth);
        animator.start();
    }

    /**
     * 添加弹幕
     */
    private boolean addBarrage(Barrage barrage) {
        // Always returns true, and showBarrage ignores the result.
        switch (barrage.getType()) {
            case 2:
            case 4:    //游戏弹幕
            case 8:    //关注弹幕
            case 9:    //拦截弹幕
            case 10:   //猫聊中奖弹幕
                if (winLayout == null) {
                    winLayout = (BarrageWinLayout) View.inflate(context, R.layout.barrage_win_layout, null);//实例化弹幕页面
                    winLayout.setOnBarrageListener(barrageListener);
                }
                winLayout.bind(barrage);     //绑定弹幕类
                addView(winLayout);          //添加至弹幕总页面
                break;

            case 7:   //游戏中奖弹幕
                if (roomGameLayout == null) {
                    roomGameLayout = (BarrageRoomGameLayout) View.inflate(context, R.layout.room_game_barrage, null);
                }
                roomGameLayout.bind(barrage);
                addView(roomGameLayout);
                break;

            case 6:
                // Only levels that are multiples of ten from 20 upward qualify: for example 20 and
                // 30 are shown, while 10 and 25 add no child.
                if (barrage.getFromGrandLevel() % 10 == 0 && barrage.getFromGrandLevel() > 10) { //超过10级后，每升到10的倍数级在直播间滚动提示
                    if (upgradeLayout == null) {
                        upgradeLayout = (BarrageUpgradeLayout) View.inflate(context, R.layout.barrage_upgrade_layout, null);
                    }
                    upgradeLayout.bind(barrage);
                    addView(upgradeLayout);
                }
                break;
            // Every type not listed above is shown as a chat barrage.
            default: //聊天弹幕
                if (chatLayout == null) {
                    chatLayout = (BarrageChatLayout) View.inflate(context, R.layout.barrage_chat_layout, null);
                    chatLayout.setOnBarrageListener(barrageListener);
                }
                chatLayout.bind(barrage);
                addView(chatLayout);
                break;
        }
        return true;
    }

    /**
     * 根据布局类型获取其宽度
     */
    private float measureWidthForType(int type) {
        ContentWidthProvider widthProvider;
        switch (type) {
            case 2:
            case 4:
                widthProvider = winLayout;
                break;
            case 6:
                widthProvider = upgradeLayout;
                break;
            case 7:
                widthProvider = roomGameLayout;
                break;
            case 8:
            case 9:
            case 10:
                widthProvider = winLayout;
                break;
            default:
                widthProvider = chatLayout;
                break;
        }
        // A layout that was never inflated gives 0, which makes showBarrage end the barrage
        // without animating.
        return widthProvider == null ? 0 : widthProvider.getContentWidth();
    }

    /**
     * Posted rather than run directly, so the children are removed on the UI thread after the
     * animator callback has returned.
     */
    Runnable removeViewsRunnable = new Runnable() {  //移除所有视图的时候调用的方法
        @Override
        public void run() {
            removeAllViews();//移除所有视图
            if (barrageEndListener != null) {
                barrageEndListener.onBarrageEnd();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Animator.cancel also triggers onAnimationEnd, so a running barrage is still cleared and
        // its end listener still runs.
        cancelAnimation();
    }


    public void setBarrageListener(BarrageLayout.OnBarrageListener barrageListener) {
        this.barrageListener = barrageListener;
    }

    public void setOnBarrageEndListener(OnBarrageEndListener barrageEndListener) {
        this.barrageEndListener = barrageEndListener;
    }

    public interface OnBarrageListener {      //弹幕监听
        void onBarrageShown(Barrage barrage);

        void onBarrageDismissed(Barrage barrage);

        void onGameClick(Barrage barrage);//游戏弹幕点击

        void onMaoliaoClick();//弹幕猫聊
    }

    public interface OnBarrageEndListener { //弹幕结束
        void onBarrageEnd();//弹幕结束回调
    }

}
