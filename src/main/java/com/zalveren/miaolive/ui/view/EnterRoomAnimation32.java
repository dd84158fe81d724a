/*
 * An entrance banner that inflates its data-bound layout into itself at construction and starts
 * its effects right away. These are a 700 ms fade of the background image, a 1 s restarting slide
 * of the light image, and a 700 ms back-and-forth slide of the second background image; a frame
 * drawable is also loaded into the avatar image. Every animator repeats without end and is kept in
 * a list that cancelAnimators walks on detach. bindUser sets the nickname line and the two levels.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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

import app.binding.LiveCardBaseBinding;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;
import app.util3.ResourceUtil;

public class EnterRoomAnimation32 extends ConstraintLayout {

    private LiveCardBaseBinding binding;
    private ObjectAnimator alphaAnimatorW, translateAnimatorC, translateAnimatorX;
    /**
     * Every started animator; the frame load is not an animator, so it is not tracked here.
     */
    private List<ObjectAnimator> animators;
    private Context context;

    public EnterRoomAnimation32(Context context) {
        this(context, null);
    }

    public EnterRoomAnimation32(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomAnimation32(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateView();
    }

    private void startAlpha() {
        // Fades from opaque to clear in 700 ms, then jumps back to opaque on each repeat.
        alphaAnimatorW = ObjectAnimator.ofFloat(binding.bgImage, "alpha", 1f, 0f);
        alphaAnimatorW.setDuration(700);
        alphaAnimatorW.setRepeatCount(-1);
        alphaAnimatorW.start();
        animators.add(alphaAnimatorW);
    }

    private void startSlide() {
        translateAnimatorX = ObjectAnimator.ofFloat(binding.bgImage2, "translationX",
                -DeviceUtils.dpToPxApp(55), DeviceUtils.dpToPxApp(55));
        translateAnimatorX.setDuration(700);
        // REVERSE plays every other repeat backwards, so bgImage2 swings -55 dp to 55 dp and back,
        // one leg each 700 ms, instead of jumping back.
        translateAnimatorX.setRepeatMode(ValueAnimator.REVERSE);
        translateAnimatorX.setInterpolator(new LinearInterpolator());
        translateAnimatorX.setRepeatCount(-1);
        translateAnimatorX.start();
        animators.add(translateAnimatorX);
    }

    private void startExtra() {
    }

    private void addVipFrame() {
        // Loads the frame drawable into the avatar image through the app's Fresco helper.
        FrescoImages.loadResource(binding.avatarImage,
                R.drawable.enter_live_room_vip32_kuang);
    }

    private void startTranslate() {

        // In restart mode the light moves from -45 dp to 150 dp in 1 s, then jumps back to -45 dp.
        translateAnimatorC = ObjectAnimator.ofFloat(binding.upLightImage, "translationX", -DeviceUtils.dpToPxApp(45), DeviceUtils.dpToPxApp(150));
        translateAnimatorC.setDuration(1000);
        translateAnimatorC.setRepeatCount(-1);
        translateAnimatorC.start();
        animators.add(translateAnimatorC);
    }


    public void inflateView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_enter_room_ani_32, EnterRoomAnimation32.this, true);
        // Created after inflation and before any start method, since each of them adds to it.
        animators = new ArrayList<>();
        startAlpha();
        startExtra();
        addVipFrame();
        startTranslate();
        startSlide();
    }

    public void bindUser(RoomUser user) {
        // Both lines dereference user, so a null user throws here.
        binding.nameText.setText(ResourceUtil.getFormattedString(R.string.user_come_in, user.getNickname()));
        binding.gradeView.setLevel(user.getLevel(), user.getGrandLevel());
    }

    public void cancelAnimators() {
        // Walks every tracked animator; a second call only cancels them again.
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
