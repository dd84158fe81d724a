/*
 * An entrance banner that inflates its data-bound layout into itself at construction and starts
 * nine endlessly repeating animators. Five stars spin once per second at a constant rate, and the
 * centre star, big star and light image fade over 900, 700 and 500 ms. The sweep image slides 280
 * dp every 800 ms. Static drawables are then loaded into two lightning views and the content
 * frame. All animators go into one list that cancelAnimators walks on detach, and bindUser sets
 * the name and grade views.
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

import app.binding.StarCardBaseBinding;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;
import app.util3.ResourceUtil;

public class EnterRoomAnimation39 extends ConstraintLayout {

    private StarCardBaseBinding binding;

    private ObjectAnimator alphaAnimatorX, alphaAnimatorW, alphaAnimatorM;



    private ObjectAnimator rotateAnimatorF, rotateAnimatorG, rotateAnimatorH, rotateAnimatorI, rotateAnimatorJ;
    private ObjectAnimator translateAnimator;

    /**
     * Every started animator, in start order; the Fresco loads are not animators and are not
     * tracked.
     */
    private List<ObjectAnimator> animators;

    private Context context;

    public EnterRoomAnimation39(Context context) {
        this(context, null);
    }

    public EnterRoomAnimation39(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomAnimation39(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before inflateView runs, because inflation reads this context.
        this.context = context;
        inflateView();
    }

    private void startAlphaW() {
        alphaAnimatorW = ObjectAnimator.ofFloat(binding.bigStar, "alpha", 1f, 0f);
        alphaAnimatorW.setDuration(700);
        alphaAnimatorW.setRepeatCount(-1);
        alphaAnimatorW.start();
        animators.add(alphaAnimatorW);
    }

    private void startTranslate(){
        // One target value: the animator reads the current translationX as the start when it
        // starts, so from 0 it sweeps to 280 dp and jumps back on each 800 ms repeat.
        translateAnimator = ObjectAnimator.ofFloat(binding.sweep, "translationX", DeviceUtils.dpToPxApp(280));
        translateAnimator.setDuration(800);
        // -1 is ValueAnimator.INFINITE; only cancelAnimators ends this sweep.
        translateAnimator.setRepeatCount(-1);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.start();
        animators.add(translateAnimator);
    }
    private void startAlphaX() {
        // The 900, 700 and 500 ms fades have different periods, so the three glows drift in and
        // out of step.
        alphaAnimatorX = ObjectAnimator.ofFloat(binding.centerStar, "alpha", 1f, 0f);
        alphaAnimatorX.setDuration(900);
        alphaAnimatorX.setRepeatCount(-1);
        alphaAnimatorX.start();
        animators.add(alphaAnimatorX);
    }

    private void startExtra() {
    }

    private void addLightning(){
        // Both sides load the same drawable resource.
        FrescoImages.loadResource(binding.leftLightning, R.drawable.enter_live_room_vip39_leidian_ani);
        FrescoImages.loadResource(binding.rightLightning, R.drawable.enter_live_room_vip39_leidian_ani);
    }

    private void addVipFrame() {
        // Loads the frame into the content view; this is not an animator.
        FrescoImages.loadResource(binding.content, R.drawable.enter_live_room_vip39_kuang);
    }

    private void startAlphaM() {
        alphaAnimatorM = ObjectAnimator.ofFloat(binding.xuanzhangLight, "alpha", 1f, 0f);
        alphaAnimatorM.setDuration(500);
        alphaAnimatorM.setRepeatCount(-1);
        alphaAnimatorM.start();
        animators.add(alphaAnimatorM);
    }

    public void inflateView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_enter_room_ani_39, EnterRoomAnimation39.this, true);
        // Must exist before startRotations, which adds the first five animators to it.
        animators = new ArrayList<>();
        // The start order only decides the order of the list, so cancellation follows the same
        // order.
        startRotations();
        startAlphaX();
        startAlphaW();
        startAlphaM();
        startTranslate();
        startExtra();
        addLightning();
        addVipFrame();
    }
    public void bindUser(RoomUser user) {
        // Both lines dereference user, so a null user throws here.
        binding.nameView.setText(ResourceUtil.getFormattedString(R.string.user_come_in, user.getNickname()));
        binding.gradeLevelView.setLevel(user.getLevel(), user.getGrandLevel());

    }

    /**
     * Public, so a second call starts five more spins; the list keeps every one, so
     * cancelAnimators still stops them all.
     */
    public void startRotations() {

        // From a rotation of 0 each star turns 0 to 360 in 1 s at a constant rate, so the restart
        // matches the end frame.
        rotateAnimatorF = ObjectAnimator.ofFloat(binding.star0, "rotation", 360);
        rotateAnimatorF.setDuration(1000);
        rotateAnimatorF.setRepeatCount(-1);
        rotateAnimatorF.setInterpolator(new LinearInterpolator());
        rotateAnimatorF.start();
        animators.add(rotateAnimatorF);

        rotateAnimatorG = ObjectAnimator.ofFloat(binding.star1, "rotation", 360);
        rotateAnimatorG.setDuration(1000);
        rotateAnimatorG.setInterpolator(new LinearInterpolator());
        rotateAnimatorG.setRepeatCount(-1);
        rotateAnimatorG.start();
        animators.add(rotateAnimatorG);

        rotateAnimatorH = ObjectAnimator.ofFloat(binding.star2, "rotation", 360);
        rotateAnimatorH.setDuration(1000);
        rotateAnimatorH.setInterpolator(new LinearInterpolator());
        rotateAnimatorH.setRepeatCount(-1);
        rotateAnimatorH.start();
        animators.add(rotateAnimatorH);

        rotateAnimatorI = ObjectAnimator.ofFloat(binding.star3, "rotation", 360);
        rotateAnimatorI.setDuration(1000);
        rotateAnimatorI.setInterpolator(new LinearInterpolator());
        rotateAnimatorI.setRepeatCount(-1);
        rotateAnimatorI.start();
        animators.add(rotateAnimatorI);

        rotateAnimatorJ = ObjectAnimator.ofFloat(binding.star4, "rotation", 360);
        rotateAnimatorJ.setDuration(1000);
        rotateAnimatorJ.setInterpolator(new LinearInterpolator());
        rotateAnimatorJ.setRepeatCount(-1);
        rotateAnimatorJ.start();
        animators.add(rotateAnimatorJ);
    }


    public void cancelAnimators() {
        // Walks all nine tracked animators, skipping null entries; cancelled ones stay listed, so
        // calling it again only cancels them again.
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
        // Stops every repeating animator once the banner leaves the window.
        cancelAnimators();
    }
}
