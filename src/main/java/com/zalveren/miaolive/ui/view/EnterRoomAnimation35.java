/*
 * An entrance banner that inflates its data-bound layout into itself at construction and starts
 * seven endlessly repeating animators. These are linear 1 s spins of three stars, fades of the
 * centre star (900 ms), big star (700 ms) and light image (500 ms), and an 800 ms linear sweep of
 * the sao image. Static drawables are then loaded into two lightning views and the content frame.
 * Every animator goes into one list, which cancelAnimators walks on detach. bindUser fills the
 * name line and the grade levels.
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

import app.binding.StarUserLevelBinding;
import app.util3.DeviceUtils;
import app.util3.FrescoImages;
import app.util3.ResourceUtil;

public class EnterRoomAnimation35 extends ConstraintLayout {

    private StarUserLevelBinding binding;

    private ObjectAnimator alphaAnimatorX, alphaAnimatorW, alphaAnimatorK, rotateAnimatorF, rotateAnimatorG, rotateAnimatorH,
    translateAnimator;

    /**
     * Every started animator, in start order; the Fresco loads are not tracked.
     */
    private List<ObjectAnimator> animators;

    private Context context;

    public EnterRoomAnimation35(Context context) {
        this(context, null);
    }

    public EnterRoomAnimation35(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnterRoomAnimation35(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before inflateView runs, because inflation uses this context.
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
        // With one target value, the start is read from the view's current translationX when the
        // animator starts; from 0, the image sweeps to 280 dp in 800 ms and jumps back each
        // repeat.
        translateAnimator = ObjectAnimator.ofFloat(binding.sao, "translationX", DeviceUtils.dpToPxApp(280));
        translateAnimator.setDuration(800);
        translateAnimator.setRepeatCount(-1);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.start();
        animators.add(translateAnimator);
    }
    private void startAlphaX() {
        // 900 ms, against the 700 ms and 500 ms fades, so the three stars pulse out of step.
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
        FrescoImages.loadResource(binding.leidianLeft, R.drawable.enter_live_room_vip35_leidian_ani);
        FrescoImages.loadResource(binding.leidianRight, R.drawable.enter_live_room_vip35_leidian_ani);
    }

    private void addVipFrame() {
        FrescoImages.loadResource(binding.contentImage, R.drawable.enter_live_room_vip35_kuang);
    }

    private void startAlphaK() {
        alphaAnimatorK = ObjectAnimator.ofFloat(binding.xuanzhangLight, "alpha", 1f, 0f);
        alphaAnimatorK.setDuration(500);
        alphaAnimatorK.setRepeatCount(-1);
        alphaAnimatorK.start();
        animators.add(alphaAnimatorK);
    }

    public void inflateView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_enter_room_ani_35, EnterRoomAnimation35.this, true);
        // Created before the first start call, because every start method adds to it.
        animators = new ArrayList<>();
        // Rotations are started first; the start order only sets their order in the list.
        startRotations();
        startAlphaX();
        startAlphaW();
        startAlphaK();
        startTranslate();
        startExtra();
        addLightning();
        addVipFrame();
    }
    public void bindUser(RoomUser user) {
        binding.nameText.setText(ResourceUtil.getFormattedString(R.string.user_come_in, user.getNickname()));
        // Both lines dereference user, so a null user throws here.
        binding.gradeLevel.setLevel(user.getLevel(), user.getGrandLevel());
    }

    /**
     * Public, so calling it again starts three more spins; the list keeps every one, so
     * cancelAnimators still reaches them.
     */
    public void startRotations() {

        // From a rotation of 0 this turns 0 to 360 in 1 s at a constant rate, so each restart
        // lines up with the end.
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

        rotateAnimatorH = ObjectAnimator.ofFloat(binding.star4, "rotation", 360);
        rotateAnimatorH.setDuration(1000);
        rotateAnimatorH.setInterpolator(new LinearInterpolator());
        rotateAnimatorH.setRepeatCount(-1);
        rotateAnimatorH.start();
        animators.add(rotateAnimatorH);
    }

    public void cancelAnimators() {
        // Cancelled animators stay in the list, so a repeat call cancels them again.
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
