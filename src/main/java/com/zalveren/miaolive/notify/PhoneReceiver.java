/*
 * Turns phone call state broadcasts into EventBus Action events: 1 when a call begins and 2 when
 * the phone goes idle again.
 */
package com.zalveren.miaolive.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.zalveren.miaolive.model.Action;

import org.greenrobot.eventbus.EventBus;

public class PhoneReceiver extends BroadcastReceiver {

    /**
     * The flag is static because it must outlive a single onReceive call: it is set on ringing, so
     * the off-hook broadcast of the same answered call does not post a second Action 1.
     */
    private static boolean inCall;

    @Override
    public void onReceive(Context context, Intent intent) {
        TelephonyManager pManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = pManager.getCallState();
        // Action 1: a call takes over, Action 2: the call has ended
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                inCall = true;
                EventBus.getDefault().post(new Action(1));
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // An outgoing call reaches off-hook without ringing first, so inCall is still
                // false and Action 1 is posted here.
                if (!inCall) {
                    EventBus.getDefault().post(new Action(1));
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                inCall = false;
                EventBus.getDefault().post(new Action(2));
                break;
        }
    }
}
