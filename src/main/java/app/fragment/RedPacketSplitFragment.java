/*
 * Shows a red-packet dialog whose text and buttons depend on the packet type read from the
 * arguments. Type 1 shows a coin or cash amount, and type 2 is an invite packet opened through a
 * socket request. The reply to that request arrives as an EventBus event, so the fragment
 * registers in onCreate and unregisters in onDestroy. Opening a coin packet, or a successful
 * invite reply, runs a 30-frame split animation. A worker thread drives it through a main-thread
 * handler, and the animation layout's dismiss callback closes the dialog.
 */
package app.fragment;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.manager.RedPackageManager;

import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.RedPackageInfo;
import com.zalveren.miaolive.model.SplitPackInviteRedInfo;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.view.SBRedPacketRelativeLayout;
import com.zalveren.miaolive.ui.view.ShareDialogFragment;

import org.greenrobot.eventbus.ThreadMode;

import app.util3.ClickTimer;
import app.util3.ToastUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RedPacketSplitFragment extends DialogFragment implements View.OnClickListener {
    private View contentView;
    /**
     * 0 means a coin amount; any other value means a cash amount in hundredths.
     */
    private int cashType;
    private Button okButton, invitationButton;
    private RedPackageInfo packetInfo;
    private String message;
    /**
     * 1 is a coin or cash packet and 2 an invite packet. Other values get no text and no OK
     * action.
     */
    private int packetType;
    private int taskId;
    /**
     * Amount from the arguments, whose unit depends on cashType.
     */
    private int money;
    private RelativeLayout redLayout;
    private SBRedPacketRelativeLayout animLayout;
    /**
     * Width of the packet layout, captured when the animation starts and passed to every frame.
     */
    private int redWidth;
    private DismissListener dismissListener;
    /**
     * Created without a looper argument, so posted frames run on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();

    private void startSplitAnimation() {
        // A visible animation layout means the animation has already started, so a second tap or
        // event does not start another.
        if (animLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        int frameCount = 30;
        animLayout.setVisibility(View.VISIBLE);
        //获取红包大小
        redWidth = redLayout.getWidth();
        animLayout.setOnDismissListener(this::onAnimationDismissed);

        // Posts one frame every 30 ms, 30 times, so the animation takes about 900 ms. An interrupt
        // stops the posting early.
        new Thread(() -> {
            int i = 0;
            while (i < frameCount) {
                try {
                    handler.post(this::updateAnimFrame);
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                i++;
            }
        }).start();
    }

    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Adds the dialog under a fixed tag with state loss allowed, so it can be shown after the
        // host has saved its state.
        ft.add(this, "redPacketSplitDialogFragment");
        ft.commitAllowingStateLoss();

    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped by the shared click throttle.
        if (ClickTimer.isThrottledDefault()) return;

        switch (v.getId()) {
            case R.id.btn_ok:
                switch (packetType) {
                    case 1:
                        // Coin packets animate on OK, while cash packets just close.
                        if (cashType == 0) {
                            startSplitAnimation();
                        } else {
                            dismiss();
                        }
                        break;
                    case 2:
                        if (packetInfo != null) {
                            // The dialog stays open after sending; the reply handled in onEvent
                            // decides whether it animates or closes.
                            int pkgId = packetInfo.getPkgID();
                            BaseSocket.getInstance().unpackInviteRedPkg(pkgId);
                        } else {
                            dismiss();
                        }
                        break;
                }
                break;

            case R.id.btn_invitation:
                ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                Bundle bundle = new Bundle();
                // The share dialog gets the same task id and is shown on the activity's fragment
                // manager, not as a child of this dialog.
                bundle.putInt("redpack_taskid", taskId);
                shareDialogFragment.setArguments(bundle);
                shareDialogFragment.show(getActivity().getSupportFragmentManager(), "shareDialogFragment");
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Keys are read as they stand: the packet info comes from redpack_type and the packet type
        // from redpack_info. Null arguments throw here, before any dialog exists.
        packetInfo = (RedPackageInfo) getArguments().getSerializable("redpack_type");
        packetType = getArguments().getInt("redpack_info");
        taskId = getArguments().getInt("redpack_taskid");
        money = getArguments().getInt("redpack_money");
        message = getArguments().getString("redpack_message");
        cashType = getArguments().getInt("redpack_cashtype");

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A translucent, title-less theme plus a translucent status bar lets the layout draw its
        // own background over the screen.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        //设置 透明 颜色
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        animLayout.clearAnimation();
        // Unregistering pairs with the registration in onCreate, so events stop reaching the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Notifies the optional listener on every dismissal, whatever closed the dialog.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Delivered on the main thread, so it can update views and dismiss directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplitPackInviteRedInfo splitInfo) {
        // Result codes work as follows: 1 animates and leaves closing to the animation; 0, -1 and
        // -2 show a toast and close; any other code changes nothing on screen.
        switch (splitInfo.getnRet()) {
            case 0:
                ToastUtil.showResToast(R.string.to_redpack_failure);
                dismiss();
                break;
            case -1:
                ToastUtil.showResToast(R.string.to_redpack_no);
                dismiss();
                break;
            case 1:
                startSplitAnimation();
                break;
            case -2:
                ToastUtil.showResToast(R.string.to_redpack_ok);
                dismiss();
                break;
            default:
                break;
        }
        // The package is removed from RedPackageManager for every result code, including unknown
        // ones.
        RedPackageManager.getInstance().removePackage(splitInfo.getnPkgID());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Touches outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
        okButton = view.findViewById(R.id.btn_ok);
        invitationButton = view.findViewById(R.id.btn_invitation);
        animLayout = (SBRedPacketRelativeLayout) view.findViewById(R.id.rl_sdAnim);
        animLayout.setJinbi(true);
        view.findViewById(R.id.rl_content).setOnClickListener(this);
        redLayout = view.findViewById(R.id.rl_red);
        TextView tvMoney = view.findViewById(R.id.tv_money);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        invitationButton.setOnClickListener(this);
        redLayout.setOnClickListener(this);
        okButton.setOnClickListener(this);
        switch (packetType) {
            case 1:
                if (cashType == 0) {
                    tvMoney.setText(getString(R.string.coin_num, money));
                    tvMessage.setText(R.string.ready_coin);
                    invitationButton.setVisibility(View.GONE);
                } else {
                    // Cash amounts are in hundredths, so a money value of 1999 shows as 19.99
                    // through the my_withdraw format.
                    tvMoney.setText(getString(R.string.my_withdraw, (float) money / 100));
                    tvMessage.setText(R.string.ready_money);
                    invitationButton.setText(R.string.shar_friend);
                    okButton.setText(R.string.headstrong_no);
                }
                break;
            case 2:
                // Without packet info, the views keep their layout defaults and OK just dismisses.
                if (packetInfo == null) return;
                tvMoney.setText(packetInfo.getCash());
                // Mark 0 puts the sender's nickname in the message; any other mark uses the second
                // message text.
                if (packetInfo.getMark() == 0) {
                    tvMessage.setText(getString(R.string.red_message1, packetInfo.getNickName()));
                    invitationButton.setText(R.string.invitation);
                } else {
                    tvMessage.setText(R.string.red_message2);
                    invitationButton.setText(R.string.i_invitation);
                }
                break;
        }

    }

    /**
     * Runs when the animation layout dismisses, and closes the dialog.
     */
    private void onAnimationDismissed(DialogInterface dialogInterface) {
        dismiss();
    }

    private void updateAnimFrame() {
        animLayout.nextFrame(redWidth);
    }

    @Override
    public void dismiss() {
        // Every dismiss, including those from events or the animation, allows state loss so it
        // does not fail after the host has saved its state.
        super.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_split_redpacket, container, false);
        return contentView;
    }

    /**
     * Callback for dismissals; onDismiss calls it when dismissListener is set.
     */
    public interface DismissListener {
        void onDismiss();
    }

}
