/*
 * Shows a reward amount in a full-screen translucent dialog that the user can't cancel. Tapping OK
 * plays a red-packet animation, and when the animation layout reports dismissal the dialog closes
 * and calls the listener. A worker thread drives the animation by posting frames to a main-thread
 * handler. Each frame draws against the red-packet container's width taken at tap time.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.ui.view.SBRedPacketRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import app.util3.ClickTimer;

public class RoomTaskSplitDialogFragment extends DialogFragment implements android.view.View.OnClickListener {

    @BindView
    TextView tvMoney;
    @BindView
    SBRedPacketRelativeLayout rlSdAnim;
    @BindView
    Button btnOk;
    @BindView
    RelativeLayout rl_red;
    private Unbinder unbinder;

    /**
     * Coin amount from the "reward" argument; getArguments() must be non-null when onCreate runs.
     */
    private int reward;

    /**
     * Created along with the fragment, so posted frames run on the looper of the thread that
     * constructs it.
     */
    private Handler handler = new Handler();

    private int widthPixels;

    private DismissListener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reward = getArguments().getInt("reward");
        // Back presses don't close the dialog, and onViewCreated also blocks outside touches, so
        // only the animation's dismiss path closes it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        // FLAG_TRANSLUCENT_STATUS lets the translucent theme draw under the status bar.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_split_room_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        rlSdAnim.setJinbi(false);
        tvMoney.setText(getString(R.string.coin_num, reward));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before unbinder.unbind(), which nulls rlSdAnim.
        rlSdAnim.clearAnimation();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @OnClick
    @Override
    public void onClick(View v) {
        if (ClickTimer.isThrottledDefault()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_ok:
                startSplitAnimation();
                break;
        }
    }

    private void startSplitAnimation() {
        // Disabled first so the button stays off even when the visibility check below returns
        // early.
        btnOk.setEnabled(false);
        // The first tap makes the animation layout visible, so later calls return here and start
        // no second thread.
        if (rlSdAnim.getVisibility() == View.VISIBLE) return;
        rlSdAnim.setVisibility(View.VISIBLE);
        // Read at tap time, after layout, when the container has a measured width.
        widthPixels = rl_red.getWidth();
        rlSdAnim.setOnDismissListener(this::onRedPacketDismissed);
        new Thread(this::runAnimationTicks).start();

    }

    private void onRedPacketDismissed(DialogInterface dialog) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    // Runs on a worker thread: posts 30 animation frames to the main thread, 30 ms apart.
    private void runAnimationTicks() {
        for (int i = 0; i < 30; i++) {
            try {
                handler.post(this::playRedPacketAnim);
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt stops any further frames from being posted.
                break;
            }
        }
    }

    private void playRedPacketAnim() {
        // Frames can still be queued after unbind has nulled rlSdAnim; those frames are skipped.
        if (rlSdAnim == null) return;
        rlSdAnim.nextFrame(widthPixels);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }
}
