/*
 * Bottom-anchored dialog offering two share targets and a cancel button. onCreate reads the
 * arguments, registers for events and starts a background download into thumbnail of either the
 * user's photo or a randomly picked background. Each share button builds an image from thumbnail
 * and hands it to WeixinShareHelper while a wait dialog is shown. The EventShare subscriber then
 * reports the share task when one was given, and dismisses this dialog and two other dialog
 * fragments found by tag. Registration is undone in onDestroy, and onStop hides the wait dialog.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.DialogFragment;

import app.manager.UserManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.event.EventShare;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.fragment.RedPacketShareDialog;
import app.fragment.RedPacketSplitFragment;
import app.fragment.WaitDialog;

import app.util3.PromoApi;
import app.util3.ClickTimer;
import app.util3.ShareImageUtils;
import app.util3.ToastUtil;

import share.WeixinShareHelper;

public class ShareDialogFragment extends DialogFragment {

    /** Where the share in progress was started; RoomActivity handles only its own (6). */
    public static int shareFrom;

    private WaitDialog waitDialog;
    /**
     * Null until the download thread assigns it, and still null if that thread throws; the share
     * buttons pass it on as it is.
     */
    private Bitmap thumbnail;
    /**
     * Overwritten in onCreate from the arguments, where getInt yields 0 when the key is absent;
     * onEvent reports a successful share only when this is not -1.
     */
    private int taskId = -1;
    private float money = 0;
    /**
     * Selects both the image source (user photo or numbered background) and which share image is
     * composed; money is used only in the photo case.
     */
    private boolean useUserPhoto;

    /**
     * Plays push_view_out on the cancel view and dismisses the dialog only when that animation
     * ends, not at the tap.
     */
    public void playCloseAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.push_view_out);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        getDialog().findViewById(R.id.tv_cancel).startAnimation(animation);
    }

    /**
     * Scales x and y by separate factors, so the aspect ratio is not kept: a 336x200 bitmap scaled
     * to 168x168 uses factors 0.5 and 0.84. Filtering is enabled for the resampling.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        return newBM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // getArguments must be non-null here, so this fragment has to be created with an arguments
        // Bundle.
        taskId = getArguments().getInt("redpack_taskid");
        useUserPhoto = getArguments().getBoolean("redpack_shar");
        money = getArguments().getFloat("redpack_money");
        // The cast truncates, so index runs from 0 to 8 inclusive and picks one of the numbered
        // background images.
        final int index = (int) (Math.random() * 9);
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // Both URLs are fetched on this worker thread because network I/O is not
                    // allowed on the main thread.
                    final URL url = new URL(useUserPhoto ? UserManager.getInstance().getUser().getPhoto() : "http://img.redpack.example/pic/redbg/" + index + ".png");
                    conn = (HttpURLConnection) url
                            .openConnection();
                    final InputStream inputStream = conn
                            .getInputStream();
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inMutable = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(
                            inputStream, null,
                            options);
                    inputStream.close();
                    // decodeStream returns null for undecodable data rather than throwing, so a
                    // bundled drawable of the requested kind is used instead.
                    if (bitmap == null) {
                        if (useUserPhoto) {
                            bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.default_profile);
                        } else {
                            bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.red_bg);
                        }
                    }
                    //缩放bm为略缩图要求
                    thumbnail = useUserPhoto ? scaleBitmap(bitmap, 168, 168) : bitmap;
                } catch (Exception e) {
                    // Any failure here (URL, connection or I/O) is only logged, and thumbnail
                    // keeps its previous value.
                    e.printStackTrace();
                } finally {
                    // The connection is released whether or not the download succeeded.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fresh wait dialog for each created dialog; the click handlers show it through the
        // child fragment manager and onStop hides it.
        waitDialog = new WaitDialog();
        Dialog dialog = new Dialog(getActivity( ),
                R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView( R.layout.share_dialog );
        dialog.setCanceledOnTouchOutside(true);

        Window win = dialog.getWindow();

        // Bottom gravity with MATCH_PARENT width turns the dialog into a full-width sheet at the
        // bottom; the changes apply only once setAttributes writes them back.
        WindowManager.LayoutParams params = win.getAttributes( );
        // 显示在底部
        params.gravity = Gravity.BOTTOM;
        // 横向显示满屏
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes( params );


        // All three buttons share one listener, which branches on the view id.
        dialog.findViewById( R.id.btn_friend ).setOnClickListener( clickListener );
        dialog.findViewById( R.id.btn_weixin ).setOnClickListener( clickListener );
        dialog.findViewById( R.id.tv_cancel ).setOnClickListener( clickListener );

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Taps arriving within ClickTimer's default throttle window are ignored.
            if (ClickTimer.isThrottledDefault()) {
                return;
            }
            switch (v.getId()) {
                case R.id.btn_weixin: {
                    waitDialog.show(getChildFragmentManager());
                    // Photo mode composes a share image that includes the money amount; otherwise
                    // a plain share image is built from the thumbnail alone.
                    WeixinShareHelper weixinShareHelper =
                            useUserPhoto ?
                                    new WeixinShareHelper(getActivity(), "", "", "", "", ShareImageUtils.createMoneyShareImage(getActivity(), thumbnail, money)) : new WeixinShareHelper(getActivity(), "", "", "", "", ShareImageUtils.createShareImage(getActivity(), thumbnail));
                    // A false return means the share could not start: a toast is shown and the
                    // wait dialog is removed. On success the wait dialog stays up.
                    if (!weixinShareHelper.share(0, 3)) {
                        ToastUtil.showResToast(R.string.register_weixin_fail);
                        waitDialog.dismissAllowingStateLoss();
                    }
                    break;
                }
                case R.id.btn_friend: {
                    waitDialog.show(getChildFragmentManager());
                    final WeixinShareHelper weixinShareHelper =
                            useUserPhoto ?
                                    new WeixinShareHelper(getActivity(), "", "", "", "", ShareImageUtils.createMoneyShareImage(getActivity(), thumbnail, money)) : new WeixinShareHelper(getActivity(), "", "", "", "", ShareImageUtils.createShareImage(getActivity(), thumbnail));
                    // Same as the other share branch except for the first argument passed to
                    // share.
                    if (!weixinShareHelper.share(1, 3)) {
                        ToastUtil.showResToast(R.string.register_weixin_fail);
                        waitDialog.dismissAllowingStateLoss();
                    }
                    break;
                }
                case R.id.tv_cancel:
                    playCloseAnimation();
                    break;
                default:
                    break;
            }
        }
    };

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(EventShare event) {
        // Acts only while this dialog is showing, so share events that arrive after it has closed
        // change nothing.
        if (getDialog().isShowing()) {
            // Only a successful share with a task id is reported; a failed share still dismisses
            // the dialogs below.
            if (event.isSuccess() && taskId != -1) {
                long userId = UserManager.getInstance().getUserId();
                PromoApi.reportShareTask(getActivity(), userId, 0L, userId, "1", "WX", taskId);
            }
            getDialog().dismiss();
            // Both lookups use the same fragment manager and may return null, so each dismissal is
            // guarded.
            RedPacketSplitFragment
                    redpacketDialogFragment = (RedPacketSplitFragment) getFragmentManager().findFragmentByTag("redPacketSplitDialogFragment");
            RedPacketShareDialog dialogFragment = (RedPacketShareDialog) getFragmentManager().findFragmentByTag("redPacketSharDialogFragment");

            if (redpacketDialogFragment != null) {
                redpacketDialogFragment.dismiss();
            }

            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // dismissAllowingStateLoss is used because onStop can run after the state has been saved,
        // when a plain dismiss would throw.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismissAllowingStateLoss();
        }
    }
}
