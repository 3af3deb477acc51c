package com.bravonex.wavetounlock.Receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravonex.wavetounlock.funtion.ProximityHandler;

/**
 * Registered by WaveService for screen on and off: what the proximity listener is needed for
 * depends on the screen, so it decides again.
 */
public class ScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the application context of the given context is kept by the singleton.
        ProximityHandler.getInstance(context).startorstoplistener();
    }
}
