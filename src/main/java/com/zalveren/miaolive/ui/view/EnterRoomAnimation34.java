/*
 * An entrance banner that inflates its data-bound layout into itself at construction and starts
 * its effects at once. These are a 1 s linear spin of one star, a 700 ms fade of the big star, and
 * a 500 ms fade of the light image, with a frame drawable loaded into the content image. All three
 * animators repeat without end and sit in one list, which cancelAnimators walks when the view is
 * detached. bindUser sets the nickname line and the two levels on the grade view.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;
import java.util.List;

import app.binding.SaoUserLevelBinding;
import app.util3.FrescoImages;
import app.util3.ResourceUtil;

public class EnterRoomAnimation34 extends ConstraintLayout {

    private SaoUserLevelBinding binding;

    private ObjectAnimator alphaAnimatorW, alphaAnimatorJ, rotateAnimator;

    /**
     * Every started animator in start order, so one cancel loop can stop them all.
     */
    private List<ObjectAnimator> animators;

    private Context context;

    public EnterRoomAnimation34(Context context) {
        this(context, null);
    }

    public EnterRoomAnimation34(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomAnimation34(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
    }

    private void startAlpha() {
        alphaAnimatorW = ObjectAnimator.ofFloat(binding.bigStar, "alpha", 1f, 0f);
        alphaAnimatorW.setDuration(700);
        alphaAnimatorW.setRepeatCount(-1);
        alphaAnimatorW.start();
        animators.add(alphaAnimatorW);
    }

    private void startAlphaJ() {
        alphaAnimatorJ = ObjectAnimator.ofFloat(binding.xuanzhangLight, "alpha", 1f, 0f);
        // Shorter than the 700 ms big-star fade, so the two fades drift out of step over time.
        alphaAnimatorJ.setDuration(500);
        alphaAnimatorJ.setRepeatCount(-1);
        alphaAnimatorJ.start();
        animators.add(alphaAnimatorJ);
    }

    private void startExtra() {
    }

    private void addVipFrame() {
        // A static resource load rather than an animator, so nothing here needs cancelling.
        FrescoImages.loadResource(binding.contentImage, R.drawable.enter_live_room_vip34_kuang);
    }

    public void inflateView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_enter_room_ani_34, EnterRoomAnimation34.this, true);
        // Created before startRotate, which adds to it, so this order must stay.
        animators = new ArrayList<>();
        startRotate();
        startAlpha();
        startAlphaJ();
        startExtra();
        addVipFrame();
    }

    public void bindUser(RoomUser user) {
        binding.nameText.setText(ResourceUtil.getFormattedString(R.string.user_come_in, user.getNickname()));
        // Both lines dereference user, so a null user throws here.
        binding.gradeLevel.setLevel(user.getLevel(), user.getGrandLevel());
    }

    /**
     * Public, so a second call starts another spin; both animators stay in the list, so
     * cancelAnimators still stops each.
     */
    public void startRotate() {

        // With one value the start is read from the view's current rotation, so from 0 it spins to
        // 360, and each restart at 0 looks seamless.
        rotateAnimator = ObjectAnimator.ofFloat(binding.star1, "rotation", 360);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.start();
        animators.add(rotateAnimator);
    }

    public void cancelAnimators() {
        // Cancelled animators stay in the list, so calling this again has no further effect.
        for (int i = 0; i < animators.size(); i++) {
            ObjectAnimator animator = animators.get(i);
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimators();
    }
}
