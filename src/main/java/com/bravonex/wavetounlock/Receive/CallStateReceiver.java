/*
 * Tracks phone call state from PHONE_STATE broadcasts in a static flag that other code reads
 * through Companion.isOngoingCall. After every broadcast that has a state, it asks
 * ProximityHandler to start or stop its listener. Only changes of state touch the flag: IDLE
 * clears it, and OFFHOOK or RINGING sets it.
 */
package com.bravonex.wavetounlock.Receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bravonex.wavetounlock.funtion.ProximityHandler;

public final class CallStateReceiver extends BroadcastReceiver {

    public static final class Companion {
        public static final boolean isOngoingCall() {
            return CallStateReceiver.isOngoingCall;
        }

        private final void setOngoingCall(boolean ongoingCall) {
            CallStateReceiver.isOngoingCall = ongoingCall;
        }

        private Companion() {
        }
    }

    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("android.intent.action.PHONE_STATE")) {
            return;
        }
        String state = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        if (state != null) {
            // A repeated identical state leaves the flag alone, but the listener is still
            // refreshed below.
            if (!state.equals(lastState)) {
                lastState = state;
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    isOngoingCall = false;
                } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    isOngoingCall = true;
                }
            }
            ProximityHandler.getInstance(context).startorstoplistener();
        }
    }

    /**
     * Starts empty so the first state received always counts as a change.
     */
    private static String lastState = "";

    private static boolean isOngoingCall;

}
