/*
 * An entrance banner that inflates its data-bound layout into itself at construction and at once
 * starts three endlessly repeating animators: two 700 ms fades of the star images from opaque to
 * clear, and a 1 s slide of the light image from 0 to 240 dp. Each animator is kept in a list so
 * that cancelAnimators, which runs on detach, can stop them all. bindUser fills the name line from
 * the user_come_in text and the nickname and passes both levels to the grade view.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RoomUser;

import java.util.ArrayList;
import java.util.List;

import app.binding.UserCardBaseBinding;
import app.util3.DeviceUtils;
import app.util3.ResourceUtil;

public class EnterRoomAnimation31 extends ConstraintLayout {


    private UserCardBaseBinding binding;

    private ObjectAnimator alphaAnimatorA, alphaAnimatorB, translateAnimator;

    /**
     * Every started animator, in start order; any new animator must be added here to be stopped on
     * detach.
     */
    private List<ObjectAnimator> animators;

    private Context context;

    public EnterRoomAnimation31(Context context) {
        this(context, null);
    }

    public EnterRoomAnimation31(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomAnimation31(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
    }

    private void startAlpha() {
        alphaAnimatorA = ObjectAnimator.ofFloat(binding.star1Image, "alpha", 1f, 0f);
        alphaAnimatorA.setDuration(700);
        // -1 is ValueAnimator.INFINITE, so the fade restarts from opaque every 700 ms until
        // cancelled.
        alphaAnimatorA.setRepeatCount(-1);
        alphaAnimatorA.start();
        animators.add(alphaAnimatorA);

        alphaAnimatorB = ObjectAnimator.ofFloat(binding.star2Image, "alpha", 1f, 0f);
        alphaAnimatorB.setDuration(700);
        alphaAnimatorB.setRepeatCount(-1);
        alphaAnimatorB.start();
        animators.add(alphaAnimatorB);
    }

    private void startExtra() {
    }

    private void startTranslate() {

        translateAnimator = ObjectAnimator.ofFloat(binding.upLightImage, "translationX", 0, DeviceUtils.dpToPxApp(240));
        translateAnimator.setDuration(1000);
        translateAnimator.setRepeatCount(-1);
        translateAnimator.start();
        animators.add(translateAnimator);

    }

    public void inflateView() {
        // Passing true adds the inflated layout as this view's child; the list is created next,
        // before the start methods add to it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_enter_room_ani_31, EnterRoomAnimation31.this, true);
        animators = new ArrayList<>();
        startAlpha();
        startExtra();
        startTranslate();
    }

    public void bindUser(RoomUser user) {
        // Both lines dereference user, so a null user throws here.
        binding.nameText.setText(ResourceUtil.getFormattedString(R.string.user_come_in, user.getNickname()));
        binding.gradeView.setLevel(user.getLevel(), user.getGrandLevel());
    }

    public void cancelAnimators() {
        // Cancelled animators stay in the list, so a second call cancels them again.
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
