/*
 * Shows a reward dialog for a LuckPanBean. newInstance puts the bean into the arguments, and
 * onViewCreated reads it back, shows its prize name and loads its big photo through Glide. Once
 * that bitmap is ready, the background image spins eleven full turns. When the spin ends, the
 * listener's callback posts the bean on the EventBus and dismisses the dialog. onDestroy detaches
 * and cancels the animator, so no end callback reaches a torn-down dialog.
 */
package app.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.listener.LuckPanCallback
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.shejiao.liveup.R
import com.zalveren.miaolive.model.event.LuckPanBean
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import org.greenrobot.eventbus.EventBus

class LuckPanRewardDialog : BaseDialogFragment() {
    private lateinit var ivBg: ImageView
    private lateinit var svView: SimpleDraweeView
    private lateinit var tvDes: TextView
    /**
     * Stays null until onViewCreated reads the arguments; this same object is later posted on the
     * EventBus.
     */
    private var luckPanBean: LuckPanBean? = null
    /**
     * Created in onViewCreated, started only from the Glide callback, and set back to null in
     * onDestroy.
     */
    private var rotateAnimator: ObjectAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_luck_pan_reward, container, false)
    }

    /**
     * Called only from the animation-end callback, so the bean is posted on the event bus before the dialog
     * goes away.
     */
    private fun confirmAndDismiss() {
        EventBus.getDefault().post(luckPanBean)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themeResId = R.style.ActivityDialog_Transparent_Fullscreen
        // The Dialog is built directly with a transparent full-screen theme instead of the default
        // dialog theme.
        val d = Dialog(requireContext(), themeResId)
        d.setCancelable(true)

        d.window?.run {
            // 重新应用窗口属性
            attributes = attributes

            // 全屏显示
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // 输入法弹出时调整布局
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }


        return d
    }

    /**
     * Listeners are dropped before cancel(), which would otherwise call onAnimationEnd back into
     * the destroyed dialog.
     */
    override fun onDestroy() {
        if (rotateAnimator != null) {
            rotateAnimator!!.removeAllListeners()
            rotateAnimator!!.removeAllUpdateListeners()
            rotateAnimator!!.cancel()
            rotateAnimator = null
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one written in newInstance. If nothing is stored under it, the
        // bean stays null and both the photo and the text are skipped.
        luckPanBean = requireArguments().getParcelable("luck_reaward")
        ivBg = view.findViewById(R.id.iv_bg)
        svView = view.findViewById(R.id.sv_view)
        tvDes = view.findViewById(R.id.tv_des)

        // 11 * 360 gives 3960 degrees. Over 2000 ms with a linear interpolator, that is a steady
        // 1980 degrees per second.
        rotateAnimator = ObjectAnimator.ofFloat(ivBg, "rotation", 0f, 11 * 360f)
        rotateAnimator!!.interpolator = LinearInterpolator()
        rotateAnimator!!.setDuration(2000)
        val animatorListener = RewardAnimatorListener()
        // The lambda is converted to a LuckPanCallback, so onAnimationFinished leads to
        // confirmAndDismiss.
        animatorListener.setCallback { confirmAndDismiss() }
        rotateAnimator!!.addListener(animatorListener)

        if (luckPanBean != null) {
            if (!TextUtils.isEmpty(luckPanBean!!.getBigPhoto())) {
                // Glide is tied to the activity's lifecycle here, not the fragment's. An empty
                // photo URL skips loading, so the spin never starts.
                Glide.with(requireActivity())
                    .asBitmap()
                    .load(luckPanBean!!.getBigPhoto())
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                                bitmap: Bitmap,
                                transition:  Transition<in Bitmap>?
                        ) {
                            svView.setImageBitmap(bitmap)
                            // Uses a safe call because onDestroy may have nulled the animator
                            // before the bitmap arrives.
                            rotateAnimator?.start()
                        }
                    })
            }
            // Set right away, without waiting for the image.
            tvDes.setText(luckPanBean!!.getPrizeName())
        }
    }

    /**
     * Reacts only to the end event; if no callback was set, the end is ignored.
     */
    class RewardAnimatorListener : AnimatorListenerAdapter() {
        private var callback: LuckPanCallback? = null

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            if (callback != null) {
                callback!!.onAnimationFinished()
            }
        }

        fun setCallback(callback: LuckPanCallback) {
            this.callback = callback
        }
    }


    companion object {
         /**
          * Stores the bean under the same key that onViewCreated reads.
          */
         fun newInstance(luckPanBean: LuckPanBean): LuckPanRewardDialog {
            val args = Bundle()
            val fragment = LuckPanRewardDialog()
            args.putParcelable("luck_reaward", luckPanBean)
            fragment.arguments = args
            return fragment
        }
    }
}
