/*
 * A dialog that runs a red-packet rain animation for one EventRedPacket passed through its
 * arguments. onViewCreated shows the sender's name and photo, keeps the packet index and starts
 * the rain view with this dialog as its listener. Bomb taps and the end of the rain are reported
 * over BaseSocket with that index. The end of the rain and close taps are also passed to an
 * optional RedPacketDialogListener. Cash events from EventBus, registered in onCreate and
 * unregistered in onDestroy, show a rising, fading amount text.
 */
package app.fragment;

import app.listener.RedPacketDialogListener;
import app.listener.RedPacketListener;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shejiao.liveup.R;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRedPacketCash;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.view.RedPacketRainView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util3.FragmentUtil;

public class RedPacketDialog extends DialogFragment implements RedPacketListener {

    private TextView cashView;
    private EventRedPacket packet;
    private RedPacketRainView rainView;
    private RedPacketDialogListener listener;
    /**
     * Taken from the packet in onViewCreated and sent with every socket call, so both calls refer
     * to the same packet.
     */
    private int redPacketIndex;

    public static RedPacketDialog newInstance(EventRedPacket packet) {
        RedPacketDialog redPacketDialog = new RedPacketDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("redPacket", packet);
        redPacketDialog.setArguments(bundle);
        return redPacketDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The empty onBackPressed stops the back key from dismissing the dialog. Closing goes
        // through onCloseClick, which only notifies the listener and leaves dismissal to it.
        return new Dialog(getActivity(), R.style.ActivityDialog_RedPacket) {
            @Override
            public void onBackPressed() {
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_red_packet, container, false);
    }

    /**
     * Clears the listener before stopping the rain, so the rain view keeps no reference back to
     * this dialog. Nulling the field makes repeated calls no-ops.
     */
    public void releaseRain() {
        if (rainView != null) {
            rainView.setRedPacketListener(null);
            rainView.stopRain();
            rainView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseRain();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBombClick() {
        // Reports each bomb tap for this packet's index.
        BaseSocket.getInstance().unpackRedPackage(redPacketIndex, 0);
    }

    @Override
    public void onRainEnd() {
        // The socket is told first, then the listener receives the original packet.
        BaseSocket.getInstance().endUnPackRedPackage(redPacketIndex);
        if (listener != null) {
            listener.onRainEnd(packet);
        }
    }

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onRedPacketClose();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments nothing is bound. The rain never starts and cashView stays null.
        if (bundle == null) {
            return;
        }

        packet = bundle.getParcelable("redPacket");
        TextView nickName = view.findViewById(R.id.user_name);
        SimpleDraweeView headPortrait = view.findViewById(R.id.user_head);
        // Selecting the name view lets a marquee ellipsize, if the layout sets one, scroll the
        // text.
        nickName.setSelected(true);
        nickName.setText(packet.getNickname());
        String photo = packet.getPhoto();
        if (FragmentUtil.isNotEmptyText(photo)) {
            headPortrait.setImageURI(Uri.parse(photo));
        }

        redPacketIndex = packet.getIndex();
        cashView = view.findViewById(R.id.cash);
        rainView = view.findViewById(R.id.red_packet_rain);
        rainView.setRedPacketListener(this);
        rainView.startRain();
        view.findViewById(R.id.close_packet).setOnClickListener(v -> onCloseClick(v));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRedPacketCash event) {
        // Skips events that arrive while the dialog is detached from an activity.
        if (getActivity() == null) {
            return;
        }
        int add = event.getCash();
        // A zero amount shows nothing and plays no animation.
        if (add == 0) {
            return;
        }
        cashView.setTextColor(Color.YELLOW);
        cashView.setText(getString(R.string.add_coin_tip2, add));
        // For 500ms the text fades from opaque to clear while sliding up by (its y + 100) px.
        // Example: y = 200 starts it 300px below its place. Setting the duration on the set
        // applies it to both child animations.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        float y = cashView.getY();
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, y + 100, 0);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimation);
        cashView.startAnimation(animationSet);
    }

    /**
     * May be called at any time. Every use is null-checked, so without a listener only the socket
     * calls happen.
     */
    public void setListener(RedPacketDialogListener listener) {
        this.listener = listener;
    }
}
