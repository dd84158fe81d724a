/*
 * Shows a lucky box's experience bar, key count and cash pool, and shakes the box image.
 * bindLuckyBox fills the views, stores the box in a static field shared by every instance, starts
 * the shake animation and schedules refreshTask to replay it every five seconds. The later setters
 * change that shared box only after a bind has stored it. onDetachedFromWindow and release stop
 * the loop, and release also clears the shared box. The child views are looked up in
 * onFinishInflate, so no setter may run before inflation finishes.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.LuckyBox;

public class LuckyBoxView extends LinearLayout {

    /**
     * Static, so a bind on any instance replaces the box that every instance's setters change;
     * null until the first bind and again after release.
     */
    public static LuckyBox currentBox;
    /** The box shown when a time update comes before the server has sent one. */
    public static final LuckyBox DEFAULT_BOX = new LuckyBox();
    private long remainTime;
    private int state;
    private android.widget.ProgressBar expBar;
    private TextView keyCountView;
    private TextView cashPoolView;
    private ImageView boxImage;
    private Animator rotateAnimator;
    private boolean boxBound;

    // 每隔5秒重新播放一次宝箱晃动动画
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The animator is read at run time, so the task needs no reference of its own and
            // keeps reposting itself until removeCallbacks stops it.
            Animator animator = rotateAnimator;
            cancelAnimator(animator);
            if (animator != null) {
                animator.start();
            }
            postDelayed(this, 5000L);
        }
    };

    public LuckyBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void cancelAnimator(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void bindLuckyBox(LuckyBox luckyBox) {
        // A null box is ignored and leaves the current box, the views and the bound flag as they
        // were.
        if (luckyBox == null) return;
        boxBound = true;
        currentBox = luckyBox;
        // The max is set before the progress so the progress is measured against the new total.
        expBar.setMax(luckyBox.getTotalExp());
        expBar.setProgress(luckyBox.getCurExp());
        keyCountView.setText("X" + luckyBox.getKeyCount());
        cashPoolView.setText(String.valueOf(luckyBox.getCashPoolCount()));
        Animator animator = rotateAnimator;
        if (animator == null) {
            // Built once on the first bind and reused afterward: swings from -5 to 5 degrees in
            // 100 ms and repeats 10 times in reverse, giving 11 passes or about 1.1 s of shaking.
            ObjectAnimator rotation = ObjectAnimator.ofFloat(boxImage, "rotation", -5f, 5f);
            rotation.setDuration(100);
            rotation.setRepeatCount(10);
            rotation.setRepeatMode(ObjectAnimator.REVERSE);
            animator = rotation;
            rotateAnimator = animator;
        }
        if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();

        // Removing first keeps one pending refresh, so repeated binds restart the five-second
        // count instead of stacking loops.
        removeCallbacks(refreshTask);
        postDelayed(refreshTask, 5000);
    }

    public void updateCashPool(long cashPool) {
        // Updates that arrive before a bind, or after release, are dropped because there is no box
        // to write into.
        if (currentBox == null) return;
        currentBox.setCashPoolCount(cashPool);
        cashPoolView.setText(String.valueOf(cashPool));
    }

    public void setKeyCount(int keyCount) {
        if (currentBox == null) return;
        currentBox.setKeyCount(keyCount);
        keyCountView.setText("X" + currentBox.getKeyCount());
    }

    public void setLuckyBox(LuckyBox luckyBox) {
        if (luckyBox == null || currentBox == null) return;
        // Copies the values into the existing shared object; the bar's max is not touched here, so
        // the total from the last bind still applies.
        currentBox.set(luckyBox);
        expBar.setProgress(luckyBox.getCurExp());
        keyCountView.setText("X" + luckyBox.getKeyCount());
        cashPoolView.setText(String.valueOf(luckyBox.getCashPoolCount()));
    }

    /** Seconds left until the box opens. */
    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isBoxBound() {
        return boxBound;
    }

    public LuckyBox getLuckyBox() {
        if (currentBox != null) {
            // Writes the bar's current max back into the box as its total experience before
            // returning it.
            currentBox.setTotalExp(expBar.getMax());
        }
        return currentBox;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the five-second loop and any running shake so nothing keeps posting to a detached
        // view.
        removeCallbacks(refreshTask);
        cancelAnimator(rotateAnimator);
        super.onDetachedFromWindow();
    }

    public void release() {
        removeCallbacks(refreshTask);
        cancelAnimator(rotateAnimator);
        // Clearing the shared box makes the update setters ignore calls until the next bind.
        currentBox = null;
    }

    public LuckyBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These lookups must finish before bindLuckyBox or any setter runs, since those methods
        // use the fields without null checks.
        boxImage = findViewById(R.id.iv_lucky_box);
        expBar = findViewById(R.id.progress);
        keyCountView = findViewById(R.id.tv_key_count);
        cashPoolView = findViewById(R.id.tv_cash_pool_count);
    }
}
