package app.listener;

import com.zalveren.miaolive.model.event.EventRedPacket;

/**
 * The red packet dialog's outcome: the rain for the packet has ended, or the dialog was closed.
 */
public interface RedPacketDialogListener {
    void onRainEnd(EventRedPacket packet);

    void onRedPacketClose();
}
