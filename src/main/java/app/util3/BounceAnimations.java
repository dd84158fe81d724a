/*
 * Plays a four-stage bounce on a view by scaling X and Y together: 1.0 to corner1 over 80 ms,
 * corner1 to pass1 over 60 ms, pass1 to 1.15 over 50 ms, then 1.15 back to 1.0 over 50 ms. The
 * last two stages accelerate. Each stage is built and started from the end callback of the
 * previous one, so the stages run strictly one after another for about 240 ms in total. The
 * optional listener is told once the final stage ends. For example, corner1 = 0.8 and pass1 = 1.05
 * squeeze the view, swell it slightly, overshoot to 1.15, then settle at its normal size.
 */
package app.util3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class BounceAnimations {
    /**
     * corner1 and pass1 are the scales reached at the end of the first and second stages; the view
     * always ends at scale 1.0.
     */
    public static void animateBounce(View target, float corner1, float pass1, AnimationCompleteListener listener) {
        // Even indexes animate scaleX and odd indexes scaleY, and each pair runs together so both
        // axes stay equal.
        final ObjectAnimator[] steps = new ObjectAnimator[8];
        steps[0] = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, corner1);
        steps[1] = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, corner1);
        steps[2] = ObjectAnimator.ofFloat(target, "scaleX", corner1, pass1);
        steps[3] = ObjectAnimator.ofFloat(target, "scaleY", corner1, pass1);
        steps[4] = ObjectAnimator.ofFloat(target, "scaleX", pass1, 1.15f);
        steps[5] = ObjectAnimator.ofFloat(target, "scaleY", pass1, 1.15f);
        steps[6] = ObjectAnimator.ofFloat(target, "scaleX", 1.15f, 1.0f);
        steps[7] = ObjectAnimator.ofFloat(target, "scaleY", 1.15f, 1.0f);
        AnimatorSet stage2 = new AnimatorSet();
        stage2.playTogether(steps[0], steps[1]);
        // The duration set on the AnimatorSet applies to both child animators in that stage.
        stage2.setDuration(80);
        // Each following stage is chained to the end of the first animator of the previous stage
        steps[0].addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator a) {
            }

            public void onAnimationEnd(Animator a) {
                AnimatorSet stage3 = new AnimatorSet();
                stage3.playTogether(steps[2], steps[3]);
                stage3.setDuration(60);
                // The end listener is attached before stage3 starts, so the end of stage3 is never
                // missed.
                steps[2].addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator a) {
                    }

                    public void onAnimationEnd(Animator a) {
                        AnimatorSet stage4 = new AnimatorSet();
                        stage4.playTogether(steps[4], steps[5]);
                        stage4.setDuration(50);
                        // Stage four speeds up toward the 1.15 overshoot.
                        stage4.setInterpolator(new AccelerateInterpolator());
                        stage4.start();
                        stage4.addListener(new Animator.AnimatorListener() {
                            public void onAnimationStart(Animator a) {
                            }

                            public void onAnimationEnd(Animator a) {
                                AnimatorSet stage5 = new AnimatorSet();
                                stage5.playTogether(steps[6], steps[7]);
                                stage5.setDuration(50);
                                stage5.setInterpolator(new AccelerateInterpolator());
                                stage5.start();
                                stage5.addListener(new Animator.AnimatorListener() {
                                    public void onAnimationStart(Animator a) {
                                    }

                                    public void onAnimationEnd(Animator a) {
                                        // A null listener is allowed and simply skips the
                                        // completion notice.
                                        if (listener != null) listener.onComplete();
                                    }

                                    public void onAnimationCancel(Animator a) {
                                    }

                                    public void onAnimationRepeat(Animator a) {
                                    }
                                });
                            }

                            public void onAnimationCancel(Animator a) {
                            }

                            public void onAnimationRepeat(Animator a) {
                            }
                        });
                    }

                    public void onAnimationCancel(Animator a) {
                    }

                    public void onAnimationRepeat(Animator a) {
                    }
                });
                stage3.start();
            }

            public void onAnimationCancel(Animator a) {
            }

            public void onAnimationRepeat(Animator a) {
            }
        });
        stage2.start();
    }

    /**
     * Implemented by callers that need to act after the bounce has fully finished.
     */
    public interface AnimationCompleteListener {
        void onComplete();
    }
}
