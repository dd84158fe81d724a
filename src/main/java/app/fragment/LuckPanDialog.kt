/*
 * Runs a lucky-wheel dialog. It fetches the prize list and shows each prize's icon in one of eight
 * wheel slots, then fetches the coin cost of the next draw. A tap on start asks the server for a
 * draw and spins the wheel to the winning prize's slot. When the spin ends, a reward dialog opens;
 * once that dialog is dismissed, the prize image flies toward the lower right and may fly back.
 * The start button's clickability controls each cycle, and the fields prizes, prizeIndex and cost
 * are shared between the network callbacks and the animation listeners.
 */
package app.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.manager.UserManager
import com.bumptech.glide.Glide
import com.shejiao.liveup.R
import com.zalveren.miaolive.AppHolder
import com.zalveren.miaolive.model.event.EventMainBottomMeRedCircleStatu
import com.zalveren.miaolive.model.event.LuckPanBean
import com.zalveren.miaolive.net.RequestHelper
import com.zalveren.miaolive.net.ResponseCallback
import com.zalveren.miaolive.ui.view.CenteredImageSpan
import app.util3.AvatarLoader
import app.util3.ActionThrottle
import app.util3.DeviceUtils
import app.util3.DensityUtils
import app.util3.ResourceUtil
import app.util3.ToastUtil
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.http.HttpRequest
import org.greenrobot.eventbus.EventBus

/**
 * The dialog expects the Boolean arguments "showFly" and "showTip". Because onViewCreated calls
 * requireArguments, it throws if no arguments bundle was supplied.
 */
class LuckPanDialog : BaseDialogFragment() {
    private lateinit var tvDesc: TextView
    private lateinit var prizeImage0: ImageView
    private lateinit var prizeImage1: ImageView
    private lateinit var prizeImage2: ImageView
    private lateinit var prizeImage3: ImageView
    private lateinit var prizeImage4: ImageView
    private lateinit var prizeImage5: ImageView
    private lateinit var prizeImage6: ImageView
    private lateinit var prizeImage7: ImageView
    private lateinit var btnClose: Button
    private lateinit var btnStart: Button
    private lateinit var panLayout: FrameLayout
    private lateinit var tvStart: TextView
    private lateinit var ivReward: ImageView

    /**
     * The eight wheel slots are in the same order as the prize list, so slot i shows prizes[i].
     * The server's list must therefore hold at most eight entries, or the icon loop indexes past
     * this array.
     */
    private val prizeImages = arrayOfNulls<ImageView>(8)
    /**
     * Slots are read with a null check, so a prize is labelled only where a view has been stored
     * here.
     */
    private val prizeNames = arrayOfNulls<TextView>(8)
    /**
     * This stays null until the config request succeeds, and the start button stays unclickable
     * until then.
     */
    private var prizes: List<LuckPanBean>? = null

    /**
     * The coin cost of the next draw. It starts at 0, so the cash check passes until
     * loadNextCoinCost stores the server's value.
     */
    private var cost = 0
    /**
     * The index of the last drawn prize. It is set before the spin ends so that the spin's end
     * listener and the reward dialog's dismiss handler read the right entry.
     */
    private var prizeIndex = 0
    private var spinAnimator: ObjectAnimator? = null
    private var flyAnimator: AnimatorSet? = null
    /**
     * The screen position of the start button, captured when the reward bitmap arrives.
     * returnReward moves the image back to this point.
     */
    private var rewardX = 0f
    private var rewardY = 0f
    /**
     * These values are computed once, when the dialog is constructed, as three quarters of the
     * width plus 25dp. For example, a 1080px-wide screen at density 3 gives 810 + 75 = 885px.
     */
    private val flyTargetX = DeviceUtils.getAppScreenWidth() - DeviceUtils.getAppScreenWidth() / 4f + DeviceUtils.dpToPxApp(25f)
    /**
     * This is 25dp above the bottom edge, so at density 3 on a 2340px-tall screen it is 2265px.
     */
    private val flyTargetY = DeviceUtils.getAppScreenHeight() - DeviceUtils.dpToPxApp(25f)
    private var showFly = false
    private var showTip = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        return inflater.inflate(R.layout.dialog_luck_pan, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses a transparent full-screen style; with the layout set to MATCH_PARENT below, the
        // wheel layout covers the whole window.
        val dialog = Dialog(requireContext(), R.style.ActivityDialog_Transparent_Fullscreen)
        dialog.setCancelable(true)
        val window = dialog.window
        if (window != null) {
            window.attributes = window.attributes.apply {
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }

    /**
     * Checked by the spin's end listener, so that a cancelled or late animation never opens the
     * reward dialog on a destroyed fragment.
     */
    private var destroyed = false
    override fun onDestroy() {
        destroyed = true
        // Listeners are removed before cancel because cancel still calls onAnimationEnd, which
        // would otherwise try to show the reward dialog.
        spinAnimator?.removeAllListeners()
        spinAnimator?.cancel()
        spinAnimator?.removeAllUpdateListeners()
        spinAnimator = null

        flyAnimator?.removeAllListeners()
        flyAnimator?.cancel()
        flyAnimator = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBoolean returns false for a missing key, so without these arguments the dialog shows
        // no tip and no fly-back.
        showFly = requireArguments().getBoolean("showFly")
        showTip = requireArguments().getBoolean("showTip")

        tvDesc = view.findViewById(R.id.tv_des)
        prizeImage0 = view.findViewById(R.id.img_0)
        prizeImage1 = view.findViewById(R.id.img_1)
        prizeImage2 = view.findViewById(R.id.img_2)
        prizeImage3 = view.findViewById(R.id.img_3)
        prizeImage4 = view.findViewById(R.id.img_4)
        prizeImage5 = view.findViewById(R.id.img_5)
        prizeImage6 = view.findViewById(R.id.img_6)
        prizeImage7 = view.findViewById(R.id.img_7)
        btnClose = view.findViewById(R.id.btn_close)
        btnStart = view.findViewById(R.id.btn_start)
        panLayout = view.findViewById(R.id.pan)
        tvStart = view.findViewById(R.id.tv_start)
        ivReward = view.findViewById(R.id.iv_reward)

        tvDesc.visibility = if (showTip) View.VISIBLE else View.GONE
        prizeImages[0] = prizeImage0
        prizeImages[1] = prizeImage1
        prizeImages[2] = prizeImage2
        prizeImages[3] = prizeImage3
        prizeImages[4] = prizeImage4
        prizeImages[5] = prizeImage5
        prizeImages[6] = prizeImage6
        prizeImages[7] = prizeImage7
        btnClose.setOnClickListener { dismiss() }
        btnStart.setOnClickListener {
            // The throttle drops rapid repeat taps. After that, the local cash must cover the last
            // fetched cost before any request is sent.
            if (ActionThrottle.canTriggerNow()) {
                if (UserManager.getInstance().copyUser().cash >= cost) {
                    requestLottery()
                    // The button is disabled for the whole draw. It is enabled again by the reward
                    // dialog's dismiss handler, by a non-success code, or by a request failure.
                    btnStart.isClickable = false
                } else {
                    ToastUtil.showToast(ResourceUtil.getString(R.string.coin_not_enough))
                }
            }
        }
        // Disabled until loadLotteryConfig has stored the prize list, because both requestLottery
        // and the spin listener dereference prizes.
        btnStart.isClickable = false
        // Created with a placeholder value; spinTo sets the real start and end angles before each
        // start. The 5-second ease-out makes the wheel slow down onto the prize.
        spinAnimator = ObjectAnimator.ofFloat(panLayout, "rotation", 0.0f).apply {
            duration = 5000
            interpolator = FastOutSlowInInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (!destroyed) {
                        prizes?.let {
                            // Shows the reward dialog for the drawn prize. When it is dismissed,
                            // the start button is re-enabled and the fly animation starts for the
                            // same prize.
                            LuckPanRewardDialog.newInstance(it[prizeIndex]).apply {
                                addDismissListener { _ ->
                                    btnStart.setClickable(true);
                                    showReward(prizes!![prizeIndex])
                                }
                            }.showOnce(activity?.supportFragmentManager)
                        }
                    }
                }
            })
        }

        loadLotteryConfig()
    }

    /**
     * Any code other than 100 shows the callback's message, and the button stays disabled. A
     * success with null data also leaves the button disabled.
     */
    fun loadLotteryConfig() {
        val request = HttpRequest("http://api.example/NewAPI/Props/GetLotteryConfig")
        request.put("userlanguange", AppHolder.getInstance().getLanguageType().toString())
        RequestHelper.requestList(request, object : ResponseCallback<List<LuckPanBean>?>() {
            override fun onResponse(code: Int, data: List<LuckPanBean>?) {
                if (code == 100) {
                    data?.let {
                        prizes = it
                        btnStart.isClickable = true
                        val size: Int = it.size
                        for (i in 0..<size) {
                            AvatarLoader.loadAvatar(it[i].getSmallPhoto(), prizeImages[i])
                            val tv = prizeNames.get(i)
                            if (tv != null) {
                                tv.text = it[i].getPrizeName()
                            }
                        }
                        // The cost request is chained after the config, so the start label is only
                        // filled once the prizes are known.
                        loadNextCoinCost()
                    }
                } else {
                    ToastUtil.showToast(message)
                }
            }
        })
    }

    /**
     * The server returns a prize ID, and it is matched against the stored list by getID. If no
     * entry matches, the index stays 0 and the wheel lands on slot 0.
     */
    fun requestLottery() {
        val request = HttpRequest("http://api.example/NewAPI/Props/UserLottery")
        request.put("DeviceID", DeviceUtils.getDeviceId(AppHolder.getInstance()))
        request.put("useridx", UserManager.getInstance().getUserIdx().toString())
        RequestHelper.requestValue(request, object : ResponseCallback<Int>() {
            override fun onResponse(code: Int, data: Int) {
                if (code == 100) {
                    var index = 0
                    val size = prizes!!.size
                    for (i in 0..<size) {
                        if (prizes!![i].getID() == data) {
                            index = i
                            break
                        }
                    }
                    // The order matters: the event is posted and the spin starts first, then
                    // prizeIndex is stored well before the 5-second spin ends. The next cost is
                    // fetched at once so the label is ready for the next draw.
                    onPrizeResult(index)
                    spinTo(index)
                    this@LuckPanDialog.prizeIndex = index
                    loadNextCoinCost()
                    return
                }
                btnStart.isClickable = true
                ToastUtil.showToast(message)
            }

            override fun onFailure(msg: String?) {
                super.onFailure(msg)
                btnStart.isClickable = true
                ToastUtil.showToast(msg)
            }
        })
    }

    /**
     * A cost of 0 shows the "free" text. Any other cost shows "x" plus the number; for example 30
     * becomes "x30", with characters 0 to 1 spanned by a 12dp coin icon.
     */
    fun loadNextCoinCost() {
        val request = HttpRequest("http://api.example/NewAPI/Props/GetNextLotteryCoin")
        request.put("DeviceID", DeviceUtils.getDeviceId(AppHolder.getInstance()))
        request.put("useridx", UserManager.getInstance().getUserIdx().toString())
        RequestHelper.requestValue(request, object : ResponseCallback<Int>() {
            override fun onResponse(code: Int, data: Int) {
                if (code == 100) {
                    cost = data
                    if (data == 0) {
                        tvStart.text = ResourceUtil.getString(R.string.free)
                    } else {
                        val builder = SpannableStringBuilder()
                        builder.append("x$data")
                        val drawable = ContextCompat.getDrawable(AppHolder.getInstance(), R.drawable.sl_recharge_coin)
                        // If the coin drawable cannot be loaded, the plain "x30" text is shown
                        // without an icon.
                        if (drawable != null) {
                            drawable.setBounds(
                                0,
                                0,
                                DensityUtils.dpToPxInt(12),
                                DensityUtils.dpToPxInt(12)
                            )
                            // the coin icon takes the place of the leading "x"
                            val imageSpan = CenteredImageSpan(drawable)
                            builder.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        tvStart.text = builder
                    }
                } else {
                    ToastUtil.showToast(message)
                }
            }
        })
    }

    /**
     * Only prize types 0, 5 and 6 post the event that turns on the red circle on the main screen's
     * "me" tab.
     */
    fun onPrizeResult(index: Int) {
        val gift = prizes!![index]
        if (gift.getPrizeType() == 0 || gift.getPrizeType() == 5 || gift.getPrizeType() == 6) {
            EventBus.getDefault().post(EventMainBottomMeRedCircleStatu(true))
        }
        val type = gift.getPrizeType()
    }

    /**
     * Called right after a successful draw response, with the slot index found in requestLottery.
     */
    fun spinTo(targetIndex: Int) {
        // eleven full turns, ending with the prize's 45 degree slot at the pointer
        val finalAngle: Float = (360 * 11 - (targetIndex * 360f / 8 + 0f)).toFloat()
        // Starting from the current rotation modulo 360 avoids a visible jump. For example, after
        // landing on slot 2 the rotation is 3960 − 90 = 3870, which is 270 modulo 360. A following
        // draw of slot 3 then animates from 270 to 3960 − 135 = 3825.
        val currentAngle = panLayout.rotation % 360
        spinAnimator?.setFloatValues(currentAngle, finalAngle)
        spinAnimator?.start()
    }

    /**
     * The animator set is built first but only started when Glide delivers the big prize image.
     * That way, the image flies from its layout position to the flyTarget point while shrinking to
     * half size over one second.
     */
    fun showReward(gift: LuckPanBean) {
        ivReward.visibility = View.VISIBLE
        flyAnimator = AnimatorSet().apply {
                duration = 1000
                interpolator = LinearInterpolator()
                val aFlyTo = ObjectAnimator.ofFloat(ivReward, "X", flyTargetX)
                val aFlyTo2 = ObjectAnimator.ofFloat(ivReward, "Y", flyTargetY)
                val aFlyTo3 = ObjectAnimator.ofFloat(ivReward, "scaleX", 1.0f, 0.5f)
                val aFlyTo4 = ObjectAnimator.ofFloat(ivReward, "scaleY", 1.0f, 0.5f)
                interpolator = LinearInterpolator()
                playTogether(aFlyTo, aFlyTo2, aFlyTo3, aFlyTo4)
                setTarget(ivReward)
                addListener(object : AnimatorListenerAdapter() {
                    // The image is hidden when the flight ends. Only when showFly is set does it
                    // travel back to the captured start-button position.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        ivReward.setVisibility(View.INVISIBLE)
                        if (showFly) {
                            returnReward()
                        }
                    }
                })
            }
        Glide.with(requireActivity())
            .asBitmap()
            .load(gift.getBigPhoto())
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                    ivReward.setImageBitmap(resource)
                    val location = IntArray(2)
                    // Captures the start button's on-screen coordinates as the return point before
                    // the flight begins.
                    btnStart.getLocationOnScreen(location)
                    rewardX = location[0].toFloat()
                    rewardY = location[1].toFloat()
                    flyAnimator?.start()
                }
            })
    }

    /**
     * Moves the reward image back to rewardX and rewardY over half a second, then clears any view
     * animation left on it.
     */
    fun returnReward() {
        val aFlyBack = AnimatorSet()
        aFlyBack.duration = 500
        aFlyBack.interpolator = LinearInterpolator()
        val aFly = ObjectAnimator.ofFloat(ivReward, "X", rewardX)
        val aFly2 = ObjectAnimator.ofFloat(ivReward, "Y", rewardY)
        aFlyBack.interpolator = LinearInterpolator()
        aFlyBack.playTogether(aFly, aFly2)
        aFlyBack.setTarget(ivReward)
        aFlyBack.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                ivReward.clearAnimation()
            }
        })
        aFlyBack.start()
    }
}
